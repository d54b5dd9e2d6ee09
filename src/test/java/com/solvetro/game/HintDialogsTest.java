package com.solvetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The three hint dialogs, each paid with a hint item (or gold when out of stock) and shown only when granted. */
@RunWith(RobolectricTestRunner.class)
public class HintDialogsTest {
    final List<Integer> got = new ArrayList<>();
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    final ConfirmDialogs.ConfirmDialogBuilder builder = ConfirmDialogs.builder(a).setListener(got::add);

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hintShowsTheWholeTextAndSpendsOneItem() {
        builder.showYesNoDialog("whole text");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("힌트|whole text|확인", text(d, R.id.groTitle) + "|" + text(d, R.id.groDesc) + "|" + text(d, R.id.groOk));
        assertEquals(0, HintManager.getStore(a).getItemCount(HintManager.ITEM_1));
        tap(d, R.id.groOk);
        assertEquals(List.of(0), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void letterHintRevealsOneMoreEachTimeAndMeaningFallsBackToTheText() {
        HintManager.getStore(a).setItemCount(HintManager.ITEM_3, 9);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            builder.showDeleteConfirm("ABCD");
            Dialog d = ShadowDialog.getLatestDialog();
            shown.append(text(d, R.id.groDesc)).append(' ');
            tap(d, i == 0 ? R.id.groDismiss : R.id.groOk);
        }
        assertEquals("A AB ABC ABCD ABCD ", shown.toString());
        assertEquals(4, HintManager.getStore(a).getItemCount(HintManager.ITEM_3));

        builder.showScrollDialog("없는말");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("뜻 풀이|없는말", text(d, R.id.groTitle) + "|" + text(d, R.id.groDesc));
        tap(d, R.id.groOk);
        assertEquals(List.of(0, 0, 0, 0, 0, 0), got);
    }

    @Test
    public void outOfStockAsksForGoldAndShowsTheHintOnlyWhenBought() {
        HintManager.getStore(a).setItemCount(HintManager.ITEM_1, 0);
        builder.showYesNoDialog("secret");
        Dialog gold = ShadowDialog.getLatestDialog();
        assertEquals("Buy Item", text(gold, R.id.groTitle));
        tap(gold, R.id.groClose);
        assertFalse(gold.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == gold && got.isEmpty());

        builder.showYesNoDialog("secret");
        tap(ShadowDialog.getLatestDialog(), R.id.groSecond);
        assertEquals(600 - 200, GoldManager.getInstance(a).getGoldMid());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("secret", text(d, R.id.groDesc));
        tap(d, R.id.groOk);
        assertEquals(List.of(0), got);
    }
}
