package com.comm.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lib.view.views.DialogBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * A popup panel over a dismiss area. Its layout holds groDismiss (the area around the panel),
 * groContent (the panel) with groTitle (a TextView), groDesc, groExtra and groOk inside.
 */
public class PopupView extends DialogBase {
	protected ViewNode dismissView;
	protected ViewNode contentView;
	protected ViewNode titleView;
	protected ViewNode descView;
	protected ViewNode extraView;
	protected ViewNode okButton;

	public PopupView(Context context, int layout, int style) {
		super(context, layout, style);
	}

	public void setup() {
		dismissView = ViewUtil.findById(context, rootView, R.id.groDismiss);
		contentView = ViewUtil.findById(context, rootView, R.id.groContent);
		titleView = ViewUtil.findById(context, rootView, R.id.groTitle);
		descView = ViewUtil.findById(context, rootView, R.id.groDesc);
		extraView = ViewUtil.findById(context, rootView, R.id.groExtra);
		okButton = ViewUtil.findById(context, rootView, R.id.groOk);
	}

	/** Padding inside the panel: x left and right, y top and bottom. */
	public void applyPadding(int x, int y) {
		contentView.getView().setPadding(x, y, x, y);
	}

	/** An icon before the title. */
	public void applyIcon(int resId) {
		((TextView) titleView.getView()).setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
	}

	/** Puts the cursor in the field and opens the keyboard. */
	public void focus(ViewNode field) {
		field.getView().requestFocus();
		keyboard().showSoftInput(field.getView(), InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideKeyboard() {
		keyboard().hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	private InputMethodManager keyboard() {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
