// Stand-in for the interstitial ad SDK wrapper (a stand-in: no ad network can be reached here).
// An ad reports itself loaded at once and shown when asked; nothing is displayed.
package com.lib.with.util;

import android.content.Context;

public class InterstitialAds {

	public static Ad create(Context context, String unitId) {
		return new Ad();
	}

	public static Ad createTest(Context context, String unitId) {
		return new Ad();
	}

	public static class Ad {
		public Ad setOnLoaded(LoadListener listener) {
			listener.onLoaded();
			return this;
		}

		public void show() {
		}

		public interface LoadListener {
			void onLoaded();
		}
	}
}
