/*
 * Reads the screen density once and scales dp values by it.
 */
package com.lib.with.vtil;

import android.content.Context;

/** Display units (dp) to pixels for this screen. */
public final class DisplayUtil {
	final float density;

	private DisplayUtil(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static DisplayUtil get(Context context) {
		return new DisplayUtil(context);
	}

	public int toPixels(int dp) {
		// The result is rounded to nearest: a density of 1.5 turns 15 dp into 23 px.
		return Math.round(dp * density);
	}
}
