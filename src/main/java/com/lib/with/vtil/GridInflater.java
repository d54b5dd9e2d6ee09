/*
 * Inflates copies of a layout into one container and keeps a ViewNode for each in the order added,
 * so a node's index matches its child's index. clear empties both together to keep them in step.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Inflates copies of a layout into a container and keeps their nodes in order. */
public final class GridInflater {
	final Context context;
	final ViewGroup container;
	final ArrayList<ViewUtil.ViewNode> views = new ArrayList<>();

	private GridInflater(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	public static GridInflater of(Context context, View parent, int containerId) {
		return new GridInflater(context, (ViewGroup) parent.findViewById(containerId));
	}

	public void clear() {
		container.removeAllViews();
		views.clear();
	}

	/** One copy sized width x height pixels. */
	public ViewUtil.ViewNode addCell(int layout, int width, int height) {
		// Inflating against the container without attaching gives layout params of the container's
		// type, which the next lines resize.
		View view = LayoutInflater.from(context).inflate(layout, container, false);
		view.getLayoutParams().width = width;
		view.getLayoutParams().height = height;
		return add(view);
	}

	/** Fills the container anew (a board bound again on every start), count copies of w x h px. */
	public GridInflater inflate(int layout, int count, int width, int height) {
		// Clearing first means the board never holds copies left from the last start.
		clear();
		for (int i = 0; i < count; i++) {
			addCell(layout, width, height);
		}
		return this;
	}

	/** Copies in the layout's own size. */
	public GridInflater inflate(int layout, int count) {
		// Unlike the sized form, this one appends to whatever is already there.
		for (int i = 0; i < count; i++) {
			add(LayoutInflater.from(context).inflate(layout, container, false));
		}
		return this;
	}

	private ViewUtil.ViewNode add(View view) {
		container.addView(view);
		ViewUtil.ViewNode node = new ViewUtil.ViewNode(context, view);
		views.add(node);
		return node;
	}

	public ArrayList<ViewUtil.ViewNode> getViews() {
		// Returns the live list, not a copy, so a later clear empties it too.
		return views;
	}
}
