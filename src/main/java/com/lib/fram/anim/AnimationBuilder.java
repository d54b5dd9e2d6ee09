package com.lib.fram.anim;

/**
 * Builds an Anim step by step; times are in seconds.
 */
public class AnimationBuilder {

	final Anim anim = new Anim();

	public static AnimationBuilder create() {
		return new AnimationBuilder();
	}

	public AnimationBuilder delay(double seconds) {
		anim.setStartOffset(Anim.ms(seconds));
		return this;
	}

	/** Fades from the given alpha to fully shown; the view keeps fromAlpha until the delay ends. */
	public AnimationBuilder fadeIn(double seconds, double fromAlpha) {
		anim.first()[4] = (float) fromAlpha;
		anim.key(1, 0, 0, 1, 1);
		anim.setDuration(Anim.ms(seconds));
		return this;
	}

	public Anim build() {
		return anim;
	}
}
