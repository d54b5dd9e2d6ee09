/*
 * Checks that a list of texts has no blank entry.
 */
package com.lib.with.util;

import java.util.List;

/**
 * Tests on a list of texts: TextList.of(labels).isComplete().
 */
public class TextList {
	private final List<String> texts;

	private TextList(List<String> texts) {
		this.texts = texts;
	}

	public static TextList of(List<String> texts) {
		return new TextList(texts);
	}

	// True when every text is filled in.
	public boolean isComplete() {
		for (String text : texts) {
			// A null or "" entry fails the list; an empty list passes.
			if (!StringUtil.isNotEmpty(text)) {
				return false;
			}
		}
		return true;
	}
}
