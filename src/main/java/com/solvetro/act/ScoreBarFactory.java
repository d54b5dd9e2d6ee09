package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ThemeProvider;
import com.comm.init.ViewStyler;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.RankManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class ScoreBarFactory {

	private ScoreBarFactory() {
	}

	public static ScoreBarView create(Context context, ViewGroup root) {
		return new ScoreBarView(context, root);
	}

	/**
	 * Bar that shows the score text; the color is the theme variant keyed by textKey and
	 * registered with ViewStyler.
	 */
	public static class ScoreBarView extends ViewBase {

		public interface Listener {
			void onChoice(int choice);
		}

		Listener listener;
		ViewNode scoreLabel;
		GameEvent state;

		String textKey = "w";

		private ScoreBarView(Context context, ViewGroup root) {
			super(context, root, R.layout.game_bar);
			scoreLabel = ViewUtil.findById(context, root,
					R.id.groScore)
					.setTextColor(ThemeProvider.get(context)
							.getColor("theme_text", textKey));

			ViewStyler.getInstance(context).apply(scoreLabel);
		}

		private void notifyListener(int choice) {
			if (listener != null) {
				listener.onChoice(choice);
			}
		}

		public ScoreBarView setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Only stores the state; nothing is redrawn.
		 */
		public ScoreBarView setState(GameEvent state) {
			this.state = state;
			return this;
		}

		/**
		 * The label keeps its old text until RankManager calls onRankText for key 4. The
		 * what argument is not used.
		 */
		public ScoreBarView bindScore() {

			RankManager.create(context)
					.startRanking(RankManager.RANK_TYPE_4,
							new RankManager.RankBoard.RankTextListener() {

								@Override
								public void onRankText(int what,
										String bestText) {
									scoreLabel.setText(bestText);
								}
							});
			return this;
		}
	}
}
