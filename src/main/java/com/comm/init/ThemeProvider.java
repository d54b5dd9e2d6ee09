/*
 * Looks up colour and drawable resources by name at run time. A key and a style are joined with an
 * underscore and resolved through getIdentifier in the app package. The getCurrent methods just
 * pass the fixed current style.
 */
package com.comm.init;

import android.content.Context;

/**
 * The app's theme. A colour or drawable is named by a key and a style ("w" or "b") and found as
 * the resource key + "_" + style, e.g. colour "theme_text_w" or drawable "game_bar_hint_w". The
 * current style is "w".
 */
public class ThemeProvider {
	public static final String CURRENT_STYLE = "w";

	private ThemeProvider() {
	}

	public static Theme get(Context context) {
		return new Theme(context);
	}

	public static class Theme {
		final Context context;

		Theme(Context context) {
			this.context = context;
		}

		private int resource(String key, String style, String type) {
			// A name lookup on every call; a name with no resource gives 0.
			return context.getResources().getIdentifier(key + "_" + style, type, context.getPackageName());
		}

		/** A colour value (ARGB). */
		public int getColor(String key, String style) {
			// When the name is missing, the 0 id makes getColor throw Resources.NotFoundException.
			return context.getColor(resource(key, style, "color"));
		}

		/** A drawable resource id. */
		public int getDrawable(String key, String style) {
			// Returns the id without checking it, so a missing name comes back as 0.
			return resource(key, style, "drawable");
		}

		/** The screen background drawable of a style: "theme_back_" + style. */
		public int getBackground(String style) {
			return getDrawable("theme_back", style);
		}

		public int getCurrentColor(String key) {
			// getCurrentColor("theme_text") looks up the colour named "theme_text_w".
			return getColor(key, CURRENT_STYLE);
		}

		public int getCurrentDrawable(String key) {
			return getDrawable(key, CURRENT_STYLE);
		}

		public int getCurrentBackground() {
			return getBackground(CURRENT_STYLE);
		}
	}
}
