/*
 * Holds the current game state and a stop flag that views query through isState and isPlaying;
 * nothing here clears the flag, so once stopped a session never counts as playing again.
 */
package com.solvetro.alpha;

/**
 * A game's state and what the views ask of it.
 */
public class GameSession {
	protected GameState state = GameState.Create;
	protected boolean stopped;

	public boolean isState(GameState... states) {
		// With no states passed, the loop is skipped and the result is false.
		for (GameState s : states) {
			if (state == s) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Input counts from Start until an end state, and never once the session is stopped.
	 */
	public boolean isPlaying() {
		return !stopped && isState(GameState.Start, GameState.UserInput, GameState.GameHint);
	}

	public void stop() {
		stopped = true;
	}
}
