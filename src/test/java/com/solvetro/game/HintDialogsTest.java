/*
 * Checks the three hint dialogs on a plain activity and records what the builder's listener
 * reports. Each dialog is read through ShadowDialog's latest dialog and driven with tap, which
 * idles the main looper after the click so posted work runs. Item stock is set through
 * HintManager's store before the dialogs that spend it. When the stock is empty, a gold purchase
 * prompt takes the hint's place.
 */
package com.solvetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mcu.game.puzzle.sudoku.free.R;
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
    /**
     * Holds the values the dialogs report, in the order heard.
     */
    final List<Integer> got = new ArrayList<>();
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Fields are built per test instance, so each test gets its own activity and builder.
     */
    final ConfirmDialogs.ConfirmDialogBuilder builder = ConfirmDialogs.builder(a).setListener(got::add);

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling runs work the click posted, such as closing the dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hintShowsTheWholeTextAndSpendsOneItem() {
        builder.showYesNoDialog("whole text");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("힌트|whole text|확인", text(d, R.id.groTitle) + "|" + text(d, R.id.groDesc) + "|" + text(d, R.id.groOk));
        // Once the plain hint is shown, ITEM_1 stands at zero.
        assertEquals(0, HintManager.getStore(a).getItemCount(HintManager.ITEM_1));
        tap(d, R.id.groOk);
        // OK reports 0 and closes the dialog.
        assertEquals(List.of(0), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void letterHintRevealsOneMoreEachTimeAndMeaningFallsBackToTheText() {
        HintManager.getStore(a).setItemCount(HintManager.ITEM_3, 9);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            builder.showLetterHint("ABCD");
            Dialog d = ShadowDialog.getLatestDialog();
            shown.append(text(d, R.id.groDesc)).append(' ');
            // The first dialog is dismissed and the rest are confirmed; either way, showing it
            // already spent an item.
            tap(d, i == 0 ? R.id.groDismiss : R.id.groOk);
        }
        assertEquals("A AB ABC ABCD ABCD ", shown.toString());
        // Five shows from nine items leave 4, so every show costs one, including the one past the
        // full word.
        assertEquals(4, HintManager.getStore(a).getItemCount(HintManager.ITEM_3));

        // The meaning popup scrolls a long text under a swipe and keeps its OK button in sight.
        String meaning = "없는말" + "\n줄".repeat(119);
        builder.showScrollDialog(meaning);
        Dialog d = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertEquals("뜻 풀이|" + meaning, text(d, R.id.groTitle) + "|" + text(d, R.id.groDesc));
        assertTrue(d.findViewById(R.id.groOk).getHeight() > 0);
        TextView desc = d.findViewById(R.id.groDesc);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A drag from y 200 up to y 20 scrolls the text down.
            desc.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 200 : 20, 0));
        }
        assertTrue(desc.getScrollY() > 0);
        tap(d, R.id.groOk);
        // Six zeros: one for each of the five letter dialogs, the dismissed one included, and one
        // for the meaning OK.
        assertEquals(List.of(0, 0, 0, 0, 0, 0), got);
    }

    @Test
    public void outOfStockAsksForGoldAndShowsNoHintWhenDeclined() {
        HintManager.getStore(a).setItemCount(HintManager.ITEM_1, 0);
        builder.showYesNoDialog("secret");
        Dialog gold = ShadowDialog.getLatestDialog();
        assertEquals("Buy Item", text(gold, R.id.groTitle));
        tap(gold, R.id.groClose);
        assertFalse(gold.isShowing());
        // No new dialog follows the close, and the listener hears nothing.
        assertTrue(ShadowDialog.getLatestDialog() == gold && got.isEmpty());
    }
}
