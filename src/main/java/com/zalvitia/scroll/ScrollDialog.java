package com.zalvitia.scroll;

import android.content.Context;

import com.comm.init.ViewStyler;
import com.comm.view.PopupView;
import com.favor.sound.SoundManager;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * A popup for a long text, which scrolls, with an OK button.
 */
public class ScrollDialog {

	private ScrollDialog() {
	}

	public static Builder with(Context context) {
		return new Builder(context);
	}

	/**
	 * The listener hears 1 for OK, 0 for the dismiss area and 9 when the popup is dismissed (back
	 * key).
	 */
	public static class Builder extends PopupView {
		public interface Listener {
			void onResult(int choice);
		}

		Listener listener;

		private Builder(Context context) {
			super(context, R.layout.dit_message, 2);
			setup();
			contentView.setOnClick(() -> {});
			dismissView.setOnClick(() -> finish(0, true));
			okButton.setOnClick(() -> finish(1, true)).setText("OK");
			extraView.hide();
			ViewStyler.getInstance(context).apply(titleView, okButton);
		}

		private void finish(int choice, boolean close) {
			SoundManager.getInstance(context).playClick();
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
			titleView.setText(title);
			descView.setText(text);
			return this;
		}
	}
}
