/*
 * Finds a view by id in a parent and wraps it, so a fade-in can be started or stopped on it. The
 * view id is reported back through a listener when the fade ends.
 */
package com.comm.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lib.fram.anim.AnimationBuilder;

/**
 * Fades a game body in and tells its listener when the body is shown.
 */
public class BodyAnimFactory {

	private BodyAnimFactory() {
	}

	/**
	 * The context is not used; the view id doubles as the id that the listener hears.
	 */
	public static BodyAnim create(Context context, ViewGroup parent, int id) {
		return new BodyAnim(parent.findViewById(id), id);
	}

	public static class BodyAnim {

		public interface Listener {
			void onDone(int id);
		}

		/**
		 * Taken from findViewById; start and stop both use it.
		 */
		final View view;
		final int id;
		Listener listener;

		private BodyAnim(View view, int id) {
			this.view = view;
			this.id = id;
		}

		public BodyAnim setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/** Plays the fade; at its end the listener hears the body's view id. */
		public BodyAnim start() {
			// Builds the fade through the animation library and hangs the end callback on it
			// before it starts.
			Animation fade = AnimationBuilder.create().fadeIn(0.5, 0).build();
			fade.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The listener is read when the fade ends, so one set after start still hears
					// it.
					if (listener != null) {
						listener.onDone(id);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			view.startAnimation(fade);
			return this;
		}

		/** Stops the fade where it is; the listener is not called. */
		public BodyAnim stop() {
			// Clearing a running view animation can still fire its end callback, so the listener
			// is removed first to keep onDone silent.
			Animation running = view.getAnimation();
			if (running != null) {
				// With no animation running, only the clear below takes place.
				running.setAnimationListener(null);
			}
			view.clearAnimation();
			return this;
		}
	}
}
