/*
 * Plays a real game screen through taps and checks what the bottom-bar buttons do to the grid
 * views. The instance initialiser first lets the game run for three seconds of looper time. It
 * then builds sol, the solution symbol of each of the 81 cells, from the answer of puzzle 1, 1.
 * Every tap runs one more second so that posted work finishes before views are read. Cells, notes
 * and pad keys are read by joining all the text under a view.
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.data.PuzzleData;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The game's bottom bar on a started game (game 1, 9x9): undo, erase, memo notes and hints paid by stock or gold. */
@RunWith(RobolectricTestRunner.class)
public class BarActionsTest {
    final Activity g = Robolectric.buildActivity(GameAct.class).setup().get();
    final String[] sol = new String[81];

    {
        idle(3);
        PuzzleData.Puzzle p = PuzzleData.get().find(1, 1);
        // The answer is rows separated by ';', each a comma list whose first field is the cell
        // index and whose third field indexes the symbol list; a row "4,x,2" would put symbol 2 at
        // cell 4.
        String[] sym = p.getSymbols().split(",");
        for (String r : p.getAnswer().split(";")) {
            String[] f = r.split(",");
            sol[Integer.parseInt(f[0])] = sym[Integer.parseInt(f[2])];
        }
    }

    static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    View view(String name) {
        return g.findViewById(g.getResources().getIdentifier(name, "id", g.getPackageName()));
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // The loop tests instanceof first, so a view that is neither text nor a group yields an
        // empty string; the children's texts are joined in order without separators.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    void tap(String name) {
        view(name).performClick();
        idle(1);
    }

    void pad(String sym) {
        // Taps the first of the nine pad keys whose text begins with the symbol; if no key
        // matches, the test fails.
        for (int i = 0; i < 9; i++) if (texts(view("groSudoku" + i)).startsWith(sym)) { tap("groSudoku" + i); return; }
        throw new AssertionError("no pad key " + sym);
    }

    String cell(int i) { return texts(view("groGrid9" + i)); }
    String notes(int i) { return texts(view("groGridUp9" + i)); }
    /**
     * A bar button's second child is its label.
     */
    String label(String bar) { return texts(((ViewGroup) view(bar)).getChildAt(1)); }
    int stock() { return HintManager.getStore(g).getItemCount(1); }
    int gold() { return GoldManager.getInstance(g).getGoldMid(); }
    /**
     * Any symbol other than the solution at cell i: 2 where the answer is 1, otherwise 1.
     */
    String wrong(int i) { return sol[i].equals("1") ? "2" : "1"; }

    int filledCount() {
        int n = 0;
        for (int i = 0; i < 81; i++) if (!cell(i).isEmpty()) n++;
        return n;
    }

    String memoLook() {
        ViewGroup m = (ViewGroup) view("groBotMemo");
        // getCreatedFromResId gives the resource the icon was loaded from; its entry name becomes
        // part of the look string.
        int icon = shadowOf(((ImageView) m.getChildAt(0)).getDrawable()).getCreatedFromResId();
        return label("groBotMemo") + " " + (((TextView) m.getChildAt(1)).getCurrentTextColor() == g.getColor(R.color.this_pink) ? "pink " : "other ")
                + g.getResources().getResourceEntryName(icon);
    }

    @Test
    public void undoAndEraseClearOnlyTheSelectedWrongEntry() {
        int filled = filledCount();
        tap("groBotBack"); // nothing selected yet
        tap("groBotDel");
        // With no cell selected, neither button changes the number of filled cells.
        assertEquals(filled, filledCount());
        tap("groGrid90");
        pad(sol[0]);
        tap("groGrid91");
        pad(wrong(1));
        // Erase empties the wrong entry at cell 1.
        tap("groBotDel");
        assertEquals("", cell(1));
        tap("groBotBack"); // nothing left to undo
        assertEquals("", cell(1));
        tap("groGrid90");
        tap("groBotBack"); // a right entry stays
        tap("groBotDel");
        // Undo and erase leave the correct entry at cell 0, so the grid ends with exactly one more
        // filled cell than it started with.
        assertEquals(sol[0], cell(0));
        assertEquals(filled + 1, filledCount());
    }

    @Test
    public void memoTogglesNotesOfTheSelectedCellUntilSwitchedOff() {
        tap("groBotMemo");
        // With memo on, the label reads ON in pink and the icon is the pink one.
        assertEquals("ON pink game_bar_memo_pink", memoLook());
        pad("5"); // no cell selected
        tap("groGrid92"); // a given cell takes no notes
        pad("5");
        assertEquals(sol[2] + "|", cell(2) + "|" + notes(2));
        tap("groGrid90");
        pad("5");
        pad("7");
        // Notes collect in key order as the text 57, while the cell value stays empty.
        assertEquals("|57", cell(0) + "|" + notes(0));
        pad("5"); // the same key again removes its note
        assertEquals("7", notes(0));
        tap("groBotMemo");
        assertEquals("OFF other game_bar_memo_disa", memoLook());
        pad(sol[0]); // memo off enters the value and clears the notes
        assertEquals(sol[0] + "|", cell(0) + "|" + notes(0));
        // Two more taps turn memo on and then off again, ending in the off look.
        tap("groBotMemo");
        tap("groBotMemo");
        assertEquals("OFF other game_bar_memo_disa", memoLook());
    }

    @Test
    public void hintUsesStockThenGoldAndDeclinedGivesNothing() {
        int filled = filledCount();
        // The game starts with one hint in stock, shown as x1; using it fills one cell, and gold
        // stands at 600 afterwards.
        assertEquals("x1", label("groBotHint"));
        tap("groBotHint");
        assertEquals(filled + 1, filledCount());
        assertEquals(600, gold());
        // no stock: the gold dialog sells item 1 for 200 and the hint goes ahead
        tap("groBotHint");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.groSecond).performClick();
        idle(1);
        assertEquals(filled + 2, filledCount());
        // The purchase takes 200 gold, from 600 to 400; the bought item is spent at once, so the
        // stock is 0 and the label shows +.
        assertEquals("400|0|+", gold() + "|" + stock() + "|" + label("groBotHint"));
        // declined: no hint
        tap("groBotHint");
        ShadowDialog.getLatestDialog().findViewById(R.id.groClose).performClick();
        idle(1);
        assertEquals(filled + 2, filledCount());
    }

    @Test
    public void aHintThatFillsTheBoardEndsTheGameCleared() {
        // Fills every empty cell with its solution except the first empty one, which last
        // remembers, leaving 80 of 81 filled.
        int last = -1;
        for (int i = 0; i < 81; i++) {
            if (!cell(i).isEmpty()) continue;
            if (last < 0) { last = i; continue; }
            tap("groGrid9" + i);
            pad(sol[i]);
        }
        assertEquals(80, filledCount());
        tap("groBotHint");
        // Five seconds let the finishing work run; the hint must fill exactly the skipped cell,
        // and the dialog containing groGreat must be showing.
        idle(5);
        assertEquals(sol[last], cell(last));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing() && end.findViewById(R.id.groGreat) != null);
    }
}
