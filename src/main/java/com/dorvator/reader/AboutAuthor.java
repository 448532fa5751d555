/*
 * Shows a full-screen page of text read from the raw XML resource about_author. onCreate stores
 * the base context and the TextView in static fields, and readPage then uses them. readPage parses
 * the resource with DOM and takes the first TaggedPDF-doc element. It joins the trimmed text of
 * each element child, separated by blank lines, into the static myvalue and displays it. Parse
 * errors are only printed.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AboutAuthor extends Activity {
	private static TextView mytxtview = null;
	static Dhammapada_Content parsedExampleDataSet = new Dhammapada_Content();
	public static String myvalue = "";
	private static Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.abouttuthor);

		// readPage is static and reads context and mytxtview, so both must be set before it runs.
		context = getBaseContext();
		mytxtview = (TextView) findViewById(R.id.txtcontentall);
		readPage();
	}

	private static void readPage() {
		DocumentBuilder builder = null;

		InputStream is = context.getResources().openRawResource(
				R.raw.about_author);
		try {
			builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (FactoryConfigurationError e) {

			e.printStackTrace();
		}
		Document doc = null;
		try {
			doc = builder.parse(is, null);
		} catch (SAXException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Element e = (Element) doc.getElementsByTagName("TaggedPDF-doc").item(0);
		// The text is reset so that a second call does not append to the text of the first.
		myvalue = "";
		try {
			NodeList Node_child = e.getChildNodes();
			for (int i = 0; i < Node_child.getLength(); i++) {
				Node node = Node_child.item(i);

				// Whitespace between elements appears as #text nodes and is skipped. Each element
				// contributes its first child's value, so <p> Hi </p> adds "Hi" and two newlines.
				// An exception stops the loop, and the text gathered so far is still shown.
				if (!node.getNodeName().equals("#text")) {
					myvalue += node.getFirstChild().getNodeValue().trim() + "\n\n";
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mytxtview.setText(myvalue);
	}
}
