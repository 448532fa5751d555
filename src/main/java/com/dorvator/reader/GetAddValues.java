/*
 * Static helpers for a book-reading screen: they load chapter text from bundled XML, download and
 * cache audio and background images on external storage, play that audio through one shared
 * MediaPlayer, and build the theme, font-size and language dialogs. loading() stores the caller's
 * context, activity, chapter, page and download flag in static fields, then starts one of three
 * worker threads. Each worker does its work off the calling thread and posts a Runnable through
 * the Handler made in loading(); that Runnable dismisses the shared progress dialog and calls back
 * into SelectFilterActivity. The workers and writeAudio, downloadAudio and writeBGImage read those
 * statics, so loading() (or setRingTone, for myact) has to run first. Playback state passes
 * between playSong, pauseSong and stopSong through mp and length.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Apart from onRetainNonConfigurationInstance, every member is static and works on the shared
 * fields below, so callers use it without an instance.
 */
public class GetAddValues extends Activity{

	/**
	 * Shared by all downloads: each one shows a dialog here, and the Runnable it posts dismisses
	 * whatever dialog this field holds at that moment and then sets it to null.
	 */
	public static ProgressDialog progDailogmchap=null;
	/**
	 * Holds the last worker started, so that onRetainNonConfigurationInstance can hand a running
	 * download on to the next activity instance.
	 */
	private static Thread downloadThread = null;
	/**
	 * Created in loading() on the calling thread, which therefore needs a Looper; workers post
	 * their results through it so that dialog and page updates run on that thread.
	 */
	private static Handler newhandler;
	private static Context mContext=null;
	private static Activity myact=null;
	/**
	 * chapterid and pageno are written by loading() and onCreateDialog, and read later by the
	 * Runnables and the dialog click handlers.
	 */
	private static int chapterid=0;
	private static int pageno=0;
	private static final String MEDIA_PATH = "/sdcard/Dhammapada/audio/buddhist_book/english/";
	private static final String MEDIA_PATH_chinese = "/sdcard/Dhammapada/audio/buddhist_book/chinese/";
	private static final String IMAGE_PATH = "/sdcard/Dhammapada/image/buddhist_book/";
	/**
	 * When this is 1, writeBGImage only decodes the image into memory and the dialog says
	 * "Loading"; any other value saves the image to storage.
	 */
	private static int downloadind=0;
	static String filename="1_1.ogg";
	/**
	 * playSong releases and replaces this player on each call; stopSong releases it and leaves it
	 * null.
	 */
	public static MediaPlayer mp=new MediaPlayer(); 
	/**
	 * Playback position in milliseconds saved by pauseSong; a nonzero value makes the next
	 * playSong seek there, and playSong and stopSong set it back to 0.
	 */
	public static int length=0;
	public static int isplaysong=0;
	
	/**
	 * m selects the worker: 1 loads chapter text, 2 fetches the image and 3 fetches audio; any
	 * other value shows no dialog and starts nothing. The dialog is shown before the thread
	 * starts, so the posted Runnable always finds a dialog to dismiss.
	 */
	private static void downloadData(int m)
	{
		if(m==1) //chapter
		{
			progDailogmchap = ProgressDialog.show(myact , "Loading pages" , "Please wait...");
			downloadThread = new MyBookThread();
			downloadThread.start();
		}
		else if(m ==2) // Image
		{
			if(downloadind==1)
			{
				progDailogmchap = ProgressDialog.show(myact , "Loading image" , "Please wait...");
			}
			else
			{
				progDailogmchap = ProgressDialog.show(myact , "Downloading image" , "Please wait...");
			}
			downloadThread = new MyDownloadImage();
			downloadThread.start();
		}
		else if (m ==3) // Audio file download
		{
			progDailogmchap = ProgressDialog.show(myact , "Downloading audio" , "Please wait...");
			downloadThread = new MyDownloadAudio();
			downloadThread.start();
		}
	}
	
	/**
	 * What is returned here comes back from getLastNonConfigurationInstance in loading() after the
	 * activity is recreated.
	 */
	public Object onRetainNonConfigurationInstance()
	{
		return(downloadThread);
	}
	
