/*
 * Collects frames as pairs of drawable id and duration, then playOn turns them into a looping
 * AnimationDrawable on a view. setFirstFrame must come before setFrames, since setFrames takes its
 * duration from it.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/** Frame by frame animations that loop on a view. */
public final class FrameAnimation {
	private FrameAnimation() {
	}

	public static Builder create(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		final Context context;
		/**
		 * Each entry is {drawable id, milliseconds}.
		 */
		final ArrayList<int[]> frames = new ArrayList<>();
		double frameTime;

		Builder(Context context) {
			this.context = context;
		}

		public Builder addFrame(int drawableRes, double seconds) {
			// Fractions of a millisecond are dropped.
			frames.add(new int[] {drawableRes, (int) (seconds * 1000)});
			return this;
		}

		/** The first frame; its time is also the time of each frame setFrames adds. */
		public Builder setFirstFrame(int drawableRes, double seconds) {
			frameTime = seconds;
			return addFrame(drawableRes, seconds);
		}

		public Builder setFrames(int... drawableRes) {
			for (int res : drawableRes) {
				// Without an earlier setFirstFrame the time is 0, so these frames last 0 ms.
				addFrame(res, frameTime);
			}
			return this;
		}

		/** Plays as the image of an ImageView, otherwise as the view's background. */
		public Builder playOn(View view) {
			// Each call builds a new drawable, so two views each get their own copy; it starts
			// only once it is attached.
			AnimationDrawable anim = new AnimationDrawable();
			for (int[] frame : frames) {
				anim.addFrame(context.getDrawable(frame[0]), frame[1]);
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(anim);
			} else {
				view.setBackground(anim);
			}
			anim.start();
			return this;
		}
	}
}
