/*
 * Runs a per-second countdown on one main-looper Handler that reposts a single Runnable. start()
 * rewinds through reset() and posts the first step. pause() removes the pending step and marks the
 * timer paused, and resume() posts it again. Ticks and listener calls all run on the main thread.
 */
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A seconds countdown on the main looper: Countdown.of(seconds).setListener(..).start().
 */
public class Countdown {
	private Countdown() { }

	public static Timer of(int seconds) {
		return new Timer(seconds);
	}

	public static class Timer {
		public interface TickListener {
			// tick counts the seconds since start, second is what is left, isMinute is true
			// on the last tick, when the countdown has run out and stops.
			void onTick(int tick, int second, boolean isMinute);
		}

		private final Handler handler = new Handler(Looper.getMainLooper());
		private TickListener listener;
		private int seconds;
		private int left;
		private int tick;
		private boolean running;
		private boolean paused;

		private final Runnable step = new Runnable() {
			@Override
			public void run() {
				// With 3 seconds, the ticks report (1,2,false), (2,1,false), then (3,0,true), and
				// nothing is posted after the third.
				left--;
				tick++;
				running = left > 0;
				if (running) {
					// The next step is posted before the listener runs, so a listener that calls
					// pause or reset still removes it.
					handler.postDelayed(this, 1000);
				}
				// A listener must be set before the first tick.
				listener.onTick(tick, left, left == 0);
			}
		};

		private Timer(int seconds) {
			this.seconds = seconds;
			this.left = seconds;
		}

		public Timer setListener(TickListener listener) {
			this.listener = listener;
			return this;
		}

		public Timer setSeconds(int seconds) {
			// Takes effect only at the next start or reset; a countdown already running keeps its
			// remaining seconds.
			this.seconds = seconds;
			return this;
		}

		// Runs from the full seconds again.
		public void start() {
			reset();
			running = true;
			handler.postDelayed(step, 1000);
		}

		// Stops and rewinds to the full seconds.
		public void reset() {
			handler.removeCallbacks(step);
			left = seconds;
			tick = 0;
			running = false;
			paused = false;
		}

		public void pause() {
			if (running) {
				handler.removeCallbacks(step);
				running = false;
				paused = true;
			}
		}

		// Goes on from where pause stopped; does nothing otherwise.
		public void resume() {
			if (paused) {
				paused = false;
				running = true;
				// A full second is waited again, so any part of a second that had passed before
				// pause is not counted.
				handler.postDelayed(step, 1000);
			}
		}
	}
}
