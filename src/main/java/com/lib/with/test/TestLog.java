/*
 * Joins any values with single spaces and logs them as one debug line.
 */
package com.lib.with.test;

import android.util.Log;

/**
 * Trace lines of the offline puzzle tools.
 */
public class TestLog {
	private TestLog() {
	}

	public static void log(Object... parts) {
		StringBuilder line = new StringBuilder();
		for (Object part : parts) {
			// Whether a space is added depends on the line built so far, so an empty first part
			// adds no space before the next; null parts print as "null".
			line.append(line.length() == 0 ? "" : " ").append(part);
		}
		Log.d("TestLog", line.toString());
	}
}
