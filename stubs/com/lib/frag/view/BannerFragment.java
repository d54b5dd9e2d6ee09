// Stand-in for the banner ad fragment of the ad SDK wrapper (a stand-in: no ad network can be reached here).
// An empty fragment: it shows no ad and has no view.
package com.lib.frag.view;

import android.app.Fragment;
import android.content.Context;

public class BannerFragment extends Fragment {

	public static BannerFragment newInstance(Context context, String adUnitId) {
		return new BannerFragment();
	}
}
