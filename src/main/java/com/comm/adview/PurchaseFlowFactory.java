/*
 * Starts in-app purchases through BillingPurchaser and turns its result codes into app actions.
 * The two consumable flows, for inapp1990 and inapp999, report 2 to the listener on code 7 and
 * otherwise show a retry-later message. The item flow for inapp2990 closes the host and turns on
 * ad-free mode on codes 8 and 6, and on 6 also tells the user the item was already bought. It does
 * nothing on code 3 and shows the failure message for any other code. Each purchase call replaces
 * the stored listener, so only the latest caller hears results.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AppConfig;
import com.lib.frag.parent.FragmentParent;
import com.lib.google.inapp.BillingPurchaser;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.LogUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class PurchaseFlowFactory {

    private PurchaseFlowFactory(){}

    public static PurchaseFlow create(Context context){
        return new PurchaseFlow(context);
    }

    public static class PurchaseFlow {

        private Context context;
        private PurchaseListener listener;

        private PurchaseFlow(Context context){
            this.context = context;
        }

        private void notifyResult(int result){
            if(listener != null){
                listener.onPurchaseResult(result);
            }
        }

        /**
         * Consumable purchase of inapp1990. The listener hears only code 7 (as 2); every other
         * code reaches the user as a message but not the caller.
         */
        public PurchaseFlow purchaseInapp1990(PurchaseListener listener){
            this.listener = listener;

            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            BillingPurchaser.forConsumable(context, base64EncodedPublicKey).launch("inapp1990",
                    new BillingPurchaser.Purchase.Callback() {
                        @Override
                        public void onResult(int error) {
                            if(error == 7){
                                notifyResult(2);
                            }
                            else {
                                LogUtil.make(context,
                                        ResourceUtil.getString(context,
                                                R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }

                        }
                    });

            return this;
        }

        /**
         * Same flow as purchaseInapp1990, differing only in the product name inapp999.
         */
        public PurchaseFlow purchaseInapp999(PurchaseListener listener){
            this.listener = listener;

            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            BillingPurchaser.forConsumable(context, base64EncodedPublicKey).launch("inapp999",
                    new BillingPurchaser.Purchase.Callback() {
                        @Override
                        public void onResult(int error) {
                            if(error == 7){
                                notifyResult(2);
                            }
                            else {
                                LogUtil.make(context,
                                        ResourceUtil.getString(context,
                                                R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }
                        }
                    });

            return this;
        }

        /**
         * Buys inapp2990 as an item. The listener is stored, but this callback never calls it, so
         * the outcome shows only through the closed host, AppConfig.adFree and messages.
         */
        public PurchaseFlow purchaseWithFragment(final FragmentParent.Host parent, PurchaseListener listener){
            this.listener = listener;

            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            BillingPurchaser.forItem(context, base64EncodedPublicKey).launch("inapp2990",
                    new BillingPurchaser.Purchase.Callback() {
                        @Override
                        public void onResult(int error) {
                            if(error == 8){
                                // dismiss closes the host passed in, through the shared
                                // PurchaseHelper from PurchaseManager.
                                PurchaseManager.get(context)
                                        .dismiss(parent);
                                AppConfig.adFree = true;
                            }
                            else if(error == 6){
                                PurchaseManager.get(context)
                                        .dismiss(parent);
                                AppConfig.adFree = true;

                                LogUtil.make(context,
                                        ResourceUtil.getString(context,
                                                R.string.mcu_you_have_already_purchased)).show();
                            }
                            else if(error == 3){
                            }
                            else{
                                // Code 3 falls into the empty branch above, leaving the host open
                                // and showing nothing; every other unmatched code gets the retry
                                // message.
                                LogUtil.make(context,
                                        ResourceUtil.getString(context,
                                                R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }
                        }
                    });

            return this;
        }

        public interface PurchaseListener {
            void onPurchaseResult(int result);
        }
    }
}
