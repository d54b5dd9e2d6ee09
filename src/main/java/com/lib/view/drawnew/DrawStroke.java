/*
 * Holds one straight segment, used for lines, for zero-length dots and for the live stroke of a
 * touch. Every setter returns the same object so calls chain, and ViewDraw reads the package
 * fields directly when painting.
 */
package com.lib.view.drawnew;

/**
 * A straight stroke from a start point to an end point, with an ARGB colour and a width in pixels.
 */
public class DrawStroke {

	/**
	 * Coordinates are view pixels as ints; a stroke whose start equals its end is a dot.
	 */
	int startX, startY, endX, endY;
	int color, width;

	public DrawStroke setColor(int color) {
		this.color = color;
		return this;
	}

	public DrawStroke setWidth(int width) {
		this.width = width;
		return this;
	}

	public DrawStroke setLine(int x1, int y1, int x2, int y2) {
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		return this;
	}

	public DrawStroke setStartX(int x) {
		startX = x;
		return this;
	}

	public DrawStroke setStartY(int y) {
		startY = y;
		return this;
	}

	public DrawStroke setEndX(int x) {
		endX = x;
		return this;
	}

	public DrawStroke setEndY(int y) {
		endY = y;
		return this;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}
}
