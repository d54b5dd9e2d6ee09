/*
 * Models a sudoku-style board as cells that each carry a current value, an expected answer,
 * pencil-note slots and index lists of the cells sharing their row, column and box, and draws
 * those cells into a view tree. GameBoard gives each cell one view by position, routes taps
 * through the controller's game to select a cell, and redraws every cell from the game's cell list
 * after each update. Placement checks look up peers by index in that same list, so cell positions,
 * view positions and peer indices must all agree. bind must run before update or taps, since it
 * sets the controller and the views.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.GlobalState;
import com.comm.anim.BodyAnimFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.StageManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridFactory;
import com.lib.with.gix.GridItem;
import com.lib.with.gix.GridParent;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class GameBoardFactory {

    private GameBoardFactory() {
    }

    /**
     * The only way to build a board, since its constructor is private; the container is passed on
     * as the parent inside which the board looks up its grids.
     */
    public static GameBoard create(Context context, ViewGroup groContainer) {
        return new GameBoard(context, groContainer);
    }

    /**
     * 单个数独格子。保存坐标关系与答案状态，并支持刷新显示内容。
     */
    public static class GameCell extends GridItem {
        /**
         * Expected value, compared with getValue() in verifyAnswer and isCorrect, and shown
         * instead of the value whenever answerType is not 0.
         */
        String answer;
        /**
         * Positions in the game's cell list of this cell's row peers; canPlace and
         * canPlaceDisplayed index the list passed to them with these, so each must be a valid
         * index there.
         */
        ArrayList<Integer> rowPeers = new ArrayList<>();
        ArrayList<Integer> colPeers = new ArrayList<>();
        ArrayList<Integer> boxPeers = new ArrayList<>();
        /**
         * One string per note slot, with an empty string marking an unused slot; toggleNote and
         * clearNotes index it by slot and never grow it.
         */
        ArrayList<String> notes = new ArrayList<>();
        /**
         * Chooses what updateView draws: 0 the current value, 1 the answer, 2 the answer under the
         * wrong-answer overlay, and any other value a blank cell. verifyAnswer sets 1 or 2 and
         * clearAnswer sets 1.
         */
        int answerType;
        /**
         * Set by lockAnswer, cleared by reset and carried over by copy.
         */
        boolean revealed;
        /**
         * 记录格子主反馈背景。
         * 0:空背景点击
         * 1:同步显示,数字相同
         * 2:用户点击
         * 3:同几何关系
         */
        int markType;

        public GameCell(GridParent parent) {
            super(parent);
        }

        /**
         * The grid's note count fixes how many slots the cell starts with; the GridParent
         * constructor starts with none.
         */
        public GameCell(GridFactory.Grid grid) {
            super(grid);
            // 每个笔记槽位先放一个空串。
            for (int i = 0; i < grid.getInfo().getNoteCount(); i++) {
                this.notes.add("");
            }
        }

        /**
         * Appends past the existing slots instead of filling one; copy relies on this to rebuild
         * the slot list in order.
         */
        public void addNote(String note) {
            this.notes.add(note);
        }

        /**
         * Returns the cell so calls chain, and does nothing before a view is attached. Any mark
         * type other than 1, 2 or 3, including 0, gets the empty background.
         */
        public GameCell updateBackground(Context context) {
            if (this.view == null) return this;
            this.view.setBackgroundRes(
                    this.markType == 1 ? R.drawable.game_same :
                            this.markType == 2 ? R.drawable.game_touch :
                                    this.markType == 3 ? R.drawable.game_line :
                                            R.drawable.game_empty);
            return this;
        }

        public void reset() {
            this.revealed = false;
            this.markType = 0;
        }

        public GameCell updateView(Context context) {
            if (this.view == null) return this;

            // Clears image, text, colour and foreground first so nothing from the previous draw
            // survives; this is why answer types outside 0 to 2 end up blank.
            this.view.setImageResource(R.drawable.empty).setText("").setTextColorRes(R.color.this_black).setForeground(R.drawable.empty);

            StageManager.StageInfo stage = StageManager.getStore(context).getCurrentEntry();
            // For stages 3, 4 and 5 the digit is an image whose resource name is the stage title
            // followed by the value or answer text; other stages set the text directly.
            if (IntMatcher.of(stage.getId()).isAnyOf(3, 4, 5)) {
                // 这些类型用图片显示数字
                if (this.answerType == 0) {
                    this.view.setImageResource(ResourceUtil.get(context).getDrawableId(stage.getTitle() + this.getValue()));
                    return this;
                } else if (this.answerType == 1) {
                    this.view.setImageResource(ResourceUtil.get(context).getDrawableId(stage.getTitle() + this.answer));
                    return this;
                } else if (this.answerType == 2) {
                    this.view.setImageResource(ResourceUtil.get(context).getDrawableId(stage.getTitle() + this.answer));
                } else {
                    return this;
                }
            } else {
                // 其他类型用文字显示数字
                if (this.answerType == 0) {
                    this.view.setText(this.getValue());
                    return this;
                } else if (this.answerType == 1) {
                    this.view.setText(this.answer);
                    return this;
                } else if (this.answerType == 2) {
                    this.view.setText(this.answer);
                } else {
                    return this;
                }
            }

            // Reached only for answer type 2, from either branch, so the wrong mark always sits
            // over the shown answer.
            this.view.setForeground(R.drawable.game_wrong);
            return this;
        }

        public GameCell copy() {
            // The peer lists are assigned by reference, so the copy and the source share them. The
            // view is also shared, so both cells draw into the same node. The parent constructor
            // leaves the notes empty, so the copy holds just the source's note slots.
            GameCell target = new GameCell(this.parent);
            target.setView(this.getView());
            target.setAnswerType(this.answerType);
            target.setMarkType(this.markType);
            target.setRevealed(this.revealed);
            target.setAnswerText(this.answer);
            target.setRowPeers(this.rowPeers);
            target.setBoxPeers(this.boxPeers);
            target.setColPeers(this.colPeers);
            // 逐个复制笔记。
            for (int i = 0; i < this.notes.size(); i++) {
                target.addNote(this.notes.get(i));
            }
            return target;
        }

        public int getMarkType() {
            return this.markType;
        }

        public int getAnswerType() {
            return this.answerType;
        }

        /**
         * The value canPlaceDisplayed compares: the current value for answer type 0, otherwise the
         * answer text.
         */
        public String getDisplayValue() {
            return this.answerType == 0 ? this.getValue() : this.answer;
        }

        public ArrayList<Integer> getRowPeers() {
            return this.rowPeers;
        }

        public ArrayList<Integer> getColPeers() {
            return this.colPeers;
        }

        public ArrayList<Integer> getBoxPeers() {
            return this.boxPeers;
        }

        public String getAnswer() {
            return this.answer;
        }

        public ArrayList<String> getNotes() {
            return this.notes;
        }

        /**
         * Stores the outcome in answerType so the next updateView shows it: a match sets 1 and
         * returns true, while a mismatch, or a cell still at type 0, sets 2 and returns false.
         */
        public boolean verifyAnswer() {
            if (this.answerType == 0 || !StringUtil.isSame(this.getValue(), this.answer)) {
                this.answerType = 2;
                return false;
            }
            this.answerType = 1;
            return true;
        }

        /**
         * Rejects fixed cells and any value already held by a row, column or box peer, judged by
         * each peer's current value; placing 5 where a column peer holds 5 fails in the second
         * loop. An empty peer list lets that group pass.
         */
        public boolean canPlace(ArrayList<GameCell> cells, String value) {
            if (this.isFixed()) return false;
            // 逐条比较行、列、宫三类Peer。
            for (int i = 0; i < this.rowPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.rowPeers.get(i)).getValue(), value)) {
                    return false;
                }
            }
            for (int i = 0; i < this.colPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.colPeers.get(i)).getValue(), value)) {
                    return false;
                }
            }
            for (int i = 0; i < this.boxPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.boxPeers.get(i)).getValue(), value)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Same peer scan as canPlace, but compares displayed values and does not refuse fixed
         * cells.
         */
        public boolean canPlaceDisplayed(ArrayList<GameCell> cells, String value) {
            for (int i = 0; i < this.rowPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.rowPeers.get(i)).getDisplayValue(), value)) {
                    return false;
                }
            }
            for (int i = 0; i < this.colPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.colPeers.get(i)).getDisplayValue(), value)) {
                    return false;
                }
            }
            for (int i = 0; i < this.boxPeers.size(); i++) {
                if (StringUtil.isSame(cells.get(this.boxPeers.get(i)).getDisplayValue(), value)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isCorrect() {
            if (this.answerType == 0) {
                return true;
            }
            if (StringUtil.isSame(this.getValue(), this.answer)) {
                return true;
            }
            return false;
        }

        public boolean isRevealed() {
            return this.revealed;
        }

        /**
         * Keeps the slot count and blanks each slot, so slot indices stay valid afterwards.
         */
        public void clearNotes() {
            for (int i = 0; i < this.notes.size(); i++) {
                this.notes.set(i, "");
            }
        }

        /**
         * Returns the cell for chaining; after this updateView shows the empty answer text.
         */
        public GameCell clearAnswer() {
            this.answerType = 1;
            this.answer = "";
            return this;
        }

        public GameCell setMarkType(int markType) {
            this.markType = markType;
            return this;
        }

        public GameCell setAnswerType(int answerType) {
            this.answerType = answerType;
            return this;
        }

        /**
         * Stores the passed list itself, so later changes to it show up in this cell and in any
         * copy sharing it.
         */
        public void setRowPeers(ArrayList<Integer> peers) {
            this.rowPeers = peers;
        }

        public void setColPeers(ArrayList<Integer> peers) {
            this.colPeers = peers;
        }

        public void setBoxPeers(ArrayList<Integer> peers) {
            this.boxPeers = peers;
        }

        public GameCell setView(ViewNode view) {
            this.attach(view);
            return this;
        }

        public void lockAnswer() {
            // 把当前值固化为答案并标记为已揭示。
            this.answer = this.getValue();
            this.revealed = true;
        }

        public GameCell setAnswerText(String answer) {
            this.answer = answer;
            return this;
        }

        /**
         * note is a slot index and must be below the slot count, because set never grows the list.
         */
        public void toggleNote(int note, String value) {
            // 与已有笔记相同时清空，否则写入。
            if (StringUtil.isSame(this.notes.get(note), value)) {
                this.notes.set(note, "");
            } else {
                this.notes.set(note, value);
            }
        }

        public void setRevealed(boolean revealed) {
            this.revealed = revealed;
        }
    }

    /**
     * cells and cellViews are index-aligned; cells is re-read from the game on bind and on every
     * redraw.
     */
    public static class GameBoard extends ViewBase {
        ArrayList<ViewNode> boxGrids = new ArrayList<>();
        ArrayList<ViewNode> cellViews;
        ArrayList<GameCell> cells;
        GameEvent controller;
        OnCellSelectListener listener;
        BodyAnimFactory.BodyAnim upBody;
        MovieFactory.MovieView hintView;

        /**
         * Collects the box outlines for sizes 2 through 9 in order, all hidden, so bind can pick
         * one at index size minus two.
         */
        private GameBoard(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_1grid);
            upBody = BodyAnimFactory.create(context, parent, R.id.groBodyUp);
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid2).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid3).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid4).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid5).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid6).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid7).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid8).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid9).hide());

            hintView = MovieFactory.create(context, parent);
        }

        /**
         * The game selects first, then the controller refreshes, and only then is the listener
         * told.
         */
        private void selectCell(int index) {
            this.controller.getGame().selectCell(index);
            this.controller.refresh();
            this.notifySelected(index);
        }

        private void notifySelected(int index) {
            if (this.listener != null) {
                this.listener.onCellSelected(index);
            }
        }

        /**
         * Re-reads the cell list from the game rather than keeping the one stored at bind; each
         * cell gets its background, then its content.
         */
        private void refreshCells() {
            this.cells = this.controller.getGame().getCells();
            for (int i = 0; i < this.cells.size(); i++) {
                this.cells
                        .get(i)
                        .updateBackground(this.context)
                        .updateView(this.context);
            }
        }

        /**
         * Taps do nothing with no bound controller, outside play, or while the global input lock
         * is set.
         */
        private void onCellClicked(int index) {
            if (this.controller == null || !this.controller.isPlaying() || GlobalState.inputLocked) {
                return;
            }
            this.selectCell(index);
        }

        /**
         * The animation's callback value is ignored; the listener firing only refreshes the
         * controller.
         */
        private static void handleStart(GameEvent controller, int index) {
            controller.refresh();
        }

        /**
         * Hides all outlines, shows the one for the game's size, then finds one view per cell,
         * attaches it to the matching cell and wires its tap.
         */
        public GameBoard bind(GameEvent controller, OnCellSelectListener listener) {
            this.listener = listener;
            this.controller = controller;
            this.cellViews = new ArrayList<>();

            for (int i = 0; i < boxGrids.size(); i++) {
                boxGrids.get(i).hide();
            }

            // Size 9 picks index 7, groBodyGrid9; size 6 picks index 4, groBodyGrid6.
            boxGrids.get(this.controller.getGame().getSize() - 2).show();

            for (int i = 0; i < this.controller.getGame().getRowCount() * this.controller.getGame().getSize(); i++) {
                // Views are found by name, so a 9 by 9 game needs groGrid90 through groGrid980 in
                // the layout; each starts hidden.
                this.cellViews.add(ViewUtil.findByName(this.context, this.root, "groGrid" + this.controller.getGame().getSize() + i).hide());
            }

            this.cells = this.controller.getGame().getCells();
            for (int i = 0; i < this.controller.getGame().getRowCount() * this.controller.getGame().getSize(); i++) {
                this.cellViews.get(i).show();
                this.cells.get(i).setView(this.cellViews.get(i).show());

                // The loop variable changes each pass, so each click handler captures its own copy
                // of the index.
                int fi = i;
                this.cellViews.get(i).setOnClick(() -> this.onCellClicked(fi));
            }
            return this;
        }

        /**
         * Replaces the controller on every call; only Start and the two end states touch the
         * animation, and every state then redraws all cells.
         */
        public GameBoard update(GameEvent controller) {
            this.controller = controller;

            if (controller.isState(GameState.Create)) {
            } else if (controller.isState(GameState.Start)) {
                this.upBody.setListener(f -> handleStart(controller, f)).start();
            } else if (controller.isState(GameState.UserInput)) {
            } else if (controller.isState(GameState.GameHint)) {
            } else if (controller.isState(GameState.EndClear, GameState.EndFail)) {
                this.upBody.stop();
            }

            this.refreshCells();
            return this;
        }

        /**
         * Applies the move, then checks isFilled before isComplete, so a board meeting both ends
         * through endClear; otherwise the controller just refreshes.
         */
        public void onMove(SudokuGridFactory.SudokuCell cell) {
            controller.getGame().inputNumber(cell);

            if (controller.getGame().isFilled()) {
                controller.endClear();
            } else if (controller.getGame().isComplete()) {
                controller.endFail();
            } else {
                controller.refresh();
            }
        }

        public interface OnCellSelectListener {
            void onCellSelected(int cellIndex);
        }
    }
}
