package com.comm.view;

import android.content.Context;

import com.lib.view.views.DialogBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * A dialog that shows a game result, with its main area, title, retry and next items (groMain,
 * groTitle, groRetry, groNext in its layout).
 */
public class ResultDialogBase extends DialogBase {
	protected ViewNode mainItem;
	protected ViewNode titleItem;
	protected ViewNode retryItem;
	protected ViewNode nextItem;

	public ResultDialogBase(Context context, int layout, int style) {
		super(context, layout, style);
		mainItem = ViewUtil.findById(context, rootView, R.id.groMain);
		titleItem = ViewUtil.findById(context, rootView, R.id.groTitle);
		retryItem = ViewUtil.findById(context, rootView, R.id.groRetry);
		nextItem = ViewUtil.findById(context, rootView, R.id.groNext);
	}
}
