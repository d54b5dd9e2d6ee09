package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base of the factory views: inflates a layout into the parent and keeps its root.
 */
public class ViewBase {
	protected final Context context;
	protected final ViewGroup root;

	public ViewBase(Context context, ViewGroup parent, int layout) {
		this.context = context;
		this.root = (ViewGroup) LayoutInflater.from(context).inflate(layout, parent, false);
		parent.addView(root);
	}
}
