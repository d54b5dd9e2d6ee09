/*
 * Process-wide static switches; being mutable, a change made at run time lasts until the process
 * ends.
 */
package com.base.cont;

/**
 * Build switches: debug opens the stage screen from the stage label and gives free items; the
 * help movie plays while movieEnabled.
 */
public class GameConfig {
	public static boolean debug = false;
	public static boolean movieEnabled = true;

	private GameConfig() {
	}
}
