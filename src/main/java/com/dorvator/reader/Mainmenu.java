/*
 * Builds the full-screen main menu, where four buttons open the chapter list, the bookmark screen
 * (the Search activity), the author page, or a donation dialog that fills the screen. onCreate
 * requests the no-title feature and fullscreen flags before setContentView. It then wires the
 * buttons, tiles a background bitmap behind the scroll view, and hands this activity and its base
 * context to the Account instance. onDestroy dismisses the chapter progress dialog kept in a
 * static field of GetAddValues, so the dialog does not outlive the menu.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import com.meltanix.test.AppMainTest;

public class Mainmenu extends Activity
{
	Button btnchapter, btnsearch, btnaboutauthor,btndonate;
	private Typeface typeFace = null;
	Account macc = new Account();
			public void onCreate(Bundle savedInstanceState) {
			            requestWindowFeature(Window.FEATURE_NO_TITLE);
			            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			            super.onCreate(savedInstanceState);
			            setContentView(R.layout.mainmenu);

						btnchapter = (Button) findViewById(R.id.btnchapters);
						btnsearch = (Button) findViewById(R.id.btnbookmarks);
						btnaboutauthor = (Button) findViewById(R.id.btnaboutauthor);
						btndonate = (Button) findViewById(R.id.btndonate);
						
						btnchapter.setTypeface(typeFace);
						btnsearch.setTypeface(typeFace);
						btnaboutauthor.setTypeface(typeFace);
						btndonate.setTypeface(typeFace);
						
						
						ScrollView scroll = (ScrollView) findViewById(R.id.myscroll); 
						// Scrolls back to the top so the menu opens at its first button.
						scroll.fullScroll(ScrollView.FOCUS_UP);
						
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mbg);            
						BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
						
						// REPEAT on both axes tiles the bitmap across the scroll view instead of
						// stretching one copy.
						bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

						scroll.setBackgroundDrawable(bitmapDrawable);
						
						macc.setActivity(this);
						macc.setContext(getBaseContext());
						AppRater.app_launched(this);
						btnchapter.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								Intent myIntent3 = new Intent(Mainmenu.this, Chapters.class);
								startActivityForResult(myIntent3, 0);
							}
						});

						btnsearch.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								Intent myIntent3 = new Intent(Mainmenu.this, Search.class);
								startActivityForResult(myIntent3, 0);
							}
						});

						btnaboutauthor.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								Intent myIntent3 = new Intent(Mainmenu.this, AboutAuthor.class);
								startActivityForResult(myIntent3, 0);
							}
						});
						btndonate.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								
								    final AppMainTest donateDialog = new AppMainTest(Mainmenu.this,R.style.FullHeightDialog);
								    
								    // The dialog's current window attributes are copied, and then
								    // the width and height are widened to fill the parent.
								    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
								    lp.copyFrom(donateDialog.getWindow().getAttributes());
								    lp.width = WindowManager.LayoutParams.FILL_PARENT;
								    lp.height = WindowManager.LayoutParams.FILL_PARENT;
								    
								    
								    donateDialog.show();
								    // The widened attributes are applied only after show(), so
								    // they replace whatever the dialog's window holds once it is
								    // displayed.
								    donateDialog.getWindow().setAttributes(lp);
								
							}
						});

			 }
			
			@Override
			protected void onDestroy() {
			    finish();
			    // The progress dialog is static and shared. Checking for null and isShowing skips
			    // a missing or hidden dialog, and clearing the field stops any later screen from
			    // dismissing it again.
			    if((GetAddValues.progDailogmchap!=null) && (GetAddValues.progDailogmchap.isShowing())){
			    	GetAddValues.progDailogmchap.dismiss();
			    	GetAddValues.progDailogmchap=null;
			    }

				super.onDestroy();
			}

}
