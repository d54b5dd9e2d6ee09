/*
 * Sudoku grid of nine cell views bound to the game's label cells. bind() finds the containers
 * groSudoku0 to groSudoku8, attaches each label to its container's child view and routes clicks to
 * onCellClicked. updateState reloads the labels and repaints every cell. Each SudokuCell draws
 * itself from its integer value, the memo mode setting and the current stage entry. A tap is
 * reported to the CellListener only when the game is playing, input is not locked and the cell's
 * value is positive.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.GlobalState;
import com.base.cont.SettingStore;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.score.StageManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class SudokuGridFactory {
    public static class SudokuCell extends GridCellBase {
        /**
         * Zero or less counts as empty in both update methods.
         */
        int value = 0;

        public SudokuCell(int index, int id, int parent, String value) {
            super(index, id, parent, value);
        }

        public SudokuCell updateBackground(Context context) {
            // Cells not yet bound to a view are skipped.
            if (view == null) {
                return this;
            }
            // Empty cells get a blank background; filled cells use the memo background while memo
            // mode is on.
            if (value <= 0) {
                view.setBackgroundRes(R.drawable.empty);
            } else {
                if (SettingStore.get(context).isMemoMode()) {
                    view.setBackgroundRes(R.drawable.game_sudoku_memo);
                } else {
                    view.setBackgroundRes(R.drawable.game_sudoku_back);
                }
            }
            return this;
        }

        public SudokuCell updateText(Context context) {
            if (view == null) {
                return this;
            }
            // Starts from a base look: no image or main text, and the value shown as subtext on a
            // circle.
            view.setImageResource(R.drawable.empty)
                    .setText("").setSubText("" + value).setTextColorRes(R.color.this_black)
                    .setSubBackground(R.drawable.game_sudoku_circle).setSubTextColorRes(R.color.this_black);
            // 스테이지 컨디션 점검
            StageManager.StageInfo info = StageManager
                    .getStore(context)
                    .getCurrentEntry();
            ViewUtil.ViewNode node;
            // Stages with id 3, 4 or 5 show an image named by the stage title followed by the cell
            // text; all other stages show the text itself.
            if (IntMatcher.of(info.getId())
                    .isAnyOf(3, 4, 5)) {
                view.setImageResource(ResourceUtil.get(context)
                        .getDrawableId(info.getTitle() + getText()));
                // Empty cell: the image is cleared here and the subtext below.
                if (value <= 0) {
                    node = view.setImageResource(R.drawable.empty);
                } else {
                    // A filled cell outside memo mode returns early and keeps the value circle; in
                    // memo mode the circle is cleared. So value 5 shows a subtext 5 with memo off
                    // and none with memo on.
                    if (!SettingStore.get(context).isMemoMode()) {
                        return this;
                    }
                    node = view;
                }
            } else {
                view.setText(getText());
                if (value <= 0) {
                    node = view.setText("");
                } else {
                    if (!SettingStore.get(context).isMemoMode()) {
                        return this;
                    }
                    node = view;
                }
            }
            node.setSubText("").setSubBackground(R.drawable.empty);
            return this;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public SudokuCell bindView(final ViewUtil.ViewNode view) {
            attach(view);
            return this;
        }

    }

    /**
     * 스도쿠 전용 그리드 뷰
     */
    public static class SudokuGridView extends ViewBase {
        public interface CellListener {
            void onCellSelected(SudokuCell cell);
        }

        CellListener listener = null;
        EventModule.GameEvent gameEvent = null;
        ArrayList<SudokuCell> cells = null;
        ArrayList<ViewUtil.ViewNode> cellViews = null;

        private SudokuGridView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_3sudoku);
        }

        private void notifyCell(SudokuCell cell) {
            if (listener == null) return;
            listener.onCellSelected(cell);
        }

        /**
         * Labels are fetched again from the game on each refresh, so a new list replaces the old
         * one.
         */
        private void refreshCells() {
            cells = gameEvent.getGame().getLabels();
            for (int i = 0; i < cells.size(); ++i) {
                cells.get(i).updateBackground(context).updateText(context);
            }
        }

        private void onCellClicked(int index) {
            if (gameEvent == null) return;
            // Taps notify only while playing, while input is not locked, and on cells with a
            // positive value. Empty cells are ignored.
            if (gameEvent.isPlaying()
                    && GlobalState.inputLocked == false
                    && this.cells.get(index).getValue() > 0) {
                notifyCell(this.cells.get(index));
            }
        }

        public SudokuGridView bind(EventModule.GameEvent event, CellListener listener) {
            this.listener = listener;
            this.gameEvent = event;
            this.cellViews = new ArrayList<>();
            // Exactly nine containers are made, so the label list can have at most nine entries;
            // label i is shown in container i.
            for (int i = 0; i < 9; ++i) {
                cellViews.add(ViewUtil.findByName(context, root, "groSudoku" + i)
                        .setup());
            }
            cells = gameEvent.getGame().getLabels();
            for (int i = 0; i < cells.size(); ++i) {
                // Copied to a final local so each click callback keeps its own position.
                final int index = i;
                cells.get(i).bindView(cellViews.get(i).getChild());
                cellViews.get(i).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        onCellClicked(index);
                    }
                });
            }
            return this;
        }

        /**
         * No branch does extra work; every state ends in a full repaint.
         */
        public SudokuGridView updateState(EventModule.GameEvent event) {
            gameEvent = event;
            if (event.isState(GameState.Create)) {
            } else if (event.isState(GameState.Start)) {
            } else if (event.isState(GameState.UserInput)) {
            } else if (event.isState(GameState.GameHint)) {
            } else if (event.isState(GameState.EndClear, GameState.EndFail)) {
            }
            refreshCells();
            return this;
        }
    }

    private SudokuGridFactory() {}

    public static SudokuGridView create(Context context, ViewGroup parent) {
        return new SudokuGridView(context, parent);
    }

}
