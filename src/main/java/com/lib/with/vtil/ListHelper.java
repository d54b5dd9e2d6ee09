/*
 * Finds a ListView in a parent and gives it an adapter over a list. setItems must come first,
 * since setRowBinder builds the adapter from the list held at that moment and a later setItems
 * does not reach it.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/** Fills a ListView from a list. */
public final class ListHelper {
	private ListHelper() {
	}

	public static Binder create(Context context, View parent, int listId, int rowLayout) {
		return new Binder(context, (ListView) parent.findViewById(listId), rowLayout);
	}

	public static class Binder {
		final Context context;
		final ListView list;
		final int rowLayout;
		ArrayList<?> items = new ArrayList<>();

		Binder(Context context, ListView list, int rowLayout) {
			this.context = context;
			this.list = list;
			this.rowLayout = rowLayout;
		}

		public Binder setItems(ArrayList<?> items) {
			this.items = items;
			return this;
		}

		public Binder setRowBinder(AdapterUtil.Adapter.ItemBinder binder) {
			// Each call replaces the list's adapter with a new one.
			list.setAdapter(new AdapterUtil.Adapter(context, items, rowLayout, binder));
			return this;
		}
	}
}
