/*
 * Builds the end-of-game dialog, which shows the rank or score, the gold earned, and buttons to
 * retry, go on, close or watch a reward ad. ScoreCounter.animateTo turns the score into gold and
 * stores it as the tracker's bonus. Through animateIn it later calls bindScores and then show, so
 * the labels are filled before they fade in. show blocks input by clearing interactive until the
 * gold label's fade-in ends, and notifyResult reports and dismisses only after that. The codes are
 * 0 main, 1 next, 2 retry and 9 close or cancel.
 */
package com.solvetro.act;

import android.content.Context;

import com.comm.adview.AdManager;
import com.comm.adview.RewardAdFactory;
import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.comm.view.StarViewFactory;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressTracker;
import com.solvetro.score.RankManager;
import com.favor.sound.SoundManager;
import com.lib.fram.anim.AnimationBuilder;
import com.lib.view.views.DialogBase;
import com.lib.with.util.Delay;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class EndingFactory {
	private EndingFactory() {
	}

	static public EndingView create(Context context) {
		return new EndingView(context);
	}

	static public class EndingView extends DialogBase {
		ViewNode mainButton;
		AdManager.InterstitialAd adView;

		ViewNode greatLabel;
		ViewNode rankLabel;
		ViewNode goldLabel;
		ViewNode adButton;
		ViewNode retryButton;
		ViewNode nextButton;
		ViewNode closeButton;

		StarViewFactory.StarView starView;

		EndingListener listener;

		ThemeProvider.Theme themeProvider;
		String defaultTheme = "w";

		static private double adDelay = 3.3d;

		int bonusGold;

		/**
		 * This is false from the start of show until the gold label's fade-in ends. While it is
		 * false, notifyResult drops every click and cancel without notifying or dismissing.
		 */
		boolean interactive;

		private EndingView(final Context context) {
			super(context, R.layout.gamebar_endtrans, 2);

			// 设置背景样式
			applyBackground();

			themeProvider = ThemeProvider.get(context);

			// 关联
			{
				mainButton = ViewUtil.findById(context, rootView, R.id.groMain).setOnClick(
						() -> onMainClicked());
				greatLabel = ViewUtil.findById(context, rootView, R.id.groGreat);
				rankLabel = ViewUtil.findById(context, rootView, R.id.groRank).hide();
				goldLabel = ViewUtil.findById(context, rootView, R.id.groGold).hide();
				retryButton = ViewUtil.findById(context, rootView, R.id.groRetry).hide()
						.setOnClick(() -> onRetryClicked(context));
				nextButton = ViewUtil.findById(context, rootView, R.id.groNext).hide()
						.setOnClick(() -> onNextClicked(context));
				closeButton = ViewUtil.findById(context, rootView, R.id.groClose).hide()
						.setOnClick(() -> onCloseClicked(context))
						.setBackgroundRes(themeProvider.getDrawable("dit_btn_close_ending", defaultTheme));

				adButton = ViewUtil.findById(context, rootView, R.id.groAd).hide().highlight()
						.setOnClick(() -> onAdClicked(context));

				adView = AdManager.get(context);

				// 星星样式
				starView = StarViewFactory.create(context).attach(
						ViewUtil.findById(context, rootView, R.id.groEndStar));
			}

			{
				ViewStyler.getInstance(context).apply(rankLabel, goldLabel,
						adButton, retryButton, nextButton);
			}
		}

		private void onMainClicked() {
			notifyResult(0, true);
		}

		private void onRetryClicked(final Context context) {
			SoundManager.getInstance(context).playClick();

			notifyResult(2, true);
		}

		private void onNextClicked(final Context context) {
			SoundManager.getInstance(context).playClick();

			notifyResult(1, true);
		}

		private void onCloseClicked(final Context context) {
			SoundManager.getInstance(context).playClick();

			notifyResult(9, true);
		}

		private void onAdClicked(final Context context) {
			SoundManager.getInstance(context).playClick();

			// A new reward ad is created on every click. Gold is added only from its callback, not
			// directly in this method.
			RewardAdFactory.create(context)
					// 设置回调
					.load(new RewardAdFactory.RewardAd.RewardAdCallback() {
						@Override
						public void onResult(int result) {
							// Only result 1 grants gold. bonusGold is read when the callback
							// fires, so it is the value from the latest bindScores.
							if (result == 1) {
								// 激励成功

								if (bonusGold > 0) {
									GoldManager.getInstance(context).addGold(
											bonusGold);
								}
							}
						}
					})

					// 显示广告
					.show(true);
		}

		/**
		 * The listener hears the code before dismiss runs.
		 */
		private void notifyResult(int code, boolean destroy) {
			// 结果
			if (interactive) {
				if (listener != null) {
					listener.onAction(code);
				}

				// 退出
				if (destroy) {
					dismiss();
				}
			}
		}

		@Override
		public void onCancel() {
			notifyResult(9, true);
		}

		public EndingView setListener(EndingListener listener) {
			this.listener = listener;
			return this;
		}

		public EndingView hideStars() {
			adView.hide(null);

			starView.hide(0.1d);

			return this;
		}

		/**
		 * Fills every label from ProgressTracker and the theme, and runs right before show in
		 * animateIn. The ad offer is five times the tracker's bonus, with 300 used when that
		 * product is 0: a bonus of 40 offers +200, and a bonus of 0 offers +300. The gold label
		 * itself shows the plain bonus.
		 */
		public EndingView bindScores() {
			// When the tracker reports finished, the interstitial gets setPending(true) before
			// show later calls showDelayed.
			if (ProgressTracker.getTracker(context).isFinished()) {
				adView.setPending(true);
			}

			bonusGold = ProgressTracker.getTracker(context).getBonus() * 5;
			if (bonusGold == 0) {
				bonusGold = 300;
			}

			// At rank end the label shows the share above the player, so a value of 85 reads "Top
			// 15%". Exactly 100 gets its own text instead of "Top 0%".
			if (RankManager.create(context).isRankEnd()) {
				rankLabel.setSubText("Your ranking is");

				if (ProgressTracker.getTracker(context).getValue() == 100) {
					// 100%

					rankLabel.setText("Top of the World");
				} else {
					rankLabel.setText("Top "
							+ (100 - ProgressTracker.getTracker(context).getValue()) + "%");
				}
			} else {
				rankLabel.setSubText("Your score is");
				rankLabel.setText(ProgressTracker.getTracker(context).getValueText());
			}

			starView.show(0.1d);

			goldLabel
					.setText("+" + ProgressTracker.getTracker(context).getBonus())
					.setTextColor(themeProvider.getColor("theme_bodyTitle",
							defaultTheme))
					.setSubTextColor(themeProvider.getColor("theme_bodyContent",
							defaultTheme));
			rankLabel
					.setTextColor(themeProvider.getColor("theme_bodyTitle",
							defaultTheme))
					.setTextColor(themeProvider.getColor("theme_bodyTitle",
							defaultTheme))
					.setSubTextColor(themeProvider.getColor("theme_bodyContent",
							defaultTheme));

			adButton.setText("Get x5")
					.setSubText("+" + bonusGold)
					.setTextColor(themeProvider.getColor("theme_text_reverse",
							defaultTheme))
					.setSubTextColor(themeProvider.getColor("theme_text_reverse",
							defaultTheme))
					.setBackgroundRes(themeProvider.getDrawable("game_end_ad", defaultTheme));

			retryButton.setTextColor(themeProvider.getColor(
					"theme_bodyTitle", defaultTheme));
			nextButton.setTextColor(themeProvider.getColor("theme_bodyTitle",
					defaultTheme));

			greatLabel.setBackgroundRes(themeProvider.getBackground(defaultTheme));

			closeButton.setImageResource(themeProvider.getDrawable("dit_btn_close_ending", defaultTheme));

			return this;
		}

		@Override
		public EndingView show() {
			super.show();

			// Reset on every show, so input stays blocked until this showing's gold fade-in ends.
			interactive = false;

			// Unlike EndStarView, the interstitial is scheduled on every show, using adDelay
			// (3.3).
			adView.showDelayed(adDelay);

			// 执行动画

			// 文字动画
			greatLabel.animate(
					AnimationBuilder.create().fadeIn(0.4, 0d).build(), null);

			// Each later element starts 0.4 after the previous one (0.8, 1.2, 1.6, 2, 2.4, 2.8)
			// and fades for 0.4, so they appear one by one.
			rankLabel.animate(
					AnimationBuilder.create().delay(0.8).fadeIn(0.4, 0d).build(), null);

			// Only this animation's end callback sets interactive. Clicks are therefore accepted
			// from 1.6 (delay 1.2 plus fade 0.4), before retry, next and close have started fading
			// in.
			goldLabel.animate(
					AnimationBuilder.create().delay(1.2).fadeIn(0.4, 0d).build(),
					new ViewNode.AnimationEndCallback() {
						@Override
						public boolean onEnd() {
							interactive = true;

							return false;
						}
					});

			adButton.animate(
					AnimationBuilder.create().delay(1.6).fadeIn(0.4, 0d).build(), null);

			retryButton.animate(
					AnimationBuilder.create().delay(2).fadeIn(0.4, 0d).build(), null);

			nextButton.animate(
					AnimationBuilder.create().delay(2.4).fadeIn(0.4, 0d).build(), null);

			closeButton.animate(
					AnimationBuilder.create().delay(2.8).fadeIn(0.4, 0d).build(), null);

			return this;
		}

		public ScoreCounter getCounter() {
			return new ScoreCounter();
		}

		/**
		 * Counts the end score into gold (kept as the tracker's bonus, shown as "+gold"), then
		 * brings the dialog in.
		 */
		public class ScoreCounter {
			/**
			 * The score is truncated to int before GoldManager converts it, so 87.9 counts as 87.
			 * The returned gold becomes the tracker's bonus that bindScores reads, and
			 * animateIn(1.0) waits before binding and showing.
			 */
			public ScoreCounter animateTo(double score) {
				ProgressTracker.getTracker(context).setBonus(
						GoldManager.getInstance(context).addGoldForScore((int) score));
				animateIn(1.0);
				return this;
			}
		}

		/**
		 * Nothing is shown until the delay elapses. The returned task is not kept, so this reveal
		 * cannot be cancelled from here.
		 */
		public EndingView animateIn(double duration) {
			Delay.after(
					duration)
					.then(new Delay.DelayTask.DelayCallback() {
						@Override
						public void onDelay() {
							bindScores().show();
						}
					});

			return this;
		}

		public interface EndingListener {
			void onAction(int action);
		}
	}
}
