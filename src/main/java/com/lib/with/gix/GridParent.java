/*
 * Gives a cell its Grid slot and the grid's row count; Grid implements this by returning itself.
 */
package com.lib.with.gix;

/**
 * What a grid cell hangs on: its place in the grid and the grid's row count.
 */
public interface GridParent {
	GridFactory.Grid getGrid();

	int getRowCount();
}
