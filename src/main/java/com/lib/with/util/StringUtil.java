/*
 * Provides null-aware tests on strings, plus a wrapper around one text for comparing it and
 * cutting a marked span out of it.
 */
package com.lib.with.util;

import java.util.Objects;

/**
 * String tests (StringUtil.isNotEmpty, StringUtil.isSame) and edits of one string
 * (StringUtil.of(text).removeBetween(start, end)).
 */
public class StringUtil {
	private final String text;

	private StringUtil(String text) {
		this.text = text;
	}

	public static StringUtil of(String text) {
		return new StringUtil(text);
	}

	// Not null and not "".
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	// Equal text, or both null.
	public static boolean isSame(String a, String b) {
		return Objects.equals(a, b);
	}

	public boolean matches(String other) {
		return isSame(text, other);
	}

	// Cuts the first start marker and everything up to and including the next end marker
	// (to the end of the text when there is none).
	public String removeBetween(String start, String end) {
		int from = text.indexOf(start);
		if (from < 0) {
			return text;
		}
		// The search starts after the start marker, so a marker that is both start and end cannot
		// match itself.
		int to = text.indexOf(end, from + start.length());
		if (to < 0) {
			return text.substring(0, from);
		}
		// Example: "a[x]b" with "[" and "]" gives from 1 and to 3, and the result is "ab"; "a[xb"
		// gives "a".
		return text.substring(0, from) + text.substring(to + end.length());
	}
}
