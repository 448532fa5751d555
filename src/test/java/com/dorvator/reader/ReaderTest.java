/*
 * Tests the chapter reader, SelectFilterActivity. It covers opening a chapter at its title card,
 * paging with buttons and swipes, how GetAddValues.readChapter splits a chapter into sections, the
 * font size and night mode settings, the reader's and chapters' menus, and the date order of
 * Dhammapada_Content. The static helpers read a view's text, tap a view, check whether the image
 * and audio panel is visible, open the first text page, give a settings dialog's list and send a
 * horizontal drag. In these tests chapter 1 has five pages: its title card, then a heading page
 * and a text page for each of its two entries.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.meltanix.test.AppMainTest;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	static String text(SelectFilterActivity reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	static void tap(SelectFilterActivity reader, int id) {
		reader.findViewById(id).performClick();
	}

	/**
	 * isShown is true only if the button and all its parents are visible; heading pages show the
	 * panel and text pages do not.
	 */
	static boolean panelShown(SelectFilterActivity reader) {
		View panel = reader.findViewById(R.id.btnviewimage);
		return panel != null && panel.isShown();
	}

	/** Opens chapter 1 at page 3, the text of its first entry. */
	static SelectFilterActivity firstTextPage() throws InterruptedException {
		SelectFilterActivity reader = Screens.openReader(0);
		tap(reader, R.id.btnnext);
		tap(reader, R.id.btnnext);
		return reader;
	}

	/** Picks a settings item of the reader's menu and gives the dialog's list of choices. */
	static ListView settingsList(SelectFilterActivity reader, int menuItem) {
		Screens.menu(reader, menuItem);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
	}

	/** A horizontal drag on the reader's page area, from x1 to x2, near its bottom edge. */
	static void swipe(SelectFilterActivity reader, float x1, float x2) {
		View page = reader.findViewById(R.id.relativeLayout4);
		// The drag runs 5 px above the page's bottom edge, which keeps it inside the page area
		// whatever its height; only x differs between down and up.
		float y = page.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		// Up follows down by 100 ms at the same y.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y, 0));
	}

	@Test
	public void aChapterOpensAtItsTitleCardAndPagesThroughButtonsAndSwipes() throws Exception {
		SelectFilterActivity reader = Screens.readFromGrid(Screens.launchToMainmenu(), 0);

		// The title card joins the chapter number and its title with a blank line, and the counter
		// reads page/total.
		assertEquals("Chapter 1\n\nBeginnings", ((TextView) reader.findViewById(12345)).getText().toString());
		assertEquals("1/5", Screens.counter(reader));

		// The first next shows the heading page, with its title in upper case and the panel
		// visible.
		tap(reader, R.id.btnnext);
		assertEquals("1 (BEGINNINGS, ENTRY 1)", text(reader, R.id.myTitle));
		assertTrue(panelShown(reader));
		assertEquals("2/5", Screens.counter(reader));

		// The second next keeps the heading as the title, shows the entry's text and hides the
		// panel.
		tap(reader, R.id.btnnext);
		assertEquals("1 (BEGINNINGS, ENTRY 1)", text(reader, R.id.myTitle));
		assertEquals("Sample text of entry 1 in chapter 1.", text(reader, R.id.txtview).trim());
		assertFalse(panelShown(reader));

		// Last jumps to page 5, the text of entry 2; previous from there shows entry 2's heading
		// at 4/5.
		tap(reader, R.id.btnlast);
		assertEquals("5/5", Screens.counter(reader));
		assertEquals("Sample text of entry 2 in chapter 1.", text(reader, R.id.txtview).trim());

		tap(reader, R.id.btnprevi);
		assertEquals("2 (BEGINNINGS, ENTRY 2)", text(reader, R.id.myTitle));
		assertEquals("4/5", Screens.counter(reader));

		// First returns to the title card, where the heading title view is hidden.
		tap(reader, R.id.btnfirst);
		assertEquals("1/5", Screens.counter(reader));
		assertFalse(reader.findViewById(R.id.myTitle).isShown());

		// A leftward drag of 200 px turns forward, a rightward drag of 50 px changes nothing, and
		// a rightward drag of 200 px turns back to the title card.
		swipe(reader, 300, 100);
		assertEquals("2/5", Screens.counter(reader));
		swipe(reader, 100, 150);
		assertEquals("2/5", Screens.counter(reader));
		swipe(reader, 100, 300);
		assertEquals("1/5", Screens.counter(reader));
		assertTrue(reader.findViewById(12345).isShown());
	}

	@Test
	public void chaptersFromEachDataFileOpenWithTheirOwnTitleCards() throws Exception {
		// Indices 9, 21 and 25 open chapters 10, 22 and 26, so title cards from several data files
		// are checked.
		assertEquals("Chapter 10\n\nHarm", text(Screens.openReader(9), 12345));
		assertEquals("Chapter 22\n\nDarkness", text(Screens.openReader(21), 12345));
		assertEquals("Chapter 26\n\nThe Holy One", text(Screens.openReader(25), 12345));
	}

	@Test
	public void nextFromTheLastPageWrapsToTheFirstHeadingAndPreviousStopsAtTheTitleCard() throws Exception {
		SelectFilterActivity reader = Screens.openReader(0);

		// Previous on the title card leaves the counter at 1/5.
		tap(reader, R.id.btnprevi);
		assertEquals("1/5", Screens.counter(reader));
		assertEquals(1, ActivitySwipeDetector.i);

		// Next from the last page wraps to page 2, the first heading, and skips the title card.
		tap(reader, R.id.btnlast);
		tap(reader, R.id.btnnext);
		assertEquals("2/5", Screens.counter(reader));
		assertEquals("1 (BEGINNINGS, ENTRY 1)", text(reader, R.id.myTitle));
	}

	@Test
	public void readChapterSplitsAPartIntoTitleCardHeadingsAndTextPages() {
		// Chapter index 0 gives six sections: the two title-card lines, then for each entry a
		// heading ending in ## and a text page that starts with the heading and a single #.
		// getSectionid lists only the headings.
		GetAddValues.readChapter(RuntimeEnvironment.getApplication(), 0);
		Dhammapada_Content content = new Dhammapada_Content();

		assertEquals(6, content.getSection().size());
		assertEquals("Chapter 1", content.getSection().get(0).trim());
		assertEquals("Beginnings", content.getSection().get(1).trim());
		assertEquals("1 (Beginnings, entry 1)##", content.getSection().get(2));
		assertEquals("1 (Beginnings, entry 1)#\nSample text of entry 1 in chapter 1.\n\n", content.getSection().get(3));
		assertEquals("2 (Beginnings, entry 2)##", content.getSection().get(4));
		assertEquals("2 (Beginnings, entry 2)#\nSample text of entry 2 in chapter 1.", content.getSection().get(5).trim());
		assertEquals(Arrays.asList("1 (Beginnings, entry 1)##", "2 (Beginnings, entry 2)##"), content.getSectionid());
	}

	@Test
	public void contentSortsTheNewerDateFirst() {
		Dhammapada_Content older = new Dhammapada_Content();
		// compareTo puts the newer date first: newer against older is negative, and older against
		// newer is positive.
		older.setDate("Sat, 01 Jan 2022 10:00:00 +0000");
		Dhammapada_Content newer = new Dhammapada_Content();
		newer.setDate("Mon, 02 Jan 2023 10:00:00 +0000");

		assertTrue(newer.compareTo(older) < 0);
		assertTrue(older.compareTo(newer) > 0);
	}

	@Test
	public void readChapterPicksTheFileAndPartByChapterIndex() {
		Dhammapada_Content content = new Dhammapada_Content();
		// Each index is checked through the chapter line of its first section; index 26, one past
		// the last chapter, leaves the sections empty.
		int[] index = { 8, 9, 20, 21, 25 };
		String[] first = { "Chapter 9", "Chapter 10", "Chapter 21", "Chapter 22", "Chapter 26" };
		for (int k = 0; k < index.length; k++) {
			GetAddValues.readChapter(RuntimeEnvironment.getApplication(), index[k]);
			assertEquals(first[k], content.getSection().get(0).trim());
		}

		GetAddValues.readChapter(RuntimeEnvironment.getApplication(), 26);
		assertTrue(content.getSection().isEmpty());
	}

	@Test
	public void fontSizeChoiceIsSavedAndThePageRedrawnWithIt() throws Exception {
		SelectFilterActivity reader = firstTextPage();

		ListView sizes = settingsList(reader, R.id.mnufont);
		// The font list opens with position 1 checked. Picking position 2 saves 27 and redraws the
		// body at that size without leaving page 3.
		assertEquals(1, sizes.getCheckedItemPosition());
		sizes.performItemClick(null, 2, 0);

		assertEquals(27.0f, Utility.getFontSize(reader), 0);
		TextView body = (TextView) reader.findViewById(R.id.txtview);
		assertEquals(27.0f, body.getTextSize(), 0.01);
		assertEquals("3/5", Screens.counter(reader));
		assertEquals("Sample text of entry 1 in chapter 1.", body.getText().toString().trim());
	}

	@Test
	public void nightModeIsSavedAndThePageTurnsWhiteOnBlack() throws Exception {
		SelectFilterActivity reader = firstTextPage();

		ListView modes = settingsList(reader, R.id.mnudaynight);
		// Day mode is checked at first. Choosing position 1 stores theme 2 and turns the body
		// white on a black page, still at page 3.
		assertEquals(0, modes.getCheckedItemPosition());
		modes.performItemClick(null, 1, 0);

		assertEquals(2, Utility.getTheme(reader));
		assertEquals(Color.WHITE, ((TextView) reader.findViewById(R.id.txtview)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) reader.findViewById(R.id.relativeLayout4).getBackground()).getColor());
		assertEquals("3/5", Screens.counter(reader));
	}

	@Test
	public void readerMenuSharesThePageAndOpensLinksAndScreens() throws Exception {
		SelectFilterActivity reader = firstTextPage();
		ShadowActivity shadow = Shadows.shadowOf(reader);

		// Share goes through a chooser whose wrapped intent carries the page text at the end of
		// its text extra.
		Screens.menu(reader, R.id.mnushare);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Sample text of entry 1 in chapter 1."));

		// The rate, other-apps and about items each start an ACTION_VIEW with their own address.
		String[] links = { "market://details?id=com.dorvator.reader", "market://search?q=pub:Sample Apps Co",
				"http://publisher.example/dhammapada" };
		int[] items = { R.id.mnurateus, R.id.mnuourapps, R.id.mnuaboutus };
		for (int k = 0; k < items.length; k++) {
			Screens.menu(reader, items[k]);
			Intent view = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[k], view.getDataString());
		}

		// Billing shows the AppMainTest dialog instead of opening a screen.
		Screens.menu(reader, R.id.mnubilling);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AppMainTest);

		// The chapters item finishes the reader as it starts the grid; the bookmarks item then
		// starts Search.
		Screens.menu(reader, R.id.mnuchapters);
		assertTrue(reader.isFinishing());
		assertEquals(Chapters.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		Screens.menu(reader, R.id.mnulistbook);
		assertEquals(Search.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chaptersMenuOpensLinksTheDonationDialogAndTheBookmarks() throws Exception {
		// The chapters screen has the same menu items, with its own publisher search; its
		// bookmarks item finishes the grid and starts Search.
		Chapters chapters = (Chapters) Screens.tapAndOpen(Screens.launchToMainmenu(), R.id.btnchapters);
		ShadowActivity shadow = Shadows.shadowOf(chapters);

		Screens.menu(chapters, R.id.mnurateus);
		assertEquals("market://details?id=com.dorvator.reader", shadow.getNextStartedActivity().getDataString());
		Screens.menu(chapters, R.id.mnuourapps);
		assertEquals("market://search?q=pub:Example Books Publisher", shadow.getNextStartedActivity().getDataString());
		Screens.menu(chapters, R.id.mnubilling);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AppMainTest);
		Screens.menu(chapters, R.id.mnulistbook);
		assertTrue(chapters.isFinishing());
		assertEquals(Search.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
