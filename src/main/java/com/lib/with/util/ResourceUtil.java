/*
 * Reaches the app's resources through a context and resolves names to ids within the app's own
 * package at run time.
 */
package com.lib.with.util;

import android.content.Context;

/**
 * Resources of the app: strings by id, and ids found by name
 * (ResourceUtil.get(context).getDrawableId("game_tri0")).
 */
public class ResourceUtil {
	private final Context context;

	private ResourceUtil(Context context) {
		this.context = context;
	}

	public static ResourceUtil get(Context context) {
		return new ResourceUtil(context);
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	// 0 when there is no drawable of that name.
	public int getDrawableId(String name) {
		// A misspelt name gives 0 at run time, not an error at build time.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	// 0 when there is no view id of that name.
	public int idOf(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
