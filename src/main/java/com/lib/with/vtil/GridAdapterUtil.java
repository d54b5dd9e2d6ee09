/*
 * Finds a GridView inside a parent view and wires it up: setItems gives the list and column count,
 * bind makes the adapter, and setOnItemClick reports taps by index. setItems must come before
 * bind, since bind hands the list held at that moment to the new adapter.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

/** Fills a GridView from a list. */
public final class GridAdapterUtil {
	private GridAdapterUtil() {
	}

	public static GridBinder create(Context context, View parent, int gridId, int itemLayout) {
		return new GridBinder(context, (GridView) parent.findViewById(gridId), itemLayout);
	}

	public static class GridBinder {
		public interface ItemClickListener {
			void onItemClick(int index);
		}

		final Context context;
		final GridView grid;
		final int itemLayout;
		/**
		 * Starts empty, so bind before setItems shows an empty grid.
		 */
		ArrayList<?> items = new ArrayList<>();

		GridBinder(Context context, GridView grid, int itemLayout) {
			this.context = context;
			this.grid = grid;
			this.itemLayout = itemLayout;
		}

		public GridBinder setOnItemClick(final ItemClickListener listener) {
			// Only the position reaches the listener; it matches the index in items.
			grid.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position));
			return this;
		}

		public GridBinder setItems(ArrayList<?> items, int columns) {
			this.items = items;
			grid.setNumColumns(columns);
			return this;
		}

		public GridBinder bind(AdapterUtil.Adapter.ItemBinder binder) {
			grid.setAdapter(new AdapterUtil.Adapter(context, items, itemLayout, binder));
			return this;
		}
	}
}
