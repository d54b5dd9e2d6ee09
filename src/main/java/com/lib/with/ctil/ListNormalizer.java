/*
 * Copies the given texts into a new list, optionally trimming each one and optionally sorting the
 * copy.
 */
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Makes a new list of texts, trimmed and/or sorted, leaving the given list as it is.
 */
public class ListNormalizer {
	private final ArrayList<String> items;

	private ListNormalizer(ArrayList<String> items) {
		this.items = items;
	}

	public static ListNormalizer of(ArrayList<String> items) {
		return new ListNormalizer(items);
	}

	public ArrayList<String> normalize(boolean trim, boolean sort) {
		ArrayList<String> result = new ArrayList<>();
		for (String item : items) {
			// A null item throws when trim is on.
			result.add(trim ? item.trim() : item);
		}
		if (sort) {
			// Runs after trimming, so " b" and "a" come out as "a", "b"; the order is String's
			// natural, case-sensitive order.
			Collections.sort(result);
		}
		return result;
	}
}
