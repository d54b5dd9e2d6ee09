package com.lib.base.cont;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the stores that keep values in the app's SharedPreferences.
 */
public class PrefStore {
	protected final Context context;
	private final SharedPreferences prefs;

	public PrefStore(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
