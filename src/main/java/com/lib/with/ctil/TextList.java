/*
 * Holds a list of texts and turns it to and from a comma-joined form.
 */
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list of texts and its comma-separated form, such as "1,2,3" (puzzle symbols, labels).
 */
public class TextList {
	private final ArrayList<String> items;

	private TextList(ArrayList<String> items) {
		this.items = items;
	}

	public static TextList of(ArrayList<String> items) {
		return new TextList(items);
	}

	public static TextList parse(String text) {
		// split drops trailing empty parts, so "1,2," gives [1,2] and asText writes "1,2" back; ""
		// gives one empty item.
		return new TextList(new ArrayList<>(Arrays.asList(text.split(","))));
	}

	public ArrayList<String> asList() {
		// The held list itself, not a copy; of() keeps the caller's list the same way.
		return items;
	}

	public String asText() {
		return String.join(",", items);
	}
}
