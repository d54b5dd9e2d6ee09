/*
 * Gives a single hook through which an effect changes a ViewNode's look.
 */
package com.lib.with.vtil;

/** Effects that change how a node looks. */
public final class ViewEffect {
	private ViewEffect() {
	}

	public interface Effect {
		void applyTo(ViewUtil.ViewNode node);
	}
}
