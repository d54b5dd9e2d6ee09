/*
 * Wraps an Android Dialog around one inflated layout. The constructor builds the title-less dialog
 * and its content, and show() displays it. Subclasses reach their views through rootView and
 * override onCancel to react when the user cancels.
 */
package com.lib.view.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout. Style 2 makes it fill the screen; other styles keep the layout's
 * own size.
 */
public class DialogBase {
	protected final Context context;
	protected final ViewGroup rootView;
	final Dialog dialog;
	final int style;

	public DialogBase(Context context, int layout, int style) {
		this.context = context;
		this.style = style;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with no parent, so the root's own layout_width and layout_height attributes are
		// not applied.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
		dialog.setContentView(rootView);
		// Runs only when the dialog is cancelled, not on dismiss(), so closing through dismiss
		// skips onCancel.
		dialog.setOnCancelListener(d -> onCancel());
	}

	/** Clears the window's frame so the layout's own background shows. */
	public void applyBackground() {
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Back key or a touch outside. */
	public void onCancel() {
	}

	public DialogBase show() {
		dialog.show();
		// The window size is set after show(); any style other than 2 leaves the dialog sized by
		// its content.
		if (style == 2) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
