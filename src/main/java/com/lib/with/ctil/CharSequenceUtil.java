/*
 * Wraps one string for index access and masking; letterAt gives a String for callers that compare
 * text, and mask keeps only the length.
 */
package com.lib.with.ctil;

/**
 * Character access on one text.
 */
public class CharSequenceUtil {
	private final String text;

	private CharSequenceUtil(String text) {
		this.text = text;
	}

	public static CharSequenceUtil of(String text) {
		return new CharSequenceUtil(text);
	}

	public char charAt(int index) {
		return text.charAt(index);
	}

	/** The character at index as a one-letter string. */
	public String letterAt(int index) {
		// The index must lie in 0..length-1; on "abc", index 1 gives "b". Indexing is by UTF-16
		// unit.
		return text.substring(index, index + 1);
	}

	/** The text with every character hidden behind '*'. */
	public String mask() {
		// "abc" gives "***"; an empty text gives "".
		return "*".repeat(text.length());
	}
}
