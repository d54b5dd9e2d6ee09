// Stand-in for the rewarded-video ad SDK wrapper (a stand-in: no ad network can be reached here).
// show reports the video watched to the end (result 3) so the caller's reward code runs.
package com.lib.with.util;

import android.content.Context;

public class RewardVideo {

	public static Loader create(Context context, String unitId, boolean test) {
		return new Loader();
	}

	public static class Loader {
		public void show(Callback callback) {
			callback.onResult(3, 0);
		}

		public interface Callback {
			void onResult(int result, int status);
		}
	}
}
