package com.lib.fram.anim;

/**
 * Fades a view out: it stays shown through the first two timing phases and fades in the third.
 */
public class FadeAnim extends Anim {

	double in, hold, out;

	public static FadeAnim create() {
		return new FadeAnim();
	}

	/** Phase lengths in seconds. */
	public FadeAnim timing(double in, double hold, double out) {
		this.in = in;
		this.hold = hold;
		this.out = out;
		return this;
	}

	public FadeAnim fade() {
		key(in + hold, 0, 0, 1, 1);
		key(out, 0, 0, 1, 0);
		setDuration(ms(in + hold + out));
		return this;
	}
}
