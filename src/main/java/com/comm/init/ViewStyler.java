/*
 * Walks a node's view tree and sets one typeface on every text view found in it.
 */
package com.comm.init;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * Gives views the app's text style: every text inside a node gets the bold typeface. remove puts
 * the plain typeface back.
 */
public class ViewStyler {
	private static final ViewStyler instance = new ViewStyler();

	private ViewStyler() {
	}

	public static ViewStyler getInstance(Context context) {
		// The context is ignored, and the same instance is always returned.
		return instance;
	}

	public ViewStyler apply(ViewNode... nodes) {
		for (ViewNode node : nodes) {
			setTypeface(node.getView(), Typeface.DEFAULT_BOLD);
		}
		return this;
	}

	public ViewStyler remove(ViewNode node) {
		// Affects only the given node's tree, like apply does.
		setTypeface(node.getView(), Typeface.DEFAULT);
		return this;
	}

	private static void setTypeface(View view, Typeface typeface) {
		// Buttons are text views, so they are covered here; views that are neither text views nor
		// groups are left alone. Groups are walked to any depth.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTypeface(group.getChildAt(i), typeface);
			}
		}
	}
}
