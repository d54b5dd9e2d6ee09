/*
 * Places each layout in a given parent only once and reuses it. The parent's tag, keyed by the
 * layout id, holds the root already placed, so building again finds it instead of inflating a
 * copy.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base of the factory views: inflates a layout into the parent and keeps its root. A layout goes
 * into a parent once; views created again on the same parent (bars made anew on every game event),
 * or on the root of that same layout, share the root placed first.
 */
public class ViewBase {
	protected final Context context;
	protected final ViewGroup root;

	public ViewBase(Context context, ViewGroup parent, int layout) {
		this.context = context;
		ViewGroup placed = (ViewGroup) parent.getTag(layout);
		if (placed == null) {
			// Inflated without attaching, then added, so the parent supplies the layout params and
			// the inflated root itself is what comes back.
			placed = (ViewGroup) LayoutInflater.from(context).inflate(layout, parent, false);
			parent.addView(placed);
			parent.setTag(layout, placed);
			// Tagging the root too means a ViewBase built with that root as parent finds the root
			// itself and does not nest a second copy.
			placed.setTag(layout, placed);
		}
		this.root = placed;
	}
}
