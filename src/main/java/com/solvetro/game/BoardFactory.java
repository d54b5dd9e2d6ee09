/*
 * Builds a puzzle board: a row-major list of game cells linked to their row, column and box peers,
 * plus one label per symbol that counts how many of that symbol are still unplaced. BoardFactory
 * keeps one shared factory instance, but getInstance returns a new, empty Board on every call, so
 * callers must call build before using any getter. build creates the cells, links their peers,
 * creates the labels, applies the question or answer records and then runs countMatches.
 * countMatches can be run again later on the same lists after cells change.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.data.PuzzleData;
import com.solvetro.act.GameBoardFactory;
import com.solvetro.act.SudokuGridFactory;
import com.solvetro.sim.BoxIndexFactory;
import com.lib.with.ctil.RecordParser;
import com.lib.with.ctil.TextList;
import com.lib.with.gix.CellFactory;
import com.lib.with.gix.LineIndex;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class BoardFactory {
    private static BoardFactory instance;
    private BoardFactory() {}

    private Board createBoard() {
        return new Board();
    }

    /**
     * Creates the single factory on first use, then returns a fresh Board on each call; no Board
     * is cached or shared between calls.
     */
    public static Board getInstance() {
        if (instance == null) {
            instance = new BoardFactory();
        }
        return instance.createBoard();
    }

    public class Board {
        Context context;
        int width;
        int height;
        String title;
        ArrayList<GameBoardFactory.GameCell> cells;
        ArrayList<SudokuGridFactory.SudokuCell> labels;

        private Board() {}

        public Board build(Context c, int width, int height, PuzzleData.Puzzle puzzle, boolean answerMode) {
            this.context = c;
            this.width = width;
            this.height = height;
            title = puzzle.getTitle();
            cells = new ArrayList<>();

            // The loops go row by row and then column by column, so the cell at row i, column j is
            // at list position i * columnCount + j, which is the position that record cell indices
            // refer to.
            for (int i = 0; i < puzzle.getRowCount(); i++) {
                for (int j = 0; j < puzzle.getColumnCount(); j++) {
                    cells.add(new GameBoardFactory.GameCell(CellFactory.create(puzzle.getRowCount(), puzzle.getColumnCount(), i, j, "")));
                }
            }

            for (int i = 0; i < cells.size(); i++) {
                // Row peers come from LineIndex.inRow and column peers from inColumn.
                cells.get(i).setRowPeers(LineIndex.of(puzzle.getRowCount(), puzzle.getColumnCount()).inRow(cells.get(i).getRowIndex()));
                cells.get(i).setColPeers(LineIndex.of(puzzle.getRowCount(), puzzle.getColumnCount()).inColumn(cells.get(i).getColIndex()));
            }

            for (int i = 0; i < cells.size(); i++) {
                // Box peers are looked up with the row count and the flat list position i, whereas
                // row and column peers use the cell's own row and column index.
                cells.get(i).setBoxPeers(BoxIndexFactory.getIndexer().getBoxIndices(puzzle.getRowCount(), i));
            }

            labels = new ArrayList<>();
            // Label i stands for symbol i, and record field 2 later picks a symbol by this same
            // position.
            ArrayList<String> items = TextList.parse(puzzle.getSymbols()).asList();
            for (int i = 0; i < items.size(); i++) {
                labels.add(new SudokuGridFactory.SudokuCell(1, items.size(), i, items.get(i)));
            }

            ArrayList<RecordParser.Record> records = RecordParser.parse(puzzle.getQuestion()).getRecords();
            // In answer mode, the answer records replace the question records entirely rather than
            // being added to them.
            if (answerMode) {
                records = RecordParser.parse(puzzle.getAnswer()).getRecords();
            }

            // Each record holds: cell index, answer type, label index.
            for (int i = 0; i < records.size(); i++) {
                ArrayList<String> fields = records.get(i).getFields();
                // parseInt throws NumberFormatException on a non-numeric field, and a cell or
                // label index out of range throws IndexOutOfBoundsException; either one aborts
                // build.
                String label = items.get(Integer.parseInt(fields.get(2)));
                cells.get(Integer.parseInt(fields.get(0)))
                        .setAnswerType(Integer.parseInt(fields.get(1)))
                        .setValue(label);
            }

            countMatches();
            return this;
        }

        /**
         * For each label, the count is the number of cells whose value equals its text minus the
         * number of cells whose displayed value equals it. For example, if three cells have value
         * "5" and two of them display "5", label "5" gets 1.
         */
        public void countMatches() {
            for (int i = 0; i < labels.size(); i++) {
                String text = labels.get(i).getText();
                int count = 0;
                for (int j = 0; j < cells.size(); j++) {
                    if (StringUtil.isSame(text, cells.get(j).getValue())) {
                        count++;
                    }
                }

                for (int j = 0; j < cells.size(); j++) {
                    if (StringUtil.isSame(text, cells.get(j).getDisplayValue())) {
                        count--;
                    }
                }
                labels.get(i).setValue(count);
            }
        }

        public ArrayList<GameBoardFactory.GameCell> getCells() {
            return cells;
        }

        public ArrayList<SudokuGridFactory.SudokuCell> getLabels() {
            return labels;
        }

        public String getTitle() {
            return title;
        }
    }
}
