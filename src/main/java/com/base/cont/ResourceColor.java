/*
 * Turns a colour resource id into its colour value through the wrapped context.
 */
package com.base.cont;

import android.content.Context;

/**
 * Colour values of R.color resources.
 */
public class ResourceColor {
	Context context;

	private ResourceColor(Context context) {
		this.context = context;
	}

	public static ResourceColor get(Context context) {
		return new ResourceColor(context);
	}

	/**
	 * Context.getColor needs API 23 or later, and an unknown id throws
	 * Resources.NotFoundException.
	 */
	public int getColor(int colorRes) {
		return context.getColor(colorRes);
	}
}
