/*
 * Opens the app's SQLite file under a fixed name and version. onCreate and onUpgrade are empty
 * because the tables are created elsewhere, and Connection gives each caller the writable database
 * of the helper it wraps.
 */
package com.lib.fram.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Its tables are made by each DAO on first use (BaseDao.initialize), so
 * there is nothing to create or upgrade here.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	public static final String NAME = "sudoku.db";
	public static final int VERSION = 1;

	public DatabaseManager(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The database a DAO and its entities work on. */
	public static class Connection {
		private final SQLiteOpenHelper helper;

		public Connection(SQLiteOpenHelper helper) {
			this.helper = helper;
		}

		public SQLiteDatabase getDatabase() {
			// Every call goes through the helper; SQLiteOpenHelper opens the database on first use
			// and hands back the already-open one after that.
			return helper.getWritableDatabase();
		}
	}
}
