/*
 * Builds the result dialog shown after a game, with a title, score, gold, a win or lose image and
 * a reward-ad button. The constructor wires the inherited main, retry, next and title items plus
 * its own views. bindResult fills them from the game state and ProgressTracker before display.
 * Every action goes through notifyResult, which plays a click, reports a code and dismisses: 8
 * main, 1 next or the hidden gold button, 2 retry, 9 cancel.
 */
package com.solvetro.act;

import android.content.Context;

import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.comm.view.ResultDialogBase;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.ProgressTracker;
import com.favor.sound.SoundManager;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class RewardFactory {
	private RewardFactory() {
	}

	static public RewardView create(Context context) {
		return new RewardView(context);
	}

	static public class RewardView extends ResultDialogBase {
		ViewNode rankingLabel;
		ViewNode scoreLabel;
		ViewNode goldLabel;
		ViewNode adButton;
		ViewNode yesGoldButton;

		GameEvent gameState;

		RewardListener listener;

		int bonusGold;

		private RewardView(Context context) {
			super(context, R.layout.dit_reward, 2);

			// 设置窗口样式
			applyBackground();

			ThemeProvider.Theme themeProvider = ThemeProvider.get(context);

			mainItem.setOnClick(
					() -> onMainClicked());

			rankingLabel = ViewUtil.findById(context, rootView, R.id.groRanking);
			scoreLabel = ViewUtil.findById(context, rootView, R.id.groScore)
					.setTextColor(
							themeProvider.getCurrentColor("theme_bodyTitle"))
					.setSubTextColor(
							themeProvider.getCurrentColor("theme_bodyContent"));
			goldLabel = ViewUtil.findById(context, rootView, R.id.groGold)
					.setTextColor(
							themeProvider.getCurrentColor("theme_bodyTitle"))
					.setSubTextColor(
							themeProvider.getCurrentColor("theme_bodyContent"));
			// The ad button's handler reads bonusGold when the reward arrives, so bindResult must
			// have set it first.
			adButton = ViewUtil.findById(context, rootView, R.id.groAd)
					.setOnClick(
							new RewardAdHandler(
									this, context))
					.setTextColor(
							themeProvider
									.getCurrentColor("theme_bodyTitle"))
					.setSubTextColor(
							themeProvider
									.getCurrentColor(
											"theme_bodyContent"))
					.setBackgroundRes(
							themeProvider
									.getCurrentDrawable("game_end_ad"));

			retryItem.setOnClick(
					new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyResult(2, true);
						}
					});
			nextItem.setOnClick(
					new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyResult(1, true);
						}
					});

			// Starts hidden and reports 1, the same code as next.
			yesGoldButton = ViewUtil
					.findById(context, rootView, R.id.groYesGold)
					.setOnClick(
							new ViewNode.ClickCallback() {
								@Override
								public void onClick() {
									notifyResult(1, true);
								}
							}).hide();

			ViewStyler.getInstance(context).apply(titleItem, nextItem, retryItem, scoreLabel, goldLabel,
					adButton, rankingLabel, yesGoldButton);
		}

		/**
		 * The click sound plays for every code, including 9 from cancel. The listener hears the
		 * code before dismiss runs.
		 */
		private void notifyResult(int code, boolean destroy) {
			SoundManager.getInstance(context).playClick();

			// 结果
			if (listener != null) {
				listener.onAction(code);
			}

			// 退出
			if (destroy) {
				dismiss();
			}
		}

		private void onMainClicked() {
			notifyResult(8, true);
		}

		@Override
		public void onCancel() {
			notifyResult(9, true);
		}

		public RewardView setListener(RewardListener listener) {
			this.listener = listener;
			return this;
		}

		public RewardView bindResult(GameEvent gameState) {
			this.gameState = gameState;

			// Only the EndFail state turns the title into a failure. A null gameState or any other
			// state shows "Game Clear".
			String result = "Game Clear";
			if (this.gameState != null
					&& this.gameState.isState(GameState.EndFail)) {
				result = "Game Fail";
			}

			titleItem.setText(result);

			nextItem.setText("Next");
			retryItem.setText("Retry");

			// The ad offer is five times the tracker's bonus, falling back to 300 when that
			// product is 0: a bonus of 40 offers +200, and a bonus of 0 offers +300.
			// RewardAdHandler adds this amount on a successful reward.
			bonusGold = ProgressTracker.getTracker(context).getBonus() * 5;
			if (bonusGold == 0) {
				bonusGold = 300;
			}

			// The image depends on the tracker value alone, not on the state used for the title. A
			// value of 0 shows the losing cat, and anything else shows the winning one.
			if (ProgressTracker.getTracker(context).getValue() == 0) {
				// 失败
				rankingLabel.setImageResource(R.drawable.game_cat_lose);
			} else {
				rankingLabel.setImageResource(R.drawable.game_cat_win);
			}

			scoreLabel.setText("Score: " + ProgressTracker.getTracker(context).getValueText());

			// The gold line shows the plain bonus, while the ad button below shows the multiplied
			// bonusGold.
			goldLabel.setText("Gold: " + ProgressTracker.getTracker(context).getBonus());

			adButton.setText("Get x5").setSubText("+" + bonusGold);

			return this;
		}

		public interface RewardListener {
			void onAction(int action);
		}
	}
}
