/*
 * Builds a one-field text-entry popup on top of PopupView. The private constructor inflates the
 * layout, wires the panel, the dismiss area and the OK button, and applies the theme text color
 * and the styler. Callers then chain setContent, setListener and the other setters on the instance
 * that create returns. Every exit goes through finish, which plays a click, reports to the
 * listener if one is set and, for exits started from the popup's own views, dismisses it and hides
 * the keyboard.
 */
package com.zalvitia.edit;

import android.content.Context;

import com.comm.init.ThemeProvider;
import com.comm.init.ViewStyler;
import com.comm.view.PopupView;
import com.favor.sound.SoundManager;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.LogUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class EditViewFactory {

	private EditViewFactory() {}
	
	public static EditView create(Context context) {
		return new EditView(context);
	}
	
	/**
	 * The listener gets id 1 with the text on OK, 0 with null on the dismiss area, and 9 with null
	 * from onCancel.
	 */
	public static class EditView extends PopupView {
		ResultListener listener;
		ViewUtil.ViewNode editor;
		
		public interface ResultListener {
			public void onResult(int id, String szResult);
		}
		
		private EditView(Context context) {
			super(context, R.layout.dit_edit11, 0);
			setup();

			// clicks on the panel itself are swallowed
			contentView.setOnClick(()->{});
			dismissView.setOnClick(()->cancel());
			
			editor = ViewUtil.findById(context, rootView, R.id.groEdit)
					.setTextColor(ThemeProvider.get(context)
					.getCurrentColor("theme_bodyContent"));
			
			extraView.hide();
			okButton.setOnClick( 
							new ViewUtil.ViewNode.ClickCallback() {@Override public void onClick() { 
									hideKeyboard();
									String szVal = editor.getText();
									// Empty text keeps the popup open and shows only the prompt
									// message, so the listener is not called and the user can
									// retry.
									if (StringUtil.isNotEmpty(szVal)) {
										finish(1, true, szVal);	
									} else {
										LogUtil.make(context,ResourceUtil.getString(context, R.string.mcu_please_enter_a_value)).show();
									}
								}});

			ViewStyler.getInstance(context).apply(titleView).apply( descView).apply( okButton);
		}

		//-----------------------------------------------------------------
		private void finish(int id, boolean ui, String results) {
			SoundManager.getInstance(context).playClick();
			// A null listener is allowed; the click sound and the dismissal still happen.
			if (listener!=null) listener.onResult(id, results); 
			// onCancel passes ui=false, so on that path the popup is neither dismissed nor has its
			// keyboard hidden here.
			if (ui) { 
				dismiss();
				hideKeyboard();
			}
		}
		@Override
		public void onCancel() { finish(9, false, null); }
		private void cancel() { finish(0, true, null); }
		
		//-----------------------------------------------------------------
		public EditView setPadding(int x, int y) { super.applyPadding(x, y); return this; }
		public EditView setIconRes(int resId) { super.applyIcon(resId); return this; }
		public EditView setListener(ResultListener lx) { listener = lx; return this; }
		
		public EditView unbindListeners() {
			// Only descView is taken off the styler; titleView and okButton stay registered.
			ViewStyler.getInstance(context).remove( descView);
			return this;
		}
		/**
		 * szInput prefills the field. szHint shows in the empty field, and only when szInput is
		 * empty. szButton becomes the OK button's label.
		 */
		public EditView setContent(String szTitle, String szDesc, String szButton, String szInput, String szHint) {
			titleView.setText(szTitle);
			descView.setText(szDesc);
			okButton.setText(szButton);
			// A non-empty szInput wins: setContent(t, d, b, "abc", "name") fills the field with
			// abc and sets no hint.
			if (StringUtil.isNotEmpty(szInput)) editor.setText(szInput);
			else if (StringUtil.isNotEmpty(szHint)) editor.setHint(szHint);
			focus(editor);
			return this;
		}

	}

}
