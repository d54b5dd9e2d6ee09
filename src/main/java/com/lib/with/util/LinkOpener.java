/*
 * Builds a view intent for a link and hands it to the system, which opens it with whichever app
 * handles it; url must be set before open.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web link in the browser: LinkOpener.with(context).url(link).open().
 */
public class LinkOpener {
	private final Context context;
	private String url;

	private LinkOpener(Context context) {
		this.context = context;
	}

	public static LinkOpener with(Context context) {
		return new LinkOpener(context);
	}

	public LinkOpener url(String url) {
		this.url = url;
		return this;
	}

	public void open() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an activity needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
