/*
 * Tests chapter image and audio downloads from the reader. It covers viewing or saving an image
 * and setting it as wallpaper, downloading, playing and clearing audio, and making a file the
 * ringtone, plus the failures for a missing file, no network, no card and a cut-off transfer.
 * Before each test a local MediaServer and a stub media store provider start, external storage is
 * marked mounted, and the audio files are registered with the shadow media player. Afterwards the
 * book folder on the card is removed. Each test opens a reader or sets Utility values before
 * calling GetAddValues.
 */
package com.dorvator.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.LegacyMediaStore;
import stubs.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/**
	 * These are the card folders where saved images and the two audio languages land; the tests
	 * count, check and delete the files in them.
	 */
	static final File BOOK = new File("/sdcard/Dhammapada");
	static final File IMAGES = new File(BOOK, "image/buddhist_book");
	static final File ENGLISH = new File(BOOK, "audio/buddhist_book/english");
	static final File CHINESE = new File(BOOK, "audio/buddhist_book/chinese");

	private MediaServer server;
	private LegacyMediaStore mediaStore;
	/**
	 * This is set when the card's root did not exist before the run, so teardown removes that root
	 * only if this run created it.
	 */
	private boolean madeCard;

	@Before
	public void userWithACardAndTheMediaServer() throws IOException {
		server = MediaServer.start();
		// Registers the stub under the MediaStore authority, so inserts the app makes there show
		// up in its rows list for the ringtone and download checks.
		mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
		madeCard = !BOOK.getParentFile().exists();
		// Every test starts with mounted storage; the no-card test switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The device's player knows the files the app downloads.
		for (File folder : new File[] { ENGLISH, CHINESE }) {
			for (String name : new String[] { "1_1.ogg", "1_2.ogg" }) {
				// Each downloadable file is known to the shadow player with a 5000 ms duration and
				// no preparation delay, so preparing and playing it succeeds.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(folder, name).getPath()),
						new ShadowMediaPlayer.MediaInfo(5000, 0));
			}
		}
	}

	@After
	public void removeWhatTheRunWrote() {
		// Stops the server started in setup and deletes the whole book tree, and the card root
		// only if this run made it.
		server.stop();
		delete(BOOK);
		if (madeCard) {
			BOOK.getParentFile().delete();
		}
	}

	/**
	 * Deletes depth first, children before their folder, because File.delete fails on a non-empty
	 * directory. listFiles gives null for a plain file or a missing path, and that ends the
	 * recursion.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Opens chapter 1 at its first heading page. */
	static SelectFilterActivity headingPage() throws Exception {
		SelectFilterActivity reader = Screens.openReader(0);
		// One next tap moves from the title card to the first heading page, where the image and
		// audio buttons are shown.
		reader.findViewById(R.id.btnnext).performClick();
		return reader;
	}

	/** Waits for a dialog whose layout holds the view, as the download's hand-over opens it. */
	static Dialog dialogWith(int viewId) throws InterruptedException {
		// The dialog opens only after the download's hand-over, so the test polls until the latest
		// dialog holds the view; an earlier dialog without that view does not count.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(viewId));
		return ShadowDialog.getLatestDialog();
	}

	static void chooseImageOption(SelectFilterActivity reader, int option) {
		reader.findViewById(R.id.btnviewimage).performClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// The option order is fixed: position 0 views the image and position 1 downloads it to the
		// card.
		assertEquals("View Image", options.getItemAtPosition(0));
		assertEquals("Download to SD Card", options.getItemAtPosition(1));
		options.performItemClick(null, option, 0);
	}

	static ConnectivityManager connectivity(SelectFilterActivity reader) {
		// The tests set this manager's shadow to a null active network to stand for being offline.
		return (ConnectivityManager) reader.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void chapterImageIsViewedOrSavedToTheCardAndSetAsWallpaper() throws Exception {
		SelectFilterActivity reader = headingPage();

		// Viewing shows the image without saving it, so the wallpaper button stays gone and no
		// 1_1.png is written.
		chooseImageOption(reader, 0);
		Dialog viewed = dialogWith(R.id.img_pageimage);
		assertEquals(View.GONE, viewed.findViewById(R.id.btnsetwall).getVisibility());
		ImageView image = (ImageView) viewed.findViewById(R.id.img_pageimage);
		// The bitmap width shows that the served image was actually decoded into the view.
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertFalse(new File(IMAGES, "1_1.png").exists());
		viewed.findViewById(R.id.btnclose).performClick();

		// Saving writes 1_1.png under the image folder and only then shows the wallpaper button.
		chooseImageOption(reader, 1);
		Dialog saved = dialogWith(R.id.btnsetwall);
		assertTrue(new File(IMAGES, "1_1.png").length() > 0);
		assertEquals(View.VISIBLE, saved.findViewById(R.id.btnsetwall).getVisibility());
		assertNotNull(((ImageView) saved.findViewById(R.id.img_pageimage)).getDrawable());

		// Setting the wallpaper stores a bitmap in the system slot and closes the dialog.
		saved.findViewById(R.id.btnsetwall).performClick();
		WallpaperManager wallpaper = WallpaperManager.getInstance(reader);
		assertNotNull(Shadows.shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertFalse(saved.isShowing());
	}

	@Test
	public void aMissingImageOrNoNetworkEndsInAMessage() throws Exception {
		// Chapter index 1 has no image to fetch, so saving ends in a toast, no wallpaper button
		// and no 2_1.png.
		SelectFilterActivity reader = Screens.openReader(1);
		reader.findViewById(R.id.btnnext).performClick();

		chooseImageOption(reader, 1);
		Dialog failed = dialogWith(R.id.btnsetwall);
		assertEquals("Error on downloading image try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, failed.findViewById(R.id.btnsetwall).getVisibility());
		assertFalse(new File(IMAGES, "2_1.png").exists());
		failed.findViewById(R.id.btnclose).performClick();

		// With no active network, the view option stops at a toast.
		Shadows.shadowOf(connectivity(reader)).setActiveNetworkInfo(null);
		chooseImageOption(reader, 0);
		assertEquals("Check your Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chapterAudioIsDownloadedAndPlayedPausedStoppedAndClosed() throws Exception {
		SelectFilterActivity reader = headingPage();

		reader.findViewById(R.id.btnplayaudio).performClick();
		Dialog player = dialogWith(R.id.btnplay);
		// The file length must equal the expected size in full, so a partly written file fails
		// here.
		assertEquals(8058, new File(ENGLISH, "1_1.ogg").length());
		Button play = (Button) player.findViewById(R.id.btnplay);
		// The play button's label switches between p and s; it shows p whenever nothing is
		// playing.
		assertEquals("p", play.getText().toString());

		play.performClick();
		assertEquals("s", play.getText().toString());
		// Play and then pause keep the same player. A third tap ends that player and plays through
		// a new one, so both references are kept to check each.
		MediaPlayer paused = GetAddValues.mp;
		assertTrue(paused.isPlaying());
		play.performClick();
		assertEquals("p", play.getText().toString());
		assertFalse(paused.isPlaying());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(paused).getState());
		MediaPlayer playing = GetAddValues.mp;
		assertTrue(playing.isPlaying());
		// Stop puts the label back to p, ends the player and leaves the shared player field null.
		player.findViewById(R.id.btnstop).performClick();
		assertEquals("p", play.getText().toString());
		assertNull(GetAddValues.mp);
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(playing).getState());
		// After a play and a pause, close must still release the player and dismiss the dialog.
		play.performClick();
		play.performClick();
		player.findViewById(R.id.btnclose).performClick();
		assertNull(GetAddValues.mp);
		assertFalse(player.isShowing());

		// Two more next taps reach the second heading page, whose audio is 1_2 and has a different
		// expected length.
		reader.findViewById(R.id.btnnext).performClick();
		reader.findViewById(R.id.btnnext).performClick();
		reader.findViewById(R.id.btnplayaudio).performClick();
		dialogWith(R.id.btnplay);
		assertEquals(8697, new File(ENGLISH, "1_2.ogg").length());
	}

	@Test
	public void theAudioLanguageDialogReloadsTheAudioAndTheFileBecomesTheRingtone() throws Exception {
		SelectFilterActivity reader = headingPage();
		new Account().setChapter(2);
		// Sets the audio name directly so the language switch below reloads 1_1.
		Utility.setAudioFile(reader, "1_1");

		// This call shows the audio language list; picking position 1 stores language 2 and brings
		// up a player for the file in the Chinese folder.
		GetAddValues.onCreateDialog(4, reader, 1, reader, 1);
		ListView languages = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		languages.performItemClick(null, 1, 0);

		assertEquals(2, Utility.getAudioLang(reader));
		Dialog player = dialogWith(R.id.btnplay);
		assertTrue(new File(CHINESE, "1_1.ogg").exists());
		player.findViewById(R.id.btnplay).performClick();
		assertTrue(GetAddValues.mp.isPlaying());

		// setRingTone inserts the Chinese file into the media store. The default ringtone URI's id
		// must then equal the stub's row count, that is, the last inserted row.
		GetAddValues.setRingTone(reader, 2);
		assertEquals(new File(CHINESE, "1_1.ogg").getPath(),
				mediaStore.rows.get(mediaStore.rows.size() - 1).getAsString(MediaStore.MediaColumns.DATA));
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(reader, RingtoneManager.TYPE_RINGTONE);
		assertEquals(mediaStore.rows.size(), ContentUris.parseId(ringtone));
	}

	@Test
	public void clearingDownloadsFromTheChaptersMenuEmptiesTheFolders() throws Exception {
		SelectFilterActivity reader = headingPage();
		reader.findViewById(R.id.btnplayaudio).performClick();
		dialogWith(R.id.btnplay).findViewById(R.id.btnclose).performClick();
		chooseImageOption(reader, 1);
		dialogWith(R.id.btnsetwall).findViewById(R.id.btnclose).performClick();
		// One audio download and one image save leave exactly one file in each folder before
		// clearing.
		assertEquals(1, ENGLISH.list().length);
		assertEquals(1, IMAGES.list().length);

		Chapters chapters = (Chapters) Screens.tapAndOpen(Screens.launchToMainmenu(), R.id.btnchapters);
		// Clearing from the chapters menu empties both folders but leaves them in place, since
		// list() still gives arrays.
		Screens.menu(chapters, R.id.mnuclear);

		assertEquals(0, ENGLISH.list().length);
		assertEquals(0, IMAGES.list().length);
	}

	@Test
	public void withoutACardNothingIsDownloadedOrDeleted() throws Exception {
		SelectFilterActivity reader = headingPage();
		Utility.setAudioFile(reader, "1_1");
		// mkdirs must create the folder fresh, and kept.ogg is a file that must survive while no
		// card is present.
		assertTrue(ENGLISH.mkdirs());
		new FileOutputStream(new File(ENGLISH, "kept.ogg")).close();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

		// With the card removed, writeAudio and deleteAll both give false and delete nothing.
		assertFalse(GetAddValues.writeAudio(1));
		assertFalse(GetAddValues.deleteAll());
		assertEquals(1, ENGLISH.list().length);
	}

	@Test
	public void writeBGImageGivesZeroForASavedImageAndThreeForAMissingOne() throws Exception {
		SelectFilterActivity reader = headingPage();

		Utility.setImageName(reader, "1_2");
		// With argument 2, the image named through Utility is saved and 0 returned; a name with no
		// file behind it gives 3 and writes nothing.
		assertEquals(0, GetAddValues.writeBGImage(2));
		assertTrue(new File(IMAGES, "1_2.png").length() > 0);

		Utility.setImageName(reader, "9_9");
		assertEquals(3, GetAddValues.writeBGImage(2));
		assertFalse(new File(IMAGES, "9_9.png").exists());

		// With argument 1 the call also gives 0, and the static bitmap stays null.
		assertEquals(0, GetAddValues.writeBGImage(1));
		assertNull(SelectFilterActivity.bitmap);
	}

	@Test
	public void writeAudioDownloadsOnceClearsAFullFolderAndFailsWithoutTheFile() throws Exception {
		SelectFilterActivity reader = headingPage();
		Utility.setAudioFile(reader, "1_1");
		// The first download writes the file at its full length and registers its path as the
		// first media store row.
		assertTrue(GetAddValues.writeAudio(1));
		assertEquals(8058, new File(ENGLISH, "1_1.ogg").length());
		assertEquals(new File(ENGLISH, "1_1.ogg").getPath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));

		// An empty file of the same name is not replaced: writeAudio still reports success and the
		// length stays 0.
		new FileOutputStream(new File(ENGLISH, "1_1.ogg")).close();
		assertTrue(GetAddValues.writeAudio(1));
		assertEquals(0, new File(ENGLISH, "1_1.ogg").length());

		// With five more files in the folder, writeAudio clears it and downloads again, leaving
		// only 1_1.ogg at full length.
		for (int k = 0; k < 5; k++) {
			new FileOutputStream(new File(ENGLISH, "old" + k + ".ogg")).close();
		}
		assertTrue(GetAddValues.writeAudio(1));
		assertEquals(1, ENGLISH.list().length);
		assertEquals(8058, new File(ENGLISH, "1_1.ogg").length());

		Utility.setAudioFile(reader, "9_9");
		// A name with no file behind it makes writeAudio give false.
		assertFalse(GetAddValues.writeAudio(1));
	}

	@Test
	public void anAudioDownloadCutOffMidwayLeavesNoFile() throws Exception {
		Utility.setAudioFile(headingPage(), "1_1");
		// The media server is stopped and a one-shot socket takes port 80 on loopback instead. It
		// reads the request, announces a chunk of 0x400 bytes but sends only four, then closes the
		// connection.
		server.stop();
		try (ServerSocket cut = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try (Socket s = cut.accept()) {
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nOggS".getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}).start();
			GetAddValues.writeAudio(1);
		}
		// Restarted so teardown's server.stop has a running server to stop.
		server = MediaServer.start();

		// A transfer that breaks off must leave no partial 1_1.ogg behind.
		assertFalse(new File(ENGLISH, "1_1.ogg").exists());
	}

	@Test
	public void checkConnectivityNeedsANetworkAndAnAnsweringServer() throws Exception {
		SelectFilterActivity reader = headingPage();
		// checkConnectivity gives 1 with a network and a reachable server, and 0 when either the
		// server is down or there is no active network.
		assertEquals(1, GetAddValues.checkConnectivity());

		server.stop();
		assertEquals(0, GetAddValues.checkConnectivity());

		server = MediaServer.start();
		Shadows.shadowOf(connectivity(reader)).setActiveNetworkInfo(null);
		assertEquals(0, GetAddValues.checkConnectivity());
	}
}
