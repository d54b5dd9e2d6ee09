/*
 * Builds a message popup on PopupView from the dit_message layout. After setup, the constructor
 * wires the dismiss area, the OK button and the extra view, and each one goes through finish,
 * which plays a click, reports a choice to the listener and closes the popup. The extra view
 * starts as a hidden Cancel button; addCancel shows it and singleButton hides it again. Setters
 * return the builder, so calls can be chained.
 */
package com.zalvitia.yesno;

import android.content.Context;
import android.widget.FrameLayout;

import com.comm.init.ViewStyler;
import com.comm.view.PopupView;
import com.favor.sound.SoundManager;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * A message popup with a confirm button and, after addCancel, a cancel button.
 */
public class YesNoDialog {

	private YesNoDialog() {
	}

	public static Builder with(Context context) {
		return new Builder(context);
	}

	/**
	 * The listener hears 1 for the confirm button, 0 for cancel or the dismiss area, and 9 when the
	 * popup is dismissed (back key).
	 */
	public static class Builder extends PopupView {
		public interface Listener {
			void onResult(int choice);
		}

		Listener listener;

		protected Builder(Context context) {
			super(context, R.layout.dit_message, 2);
			setup();
			contentView.setOnClick(() -> {});
			dismissView.setOnClick(() -> finish(0, true));
			okButton.setOnClick(() -> finish(1, true));
			extraView.setOnClick(() -> finish(0, true)).setText("Cancel").hide();
			// The styler is applied after the Cancel text is set, so the title and both buttons
			// receive the same styling.
			ViewStyler.getInstance(context).apply(titleView, okButton, extraView);
		}

		/**
		 * close is false only on the onCancel path, so the back key reports 9 without this method
		 * calling dismiss itself.
		 */
		private void finish(int choice, boolean close) {
			SoundManager.getInstance(context).playClick();
			// With no listener set, the buttons still click and close.
			if (listener != null) {
				listener.onResult(choice);
			}
			if (close) {
				dismiss();
			}
		}

		@Override
		public void onCancel() {
			finish(9, false);
		}

		public Builder setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setContent(String title, String text) {
			// The confirm label defaults to "OK".
			return setContent(title, text, "OK");
		}

		public Builder setContent(String title, String text, String okLabel) {
			titleView.setText(title);
			descView.setText(text);
			okButton.setText(okLabel);
			return this;
		}

		public Builder addCancel() {
			extraView.show();
			return this;
		}

		public Builder singleButton() {
			extraView.hide();
			return this;
		}

		/** Where the panel sits on the screen, e.g. Gravity.BOTTOM (80). */
		public Builder setGravity(int gravity) {
			((FrameLayout.LayoutParams) contentView.getView().getLayoutParams()).gravity = gravity;
			// requestLayout makes the changed gravity take effect on the next layout pass.
			contentView.getView().requestLayout();
			return this;
		}
	}
}
