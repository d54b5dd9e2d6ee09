package com.lib.fram.anim;

/**
 * Slides a view out of sight: it first draws back by lift pixels (in duration), then moves the
 * distance the other way (out duration) and stays there. Durations in seconds, delay in
 * milliseconds.
 */
public class HideAnim extends Anim {

	double in, out;

	public static HideAnim slide() {
		return new HideAnim();
	}

	public HideAnim inDuration(double seconds) {
		in = seconds;
		return this;
	}

	public HideAnim outDuration(double seconds) {
		out = seconds;
		return this;
	}

	public HideAnim toBottom(int distance, int lift, int delay) {
		key(in, 0, -lift, 1, 1);
		key(out, 0, distance, 1, 1);
		setDuration(ms(in + out));
		setStartOffset(delay);
		return this;
	}

	public HideAnim toTop(int distance, int lift, int delay) {
		return toBottom(-distance, -lift, delay);
	}
}
