/*
 * Turns horizontal drags longer than 100 pixels into page changes in SelectFilterActivity. The
 * current page is tracked in the static counter i, which all instances share.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener {
	public static int i = 0;

	static final String logTag = "ActivitySwipeDetector";
	private float downX, upX;

	static final int MIN_DISTANCE = 100;

	public ActivitySwipeDetector(Activity activity) {

	}

	public void onRightToLeftSwipe() {
		i++;

		Log.i(logTag, "RightToLeftSwipe!" + i);
		// Moving past the last section reloads with onload(0) and wraps to page 2. For example,
		// with 5 sections, i reaching 5 becomes 2, and readPage(2) runs.
		if (i >= SelectFilterActivity.parsedExampleDataSet.getSection().size()) {
			SelectFilterActivity.onload(0);
			i = 2;
		}
		SelectFilterActivity.readPage(i);

	}

	public void onLeftToRightSwipe() {
		Log.i(logTag, "LeftToRightSwipe!");
		i--;
		// i never drops below 1, and page 1 resets the view with onload(0) instead of reading a
		// page.
		if (i < 1) {
			i = 1;
		}
		if (i >= 2) {
			SelectFilterActivity.readPage(i);
		}
		if (i < 2) {
			SelectFilterActivity.onload(0);
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();

			return true;
		}

		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			// A positive dx means the finger moved left, which counts as a right-to-left swipe.
			float dx = downX - upX;

			if (Math.abs(dx) > MIN_DISTANCE) {
				if (dx < 0) {
					onLeftToRightSwipe();
				} else if (dx > 0) {
					onRightToLeftSwipe();
				}
				return true;
			} else {
				Log.i(logTag, "Swipe was only " + Math.abs(dx)
						+ " long, need at least " + MIN_DISTANCE);
				return false; // We don't consume the event
			}

		}
		}
		return false;
	}
}
