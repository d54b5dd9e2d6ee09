/*
 * Starts an activity by class from any context, returning the result to the caller when the
 * context is an activity.
 */
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity of this app: ActivityStarter.of(context, X.class).start(requestCode).
 */
public class ActivityStarter {
	private final Context context;
	private final Class<?> target;

	private ActivityStarter(Context context, Class<?> target) {
		this.context = context;
		this.target = target;
	}

	public static ActivityStarter of(Context context, Class<?> target) {
		return new ActivityStarter(context, target);
	}

	// From an activity the code comes back to its onActivityResult (ActivityBase.onRequestResult).
	public void start(int requestCode) {
		Intent intent = new Intent(context, target);
		// Only an Activity can get a result back. From any other context the activity starts in a
		// new task, which Android requires there, and the request code is not used.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
