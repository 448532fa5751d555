/*
 * Stores section text, bookmarks and section ids in static maps and a list, so every instance
 * shares them. Setters add or replace entries, and getters return the live collections. Each
 * instance also carries a date string, which compareTo uses to order instances.
 */
package com.dorvator.reader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Dhammapada_Content {
	static SimpleDateFormat FORMATTER = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
	private static Map<Integer, String> mp_bookmark = new HashMap<Integer, String>();
	private static Map<Integer, String> mp_section = new HashMap<Integer, String>();
	private static ArrayList<String> my_sectionid = new ArrayList<String>();

	private String extractedString = null;
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Map<Integer, String> getSection() {
		return mp_section;
	}

	public void setSection(int sec_id, String secval) {
		// put replaces the text of an id that is already present.
		mp_section.put(sec_id, secval);
	}

	public Map<Integer, String> getBookMark() {
		return mp_bookmark;
	}

	public void setBookMark(int book_id, String bookmark) {
		mp_bookmark.put(book_id, bookmark);
	}

	public ArrayList<String> getSectionid() {
		return my_sectionid;
	}

	public void setSectionid(String secid) {
		my_sectionid.add(secid);
	}

	public String toString() {
		return "ExtractedString = " + this.extractedString
			 + "\nExtractedInt = ";
	}

	public int hashCode() {
		return 0;
	}

	public boolean equals(Object obj) {
		return obj == this;
	}

	/**
	 * A null argument makes this instance sort after it. Otherwise the dates, read with FORMATTER,
	 * are compared in reverse, so the newer instance comes first. Dates that FORMATTER cannot read
	 * are compared in reverse string order.
	 */
	public int compareTo(Dhammapada_Content another) {
		if (another == null)
			return 1;
		// sort descending by date
		try {
			return FORMATTER.parse(another.date).compareTo(FORMATTER.parse(date));
		} catch (ParseException e) {
			return another.date.compareTo(date);
		}

	}
}
