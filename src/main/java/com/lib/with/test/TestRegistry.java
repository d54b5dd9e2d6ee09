/*
 * Counts register() calls in one process-wide instance and logs each running number.
 */
package com.lib.with.test;

import android.util.Log;

/**
 * Counts the puzzle checks run by the offline tools.
 */
public class TestRegistry {
	private static final TestRegistry instance = new TestRegistry();
	private int count;

	private TestRegistry() {
	}

	public static TestRegistry get() {
		return instance;
	}

	public void register() {
		// The count starts at 0, so the first call logs "test #1".
		count++;
		Log.i("TestRegistry", "test #" + count);
	}
}
