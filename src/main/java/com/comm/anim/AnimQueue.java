/*
 * Chains animator builders into one sequential AnimatorSet and, when the set ends, reports the
 * last builder's id to an optional listener.
 */
package com.comm.anim;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.lib.fram.animator.Animator.AnimatorBuilder;

import java.util.ArrayList;

/**
 * Plays animator builders one after the other and reports the end of the last one.
 */
public class AnimQueue {

	public interface EndListener {
		void onEnd(int id);
	}

	/**
	 * Read when the set ends, not when play is called, so a listener set after play still hears
	 * the end.
	 */
	EndListener onEnd;

	public static AnimQueue create() {
		return new AnimQueue();
	}

	public AnimQueue setOnEnd(EndListener onEnd) {
		this.onEnd = onEnd;
		return this;
	}

	/**
	 * Plays the builders in list order; the end listener hears the last builder's id. A game
	 * without animations gives null, which plays as an empty list and ends at once.
	 */
	public AnimQueue play(ArrayList<AnimatorBuilder> list) {
		// The null case is replaced with an empty list, so the id lookup below never sees null.
		final ArrayList<AnimatorBuilder> builders = list == null ? new ArrayList<>() : list;
		AnimatorSet queue = new AnimatorSet();
		// This copy compiles only because AnimatorBuilder is an android Animator, so builders go
		// into the set as they are.
		queue.playSequentially(new ArrayList<android.animation.Animator>(builders));
		queue.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				if (onEnd != null) {
					// With builders whose ids are 3 then 7, the listener hears 7; an empty list
					// reports 0.
					onEnd.onEnd(builders.isEmpty() ? 0 : builders.get(builders.size() - 1).getId());
				}
			}
		});
		queue.start();
		return this;
	}
}
