/*
 * Joins the given integers with commas, the form IntList.parse reads back.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Writes integers as one comma-separated text, the form IntList reads.
 */
public class IntListFormatter {
	private final ArrayList<Integer> items;

	private IntListFormatter(ArrayList<Integer> items) {
		this.items = items;
	}

	public static IntListFormatter of(ArrayList<Integer> items) {
		return new IntListFormatter(items);
	}

	public String format() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			// The comma goes before every item after the first: [0,1,4] gives "0,1,4", and an
			// empty list gives "".
			sb.append(i == 0 ? "" : ",").append(items.get(i));
		}
		return sb.toString();
	}
}
