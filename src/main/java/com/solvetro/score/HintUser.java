/*
 * Spends hint items or gold for a hint and reports the outcome through ResultCallback: 0 for
 * success, 9 when the gold dialog in useHintWithOptions is declined, and 1 when the shop dialog in
 * useHintPaid is declined. Each use call stores its callback in a single field, which both the
 * immediate path and any dialog listener notify later. Item data comes from a new HintManager
 * store, so the count reflects storage at the time of the call.
 */
package com.solvetro.score;

import android.content.Context;

import com.base.main.ShopDialogFactory;
import com.solvetro.act.GoldDialogFactory;
import com.favor.sound.SoundManager;

/**
 * 힌트 사용
 */
public class HintUser
{
    private HintUser() { }

    public static HintController create(Context context) {
        return new HintController(context);
    }

    public static class HintController
    {
        public interface ResultCallback
        {
            void onResult(int result);
        }

        Context context;
        ResultCallback callback;

        private HintController(Context context) {
            this.context = context;
        }

        /**
         * The callback may be null, in which case the result is dropped.
         */
        private void notifyCallback(int result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }

        public HintController useHint(int hintId, ResultCallback callback) {
            useHintWithOptions(hintId, true, false, callback);
            return this;
        }

        /**
         * With a positive count, or with ignoreCount set, the use sound plays if requested, one
         * item is consumed unless ignoreCount is set, and 0 is reported right away. Otherwise the
         * fail sound plays if requested and a GoldDialog bound to the item is shown. Choosing 1
         * there calls useItem, which cannot drop below 0, and reports 0; any other choice reports
         * 9.
         */
        public HintController useHintWithOptions(final int hintId, boolean playSound, boolean ignoreCount, ResultCallback callback) {
            this.callback = callback;
            HintManager.HintItem item = HintManager.getStore(context).findItem(hintId);

            if (item.getCount() > 0 || ignoreCount == true) {
                if (playSound == true) {
                    SoundManager.getInstance(context).playUseSound();
                }
                if (ignoreCount == false) {
                    HintManager.getStore(context).useItem(item.getHintId());
                }
                notifyCallback(0);
            } else {
                if (playSound == true) {
                    SoundManager.getInstance(context).playFailSound();
                }
                GoldDialogFactory.create(context).setListener(new GoldDialogFactory.GoldDialog.Listener() {
                    @Override
                    public void onChoice(int which) {
                        if (which == 1) {
                            HintManager.getStore(context).useItem(item.getHintId());
                            notifyCallback(0);
                        } else {
                            notifyCallback(9);
                        }
                    }
                })
                .bindItem(item)
                .show();
            }
            return this;
        }

        /**
         * If GoldManager.spendGold accepts the item's cost, 0 is reported immediately. Otherwise a
         * shop dialog opens. Any choice other than 1 reports 1. Choice 1 retries the spend, sets
         * gold to 0 if that retry fails, and reports 0 either way.
         */
        public HintController useHintPaid(int hintId, ResultCallback callback) {
            this.callback = callback;

            final HintManager.HintItem item = HintManager.getStore(context).findItem(hintId);

            if (GoldManager.getInstance(context).spendGold(item.getCost())) {
                notifyCallback(0);
            } else {
                ShopDialogFactory.create(context)
                    .setListener(new ShopDialogFactory.ShopDialog.Listener() {
                        @Override
                        public void onClick(int which) {
                            if (which != 1) {
                                notifyCallback(1);
                            } else {
                                if (GoldManager.getInstance(context).spendGold(item.getCost()) == false) {
                                    GoldManager.getInstance(context).setGold(0);
                                }
                                notifyCallback(0);
                            }
                        }
                    })
                    .prepare()
                    .show();
            }
            return this;
        }
    }
}
