/*
 * Holds the chapter and bookmark lists parsed from the book's XML in static collections, so every
 * instance reads and writes the same process-wide data. SplashScreen clears and refills them, and
 * other screens reach them through a fresh instance.
 */
package com.dorvator.reader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParsedExampleDataSet implements Comparable<ParsedExampleDataSet>
{ 
  private String extractedString = null;
  static SimpleDateFormat FORMATTER = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z"); 
  private String date;
  /**
   * This field is static, so adding through any instance appends to the one shared list, and the
   * getters return that live list.
   */
  private static ArrayList<String> maintitle=new ArrayList<String>();
  private static Map<String,String> bookmarktitle = new HashMap<String,String>();
  private static ArrayList<String> bookmark_destination=new ArrayList<String>();
	
  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  } 
	
  public  ArrayList<String> getmaintitle() {
	    return maintitle;
	  }

  public  void setmaintitle(String maintitle) {
	 
	  ParsedExampleDataSet.maintitle.add(maintitle);
	  
  } 
  
  public  Map<String,String> getBookmarkTitle() {
    return bookmarktitle;
  }

  public  void setBookmarkTitle(String id,String booktitle) {

	  // A repeated id replaces the earlier title.
	  bookmarktitle.put(id, booktitle);
} 

  public  ArrayList<String> getBookmark_Destination() {
	    return bookmark_destination;
	  }

	  public  void setBookmark_Destination(String bookmarkdesct) {
		 
		  bookmark_destination.add(bookmarkdesct);
		  
	  } 
  
  
  
  public String toString(){ 
  return "ExtractedString = " + this.extractedString +
  "n" +
  "ExtractedInt = ";
  }
  
  public boolean equals(Object aThat) {
	    return false;
	  } 
  
  public int hashCode() {
	    return 0;
	  }
  
  @Override
  public int compareTo(ParsedExampleDataSet another) {
    if (another == null) return 1;
    // sort descending
    return another.date.compareTo(date);
  }
}
