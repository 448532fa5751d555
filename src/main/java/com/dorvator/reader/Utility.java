/*
 * Static accessors that read and write reader settings in the app's default shared preferences.
 * The settings are the downloaded chapter count, theme id, image and audio file names, language
 * strings, audio language, a general default value and the font size. Each setter writes one key
 * and calls commit, which writes synchronously before returning, so a getter called right
 * afterwards sees the new value. Each getter supplies its own default for a key that was never
 * written. In the preference methods, the Activity argument is used only as the Context that
 * locates the preferences file.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

public class Utility extends PreferenceActivity
{
	//*************************************************************************
	//shared pref to get  the no of chapter already downloaded
	//*************************************************************************
	public static int getDownloadChapter(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Returns 0 until setDownloadChapter has stored a value.
		int chapter = prefs.getInt("chapter", 0);
		return chapter;
	}
	
	//*************************************************************************
	//shared pref to set the no of chapter  downloaded
	//*************************************************************************
	public static void setDownloadChapter(Activity act,int chid)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// The value is stored as given, with no range check, so zero or negative counts are kept
		// as well.
		prefsPrivateEditor.putInt("chapter", chid);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to set the theme
	//*************************************************************************
	public static void setTheme(Activity act,int themeid)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// The key "theme" is shared with getTheme. It must always hold an int, because getInt on a
		// value of another type throws ClassCastException.
		prefsPrivateEditor.putInt("theme", themeid);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get  the theme
	//*************************************************************************
	public static int getTheme(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Defaults to 1, not 0, when no theme has been saved.
		int themeid = prefs.getInt("theme", 1);
		return themeid;
	}
	
	//*************************************************************************
	//shared pref to set the image name
	//*************************************************************************
	public static void setImageName(Activity act,String imgname)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// A different string key from the one setAudioFile uses, so image and audio names are
		// tracked separately.
		prefsPrivateEditor.putString("imgname", imgname);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get the image name
	//*************************************************************************
	public static String getImageName(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Falls back to "1_0" until an image name has been set; getAudioFile uses the same default
		// under its own key.
		String imange_name = prefs.getString("imgname", "1_0");
		return imange_name;
	}

	
	//*************************************************************************
	//shared pref to set the language name
	//*************************************************************************
	public static void setLang(Activity act,String language)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// Stored under "language", which is a different key from the int audio language written by
		// setAudioLang.
		prefsPrivateEditor.putString("language", language);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get the language name
	//*************************************************************************
	public static String getLang(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Returns "english" when nothing has been stored.
		String lang_name = prefs.getString("language", "english");
		return lang_name;
	}
	
	//*************************************************************************
	//shared pref to set the audio language name
	//*************************************************************************
	public static void setAudioLang(Activity act,int language)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// Audio language is an int, unlike the string from setLang, so the two settings cannot
		// share a key.
		prefsPrivateEditor.putInt("audio_language", language);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get the audio language name
	//*************************************************************************
	public static int getAudioLang(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Defaults to 1 when no audio language has been saved.
		int audio_lang = prefs.getInt("audio_language", 1);
		return audio_lang;
	}
	
	//*************************************************************************
	//shared pref to set the audio file name
	//*************************************************************************
	public static void setAudioFile(Activity act,String audio_name)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putString("audioname", audio_name);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get the audio file name
	//*************************************************************************
	public static String getAudioFile(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Falls back to "1_0", the same default as getImageName, until an audio name has been set.
		String audio_name = prefs.getString("audioname", "1_0");
		return audio_name;
	}

	public static void applySharedThemeRel(Activity act,RelativeLayout rl,Context cont)
	{
		// Always applies the same drawable, whatever theme id is stored, and sets nothing else on
		// the layout.
		rl.setBackgroundResource(R.drawable.background);
				
	}
	//*************************************************************************
	//shared pref to get the default value 
	//*************************************************************************
	public static int getDefaultVal(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Defaults to 5 when the key "defaultval" has never been written.
		int defval = prefs.getInt("defaultval", 5);
		return defval;
	}
	
	//*************************************************************************
	//shared pref to set the default value 
	//*************************************************************************
	public static void setDefaultVal(Activity act,int def)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// Written as an int so that getDefaultVal can read it with getInt without a
		// ClassCastException.
		prefsPrivateEditor.putInt("defaultval",def);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to set the default fontsize
	//*************************************************************************
	public static void setFont(Activity act,float fontsize)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		// Stored as a float, so this key must be read with getFloat, as getFontSize does.
		prefsPrivateEditor.putFloat("fonts", fontsize);
		prefsPrivateEditor.commit();
	}
	
	//*************************************************************************
	//shared pref to get the default fontsize
	//*************************************************************************
	public static float getFontSize(Activity act)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		// Defaults to 20 when no size has been saved; the int literal is widened to 20.0f for
		// getFloat.
		float fontsize = prefs.getFloat("fonts", 20);
		return fontsize;
	}
		
	
}
