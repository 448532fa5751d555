/*
 * Shows one chapter of a book as a sequence of pages held in the shared static Dhammapada_Content
 * section list: sections 0 and 1 form a title card, and body pages start at index 2. onCreate
 * reads the chapter from the intent, sizes the navigation buttons by screen width and applies the
 * theme. It then renders from content already in memory or hands loading to GetAddValues.loading.
 * readPage draws a page, sending indexes below 2 to onload, while the image and audio helpers
 * build a "<chapter+1>_<_id>" file name and fall back to a download when the file is missing.
 * Nearly all view and page state is static so the swipe detector and other classes can drive the
 * current screen, which means onCreate must run before any static method.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltanix.test.AppMainTest;

import java.io.File;
import java.io.IOException;

public class SelectFilterActivity extends Activity {
	
	private static LinearLayout linearborder;
	private static TextView firstTxt;
	/**
	 * Public so other classes can reach the scrolling body area; readPage scrolls it to the top on
	 * every page change.
	 */
	public static ScrollView scrview;
	
	private static Button btnaudio,btnplay,btnstop,btnimage;
	private Button btnnext,btnprevious,btnfirst,btnlast;
	/**
	 * Image/audio panel inflated once in onCreate and reused: addLayout attaches it for heading
	 * pages, and onload or readPage detach it for other pages.
	 */
	static  View vi=null;
	private SqliteFile db;
	
	private static TextView btncenter;
	private static RelativeLayout lowestLayout;	
	private static Activity activity;
	private static Context context=null;
	/**
	 * Remark text for a new bookmark; the bookmark dialog replaces the "-" default before
	 * addBookMark runs.
	 */
	private String bookmarkword="-";
	private static String bookmarkid="0";
	/**
	 * mypageno is the current section index, chapterno is the zero-based chapter (saved one-based
	 * in bookmarks and menus), and _id is the one-based position of the current heading in the
	 * section-id list, used in media file names.
	 */
	private static int mypageno=0,nightday=0,chapterno=0,_id=0;
	private static TextView mytxtview=null,titletext=null;
	/**
	 * Static so parsed content outlives one activity instance; onCreate reuses it when Utility
	 * reports the same chapter already downloaded and the list is non-empty.
	 */
	static Dhammapada_Content parsedExampleDataSet = new Dhammapada_Content();
	static ActivitySwipeDetector activitySwipeDetector=null;
	/**
	 * Display size in pixels captured in onCreate; the width thresholds pick button sizes, and
	 * viewDialog may swap the two so width holds the shorter side.
	 */
	static long width=0,height=0;
	static Dialog alert1 =null;
	RelativeLayout rel=null;
	
	/**
	 * Audio folders: loadAudio picks the first when Utility.getAudioLang returns 1 and the Chinese
	 * folder otherwise.
	 */
	private static final String MEDIA_PATH = "/sdcard/Dhammapada/audio/buddhist_book/english/";
	private static final String MEDIA_PATH_chinese = "/sdcard/Dhammapada/audio/buddhist_book/chinese/";
	private static final String IMAGE_PATH = "/sdcard/Dhammapada/image/buddhist_book/";
	/**
	 * Image shown as-is, with no wallpaper button, when viewDialog is called with downonline set
	 * to 1.
	 */
	public static Bitmap bitmap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		// The "value" extra selects the mode: 30 means resume from a stored position, values below
		// 27 open a chapter from its start, and any other value loads nothing.
		chapterno = getIntent().getIntExtra("value", 0);
		
		// Kept static so static methods and GetAddValues callbacks can show toasts and start loads
		// without an instance.
		context=getBaseContext();
		mytxtview=(TextView) findViewById(R.id.txtview);
		titletext=(TextView) findViewById(R.id.myTitle);
		activity=this;
		acc.setActivity(this);
		acc.setContext(this.getBaseContext());
		
		// One typeface is loaded from assets and shared by every text view, including the title
		// card built later.
		typeFace=Typeface.createFromAsset(getBaseContext().getAssets(),"ARIAL.TTF");
		mytxtview.setTypeface(typeFace);
		titletext.setTypeface(typeFace,Typeface.BOLD);
		
		// The detector's field i mirrors the current page; every navigation path below writes it
		// so swipes continue from the right index.
		activitySwipeDetector = new ActivitySwipeDetector(this);
		scrview=(ScrollView)findViewById(R.id.scrollLayout2);
		lowestLayout=(RelativeLayout)findViewById(R.id.relativeLayout4);		
		lowestLayout.setOnTouchListener(activitySwipeDetector);
		linearborder=(LinearLayout)findViewById(R.id.readlinear);
		btnlayrel=(RelativeLayout)findViewById(R.id.relativeLayout1);		
		
		Display display = ((WindowManager)getSystemService( 
				Context.WINDOW_SERVICE )).getDefaultDisplay();
		
		width=display.getWidth();
		height=display.getHeight();
		
		btnnext=(Button)findViewById(R.id.btnnext);
		btnprevious=(Button)findViewById(R.id.btnprevi);
		btnfirst=(Button)findViewById(R.id.btnfirst);
		btnlast=(Button)findViewById(R.id.btnlast); 
		btncenter = (TextView) findViewById(R.id.btncenter);
		btnnext.setText(">");
		btnprevious.setText("<");
		btnlast.setText(">>");
		btnfirst.setText("<<");
		
		
			// Button width and text size are bucketed by screen width; for example, a 300 px wide
			// screen gets 152/80 px buttons with 18 sp text.
			if(width<=240){
				
				btnnext.setTextSize(16);
				btnprevious.setTextSize(16);
				btnfirst.setTextSize(16);
				btnlast.setTextSize(16);
				
			}
			else if(width>240 && width<=320){
				
				btnnext.setWidth(152);
				btnprevious.setWidth(152);
				btnfirst.setWidth(80);
				btnlast.setWidth(80);
				
				btnnext.setTextSize(18);
				btnprevious.setTextSize(18);
				btnfirst.setTextSize(18);
				btnlast.setTextSize(18);
				
			}
			else if(width>320 && width<=480){
				
				btnnext.setWidth(150);
				btnprevious.setWidth(150);
				btnfirst.setWidth(90);
				btnlast.setWidth(90);
				
				btnnext.setTextSize(20);
				btnprevious.setTextSize(20);
				btnfirst.setTextSize(20);
				btnlast.setTextSize(20);
				
			}
			else
			{
				btnnext.setWidth(160);
				btnprevious.setWidth(160);
				btnfirst.setWidth(100);
				btnlast.setWidth(100);
				
				btnnext.setTextSize(22);
				btnprevious.setTextSize(22);
				btnfirst.setTextSize(22);
				btnlast.setTextSize(22);
			}
			
			vi= LayoutInflater.from(context).inflate(R.layout.layimageaudio, null);
			
			// Built in code rather than in the layout; it must exist before changeDayNight below,
			// which colours it.
			firstTxt = new TextView(this);
			
			
			// A failure here is ignored, so db stays null and addBookMark receives null.
			try{
				db=new SqliteFile(this);
				
			}catch (Exception e) {
			}
			mytxtview.setMovementMethod(new ScrollingMovementMethod());
			
			float size=Utility.getFontSize(this);		
			mytxtview.setTextSize(size);
			// Runs only after every view it colours (btnlayrel, linearborder, firstTxt, btncenter)
			// has been looked up above.
			changeDayNight();
			
			try{
				// chapter 30 carries a "<chapter>_<page>" position in the "chapter" extra
				if(chapterno==30){
					// Example: "5_12" gives chapterno 4 and page 12. A missing extra makes p_ch
					// null, and the resulting exception falls into the catch below, which shows a
					// toast.
					String p_ch=getIntent().getStringExtra("chapter");
					if(!p_ch.equals("")&&p_ch.contains("_")){
						String arr[]=p_ch.split("_");
						chapterno=Integer.parseInt(arr[0])-1;
						mypageno=Integer.parseInt(arr[1]);
						// The page is drawn at once only when this chapter is the one already in
						// memory; otherwise the loader is given the wanted page.
						if(Utility.getDownloadChapter(this)==chapterno && parsedExampleDataSet.getSection().size()>0){
							readPage(mypageno);	
						}else{							
							GetAddValues.loading(context, chapterno, SelectFilterActivity.this, mypageno,1,0);
						}
						// Keeps swipe navigation starting from the resumed page instead of from
						// the title card.
						activitySwipeDetector.i=mypageno;
					}
				}else if(chapterno<27){
					if(Utility.getDownloadChapter(this)==chapterno && parsedExampleDataSet.getSection().size()>0){
						onload(0);	
					}else{							
						// Passes -1 as the page when a chapter is opened from its beginning.
						GetAddValues.loading(context,chapterno,SelectFilterActivity.this,-1,1,0);
					}
				}
			}catch (Exception e) {
				// On any failure the stored download chapter is set to -1, so the cached content
				// is not matched to this chapter.
				Toast.makeText(context, "Error try again", 4000).show();
				Utility.setDownloadChapter(this, -1);
			}
			
			btnfirst.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					onload(0);	
				}
			});
			
			// Next and previous call the swipe handlers directly, so buttons and gestures share
			// one paging path and the index kept in activitySwipeDetector.i.
			btnnext.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activitySwipeDetector.onRightToLeftSwipe();
				}
			});
			
			btnprevious.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					activitySwipeDetector.onLeftToRightSwipe();					
				}
			});			
			
			btnlast.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Last page is the final section index, size minus one.
					readPage(parsedExampleDataSet.getSection().size()-1);	
				}
			});			
	}
	
	

	/**
	 * Re-reads theme and font size from Utility on every call and repaints the shared views: theme
	 * 1 gives white backgrounds with black text, and any other value gives the dark scheme.
	 */
	public static void changeDayNight(){
		
		nightday=Utility.getTheme(activity);
		
		if(nightday==1)
		{	
			btnlayrel.setBackgroundColor(Color.WHITE);
			linearborder.setBackgroundColor(Color.WHITE);
			mytxtview.setTextColor(Color.BLACK);
			firstTxt.setTextColor(Color.BLACK);
			btncenter.setTextColor(Color.BLUE);
		}
		else
		{		
			btnlayrel.setBackgroundColor(Color.BLACK);
			linearborder.setBackgroundColor(Color.BLACK);
			mytxtview.setTextColor(Color.WHITE);
			firstTxt.setTextColor(Color.WHITE);
			btncenter.setTextColor(Color.WHITE);
		}
		
		float fontsize=Utility.getFontSize(activity);
		mytxtview.setTextSize(fontsize);
	}

	
	
	/**
	 * Saves the current page with a one-based chapter; a return value above zero counts as
	 * success.
	 */
	private void addBookMark()
	{
		long l=GetAddValues.writeOnLocal(db,bookmarkid,bookmarkword,mypageno,chapterno+1);
		if(l>0){
			Toast.makeText(context, "Bookmark has been added successfully",4000).show();
		}else{
			Toast.makeText(context, "Error on inserting bookmark, try again",4000).show();
		}
		
	}
	
	
	/**
	 * When true, readPage only recolours the sponsor text through addLayout(0) instead of
	 * re-attaching the panel; readPage and onload reset it to false after each render.
	 */
	public static boolean changeday_font=false;
	static Typeface typeFace=null;
	
	static Account acc=new Account();
	
	/**
	 * Shows the title card. It detaches the media panel, stops playback, hides the body views,
	 * centres firstTxt over a tiled background and shows a counter of the form 1/(sections-1). For
	 * example, 10 sections give "1/9". It always ends with page 1.
	 */
	public static void onload(int j)
	{
		if(vi.isShown()){
			lowestLayout.removeView(vi);
		}
		linearborder.setVisibility(View.VISIBLE);
		btncenter.setTextColor(Color.BLACK);		
		
		// The chapter border image follows the night/day flag read by changeDayNight.
		if(nightday==1){
			linearborder.setBackgroundResource(R.drawable.chapterbg);
		}else{
			linearborder.setBackgroundResource(R.drawable.chapterbg_night);
		}
		changeday_font = false;
		btnlayrel.setBackgroundColor(Color.TRANSPARENT);
		lowestLayout.setBackgroundColor(Color.TRANSPARENT);
		// The mbg resource is tiled in both directions so it fills the layout at any screen size.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),R.drawable.mbg);
		
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

		lowestLayout.setBackgroundDrawable(bitmapDrawable);
		// Playback from a body page is stopped, the player released and its reference cleared, so
		// later isPlaying checks see null.
		if(GetAddValues.mp!=null && GetAddValues.mp.isPlaying()){
			GetAddValues.stopSong();
		}
		
		
		mytxtview.setVisibility(View.GONE);
		titletext.setVisibility(View.GONE);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams .WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		if(j>=0 && j<parsedExampleDataSet.getSection().size()){

			// The title card always uses sections 0 and 1, whatever j is; the first has its "#"
			// markers removed and is followed by a blank line.
			String val =parsedExampleDataSet.getSection().get(0);
			String val1 =parsedExampleDataSet.getSection().get(1);
			if(val.contains("#")){
				val=val.replace("#","");
			}
			val=val.trim()+"\n\n";
			val1=val1.trim();
			firstTxt.setId(12345);
			firstTxt.setGravity(Gravity.CENTER);
			firstTxt.setTypeface(typeFace,Typeface.BOLD);
			firstTxt.setTextSize(30);
			firstTxt.setLayoutParams(params);
			firstTxt.setText(val+val1);

			// Adding only when not shown keeps the same TextView from being added to lowestLayout
			// twice.
			if(!firstTxt.isShown()){
				lowestLayout.addView(firstTxt);
			}
			int size = parsedExampleDataSet.getSection().size()-1;
			// On screens 320 px wide or less in portrait, the counter breaks onto
			// two lines to fit.
			if(width<=320){
				if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
					btncenter.setText("1/\n"+size);
				}else{
					btncenter.setText("1/"+size);
				}
			}else{
				btncenter.setText("1/"+size);
			}
		}
		
		mypageno=1;
		activitySwipeDetector.i = 1;
		
	}
	
	/**
	 * Renders section j. Indexes 2 and up become a heading page or a text page, and anything lower
	 * goes to onload. In both cases the page index is then recorded and the view scrolled to the
	 * top.
	 */
	public static void readPage(final int j) {
		// Scrolling happens both before and after the content changes, so the new page starts at
		// its top.
		scrview.fullScroll(ScrollView.FOCUS_UP);
		
		if (j >= 2) {
			if(GetAddValues.mp!=null && GetAddValues.mp.isPlaying()){
				GetAddValues.stopSong();
			}
			
			if(nightday==1)
			{		
				btncenter.setTextColor(Color.BLACK);				
				lowestLayout.setBackgroundColor(Color.WHITE);
				btnlayrel.setBackgroundColor(Color.WHITE);
				
				
			}
			else
			{
				btncenter.setTextColor(Color.WHITE);
				
				btnlayrel.setBackgroundColor(Color.BLACK);
				lowestLayout.setBackgroundColor(Color.BLACK);
				
			}
			mytxtview.setTypeface(typeFace);
			titletext.setTypeface(typeFace);
			linearborder.setVisibility(View.GONE);
			scrview.setVisibility(View.VISIBLE);
			titletext.setText("");
			titletext.setVisibility(View.VISIBLE);
			
			mytxtview.setText("");
			mytxtview.setVisibility(View.VISIBLE);
			
			// The counter total excludes one section, matching the "1/size" shown by onload.
			int size = parsedExampleDataSet.getSection().size()-1;
			
			if (j >= 2 && j < parsedExampleDataSet.getSection().size()) {

				if(firstTxt.isShown()){
					lowestLayout.removeView(firstTxt);
				}
			
				String val= parsedExampleDataSet.getSection().get(j).trim();
				
				// A "##" section is a heading. Its _id is the one-based index of the matching
				// trimmed entry in getSectionid, and setting q to the size ends the loop at the
				// first match. For example, a match at q=3 gives _id 4 and media name "5_4" in
				// chapter index 4. Without a match, _id keeps its previous value.
				if(val.contains("##")){
					
					for(int q=0;q<parsedExampleDataSet.getSectionid().size();q++){
						if(parsedExampleDataSet.getSectionid().get(q).trim().equals(val)){
							_id=q+1;
							q=parsedExampleDataSet.getSectionid().size();
						}
					}
					
					val = val.replace("##","").trim();
					titletext.setText(val.toUpperCase());
					
					// addLayout(1) attaches the panel and looks up its buttons; that must happen
					// before the listeners below are set.
					if(changeday_font){
						addLayout(0);
					}else{
						addLayout(1);
					}					
					
					btnimage.setOnClickListener(new OnClickListener() {			
						@Override
						public void onClick(View v) {				
							try {
								viewDialog(3,0);
							} catch (Exception e) {
								e.printStackTrace();
							}						
						}
					});					
					
					btnaudio.setOnClickListener(new OnClickListener() {		
						@Override
						public void onClick(View v) {				
							// The audio button always selects language 1, the English folder,
							// before loadAudio builds the path.
							acc.setChapter(j);
							Utility.setAudioLang(activity, 1);
							loadAudio(j);
						}
					});
				}else{
					
					if(vi.isShown()){
						lowestLayout.removeView(vi);
					}					
					try{
						String finaltext="";					
						// Text pages put the part before the first "#" in the title and join the
						// rest with newlines. For example, "Intro#a#b" gives the title "INTRO" and
						// the body "a\nb\n".
						if(val.contains("#")){
							String arr[]=val.split("#");

							for(int z=0;z<arr.length;z++){
								if(z==0){
									titletext.setText(arr[z].toUpperCase());
								}else{
									finaltext=finaltext+arr[z]+"\n";
								}
							}
						}else{
							finaltext=val;
						}						
						mytxtview.setText(finaltext);
						
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				if(width<=320){
					if(getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT){
						btncenter.setText(j+"/"+"\n"+size);
					}else{
						btncenter.setText(j+"/"+size);
					}
				}else{
					btncenter.setText(j+"/"+size);
				}
			}
		} else {
			onload(j);
		}
		// Both branches end here. After readPage(0), onload first sets mypageno to 1, and this
		// line then sets it to 0.
		activitySwipeDetector.i = j;
		mypageno=j;
		changeday_font=false;
		
		scrview.fullScroll(ScrollView.FOCUS_UP);
	}
	
	/**
	 * Stores the "<chapter+1>_<_id>" image name in Utility, where the wallpaper button reads it.
	 * It then looks for that PNG under IMAGE_PATH and shows it when it decodes, or downloads it
	 * when the file is missing or fails to load. The i argument (1 view, 2 save) passes straight
	 * through to GetAddValues.loading.
	 */
	private static void loadImage(int pagenumber,int i)
	{		
		String imgname=((chapterno+1)+"_"+_id);
		Utility.setImageName(activity, imgname);
		
		File imagefile=null;
		try {
			if(GetAddValues.isSdPresent()){
				boolean exists = (new File(IMAGE_PATH)).exists();
	         if (exists) {
	        	  File directory = new File(IMAGE_PATH);
	        	    imagefile = new File(directory, imgname+".png");
	           }
			}
		} catch (Exception e) {}
		try {
			// Checking connectivity first means a download is started only when checkConnectivity
			// returns 1; otherwise the user is told to check the connection.
			if(imagefile==null || !imagefile.exists()){
				if (GetAddValues.checkConnectivity() == 1) {
					GetAddValues.loading(context, chapterno, activity, pagenumber,2,i);			
				} else {
					Toast.makeText(activity,"Check your Internet connection", Toast.LENGTH_LONG).show();
				}
			}
			else{
				if(imagefile.exists()){
					bitmapOrg = GetAddValues.getImage(context,activity);
					if(bitmapOrg!=null){
						viewDialog(1, 2);
					}else if(GetAddValues.checkConnectivity()==1){
						GetAddValues.loading(context, chapterno, activity, pagenumber,2,i);						
					}else{
						Toast.makeText(activity,"Check your Internet connection", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception ex) {
			Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds the "<chapter+1>_<_id>.ogg" path in the folder chosen by the stored audio language.
	 * An existing file opens the player dialog, and a missing one starts a download (mode 3) when
	 * connectivity is 1.
	 */
	public static void loadAudio(int pagenumber)
	{
		String audioname=((chapterno+1)+"_"+_id);
		int j=Utility.getAudioLang(activity);		
		
		Utility.setAudioFile(activity, audioname);
		
		try{					
			File audiofile = null;							
			
			if(j==1){
				audiofile=new File(MEDIA_PATH+audioname+".ogg");
			}else{
				audiofile=new File(MEDIA_PATH_chinese+audioname+".ogg");
			}
			
			if(!audiofile.exists()) {					
				if (GetAddValues.checkConnectivity() == 1) {
					GetAddValues.loading(context, chapterno, activity, pagenumber,3,0);			
				} else {
					Toast.makeText(activity,"Check your Internet connection", Toast.LENGTH_LONG).show();
				}
			}else{		
				viewDialog(2, 0);
			}
		} catch (Exception ex) {
			Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * With check 0, only the sponsor text colour is refreshed. Otherwise the shared panel is
	 * centred and attached, and its buttons are fetched.
	 */
	private static void addLayout(int check)
	{
		if(check==0)
		{
			TextView tv=(TextView)activity.findViewById(R.id.txtsponsor);
			tv.setText("Sponsored by Mr. Alan R. Mercer and Family");
			if(nightday==1){
				tv.setTextColor(Color.BLACK);
			}else{
				tv.setTextColor(Color.WHITE);
			}
		}else{
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);				
			
			vi.setLayoutParams(params);
			if(!vi.isShown()){
				// The panel must be attached before the activity-level findViewById calls below,
				// because they only find views inside the window's view hierarchy.
				lowestLayout.addView(vi);
			}
			btnimage=(Button)activity.findViewById(R.id.btnviewimage);			
			btnaudio=(Button)activity.findViewById(R.id.btnplayaudio);			
			TextView tv=(TextView)activity.findViewById(R.id.txtsponsor);
			tv.setText("Sponsored by Mr. Alan R. Mercer and Family");
			if(nightday==1){
				tv.setTextColor(Color.BLACK);
			}else{
				tv.setTextColor(Color.WHITE);
			}
		}
	}
	
/**
 * Last image read by GetAddValues.getImage; the wallpaper button uses this unscaled bitmap.
 */
private static Bitmap bitmapOrg;
	@SuppressWarnings("deprecation")
	public static Dialog viewDialog(int index,int downonline)throws Exception{
		
		alert1 = new Dialog(activity,R.style.FullHeightDialog);
		final Dialog alert2=new Dialog(activity);
		
		switch(index){
		
				case 1:
					alert1.setContentView(R.layout.dialog_image);
					alert1.setCancelable(true);
					Button close=(Button) alert1.findViewById(R.id.btnclose);
					Button setwall=(Button) alert1.findViewById(R.id.btnsetwall);			
					ImageView img=(ImageView)alert1.findViewById(R.id.img_pageimage);					
					img.setDrawingCacheEnabled(true);
					if(downonline==1){
						setwall.setVisibility(View.GONE);
						img.setImageBitmap(bitmap);
					}else{
						setwall.setVisibility(View.VISIBLE);
						bitmapOrg= GetAddValues.getImage(context,activity);		
						if(bitmapOrg!=null)
						{
							int widthoriginal = bitmapOrg.getWidth();
							int heightoriginal = bitmapOrg.getHeight();
							// Swaps the stored size so height is the longer side, then scales the
							// image to a square of that length. For example, on a 480x800 screen a
							// 400x300 image gets scales 2.0 and about 2.67 and becomes 800x800.
							if(width>height){
								long temp=height;
								height=width;
								width=temp;
							}
							
							int newWidth=(int) height;
							int newHeight=(int) height;
							
							float scaleWidth = ((float) newWidth) / widthoriginal;     
							float scaleHeight = ((float) newHeight) /heightoriginal;   

							Log.d("IMAGE", scaleWidth+"  "+scaleHeight);

							Matrix matrix = new Matrix();	
							matrix.postScale(scaleWidth, scaleHeight);	
							
							Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,widthoriginal ,heightoriginal , matrix,true);	
							
					 		img.setImageBitmap(resizedBitmap);
					 		
							setwall.setOnClickListener(new OnClickListener() {				
								@Override
								public void onClick(View v) {
									// The wallpaper is set from bitmapOrg, the original decoded
									// image rather than the resized copy shown in the dialog.
									WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
									String name=Utility.getImageName(activity);
									Intent intent = new Intent("com.android.camera.action.CROP");
									Uri uri=Uri.fromFile(new File(IMAGE_PATH+name+".png"));
									intent.setDataAndType(uri , "image/*");
									intent.putExtra("crop", "true");
									intent.putExtra("aspectX", 120);
									intent.putExtra("aspectY", 120);
									intent.putExtra("outputX", 100);
									intent.putExtra("outputY", 100);
									intent.putExtra("return-data", false);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									
									
									try {
										wallpaperManager.setBitmap(bitmapOrg);
									
										} catch (IOException e) {
											e.printStackTrace();
										}
									if(alert2!=null || alert2.isShowing())
									{
										alert2.dismiss();
									}
									alert1.dismiss();
								}
							});
							
						}
						else{
							Toast.makeText(context,"Error on downloading image try again.",4000).show();
							setwall.setVisibility(View.GONE);
							img.setImageBitmap(null);
						}
					}			
					
					close.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {				
							alert1.dismiss();
							if(alert2!=null || alert2.isShowing()){
								alert2.dismiss();
							}
						}
					});
					
					 // The wrap-content size is copied into new params and applied after show(),
					 // once the dialog's window is in use.
					 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					    lp.copyFrom(alert1.getWindow().getAttributes());
					    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;	  
										
					alert1.show();
					alert1.getWindow().setAttributes(lp);
					
				break;
				
				case 2:			
					alert1.setContentView(R.layout.dialog_audio);
					alert1.setCancelable(true);
					btnplay=(Button) alert1.findViewById(R.id.btnplay);
					btnstop=(Button) alert1.findViewById(R.id.btnstop);		
					TextView txtvi=(TextView) alert1.findViewById(R.id.txttitle);
					
					// Without the audio file for the current language, the play and stop buttons
					// get no listeners and the title reads "File Not Found".
					boolean exists=GetAddValues.getAudioFiles(((chapterno+1)+"_"+_id)+".ogg",Utility.getAudioLang(activity));
					
					if(exists){				
						btnplay.setOnClickListener(new OnClickListener() {			
							@Override
							public void onClick(View v) {
								String audioname=(((chapterno+1)+"_"+_id));
									// The button's text stores the player state: "p" means ready
									// to play and "s" means playing. Each tap flips the text and
									// icon and calls play or pause.
									if(btnplay.getText().toString().trim().equals("p")){
										btnplay.setText("s");
										btnplay.setBackgroundResource(R.drawable.pause);
										GetAddValues.playSong(audioname+".ogg",activity);
									}else{
										if(btnplay.getText().toString().trim().equals("s")){
											btnplay.setText("p");
											btnplay.setBackgroundResource(R.drawable.play);
											GetAddValues.pauseSong();
										}
									}					
							}
						});
						btnstop.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Stop resets the play button to its "p" state when it shows "s",
								// so the next tap starts playback again.
								if(btnplay.getText().toString().trim().equals("s")){
									btnplay.setText("p");
									btnplay.setBackgroundResource(R.drawable.play);
								}
								GetAddValues.stopSong();
							}
						});
					}else{
						txtvi.setText("File Not Found");
					}
					
					Button close1=(Button) alert1.findViewById(R.id.btnclose);
					close1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closing the dialog also stops playback.
							GetAddValues.stopSong();
							alert1.dismiss();				
						}
					});
					 WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
			    lp1.copyFrom(alert1.getWindow().getAttributes());
			    lp1.width = WindowManager.LayoutParams.WRAP_CONTENT;
			    lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;	
					alert1.show();
					alert1.getWindow().setAttributes(lp1);

				break;
				
				case 3:
					
					// The list uses alert2. The click handler matches the item labels literally,
					// so the strings in options and in the listener must stay identical.
					alert2.setTitle("Select an option from below");		
					alert2.setContentView(R.layout.listview);
					final ListView listbg=(ListView)alert2.findViewById(android.R.id.list);	
					alert2.setCancelable(true);
					String options[]=new String[2];
					options[0]="View Image";
					options[1]="Download to SD Card";
					listbg.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, android.R.id.text1, options));
					listbg.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
					listbg.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String str=listbg.getItemAtPosition(position).toString();
							
							if(str.trim().equals("View Image"))
							{			
								// Both options call loadImage for the current page, with 1 to view
								// and 2 to save to the card.
								loadImage(mypageno,1);
								alert2.dismiss();
							}else if(str.trim().equals("Download to SD Card")){
								loadImage(mypageno,2);
								alert2.dismiss();
							}
						}					
					});

					WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
			    	lp2.copyFrom(alert2.getWindow().getAttributes());
			    	lp2.width = WindowManager.LayoutParams.WRAP_CONTENT;
			    	lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;	
						
					alert2.show();
					alert2.getWindow().setAttributes(lp2);
					
				break;
		}
		return null;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case 1:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);  
			alert.setTitle("Enter your remarks for bookmark");
			alert.setView(input);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					bookmarkword=input.getText().toString().trim();
					if(bookmarkword.equals("")){
						Toast.makeText(context, "Enter bookmark name", 4000).show();
					}else{
						
							addBookMark();
						dialog.dismiss();
					}
				}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
		});
			alert.show();
		}
		return null;
	}
	
	private void goToUrl(String url) {
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(launchBrowser);
	}

	/**
	 * Shares a fixed line of text, followed by the current page text when it is not empty.
	 */
	private void shareContent() {
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String txt="I'm reading TREASURY OF TRUTH-DHAMMAPADA  which you can download at Android App Market -link - https://market.android.com/details/?id=com.dorvator.reader\n";
		if(!mytxtview.getText().toString().equals("")){
			txt = txt+mytxtview.getText().toString().trim();
		}		
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,txt);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu1, menu);	
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnurateus:
			goToUrl("market://details?id=com.dorvator.reader");
			break;
		case R.id.mnushare:
			shareContent();
			break;
		case R.id.mnufont:	
			// The font (2) and day/night (1) dialogs receive the one-based chapter and current
			// page.
			GetAddValues.onCreateDialog(2, this, chapterno+1, context,mypageno);	
			break;
		case R.id.mnubookmark:
		{
			showDialog(1);
		}
			break;
		case R.id.mnubilling:
			// The billing dialog is stretched to the full width, with the params applied after
			// show().
			final AppMainTest donateDialog=new AppMainTest(this,R.style.FullHeightDialog);
			final WindowManager.LayoutParams lpch1 = new WindowManager.LayoutParams();
			lpch1.copyFrom(donateDialog.getWindow().getAttributes());
			lpch1.width = WindowManager.LayoutParams.MATCH_PARENT;
			lpch1.height = WindowManager.LayoutParams.WRAP_CONTENT;	  

			donateDialog.show();
			donateDialog.getWindow().setAttributes(lpch1);
			break;	
		case R.id.mnuchapters:
			// The chapter list and search screens finish this activity before starting the next
			// one.
			finish();
			final Intent myIntent3 = new Intent(this,Chapters.class);		
			startActivityForResult(myIntent3, 0);
			break;
		case R.id.mnuourapps:
			goToUrl("market://search?q=pub:Sample Apps Co");
			break;
		case R.id.mnuaboutus:
			goToUrl("http://publisher.example/dhammapada");
			break;
		case R.id.mnudaynight:	
			GetAddValues.onCreateDialog(1, this, chapterno+1, context,mypageno);
			break;
		case R.id.mnulistbook:	
			finish();
			final Intent myIntent4 = new Intent(this,Search.class);		
			startActivityForResult(myIntent4, 0);	
			break;
		default:
			
			break;
		}		
		return true;
	}
	
		
	@Override
	public void onDestroy()
	{
		// Resets the shared swipe index, so a later instance does not inherit this page.
		activitySwipeDetector.i=0;
		super.onDestroy();
	}
	
	/**
	 * Returns the Configuration orientation constant: 1 for portrait, 2 for landscape.
	 */
	public static int getScreenOrientation()
	{
	    int orientation = activity.getResources().getConfiguration().orientation;
	    return orientation;
	}
	
	/**
	 * Bar behind the navigation buttons; it is set in onCreate and recoloured by changeDayNight,
	 * onload and readPage.
	 */
	private static RelativeLayout btnlayrel;
	
	@Override
	public void onBackPressed() {
		finish();
		if(GetAddValues.mp!=null && GetAddValues.mp.isPlaying()){
			GetAddValues.stopSong();
		}
		super.onBackPressed();
	}
	
}
