/*
 * Logs a row-major list of slot texts as rows lines of cols items each, for debugging.
 */
package com.lib.with.gix;

import android.util.Log;

import java.util.ArrayList;

/**
 * Logs row-major slot texts as a rows x cols board, one line per row.
 */
public class GridPrinter {
	private final int rows, cols;

	private GridPrinter(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	public static GridPrinter of(int rows, int cols) {
		return new GridPrinter(rows, cols);
	}

	public void print(ArrayList<String> slots) {
		for (int r = 0; r < rows; r++) {
			StringBuilder line = new StringBuilder();
			for (int c = 0; c < cols; c++) {
				// Each item is right-aligned in three characters ("5" becomes "  5"). The list
				// needs at least rows*cols items, and a null item prints as "null".
				line.append(String.format("%3s", slots.get(r * cols + c)));
			}
			Log.d("GridPrinter", line.toString());
		}
	}
}
