/*
 * Wraps a string array for prefix tests, whole-array comparison and joining.
 */
package com.lib.with.util;

import java.util.Arrays;

/**
 * Tests on an array of strings: StringArrays.of(keys).startsWith(prefix).
 */
public class StringArrays {
	private final String[] items;

	private StringArrays(String[] items) {
		this.items = items;
	}

	public static StringArrays of(String[] items) {
		return new StringArrays(items);
	}

	// True when the first prefix.length items equal prefix.
	public boolean startsWith(String[] prefix) {
		// A prefix longer than the items can never match, and an empty prefix always matches.
		if (prefix.length > items.length) {
			return false;
		}
		for (int i = 0; i < prefix.length; i++) {
			// isSame lets a null entry match a null entry.
			if (!StringUtil.isSame(items[i], prefix[i])) {
				return false;
			}
		}
		return true;
	}

	public boolean sameAs(String[] other) {
		// Arrays.equals needs the same length and equal entries in the same order; two null arrays
		// count as equal.
		return Arrays.equals(items, other);
	}

	// The items joined by commas.
	public String text() {
		return String.join(",", items);
	}
}
