/*
 * Holds list rows: Item wraps one final title, and ListData itself cannot be instantiated.
 */
package com.zalvitia.list;

/**
 * Rows of a list screen.
 */
public class ListData {

	private ListData() {
	}

	public static class Item {
		final String title;

		public Item(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}
}
