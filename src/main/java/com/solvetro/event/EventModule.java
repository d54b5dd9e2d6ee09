/*
 * Defines GameEvent, a GameSession that ties a game controller to a body view. Every state change
 * goes through changeState or refresh, and both end in body.bindEvent, so the view always receives
 * the latest state. Actions such as start, hint, undo and advance first act on the controller or
 * the progress tracker and then push the resulting state.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GameBoardFactory;
import com.solvetro.act.GamePage;
import com.solvetro.alpha.GameSession;
import com.solvetro.alpha.GameState;
import com.solvetro.game.GameControllerFactory;
import com.solvetro.score.ProgressTracker;
import com.solvetro.score.StageManager;

/**
 * Holder for GameEvent only; the private constructor prevents instances.
 */
public class EventModule {
	private EventModule() {
	}

	/**
	 * The game event every view binds to. It holds the state and the game, moves between the
	 * states and hands every change to the body view, which passes it on to its sections:
	 * Create (start button) -> begin -> Start (new board) -> refresh -> UserInput, useHint ->
	 * GameHint -> refresh -> UserInput; endClear -> EndClear, endFail -> EndFail, fail -> EndTime;
	 * start -> Start again.
	 */
	public static class GameEvent extends GameSession {
		Context context;
		GamePage.GameBodyFactory.GameBodyView body;
		GameControllerFactory.GameController game;

		GameEvent(Context context, GamePage.GameBodyFactory.GameBodyView body) {
			this.context = context;
			this.body = body;
			// One controller is created per event and reused across restarts, because start only
			// resets it.
			this.game = GameControllerFactory.create(context);
		}

		public GameControllerFactory.GameController getGame() {
			return game;
		}

		/**
		 * The result of the game is kept by the game itself (errors, end).
		 */
		public GameControllerFactory.GameController getResult() {
			return game;
		}

		public StageManager.StageInfo getStage() {
			return StageManager.getStore(context).getCurrentEntry();
		}

		/**
		 * The selected cell, whose value is the answer a hint shows.
		 */
		public GameBoardFactory.GameCell getInfo() {
			// Scans in board order and returns the first revealed cell, or null when no cell is
			// revealed.
			for (GameBoardFactory.GameCell cell : game.getCells()) {
				if (cell.isRevealed()) {
					return cell;
				}
			}
			return null;
		}

		/**
		 * Hands the state to the body view; while playing, Start and GameHint go on to UserInput.
		 */
		public void refresh() {
			// Start and GameHint collapse to UserInput here, while Create and the end states pass
			// through unchanged; a stopped session is not moved.
			if (isPlaying()) {
				state = GameState.UserInput;
			}
			body.bindEvent(this);
		}

		public void changeState(GameState state) {
			this.state = state;
			body.bindEvent(this);
		}

		/**
		 * From the start button.
		 */
		public void begin() {
			start();
		}

		/**
		 * Every start (start button, the ending's Retry and Next) loads the current stage's puzzle
		 * into a new board.
		 */
		public void start() {
			// The reset runs before the state change, so the body binds the new board when it
			// receives Start.
			game.reset();
			changeState(GameState.Start);
		}

		public void endClear() {
			changeState(GameState.EndClear);
		}

		public void endFail() {
			changeState(GameState.EndFail);
		}

		/**
		 * The time ran out.
		 */
		public void fail() {
			changeState(GameState.EndTime);
		}

		public boolean isFinished() {
			return isState(GameState.EndTime, GameState.EndClear, GameState.EndFail);
		}

		public boolean isPaused() {
			// True in Create and in every end state as well, not only after stop.
			return !isPlaying();
		}

		/**
		 * A paid hint reveals one empty cell; the game is cleared when that fills the board.
		 */
		public void useHint() {
			game.hint();
			// The check runs after the hint, so a hint that fills the last empty cell ends the
			// game in EndClear instead of GameHint.
			if (game.isFilled()) {
				endClear();
			} else {
				changeState(GameState.GameHint);
			}
		}

		public void goBack() {
			// refresh after undo returns a GameHint or Start state to UserInput.
			game.undo();
			refresh();
		}

		/**
		 * Moves the game's progress on by one step.
		 */
		public void advance() {
			ProgressTracker.getTracker(context).advance();
			refresh();
		}
	}
}
