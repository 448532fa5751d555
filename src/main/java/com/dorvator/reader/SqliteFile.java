/*
 * Stores reading bookmarks in one SQLite table and offers insert, update, delete and query
 * operations on it. The inner helper creates the table the first time the database file is opened.
 * When the version number changes, it drops the table and creates it again. A caller builds the
 * object, then calls open so the writable database is kept in the db field, and then uses the row
 * methods. insertbook fetches the database itself, but the delete, query and update methods rely
 * on db already having been set by open.
 */
package com.dorvator.reader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteFile {

	////////////////////////////////////////////////////////////
	// Variables
	///////////////////////////////////////////////////////////
	private static final String TAG = "SqliteFile";

	private static final String DATABASE_NAME = "Book.db";
	
	public static final String KEY_REFID = "_id";
	private static final String TABLE_BOOKMARK = "bookmark";
	private static final String BOOKPAGE_NO = "bookpageno";
	private static final String BOOKMARK = "bookmarkword";
	private static final String BOOKMARK_ID = "bookmarkid";
	private static final String DATETIME = "datetime";
	private static final String CHAPTER_NO = "chapterno";

	private static final int DATABASE_VERSION = 1;
	/**
	 * Each row gets an auto-incrementing _id; only the date text is required, and the other
	 * columns may hold null.
	 */
	private static final String DATABASE_CREATE_BOOKMARK = "create table if not exists " +
	TABLE_BOOKMARK + " ("+KEY_REFID+" integer primary key autoincrement not null,"
	+ DATETIME+" text not null, "  
	+ BOOKMARK+" text, " + BOOKMARK_ID +" text, "+ CHAPTER_NO +" integer, "+BOOKPAGE_NO+" integer );";

	
	private final Context context;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	/**
	 * Opening through this helper runs onCreate when the database file is new and onUpgrade when
	 * DATABASE_VERSION is raised.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(DATABASE_CREATE_BOOKMARK);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Dropping first is what lets onCreate build the current schema; without it, the
			// create statement's if not exists would keep the old table, and as written every
			// stored bookmark is lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);

			onCreate(db);
		}


	}
	
	////////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////////
	public SqliteFile(Context ctx) {

		this.context = ctx;
		DBHelper = new DatabaseHelper(context);

	}

	////////////////////////////////////////////////////////////////////////
	// Open Data Base
	////////////////////////////////////////////////////////////////////////
	public SqliteFile open() throws SQLException {

		// SQLiteOpenHelper caches the database it opens, so repeated calls return the same
		// connection, and the first call is the one that triggers onCreate or onUpgrade.
		db = DBHelper.getWritableDatabase();
		return this;

	}

	
	////////////////////////////////////////////////////////////////////////
	// Close Data Base
	////////////////////////////////////////////////////////////////////////
	public void close() {
		DBHelper.close();
		db.close();
	}
	
	////////////////////////////////////////////////////////////////////////
	// Add Bookmark
	////////////////////////////////////////////////////////////////////////
	public long insertbook(String date , String word,String bookid,int pageno,int chapterno) 
	{
		// Fetching the database here lets an insert work even when open was not called first; the
		// result is the new row id.
		db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		initialValues.put(DATETIME, date);
		initialValues.put(BOOKMARK, word);
		initialValues.put(BOOKMARK_ID, bookid);
		initialValues.put(BOOKPAGE_NO, pageno);
		initialValues.put(CHAPTER_NO, chapterno);
		return db.insert(TABLE_BOOKMARK, null, initialValues);
	}

	public boolean deleteBookmarkbyID(long refid) {
		// Returns true when at least one row was removed; for example, refid 7 builds the where
		// clause _id=7.
		return db.delete(TABLE_BOOKMARK, KEY_REFID + "=" + refid, null) > 0;
	}  

	public void deleteallBookMarks()
	{
		// This clears every row but keeps the table, and AUTOINCREMENT keeps counting from the
		// highest _id used before.
		String str = "DELETE FROM "+TABLE_BOOKMARK;
		db.execSQL(str);
	}
	
	public Cursor getBookmarks() {

		// The column order here differs from getBookmarksByBookid, so readers of either cursor
		// should look columns up by name rather than by index.
		return db.query(TABLE_BOOKMARK, new String[] {KEY_REFID,BOOKMARK_ID,BOOKMARK,
				DATETIME,BOOKPAGE_NO,CHAPTER_NO}, null, null, null, null, null);

	}
	
	public Cursor getBookmarksByBookid(String bookid) {

		// bookid is passed as a bound argument; the cursor comes back empty when no bookmark has
		// that id.
		return db.query(TABLE_BOOKMARK, new String[] {KEY_REFID,DATETIME,BOOKMARK,
				BOOKMARK_ID,BOOKPAGE_NO,CHAPTER_NO},BOOKMARK_ID+" = ?", new String[]{bookid}, null, null, null);

	}
	
	public int onBookMark(int refid,String date,String bookid,String bookmark,int pageno,int chapterno)
	{
		// All five data columns are replaced. The date must not be null, because that column is
		// declared not null.
		ContentValues args = new ContentValues();
		args.put(DATETIME, date);
		args.put(BOOKMARK, bookmark);
		args.put(BOOKMARK_ID, bookid);
		args.put(BOOKPAGE_NO, pageno);
		args.put(CHAPTER_NO, chapterno);
		// Only the row whose _id equals refid is overwritten; the return value is the number of rows
		// changed, 0 when none match.
		return db.update(TABLE_BOOKMARK, args,KEY_REFID+"="+"?", new String[]{String.valueOf(refid)} );
	}

	public SQLiteDatabase getWritableDatabase() {
		return null;
	}

}
