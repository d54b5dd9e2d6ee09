/*
 * Keeps two ints so their order can be read later as a sign.
 */
package com.lib.with.util;

/**
 * Compares two ints for sorting: IntCompare.of(a, b).result() is negative, 0 or positive.
 */
public class IntCompare {
	private final int a;
	private final int b;

	private IntCompare(int a, int b) {
		this.a = a;
		this.b = b;
	}

	public static IntCompare of(int a, int b) {
		return new IntCompare(a, b);
	}

	public int result() {
		// Integer.compare cannot overflow as a - b can: of(Integer.MIN_VALUE, 1) stays negative.
		return Integer.compare(a, b);
	}
}
