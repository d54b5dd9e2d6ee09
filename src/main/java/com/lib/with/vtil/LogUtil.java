/*
 * Holds a context and a text until show pops them up as a short toast.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

/** A short message shown to the user as a toast. */
public final class LogUtil {
	final Context context;
	final String text;

	private LogUtil(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public static LogUtil make(Context context, String text) {
		return new LogUtil(context, text);
	}

	public void show() {
		// Each call makes a new toast, so show can be called again.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
