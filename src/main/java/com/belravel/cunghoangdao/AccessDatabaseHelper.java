/*
 * Creates the three-table schema on the first open of the database: saved stories, their
 * categories, and the links between the two. createDataBase lets a caller trigger that creation
 * early. The version is 1, and onUpgrade leaves existing tables as they are.
 */
package com.belravel.cunghoangdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens the local database of saved stories. getStoryById reads "SELECT *" by index, so the
 * columns of stories keep this order.
 */
public class AccessDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "truyen_ngan.db";
	private static final int DB_VERSION = 1;
	private Context context;

	public AccessDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE stories (id INTEGER PRIMARY KEY, intro_img TEXT, title TEXT,"
				+ " tacgia TEXT, content TEXT, vote INTEGER, is_voted INTEGER)");
		// Neither types nor stories_types declares a key, so nothing in the schema itself keeps
		// duplicate rows out.
		db.execSQL("CREATE TABLE types (id INTEGER, title TEXT, intro_img TEXT)");
		db.execSQL("CREATE TABLE stories_types (type_id INTEGER, story_id INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Opening the database creates it, through onCreate, when it isn't there yet.
	public void createDataBase() throws IOException {
		// Only the file's presence is checked; an existing file is opened later as it is.
		if (!context.getDatabasePath(DB_NAME).exists()) {
			getWritableDatabase();
		}
	}
}
