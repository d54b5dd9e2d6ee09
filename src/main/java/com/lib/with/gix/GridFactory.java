/*
 * Defines the slot a grid cell hangs on and the note sizing that comes from it. A Grid is its own
 * GridParent and holds the cell's value, so any cell built on the same Grid shares that value.
 */
package com.lib.with.gix;

/**
 * Grid places: one Grid is one cell's slot (row, column, value) in a rows x cols grid.
 */
public class GridFactory {
	private GridFactory() {
	}

	/**
	 * A cell slot. It holds the cell's value, so a cell rebuilt on the same Grid (a copy) keeps
	 * it. A slot made with a value is a fixed (given) one.
	 */
	public static class Grid implements GridParent {
		final int rows, cols, row, col;
		final boolean fixed;
		String value;

		Grid(int rows, int cols, int row, int col, String value) {
			this.rows = rows;
			this.cols = cols;
			this.row = row;
			this.col = col;
			this.value = value;
			// Decided once: a slot built with "5" stays fixed even if its value is cleared later,
			// and one built with null or "" never becomes fixed.
			this.fixed = value != null && !value.isEmpty();
		}

		@Override
		public Grid getGrid() {
			return this;
		}

		@Override
		public int getRowCount() {
			return rows;
		}

		public Info getInfo() {
			// A new Info on every call; the note count is the column count, for example 9 on a 9 x
			// 9 board.
			return new Info(cols);
		}
	}

	public static class Info {
		private final int noteCount;

		Info(int noteCount) {
			this.noteCount = noteCount;
		}

		/** One note slot per symbol, that is per column. */
		public int getNoteCount() {
			return noteCount;
		}
	}
}
