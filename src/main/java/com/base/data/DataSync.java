/*
 * Holds a database helper in a lazily made shared instance and opens its database on request; with
 * must be called before run.
 */
package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Brings the app's database up before a DAO initialises its table.
 */
public class DataSync {
	private static DataSync instance;
	/**
	 * Without a prior call to with this stays null, and run then throws NullPointerException.
	 */
	private SQLiteOpenHelper helper;

	private DataSync() {
	}

	public static DataSync getInstance() {
		if (instance == null) {
			instance = new DataSync();
		}
		return instance;
	}

	/**
	 * The helper is stored on the shared instance, so the last call to with wins for every caller.
	 */
	public DataSync with(SQLiteOpenHelper helper) {
		this.helper = helper;
		return this;
	}

	/**
	 * Opens (creating or upgrading when needed) the database.
	 */
	public void run() {
		helper.getWritableDatabase();
	}
}
