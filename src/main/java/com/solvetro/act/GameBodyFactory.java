/*
 * Builds the main game screen. The constructor creates the rank, board, notes, bottom, number pad
 * and syllable sections inside the root view, rank first. bindState is the single entry point for
 * state changes. In the Create state it only adds a start button whose event calls
 * gameState.begin(), then returns. In the other states it wires listeners on Start and then pushes
 * the state to every section. Pause, resume and stop calls go to the rank section only.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.views.ViewBase;
import com.mcu.game.puzzle.sudoku.free.R;

public class GameBodyFactory {
	private GameBodyFactory() {
	}

	static public GameBodyView create(Context context, ViewGroup parentView) {
		return new GameBodyView(context, parentView);
	}

	/**
	 * Game screen that creates all sections inside root. rankSection is created before the
	 * others.
	 */
	static public class GameBodyView extends ViewBase {
		GameBoardFactory.GameBoard boardSection;
		RankBodyFactory.RankBodyView rankSection;
		BottomBar.BottomBarView bottomSection;
		UpGameBoardFactory.UpGameBoard notesSection;
		SyllableListFactory.SyllableListView syllableSection;
		SudokuGridFactory.SudokuGridView padSection;

		GameBodyListener listener;

		GameEvent gameState;

		private GameBodyView(Context context, ViewGroup parentView) {
			super(context, parentView, R.layout.game_body_0center);

			rankSection = RankBodyFactory.create(this.context, root);

			// 关联
			{
				boardSection = GameBoardFactory.create(
						this.context, root);
				notesSection = UpGameBoardFactory.create(
						this.context, root);

				bottomSection = BottomBar.create(this.context, root);

				padSection = SudokuGridFactory.create(
						this.context, root);

				syllableSection = SyllableListFactory.create(
						this.context, root);
			}
		}

		private void notifyResult(int code) {
			if (listener != null) {
				listener.onAction(code);
			}
		}

		/**
		 * Uses the gameState stored by bindState, so it can only run after bindState. The start
		 * button's event value is not inspected.
		 */
		private void handleEvent(int event) {
			gameState.begin();
		}

		public void stopRankSection() {
			rankSection.stopTracking();
		}

		public void pauseRankSection() {
			rankSection.pauseTracking();
		}

		public void resumeRankSection() {
			rankSection.resumeTracking();
		}

		public GameBodyView setListener(GameBodyListener listener) {
			this.listener = listener;
			return this;
		}

		public void bindState(GameEvent gameState) {
			this.gameState = gameState;

			// 添加执行事件
			{
				// The early return keeps the sections from receiving the Create state: they are
				// neither bound nor updated until a later bindState call with another state.
				if (gameState.isState(GameState.Create)) {
					// 创建阶段只显示开始按钮
					StartButtonFactory
							.create(context, root)
							.setListener(event -> handleEvent(
									event)).performAction(2);
					return;
				} else if (gameState.isState(GameState.Start)) {
					boardSection.bind(
							gameState,
							new GameBoardFactory.GameBoard.OnCellSelectListener() {
								@Override
								public void onCellSelected(int action) {
								}
							});

					notesSection.bind(
							gameState,
							new UpGameBoardFactory.UpGameBoard.UpCellSelectListener() {
								@Override
								public void onCellSelected(int action) {
								}
							});

					// The pad is the only section whose selection is acted on here: a chosen cell
					// is passed to boardSection.onMove. The other listeners are empty.
					padSection
							.bind(gameState,
									new SudokuGridFactory.SudokuGridView.CellListener() {
										@Override
										public void onCellSelected(
												SudokuGridFactory.SudokuCell cell) {
											// A cell selected on the grid is forwarded to
											// boardSection.
											boardSection.onMove(cell);
										}
									});

					bottomSection
							.setListener(new BottomBar.BottomBarView.BottomActionListener() {
								@Override
								public void onAction(int action) {
								}
							});

					syllableSection
							.bind(gameState,
									new SyllableListFactory.SyllableListView.Listener() {
										@Override
										public void onChoice(int action) {
										}
									});
				} else if (gameState.isState(GameState.UserInput)) {

				} else if (gameState.isState(GameState.EndTime)) {

				} else if (gameState.isState(GameState.EndFail)) {

				} else if (gameState.isState(GameState.EndClear)) {

				}
			}

			// Runs for every state except Create, including after the Start bindings above, so
			// each section sees the same gameState.
			rankSection.bindState(gameState);
			boardSection.update(gameState);
			notesSection.update(gameState);
			padSection.updateState(gameState);
			bottomSection.update(gameState);
			syllableSection.applyState(gameState);
		}

		public interface GameBodyListener {
			void onAction(int action);
		}
	}
}
