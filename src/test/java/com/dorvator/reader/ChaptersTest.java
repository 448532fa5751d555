/*
 * Opens the chapter grid from the main menu and waits for its adapter. It checks that the grid
 * holds 26 cells, that cell 9 shows chapter 10 and its title, and that tapping that cell starts
 * the reader with value 9.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {

	@Test
	public void gridListsEveryChapterAndATapOpensTheReaderThere() throws Exception {
		Chapters chapters = (Chapters) Screens.tapAndOpen(Screens.launchToMainmenu(), R.id.btnchapters);
		GridView grid = (GridView) chapters.findViewById(R.id.dasagrid);
		// The adapter is not there as soon as the screen opens, so the test polls for it before
		// counting the cells.
		Screens.waitFor(() -> grid.getAdapter() != null);

		assertEquals(26, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(9, null, grid);
		assertEquals("Chapter 10", ((TextView) cell.findViewById(R.id.texttitles1)).getText().toString());
		assertEquals("Harm", ((TextView) cell.findViewById(R.id.texttitles2)).getText().toString());

		grid.performItemClick(cell, 9, 0);
		Intent reader = Shadows.shadowOf(chapters).getNextStartedActivity();
		assertEquals(SelectFilterActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(9, reader.getIntExtra("value", -1));
	}
}
