/*
 * Lets callers pass the parent typed as View. setViewType can stretch the shared root to fill that
 * parent.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewBase whose parent is handed over as a plain View (a fragment's layout).
 */
public class InflatedView extends ViewBase {

	public InflatedView(Context context, View parent, int layout) {
		// A parent that is not a ViewGroup throws ClassCastException here.
		super(context, (ViewGroup) parent, layout);
	}

	/** Type 1 makes the root fill its parent; other types keep the layout's own size. */
	public InflatedView setViewType(int type) {
		if (type == 1) {
			// Changes the shared root's LayoutParams in place, so every view object sharing that
			// root gets the new size; requestLayout makes it take effect.
			root.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			root.requestLayout();
		}
		return this;
	}
}
