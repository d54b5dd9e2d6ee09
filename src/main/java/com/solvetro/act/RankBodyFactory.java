/*
 * Shows the player's current rank text and the game's progress text, driven by a RankManager board
 * whose timer follows the game state. bindState stops the timer on Create, restarts it with 3600
 * on Start, and pauses it on EndClear or EndFail. On EndClear it also saves the record and ends
 * the result as a win. Each bindState, and every rank change the board reports, ends in refresh.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.RankManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class RankBodyFactory {
	private RankBodyFactory() {

	}

	static public RankBodyView create(Context context, ViewGroup parentView) {
		return new RankBodyView(context, parentView);
	}

	static public class RankBodyView extends ViewBase {
		ViewNode yourRankLabel;
		ViewNode wrongTitleLabel;

		GameEvent gameState;

		RankManager.RankBoard scoreTracker;

		RankBodyListener listener;


		private RankBodyView(final Context context, ViewGroup parentView) {
			super(context, parentView, R.layout.game_body_0rank);

			// 关联
			{
				yourRankLabel = ViewUtil.findById(
						context, parentView, R.id.groYourRank);

				wrongTitleLabel = ViewUtil.findById(
						context, parentView, R.id.groWrongTitle);

				// A rank change just redraws both labels. refresh reads gameState, so this relies
				// on bindState having run before the board reports a change.
				scoreTracker = RankManager.create(
						context).setRankChangeListener(
						new RankManager.RankBoard.RankChangeListener() {
							@Override
							public void onRankChanged(int rank, String text) {
								refresh();
							}
						});


				ViewStyler.getInstance(context).apply(
						yourRankLabel, wrongTitleLabel);
			}
		}

		private void notifyResult(int code) {
			if (listener != null) {
				listener.onAction(code);
			}
		}

		public void stopTracking() {
			scoreTracker.stopTimer();
		}

		public void pauseTracking() {
			// 暂停
			scoreTracker.pauseTimer();
		}

		/**
		 * Needs a bound gameState. Once the game is finished, the timer is resumed with false.
		 */
		public void resumeTracking() {
			scoreTracker.resumeTimer(
					!gameState.isFinished());
		}

		public RankBodyView setListener(RankBodyListener listener) {
			this.listener = listener;
			return this;
		}

		public RankBodyView bindState(GameEvent gameState) {
			this.gameState = gameState;

			if (gameState.isState(GameState.Create)) {
				scoreTracker.stopTimer();
			} else if (gameState.isState(GameState.Start)) {
				scoreTracker.restartTimer(
						3600);
			} else if (gameState.isState(GameState.EndClear)) {
				scoreTracker.pauseTimer();

				// 保存记录
				scoreTracker.saveRecord();

				// 表示胜利
				gameState.getResult().end(true);
			} else if (gameState.isState(GameState.EndFail)) {
				scoreTracker.pauseTimer();
			}

			refresh();

			return this;
		}

		/**
		 * Both labels are rewritten on each call: the rank from the board and the progress text
		 * from the bound game's result.
		 */
		public void refresh() {
			yourRankLabel.setText(
					scoreTracker.getNowText());

			wrongTitleLabel.setText(
					this.gameState.getResult().getProgressText());
		}

		public interface RankBodyListener {
			void onAction(int action);
		}
	}
}
