/*
 * GameSession treats Start, UserInput and GameHint as playing, and the three End states as
 * finished.
 */
package com.solvetro.alpha;

/**
 * The states a game moves through: Create shows the start button, Start binds a new board,
 * UserInput and GameHint take input, and EndTime, EndClear and EndFail end the game.
 */
public enum GameState {
	Create, Start, UserInput, GameHint, EndTime, EndClear, EndFail
}
