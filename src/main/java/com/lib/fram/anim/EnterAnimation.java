package com.lib.fram.anim;

/**
 * Slides a view up into place from offset pixels below.
 */
public class EnterAnimation extends Anim {

	EnterAnimation() {
		key(1, 0, 0, 1, 1);
	}

	public static EnterAnimation create() {
		return new EnterAnimation();
	}

	public EnterAnimation offset(double offset) {
		first()[2] = (float) offset;
		return this;
	}
}
