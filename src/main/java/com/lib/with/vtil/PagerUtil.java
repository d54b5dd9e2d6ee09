/*
 * Keeps every page in the container and makes only the current one visible. The index current
 * picks that page and survives clear, so a refilled pager reopens on the same page when it still
 * exists. Turns go through turnTo, which ignores indexes outside the pages and tells the listener
 * only of real changes.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages inflated into one container, one shown at a time; prev and next turn them. */
public final class PagerUtil {
	private PagerUtil() {
	}

	public static Pager create(Context context, View parent, int containerId, int pageLayout) {
		return new Pager(context, (ViewGroup) parent.findViewById(containerId), pageLayout);
	}

	public static class Pager {
		public interface PageChangeListener {
			void onPageChanged(int index);
		}

		final Context context;
		final ViewGroup container;
		final int pageLayout;
		PageChangeListener listener;
		int current;

		Pager(Context context, ViewGroup container, int pageLayout) {
			this.context = context;
			this.container = container;
			this.pageLayout = pageLayout;
		}

		public Pager setPageChangeListener(PageChangeListener listener) {
			this.listener = listener;
			return this;
		}

		public int getCurrent() {
			return current;
		}

		/** Back to the first page. */
		public Pager prepare() {
			current = 0;
			// The listener is not called here, nor in setItems.
			showCurrent();
			return this;
		}

		/** Drops the pages; the current index stays for the pages set next. */
		public Pager clear() {
			container.removeAllViews();
			return this;
		}

		public Pager setItems(ArrayList<?> items, AdapterUtil.Adapter.ItemBinder binder) {
			// Appends after the existing pages; call clear first to replace them.
			for (int i = 0; i < items.size(); i++) {
				View page = LayoutInflater.from(context).inflate(pageLayout, container, false);
				container.addView(page);
				binder.bindItem(page, items, i);
			}
			// Example: current 5 with 3 items becomes 2; with no items it becomes 0.
			current = Math.max(0, Math.min(current, items.size() - 1));
			showCurrent();
			return this;
		}

		public Pager prev() {
			return turnTo(current - 1);
		}

		public Pager next() {
			return turnTo(current + 1);
		}

		private Pager turnTo(int index) {
			// prev on the first page and next on the last change nothing.
			if (index >= 0 && index < container.getChildCount() && index != current) {
				current = index;
				showCurrent();
				if (listener != null) {
					listener.onPageChanged(current);
				}
			}
			return this;
		}

		private void showCurrent() {
			for (int i = 0; i < container.getChildCount(); i++) {
				// GONE takes hidden pages out of layout, so the container sizes to the page shown.
				container.getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
			}
		}
	}
}