	/**
	 * Exceptions are printed here, so MyBookThread still posts MyBookRunnable and the dialog is
	 * dismissed.
	 */
	private static void onLoad() {
		try{
			readChapter(mContext,chapterid);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	// Main loading function for the application
	public static void loading(Context context,int chapter_id,Activity act,int mpageno,int downloadType,int dwnonline) {

		// All arguments are stored before the worker starts, because the worker and its Runnable
		// read them from these fields rather than taking them as parameters.
		downloadind=dwnonline;
		myact=act;
		mContext=context;
		chapterid=chapter_id;
		pageno=mpageno;
		newhandler = new Handler();
		// If a worker from the previous activity instance is still alive, only a new dialog is
		// shown and no second download starts. That dialog replaces progDailogmchap, so the old
		// worker's Runnable dismisses it when it finishes.
		downloadThread = (Thread) myact.getLastNonConfigurationInstance();

		if ( (downloadThread != null) && (downloadThread.isAlive()) )
		{
			progDailogmchap = ProgressDialog.show(myact , "Download" , "downloading");
		}
		else
		{	
			try{
				downloadData(downloadType);
			}
			catch (Exception e)
			{
				// A failure to show the dialog or start the thread is only logged; no callback
				// follows.
				Log.d("Error" ,"Try later");
			}
		}
	}
	
		
	/**
	 * The post is inside the same try as writeBGImage, so the result Runnable is posted only when
	 * writeBGImage returns normally.
	 */
	private static class MyDownloadImage extends Thread
	{
		public void run()
		{	
			try{
				int i=writeBGImage(downloadind);
				newhandler.post(
						new MyDownloadImageRunnable(i));

			}catch(Exception ex){	
				
			}
		}
	}
	/**
	 * The error code is only logged in the constructor; run() passes downloadind to viewDialog,
	 * not errorno.
	 */
	public static class MyDownloadImageRunnable implements Runnable
	{
		int errorno=0;
		MyDownloadImageRunnable(int j)
		{
			errorno=j;
			Log.d("Error " ,""+errorno);
		}
		public void run()
		{
	
			if ( (progDailogmchap != null) && ( progDailogmchap.isShowing() ) )
			{
				progDailogmchap.dismiss();
				progDailogmchap = null;
			}
			try{
				SelectFilterActivity.viewDialog(1, downloadind);
				
			}catch(Exception ex)
			{
			}
		}
	}
	
	
	/**
	 * Unlike the image worker, the post sits in its own try, so the callback runs even when
	 * writeAudio throws; the boolean that writeAudio returns is not used.
	 */
	private static class MyDownloadAudio extends Thread
	{
		public void run()
		{	
			try{
				writeAudio(Utility.getAudioLang(myact));
				
			}catch(Exception ex){	
				
			}
			try{
					newhandler.post(new MyDownloadAudioRunnable());
	
			}catch(Exception ex){	
					ex.printStackTrace();
				}
		}
	}
	
	
	/**
	 * Dismisses the dialog, then opens view dialog type 2 with 0, whatever the outcome of the
	 * download.
	 */
	public static class MyDownloadAudioRunnable implements Runnable
	{

		public void run()
		{
	
			if ( (progDailogmchap != null) && ( progDailogmchap.isShowing() ) )
			{
				progDailogmchap.dismiss();
				progDailogmchap = null;
			}
			try{
				SelectFilterActivity.viewDialog(2, 0);
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Reads the chapter and then posts MyBookRunnable, even when reading failed.
	 */
	private static class MyBookThread extends Thread {
		public void run()
		{
			try{
				onLoad();
			}catch(Exception ex){

			}
			try {
				newhandler.post(new MyBookRunnable());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}	
	}
	
	/**
	 * Marks the chapter as downloaded, then opens the page: pageno -1 opens the start through
	 * onload(0), and any other value goes to readPage(pageno).
	 */
	public static class MyBookRunnable implements Runnable
	{
		public void run()
		{
			if ( (progDailogmchap != null) && ( progDailogmchap.isShowing() ) )
			{
				progDailogmchap.dismiss();
				progDailogmchap = null;
			}
			Utility.setDownloadChapter(myact,chapterid);
			if(pageno == -1)
			{
				SelectFilterActivity.onload(0);
			}
			else
			{
				SelectFilterActivity.readPage(pageno);
			}
		}
	}
	
	/**
	 * Shows a dialog for id 1 (day/night), 2 (font size) or 4 (audio language); any other id shows
	 * an empty dialog. It always returns null because the dialog is shown here. It overwrites the
	 * static pageno and chapterid with pageno_font and contpage.
	 */
	public static Dialog onCreateDialog(int id,final Activity act,int contpage,Context context,final int pageno_font) {
		final Dialog alert = new Dialog(act);
		pageno=pageno_font;
		chapterid=contpage;
	    
	    switch(id) {
	    case 1:
	    	alert.setTitle("Change Day/Night Mode");
	    	alert.setContentView(R.layout.listview);
	    	final ListView listbg=(ListView)alert.findViewById(android.R.id.list);
	    	alert.setCancelable(true);
			String [] themes = new String[] {"Day Mode" ,"Night Mode"};
			ListAdapter listadapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_single_choice, android.R.id.text1, themes);
			listbg.setAdapter(listadapter);
			listbg.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
			
			// selecting the day mode;
			int tt=1;
			// A stored theme of 1 checks row 0, "Day Mode"; any other value checks row 1, "Night
			// Mode".
			if(Utility.getTheme(act)==1)
				tt=0;
			else
				tt=1;
			listbg.setItemChecked(tt, true);
			
			listbg.setOnItemClickListener(new OnItemClickListener() {
		        public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		        	// The flag is set before the setting changes. The reload below reads the
		        	// static pageno at click time, so a later loading() call changes which page is
		        	// reopened.
		        	SelectFilterActivity.changeday_font=true;
		        String s=listbg.getItemAtPosition(arg2).toString();
		        if(s.trim().equals("Day Mode"))
		        	Utility.setTheme(act,1);
		        else if(s.trim().equals("Night Mode"))
		        	Utility.setTheme(act,2);
		        alert.dismiss();
		        SelectFilterActivity.changeDayNight();
		        // Pages 2 and above are reopened with readPage; pages 0 and 1 with onload(pageno).
		        if(pageno>=2)
		        	SelectFilterActivity.readPage(pageno);
		        else
		        	SelectFilterActivity.onload(pageno);
		    } });
		    break;
		    
	    case 2:
	    	alert.setTitle("Select the Font Size");
	    	alert.setContentView(R.layout.listview);
	    	final ListView listfont=(ListView)alert.findViewById(android.R.id.list);
	    	alert.setCancelable(true);
	    	String [] fontsize = new String[] {"Small" ,"Default","Large"};
	    	ListAdapter fntadapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_single_choice, android.R.id.text1, fontsize);
	    	listfont.setAdapter(fntadapter);
	    	listfont.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
			
			// selecting the current font size;
			int t=0;
			// The exact sizes that the handler below stores map to rows: 15 gives Small (row 0),
			// 20 gives Default (row 1) and 27 gives Large (row 2). Any other stored size leaves
			// row 0 checked.
			float font=Utility.getFontSize(act);
			if(font==15.0f)
				t=0;
		    else if(font==20.0f)
		    	t=1;
		    else if(font==27.0f)
		    	t=2;
			listfont.setItemChecked(t, true);
			
			listfont.setOnItemClickListener(new OnItemClickListener() {
		        public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		        	SelectFilterActivity.changeday_font=true;
		        String s=listfont.getItemAtPosition(arg2).toString();
		        if(s.trim().equals("Small"))
		        	Utility.setFont(act,15.0f);
		        else if(s.trim().equals("Default"))
		        	Utility.setFont(act,20.0f);
		        else if(s.trim().equals("Large"))
		        	Utility.setFont(act,27.0f);
		        
		        alert.dismiss();
		        SelectFilterActivity.changeDayNight();
		        if(pageno>=2)
		        	SelectFilterActivity.readPage(pageno);
		        else
		        	SelectFilterActivity.onload(pageno);
		    } });
			
			break;
	    // This case does not call setCancelable and checks no current row.
	    case 4:
	    	alert.setTitle("Select the Language");
	    	alert.setContentView(R.layout.listview);
	    	final ListView listlang=(ListView)alert.findViewById(android.R.id.list);

			String [] languages = new String[] {"English" ,"Chinese"};
			ListAdapter langadapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, languages);
			listlang.setAdapter(langadapter);
			listlang.setChoiceMode (ListView.CHOICE_MODE_SINGLE);

			listlang.setOnItemClickListener(new OnItemClickListener() {
		        public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		        	String s=listlang.getItemAtPosition(arg2).toString();
		        // The stored code combines the clicked language with the captured pageno_font:
		        // English/1 gives 1, Chinese/1 gives 2, English/2 gives 3 and Chinese/2 gives 4.
		        // Any other pageno_font leaves the setting unchanged, though loadAudio still runs.
		        if(s.trim().equals("English") && pageno_font==1)
		        	Utility.setAudioLang(act,1);
		        else if(s.trim().equals("English")&& pageno_font==2)
		        	Utility.setAudioLang(act,3);
		        else if(s.trim().equals("Chinese")&& pageno_font==1)
		        	Utility.setAudioLang(act,2);
		        else if(s.trim().equals("Chinese")&& pageno_font==2)
		        	Utility.setAudioLang(act,4);
		        
		        alert.dismiss();
		        
		        SelectFilterActivity.loadAudio(new Account().getChapter());
		        
		    } });
			
		    break;
	    }

	    // Starts from the dialog window's current attributes and changes only the size: full
	    // width, with height wrapped to the content.
	    WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
	    lp.copyFrom(alert.getWindow().getAttributes());
	    lp.width=  LayoutParams.FILL_PARENT;
	    lp.height = LayoutParams.WRAP_CONTENT;
	    alert.show();
	    alert.getWindow().setAttributes(lp);
		return null;
	    
	    
	}
	// Reading XML file
	
