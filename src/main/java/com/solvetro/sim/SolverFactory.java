/*
 * Counts by brute force the ways a partly blanked board can be completed. Solver.init snapshots
 * the given cells into a Board, takes the stored values of the open cells as the symbols still to
 * place, and runs search. Each search level places the last remaining symbol into every open cell
 * that accepts it, on every current board. It then drops duplicate layouts and recurses until no
 * symbol is left or none can be placed. collectSolutions then keeps the boards with no open cell,
 * and getSolutions returns them. Every tried placement is written into a freshly built Board,
 * never into the board it came from.
 */
package com.solvetro.sim;

import com.solvetro.act.GameBoardFactory;
import com.lib.with.ctil.Records;
import com.lib.with.ctil.TextList;
import com.lib.with.gix.GridPrinter;
import com.lib.with.util.DebugLog;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class SolverFactory {
    private static SolverFactory instance = null;

    private SolverFactory() {}
    private SolverFactory.Solver newSolver() {
        return new SolverFactory.Solver();
    }
    public static SolverFactory.Solver getSolver() {
        if (instance == null) {
            instance = new SolverFactory();
        }
        return instance.newSolver();
    }


    /**
     * One candidate state in the search. Both the symbol list and the cell list are rebuilt in the
     * constructor, so the caller's lists are not shared.
     */
    public static class Board {
        ArrayList<String> symbols;
        ArrayList<GameBoardFactory.GameCell> cells;

        public Board(ArrayList<String> symbols, ArrayList<GameBoardFactory.GameCell> cells) {
            this.symbols = new ArrayList<>();
            for (int i = 0; i < symbols.size(); i++) {
                this.symbols.add(symbols.get(i));
            }
            this.cells = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                // Each cell is added through copy(), so answers written to this board go into its
                // own cell objects.
                this.cells.add(cells.get(i).copy());
            }
        }
        private int indexOfSymbol(String str) {
            for (int i = 0; i < symbols.size(); i++) {
                if (StringUtil.isSame(symbols.get(i), str)) {
                    return i;
                }
            }
            return -1;
        }

        //Check if all cells are mapped
        private boolean isComplete() {
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isAssigned()) {
                    return false;
                }
            }
            return true;
        }
        /**
         * Prints the grid, with the displayed value for given or answered cells and the index for
         * open ones. It reads the grid size from the first cell, so it needs at least one cell.
         */
        public void show() {
            ArrayList<String> intList = new ArrayList<String>();

            //B. Collect indexes
            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
                if (cells.get(j).getAnswerType() == 0 ||
                        StringUtil.isNotEmpty(cells.get(j).getAnswer())) {
                    intList.add(cells.get(j).getDisplayValue());
                } else {
                    intList.add(cells.get(j).getIndex() + "");
                }
                builder.add(cells.get(j).getIndex() + "", cells.get(j).getAnswerType() + "", cells.get(j).getValue());
            }

            GridPrinter
                    .of(cells.get(0).getRows(), cells.get(0).getCols())
                    .print(
                            intList
                    );
        }
        /**
         * Like show, but records each cell's index, answer type and symbol position to the debug
         * log and the test report, keyed by the joined symbols. The symbol position is -1 when the
         * value is not in symbols.
         */
        public void reportBoard() {
            ArrayList<String> intList = new ArrayList<String>();

            //B. Collect indexes
            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
                if (cells.get(j).getAnswerType() == 0 ||
                        StringUtil.isNotEmpty(cells.get(j).getAnswer())) {
                    intList.add(cells.get(j).getDisplayValue());
                } else {
                    intList.add(cells.get(j).getIndex() + "");
                }
                builder.add(cells.get(j).getIndex() + "",
                        cells.get(j).getAnswerType() + "",
                         indexOfSymbol(cells.get(j).getValue()) + "");
            }

            DebugLog.write(
                    TextList
                            .of(symbols)
                        .asText(),
                    builder.build());

            com.lib.with.test.TestReport.record(
                    TextList
                            .of(symbols)
                            .asText(),
                    builder.build());
        }
        /**
         * The copy goes through the constructor, so it gets fresh cell copies; search writes the
         * new answer into that copy.
         */
        public SolverFactory.Board copy() {
            return new SolverFactory.Board(this.symbols, this.cells);
        }
        public ArrayList<GameBoardFactory.GameCell> getCells() {
            return this.cells;
        }

        /**
         * An open cell has answer type 1 and no answer yet. Once withValue writes an answer, the
         * cell is no longer open.
         */
        public ArrayList<GameBoardFactory.GameCell> getOpenCells() {
            ArrayList<GameBoardFactory.GameCell> result = new ArrayList<>();

            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getAnswerType() == 1 &&
                        !StringUtil.isNotEmpty(cells.get(i).getAnswer())) {
                    result.add(cells.get(i));
                }
            }
            return result;
        }
        /**
         * Returns the stored values of the open cells in grid order; Solver uses this list as its
         * stack of symbols to place.
         */
        public ArrayList<String> getOpenSymbols() {
            ArrayList<String> result = new ArrayList<>();

            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getAnswerType() == 1 &&
                        !StringUtil.isNotEmpty(cells.get(i).getAnswer())) {
                    result.add(cells.get(i).getValue());
                }
            }
            return result;
        }
        //Compare the displayed values cell by cell
        public boolean isCompatibleWith(SolverFactory.Board otherBoard) {
            // Only equal positions are compared, so the result is true when every shared index
            // shows the same value. Extra cells on the longer board are not checked.
            for (int i = 0; i < cells.size(); i++) {
                for (int j = 0; j < otherBoard.getCells().size(); j++) {
                    if (i == j &&
                            !StringUtil.isSame(cells.get(i).getDisplayValue(),
                            otherBoard
                                    .getCells()
                                    .get(j)
                                    .getDisplayValue())) {
                        return false;
                    }
                }
            }
            return true;
        }
        /**
         * Checks against this board's own cells, so answers already placed on this board count as
         * the peers' values.
         */
        public boolean canPlaceAt(int index, String symbol) {
            return cells
                    .get(index)
                    .canPlaceDisplayed(cells, symbol);
        }
        /**
         * Changes this board in place and returns it; search calls it only on a fresh copy.
         */
        public SolverFactory.Board withValue(int index, String answer) {
            cells
                    .get(index)
                    .setAnswerText(answer);
            return this;
        }
    }
    public class Solver {
        int rows; //equal to cols
        int cols;
        ArrayList<String> symbols;
        ArrayList<GameBoardFactory.GameCell> cells;
        ArrayList<SolverFactory.Board> boards;
        /**
         * Holds the complete boards found when the search ends.
         */
        ArrayList<SolverFactory.Board> solutions;
        ArrayList<String> history;
        /**
         * When true, init and collectSolutions print the grids they handle.
         */
        boolean verbose = false;
        private Solver() {
        }
        /**
         * Runs the whole search before returning, so getSolutions can be called straight after.
         * Example: if two cells are open with stored values A and B, in that grid order, history
         * is [A, B], and search places B first and then A.
         */
        public SolverFactory.Solver init(ArrayList<String> symbols, ArrayList<GameBoardFactory.GameCell> cells) {
            rows = symbols.size();
            cols = symbols.size();
            this.symbols = symbols;
            this.cells = cells;
            if (verbose) {
                report();
            }


            boards = new ArrayList<>();
            solutions = new ArrayList<>();
            //Save as board
            boards.add(new SolverFactory.Board(symbols, cells));

            history = boards.get(0).getOpenSymbols();
            if (verbose) {
                DebugLog.print("==> Empty Sudoku: ", TextList
                        .of(this.history)
                        .asText());
            }

            //Store Result
            search();
            return this;
        }
        /**
         * Prints the solver's input cells, not any of the search boards.
         */
        public void report() {
            ArrayList<String> intList = new ArrayList<String>();

            //B. Collect indexes
            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
                if (cells.get(j).getAnswerType() == 0 ||
                        StringUtil.isNotEmpty(cells.get(j).getAnswer())) {
                    intList.add(cells.get(j).getDisplayValue());
                } else {
                    intList.add(cells.get(j).getIndex() + "");
                }
                builder.add(cells.get(j).getIndex() + "", cells.get(j).getAnswerType() + "", cells.get(j).getValue());
            }

            GridPrinter
                    .of(rows, cols)
                    .print(intList);
        }
        /**
         * Appends every remaining board that has no open cell left. Placer treats exactly one as a
         * unique puzzle.
         */
        private void collectSolutions() {

            // A board counts only when it has no open cell left.
            for (int i = 0; i < boards.size(); i++) {
                if (boards.get(i).getOpenCells().size() == 0) {
                    solutions.add(boards.get(i));
                }
            }
            if (verbose) {
                printSolutions();
            }
        }
        public void printSolutions() {
            for (int i = 0; i < solutions.size(); i++) {
                DebugLog.print("sol " + i);
                solutions
                        .get(i)
                        .show();
            }
        }
        /**
         * Each call handles one symbol, the last in history. Every open cell on every board that
         * accepts the symbol yields a new board, the symbol is popped, and the call recurses while
         * symbols remain. The recursion depth equals the number of open cells at init, and the
         * board count can grow at each level.
         */
        public SolverFactory.Solver search() {
            if (boards.size() > 0) {
                //Create new
                ArrayList<SolverFactory.Board> newBoards = new ArrayList<SolverFactory.Board>();
                // A board with no open cell leaves history empty, and reading its last element
                // then throws IndexOutOfBoundsException.
                String lastString = history.get(history.size() - 1);
                for (int k = 0; k < boards.size(); k++) {
                    ArrayList<GameBoardFactory.GameCell> emptyCells =
                            boards.get(k).getOpenCells();
                    for (int j = 0; j < emptyCells.size(); j++) {
                        if (boards.get(k).canPlaceAt(emptyCells.get(j).getIndex(), lastString)) {
                            newBoards.add(boards.get(k)
                                    .copy()
                                    .withValue(emptyCells.get(j).getIndex(), lastString));
                        }
                    }
                }
                // Popped only after all boards are expanded, so every board at this level tries
                // the same symbol.
                history.remove(history.size() - 1);

                // If no board can take the symbol, the boards from the previous level still have
                // open cells, so none of them is collected as a solution.
                if (newBoards.size() > 0) {
                    //Replace Boards by new list
                    boards.clear();
                    //Filter Compatible
                    for (int j = 0; j < newBoards.size(); j++) {
                        // A new board is dropped when its displayed grid matches a board kept
                        // earlier at a list position other than j. This merges layouts that
                        // repeated symbols reach by being placed in a different order.
                        boolean compatible = false;
                        for (int k = 0; k < boards.size(); k++) {
                            if (j != k &&
                                    newBoards
                                            .get(j)
                                            .isCompatibleWith(
                                                    boards.get(k))) {
                                compatible = true;
                            }
                        }
                        if (!compatible) {
                            boards.add(newBoards.get(j));
                        }
                    }
                    //Continue
                    if (history.size() != 0) {
                        search();
                        return this;
                    }
                }

                //Output result
                collectSolutions();
            }
            return this;
        }
        /**
         * Returns the solver's own list rather than a copy.
         */
        public ArrayList<SolverFactory.Board> getSolutions() {
            return this.solutions;
        }
    }
}
