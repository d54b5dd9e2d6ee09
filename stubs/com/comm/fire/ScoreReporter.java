// Stand-in for the remote score reporting service (a stand-in: no server can be reached here).
// Reported scores are kept in memory for the process.
package com.comm.fire;

import android.content.Context;

import java.util.ArrayList;

public class ScoreReporter {
	private static ScoreReporter instance;

	final ArrayList<Integer> reported = new ArrayList<>();

	public static ScoreReporter get(Context context) {
		if (instance == null) {
			instance = new ScoreReporter();
		}
		return instance;
	}

	public void report(int score) {
		reported.add(score);
	}
}
