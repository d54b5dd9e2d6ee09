/*
 * Gives callers the puzzle data. Each call to with makes a new controller, but questions always
 * returns the one shared PuzzleData instance.
 */
package com.base.cont;

import android.content.Context;

import com.base.data.PuzzleData;

/**
 * Reaches the data the app ships.
 */
public class DataController {
	Context context;

	private DataController(Context context) {
		this.context = context;
	}

	public static DataController with(Context context) {
		return new DataController(context);
	}

	/**
	 * The question entries are the puzzles.
	 */
	public PuzzleData questions() {
		return PuzzleData.get();
	}
}
