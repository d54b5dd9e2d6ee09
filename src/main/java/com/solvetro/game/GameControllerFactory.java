/*
 * Runs one puzzle session over a board, handling selection, number input, memo notes, hints,
 * stepping back and the final score. GameController works on the same cell and label lists as the
 * Board built in reset, so its changes are visible to board.countMatches. reset must run before
 * any other method, because it creates the board, the lists and the cache stack of earlier cell
 * copies. Input, hint and undo push a copy of a cell before changing it, and redo pops the newest
 * copy back into place. Every change except a memo note reselects a cell through selectCell, which
 * rebuilds the highlight marks and label counts; state changes are sent to the StateListener.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.cont.SettingStore;
import com.solvetro.act.GameBoardFactory;
import com.solvetro.act.SudokuGridFactory;
import com.solvetro.alpha.PuzzleSession;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.score.ProgressTracker;
import com.favor.sound.SoundManager;
import com.lib.fram.animator.Animator;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class GameControllerFactory {
    private GameControllerFactory() {}

    public static GameController create(Context c) {
        return new GameController(c);
    }

    public static class GameController extends PuzzleSession {
        BoardFactory.Board board;
        ArrayList<GameBoardFactory.GameCell> cells;
        ArrayList<SudokuGridFactory.SudokuCell> labels;
        /**
         * A stack of cell copies taken before each change; redo restores from its end. It is
         * cleared only by reset and shrinks only through redo.
         */
        ArrayList<GameBoardFactory.GameCell> cache;
        StateListener listener;
        /**
         * Wrong answers entered since reset; compared with half the row count for both progress
         * and completion.
         */
        int errors;

        private GameController(Context context) {
            super(context);
        }

        private void notifyState(GameState state) {
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }

        /**
         * The revealed flag marks the selected cell, because selectCell resets every cell and then
         * sets the flag on one. Returns null when no cell is selected yet.
         */
        private GameBoardFactory.GameCell findSelectedCell() {
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).isRevealed()) {
                    return cells.get(i);
                }
            }
            return null;
        }

        private void highlightCells(ArrayList<Integer> ids) {
            for (int i = 0; i < ids.size(); i++) {
                cells.get(ids.get(i)).setMarkType(3);
            }
        }

        private void highlightMatching(String value) {
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtil.isSame(value, cells.get(i).getDisplayValue())) {
                    cells.get(i).setMarkType(1);
                }
            }
        }

        @Override
        public void reset() {
            super.reset();
            errors = 0;
            // Builds a new Board from the question records each time, using the puzzle's row and
            // column counts as its size.
            board = BoardFactory.getInstance().build(context, puzzle.getRowCount(), puzzle.getColumnCount(), puzzle, false);
            cells = board.getCells();
            cache = new ArrayList<>();
            labels = board.getLabels();
            SettingStore.get(context).setMemoMode(false);
            ProgressTracker.getTracker(context).configure(0, 0);
            notifyState(GameState.Start);
        }

        public void selectCell(int index) {
            // Read before the loop below resets every cell, so the value is still available for
            // matching.
            String value = cells.get(index).getDisplayValue();
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).reset();
            }

            cells.get(index).setRevealed(true);
            highlightCells(cells.get(index).getRowPeers());
            highlightCells(cells.get(index).getColPeers());
            highlightCells(cells.get(index).getBoxPeers());

            // A filled cell marks every cell showing the same value with 1, while an empty cell
            // marks itself with 2. Peer marks of 3 are applied first, so a peer that matches ends
            // up with 1.
            if (StringUtil.isNotEmpty(value)) {
                highlightMatching(value);
            } else {
                cells.get(index).setMarkType(2);
            }

            // Recounted on every selection so the label counts reflect any answer that was just
            // entered, cleared or restored.
            board.countMatches();
        }

        public GameController setListener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        public void undo() {
            GameBoardFactory.GameCell selected = findSelectedCell();
            if (selected == null) return;
            // Only cells with answer type 2 are cleared; any other cell is left unchanged and no
            // state is sent.
            if (selected.getAnswerType() == 2) {
                cache.add(selected.copy());
                selected.clearAnswer();
                selectCell(selected.getIndex());
                notifyState(GameState.UserInput);
            }
        }

        public void hint() {
            ArrayList<GameBoardFactory.GameCell> eligible = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                // A cell is eligible when it shows no value; if none is eligible, nothing is
                // pushed and no state is sent.
                if (!StringUtil.isNotEmpty(cells.get(i).getDisplayValue())) {
                    eligible.add(cells.get(i));
                }
            }
            if (eligible.size() == 0) return;
            int pick = RandomUtil.getInstance().nextInt(eligible.size());
            cache.add(eligible.get(pick).copy());
            eligible.get(pick).lockAnswer();
            selectCell(eligible.get(pick).getIndex());
            notifyState(GameState.GameHint);
        }

        public void redo() {
            if (cache.size() > 0) {
                GameBoardFactory.GameCell last = cache.get(cache.size() - 1);
                for (int i = 0; i < cells.size(); i++) {
                    cells.get(i).reset();
                }
                // Puts the stored copy object itself into the list, which is also the board's
                // list, so the copy becomes the live cell.
                cells.set(last.getIndex(), last);
                cache.remove(cache.size() - 1);
                selectCell(last.getIndex());
                notifyState(GameState.UserInput);
            }
        }

        public void inputNumber(SudokuGridFactory.SudokuCell input) {
            GameBoardFactory.GameCell selected = findSelectedCell();
            if (selected == null) return;

            if (SettingStore.get(context).isMemoMode()) {
                // Cells of answer type 0 take no notes. A note clears the answer text first, and
                // the cell is not reselected, so the highlights stay as they were.
                if (selected.getAnswerType() != 0) {
                    cache.add(selected.copy());
                    selected.setAnswerText("");
                    selected.toggleNote(input.getIndex(), input.getText());
                    SoundManager.getInstance(context).playClick();
                }
            } else {
                // In normal mode, a cell that already shows a value cannot be overwritten and must
                // be cleared first.
                if (StringUtil.isNotEmpty(selected.getDisplayValue())) return;
                cache.add(selected.copy());
                selected.clearNotes();
                selected.setAnswerText(input.getText());
                if (selected.verifyAnswer()) {
                    SoundManager.getInstance(context).playClick();
                } else {
                    SoundManager.getInstance(context).playError();
                    errors++;
                }
                selectCell(selected.getIndex());
            }
            notifyState(GameState.UserInput);
        }

        public ArrayList<Animator.AnimatorBuilder> getAnimators(int type) {
            return null;
        }

        public ArrayList<GameBoardFactory.GameCell> getCells() {
            return cells;
        }

        public String getSubtitle() {
            return "";
        }

        public ArrayList<SudokuGridFactory.SudokuCell> getLabels() {
            return labels;
        }

        public String getTitle() {
            return board.getTitle();
        }

        public String getProgressText() {
            // Uses integer division, so a 9-row puzzle gives "errors / 4".
            return errors + " / " + puzzle.getRowCount() / 2;
        }

        public boolean isFilled() {
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isCorrect()) {
                    return false;
                }
            }
            return true;
        }

        public boolean isComplete() {
            // True only when errors exactly equals half the row count rounded down; with 9 rows,
            // the fourth wrong answer makes it true.
            return errors == puzzle.getRowCount() / 2;
        }

        /**
         * The board's width: the puzzle's column count.
         */
        public int getSize() {
            return puzzle.getColumnCount();
        }

        public int getRowCount() {
            return puzzle.getRowCount();
        }

        /**
         * Ends the game: its score, the cells the player answered right (none when it failed),
         * goes to EventCenter for the ending.
         */
        public void end(boolean cleared) {
            // Counts the cells of answer type 1 that hold a non-empty answer.
            int score = 0;
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getAnswerType() == 1 && StringUtil.isNotEmpty(cells.get(i).getAnswer())) {
                    score++;
                }
            }
            EventCenter.get(context).setScore(cleared ? score : 0);
        }

        public interface StateListener {
            void onStateChanged(GameState state);
        }
    }
}
