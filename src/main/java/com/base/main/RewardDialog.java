/*
 * Offers a popup whose OK button loads and shows a rewarded ad. Every way out goes through finish,
 * which plays a click and reports a code to the listener.
 */
package com.base.main;

import android.content.Context;

import com.comm.adview.RewardAdFactory;
import com.comm.init.ViewStyler;
import com.comm.view.PopupView;
import com.favor.sound.SoundManager;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * Offers a rewarded video in place of gold the player lacks.
 */
public class RewardDialog {

	private RewardDialog() {
	}

	/**
	 * Each call builds a new popup; set a listener and call prepare before showing it.
	 */
	public static Builder with(Context context) {
		return new Builder(context);
	}

	/**
	 * The listener hears 1 once the video has been watched, 0 for the dismiss area and 9 when the
	 * popup is dismissed (back key).
	 */
	public static class Builder extends PopupView {
		public interface ResultListener {
			void onResult(int result);
		}

		ResultListener listener;

		private Builder(Context context) {
			// Uses the same message layout as the shop popup.
			super(context, R.layout.dit_message, 2);
			// setup runs before any view field is touched here.
			setup();
			// Taps on the content do nothing.
			contentView.setOnClick(() -> {});
			// Closing goes through finish with close set, so the click sound and the listener come
			// before the dismiss. The watch button passes on whatever result the ad reports and
			// closes for any of them, not only 1.
			dismissView.setOnClick(() -> finish(0, true));
			// The reward ad reports 1 when the video was watched to the end.
			okButton.setOnClick(() -> RewardAdFactory.create(context).load(result -> finish(result, true)).show(true));
			// Only one action button is offered here, so the second is hidden.
			extraView.hide();
		}

		/**
		 * The listener may be null. It is told before the dismiss, so it runs while the popup is
		 * still showing.
		 */
		private void finish(int result, boolean close) {
			SoundManager.getInstance(context).playClick();
			if (listener != null) {
				listener.onResult(result);
			}
			if (close) {
				dismiss();
			}
		}

		@Override
		public void onCancel() {
			// Passes false because the popup is already being cancelled, so finish does not
			// dismiss it a second time.
			finish(9, false);
		}

		public Builder setListener(ResultListener listener) {
			this.listener = listener;
			return this;
		}

		/** Fills the texts; call before show. */
		public Builder prepare() {
			// The texts are fixed English strings, not resources; the title and OK button are then
			// set in bold.
			titleView.setText("Free Item");
			descView.setText("Watch a video to get this item.");
			okButton.setText("Watch");
			ViewStyler.getInstance(context).apply(titleView, okButton);
			return this;
		}
	}
}
