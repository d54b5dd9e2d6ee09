/*
 * Keeps one shared PurchaseHelper, created on the first get and rebound to the caller's context on
 * every get. purchase runs BillingChecker.check for inapp2990 and then queries all three products.
 * On a status other than 3 it stops if onlyPurchase is set, and otherwise puts a banner ad
 * fragment into frameAdview; on status 3 it turns on ad-free mode. dismiss closes the given host,
 * and PurchaseFlow calls it after an item purchase result.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AppConfig;
import com.lib.frag.parent.FragmentParent;
import com.lib.frag.view.BannerFragment;
import com.lib.google.inapp.BillingChecker;
import com.lib.google.inapp.BillingQuery;
import com.mcu.game.puzzle.sudoku.free.R;

public class PurchaseManager {

    private PurchaseManager(){}

    private static PurchaseManager instance;
    /**
     * Static, so one helper and its context outlive any single screen, and get swaps the context
     * on each call.
     */
    private static PurchaseHelper purchaseView;

    private PurchaseHelper createView(Context context){
        return new PurchaseHelper(context);
    }

    public static PurchaseHelper get(Context context){
        if(instance == null){
            instance = new PurchaseManager();
        }
        if(purchaseView == null){
            purchaseView = instance.createView(context);
        }
        // Rebinding on every get means a helper obtained earlier also uses this newer context from
        // now on.
        purchaseView.setContext(context);
        return purchaseView;
    }

    public class PurchaseHelper {

        private Context context;

        private PurchaseHelper(Context context){
            this.context = context;
        }

        public PurchaseHelper purchaseAdFree(){
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            BillingQuery.with(context, base64EncodedPublicKey).query("inapp2990", null);

            return this;
        }

        public PurchaseHelper purchaseAndShow(final FragmentParent.Host parent){
            return purchase(parent, false);
        }

        public PurchaseHelper purchase(final FragmentParent.Host parent, final boolean onlyPurchase){
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            BillingChecker.with(context, base64EncodedPublicKey).check("inapp2990", new BillingChecker.Checker.Callback() {
                @Override
                public void onResult(int status) {
                    if(status != 3) {
                        // The expression leaves adFree as it was: true stays true and false stays
                        // false.
                        AppConfig.adFree = !AppConfig.adFree ? false : true;

                        if(onlyPurchase){
                            return;
                        }

                        boolean testMode = AppConfig.testMode;
                        // Unless onlyPurchase is set, a status other than 3 puts a banner, using
                        // the configured banner unit id, into the host's frameAdview.
                        parent.replace(R.id.frameAdview,
                                BannerFragment.newInstance(context,
                                        AppConfig.get(context).getBannerAdId()));
                    }
                    else {
                        AppConfig.adFree = true;
                    }
                }
            });
            // Each of these queries passes null as its callback, so their results are not handled
            // here.
            BillingQuery.with(context, base64EncodedPublicKey).query("inapp2990", null);

            BillingQuery.with(context, base64EncodedPublicKey).query("inapp999", null);

            BillingQuery.with(context, base64EncodedPublicKey).query("inapp1990", null);

            return this;
        }

        public PurchaseHelper dismiss(final FragmentParent.Host parent){
            parent.close();
            return this;
        }

        protected void setContext(Context context){
            this.context = context;
        }
    }
}
