/*
 * Shows the splash layout for about one second, then loads bookmark titles and destinations from
 * the raw chapters XML into the shared ParsedExampleDataSet lists and opens the main menu.
 * onCreate sets the font, progress bar and theme. onLoad then starts a worker thread that sleeps
 * and posts message 0 to the handler. The handler is created along with the activity on the UI
 * thread, so reading the XML, finishing this screen and starting Mainmenu all run there after the
 * pause.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SplashScreen extends Activity {

		  /**
		   * Because this field is static, it refers to the bar of the most recently created splash
		   * screen.
		   */
		  private static ProgressBar myprog = null;
		  long width =0;
		  private Context mContext = null;	
		  private TextView t3=null; 
		  
		  
		@Override
		public void onCreate(Bundle savedInstanceState) {
            
			requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
		    super.onCreate(savedInstanceState);
            setContentView(R.layout.splashscreen); 
            mContext =  getBaseContext(); 
		    
		  Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "BastardusSans.ttf");
		  
 		  GetAddValues macc = new GetAddValues();
		  
		  t3 = (TextView) findViewById(R.id.txt3);
		  t3.setTypeface(typeFace);
		  myprog = (ProgressBar)findViewById(R.id.progressBar1);
		  ImageView imv = (ImageView) findViewById(R.id.logimg);
		  // The progress bar shows during the pause.
		  myprog.setVisibility(View.VISIBLE);
		  
		  int orientation = getResources().getConfiguration().orientation;
		    // In landscape the logo image is cleared, leaving the text and progress bar.
		    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        // land

		    	imv.setImageBitmap(null);
		    
		    }


		  RelativeLayout rl = (RelativeLayout) findViewById(R.id.splashlay);

		  Utility.applySharedThemeRel(this, rl, getBaseContext());
		  onLoad();
  
	 }
	 
	
	@Override
	protected void onDestroy() {
	    finish();
		super.onDestroy();
	}


	public void onLoad() {

	 new Thread() {
	    public void run() {
	    try {
	    
	    // This is the one-second pause. If the sleep is interrupted, the message is still sent at
	    // once.
	    Thread.sleep(1000);
	    
	    } catch (Exception e) {
	    e.printStackTrace();
	    }
	    // The empty message hands control back to the UI thread, because views and activities must
	    // not be touched from this worker.
	    handler.sendEmptyMessage(0);
	    }
	    }.start();
	    }

	    private Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	    	// A splash the user has already left opens no main menu.
	    	if (isFinishing())
	    		return;
	    	readBookMark();
	    finish();
	    Intent myIntent3 = new Intent(SplashScreen.this,  Mainmenu.class);
	    startActivityForResult(myIntent3, 0);
	    }
	    };
	    
	    
	    private void readBookMark(){
	    	ParsedExampleDataSet parsedExampleDataSet = new ParsedExampleDataSet();
		    
	        try { 
	        	
	        	
	        	// These lists are static and outlive this activity, so they are cleared first.
	        	// Otherwise a second launch in the same process would add every entry twice.
	        	parsedExampleDataSet.getBookmark_Destination().clear();
	    		parsedExampleDataSet.getBookmarkTitle().clear();
	    		parsedExampleDataSet.getmaintitle().clear();
	        	
	        	InputStream is = mContext.getResources().openRawResource(R.raw.chapters); 
	    		 
	    					DocumentBuilder builder = null; 
	    					try { 
	    						builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	    						} 
	    						catch (ParserConfigurationException e1) {
	    						e1.printStackTrace();
	    						}   
	    						catch (FactoryConfigurationError e1) {
	    							e1.printStackTrace();
	    						} 
	    						Document doc = null;  
	    						try {
	    							// If building or parsing fails, the error is only printed and
	    							// doc stays null. The next call then throws into the outer
	    							// catch, which shows the Error_001 toast.
	    							doc = builder.parse(is, null);
	    							} 
	    						catch (SAXException e1) { 
	    							e1.printStackTrace();
	    							} 
	    						catch (IOException e1) {
	    							e1.printStackTrace();
	    						}   
	    						finally {
	    							is.close();
	    						}
	    						
	    						NodeList nodes_title = doc.getElementsByTagName("bookmarkt"); 
	    						NodeList nodes_destination = doc.getElementsByTagName("destination");
	    						for (int i = 0; i < nodes_title.getLength(); i++) { 
	    							
	    							
	    						    // The i-th bookmarkt element is paired with the i-th
	    						    // destination element, and the first attribute of each is
	    						    // stored whatever its name. This keeps the title and
	    						    // destination lists aligned by index.
	    						    Node titleNode = nodes_title.item(i); 
	    						    Node destinationNode = nodes_destination.item(i);
	    						    
	    						    
	    							if(titleNode.hasAttributes() && !titleNode.getNodeName().equals("#text")){
	    								String title =titleNode.getAttributes().item(0).getNodeValue();
	    								String destination =destinationNode.getAttributes().item(0).getNodeValue();
	    								parsedExampleDataSet.setmaintitle(title);
	    								parsedExampleDataSet.setBookmark_Destination(destination);
	    								
	    							}
	    							 
	    						}  
	        } 
	        catch (Exception e) { 
	            Toast.makeText(mContext, e.toString() + "Error_001", Toast.LENGTH_LONG).show();
	        }
	        return;
	}  
}
