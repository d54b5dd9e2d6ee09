/*
 * Collects translation steps for one view in a list, then plays them one after another through an
 * AnimatorSet. Offsets to other nodes are measured when each step is added, not when it plays. A
 * pending delay goes onto the next move step only. The end callback hears the index given to of.
 */
package com.comm.anim;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.lib.with.vtil.ViewUtil.ViewNode;

import java.util.ArrayList;

/**
 * Moves a node through a queue of steps, played in the order they are added. Times in seconds.
 */
public class MoveAnim {

	private MoveAnim() {
	}

	/** Steps for the node; the index is handed to the end callback. */
	public static MoveBuilder of(ViewNode node, int index) {
		// Only the node's view is kept; the index is stored as given.
		return new MoveBuilder(node.getView(), index);
	}

	public static class MoveBuilder {

		public interface EndCallback {
			void onEnd(int index);
		}

		final View view;
		final int index;
		/**
		 * Kept in call order; start plays them in that order.
		 */
		final ArrayList<android.animation.Animator> steps = new ArrayList<>();
		/**
		 * Accumulated in milliseconds by delay, then consumed by the next move step.
		 */
		long delay;
		EndCallback endCallback;

		private MoveBuilder(View view, int index) {
			this.view = view;
			this.index = index;
		}

		/** The node's offset from its own place to the other node's place. */
		private float[] offsetTo(ViewNode node) {
			// Window positions already include the view's current translation, so adding it back
			// gives the offset from its own place. With own at (100,200), translation zero and the
			// other at (40,260), the result is (-60,60).
			int[] own = new int[2], other = new int[2];
			view.getLocationInWindow(own);
			node.getView().getLocationInWindow(other);
			return new float[] {other[0] - own[0] + view.getTranslationX(), other[1] - own[1] + view.getTranslationY()};
		}

		private MoveBuilder step(double seconds, float x, float y) {
			ObjectAnimator step = ObjectAnimator.ofPropertyValuesHolder(view,
					PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y));
			// Seconds are truncated to whole milliseconds, so 0.0004 s becomes 0.
			step.setDuration((long) (seconds * 1000));
			// Any waits added since the last step land here; delay(0.5) then delay(0.25) give this
			// step 750 ms.
			step.setStartDelay(delay);
			// Cleared so the delay applies to this step only.
			delay = 0;
			steps.add(step);
			return this;
		}

		/** Starts from the other node's place. */
		public MoveBuilder from(ViewNode node) {
			float[] at = offsetTo(node);
			return step(0, at[0], at[1]);
		}

		/** Waits before the next step. */
		public MoveBuilder delay(double seconds) {
			delay += (long) (seconds * 1000);
			return this;
		}

		/** Moves back to the node's own place. */
		public MoveBuilder duration(double seconds) {
			// A zero translation is the view's own place.
			return step(seconds, 0, 0);
		}

		public MoveBuilder moveTo(double seconds, ViewNode node) {
			float[] at = offsetTo(node);
			return step(seconds, at[0], at[1]);
		}

		/** Stays where it is for a while before the steps end. */
		public MoveBuilder pause(double seconds) {
			// Has no target and takes no pending delay, so a delay added before a pause carries
			// over to the move step after it.
			steps.add(ValueAnimator.ofFloat(0, 1).setDuration((long) (seconds * 1000)));
			return this;
		}

		public MoveBuilder start() {
			AnimatorSet queue = new AnimatorSet();
			// An empty list plays nothing, and the set ends at once.
			queue.playSequentially(steps);
			queue.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(android.animation.Animator animation) {
					if (endCallback != null) {
						endCallback.onEnd(index);
					}
				}
			});
			queue.start();
			return this;
		}

		public MoveBuilder setEndCallback(EndCallback callback) {
			endCallback = callback;
			return this;
		}
	}
}
