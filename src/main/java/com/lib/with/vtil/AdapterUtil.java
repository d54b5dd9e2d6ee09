/*
 * Lets one Adapter serve both grids and lists: it reports the list's size, inflates the item
 * layout when no recycled view is offered, and hands the view, the whole list and the index to an
 * ItemBinder to fill.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** Adapters that inflate one layout per item and let a binder fill it. */
public final class AdapterUtil {
	private AdapterUtil() {
	}

	public static class Adapter extends BaseAdapter {
		public interface ItemBinder {
			void bindItem(View view, ArrayList items, int index);
		}

		final Context context;
		/**
		 * The list is held by reference, so edits to it show once the adapter is told its data
		 * changed.
		 */
		final ArrayList<?> items;
		final int itemLayout;
		final ItemBinder binder;

		public Adapter(Context context, ArrayList<?> items, int itemLayout, ItemBinder binder) {
			this.context = context;
			this.items = items;
			this.itemLayout = itemLayout;
			this.binder = binder;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an item's id changes when it moves.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view still holds another item's values, so the binder must set everything
			// it uses.
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(itemLayout, parent, false);
			binder.bindItem(view, items, position);
			return view;
		}
	}
}
