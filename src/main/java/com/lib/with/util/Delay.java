/*
 * Schedules work on a Handler bound to the main looper, so callbacks run on the main thread
 * whatever thread sets them up. DelayTask runs one callback once after a fixed wait. Task counts
 * up by reposting a runnable each interval and reports each value, and the end, to its listener.
 * Both keep their runnable as a field so that cancel, stop and pause remove exactly the runs they
 * posted.
 */
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks later on the main looper: Delay.after(seconds).then(callback), and counters
 * that tick on their own: Delay.start(interval, value).
 */
public class Delay {
	// A tick is one frame at 60 frames per second.
	private static final long TICK_MILLIS = 16;

	private Delay() { }

	public static DelayTask after(double seconds) {
		// Fractions of a millisecond are dropped: after(0.0105) waits 10 ms.
		return new DelayTask((long) (seconds * 1000));
	}

	public static DelayTask ticks(int ticks) {
		// Example: ticks(3) waits 3 x 16 = 48 ms.
		return new DelayTask(ticks * TICK_MILLIS);
	}

	// Counts up from 0, adding 1 every interval seconds and reporting it, until it reaches limit;
	// an interval of 0 never ticks.
	public static Task start(double interval, int limit) {
		return new Task((long) (interval * 1000), limit);
	}

	public static class DelayTask {
		public interface DelayCallback {
			void onDelay();
		}

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final long millis;
		private DelayCallback callback;
		private final Runnable fire = new Runnable() {
			@Override
			public void run() {
				callback.onDelay();
			}
		};

		private DelayTask(long millis) {
			this.millis = millis;
		}

		// Schedules the callback; the wait starts now.
		public DelayTask then(DelayCallback callback) {
			this.callback = callback;
			// Each call posts one more run, and every run calls the callback set last.
			handler.postDelayed(fire, millis);
			return this;
		}

		public void cancel() {
			handler.removeCallbacks(fire);
		}
	}

	public static class Task {
		public interface Listener {
			void onComplete();

			void onTick(int value);
		}

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final long millis;
		private final int limit;
		private int value;
		private Listener listener;
		private final Runnable tick = new Runnable() {
			@Override
			public void run() {
				// The tick is reposted before the listener is called, so a pause or stop called
				// inside onTick removes the next tick; with limit 3 the listener sees 1, 2, 3 and
				// then onComplete.
				value++;
				if (value < limit) {
					handler.postDelayed(this, millis);
				}
				listener.onTick(value);
				if (value >= limit) {
					listener.onComplete();
				}
			}
		};

		private Task(long millis, int limit) {
			this.millis = millis;
			this.limit = limit;
			// Counting starts on creation, and the first tick comes one interval later, so a
			// listener set in the same chain on the main thread is in place by then.
			go();
		}

		private void go() {
			// Removing first keeps a repeated resume from posting two ticks at once.
			handler.removeCallbacks(tick);
			// A limit of 0 or less never posts a tick.
			if (millis > 0 && value < limit) {
				handler.postDelayed(tick, millis);
			}
		}

		public Task setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public void stop() {
			handler.removeCallbacks(tick);
		}

		// Holds the value where it is.
		public void pause() {
			handler.removeCallbacks(tick);
		}

		// Ends a pause: counting goes on from the held value.
		public void resume() {
			go();
		}
	}
}
