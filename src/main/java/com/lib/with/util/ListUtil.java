/*
 * Wraps a list to find where an item sits, comparing with equals and taking the first match.
 */
package com.lib.with.util;

import java.util.List;

/**
 * List look-ups: ListUtil.of(list).indexOf(item).
 */
public class ListUtil {
	private final List<?> list;

	private ListUtil(List<?> list) {
		this.list = list;
	}

	public static ListUtil of(List<?> list) {
		return new ListUtil(list);
	}

	// -1 when the item is not in the list.
	public int indexOf(Object item) {
		return list.indexOf(item);
	}
}
