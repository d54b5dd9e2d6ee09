/*
 * Hands out the word dictionary DAO built over the app database, ready to use once returned.
 */
package com.base.cont;

import android.content.Context;

import com.base.data.DictionaryDaoFactory;
import com.lib.fram.database.DatabaseManager;

/**
 * Reaches the app's word content.
 */
public class ContentController {
	Context context;

	private ContentController(Context context) {
		this.context = context;
	}

	/**
	 * No caching: every call makes a new controller around the given context.
	 */
	public static ContentController get(Context context) {
		return new ContentController(context);
	}

	/**
	 * The word dictionary on the app's database, its table made on first use.
	 */
	public DictionaryDaoFactory.WordDao getDictionary() {
		// Each call builds a fresh DatabaseManager and connection for the factory, so callers
		// should keep the returned DAO rather than ask for it repeatedly.
		DatabaseManager db = new DatabaseManager(context);
		DictionaryDaoFactory.WordDao dao = DictionaryDaoFactory.getInstance(db, new DatabaseManager.Connection(db));
		// Called before the DAO is returned, so callers never see it uninitialised.
		dao.isInit();
		return dao;
	}
}
