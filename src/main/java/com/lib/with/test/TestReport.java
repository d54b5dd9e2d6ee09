/*
 * Logs tool results: kept boards at info level and failed checks at error level, with their parts
 * joined by spaces.
 */
package com.lib.with.test;

import android.util.Log;

/**
 * Results of the offline puzzle tools: a kept puzzle as its records, or a failed check.
 */
public class TestReport {
	private TestReport() {
	}

	/** Reports a board: its title (the symbols) and its records (see Records). */
	public static void record(String title, String records) {
		Log.i("TestReport", title + " " + records);
	}

	public static void fail(String message, int count, String symbols) {
		Log.e("TestReport", message + " " + count + " " + symbols);
	}
}
