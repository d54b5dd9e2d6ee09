package com.lib.fram.anim;

/**
 * Brings a view into sight: slide() moves it in from an offset, pop() grows it in and then fades
 * it out again. Times in seconds, offsets in pixels, delays in milliseconds.
 */
public class ShowAnim extends Anim {

	public static ShowAnim slide() {
		return new ShowAnim();
	}

	public static ShowAnim pop() {
		return new ShowAnim();
	}

	public ShowAnim duration(double seconds) {
		setDuration(ms(seconds));
		return this;
	}

	public ShowAnim fromBottom(int offset) {
		first()[2] = offset;
		key(1, 0, 0, 1, 1);
		return this;
	}

	public ShowAnim fromTop(int offset) {
		return fromBottom(-offset);
	}

	/** Grows from nothing in show seconds, then fades out in hide seconds. */
	public ShowAnim durations(double show, double hide) {
		first()[3] = 0;
		key(show, 0, 0, 1, 1);
		key(hide, 0, 0, 1, 0);
		setDuration(ms(show + hide));
		return this;
	}

	public ShowAnim delayed(int millis) {
		setStartOffset(millis);
		return this;
	}
}
