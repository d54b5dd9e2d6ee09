/*
 * Builds a popup with two purchase buttons, one per pack. A successful purchase and the dismiss
 * paths go through finish, which plays a click, reports a code to the listener and may close the
 * popup.
 */
package com.base.main;

import android.content.Context;

import com.comm.adview.PurchaseFlowFactory;
import com.comm.init.ViewStyler;
import com.comm.view.PopupView;
import com.favor.sound.SoundManager;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * The shop that opens when gold runs short: two packs bought through Google Play (inapp999 and
 * inapp1990).
 */
public class ShopDialogFactory {

	private ShopDialogFactory() {
	}

	public static ShopDialog create(Context context) {
		return new ShopDialog(context);
	}

	/**
	 * The listener hears 1 after a purchase, 0 for the dismiss area and 9 when the shop is
	 * dismissed (back key). A failed purchase shows its message and keeps the shop open.
	 */
	public static class ShopDialog extends PopupView {
		public interface Listener {
			void onClick(int which);
		}

		Listener listener;

		/**
		 * Each tap starts a fresh purchase flow object; both report back to onPurchase.
		 */
		private ShopDialog(Context context) {
			super(context, R.layout.dit_message, 2);
			setup();
			// Taps on the content do nothing.
			contentView.setOnClick(() -> {});
			dismissView.setOnClick(() -> finish(0, true));
			okButton.setOnClick(() -> PurchaseFlowFactory.create(context).purchaseInapp999(this::onPurchase));
			extraView.setOnClick(() -> PurchaseFlowFactory.create(context).purchaseInapp1990(this::onPurchase));
		}

		// The purchase flow reports 2 for a bought pack.
		private void onPurchase(int result) {
			// Any result other than 2 is dropped, so the listener hears nothing and the shop stays
			// up. Result 2 leads to finish(1, true), so the listener hears 1 and then the shop
			// closes.
			if (result == 2) {
				finish(1, true);
			}
		}

		/**
		 * The listener may be null; it is told before the dismiss.
		 */
		private void finish(int which, boolean close) {
			SoundManager.getInstance(context).playClick();
			if (listener != null) {
				listener.onClick(which);
			}
			if (close) {
				dismiss();
			}
		}

		@Override
		public void onCancel() {
			// Passes false so finish does not dismiss a popup that is already being cancelled.
			finish(9, false);
		}

		public ShopDialog setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/** Fills the texts; call before show. */
		public ShopDialog prepare() {
			titleView.setText("Shop");
			descView.setText(context.getString(R.string.mcu_do_you_want_to_buy));
			// The label is the localized buy word plus " 999"; the extra button gets " 1990" the
			// same way.
			okButton.setText(context.getString(R.string.mcu_buy) + " 999");
			extraView.setText(context.getString(R.string.mcu_buy) + " 1990");
			ViewStyler.getInstance(context).apply(titleView, okButton, extraView);
			return this;
		}
	}
}
