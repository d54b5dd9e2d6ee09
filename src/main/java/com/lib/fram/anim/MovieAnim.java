package com.lib.fram.anim;

/**
 * Short movies of a hand sprite over the given duration (seconds). Positions are pixel offsets
 * from where the view stands.
 */
public class MovieAnim extends Anim {

	public static MovieAnim create() {
		return new MovieAnim();
	}

	public MovieAnim duration(double seconds) {
		setDuration(ms(seconds));
		return this;
	}

	/** Moves from (x1, y1) to (x2, y2) in the first half, then presses (scales to 80%) and lets go. */
	public MovieAnim tap(int x1, int y1, int x2, int y2) {
		first()[1] = x1;
		first()[2] = y1;
		key(2, x2, y2, 1, 1);
		key(1, x2, y2, 0.8f, 1);
		key(1, x2, y2, 1, 1);
		return this;
	}

	/** Grows from nothing while moving from (x1, y1) to (x2, y2). */
	public MovieAnim popup(int x1, int y1, int x2, int y2) {
		float[] start = first();
		start[1] = x1;
		start[2] = y1;
		start[3] = 0;
		key(1, x2, y2, 1, 1);
		return this;
	}
}
