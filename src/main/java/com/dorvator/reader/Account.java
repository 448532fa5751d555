/*
 * Keeps one Context, Activity and chapter number in static fields, so every Account instance reads
 * and writes the same shared values.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Context;

public class Account {

	private static Context mcontext = null;
	private static Activity act = null;
	private static int chapter = 0;

	public Context getContext() {
		return mcontext;
	}

	public void setContext(Context tmpcontext) {
		mcontext = tmpcontext;

	}

	public Activity getActivity() {
		return act;
	}

	public void setActivity(Activity tmpact) {
		act = tmpact;

	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapterid) {
		chapter = chapterid;

	}
}
