/*
 * Reads a comma-separated text into a list of Integer.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * A comma-separated list of integers, such as "0,1,4,5".
 */
public class IntList {
	private final ArrayList<Integer> items = new ArrayList<>();

	private IntList() {
	}

	public static IntList parse(String text) {
		IntList list = new IntList();
		// "0,1,4,5" gives [0,1,4,5]. An empty text, or a part with spaces such as " 2", throws
		// NumberFormatException.
		for (String item : text.split(",")) {
			list.items.add(Integer.parseInt(item));
		}
		return list;
	}

	public ArrayList<Integer> asList() {
		// The internal list itself is returned, so changes to it change this IntList.
		return items;
	}
}
