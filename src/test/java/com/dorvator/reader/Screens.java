/*
 * Test helper: moves through the app's screens the way the host does, handing each started
 * intent to Robolectric and letting the main looper run the app's worker-thread hand-overs.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

final class Screens {

	/** Runs the main looper until the condition holds, for five seconds at the most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
	}

	/** The intent the activity started last, after waiting for it. */
	static Intent started(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull("no activity was started", next[0]);
		return next[0];
	}

	/** Builds, starts and shows the activity that the intent names. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The parsed chapter is static, so it outlives the Robolectric application between tests; a
	 * new process of the app starts without it.
	 */
	static void forgetTheChapterInMemory() {
		new Dhammapada_Content().getSection().clear();
	}

	/** Starts at the launcher activity and follows its hand-over to the main menu. */
	static Mainmenu launchToMainmenu() throws Exception {
		forgetTheChapterInMemory();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		return (Mainmenu) open(started(splash));
	}

	/** Taps a view and opens the activity the tap started. */
	static Activity tapAndOpen(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return open(started(from));
	}

	/** Opens the reader as the chapter grid does and waits for the chapter to load. */
	static SelectFilterActivity openReader(int chapterIndex) throws InterruptedException {
		forgetTheChapterInMemory();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectFilterActivity.class)
				.putExtra("value", chapterIndex).putExtra("chapter", "_");
		return waitForPage(Robolectric.buildActivity(SelectFilterActivity.class, intent).setup().get());
	}

	/** Opens the chapter grid from the main menu and taps the chapter at the position. */
	static SelectFilterActivity readFromGrid(Mainmenu menu, int position) throws Exception {
		Chapters chapters = (Chapters) tapAndOpen(menu, R.id.btnchapters);
		GridView grid = (GridView) chapters.findViewById(R.id.dasagrid);
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, position, 0);
		return waitForPage((SelectFilterActivity) open(started(chapters)));
	}

	/** Waits until the reader's page counter shows a page. */
	static SelectFilterActivity waitForPage(SelectFilterActivity reader) throws InterruptedException {
		TextView counter = (TextView) reader.findViewById(R.id.btncenter);
		waitFor(() -> counter.getText().length() > 0);
		return reader;
	}

	/** The reader's page counter, "page/last", without the line break that small screens get. */
	static String counter(Activity reader) {
		return ((TextView) reader.findViewById(R.id.btncenter)).getText().toString().replace("\n", "");
	}

	/** Picks an item of the activity's options menu, as a user does. */
	static boolean menu(Activity activity, int itemId) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(itemId);
		assertNotNull("no menu item " + itemId, item);
		return activity.onOptionsItemSelected(item);
	}
}
