/*
 * Hands out interstitial ad wrappers from a lazily created singleton, and each get builds a fresh
 * InterstitialAd bound to the given context. Callers first call load, which creates the ad on the
 * next tick for the configured unit id (a test ad in test mode) and marks it loaded when the
 * library says so. Then show or showDelayed reports 0 when the ad was shown, 1 when it was not
 * loaded yet, and 2 when the config forbids interstitials. The pending flag, set from outside,
 * skips that config check.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AppConfig;
import com.lib.with.util.Delay;
import com.lib.with.util.InterstitialAds;

public class AdManager {

    private AdManager(){}

    /**
     * Held only so that inner InterstitialAd objects, which need an enclosing instance, can be
     * created.
     */
    private static AdManager instance;

    public static InterstitialAd get(final Context context){
        if(instance == null){
            instance = new AdManager();
        }
        return instance.createInterstitial(context);
    }

    public class InterstitialAd {

        Context context;
        /**
         * Set only by the library's load callback, and cleared on each load and by hide.
         */
        boolean loaded;
        boolean pending;
        InterstitialAds.Ad interstitial;
        AdCallback callback;

        private InterstitialAd(Context context){
            this.context = context;
        }

        private void notifyResult(int result){
            if(callback != null){
                callback.onFinished(result);
            }
        }

        public InterstitialAd load(AdCallback callback){
            this.callback = callback;

            // load resets pending, so setPending must be called after load to take effect.
            pending = false;
            // Creation waits one tick, so a show called right after load finds loaded false and
            // reports 1 without touching interstitial.
            Delay.ticks(1).then(new Delay.DelayTask.DelayCallback() {
                @Override
                public void onDelay() {
                    final String unitId = AppConfig.get(context).getInterstitialAdId();
                    if(AppConfig.testMode) {
                        interstitial = InterstitialAds.createTest(context, unitId);
                    }
                    else{
                        interstitial = InterstitialAds.create(context, unitId);
                    }

                    loaded = false;
                    interstitial.setOnLoaded(new InterstitialAds.Ad.LoadListener() {
                        @Override
                        public void onLoaded() {
                            loaded = true;
                        }
                    });
                }
            });
            return this;
        }

        public InterstitialAd show(){
            // When pending is set, canShowInterstitial is skipped; otherwise the same loaded check
            // runs after it.
            if(pending){
                if(loaded){
                    interstitial.show();
                    notifyResult(0);
                }
                else{
                    notifyResult(1);
                }
            }
            else {
                if(!AppConfig.get(context).canShowInterstitial()) {
                    notifyResult(2);
                    return this;
                }

                if(loaded){
                    interstitial.show();
                    notifyResult(0);
                }
                else{
                    notifyResult(1);
                }
            }
            return this;
        }

        /**
         * Loaded and pending are read when the delay ends, not when this is called.
         */
        public InterstitialAd showDelayed(double seconds){
            Delay.after(seconds).then(new Delay.DelayTask.DelayCallback() {
                @Override
                public void onDelay() {
                    show();
                }
            });
            return this;
        }

        /**
         * Drops the loaded ad and replaces the callback (null for none), so a show still waiting
         * in showDelayed reports 1 instead of showing it.
         */
        public InterstitialAd hide(AdCallback callback){
            this.callback = callback;
            loaded = false;
            return this;
        }

        public boolean isPending(){
            return pending;
        }

        public void setPending(boolean pending){
            this.pending = pending;
        }
    }

    private InterstitialAd createInterstitial(Context context){
        return new InterstitialAd(context);
    }

    public interface AdCallback {
        void onFinished(int result);
    }
}
