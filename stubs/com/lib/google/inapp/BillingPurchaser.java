// Stand-in for the Google Play billing purchase flow (a stand-in: no store can be reached here).
// Every purchase fails (code 1) unless a test has called setPurchased for that item.
package com.lib.google.inapp;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingPurchaser {

	/** Items a test has marked as bought; BillingChecker and BillingQuery read the same set. */
	static final Set<String> purchased = new HashSet<>();

	/** Test-only: marks an item as bought (or not). */
	static void setPurchased(String itemId, boolean bought) {
		if (bought) purchased.add(itemId);
		else purchased.remove(itemId);
	}

	public static Purchase forConsumable(Context context, String publicKey) {
		return new Purchase(7);
	}

	public static Purchase forItem(Context context, String publicKey) {
		return new Purchase(8);
	}

	public static class Purchase {
		final int successCode;

		Purchase(int successCode) {
			this.successCode = successCode;
		}

		/** Answers at once: the success code for an item a test set, else 1 (failed). */
		public void launch(String itemId, Callback callback) {
			callback.onResult(purchased.contains(itemId) ? successCode : 1);
		}

		public interface Callback {
			void onResult(int error);
		}
	}
}
