/*
 * Wraps the app's single private preferences file, named "prefs", with int and boolean reads and
 * writes.
 */
package com.comm.init;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file.
 */
public class Prefs {
	final SharedPreferences prefs;

	private Prefs(Context context) {
		// Each getInstance call makes a new wrapper, but all of them use the same file.
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static Prefs getInstance(Context context) {
		return new Prefs(context);
	}

	public int getInt(String key, int fallback) {
		// A missing key gives the fallback; a key stored with another type throws
		// ClassCastException.
		return prefs.getInt(key, fallback);
	}

	public void putInt(String key, int value) {
		// apply changes memory at once and writes to disk in the background, so a later read sees
		// the value straight away.
		prefs.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean fallback) {
		return prefs.getBoolean(key, fallback);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}
