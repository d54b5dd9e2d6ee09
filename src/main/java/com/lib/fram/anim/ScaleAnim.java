package com.lib.fram.anim;

/**
 * Three-phase effects on a view: it goes to the effect during "in", holds, and comes back during
 * "out" (moveTo stays where it went). Times are in seconds.
 */
public class ScaleAnim extends Anim {

	double in, hold, out;

	public static ScaleAnim create() {
		return new ScaleAnim();
	}

	public ScaleAnim timing(double in, double hold, double out) {
		this.in = in;
		this.hold = hold;
		this.out = out;
		return this;
	}

	public ScaleAnim delay(double seconds) {
		setStartOffset(ms(seconds));
		return this;
	}

	private ScaleAnim play(float x, float y, float scale, boolean back) {
		key(in, x, y, scale, 1);
		key(hold, x, y, scale, 1);
		key(out, back ? 0 : x, back ? 0 : y, back ? 1 : scale, 1);
		setDuration(ms(in + hold + out));
		return this;
	}

	/** Scales to percent of the size and back. */
	public ScaleAnim pulse(int percent) {
		return play(0, 0, percent / 100f, true);
	}

	/** Grows by percent and back. */
	public ScaleAnim enlarge(int percent) {
		return play(0, 0, 1 + percent / 100f, true);
	}

	/** Shrinks by percent and back. */
	public ScaleAnim shrink(int percent) {
		return play(0, 0, 1 - percent / 100f, true);
	}

	/** Moves right by the given pixels and back. */
	public ScaleAnim nudge(int pixels) {
		return play(pixels, 0, 1, true);
	}

	/** Moves by (x, y) pixels and stays there. */
	public ScaleAnim moveTo(int x, int y) {
		return play(x, y, 1, false);
	}
}
