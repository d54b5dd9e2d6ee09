/*
 * Builds the reset button bar. A click forces the bound game into the EndFail state and then
 * reports action 0 to the listener. bindState only stores the game, and it must run before the
 * first click, because the click handler uses gameState without a check.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ThemeProvider;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class ResetBarFactory {
	private ResetBarFactory() {
	}

	static public ResetBar create(Context context, ViewGroup parentView) {
		return new ResetBar(context, parentView);
	}

	static public class ResetBar extends ViewBase {
		ViewNode resetButton;

		ResetListener listener;

		GameEvent gameState;

		String defaultTheme = "w";

		private ResetBar(final Context context, ViewGroup parentView) {
			super(context, parentView, R.layout.game_bar);

			{
				resetButton = ViewUtil.findById(context, parentView, R.id.groReset)
						.setOnClick(new ViewNode.ClickCallback() {
							@Override
							public void onClick() {
								// The state change happens before the listener hears 0, so a
								// listener that reads the game sees EndFail.
								gameState.changeState(GameState.EndFail);
								notifyListener(0);
							}
						})
						.setImageResource(ThemeProvider.get(context).getDrawable("game_bar_reset",
								defaultTheme));
			}
		}

		private void notifyListener(int action) {
			if (listener != null) {
				listener.onAction(action);
			}
		}

		public ResetBar setListener(ResetListener listener) {
			this.listener = listener;
			return this;
		}

		public ResetBar bindState(GameEvent gameState) {
			this.gameState = gameState;

			return this;
		}

		public interface ResetListener {
			void onAction(int action);
		}
	}
}
