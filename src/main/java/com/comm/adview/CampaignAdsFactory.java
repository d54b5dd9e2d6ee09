/*
 * Manages thirty campaign slots, found by the names groCampaign0 to groCampaign29 and hidden at
 * start. A click on any slot opens the link of the most recently loaded campaign unless the app is
 * ad-free. showAll and showAt each create a FireCampaign loader that binds all slots or one slot.
 * When the loader reports, that campaign becomes current and, unless popups are disabled, a popup
 * is shown in test mode or when the app is not ad-free and the campaign has one; closing the popup
 * calls handlePopup.
 */
package com.comm.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.lib.google.fire.FireCampaign;
import com.lib.with.util.LinkOpener;
import com.lib.with.util.PopupManager;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.ViewUtil;

import java.util.ArrayList;

public class CampaignAdsFactory {

    private CampaignAdsFactory(){}

    public static CampaignAds create(Context context, ViewGroup parent){
        return new CampaignAds(context, parent);
    }

    public static class CampaignAds {

        private Context context;
        ArrayList<ViewUtil.ViewNode> campaigns = new ArrayList<>();
        private FireCampaign.Campaign currentCampaign;

        private CampaignAds(Context context, ViewGroup parent){
            this.context = context;

            // Each of the 30 names is resolved to a resource id at run time before the view is
            // looked up.
            for(int i = 0; i < 30; i++){
                campaigns.add(ViewUtil.findById(context, parent,
                                ResourceUtil.get(context).idOf("groCampaign" + i))
                        .hide());
            }

            for(int i = 0; i < campaigns.size(); i++){
                campaigns.get(i).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        // currentCampaign stays null until a loader reports, so clicks before then
                        // do nothing.
                        if(currentCampaign != null && !AppConfig.adFree){
                            LinkOpener.with(context)
                                    .url(currentCampaign.getLink())
                                    .open();
                        }
                    }
                });
            }
        }

        private FireCampaign.Loader createLoader(){
            return FireCampaign.with(context)
                    .setOnLoaded(new FireCampaign.Loader.LoadCallback() {
                        @Override
                        public void onLoaded(FireCampaign.Campaign campaign) {
                            currentCampaign = campaign;

                            if(!AppConfig.popupDisabled){
                                // Test mode shows the popup even when no campaign came back.
                                if(AppConfig.testMode || (currentCampaign != null && !AppConfig.adFree && currentCampaign.hasPopup())){
                                    PopupManager.get().show(context, new PopupManager.Popup.Listener() {
                                        @Override
                                        public void onClosed() {
                                            // Checked again because in test mode the popup can be
                                            // shown with a null campaign.
                                            if(currentCampaign != null) {
                                                currentCampaign.handlePopup();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
        }

        /**
         * Each call builds a new loader, and every report overwrites currentCampaign, so clicks
         * open the link of the last campaign loaded.
         */
        public void showAll(){
            createLoader().bindAll(campaigns);
        }

        public void showAt(int position){
            createLoader().bindAt(position, campaigns);
        }
    }
}
