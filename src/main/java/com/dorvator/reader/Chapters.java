/*
 * Shows the table of contents as a grid of chapters and opens SelectFilterActivity for the tapped
 * one. onCreate records this activity and its context in the shared Account fields, then calls
 * loadFunct. loadFunct shows a progress dialog and builds the label and title arrays on a worker
 * thread from ParsedExampleDataSet. When the worker finishes, it messages the handler, which on
 * the UI thread copies the arrays into DATA and DATA1 and attaches the adapter and the click
 * listener. The options menu clears stored data, opens store pages, shows the donation dialog or
 * switches to Search.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltanix.test.AppMainTest;

public class Chapters extends Activity {

	private GridView gridView;
	/**
	 * These arrays are filled on the worker thread and read by the handler only after that thread
	 * finishes.
	 */
	private String[] chapterLabels;
	private String[] chapterTitles;

	Account macc = new Account();

	private String[] DATA = null; // chapter labels
	private String[] DATA1 = null; // chapter titles

	/**
	 * This typeface is loaded once in onCreate and applied to the title and to every grid cell.
	 */
	private static Typeface typeFace;
	Typeface typeface = null;
	String lang = null;

	/**
	 * Each screen has its own dialog, so that onDestroy dismisses only the one still showing when
	 * this activity goes away. The worker and onDestroy use it under the activity's lock.
	 */
	private ProgressDialog progDailog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chapter_main);

		macc.setActivity(this);
		macc.setContext(getBaseContext());
		// Getting lang for the book
		lang = Utility.getLang(Chapters.this);
		TextView title = (TextView) findViewById(R.id.myTitle1);
		typeFace = Typeface.createFromAsset(getBaseContext().getAssets(),
				"ARIAL.TTF");
		title.setTypeface(typeFace);

		title.setText("Table of Contents");
		gridView = (GridView) findViewById(R.id.dasagrid);

		loadFunct();
	}

	private void loadFunct() {
		progDailog = ProgressDialog.show(Chapters.this, "Loading",
				"please wait....", true);
		new Thread() {
			public void run() {
				try {

					// A failure while loading is swallowed, so the message below is always sent
					// and the UI step always runs.
					loadinArray();

				} catch (Exception e) {

				}
				handler.sendEmptyMessage(0);
				synchronized (Chapters.this) {
					if (progDailog != null)
						progDailog.dismiss();
					// Clearing the field tells onDestroy that there is nothing left to dismiss.
					progDailog = null;
				}

			}
		}.start();

	}

	private Handler handler = new Handler() {
		/** Gets called on every message that is received */

		public void handleMessage(Message msg) {

			try {

				// The adapter reads DATA and DATA1 directly, so both must be assigned before the
				// adapter is set.
				DATA1 = chapterTitles;
				DATA = chapterLabels;

				try {

					EfficientAdapter adapter = new EfficientAdapter(Chapters.this);
					gridView.setAdapter(adapter);

				} catch (Exception e) {
					Toast.makeText(Chapters.this, "Try again", Toast.LENGTH_LONG)
							.show();

				}

				gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

						Intent i = new Intent(Chapters.this,
								SelectFilterActivity.class);

						// The grid position is passed as "value", and "chapter" is always "_".
						i.putExtra("value", position);
						i.putExtra("chapter", "_");
						startActivity(i);
					}
				});

			} catch (Exception ex) {
				Toast.makeText(
						Chapters.this,
						ex.toString() + "Error"
								+ "/check your internet connection",
						Toast.LENGTH_LONG).show();

			}
		}
	};

	private void loadinArray() {

		ParsedExampleDataSet dataset = new ParsedExampleDataSet();
		// Both arrays are sized to the number of main titles. For example, 26 titles give the
		// labels "Chapter 1" to "Chapter 26", with the trimmed titles at the same indexes.
		chapterLabels = new String[dataset.getmaintitle().size()]; // set the depth
																// of the array
		chapterTitles = new String[dataset.getmaintitle().size()];
		try {

			for (int i = 0; i < dataset.getmaintitle().size(); i++) {

				chapterLabels[i] = "Chapter " + (i + 1);

				// A null title throws into the catch below, which ends the loop and
				// leaves the later slots null.
				chapterTitles[i] = dataset.getmaintitle().get(i).trim();

			}

		} catch (Exception e) {

		}
	}

	private void goToUrl(String url) {
		Uri uriUrl = Uri.parse(url);
		// An ACTION_VIEW intent lets the system pick an app able to open the market URI.
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(launchBrowser);

	}

	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the grid is the number of chapters.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// The count relies on DATA being set, and it matches DATA1 because both arrays were
			// built with the same size.
			return DATA.length;
		}

		/**
		 * Items are not exposed as objects.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return null;
		}

		/**
		 * All items share the id 0.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by the GridView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.chapter_rows, null);
				holder.text = (TextView) convertView.findViewById(R.id.texttitles1);
				holder.text.setTypeface(typeFace);
				holder.text1 = (TextView) convertView.findViewById(R.id.texttitles2);
				holder.text1.setTypeface(typeFace);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text is set on every call, because a reused view still shows the text of its
			// previous position.
			holder.text.setTypeface(typeFace);
			holder.text1.setTypeface(typeFace);
			holder.text.setText(DATA[position]);
			holder.text1.setText(DATA1[position]);

			return convertView;
		}

		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * Holds the two TextViews of a row.
		 */
		class ViewHolder {
			TextView text;
			TextView text1;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.mnu_chapt, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	
		
		case R.id.mnuclear:
			// The result of deleteAll only decides whether the success toast appears; false shows
			// nothing.
			boolean b = GetAddValues.deleteAll();

			if (b) {
				Toast.makeText(Chapters.this, "Directory emptied Sucessfully", Toast.LENGTH_LONG).show();
			}
			break;

		
		case R.id.mnurateus:
			goToUrl("market://details?id=com.dorvator.reader");
			break;
				
		
		case R.id.mnubilling:
			AppMainTest donateDialog = new AppMainTest(Chapters.this, R.style.FullHeightDialog);			
			// The dialog's window attributes are copied and widened to match the parent in both
			// directions, then applied once the dialog is showing.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(donateDialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			donateDialog.show();
			donateDialog.getWindow().setAttributes(lp);
			
			 break;
			
		
		case R.id.mnuourapps:
			goToUrl("market://search?q=pub:Example Books Publisher");
			break;			
		
		case R.id.mnulistbook:

			// Chapters finishes before Search starts, so the new screen replaces it.
			finish();
			
			Intent myintent = new Intent(Chapters.this, Search.class);
			startActivityForResult(myintent, 0);
			
			break;
			

		}
		// Every selection reports as handled, including ids that are not in the switch.
		return true;
	}

	public void onDestroy() {
		// This covers the activity being destroyed while the worker thread is still loading.
		synchronized (this) {
			if (progDailog != null && progDailog.isShowing()) {
				progDailog.dismiss();
				progDailog = null;
			}
		}
		super.onDestroy();

	}
}
