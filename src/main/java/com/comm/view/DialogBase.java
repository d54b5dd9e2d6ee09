/*
 * Extends the library dialog and, on request, binds the five bar views from its layout by id into
 * protected fields for subclasses.
 */
package com.comm.view;

import android.content.Context;

import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * A dialog with the app's bar: title, header button, close button and two action buttons. Its
 * layout holds groTitle, groHeader, groClose, groFirst and groSecond.
 */
public class DialogBase extends com.lib.view.views.DialogBase {
	protected ViewNode titleView;
	protected ViewNode headerButton;
	protected ViewNode closeButton;
	protected ViewNode firstButton;
	protected ViewNode secondButton;

	/**
	 * The style value is passed straight to the library dialog.
	 */
	public DialogBase(Context context, int layout, int style) {
		super(context, layout, style);
	}

	/**
	 * All five fields stay null until this runs, so subclasses must call it before using them. It
	 * reads rootView, so it needs the layout already in place.
	 */
	public void initBar() {
		titleView = ViewUtil.findById(context, rootView, R.id.groTitle);
		headerButton = ViewUtil.findById(context, rootView, R.id.groHeader);
		closeButton = ViewUtil.findById(context, rootView, R.id.groClose);
		firstButton = ViewUtil.findById(context, rootView, R.id.groFirst);
		secondButton = ViewUtil.findById(context, rootView, R.id.groSecond);
	}
}
