/*
 * Opens the author page through the main menu's button under Robolectric and checks that its
 * content text starts with the page heading and first sentence and ends with the closing sentence
 * and two newlines.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAuthorTest {

	@Test
	public void showsTheParagraphsOfTheAuthorPage() throws Exception {
		AboutAuthor about = (AboutAuthor) Screens.tapAndOpen(Screens.launchToMainmenu(), R.id.btnaboutauthor);

		String text = ((TextView) about.findViewById(R.id.txtcontentall)).getText().toString();
		assertTrue(text, text.startsWith("About the author\n\nThis sample page stands"));
		assertTrue(text, text.endsWith("quiet practice for many years.\n\n"));
	}
}
