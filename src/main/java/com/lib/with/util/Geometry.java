/*
 * Holds an immutable rectangle by its four edges and works out its centre.
 */
package com.lib.with.util;

/**
 * Plain geometry values.
 */
public class Geometry {
	private Geometry() { }

	public static class Rect {
		public final int left;
		public final int top;
		public final int right;
		public final int bottom;

		public Rect(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		public int getCenterX() {
			// Integer division drops the half: left 1 and right 4 give 2.
			return (left + right) / 2;
		}

		public int getCenterY() {
			return (top + bottom) / 2;
		}
	}
}
