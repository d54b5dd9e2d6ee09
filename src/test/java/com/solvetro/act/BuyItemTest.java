/*
 * Opens the gold dialog for hint item 1 on a plain activity and records the codes its listener
 * receives in got. Each call to open builds, binds and shows a new dialog and returns the latest
 * one. With too little gold, the buy button leads to a shop dialog whose purchase delivers only
 * after the product is marked bought. restore clears the debug flag and that bought mark after
 * each test.
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.cont.GameConfig;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The gold dialog: what it sells; too little gold opens the shop; its codes and the debug long press. */
@RunWith(RobolectricTestRunner.class)
public class BuyItemTest {
    final List<Integer> got = new ArrayList<>();
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The item every open call binds the dialog to.
     */
    final HintManager.HintItem item = HintManager.getStore(a).findItem(HintManager.ITEM_1);

    @After
    public void restore() throws Exception {
        GameConfig.debug = false;
        setPurchased("inapp999", false);
    }

    // the billing stand-in answers unpaid unless a test marks the item bought
    static void setPurchased(String id, boolean bought) throws Exception {
        Method m = Class.forName("com.lib.google.inapp.BillingPurchaser").getDeclaredMethod("setPurchased", String.class, boolean.class);
        m.setAccessible(true);
        m.invoke(null, id, bought);
    }

    Dialog open() {
        GoldDialogFactory.create(a).setListener(got::add).bindItem(item).show();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // idleMainLooper runs the work the click posted, such as dismissing or opening dialogs,
        // before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tooLittleGoldOpensTheShopWhereOnlyAPaidPurchaseDelivers() throws Exception {
        // 100 gold is below the 200 the item costs, so the buy button closes this dialog and opens
        // the shop.
        GoldManager.getInstance(a).setGold(100);
        Dialog d = open();
        tap(d, R.id.groSecond);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());
        assertEquals("Shop|Buy 999|Buy 1990", text(shop, R.id.groTitle) + "|" + text(shop, R.id.groOk) + "|" + text(shop, R.id.groExtra));
        // While unpaid, the shop stays open, shows the failure toast and reports no code.
        tap(shop, R.id.groOk);
        assertEquals(a.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes), ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isShowing() && got.isEmpty());
        setPurchased("inapp999", true);
        // Once paid, the shop closes and reports 1, gold stays at 100 and the item count reaches
        // 2.
        tap(shop, R.id.groOk);
        assertFalse(shop.isShowing());
        assertEquals(List.of(1), got);
        assertEquals(100, GoldManager.getInstance(a).getGoldMid());
        assertEquals(2, HintManager.getStore(a).getItemCount(HintManager.ITEM_1));
    }

    @Test
    public void barButtonsBackKeyAndDebugLongPressReportTheirCodes() {
        Dialog d = open();
        ViewGroup row = d.findViewById(R.id.groItem), buy = d.findViewById(R.id.groBuy);
        // Children 1 and 2 of the item row show the item's name and count, and child 2 of the buy
        // row shows the price.
        assertEquals("Buy Item|Hint|1|200|Buy", text(d, R.id.groTitle) + "|" + ((TextView) row.getChildAt(1)).getText() + "|"
                + ((TextView) row.getChildAt(2)).getText() + "|" + ((TextView) buy.getChildAt(2)).getText() + "|" + text(d, R.id.groSecond));
        assertEquals(View.GONE, d.findViewById(R.id.groFirst).getVisibility());
        // Across the header tap, close, cancel and the debug long press, got receives 8, 0, 9 and
        // 1 in that order; the earlier, non-debug long press adds nothing.
        tap(d, R.id.groHeader);
        tap(open(), R.id.groClose);
        open().cancel();
        ShadowLooper.idleMainLooper();
        d = open();
        assertTrue(d.findViewById(R.id.groSecond).performLongClick()); // consumed but does nothing outside debug
        assertTrue(d.isShowing());
        GameConfig.debug = true;
        // With debug on, the long press adds 30 of the item, raising the count from 1 to 31, shows
        // the toast and dismisses the dialog.
        assertTrue(d.findViewById(R.id.groSecond).performLongClick());
        assertEquals("ok: plus 30", ShadowToast.getTextOfLatestToast());
        assertEquals(31, HintManager.getStore(a).getItemCount(HintManager.ITEM_1));
        assertEquals(List.of(8, 0, 9, 1), got);
        assertFalse(d.isShowing());
    }
}
