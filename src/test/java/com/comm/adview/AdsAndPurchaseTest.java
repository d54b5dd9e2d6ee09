/*
 * Drives the ad and purchase components from a plain Robolectric activity and collects the codes
 * their callbacks report in got. Delays are driven by advancing the paused main looper's clock, so
 * timed ad work runs only inside wait or idleMainLooper. The static AppConfig switches and the
 * bought mark set through reflection outlive a single test, so restore resets them after each
 * test.
 */
package com.comm.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.lib.frag.parent.FragmentParent;
import com.lib.frag.view.BannerFragment;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Interstitial and rewarded ads, house campaigns, and the purchases through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {
    /**
     * The codes that ad and purchase callbacks report, in arrival order.
     */
    final List<Integer> got = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity and
     * an empty list.
     */
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restore() throws Exception {
        AppConfig.adFree = AppConfig.testMode = AppConfig.popupDisabled = false;
        setPurchased("inapp2990", false);
    }

    // the billing stand-in answers unpaid unless a test marks the item bought
    static void setPurchased(String id, boolean bought) throws Exception {
        // Reflection reaches the method whatever its access; invoke with a null receiver makes the
        // static call.
        Method m = Class.forName("com.lib.google.inapp.BillingPurchaser").getDeclaredMethod("setPurchased", String.class, boolean.class);
        m.setAccessible(true);
        m.invoke(null, id, bought);
    }

    static void wait(int millis) {
        // idleFor moves the looper clock forward by the given time and runs every message that
        // falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String failed() {
        return a.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes);
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        // Expects exactly two codes, 1 and then 0: one from a show made before any looper time has
        // passed, and one from a show made after 20 ms.
        AdManager.InterstitialAd ad = AdManager.get(a).load(got::add);
        ad.show();
        wait(20);
        ad.show();
        assertEquals(List.of(1, 0), got);
    }

    @Test
    public void interstitialConfigPendingDelayAndHide() {
        AdManager.InterstitialAd ad = AdManager.get(a).load(got::add);
        wait(20);
        AppConfig.adFree = true;
        ad.show();
        ad.setPending(true);
        ad.show();
        AppConfig.adFree = false;
        ad.showDelayed(1);
        // By 900 ms the list holds 2 and 0; the next 100 ms, reaching 1000 ms in all, adds another
        // 0, which places the delayed show between those two points.
        wait(900);
        assertEquals(List.of(2, 0), got);
        wait(100);
        assertEquals(List.of(2, 0, 0), got);
        List<Integer> after = new ArrayList<>();
        // When hide is chained on a delayed show, the hide callback gets 1 within a second and the
        // load callback gets no further code.
        ad.showDelayed(1).hide(after::add);
        wait(1000);
        assertEquals(List.of(1), after);
        assertEquals(3, got.size());
    }

    @Test
    public void rewardedVideoReportsOne() {
        // show(true) reports 1 and shows the charged toast without any looper time passing.
        RewardAdFactory.create(a).load(got::add).show(true);
        assertEquals(a.getString(R.string.mcu_congratulations_charged), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1), got);
    }

    @Test
    public void campaignViewsStartHiddenAndTheTestPopupObeysItsSwitch() {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(a).inflate(R.layout.main_body_theme, null);
        CampaignAdsFactory.CampaignAds ads = CampaignAdsFactory.create(a, parent);
        // All thirty slots, groCampaign0 to groCampaign29, are GONE right after create.
        for (int i = 0; i < 30; i++) {
            View v = parent.findViewById(a.getResources().getIdentifier("groCampaign" + i, "id", a.getPackageName()));
            assertEquals(View.GONE, v.getVisibility());
        }
        // While testMode is off, showAll, showAt and a tap on slot 0 start no activity and open no
        // dialog.
        ads.showAll();
        ads.showAt(3);
        parent.findViewById(R.id.groCampaign0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // testMode with popupDisabled still opens no dialog; only testMode with the popup allowed
        // opens one.
        AppConfig.testMode = AppConfig.popupDisabled = true;
        ads.showAll();
        assertNull(ShadowDialog.getLatestDialog());
        AppConfig.popupDisabled = false;
        ads.showAll();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameScreenShowsTheBannerWhenNotAdFree() {
        // With adFree at its default of false, the game screen holds a BannerFragment in
        // frameAdview once the posted fragment work has run.
        Activity game = Robolectric.buildActivity(GameAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(game.getFragmentManager().findFragmentById(R.id.frameAdview) instanceof BannerFragment);
        assertFalse(AppConfig.adFree);
    }

    @Test
    public void adFreePurchaseRemovesTheBannerOnlyWhenPaid() throws Exception {
        // This layout provides frameAdview, the container the banner fragment is placed in.
        a.setContentView(R.layout.a_act_body_adview);
        FragmentParent.Host host = new FragmentParent.Host(a);
        PurchaseManager.get(a).purchaseAndShow(host);
        ShadowLooper.idleMainLooper();
        Fragment banner = a.getFragmentManager().findFragmentById(R.id.frameAdview);
        assertTrue(banner instanceof BannerFragment);
        // While the item is unpaid, the flow shows the failure toast, the banner stays added and
        // adFree stays false.
        PurchaseFlowFactory.create(a).purchaseWithFragment(host, got::add);
        ShadowLooper.idleMainLooper();
        assertEquals(failed(), ShadowToast.getTextOfLatestToast());
        assertTrue(banner.isAdded() && !AppConfig.adFree);
        // Once the item is marked bought, the same flow removes the banner and sets adFree.
        setPurchased("inapp2990", true);
        PurchaseFlowFactory.create(a).purchaseWithFragment(host, got::add);
        ShadowLooper.idleMainLooper();
        assertNull(a.getFragmentManager().findFragmentById(R.id.frameAdview));
        assertTrue(AppConfig.adFree);
        // With adFree cleared, purchase(host, false) also ends with no banner and adFree set
        // again, and neither purchase attempt reported any code to got.
        AppConfig.adFree = false;
        PurchaseManager.get(a).purchase(host, false);
        ShadowLooper.idleMainLooper();
        assertNull(a.getFragmentManager().findFragmentById(R.id.frameAdview));
        assertTrue(AppConfig.adFree && got.isEmpty());
    }
}
