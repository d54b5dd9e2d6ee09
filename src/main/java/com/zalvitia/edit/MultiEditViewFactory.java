/*
 * Builds a popup with three labelled text fields, each a body label paired with an edit field, and
 * returns all three values at once. The constructor wires the panel, the dismiss area and the OK
 * button and gives all six views the theme body color. Callers then fill the labels through
 * setFields, or through setAllFields to also prefill the fields, and attach a listener. Only the
 * first field must be non-empty for OK to go through. Every exit goes through finish, which gives
 * the listener id 1 for OK, 0 for the dismiss area and 9 for onCancel, and dismisses the popup
 * only for the first two.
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

public class MultiEditViewFactory {

	private MultiEditViewFactory() {}
	
	public static MultiEditView create(Context context) {
		return new MultiEditView(context);
	}
	
	public static class MultiEditView extends PopupView {
		MultiResultListener listener;
		ViewUtil.ViewNode body1, edit1, body2, edit2, body3, edit3;
		
		public interface MultiResultListener {
			public void onResult(int id, String r1, String r2, String r3);
		}
		
		private MultiEditView(Context context) {
			super(context, R.layout.dit_edit13_3, 0);
			setup();

			// The theme is looked up once and reused for the six setTextColor calls below.
			ThemeProvider.Theme theme = ThemeProvider.get(context);
			
			// clicks on the panel itself are swallowed
			contentView.setOnClick( 
				new ViewUtil.ViewNode.ClickCallback() {@Override public void onClick() { ; }});
			// dismiss the popup window
			dismissView.setOnClick( 
				new ViewUtil.ViewNode.ClickCallback() {@Override public void onClick() { finish(0, true, null, null, null); }});
			
			extraView.hide();

			body1	= ViewUtil.findById(context, rootView, R.id.groBody1).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			edit1 = ViewUtil.findById(context, rootView, R.id.groEdit1).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			

			body2	= ViewUtil.findById(context, rootView, R.id.groBody2).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			edit2 = ViewUtil.findById(context, rootView, R.id.groEdit2).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			
			body3	= ViewUtil.findById(context, rootView, R.id.groBody3).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			edit3 = ViewUtil.findById(context, rootView, R.id.groEdit3).setTextColor(theme.getCurrentColor("theme_bodyContent"));
			
			okButton.setOnClick( 
				new ViewUtil.ViewNode.ClickCallback() {@Override public void onClick() { 
					hideKeyboard();
					String r1 = edit1.getText();
					// Only edit1 is checked: with edit1 holding "a" and edit2 empty, finish(1,
					// ...) still runs and the listener gets "a" plus whatever edit2 and edit3
					// hold.
					if (StringUtil.isNotEmpty(r1)) {
						String r2 = edit2.getText();
						String r3 = edit3.getText();
						finish(1, true, r1, r2, r3);	
					} else {
						LogUtil.make(context,ResourceUtil.getString(context, R.string.mcu_please_enter_a_value)).show();
					}
				}});

			// The styler gets the title, the three labels and the OK button, but none of the edit
			// fields.
			ViewStyler.getInstance(context).apply(titleView).apply( body1).apply( body2).apply( body3).apply( okButton);
		}

		//-----------------------------------------------------------------
		private void finish(int id, boolean ui, String r1, String r2, String r3) {
			SoundManager.getInstance(context).playClick();
			// A null listener is allowed; the sound and the dismissal still happen.
			if (listener!=null) listener.onResult(id, r1, r2, r3); 
			if (ui) { 
				dismiss();
				hideKeyboard();
			}
		}
		@Override
		public void onCancel() { finish(9, false, null, null, null); }

		//-----------------------------------------------------------------
		public MultiEditView setListener(MultiResultListener lx) { listener = lx; return this; }
		
		/**
		 * szButton becomes the OK button's label. Focus goes to the first field, the required one.
		 */
		public MultiEditView setFields(String szTitle, String szButton, String szb1, String szb2, String szb3) {
			titleView.setText(szTitle);
			okButton.setText(szButton);
			body1.setText(szb1);
			body2.setText(szb2);
			body3.setText(szb3);
			focus(edit1);
			return this;
		}
		
		public MultiEditView setAllFields(String szTitle, String szButton, String szb1, String szb2, String szb3, String r1, String r2, String r3) {
			// setFields runs first, so the labels and the focus on edit1 are set before the fields
			// are prefilled.
			setFields(szTitle, szButton, szb1, szb2, szb3);
			// All three values are written as given, even empty ones, whereas EditView's
			// setContent skips an empty input.
			edit1.setText(r1);
			edit2.setText(r2);
			edit3.setText(r3);
			return this;
		}

	}

}
