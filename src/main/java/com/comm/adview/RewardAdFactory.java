/*
 * Wraps a rewarded video. load stores the callback and creates a RewardVideo loader for the
 * configured reward unit id, in test mode when AppConfig says so. show displays a wait message and
 * then plays the video. Result codes 0, 1 and 2 bring a network warning, and code 3 optionally
 * shows a congratulation message and reports 1 to the callback; other codes are ignored. load must
 * run before show, because show uses the loader that load creates.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AppConfig;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.RewardVideo;
import com.lib.with.vtil.LogUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class RewardAdFactory {

    private RewardAdFactory(){}

    public static RewardAd create(Context context){
        return new RewardAd(context);
    }

    public static class RewardAd {

        Context context;
        RewardVideo.Loader loader;
        RewardAdCallback callback;

        public RewardAd(Context context){
            this.context = context;
        }

        private void notifyResult(int result){
            if(callback != null){
                callback.onResult(result);
            }
        }

        public RewardAd load(RewardAdCallback callback){
            this.callback = callback;
            loader = RewardVideo.create(context, AppConfig.get(context).getRewardAdId(), AppConfig.testMode);
            return this;
        }

        /**
         * showMessage controls only the congratulation text on code 3; the callback is notified on
         * code 3 either way.
         */
        public RewardAd show(final boolean showMessage){
            LogUtil.make(context, ResourceUtil.getString(context,
                        R.string.mcu_preparing_your_ad_please_wait)).show();
            loader.show(new RewardVideo.Loader.Callback() {
                @Override
                public void onResult(int result, int status) {
                    if(IntMatcher.of(result).isAnyOf(0, 1, 2)){
                        LogUtil.make(context, ResourceUtil.getString(context,
                                R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes)).show();
                    }
                    else if(result == 3) {
                        if(showMessage) {
                            LogUtil.make(context, ResourceUtil.getString(context,
                                    R.string.mcu_congratulations_charged)).show();
                        }
                        // This is the only path that reports to the callback, always with 1, so
                        // failures never reach the caller.
                        RewardAd.this.notifyResult(1);
                    }
                }
            });
            return this;
        }

        public interface RewardAdCallback {
            void onResult(int result);
        }
    }
}
