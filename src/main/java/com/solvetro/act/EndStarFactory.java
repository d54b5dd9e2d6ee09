/*
 * Builds the star dialog shown at a game's end. create returns an EndStarView whose constructor
 * wires the main button, the label, the star widget and the interstitial ad. Callers set a
 * listener, call setShowAds, then show. show starts the optional delayed ad, fades in the label
 * and schedules an auto-close. Every exit path goes through notifyResult, which dismisses, cancels
 * the pending auto-close and reports a code: 0 for the main button, 8 for auto-close, 9 for
 * cancel.
 */
package com.solvetro.act;

import android.content.Context;

import com.comm.adview.AdManager;
import com.comm.init.ThemeProvider;
import com.comm.view.StarViewFactory;
import com.solvetro.event.EventCenter;
import com.lib.fram.anim.AnimationBuilder;
import com.lib.view.views.DialogBase;
import com.lib.with.util.Delay;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class EndStarFactory {
	private EndStarFactory() {
	}

	static public EndStarView create(Context context) {
		return new EndStarView(context);
	}

	static public class EndStarView extends DialogBase {
		ViewNode greatLabel;
		ViewNode mainButton;

		Delay.DelayTask autoCloseTask;
		StarViewFactory.StarView starView;

		AdManager.InterstitialAd adView;

		EndStarListener listener;

		boolean showAds;

		static private double adDelay = 1.5d;

		private EndStarView(final Context context) {
			super(context, R.layout.dit_adend_star, 2);

			// 设置背景样式
			applyBackground();

			// 关联
			{
				mainButton = ViewUtil.findById(context, rootView, R.id.groMain).setOnClick(
						new ViewNode.ClickCallback() {
							@Override
							public void onClick() {
								notifyResult(0, true);
							}
						});
				greatLabel = ViewUtil.findById(context, rootView, R.id.groGreat);

				adView = AdManager.get(context);
				starView = StarViewFactory.create(context).attach(
						ViewUtil.findById(context, rootView,
								R.id.groEndStar));
			}
		}

		/**
		 * Cancelling autoCloseTask here keeps a later timer from reporting 8 after the user has
		 * already closed the dialog with 0 or 9.
		 */
		private void notifyResult(int result, boolean destroy) {
			if (destroy) {
				dismiss();
			}

			if (autoCloseTask != null) {
				autoCloseTask.cancel();
			}

			// 结果
			if (listener != null) {
				listener.onAction(result);
			}
		}

		@Override
		public void onCancel() {
			notifyResult(9, true);
		}

		public EndStarView setListener(EndStarListener listener) {
			this.listener = listener;
			return this;
		}

		public void hideAds() {
			adView.hide(null);

			starView.hide(0.1d);
		}

		/**
		 * Besides storing the flag, this shows the stars and sets the label background from the
		 * current theme, so it belongs before show. show only reads showAds to decide whether to
		 * schedule the ad.
		 */
		public EndStarView setShowAds(boolean showAds) {
			this.showAds = showAds;

			starView.show(0.1d);
			greatLabel.setBackgroundRes(ThemeProvider.get(context).getCurrentBackground());

			return this;
		}

		@Override
		public EndStarView show() {
			super.show();

			if (showAds) {
				adView.showDelayed(adDelay);
			}

			// 执行动画

			// 文字动画
			greatLabel.animate(
					AnimationBuilder.create().fadeIn(0.5d, 0d).build(),
					null);

			// Each show replaces autoCloseTask, so only the latest auto-close task can still be
			// cancelled.
			autoCloseTask = Delay.after(
					EventCenter.get(context).getAutoCloseDelay()).then(new Delay.DelayTask.DelayCallback() {
				@Override
				public void onDelay() {
					notifyResult(8, true);
				}
			});

			return this;
		}

		public interface EndStarListener {
			void onAction(int action);
		}
	}
}
