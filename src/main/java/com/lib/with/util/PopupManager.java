/*
 * Keeps one shared Popup, which builds a new dialog with only an OK button on each show and tells
 * the listener when that dialog goes away.
 */
package com.lib.with.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's popup: PopupManager.get().show(context, listener) shows it and reports when it is
 * closed.
 */
public class PopupManager {
	private static final Popup popup = new Popup();

	private PopupManager() { }

	public static Popup get() {
		return popup;
	}

	public static class Popup {
		public interface Listener {
			void onClosed();
		}

		private Popup() { }

		public void show(Context context, final Listener listener) {
			new AlertDialog.Builder(context)
					.setPositiveButton(android.R.string.ok, null)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							listener.onClosed();
						}
					})
					.show();
		}
	}
}
