/*
 * Lists the row-major indices of one whole row or one whole column, with the same layout as
 * GridItem's index.
 */
package com.lib.with.gix;

import java.util.ArrayList;

/**
 * Row-major cell indices of one row or one column of a rows x cols grid.
 */
public class LineIndex {
	private final int rows, cols;

	private LineIndex(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	public static LineIndex of(int rows, int cols) {
		return new LineIndex(rows, cols);
	}

	public ArrayList<Integer> inRow(int row) {
		ArrayList<Integer> result = new ArrayList<>();
		for (int c = 0; c < cols; c++) {
			// In a 9-column grid, row 2 gives 18 through 26.
			result.add(row * cols + c);
		}
		return result;
	}

	public ArrayList<Integer> inColumn(int col) {
		ArrayList<Integer> result = new ArrayList<>();
		for (int r = 0; r < rows; r++) {
			// In a 4 x 9 grid, column 3 gives 3, 12, 21, 30.
			result.add(r * cols + col);
		}
		return result;
	}
}
