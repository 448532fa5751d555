/*
 * Checks bookmarks from end to end: adding them from the reader's menu with a remark, listing them
 * in the Search screen, reopening one at its page, and clearing the table, plus the SqliteFile
 * calls underneath. The two static helpers answer the remark dialog and read one rendered list
 * row. Later tests seed rows with GetAddValues.writeOnLocal before or after Search is built.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	/** Picks "bookmark" in the reader's menu and answers the remark dialog with Ok. */
	static void bookmark(SelectFilterActivity reader, String remark) {
		// The title check makes a wrong menu item fail here, before any remark is typed.
		Screens.menu(reader, R.id.mnubookmark);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter your remarks for bookmark", Shadows.shadowOf(ask).getTitle().toString());
		((EditText) Shadows.shadowOf(ask).getView()).setText(remark);
		// Ok is pressed even for a blank remark; the caller then reads the toast to see whether
		// the bookmark was refused or added.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click's toast and database write land before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	static String row(ListView list, int position, int viewId) {
		// Each row is inflated fresh from the adapter without a convertView, so its text is
		// exactly what the adapter gives for that position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	@Test
	public void bookmarksAreAddedListedReopenedAndCleared() throws Exception {
		Mainmenu menu = Screens.launchToMainmenu();
		// Grid position 0 opens chapter 1 at its title card; the two next taps move the reader to
		// page 3.
		SelectFilterActivity reader = Screens.readFromGrid(menu, 0);
		reader.findViewById(R.id.btnnext).performClick();
		reader.findViewById(R.id.btnnext).performClick();

		// A remark made only of spaces is refused with a toast, which is why the list below holds
		// two rows and not three.
		bookmark(reader, "  ");
		assertEquals("Enter bookmark name", ShadowToast.getTextOfLatestToast());
		bookmark(reader, "first mark");
		assertEquals("Bookmark has been added successfully", ShadowToast.getTextOfLatestToast());
		// Chapter index 9 plus one next tap puts the second bookmark at chapter 10, page 2, which
		// row 1 shows.
		SelectFilterActivity tenth = Screens.openReader(9);
		tenth.findViewById(R.id.btnnext).performClick();
		bookmark(tenth, "second mark");

		Search search = (Search) Screens.tapAndOpen(menu, R.id.btnbookmarks);
		ListView list = (ListView) search.findViewById(R.id.listbookmark);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("first mark", row(list, 0, R.id.txtbookword));
		assertTrue(row(list, 0, R.id.txtdatetime).contains(" @ "));
		assertEquals("1", row(list, 0, R.id.txtchapter));
		// The chapter is shown one-based and the page as the counter's number: the first bookmark,
		// from chapter index 0 at page 3, shows 1 and 3.
		assertEquals("3", row(list, 0, R.id.txtpageno));
		assertEquals("10", row(list, 1, R.id.txtchapter));
		assertEquals("2", row(list, 1, R.id.txtpageno));

		// Tapping row 0 starts the reader with the chapter extra 1_3, the first bookmark's chapter
		// and page joined by an underscore.
		list.performItemClick(null, 0, 0);
		Intent back = Shadows.shadowOf(search).getNextStartedActivity();
		assertEquals(30, back.getIntExtra("value", 0));
		assertEquals("1_3", back.getStringExtra("chapter"));
		// The reopened reader is waited on until its page is ready, and it must then stand at page
		// 3 of 5 with the first entry's text.
		SelectFilterActivity reopened = Screens.waitForPage((SelectFilterActivity) Screens.open(back));
		assertEquals("3/5", Screens.counter(reopened));
		assertEquals("Sample text of entry 1 in chapter 1.",
				((TextView) reopened.findViewById(R.id.txtview)).getText().toString().trim());

		Screens.menu(search, R.id.mnuclear);
		// Clearing removes the adapter itself rather than leaving an empty one, and the title
		// falls back to the no-bookmarks text.
		assertNull(list.getAdapter());
		assertEquals("Bookmarks - No Bookmars", ((TextView) search.findViewById(R.id.txtTitleboomark)).getText().toString());
	}

	@Test
	public void anEmptyTableShowsNoBookmarksAndRefreshShowsNewRows() {
		// Search is built over an empty table, so its title shows the no-bookmarks text until the
		// refresh below.
		Search search = Robolectric.buildActivity(Search.class).setup().get();
		TextView title = (TextView) search.findViewById(R.id.txtTitleboomark);
		assertEquals("Bookmarks - No Bookmars", title.getText().toString());

		// The row is written through a separate SqliteFile while the screen is already up, so it
		// appears only after the refresh menu item.
		GetAddValues.writeOnLocal(new SqliteFile(search), "0", "later", 4, 2);
		Screens.menu(search, R.id.mnurefresh);

		assertEquals("Bookmarks", title.getText().toString());
		assertEquals(1, ((ListView) search.findViewById(R.id.listbookmark)).getAdapter().getCount());
	}

	@Test
	public void sqliteFileInsertsQueriesAndDeletesAll() {
		// open() returns the SqliteFile itself, which lets the calls chain.
		SqliteFile db = new SqliteFile(RuntimeEnvironment.getApplication()).open();
		long first = db.insertbook("2026-1-2 @ 3:4", "word", "b1", 7, 3);
		long second = db.insertbook("2026-1-2 @ 3:5", "other", "b2", 1, 1);
		assertTrue(first > 0 && second > first);
		// A null date makes insertbook give -1 and adds no row, as the count of 2 below shows.
		assertEquals(-1, db.insertbook(null, "no date", "b3", 1, 1));

		Cursor c = db.getBookmarks();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Column 2 holds the remark and column 3 the date text; columns 4 and 5 hold the two
		// numbers in the order insertbook takes them.
		assertEquals("word", c.getString(2));
		assertEquals("2026-1-2 @ 3:4", c.getString(3));
		assertEquals(7, c.getInt(4));
		assertEquals(3, c.getInt(5));
		c.close();

		db.insertbook("2026-1-2 @ 3:6", "same book", "b1", 2, 3);
		// onBookMark rewrites the row with the given id and reports one changed row. Book b1 then
		// has two rows, and the rewritten row is read first.
		assertEquals(1, db.onBookMark((int) first, "2026-1-3 @ 1:1", "b1", "moved", 9, 3));
		c = db.getBookmarksByBookid("b1");
		c.moveToFirst();
		assertEquals("moved", c.getString(2));
		c.moveToNext();
		assertEquals("same book", c.getString(2));
		c.close();

		// After deleteallBookMarks the table still exists, so getBookmarks gives a cursor with
		// zero rows.
		db.deleteallBookMarks();
		c = db.getBookmarks();
		assertEquals(0, c.getCount());
		c.close();
		db.close();
	}

	@Test
	public void aRowIsReadBackIntoChapterAndPageWhateverItsRemark() throws Exception {
		SqliteFile db = new SqliteFile(RuntimeEnvironment.getApplication());
		// The remarks contain dots, a colon, a slash, a hash and a comma, yet the chapter extras
		// must still come out as 22_12 and 5_4.
		GetAddValues.writeOnLocal(db, "0", "Dr. Who: part-2/3 #1", 12, 22);
		GetAddValues.writeOnLocal(db, "0", "one, two", 4, 5);
		Search search = Robolectric.buildActivity(Search.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.listbookmark);

		list.performItemClick(null, 0, 0);
		// The extra joins the two stored numbers with an underscore, putting writeOnLocal's last
		// argument first: 12 and 22 give 22_12.
		assertEquals("22_12", Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("chapter"));

		list.performItemClick(null, 1, 0);
		assertEquals("5_4", Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("chapter"));
	}
}
