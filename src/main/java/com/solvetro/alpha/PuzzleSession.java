/*
 * Keeps a context and the puzzle for the current stage. reset reads StageManager's current entry
 * and looks up its puzzle by id and stage, so puzzle stays null until reset first runs.
 */
package com.solvetro.alpha;

import android.content.Context;

import com.base.data.PuzzleData;
import com.solvetro.score.StageManager;

/**
 * Base of the game rules: holds the context and the puzzle of the current stage.
 */
public class PuzzleSession {
	protected Context context;
	protected PuzzleData.Puzzle puzzle;

	public PuzzleSession(Context context) {
		this.context = context;
	}

	/**
	 * Loads the puzzle of the current game (StageManager) at its current stage number.
	 */
	public void reset() {
		StageManager.StageInfo info = StageManager.getStore(context).getCurrentEntry();
		// The entry's id and stage together select one puzzle in PuzzleData.
		puzzle = PuzzleData.get().find(info.getId(), info.getStage());
	}
}
