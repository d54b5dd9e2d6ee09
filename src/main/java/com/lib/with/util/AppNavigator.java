/*
 * Finds the app's launcher activity through the package manager, then starts it. main() sets the
 * intent and start() sends it, in that order.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens screens of the app without naming their classes: AppNavigator.get(context).main().start().
 */
public class AppNavigator {
	private final Context context;
	private Intent intent;

	private AppNavigator(Context context) {
		this.context = context;
	}

	public static AppNavigator get(Context context) {
		return new AppNavigator(context);
	}

	// The launcher activity of this package; the screens above it in the task are closed.
	public AppNavigator main() {
		// getLaunchIntentForPackage gives null when the package has no launcher activity, and
		// addFlags then throws.
		intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return this;
	}

	public void start() {
		// Sends whatever intent main() set, so main() must come first.
		context.startActivity(intent);
	}
}
