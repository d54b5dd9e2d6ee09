/*
 * Lays out a grid of cells under groSyllFrame, sized to the game board, and animates them between
 * positions taken from the game's GameCell views. bind must be called first, because it sets the
 * state and fills the cells list that refreshCells, setMode and the helpers index. setMode picks a
 * drawable and flies each cell in from its game cell. refreshCells moves each cell to a game cell
 * chosen by the stored mode, and applyState calls it only when the game has ended cleared or
 * failed. Timings come from the shared EventCenter info.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.anim.MoveAnim;
import com.solvetro.act.GameBoardFactory.GameCell;
import com.solvetro.actgro.HoriBodyFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventCenter.EventInfo;
import com.solvetro.event.EventModule.GameEvent;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.GridInflater;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class SyllableListFactory {

	private SyllableListFactory() {
	}

	public static SyllableListView create(Context context, ViewGroup root) {
		return new SyllableListView(context, root);
	}

	public static class SyllableListView extends ViewBase {

		public interface Listener {
			void onChoice(int choice);
		}

		Listener listener;
		GameEvent state;
		EventInfo config;
		GridInflater grid;
		ArrayList<ViewNode> cells;
		ViewNode cell;
		/**
		 * Values 1, 2 and 3 select the column, row or direct mapping in refreshCells; 0 maps
		 * nothing.
		 */
		int mode;

		private SyllableListView(Context context, ViewGroup root) {
			super(context, root, R.layout.game_body_5sylllist);
			grid = GridInflater.of(context, root, R.id.groSyllFrame);
			config = EventCenter.get(context);
		}

		private void notifyListener(int choice) {
			if (listener != null) {
				listener.onChoice(choice);
			}
		}

		public SyllableListView bind(GameEvent state, Listener listener) {
			this.listener = listener;
			this.state = state;
			grid.clear();

			// Cells get smaller as the board gets wider.
			int size = 0;
			if (this.state.getGame().getSize() == 4) {
				size = 200;
			} else if (this.state.getGame().getSize() == 5) {
				size = 180;
			} else if (this.state.getGame().getSize() == 6) {
				size = 160;
			} else if (this.state.getGame().getSize() == 7) {
				size = 140;
			}

			// Adds one hidden cell per board square, e.g. width 5 with 6 rows gives 30 cells of
			// 180 by 180.
			for (int i = 0; i < state.getGame().getSize()
					* state.getGame().getRowCount(); i++) {
				grid.addCell(R.layout.game_body_5sylllist_grix, size, size)
						.hide();
			}
			cells = grid.getViews();
			return this;
		}

		public void refreshCells() {
			// This local list shadows the field: this.cells holds the grid views, while cells
			// holds the game's GameCells.
			ArrayList<GameCell> cells = state.getGame().getCells();

			for (int i = 0; i < this.cells.size(); i++) {
				GridCellBase next = null;
				if (mode == 1) {
					// In column mode, grid cell i moves to the game cell whose list index equals
					// game cell i's column index, e.g. column 2 sends it to game cell 2.
					int index = cells.get(i).getColIndex();
					next = cells.get(index);
				} else if (mode == 2) {
					int index = cells.get(i).getRowIndex();
					next = cells.get(index);
				} else if (mode == 3) {
					next = cells.get(i);
				}

				// Any other mode leaves next null, and the cell stays where it is.
				if (next != null) {
					MoveAnim.of(this.cells.get(i), i)
							.moveTo(config.getMoveToDuration(), next.getView()).pause(config.getMoveDelay())
							.start();
				}
			}
		}

		private void updateCell(int index, String newText) {
			// Refreshes the state and stops any playing sound before the delayed cell sound, then
			// sets white text on an empty background.
			state.refresh();
			SoundManager.getInstance(context).stopAll();
			SoundManager.getInstance(context).delay(config.getSoundDelay()).playCell();
			cells.get(index).setText(newText)
					.setSubText("").setTextColorRes(R.color.this_white)
					.setSubTextColorRes(R.color.this_white)
					.setBackgroundRes(R.drawable.empty);
		}

		private void animateCells(
				final ArrayList<HoriBodyFactory.Card> list) {

			for (int i = 0; i < list.size(); i++) {

				updateCell(i, list.get(i).getText());
				// Each cell starts at its card's view and moves to this.cell after the configured
				// delay and duration.
				MoveAnim.of(cells.get(i), i).from(list.get(i).getView())
						.delay(config.getMoveDelay())
						.duration(config.getMoveDuration())
						.moveTo(config.getMoveToDuration(), this.cell)
						.pause(config.getMoveDelay()).start()
						.setEndCallback(new MoveAnim.MoveBuilder.EndCallback() {
							@Override
							public void onEnd(int index) {
								if (index >= list.size() - 1) {
								}
							}
						});
			}
		}

		public SyllableListView applyState(GameEvent state) {
			this.state = state;

			// Only EndClear or EndFail trigger a refresh; Create, Start, UserInput and GameHint
			// are ruled out first.
			if (!state.isState(GameState.Create) && !state.isState(GameState.Start)
					&& !state.isState(GameState.UserInput) && !state.isState(GameState.GameHint)) {
				if (state.isState(GameState.EndClear, GameState.EndFail)) {
					refreshCells();
				}
			}

			return this;
		}

		public void setMode(int mode) {
			this.mode = mode;

			// Any other mode only stores the value.
			if (IntMatcher.of(mode).isAnyOf(1, 2, 3)) {

				// Drawable names resolved by name through ResourceUtil.
				String style = "";
				if (mode == 1) {
					style = "game_hor";
				} else if (mode == 2) {
					style = "game_ver";
				} else if (mode == 3) {
					style = "game_one";
				}

				SoundManager.getInstance(context).stopAll();

				ArrayList<GameCell> cells = state.getGame().getCells();

				// Reads game cell i for each grid cell, so the game's list must be at least as
				// long as the grid.
				for (int i = 0; i < this.cells.size(); i++) {
					this.cells.get(i).setImageResource(
							ResourceUtil.get(context).getDrawableId(style));
					MoveAnim.of(this.cells.get(i), i)
							.from(cells.get(i).getView())
							.delay(config.getMoveDelay())
							.duration(config.getMoveDuration()).start();
				}
			}
		}

	}
}
