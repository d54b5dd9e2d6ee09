/*
 * Builds a square grid whose side equals the number of symbols, fills it at random, and logs the
 * grid once every cell holds a value. init creates the cells in row-major order and gives each
 * cell its box, row and column peers. generate then calls tryPlace for each symbol, with retries,
 * and finally calls report. The cells list is shared state, so init must run before generate;
 * tryPlace reads and changes cell values through that list.
 */
package com.solvetro.sim;

import android.content.Context;

import com.solvetro.act.GameBoardFactory;
import com.lib.with.ctil.Records;
import com.lib.with.ctil.TextList;
import com.lib.with.gix.CellFactory;
import com.lib.with.gix.LineIndex;
import com.lib.with.util.DebugLog;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class GridGeneratorFactory {
    private static GridGeneratorFactory instance = null;

    private GridGeneratorFactory() {}
    private GridGeneratorFactory.GridGenerator newGenerator() {
        return new GridGeneratorFactory.GridGenerator();
    }
    public static GridGeneratorFactory.GridGenerator getGenerator() {
        if (instance == null) {
            instance = new GridGeneratorFactory();
        }
        return instance.newGenerator();
    }
    public class GridGenerator {
        Context context;
        String label;
        /**
         * rows and cols both take the symbol count in init, so the grid is always square.
         */
        int rows = 0;
        int cols = 0;
        ArrayList<String> symbols;
        ArrayList<GameBoardFactory.GameCell> cells;

        private GridGenerator() {}

        /**
         * Must be called before generate. With n symbols it creates n*n cells. Box peers come from
         * BoxIndexer, which returns null unless n is 4, 6 or 9.
         */
        public GridGeneratorFactory.GridGenerator init(String label, ArrayList<String> symbols) {
            this.label = label;
            this.rows = symbols.size();
            this.cols = symbols.size();
            this.symbols = symbols;
            this.cells = new ArrayList<>();

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // Cells are appended row by row, so list position i is the cell at row i /
                    // cols, column i % cols. The peer loop below relies on this when it passes i
                    // to getBoxIndices.
                    GameBoardFactory.GameCell cell = new GameBoardFactory.GameCell(CellFactory.create(rows, cols, i, j, ""));
                    cells.add(cell);
                }
            }
            //Query peers
            for (int i = 0; i < cells.size(); i++) {
                //Basics
                cells.get(i).setBoxPeers(
                        BoxIndexFactory.getIndexer()
                                .getBoxIndices(rows, i));

                // Row and column peers come from the cell's own row and column index, not from its
                // list position.
                cells.get(i).setRowPeers(
                        LineIndex
                                .of(rows, cols)
                                .inRow(
                                        cells.get(i).getRowIndex()
                                ));

                cells.get(i).setColPeers(
                        LineIndex
                                .of(rows, cols)
                                .inColumn(
                                        cells.get(i).getColIndex()
                                ));
            }
            return this;
        }
        /**
         * Each symbol gets up to 1001 tryPlace calls. k grows after each failure and the loop
         * stops once k passes 1000. After a failed call that symbol's cells are empty, and the
         * loop moves on to the next symbol.
         */
        public GridGeneratorFactory.GridGenerator generate() {

            //B. Place words
            for (int i = 0; i < symbols.size(); i++) {
                int k = 0;
                //c. Place letter
                while (!tryPlace(symbols.get(i))) {
                    k++;
                    if (k > 1000) {
                        break;
                    }
                }
            }
            // report runs even when a symbol could not be placed; in that case it writes nothing.
            report();
            return this;
        }
        /**
         * The Records builder gets each cell's index, a fixed answer type of 0 and the cell's
         * value. DebugLog receives the result only when no cell value is empty.
         */
        public void report() {
            boolean placed;
            ArrayList<String> intList = new ArrayList<String>();

            //B. Collect indexes
            placed = true;
            Records.Builder builder = Records.builder();
            for (int j = 0; j < cells.size(); j++) {
                if (StringUtil.isNotEmpty(cells.get(j).getValue())) {
                    intList.add(cells.get(j).getValue());
                } else {
                    placed = false;
                    intList.add(cells.get(j).getIndex() + "");
                }
                builder.add(cells.get(j).getIndex() + "", "0", cells.get(j).getValue());
            }

            if (placed) {
                DebugLog.write(this.rows,
                        this.cols,
                        this.label,
                        TextList
                                .of(symbols)
                                .asText(),
                        builder.build());
            }
        }
        /**
         * Places str rows times, one cell at a time. Each placement goes into a random unassigned
         * cell that accepts str through canPlace. Returns true when all rows placements succeed.
         */
        private boolean tryPlace(String str) {
            for (int i = 0; i < rows; i++) {
                int k = 0;
                //Choose random index
                GameBoardFactory.GameCell cell;
                // The unassigned list is rebuilt for each placement because the previous pass has
                // just filled one cell.
                ArrayList<GameBoardFactory.GameCell> unsetCells = unsetCells();
                cell = unsetCells.get(RandomUtil.getInstance().nextInt(unsetCells.size()));
                while (!cell.canPlace(cells, str)) {
                    cell = unsetCells.get(RandomUtil.getInstance().nextInt(unsetCells.size()));
                    k++;
                    // After 101 rejected redraws for one placement, every cell holding str is
                    // cleared, including those set earlier in this call. generate then retries
                    // this symbol from an empty state.
                    if (k > 100) {
                        // Undo the partial placement of this symbol
                        for (int j = 0; j < cells.size(); j++) {
                            if (cells.get(j).hasValue(str)) {
                                cells.get(j).setValue("");
                            }
                        }
                        return false;
                    }
                }
               cell.setValue(str);
            }
            return true;
        }
        /**
         * Collects the unassigned cells in grid order; an empty result means every cell is
         * assigned.
         */
        private ArrayList<GameBoardFactory.GameCell> unsetCells() {
            ArrayList<GameBoardFactory.GameCell> result = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isAssigned()) {
                    result.add(cells.get(i));
                }
            }
            return result;
        }
    }
}
