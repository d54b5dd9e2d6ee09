/*
 * Clears a node's text and shows it again letter by letter, driven by an integer ValueAnimator,
 * reporting each letter count to an optional listener.
 */
package com.comm.anim;

import android.animation.ValueAnimator;

import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * Types a node's text out again, one letter per step.
 */
public class TextAnim {

	static final long STEP = 100;

	private TextAnim() {
	}

	/** Starts typing the node's current text at once. */
	public static Player of(ViewNode node) {
		return new Player(node);
	}

	public static class Player {

		public interface Listener {
			void onStep(int index);
		}

		Listener listener;
		int shown;

		private Player(ViewNode node) {
			String text = node.getText();
			// Runs from 0 to the text length over STEP ms per letter, so "Hello" takes 500 ms. An
			// empty text gives zero duration and no steps.
			ValueAnimator steps = ValueAnimator.ofInt(0, text.length()).setDuration(STEP * text.length());
			// If a frame jumps several values, the loop catches up and reports every index once,
			// in order. The listener is read on each step, so one set right after of still hears
			// step 1.
			steps.addUpdateListener(animation -> {
				// Each letter that came into sight is one step, the first being step 1.
				while (shown < (int) animation.getAnimatedValue()) {
					shown++;
					node.setText(text.substring(0, shown));
					if (listener != null) {
						listener.onStep(shown);
					}
				}
			});
			// Cleared before starting, so the text is never seen whole before the typing begins.
			node.setText("");
			steps.start();
		}

		public Player setListener(Listener listener) {
			this.listener = listener;
			return this;
		}
	}
}
