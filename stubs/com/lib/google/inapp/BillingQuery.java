// Stand-in for the Google Play billing purchase query (a stand-in: no store can be reached here).
// Reports 0 (not owned) unless a test set the item through BillingPurchaser.setPurchased; then 3.
package com.lib.google.inapp;

import android.content.Context;

public class BillingQuery {

	public static BillingQuery with(Context context, String publicKey) {
		return new BillingQuery();
	}

	/** The callback may be null: the callers fire queries without one. */
	public void query(String itemId, Callback callback) {
		if (callback != null) {
			callback.onResult(BillingPurchaser.purchased.contains(itemId) ? 3 : 0);
		}
	}

	public interface Callback {
		void onResult(int status);
	}
}
