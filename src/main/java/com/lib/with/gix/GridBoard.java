/*
 * Holds the Item type: a label that becomes a cell's text and an int value that
 * GridCellBase.getData reads.
 */
package com.lib.with.gix;

/**
 * Board content for grid cells.
 */
public class GridBoard {
	private GridBoard() {
	}

	/** One item of a board: its label and its value. */
	public static class Item {
		private final String label;
		private final int value;

		public Item(String label, int value) {
			this.label = label;
			this.value = value;
		}

		public String getLabel() {
			return label;
		}

		public int getValue() {
			return value;
		}
	}
}
