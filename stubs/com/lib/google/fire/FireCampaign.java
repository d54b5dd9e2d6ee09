// Stand-in for the remote house-campaign service (a stand-in: no campaign server can be reached here).
// Its loader finds no campaign: it reports null and leaves the campaign views as they are.
package com.lib.google.fire;

import android.content.Context;

import com.lib.with.vtil.ViewUtil;

import java.util.ArrayList;

public class FireCampaign {

	public static Loader with(Context context) {
		return new Loader();
	}

	public interface Campaign {
		String getLink();

		boolean hasPopup();

		void handlePopup();
	}

	public static class Loader {
		LoadCallback callback;

		public Loader setOnLoaded(LoadCallback callback) {
			this.callback = callback;
			return this;
		}

		public void bindAll(ArrayList<ViewUtil.ViewNode> views) {
			callback.onLoaded(null);
		}

		public void bindAt(int position, ArrayList<ViewUtil.ViewNode> views) {
			callback.onLoaded(null);
		}

		public interface LoadCallback {
			void onLoaded(Campaign campaign);
		}
	}
}
