package com.lib.fram.anim;

/**
 * Moves a view vertically from one offset to another (pixels, both 0 unless set).
 */
public class MoveAnimation extends Anim {

	MoveAnimation() {
		key(1, 0, 0, 1, 1);
	}

	public static MoveAnimation create() {
		return new MoveAnimation();
	}

	public MoveAnimation fromValue(double offset) {
		first()[2] = (float) offset;
		return this;
	}

	public MoveAnimation toValue(double offset) {
		keys.get(1)[2] = (float) offset;
		return this;
	}

	public MoveAnimation withTiming(int millis, int delay, int repeats) {
		setDuration(millis);
		setStartOffset(delay);
		setRepeatCount(repeats);
		return this;
	}

	/** Goes to the end offset and back within the period, after the delay. */
	public MoveAnimation withPeriod(int period, int delay) {
		setDuration(period / 2);
		setStartOffset(delay);
		setRepeatMode(REVERSE);
		setRepeatCount(1);
		return this;
	}
}
