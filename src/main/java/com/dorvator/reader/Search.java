/*
 * Lists the bookmarks stored in the SQLite database and opens the reader at a bookmark's chapter
 * and page when a row is tapped. onCreate opens SqliteFile and calls loadBookMarks, which turns
 * every cursor row into a map bound to the row layout. Tapping a row passes the row's chapter and
 * page, in the map's text form, to gotoPage. The options menu can either delete all bookmarks,
 * which also empties the list, or reload them.
 */
package com.dorvator.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Search extends Activity
{


	static String[] namesaudio;
	ListView list;
	ParsedExampleDataSet parsedExampleDataSet = new ParsedExampleDataSet();
	private SqliteFile db;
	/**
	 * This is static so that gotoPage can show its error toast with the context captured in
	 * onCreate.
	 */
	private static Context context = null;
	private static TextView titletext = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.bookcontent);

		 list = (ListView) findViewById(R.id.listbookmark);
		 titletext= (TextView) findViewById(R.id.txtTitleboomark);
		 
		 titletext.setText("Bookmarks");
		 
		 try {
			  db = new SqliteFile(this);
			  
		
		} catch (Exception ex) {

		}
		 
		 context =  getBaseContext();
		 loadBookMarks();
	}
	
	private void gotoPage(String st){
		String chap_no;
		String page_no;
		// The tapped row arrives as the text form of a HashMap. These characters are removed
		// before JSONObject reads it, and only the chapter and pageno keys it finds are used.
		st = st.replace("/", "");
		st = st.replace(":", "");
		st = st.replace("@", "");
		st = st.replace("-", "");
		st = st.replace(" ", "");
		st = st.replace(".", "");
		st = st.replace("#", "");
		try{
			JSONObject json_data = new JSONObject(st);
			chap_no = json_data.getString("chapter");
			page_no = json_data.getString("pageno");
			chap_no = chap_no.trim();
			page_no = page_no.trim();
			
			 Intent i = new Intent(this, SelectFilterActivity.class);
			  //send the chapter and page to the next activity
			  
			  i.putExtra("value", 30);
			  // The reader receives "chapter_page" together with value 30; for example, chapter
			  // "3" and pageno "12" give "3_12".
			  i.putExtra("chapter", chap_no + "_" + page_no);
			  startActivity(i);
			
			
		}
		
		catch(Exception ef){
			// Any parse or lookup failure, such as a missing chapter key, is shown as a toast, and
			// no screen is opened.
			Toast.makeText(context, ef.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		
	}
	
	private  Boolean loadBookMarks() {
		Boolean actloadbook = false;
		 try
		    {
			 
			 ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			 HashMap<String, String> map = new HashMap<String, String>(); 
			  
		     db.open();
		     Cursor c = db.getBookmarks(); 
		      
		     // An empty table only changes the title. The list keeps its adapter and the method
		     // returns false, which clearbookmarks relies on.
		     if(c.getCount() <= 0){
		    	titletext.setText("Bookmarks - No Bookmars");
		    	actloadbook = false;
		     }else{
		      String bookword;
		      String chapter;
		      String datetime;
		      String page;
		      titletext.setText("Bookmarks");
		      // startManagingCursor ties the cursor to the activity's lifecycle.
		      startManagingCursor(c);
		      if(c.moveToFirst())
		      {
		      do{
		    	  
		    	  // Column 2 holds the bookmarked word, 3 its time, 4 the page and 5 the chapter.
		    	  // The map keys below must match the adapter's from-array.
		    	  bookword = c.getString(2);
		    	  datetime = c.getString(3);
		    	  page = c.getString(4);
		    	  chapter = c.getString(5);
		    	  
		    	 map = new HashMap<String, String>(); 
				 map.put("bookword", bookword.trim()); 
				 map.put("datetime", datetime.trim()); 
				 map.put("chapter", chapter.trim()); 
				 map.put("pageno", page.trim()); 
				 mylist.add(map); 
		    	  
		   		}while (c.moveToNext()); 
				}

			 list = (ListView)findViewById(R.id.listbookmark);

			// Each key is shown in the view at the same position of the to-array; for example,
			// "pageno" goes to txtpageno.
			SimpleAdapter mSchedule = new SimpleAdapter(this, mylist,
	                 R.layout.bookmark_rows,
	                 new String[] {"bookword", "datetime", "chapter", "pageno"},
	                 new int[] {R.id.txtbookword, R.id.txtdatetime, R.id.txtchapter, R.id.txtpageno});

			list.setAdapter(mSchedule);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				  @Override
				  public void onItemClick(
	      AdapterView<?> parent, final View view,
	      int position, 
	      long id) {
				   // Only the chapter and page go on, so a remark holding "," "=" or "{" cannot break
				   // the text form.
				   HashMap<?, ?> row = (HashMap<?, ?>) list.getItemAtPosition(position);
				   final String st = "{chapter=" + row.get("chapter") + ",pageno=" + row.get("pageno") + "}";
				   
				   	gotoPage(st);

	  }

	});
		    	actloadbook = true;
	    }
		     // The cursor and database are closed on both branches, while an exception closes only
		     // the database. A closed cursor left to the activity would be requeried on restart.
		     stopManagingCursor(c);
		     c.close();
		     db.close();
		    }
		    catch (Exception e)
		    {
		      db.close();
		      Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		    }
		 
		 return actloadbook;

	}
	
	
	private void clearbookmarks(){
		 try
		    {
		     db.open();
		     db.deleteallBookMarks();
		     // After deleteallBookMarks the table is empty, so the reload returns false, and the
		     // adapter is replaced by null to clear the rows still on screen.
		     Boolean bnew =loadBookMarks() ;
		     if(bnew == false) {
		    	list = (ListView)findViewById(R.id.listbookmark);
		    	 SimpleAdapter mSchedule = null;

		    				list.setAdapter(mSchedule);
		    }
		    }
		    catch (Exception e)
		    {
		      db.close();
		    
		    }
		    db.close();
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu, menu);
    	return true;
    }	
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    
	    
	    case R.id.mnuclear:
	    	clearbookmarks();
	    	return true;
	     	
	    
	    case R.id.mnurefresh:
	    	loadBookMarks();
	    	return true;
	    default:
	        // Any other menu item is reported as handled too.
	        return true;
	    }
	}
	
	
}
