/*
 * Copies the action and the touch point out of a MotionEvent so they can be tested afterwards.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;

/** Reads a touch event. */
public final class TouchUtil {
	private TouchUtil() {
	}

	public static Touch from(Context context, MotionEvent event) {
		return new Touch(event);
	}

	public static class Touch {
		final int action;
		final float x, y;

		Touch(MotionEvent event) {
			// Masked, so pointer index bits do not spoil comparisons with the action constants.
			action = event.getActionMasked();
			x = event.getX();
			y = event.getY();
		}

		public boolean isDown() {
			return action == MotionEvent.ACTION_DOWN;
		}

		/** Whether the touch lies within radius of (cx, cy). */
		public boolean isHit(int cx, int cy, int radius) {
			float dx = x - cx, dy = y - cy;
			// Compares squared distances, with radius widened to float before squaring: a touch at
			// (3, 4) with centre (0, 0) and radius 5 gives 25 <= 25, which is a hit.
			return dx * dx + dy * dy <= (float) radius * radius;
		}
	}
}
