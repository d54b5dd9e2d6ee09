/*
 * Wraps a node's view so it can be scaled from zero to full size with a view property animation
 * after an optional delay. Start and end are reported to an optional listener.
 */
package com.comm.view;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * Pops a node in: after the delay it grows from nothing to full size over the duration (ms).
 */
public class GestureFactory {

	private GestureFactory() {
	}

	public static GestureHelper create(Context context, ViewNode node) {
		return new GestureHelper(node.getView());
	}

	/** The listener hears 0 when the pop starts and 1 when it ends. */
	public static class GestureHelper {
		final View view;
		int delay;
		/**
		 * In milliseconds, like delay, which starts at 0.
		 */
		int duration = 300;
		Listener listener;

		GestureHelper(View view) {
			this.view = view;
		}

		public interface Listener {
			void onStep(int index);
		}

		/** Shrinks the node to nothing, so it is unseen until start. */
		public GestureHelper prepare() {
			view.setScaleX(0f);
			view.setScaleY(0f);
			return this;
		}

		public GestureHelper setDelay(int delay) {
			this.delay = delay;
			return this;
		}

		public GestureHelper setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public GestureHelper setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public GestureHelper start() {
			// Resets the scale to zero on every start, so a repeated start always grows from
			// nothing.
			prepare();
			// With setDelay(200) and the default duration, the listener hears 0 at 200 ms and 1 at
			// 500 ms. The end action does not run if the animation is cancelled.
			view.animate().scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(duration)
					.withStartAction(() -> notifyStep(0))
					.withEndAction(() -> notifyStep(1));
			return this;
		}

		private void notifyStep(int index) {
			if (listener != null) {
				listener.onStep(index);
			}
		}
	}
}
