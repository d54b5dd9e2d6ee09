/*
 * Formats a count of seconds as minutes and seconds, each padded to two digits.
 */
package com.lib.with.util;

import java.util.Locale;

/**
 * Seconds as a clock: TimeUtil.of(75).toClock() is "01:15".
 */
public class TimeUtil {
	private final int seconds;

	private TimeUtil(int seconds) {
		this.seconds = seconds;
	}

	public static TimeUtil of(int seconds) {
		return new TimeUtil(seconds);
	}

	public String toClock() {
		// Minutes are not capped: 6000 gives "100:00".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
