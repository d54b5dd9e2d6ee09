/*
 * Joins any number of values with single spaces and writes them as one debug line under a fixed
 * tag; write and printTable both end up in print.
 */
package com.lib.with.util;

import android.util.Log;

/**
 * Debug output to the log, the values joined by spaces.
 */
public class DebugLog {
	private static final String TAG = "DebugLog";

	private DebugLog() { }

	public static void print(Object... values) {
		StringBuilder line = new StringBuilder();
		// A null value is appended as "null", and a call with no values logs an empty line.
		for (Object value : values) {
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(value);
		}
		Log.d(TAG, line.toString());
	}

	// A record line of a report.
	public static void write(Object... values) {
		print(values);
	}

	public static void printTable(String title, Object table) {
		print(title + "\n" + table);
	}
}
