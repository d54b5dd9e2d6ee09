// Stand-in for the Google Play billing ownership check (a stand-in: no store can be reached here).
// Answers 0 (not owned) unless a test set the item through BillingPurchaser.setPurchased; then 3.
package com.lib.google.inapp;

import android.content.Context;

public class BillingChecker {

	public static Checker with(Context context, String publicKey) {
		return new Checker();
	}

	public static class Checker {
		public void check(String itemId, Callback callback) {
			callback.onResult(BillingPurchaser.purchased.contains(itemId) ? 3 : 0);
		}

		public interface Callback {
			void onResult(int status);
		}
	}
}
