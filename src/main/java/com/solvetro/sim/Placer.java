/*
 * Turns a stored puzzle into a test case: it builds the puzzle's board and blanks a chosen number
 * of random cells. It then either writes the resulting layout out or checks that the blanked board
 * has a single solution. A PlacementStep comes from getPlacementStep and is driven through place.
 * place fills the cells and source fields that clearCell, report and reportTo read, so those only
 * work after place. In the main path reportTo records each cell's index, answer type and symbol
 * position. In the other path a permutation solver counts solutions, and the case fails unless
 * there is exactly one.
 */
package com.solvetro.sim;

import android.content.Context;

import com.solvetro.act.GameBoardFactory;
import com.solvetro.game.BoardFactory;
import com.lib.with.ctil.Records;
import com.lib.with.ctil.TextList;
import com.lib.with.util.DebugLog;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class Placer {
    private static Placer instance = null;
    private Placer() {
    }
    private PlacementStep newPlacementStep() {
        return new PlacementStep();
    }
    /**
     * Each call returns a new PlacementStep, so no cells carry over between puzzles.
     */
    public static Placer.PlacementStep getPlacementStep() {
        if (instance == null) {
            instance = new Placer();
        }
        return instance.newPlacementStep();
    }

    public class PlacementStep {
        ArrayList<GameBoardFactory.GameCell> cells;
        Context context;
        /**
         * Set by place, and read by report and reportTo for the puzzle's metadata and symbols.
         */
        com.base.data.PuzzleData.Puzzle source;

        private PlacementStep() {
        }
        /**
         * Returns the same step so that callers can end a chain; it does nothing else.
         */
        public Placer.PlacementStep done() {
            return this;
        }
        /**
         * item is the number of random picks to blank. isMain chooses between writing the layout
         * and checking that the solution is unique.
         */
        public Placer.PlacementStep place(com.base.data.PuzzleData.Puzzle entry, int item, boolean isMain) {
            source = entry;

            //A. Create puzzle
            cells = BoardFactory.getInstance()
                    .build(context,
                            entry.getRowCount(), entry.getColumnCount(), entry, true)
                    .getCells();

            //B. Set initial index
            ArrayList<Integer> indices = RandomUtil
                    .getInstance()
                    .pick(0,
                            cells.size() - 1,
                            item);

            //C. Destroy Puzzle
            for (int i = 0; i < indices.size(); i++) {
                // Each picked index lies in 0 to cells.size() - 1. If pick repeats an index, the
                // same cell is blanked again, so fewer than item cells end up open.
                clearCell(indices.get(i));
            }
            // The main path uses the puzzle's symbols, joined as text, as the output name.
            if (isMain) {
                reportTo(TextList
                        .parse(entry.getSymbols())
                        .asText());
            } else {
                //Register the puzzle to test
                com.lib.with.test.TestRegistry.get().register();
                //D. Solve to show result
                ArrayList<PermutationSolverFactory.CellGroup> results = PermutationSolverFactory.getSolver()
                        .init(TextList
                                        .parse(entry.getSymbols())
                                        .asList(),
                                cells)
                        .getSolutions();

                // Exactly one solution means the blanked cells are fully determined. Zero or
                // several solutions are logged with their count and reported as a failed test.
                if (results.size() == 1) {
                    results.get(0).renderDebug();
                } else {
                    DebugLog.print("====> sol many", results.size(), entry.getCode(), entry.getSymbols());
                    //Failed to test
                    com.lib.with.test.TestReport.fail("====> sol many",
                            results.size(),
                            entry.getSymbols());
                }
            }
            return this;
        }
        /**
         * The solvers treat a cell with answer type 1 and empty answer text as open, waiting to be
         * filled.
         */
        private void clearCell(int index) {
            cells.get(index).setAnswerText("");
            cells.get(index).setAnswerType(1);
        }
        /**
         * Writes only when every cell has a non-empty value. Each record holds a cell's index,
         * answer type and value, and the write also carries the puzzle's id, code, size, title and
         * symbols.
         */
        public void report() {
            ArrayList<String> intList = new ArrayList<String>();

            //B. Collect indexes
            boolean placed = true;
            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
               if (StringUtil.isNotEmpty(cells.get(j).getValue())) {
                    intList.add(cells.get(j).getValue());
                } else {
                    placed = false;
                    intList.add(cells.get(j).getIndex() + "");
                }
                builder.add(cells.get(j).getIndex() + "", cells.get(j).getAnswerType() + "", cells.get(j).getValue());
            }

            if (placed) {
                DebugLog.write(
                        source.getId(),
                        source.getCode(),
                        0,
                        source.getRowCount(),
                        source.getColumnCount(),
                        source.getTitle(),
                        source.getSymbols(),
                        builder.build()
                       );
            }
        }
        /**
         * Linear search using StringUtil.isSame; returns the first matching index, or -1 when str
         * is absent.
         */
        private int indexOfValue(ArrayList<String> values, String str) {
            for (int i = 0; i < values.size(); i++) {
                if (StringUtil.isSame(values.get(i), str)) {
                    return i;
                }
            }
            return -1;
        }
        public void reportTo(String outputFile) {

            //B. Collect indexes
            ArrayList<String> intList = new ArrayList<String>();

            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
                if (cells.get(j).getAnswerType() == 0 ||
                        StringUtil.isNotEmpty(cells.get(j).getAnswer())) {
                    intList.add(cells.get(j).getDisplayValue());
                } else {
                    intList.add(cells.get(j).getIndex() + "");
                }
                // Stores the cell's symbol as its position in the parsed symbol list rather than
                // as text. Example: with symbols 1,2,3,4, a cell whose value is 3 is written as 2,
                // and a value not in the list as -1.
                builder.add(cells.get(j).getIndex() + "", cells.get(j).getAnswerType() + "", indexOfValue(
                        TextList
                                .parse(source.getSymbols())
                                .asList(),
                        cells.get(j).getValue()) + "");
            }
            // The same records go to both the debug log and the test report, under the name
            // outputFile.
            DebugLog.write(
                    outputFile,
                    builder.build());
            com.lib.with.test.TestReport.record(outputFile, builder.build());
        }
    }
}
