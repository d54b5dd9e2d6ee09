/*
 * Works out what share a part is of a total, through one shared instance that holds no state.
 */
package com.lib.with.util;

/**
 * Shares of a total, in percent.
 */
public class MathUtil {
	private static final MathUtil instance = new MathUtil();

	private MathUtil() { }

	public static MathUtil getInstance() {
		return instance;
	}

	// part of total in percent: calculate(50, 20) is 40.0.
	public double calculate(int total, int part) {
		// Double division: a total of 0 gives infinity, or NaN when part is 0 as well.
		return part * 100.0 / total;
	}

	// The same, truncated: percent(10, 7) is 70; a total of 0 gives 0.
	public int percent(int total, int part) {
		return total == 0 ? 0 : part * 100 / total;
	}
}