	public static void readChapter(Context context,int Chapterid)
	{
		// j is the index of the next section slot; each Sect element and each numbered verse
		// heading advances it by one.
		int j=0;
		// The bookmark, section and section-id lists are emptied, so this chapter's sections are
		// written from index 0.
		Dhammapada_Content parsedExampleDataSet = new Dhammapada_Content(); 
		parsedExampleDataSet.getBookMark().clear();
		parsedExampleDataSet.getSection().clear();
		parsedExampleDataSet.getSectionid().clear();
		
		InputStream is = null;
		
		try{
			// Chapter ids are split across three raw files. Up to 8 keep their index in mychapt, 9
			// to 20 become id-9 in mychapter_2, and 21 and above become id-21 in mychapter_3. For
			// example, chapter 12 reads Part 3 of mychapter_2.
			if (Chapterid <=8){
				is = context.getResources().openRawResource(R.raw.mychapt);
			}
			else if (Chapterid>8 && Chapterid <21){
				Chapterid = Chapterid-9;
				is = context.getResources().openRawResource(R.raw.mychapter_2);
			}	
			else if (Chapterid>=21){
				Chapterid = Chapterid-21;
				is = context.getResources().openRawResource(R.raw.mychapter_3);
			}
		
		 
		DocumentBuilderFactory factory = null;
	    DocumentBuilder builder = null;
	    String sectionvalue="";
	    
		// If the builder cannot be made it stays null; parse then throws, and the outer catch
		// prints the error and leaves the lists empty.
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch(FactoryConfigurationError e1) {
			e1.printStackTrace();
		}
		
			
		    Document doc = null;
			// The stream is closed in finally whether parsing succeeds or not. A failed parse
			// leaves doc null, and the next call throws into the outer catch.
			try {
				doc = builder.parse(is, null);
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				is.close();
			}
		    
			NodeList nodes_part = doc.getElementsByTagName("Part");
			int mid=0;
			// An index past the last Part gives null here; e.getChildNodes then throws into the
			// catch below, with nothing stored.
			Element e = (Element) nodes_part.item(Chapterid);
			try{
				NodeList partChildren = e.getChildNodes();
				
			// Walks four levels below the Part. At every level each non-text element adds its
			// trimmed text unless that is "0" or empty, and each Sect element closes the text built
			// so far into section j.
			for (int a=0;a<partChildren.getLength();a++) {
				
				Node partChild = partChildren.item(a);
		         // Whitespace between elements appears as "#text" nodes and is skipped. Each
		         // element's first child must be a text node, or the walk stops in the catch below
		         // with only the sections stored so far.
		         if ( !partChild.getNodeName().equals("#text")) {

				  String myval1 = partChild.getFirstChild().getNodeValue().trim();
				  // Replacing "#" with "&" means that every "#" left in the section text is one of
				  // the markers added to attributed elements.
				  myval1 = myval1.replace("#", "&");
				  
				  // For translation added \n\n
				  if(!myval1.equals("0") && !myval1.equals("")){
					  // Layout rules: an attributed element gets "#" and one newline, a T element
					  // one newline, and any other element a blank line. For example, text "Intro"
					  // in an untagged heading becomes "Intro\n\n".
					  if(partChild.hasAttributes()){
							 myval1 +="#";
							 sectionvalue+=myval1+"\n";
						 }
						 else if(partChild.getNodeName().equals("T")){
							 sectionvalue+=myval1+"\n";
						 }
						 else{
							 sectionvalue+=myval1+"\n\n"; 
						 }
					 }
				  // The Sect element's own text has already been appended, so it ends the section
				  // it closes.
				  if(partChild.getNodeName().trim().equals("Sect")){
					  parsedExampleDataSet.setSection(j, sectionvalue);
					  sectionvalue="";
					  j++;
				  }
				}

				 // These child loops sit outside the "#text" test, but text nodes have no
				 // children, so they add nothing.
				 NodeList sectChildren = partChild.getChildNodes();
				 
				 for (int b=0;b<sectChildren.getLength();b++){
					 

						 Node sectChild = sectChildren.item(b);
					 		if ( !sectChild.getNodeName().equals("#text")) {
					 			
							  String myval = sectChild.getFirstChild().getNodeValue().trim();
							  myval = myval.replace("#", "&");
							  
								 if(!myval.equals("0") && !myval.equals("")){
								 if(sectChild.hasAttributes()){
									 myval +="#";
									 sectionvalue+=myval+"\n";
								 }
								 else if(sectChild.getNodeName().equals("T")){
									 sectionvalue+=myval+"\n";
									}
								 else{
									 sectionvalue+=myval+"\n\n"; 
									}
							  }
							 
							  
							  if(sectChild.getNodeName().trim().equals("Sect")){
								  parsedExampleDataSet.setSection(j, sectionvalue);
									sectionvalue="";
								j++;
							  }
					 		}
			
						    NodeList innerChildren = sectChild.getChildNodes();

					    for (int c=0;c<innerChildren.getLength();c++){
					    	

							 Node innerChild = innerChildren.item(c);
								if ( !innerChild.getNodeName().equals("#text")) {


								  String myvalt = innerChild.getFirstChild().getNodeValue().trim();
								  myvalt = myvalt.replace("#", "&");
								  
								  	if(!myvalt.equals("0") && !myvalt.equals("")){  
								 if(innerChild.hasAttributes()){
									 myvalt +="#";
									 sectionvalue+=myvalt+"\n";
									  
									  // The text already has "#" appended, so it is never empty
									  // here and codePointAt(0) reads its first character.
									  try{
											  mid=myvalt.trim().codePointAt(0);
											  
											}catch(Exception ex){}
										  
											  // An attributed line that starts with a digit (code
											  // points 48 to 57), contains "(" and is not
											  // "Explanatory" is also stored as a slot of its own,
											  // with a second "#", and recorded as a section id.
											  // For example, "12 (x)" is stored as "12 (x)##".
											  // sectionvalue is not reset, so the same text stays
											  // in the section that the next Sect closes.
											  if(myvalt.contains("(") && !myvalt.contains("Explanatory") && mid>=48 && mid<=57 ){
												  String bodyvalue=myvalt+"#";
											    
											    	parsedExampleDataSet.setSection(j, bodyvalue);
												    parsedExampleDataSet.setSectionid(bodyvalue);
												    
												    j++;
											  }
								 }
								 else if(innerChild.getNodeName().equals("T")){
									 sectionvalue+=myvalt+"\n";
								 }
								 else{
									 sectionvalue+=myvalt+"\n\n"; 
								 }
								  	}

								if(innerChild.getNodeName().trim().equals("Sect")){
					  				  parsedExampleDataSet.setSection(j, sectionvalue);
					  				sectionvalue="";
					  				  j++;
					  			  }
								}
							   
							   
		
							    NodeList leafChildren = innerChild.getChildNodes(); 
							    

								for (int d=0;d<leafChildren.getLength();d++){

									
								Node leafChild = leafChildren.item(d);

								if ( !leafChild.getNodeName().equals("#text")) {


								  String val = leafChild.getFirstChild().getNodeValue().trim();
								  val = val.replace("#", "&");
								  
								  if(!val.equals("0") && !val.equals("")){  
							
								 if(leafChild.hasAttributes()){
									 val +="#";
									 sectionvalue+=val+"\n"; 
								 }
								 else if(leafChild.getNodeName().equals("T")){
									 sectionvalue+=val+"\n";
								 }
								 else{
									 sectionvalue+=val+"\n\n"; 
								 }
								  }
				
								if(leafChild.getNodeName().trim().equals("Sect")){
					    				  parsedExampleDataSet.setSection(j, sectionvalue);
					    				sectionvalue="";
					    				  j++;
					    			  }
								}			  
							    }
							
					    }
				 }
					 
			}
				
			// Text after the last Sect element becomes the final section at index j.
			if(!sectionvalue.equals(""))
				parsedExampleDataSet.setSection(j, sectionvalue);

		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}	
	
	public static long writeOnLocal(SqliteFile db,String bookid,String bookmarkword,int pageno,int chapterno)
	{
		// Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so minute 7 is
		// written as "7".
		Calendar gc = Calendar.getInstance();
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH)+1;
		int day = gc.get(Calendar.DATE);
		String date = year+"-"+month+"-"+day;
		int chour = gc.get(Calendar.HOUR_OF_DAY);
		int cminute = gc.get(Calendar.MINUTE);
		date += " @ " + chour + ":" + cminute; 
		
long rowID;


 // The row id from insertbook is returned; any exception gives 0.
 try {
	 db.open();
	 rowID=db.insertbook(date,bookmarkword,bookid,pageno,chapterno);
		 db.close();
	} catch (Exception e) {
		 rowID=0;
	}
		

		return rowID;
	}
	
	

	public static void setRingTone(Activity act,int j) {
		myact=act;
		String songpathmain="";
		// Language 1 uses the English folder and 2 the Chinese one; any other value leaves the
		// folder path empty.
		if(j==1)
			songpathmain=MEDIA_PATH;
		else if(j==2)
			songpathmain=MEDIA_PATH_chinese;
			
		String audioname=Utility.getAudioFile(myact);
		File k = new File(songpathmain, audioname+".ogg");
		
		// Registers the current audio file in MediaStore, flagged as ringtone, notification and
		// alarm, then makes the inserted row the default ringtone.
		ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Play List");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
 
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri newUri = myact.getContentResolver().insert(uri, values);
        
        Log.d("SET", newUri.getPath());
        RingtoneManager.setActualDefaultRingtoneUri(myact, RingtoneManager.TYPE_RINGTONE, newUri);

	}
	
	/**
	 * Plays the named file from the folder for audio language 1 or 2. When length is nonzero,
	 * playback resumes at that position and length is then reset. Only IOException is caught, and
	 * a fresh player replaces mp, which is released first, on every call.
	 */
	public static boolean playSong(String audioname,Activity act)
	{
		
		String songpathmain="";
		 // Only language codes 1 and 2 select a folder; for any other code the path stays empty.
		 int j=Utility.getAudioLang(act);
		 if(j==1)
				songpathmain=MEDIA_PATH+audioname;
		 else if(j==2)
			 songpathmain=MEDIA_PATH_chinese+audioname;
		
		// The old player is released before it is replaced, so at most one player holds the audio
		// system.
		if(mp!=null)
			mp.release();
		mp=new MediaPlayer();
		boolean playsong=false;
		 // The two branches differ only in that the resume branch seeks to length and then clears
		 // it.
		 if(length==0) 
         {
			
         
         try {
        	 Log.d("Path", songpathmain);
            mp.setDataSource(songpathmain);
            mp.prepare();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.start();
            playsong=true;
        } catch (IOException e) {
             playsong=false;
             Log.v("Mapp", e.getMessage());
        }
         }
         else
         {
        	 // Resume from the position saved by pauseSong()
        	 try {
                 mp.setDataSource(songpathmain);
                 mp.prepare();
                 mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                 mp.seekTo(length);
                 mp.start();
                 playsong=true;
                 length=0 ;
             } catch (IOException e) {
                  playsong=false;
                  Log.v("Mapp", e.getMessage());
             }
         }
		 
		 return playsong;
	}
	
	public static void stopSong()
	{
		
		// A playing player is stopped; a playing or paused one is then released and its saved
		// position dropped.
		if(mp!=null)
        {
            if(mp.isPlaying())
            {
                mp.stop();
            }
            mp.release();
            mp=null;
            length=0;
        }
	}
	/**
	 * Saves the position only while playing, so a second pause keeps the first saved position for
	 * playSong to resume from.
	 */
	public static void pauseSong()
	{
		 
		 if(mp!=null)
	        {
	            if(mp.isPlaying())
	            {
	                mp.pause();
	                length=mp.getCurrentPosition();
	            }
	        }
	}
	
	public static boolean getAudioFiles(String availname,int j) {
		
		String songpathmain="";
	
		// Here 1 means English and every other value means Chinese.
		if(j==1)
			songpathmain=MEDIA_PATH;
		else
			songpathmain=MEDIA_PATH_chinese;
		
	  File home = new File(songpathmain);
	// The name is compared exactly, extension included, against the ".ogg" files in the folder.
	if(home.listFiles(new Mp3Filter()).length > 0) {
	    for (File file : home.listFiles(new Mp3Filter())) {
	        if(availname.equals(file.getName()))
	        {
	        	return true;
	        }
	     }
	}
	
	return false;
	
}
	/**
	 * Accepts only names ending in lowercase ".ogg", matched case by case.
	 */
	static class Mp3Filter implements FilenameFilter {
		public boolean accept(File dir, String name) {
	        return (name.endsWith(".ogg"));
	    }
	}
	
	public static boolean deleteAll()
	{
		boolean exists=false;
		File directory = new File(MEDIA_PATH);
		File directory1 = new File(IMAGE_PATH);
		File directory2 = new File(MEDIA_PATH_chinese);
		
		// With no mounted storage, nothing is deleted and false is returned.
		if(!isSdPresent ()) {
			return false;
		}
		else
		{
			
			// Delete audio files
			   if ( directory.exists() && directory.isDirectory()) {
			       File[] files = directory.listFiles();

			       for ( File f : files ) {
			          boolean b = f.delete();
			          Log.d("Deleted audio", ""+b);
			       }
			    }
			   
				   // Delete image files
				   if ( directory1.exists()) {
				       
					   File[] files = directory1.listFiles();
	
				       for ( File f : files ) {
				          boolean b = f.delete();
				          Log.d("Deleted image", ""+b);
				       }
				    }
	
				   // Delete Chinese audio files; the result is false once any file was deleted
				   exists = directory2.exists();
				   if ( exists) {
				       
					   exists = directory2.isDirectory();
				       File[] files = directory2.listFiles();
	
				       for ( File f : files ) {
				          boolean b = f.delete();
				          Log.d("Deleted image", ""+b);
				          exists=false;
				       }
				    }
		}
			   
	
		
		// True only when the Chinese audio folder exists, is a directory and holds no files.
		return exists;
	}
	
	/**
	 * Downloads the current audio file into the language folder unless it is already present. When
	 * the folder holds more than 5 files, all of them are cleared first. The result is false only
	 * when storage is absent or the connection gives no stream, and write errors still return
	 * true, with the part-written file removed.
	 */
	public static boolean writeAudio(int j) {
		

		String songpathmain="";
		if(j==1)
			songpathmain=MEDIA_PATH;
		else
			songpathmain=MEDIA_PATH_chinese;
		
	    InputStream fIn = null;
	    String audioname=Utility.getAudioFile(myact);
	    boolean result = true;
	    if (isSdPresent()){
	    	// The language folder is created when it is missing, so the count below sees zero
	    	// files.
	    	boolean exists = (new File(songpathmain)).exists();
	    	if (!exists){
	    	
	    	new File(songpathmain).mkdirs();
	    	
	    	}

	    	File directory = new File(songpathmain);
	    	int t =directory.listFiles().length;
	    	
	    	Log.d("FILES","files  "+String.valueOf(t));
	    	// Delete all the files in the directory
	    	if ( (t>5) && ( directory.isDirectory()) ) {
			       File[] files = directory.listFiles();

			       for ( File f : files ) {
			          Log.d("DELTE","deleting "+f.getName());
			          f.delete(); 
			       }
			    }
	    	
	    	// When the file is already present, nothing is downloaded or registered and true is
	    	// returned.
	    	if(!getAudioFiles(audioname+".ogg",j))
	    	{    
	            fIn = downloadAudio();    
	            if (fIn==null)
	            	return false;
	    	    String filename = audioname+".ogg";
	    	    FileOutputStream f;
			
				try {
					f = new FileOutputStream(new File(songpathmain, filename));
					// Copies in 1 KB chunks until read returns 0 or -1, then closes both streams
					// in finally.
					byte[] buffer = new byte[1024];
		    	    int len1 = 0;
				
						try {
							while ((len1 = fIn.read(buffer)) > 0) {
								f.write(buffer, 0, len1);
							}
						} catch (IOException e) {
							
							e.printStackTrace();
							// A part-written file would count as present and never be fetched again.
							new File(songpathmain, filename).delete();
						} finally {
							f.close();
							fIn.close();
						}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
	            // Asks the media scanner to index the file, then adds a MediaStore row with the
	            // same fields that setRingTone uses.
	            myact.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+songpathmain+ filename))); 
	            File k = new File(songpathmain, filename);
	    		
	    		ContentValues values = new ContentValues();
	            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
	            values.put(MediaStore.MediaColumns.TITLE, "Play List");
	            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
	            values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
	            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	            values.put(MediaStore.Audio.Media.IS_ALARM, true);
	            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	     
	            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
	            myact.getContentResolver().insert(uri, values);
	            
	    	}
	    
	    }
	    else
	    {
	    	result= false;
	    }
	   return(result);
	}
	private static InputStream downloadAudio() {
		URL myFileUrl = null; 
		HttpURLConnection c=null;
		InputStream in=null;
			String baseUrl="http://media.example/dhammapada/audio/";
			
		String name=Utility.getAudioFile(myact);
            try {
                    // The URL is the base plus "/" plus the current audio name and ".ogg". An
                    // IOException while connecting leaves the return value null, which writeAudio
                    // treats as failure.
                    myFileUrl= new URL(baseUrl+"/"+name+".ogg" );
            } catch (MalformedURLException e) {
                    e.printStackTrace();
            }
            try {   
                    c= (HttpURLConnection)myFileUrl.openConnection();
                    c.setRequestMethod("GET"); 
                    c.setDoInput(true);
                    c.connect();

                     in = c.getInputStream();      

            } catch (IOException e) {
                    e.printStackTrace();
            }
            
            return(in);

	}

	/**
	 * Decodes the cached image for the current name from storage. Without storage, or on a first
	 * call that only creates the folder, or when the file is missing, the result is null.
	 */
	public static Bitmap getImage(Context mContext,Activity act) {
		Bitmap bitmap=null;
		String name=Utility.getImageName(act);
		if (isSdPresent()){
				boolean exists = (new File(IMAGE_PATH)).exists();
				if (!exists)
					new File(IMAGE_PATH).mkdirs();
				else{
					File imagefile = new File(IMAGE_PATH,name+".png");
					try{
						FileInputStream in = new FileInputStream(imagefile);
						BitmapFactory.Options options = new BitmapFactory.Options();
						bitmap = BitmapFactory.decodeStream(in, null, options);
						in.close();
					}
					catch(IOException e1){

					}
				}
		}
	  return bitmap;
	
	}
	private static void deleteImage(){
		
		// listFiles gives no fixed order, so which three files are removed is not defined.
		int j=0;	
		
		File directory = new File(IMAGE_PATH);
		if ( directory.isDirectory()) {
			       File[] files = directory.listFiles();

			       // Only the first three files are removed
			       for ( File f : files ) {
			    	   if(j<3){
			    		   Log.d("DELTE","deleting "+f.getName());
			    		   f.delete(); 
			    	   }
			    	   j++;
			       }
			    }
	
		
	}
	/**
	 * With download == 1 the image is only decoded into SelectFilterActivity.bitmap, which is null
	 * on any failure, and 0 is returned. Otherwise the image is written to storage and the return
	 * code is 0 on success, 1 on a compress I/O error, 2 on a bad URL, or 3 on any other failure.
	 */
	public static int writeBGImage(int download) {
        String baseUrl="http://media.example/dhammapada/images/";
		String name=Utility.getImageName(myact);
		int errorno=0;
	    URL myFileUrl = null;     
	        try {
	             myFileUrl= new URL(baseUrl+"/"+name+".png" );
	        } catch (MalformedURLException e) {
	             e.printStackTrace();
	        }
	        Bitmap bitmap=null;
	        // The in-memory path is used when called with downloadind 1; the result reaches the
	        // screen only through SelectFilterActivity.bitmap.
	        if(download==1){
	         
	        try {
	        		
                
	            HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
	                        
	             conn.setDoInput(true);
	             conn.connect();
	             InputStream is = conn.getInputStream();
	                
	                bitmap = BitmapFactory.decodeStream(is);
	                is.close();
	                conn.disconnect();
	                SelectFilterActivity.bitmap=bitmap;
	                
	                
	        } catch (Exception e) {
	        	 SelectFilterActivity.bitmap=null;
	        	 
	        }
	    }
	    else{
	    	
	    HttpURLConnection conn = null;
	    InputStream is=null;
	    FileOutputStream fOut = null;

	    try {
		if (isSdPresent()){
				boolean exists = (new File(IMAGE_PATH)).exists();
				if (!exists)
					new File(IMAGE_PATH).mkdirs();

				File directory = new File(IMAGE_PATH);
				File imagefile = new File(directory.getPath(), name+".png");
				// The file is created, or emptied by FileOutputStream, before the network fetch
				// starts.
				if ((imagefile != null) && ( !imagefile.exists())){
					imagefile.createNewFile();
				}
				fOut = new FileOutputStream(imagefile);
				try {
				conn= (HttpURLConnection)myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                
                try{
              
                // If the data cannot be decoded, bitmap is null; compress then throws a non-IO
                // exception, which the outer catch turns into code 3 and which removes the file.
                bitmap = BitmapFactory.decodeStream(is);
           
                // PNG is lossless, so the quality value 80 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
     	        fOut.close();
     	        
                }catch(IOException ex)
                {
                	deleteImage();
                	errorno=1;
                }
                
                // Runs after a successful write and also after a compress IOException.
                Utility.setDefaultVal(myact,0);
                
				} catch (MalformedURLException e) {
					e.printStackTrace();
					 if(imagefile.exists())
  	        		   	imagefile.delete();
					 errorno=2;
				}
				
		}
	    } catch (Exception e) {
	    	deleteImage();
	    	errorno=3;
	    	// The file opened for this download is closed and removed, as it holds no image.
	    	if (fOut != null) {
	    		try {
	    			fOut.close();
	    		} catch (IOException e1) {
	    		}
	    		new File(IMAGE_PATH, name+".png").delete();
	    	}
	    }
	  }
		return errorno;
	}
	
	public static boolean isSdPresent() {
	       // True only for a read-write mount; a read-only mount reports a different state.
	       return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Uses mContext, so loading() must have run. Returns 1 only when isOnline passes, the mobile,
	 * Wi-Fi or active network is connected, and a live test request succeeds; otherwise 0.
	 */
	public static int checkConnectivity()
	{
		int connect=0;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		boolean b=isOnline();
		 if(b)
		 {
			 NetworkInfo mNetworkInfo3G = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			 NetworkInfo mNetworkInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			 NetworkInfo activeNetwork = cm.getActiveNetworkInfo(); 
			 
			 boolean is3g = mNetworkInfo3G != null && mNetworkInfo3G.isConnected();
			 boolean isWifi = mNetworkInfoWifi != null && mNetworkInfoWifi.isConnected();
			 boolean isActive = activeNetwork.isConnectedOrConnecting();

			 if(is3g || isWifi || isActive)
			 {
				 try{
					 connect=1;
					 if (!isNetworkAvailable()) 
					 {  
					      connect=0;
					 }
				}catch(Exception ex){
				
				ex.printStackTrace();
				}
			 }
		 }
		 return connect;
	}
	
	/**
	 * A response of any HTTP status counts as available, since execute returns it without
	 * throwing; any exception, such as no route or a failed lookup, gives false.
	 */
	private static boolean isNetworkAvailable() {
        boolean available = true;
        try {
            final HttpGet requestForTest = new HttpGet("http://www.google.lk");
            // Use a separate client to just check for connectivity
            final DefaultHttpClient mHttpClientForTest = new DefaultHttpClient();
            mHttpClientForTest.execute(requestForTest);
            mHttpClientForTest.getConnectionManager().shutdown();
        } catch (Exception e) {
        	available= false;
        }

        return available;
    }
	
	private static boolean isOnline() {
	  ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	  NetworkInfo ni = cm.getActiveNetworkInfo();
	  // The active network must exist and be both available and connected; with no active network
	  // the result is false.
	  if (ni != null && ni.isAvailable() && ni.isConnected()) {
	    return true;
	  }
	  return false;
	}

}
