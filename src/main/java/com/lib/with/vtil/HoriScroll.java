/*
 * HoriScroll holds the scroll view, its row and the item layout, and build makes a Scroller that
 * fills the row and snaps after each touch. The Scroller keeps the position, the allowed range and
 * the item count. When the finger lifts, it works out the nearest allowed item from the scroll
 * offset and scrolls there. On a change, it tells its listener the new position and the items in
 * view. Every item is taken to be as wide as the first.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of items in a HorizontalScrollView that snaps to whole items. The position is the index
 * of the first item in view.
 */
public final class HoriScroll {
	final Context context;
	final HorizontalScrollView scroll;
	final LinearLayout row;
	final int itemLayout;

	private HoriScroll(Context context, View parent, int scrollId, int rowId, int itemLayout) {
		this.context = context;
		this.scroll = (HorizontalScrollView) parent.findViewById(scrollId);
		this.row = (LinearLayout) parent.findViewById(rowId);
		this.itemLayout = itemLayout;
	}

	public static HoriScroll create(Context context, View parent, int scrollId, int rowId, int itemLayout) {
		return new HoriScroll(context, parent, scrollId, rowId, itemLayout);
	}

	public Scroller build() {
		return new Scroller(this);
	}

	public static class Scroller {
		public interface PageListener {
			void onPageSelected(int position);

			/** The indexes of the items now in view. */
			void onSelectionChanged(ArrayList<Integer> indexes);
		}

		public interface ItemBinder {
			LinearLayout bindItem(ArrayList items, int index, LinearLayout view);

			LinearLayout bindLayout(LinearLayout row);
		}

		final HoriScroll host;
		PageListener listener;
		int position, min, max, count;
		double snap;
		boolean scrollable = true;

		Scroller(HoriScroll host) {
			this.host = host;
			host.scroll.setOnTouchListener((v, event) -> {
				// Consuming the touch keeps the scroll view still while scrolling is off.
				if (!scrollable) {
					return true;
				}
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					// Posted so that it runs after the scroll view has handled the lift; returning
					// false lets the view do so.
					v.post(this::settle);
				}
				return false;
			});
		}

		/** Empties the row and goes back to the start. */
		public Scroller prepare() {
			host.row.removeAllViews();
			host.scroll.scrollTo(0, 0);
			// The listener is not told about this reset.
			position = 0;
			return this;
		}

		/**
		 * The scroller is at most maxWidth pixels wide and holds count items; a scroll moves on to
		 * the next item once snap (a part of an item's width, 0..1) of it has passed.
		 */
		public Scroller configure(int maxWidth, int count, double snap, PageListener listener) {
			host.scroll.getLayoutParams().width = maxWidth;
			host.scroll.requestLayout();
			this.count = count;
			this.snap = snap;
			this.listener = listener;
			// This resets the range to all items, so a narrower setRange must come after
			// configure.
			return setRange(0, count - 1);
		}

		public Scroller setItems(ArrayList<?> items, ItemBinder binder) {
			// The binder may return another layout to hold the items; each item is inflated
			// against it for its layout params and added after anything already there.
			LinearLayout row = binder.bindLayout(host.row);
			for (int i = 0; i < items.size(); i++) {
				LinearLayout item = (LinearLayout) LayoutInflater.from(host.context).inflate(host.itemLayout, row, false);
				row.addView(binder.bindItem(items, i, item));
			}
			return this;
		}

		public int getPosition() {
			return position;
		}

		public Scroller setRange(int min, int max) {
			this.min = min;
			this.max = max;
			return this;
		}

		public Scroller setScrollable(boolean scrollable) {
			this.scrollable = scrollable;
			return this;
		}

		// Snaps to a whole item once the finger is lifted.
		private void settle() {
			if (host.row.getChildCount() == 0) {
				return;
			}
			int width = host.row.getChildAt(0).getWidth();
			if (width == 0) {
				return;
			}
			// Example with width 100 and snap 0.3: scrollX 220 gives floor(2.9) = 2, and scrollX
			// 230 gives floor(3.0) = 3, so the next item is taken once 0.3 of an item has scrolled
			// past.
			int next = (int) Math.floor(host.scroll.getScrollX() / (double) width + 1 - snap);
			// Clamped to the range; with count 0 the range is 0..-1 and this gives 0.
			next = Math.max(min, Math.min(max, next));
			// Scrolls even when the position stays, to line the item back up.
			host.scroll.smoothScrollTo(next * width, 0);
			if (next != position) {
				position = next;
				if (listener != null) {
					listener.onPageSelected(position);
					ArrayList<Integer> inView = new ArrayList<>();
					// Example with item width 100, a scroller 250 wide, position 2 and count 10:
					// offsets 0, 100 and 200 fit, so 2, 3 and 4 are reported.
					for (int i = position; i < count && (i - position) * width < host.scroll.getWidth(); i++) {
						inView.add(i);
					}
					listener.onSelectionChanged(inView);
				}
			}
		}
	}
}
