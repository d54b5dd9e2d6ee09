/*
 * A grid cell whose position and value live in its Grid slot, reached through the parent.
 * Subclasses decide correctness in isCorrect.
 */
package com.lib.with.gix;

/**
 * A cell of a rows x cols grid. Its index is row-major (row * cols + col); its value is kept in
 * its Grid slot.
 */
public abstract class GridItem extends GridCellBase {

	public GridItem(GridParent parent) {
		super(parent);
		// Computed once, after the super constructor has set parent. For row 2, column 3 of a
		// 9-column grid, the index is 2*9+3 = 21.
		this.index = getRowIndex() * getCols() + getColIndex();
	}

	public GridItem(GridFactory.Grid grid) {
		this((GridParent) grid);
	}

	public abstract boolean isCorrect();

	private GridFactory.Grid grid() {
		return parent.getGrid();
	}

	public int getRowIndex() {
		return grid().row;
	}

	public int getColIndex() {
		return grid().col;
	}

	public int getRows() {
		return grid().rows;
	}

	public int getCols() {
		return grid().cols;
	}

	public String getValue() {
		return grid().value;
	}

	public void setValue(String value) {
		// Writes through to the slot, so every cell on the same Grid sees the new value.
		grid().value = value;
	}

	public boolean hasValue(String value) {
		// The argument must not be null; an unset cell value just gives false.
		return value.equals(getValue());
	}

	/** True while the cell holds a value. */
	public boolean isAssigned() {
		// Both null and "" count as unassigned.
		return getValue() != null && !getValue().isEmpty();
	}

	/** True for a given cell, one whose slot was made with a value. */
	public boolean isFixed() {
		return grid().fixed;
	}
}
