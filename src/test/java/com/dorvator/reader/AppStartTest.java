/*
 * Drives the app's start-up under Robolectric: the splash screen's hand-over to the main menu, the
 * back key during the splash pause, the main menu's buttons and the rating prompt that AppRater
 * shows. Each test builds fresh activities through Robolectric or the Screens helpers and reads
 * what was started or shown from the shadows. The rating tests depend on the launch count and the
 * answered flag that AppRater keeps in the default shared preferences, so the number of Mainmenu
 * builds within one test decides whether the prompt appears.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.meltanix.test.AppMainTest;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashReadsTheChaptersAndHandsOverToTheMainMenu() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(View.VISIBLE, ((ProgressBar) splash.findViewById(R.id.progressBar1)).getVisibility());

		// Screens.started gives the intent the splash asked for; by then the splash must be
		// finishing and the chapter data must already be parsed.
		Intent next = Screens.started(splash);

		assertEquals(Mainmenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		ParsedExampleDataSet data = new ParsedExampleDataSet();
		// A newly made ParsedExampleDataSet already reports the 26 parsed chapters, the first
		// titled Beginnings and the last destination part26.
		assertEquals(26, data.getmaintitle().size());
		assertEquals(26, data.getBookmark_Destination().size());
		assertEquals("Beginnings", data.getmaintitle().get(0));
		assertEquals("part26", data.getBookmark_Destination().get(25));
	}

	@Test
	public void backDuringTheSplashPauseOpensNoMainMenu() throws Exception {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// The 1.5 s sleep and the idled main looper give any pending hand-over time to run; after
		// back was pressed, none of them may start the main menu.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();

		assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndTheDonationDialog() throws Exception {
		Mainmenu menu = Screens.launchToMainmenu();

		assertTrue(Screens.tapAndOpen(menu, R.id.btnchapters) instanceof Chapters);
		assertTrue(Screens.tapAndOpen(menu, R.id.btnbookmarks) instanceof Search);
		assertTrue(Screens.tapAndOpen(menu, R.id.btnaboutauthor) instanceof AboutAuthor);
		menu.findViewById(R.id.btndonate).performClick();
		// Donate opens a dialog rather than a screen, so the test checks the type of the latest
		// dialog and that it is showing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AppMainTest);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rateAskedFromTheThirdLaunchAndRatingOpensTheStorePage() throws Exception {
		Mainmenu menu = null;
		// Launches one and two raise the stored count to 1 and 2, both below the threshold of 3,
		// so AppRater returns before building any alert.
		for (int launch = 1; launch <= 2; launch++) {
			menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		// The third build makes the count 3, which no longer returns early, so the prompt is
		// shown.
		menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click handler's store intent and dismiss take effect before the checks
		// below.
		ShadowLooper.idleMainLooper();

		Intent store = Shadows.shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dorvator.reader", store.getDataString());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void decliningTheRatingEndsTheAsking() throws Exception {
		for (int launch = 1; launch <= 3; launch++) {
			Robolectric.buildActivity(Mainmenu.class).setup();
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The reset forgets the third launch's alert, so the null check after the fourth launch
		// can only see a dialog made by that launch.
		ShadowAlertDialog.reset();

		Mainmenu fourth = Robolectric.buildActivity(Mainmenu.class).setup().get();

		// The negative button saved rate_answered, so AppRater returns before counting: no prompt
		// is shown and no store page is started.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(Shadows.shadowOf(fourth).getNextStartedActivity());
	}
}
