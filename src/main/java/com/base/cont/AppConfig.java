/*
 * Holds app-wide switches as static fields and a lazily made instance that answers the ad unit ids
 * and whether an interstitial may show. Any code can read or set the switches, and a change holds
 * for the rest of the process.
 */
package com.base.cont;

import android.content.Context;

/**
 * App-wide switches and the ad unit ids. adFree is set by the purchase code once the ad-free item
 * is owned.
 */
public class AppConfig {
	public static boolean adFree = false;
	public static boolean testMode = false;
	public static boolean popupDisabled = false;
	public static boolean skipLeaderboard = false;
	public static boolean animationEnabled = true;

	private static AppConfig instance;

	private AppConfig() {
	}

	/**
	 * The context is ignored, and every call after the first returns the same instance.
	 */
	public static AppConfig get(Context context) {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getBannerAdId() {
		return "banner";
	}

	public String getInterstitialAdId() {
		return "interstitial";
	}

	public String getRewardAdId() {
		return "reward";
	}

	/**
	 * Only adFree decides this; testMode and the other switches play no part.
	 */
	public boolean canShowInterstitial() {
		return !adFree;
	}
}
