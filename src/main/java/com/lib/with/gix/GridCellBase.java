/*
 * Holds a cell's display state: index, text, flags, and the view showing it. The constructors
 * serve three kinds of cell: one hung on a GridParent (the route GridItem takes), one built from a
 * board item whose label becomes its text, and one given its own index and text. Selection is
 * never stored; it is read from the attached view.
 */
package com.lib.with.gix;

import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * A cell shown in one view: its index, its text and, where it has them, its parent grid and its
 * board item (data).
 */
public class GridCellBase {
	protected GridParent parent;
	protected GridBoard.Item data;
	protected ViewNode view;
	protected int index;
	protected String text = "";
	protected boolean solved, flagged, hidden;

	public GridCellBase(GridParent parent) {
		this.parent = parent;
	}

	public GridCellBase(GridBoard.Item data) {
		this.data = data;
		// data must not be null; its label becomes the starting text.
		this.text = data.getLabel();
	}

	/** Cell index of a rows x cols strip of labelled cells. */
	public GridCellBase(int rows, int cols, int index, String text) {
		// rows and cols are not kept; only the index and text are.
		this.index = index;
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasText(String text) {
		// text must not be null here or in isEmpty.
		return this.text.equals(text);
	}

	public boolean isEmpty() {
		return text.isEmpty();
	}

	/** True when the cell has a board item. */
	public boolean valid() {
		return data != null;
	}

	public int getData() {
		// Only for cells built from a board item; on other cells data is null and this throws, so
		// check valid() first.
		return data.getValue();
	}

	public ViewNode getView() {
		return view;
	}

	public void attach(ViewNode view) {
		this.view = view;
	}

	/** A cell is selected while its view is checked. */
	public boolean isSelected() {
		// With no view attached, the cell counts as not selected.
		return view != null && view.isChecked();
	}

	public boolean isSolved() {
		return solved;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
