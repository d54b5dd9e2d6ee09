/*
 * Builds the hint button bar. While the bound game is playing, a click spends hint item ITEM_1
 * through HintUser. A success (state 0) records the hint on the game and reports action 1.
 * bindState stores the game, resets ignoreCount in the Create state and refreshes the button's
 * count label from the hint store.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.HintManager;
import com.solvetro.score.HintUser;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class HintBarFactory {
	private HintBarFactory() {

	}

	static public HintBar create(Context context, ViewGroup parentView) {
		return new HintBar(context, parentView);
	}

	static public class HintBar extends ViewBase {
		ViewNode hintButton;
		HintListener listener;
		GameEvent gameState;

		String defaultTheme = "w";

		boolean ignoreCount;

		private HintBar(final Context context, ViewGroup parentView) {
			super(context, parentView, R.layout.game_bar_item);

			// 关联
			{
				// Clicks before bindState, or while the game is not playing, do nothing because
				// gameState is checked first.
				hintButton = ViewUtil.findById(context, parentView, R.id.groHint)
						.setOnClick(new ViewNode.ClickCallback() {
							@Override
							public void onClick() {
								if (gameState != null && gameState.isPlaying()) {
									// 使用提示
									HintUser.create(context).useHintWithOptions(
											HintManager.ITEM_1, true, ignoreCount,
											new HintUser.HintController.ResultCallback() {
												@Override
												public void onResult(int state) {
													// Any non-zero state leaves the game and the
													// listener untouched. The count label is not
													// refreshed here but on the next bindState.
													if (state == 0) {
														gameState.useHint();
														notifyListener(1);
													}
												}
											});
								}
							}
						})
						.setTextColor(ThemeProvider.get(context).getColor(
								"theme_text", defaultTheme))
						.setImageResource(ThemeProvider.get(context).getDrawable("game_bar_hint",
								defaultTheme));

				ViewStyler.getInstance(context).apply(hintButton);
			}
		}

		private void notifyListener(int action) {
			if (listener != null) {
				listener.onAction(action);
			}
		}

		public HintBar setListener(HintListener listener) {
			this.listener = listener;
			return this;
		}

		public HintBar bindState(GameEvent gameState) {
			this.gameState = gameState;

			// ignoreCount is only set here in this class, to false on Create, and it is passed to
			// useHintWithOptions on each click.
			if (this.gameState.isState(GameState.Create)) {
				ignoreCount = false;
			}

			hintButton.setText(HintManager
					.getStore(context)
					.findItem(HintManager.ITEM_1)
					.getCountLabel());

			return this;
		}

		public interface HintListener {
			void onAction(int action);
		}
	}
}
