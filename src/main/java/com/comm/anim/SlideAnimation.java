/*
 * Finds a view by id and moves it vertically with a translate animation that stays at its end
 * position, measured in the view's own height.
 */
package com.comm.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows a bar and slides it up into place from below its own height, and back down out of sight.
 */
public class SlideAnimation {

	private SlideAnimation() {
	}

	public static Player create(Context context, ViewGroup parent, int id) {
		return new Player(parent.findViewById(id));
	}

	public static class Player {

		static final long DURATION = 300;
		final View view;

		private Player(View view) {
			this.view = view;
		}

		/**
		 * Both values are fractions of the view's own height: 1 is one height below its place and
		 * 0 is the place itself. Starting a slide replaces any slide in progress.
		 */
		private void slide(float from, float to) {
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
			slide.setDuration(DURATION);
			// The end position stays after the slide finishes, so after exit the bar stays drawn
			// below its place instead of jumping back.
			slide.setFillAfter(true);
			view.startAnimation(slide);
		}

		public void enter() {
			// Made visible first, so a bar hidden before can be seen sliding in.
			view.setVisibility(View.VISIBLE);
			slide(1, 0);
		}

		public void exit() {
			// Visibility is left as it is; only the drawn position moves off.
			slide(0, 1);
		}
	}
}
