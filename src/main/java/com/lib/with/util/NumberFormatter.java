/*
 * Keeps every number as a double and renders it with US separators, either as a whole number or
 * with a set count of decimals.
 */
package com.lib.with.util;

import java.util.Locale;

/**
 * Numbers as display text: NumberFormatter.of(1200).format() is "1,200",
 * NumberFormatter.of(12.5).toFixed(1) is "12.5".
 */
public class NumberFormatter {
	private final double value;

	private NumberFormatter(double value) {
		this.value = value;
	}

	public static NumberFormatter of(int value) {
		return new NumberFormatter(value);
	}

	public static NumberFormatter of(double value) {
		return new NumberFormatter(value);
	}

	public String format() {
		// The cast drops the fraction toward zero: 1200.9 gives "1,200".
		return String.format(Locale.US, "%,d", (long) value);
	}

	public String toFixed(int digits) {
		// digits builds the pattern: 2 gives "%.2f", so 3.14159 becomes "3.14".
		return String.format(Locale.US, "%." + digits + "f", value);
	}
}
