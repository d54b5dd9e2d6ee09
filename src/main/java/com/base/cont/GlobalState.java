/*
 * One static flag shared by the input handlers for the whole process.
 */
package com.base.cont;

/**
 * While inputLocked is set, board and number pad taps are ignored.
 */
public class GlobalState {
	public static boolean inputLocked = false;

	private GlobalState() {
	}
}
