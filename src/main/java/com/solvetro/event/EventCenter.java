/*
 * Keeps one EventInfo for the whole process, created lazily on the first get; the context argument
 * is never read. EventInfo has a mutable score and step counter, which reset clears together, plus
 * fixed timing and size values returned as constants.
 */
package com.solvetro.event;

import android.content.Context;

/**
 * The timings the game's views share (seconds; offset, size and pulse in pixels), the score of
 * the last game and a step counter.
 */
public class EventCenter {
	/**
	 * Static, so every caller shares one score and one step count.
	 */
	private static EventInfo info;

	private EventCenter() {
	}

	public static EventInfo get(Context context) {
		// The first call creates the instance, and every later call returns that same one whatever
		// context it passes.
		if (info == null) {
			info = new EventInfo();
		}
		return info;
	}

	public static class EventInfo {
		int score;
		int step;

		private EventInfo() {
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void advance() {
			step++;
		}

		public String getLabel() {
			// For example, after three advance calls the label is "3".
			return "" + step;
		}

		public void reset() {
			// Only score and step change here; the timing getters return constants and are
			// unaffected.
			score = 0;
			step = 0;
		}

		public double getBaseTime() {
			return 0.5;
		}

		public double getStartHoldTime() {
			return 0.3;
		}

		public double getStartFadeTime() {
			return 0.4;
		}

		public double getAutoCloseDelay() {
			return 3.0;
		}

		public double getHandFrameTime() {
			return 0.3;
		}

		public double getHoldTime() {
			return 0.5;
		}

		public double getMovieTime() {
			return 0.5;
		}

		public double getMoveToDuration() {
			return 0.3;
		}

		public double getMoveDelay() {
			return 0.05;
		}

		public double getMoveDuration() {
			return 0.3;
		}

		public double getSoundDelay() {
			return 0.1;
		}

		public double getFrameDelay() {
			return 0.3;
		}

		public double getDuration() {
			return 0.3;
		}

		public double getStepTime() {
			return 0.3;
		}

		public double getShowDuration() {
			return 0.3;
		}

		public double getHideDuration() {
			return 0.3;
		}

		public double getDelay() {
			return 0.3;
		}

		public double getOffset() {
			return 100;
		}

		public double getSize() {
			return 800;
		}

		public double getPulseValue() {
			return 10;
		}
	}
}
