/*
 * Keeps the memo mode as an int flag under the key "memoMode" in the preferences that PrefStore
 * wraps.
 */
package com.base.cont;

import android.content.Context;

import com.lib.base.cont.PrefStore;

/**
 * The memo (notes) mode, kept in preferences.
 */
public class SettingStore extends PrefStore {
	private SettingStore(Context context) {
		super(context);
	}

	public static SettingStore get(Context context) {
		return new SettingStore(context);
	}

	public boolean isMemoMode() {
		// Only the value 1 counts as on; a missing key reads as 0, so memo mode starts off.
		return getInt("memoMode", 0) == 1;
	}

	public void setMemoMode(boolean memoMode) {
		putInt("memoMode", memoMode ? 1 : 0);
	}
}
