/*
 * Tests one int against a list of candidates by plain equality.
 */
package com.lib.with.util;

/**
 * IntMatcher.of(value).isAnyOf(1, 2, 3) is true when value is one of the given ints.
 */
public class IntMatcher {
	private final int value;

	private IntMatcher(int value) {
		this.value = value;
	}

	public static IntMatcher of(int value) {
		return new IntMatcher(value);
	}

	public boolean isAnyOf(int... values) {
		// With no candidates the loop never runs and the answer is false.
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}
}
