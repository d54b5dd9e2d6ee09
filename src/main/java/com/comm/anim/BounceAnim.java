/*
 * Finds a view by id and runs a repeating translate animation on it until stop clears it.
 */
package com.comm.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Keeps a view bouncing (up by a tenth of its height and back) until stopped.
 */
public class BounceAnim {

	private BounceAnim() {
	}

	public static Runner create(Context context, ViewGroup parent, int id) {
		return new Runner(parent.findViewById(id));
	}

	public static class Runner {

		final View view;

		private Runner(View view) {
			this.view = view;
		}

		public void start() {
			// The move is only in y, to minus a tenth of the view's own height. A 200 px tall view
			// rises 20 px.
			Animation bounce = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f);
			bounce.setDuration(400);
			// Reverse with infinite repeats gives 400 ms up and 400 ms down, an 800 ms cycle that
			// never ends on its own.
			bounce.setRepeatMode(Animation.REVERSE);
			bounce.setRepeatCount(Animation.INFINITE);
			view.startAnimation(bounce);
		}

		public void stop() {
			// No fill is set, so clearing puts the view straight back at its place.
			view.clearAnimation();
		}
	}
}
