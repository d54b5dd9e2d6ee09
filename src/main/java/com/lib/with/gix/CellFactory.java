/*
 * Builds the Grid slot of one cell for code outside the package, where Grid's constructor cannot
 * be reached.
 */
package com.lib.with.gix;

/**
 * Makes the slot of cell (row, col) in a rows x cols grid.
 */
public class CellFactory {
	private CellFactory() {
	}

	public static GridFactory.Grid create(int rows, int cols, int row, int col, String value) {
		return new GridFactory.Grid(rows, cols, row, col, value);
	}
}
