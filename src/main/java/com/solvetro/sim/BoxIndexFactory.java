/*
 * Maps a cell position in a square grid of width 4, 6 or 9 to the row-major positions of the box
 * holding it. Width 4 uses 2x2 boxes, width 6 uses boxes three columns wide and two rows tall, and
 * width 9 uses 3x3 boxes. A caller gets a BoxIndexer from the static getIndexer and calls
 * getBoxIndices with the grid width and a position. The indexer keeps no state, so one indexer
 * serves any grid. GridGenerator uses it to fill each cell's box peers.
 */
package com.solvetro.sim;

import com.lib.with.ctil.IntList;
import com.lib.with.util.IntMatcher;

import java.util.ArrayList;

public class BoxIndexFactory {
    /**
     * Created on the first getIndexer call and kept for later calls; it is needed because
     * BoxIndexer is an inner class and needs an enclosing instance.
     */
    private static BoxIndexFactory instance = null;

    private BoxIndexFactory() {}

    private BoxIndexFactory.BoxIndexer newIndexer() {
        return new BoxIndexFactory.BoxIndexer();
    }

    /**
     * Each call returns a new BoxIndexer, while the enclosing factory is built only once.
     */
    public static BoxIndexFactory.BoxIndexer getIndexer() {
        if (instance == null) {
            instance = new BoxIndexFactory();
        }
        return instance.newIndexer();
    }
    public class BoxIndexer {
        private BoxIndexer() {
        }

        /*
         * Get the cell indices of the box that contains the given position
         * @return the box's indices, or null for an unsupported width or position
         */
        public ArrayList<Integer> getBoxIndices(int width, int position) {
            //Indices
            String result = "";

            // Each width lists its boxes in full, and the first set that contains the position
            // decides the answer. The sets within a width don't overlap, so at most one matches.
            // Example: width 4, position 6 is row 1, column 2, so the set 2,3,6,7 is chosen.
            if (width == 4) {
                if (IntMatcher
                        .of(position)
                        .isAnyOf(0, 1, 4, 5)) {
                    result = "0,1,4,5";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(2, 3, 6, 7)) {
                    result = "2,3,6,7";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(8, 9, 12, 13)) {
                    result = "8,9,12,13";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(10, 11, 14, 15)) {
                    result = "10,11,14,15";
                } else {
                    // A position outside 0 to 15, including a negative one, has no box and yields
                    // null, so callers must handle null.
                    return null;
                }
            } else if (width == 6) {
                // Width 6 boxes span three columns and two rows. Example: position 9 is row 1,
                // column 3, so it falls in 3,4,5,9,10,11.
                if (IntMatcher
                        .of(position)
                        .isAnyOf(0, 1, 2, 6, 7, 8)) {
                    result = "0,1,2,6,7,8";
                } else  if (IntMatcher
                        .of(position)
                        .isAnyOf(3, 4, 5, 9, 10, 11)) {
                    result = "3,4,5,9,10,11";
                } else  if (IntMatcher
                        .of(position)
                        .isAnyOf(12, 13, 14, 18, 19, 20)) {
                    result = "12,13,14,18,19,20";
                } else  if (IntMatcher
                        .of(position)
                        .isAnyOf(15, 16, 17, 21, 22, 23)) {
                    result = "15,16,17,21,22,23";
                } else  if (IntMatcher
                        .of(position)
                        .isAnyOf(24, 25, 26, 30, 31, 32)) {
                    result = "24,25,26,30,31,32";
                } else  if (IntMatcher
                        .of(position)
                        .isAnyOf(27, 28, 29, 33, 34, 35)) {
                    result = "27,28,29,33,34,35";
                } else {
                    return null;
                }
            } else if (width == 9) {
                // Width 9 uses 3x3 boxes. Example: position 40 is row 4, column 4, so it falls in
                // the centre box 30,31,32,39,40,41,48,49,50.
                if (IntMatcher
                        .of(position)
                        .isAnyOf(0, 1, 2, 9, 10, 11, 18, 19, 20)) {
                    result = "0,1,2,9,10,11,18,19,20";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(3, 4, 5, 12, 13, 14, 21, 22, 23)) {
                    result = "3,4,5,12,13,14,21,22,23";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(6, 7, 8, 15, 16, 17, 24, 25, 26)) {
                    result = "6,7,8,15,16,17,24,25,26";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(27, 28, 29, 36, 37, 38, 45, 46, 47)) {
                    result = "27,28,29,36,37,38,45,46,47";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(30, 31, 32, 39, 40, 41, 48, 49, 50)) {
                    result = "30,31,32,39,40,41,48,49,50";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(33, 34, 35, 42, 43, 44, 51, 52, 53)) {
                    result = "33,34,35,42,43,44,51,52,53";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(54, 55, 56, 63, 64, 65, 72, 73, 74)) {
                    result = "54,55,56,63,64,65,72,73,74";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(57, 58, 59, 66, 67, 68, 75, 76, 77)) {
                    result = "57,58,59,66,67,68,75,76,77";
                } else if (IntMatcher
                        .of(position)
                        .isAnyOf(60, 61, 62, 69, 70, 71, 78, 79, 80)) {
                    result = "60,61,62,69,70,71,78,79,80";
                } else {
                    return null;
                }
            } else {
                // Any width other than 4, 6 or 9 also yields null, whatever the position.
                return null;
            }

            // IntList parses the chosen comma-separated text into the returned list, in the order
            // written. The list includes the given position itself.
            return IntList
                    .parse(result)
                    .asList();
        }
    }
}
