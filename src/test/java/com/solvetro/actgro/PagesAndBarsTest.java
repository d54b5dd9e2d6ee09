/*
 * Exercises the pager, answer checking, timer, gold item bar, hint bar, item body, result grid and
 * card body against the running game's event. Tests bind each view with heard::add and act on it
 * through clicks, dialog buttons or direct state changes on ev. They then idle the main looper in
 * milliseconds so posted animations and countdown ticks run. Spending is checked through the
 * shared hint, gold and progress stores, which the views change as a side effect. Dialogs are read
 * back through ShadowDialog's latest dialog, so each check depends on which dialog was shown last.
 */
package com.solvetro.actgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lib.with.gix.GridBoard;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.alpha.GameState;
import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;
import com.solvetro.score.ProgressTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The game screen's bars, lists and pages, bound to the running game's event. */
@RunWith(RobolectricTestRunner.class)
public class PagesAndBarsTest extends GamePanelTestBase {
    /**
     * Receives every value the bound views report, in order.
     */
    final ArrayList<Integer> heard = new ArrayList<>();

    /**
     * This helper takes milliseconds, so idle(1000) is one second.
     */
    static void idle(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A TextView's text, or a button's "label|badge". */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Any view that is not a TextView must be a group whose children at 1 and 2 are the label
        // and badge; any other view fails with a cast or null error.
        ViewGroup g = (ViewGroup) v;
        // Joining with a bar gives strings such as "Back|40", and an empty badge shows as a
        // trailing bar.
        return text(g.getChildAt(1)) + "|" + text(g.getChildAt(2));
    }

    static String text(Dialog d) {
        // Reads a dialog as its title and description joined by a colon.
        return text(d.findViewById(R.id.groTitle)) + ":" + text(d.findViewById(R.id.groDesc));
    }

    static ArrayList<Integer> list(Integer... v) {
        // Copies into a mutable list, because Arrays.asList has a fixed size.
        return new ArrayList<>(Arrays.asList(v));
    }

    @Test
    public void pagerShowsWordPagesAndPaysForHintsMeaningAndAnswer() {
        ViewGroup p = parent();
        GamePager.PagerView pager = GamePager.create(act, p);
        // The list names blank positions: for "ABCD" with 1 and 3, positions 1 and 3 start empty,
        // which the "A||C|" check below confirms.
        pager.pages.add(new GamePager.PageData("ABCD", list(1, 3), "first", "second", "third", "a meaning"));
        pager.pages.add(new GamePager.PageData("가나다", list(0), "h1", "h2", "h3", "m"));
        pager.bind(ev, heard::add).update(ev);
        idle(1000);
        assertTrue(ev.isState(GameState.UserInput)); // the page animation's end refreshed the game
        // View.VISIBLE is 0 and View.GONE is 8, so two indicators show for two pages and the third
        // is hidden.
        assertEquals("0 0 8", byName(p, "groPagerIndi0").getVisibility() + " " + byName(p, "groPagerIndi1").getVisibility() + " " + byName(p, "groPagerIndi2").getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.groPagerLeft).getVisibility());
        ViewGroup pages = p.findViewById(R.id.viewPager);
        View page = pages.getChildAt(0);
        assertEquals("A||C|", text(byName(page, "groGrid50")) + "|" + text(byName(page, "groGrid51")) + "|" + text(byName(page, "groGrid52")) + "|" + text(byName(page, "groGrid53")));
        assertEquals("Score: -10|", text(page.findViewById(R.id.groPagerHint1)));
        assertEquals("뜻 보기|x1 정답 보기|x1", text(page.findViewById(R.id.groHintMean)) + " " + text(page.findViewById(R.id.groHintWord)));

        // A word hint counts one step only once; the game passes the change on to the pager.
        ProgressTracker.ProgressCounter progress = ProgressTracker.getTracker(act);
        int step = progress.getStep();
        page.findViewById(R.id.groPagerHint1).performClick();
        // update rebuilds the page views, so the page is fetched again before the second click.
        pager.update(ev);
        page = pages.getChildAt(0);
        page.findViewById(R.id.groPagerHint1).performClick();
        // Two clicks on the same hint raise the step by one only.
        assertEquals(step + 1, progress.getStep());
        assertEquals("first|", text(page.findViewById(R.id.groPagerHint1)));

        p.findViewById(R.id.groPagerRight).performClick();
        // After moving right, page 0 is GONE, page 1 is visible and the left arrow appears.
        assertEquals("8 0 0", pages.getChildAt(0).getVisibility() + " " + pages.getChildAt(1).getVisibility() + " " + p.findViewById(R.id.groPagerLeft).getVisibility());
        assertEquals(1, (int) heard.get(heard.size() - 1)); // the listener hears the new page
        // The right arrow hides on the last page.
        assertEquals(View.GONE, p.findViewById(R.id.groPagerRight).getVisibility());

        // The meaning and the answer each use one hint from stock, then the dialog shows.
        page.findViewById(R.id.groHintMean).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("뜻 풀이:a meaning", text(d));
        d.findViewById(R.id.groOk).performClick();
        assertFalse(d.isShowing());
        page.findViewById(R.id.groHintWord).performClick();
        assertEquals("정답:ABCD", text(ShadowDialog.getLatestDialog()));
        HintManager.HintStore hints = HintManager.getStore(act);
        // Both hint stocks showed x1 above, and each dialog used one, leaving zero of each.
        assertEquals("0 0", hints.getItemCount(3) + " " + hints.getItemCount(4));

        // Out of stock, the answer is bought with gold first; a closed shop shows nothing.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.groHintWord).performClick();
        // groSecond in the purchase dialog buys with gold, and the answer dialog follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.groSecond).performClick();
        assertEquals("정답:ABCD", text(ShadowDialog.getLatestDialog()));
        assertEquals(400, GoldManager.getInstance(act).getGoldMid());
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.groHintMean).performClick();
        Dialog gold = ShadowDialog.getLatestDialog();
        gold.findViewById(R.id.groClose).performClick();
        // Closing the purchase dialog opens nothing new and spends no gold.
        assertEquals(gold, ShadowDialog.getLatestDialog());
        assertEquals(400, GoldManager.getInstance(act).getGoldMid());
    }

    @Test
    public void answerCheckFillsTheBlanksInOrderAndSolvesThePage() {
        GamePager.PageData page = new GamePager.PageData("ABCD", list(1, 3), "", "", "", "");
        // "DB" fills the blanks in order, D into position 1 and B into position 3, and is wrong
        // because the word needs B then D.
        assertFalse(page.checkAnswer("DB"));
        assertEquals("D B", page.getCellText(1) + " " + page.getCellText(3));
        assertFalse(page.checkAnswer("B")); // a shorter try clears the later blanks
        assertEquals("", page.getCellText(3));
        // A cleared blank goes back to the empty drawable, and filled cells keep the white color
        // until the page is solved.
        assertEquals(R.drawable.game_grid_empty, page.getCellDrawable(3));
        assertEquals(R.color.this_white, page.getCellColor(1));
        // "BD" places B at 1 and D at 3, which rebuilds ABCD, so the page is solved and its cells
        // switch to the solved drawable and dark yellow.
        assertTrue(page.checkAnswer("BD"));
        assertEquals("BD", page.getInput());
        assertEquals(R.drawable.game_grid_sol, page.getCellDrawable(3));
        assertEquals(R.color.this_yel_dark, page.getCellColor(1));
        assertTrue(page.isSolved());

        // A solved page shows its letters and marks its indicator in the pager.
        ViewGroup p = parent();
        GamePager.PagerView pager = GamePager.create(act, p);
        pager.pages.add(page);
        pager.bind(ev, heard::add).update(ev);
        idle(1000);
        View cell = byName(((ViewGroup) p.findViewById(R.id.viewPager)).getChildAt(0), "groGrid53");
        assertEquals("D", text(cell));
        assertEquals(act.getColor(R.color.this_yel_dark), ((TextView) cell).getCurrentTextColor());
        // The indicator's background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.game_indi_sol_now, org.robolectric.Shadows.shadowOf(byName(p, "groPagerIndi0").getBackground()).getCreatedFromResId());
    }

    @Test
    public void timerSecondsFollowStageAndProgressAndShrinkOnEachTimeOut() {
        ViewGroup p = parent();
        TimerPanel.TimerView timer = TimerPanel.create(act, p).setListener(heard::add);
        TextView label = p.findViewById(R.id.groTimer), show = p.findViewById(R.id.groTimerShow);
        ProgressTracker.ProgressCounter progress = ProgressTracker.getTracker(act);
        int step = progress.getStep();
        assertEquals(1, ev.getStage().getStage());
        timer.bindEvent(ev); // 4 + 3 x stage 1 - step 0
        // 4 plus 3 times stage 1, minus step 0, gives 7.
        assertEquals(7, timer.remaining);
        idle(1000);
        assertEquals("6", label.getText().toString());
        idle(6000);
        // Seven seconds after the start, the label reaches 0 and the banner is visible (0) with
        // its hurry text.
        assertEquals("0 Hurry Up! 0", label.getText() + " " + show.getText() + " " + show.getVisibility());
        // Each timeout lowers the next start by one, from 7 to 6, and adds one progress step.
        assertEquals(6, timer.remaining);
        assertEquals(step + 1, progress.getStep());
        idle(800);
        // 800 ms later, the listener has heard 0 and the banner is GONE (8).
        assertEquals("[0] 8", heard + " " + show.getVisibility());
        idle(2000); // after three delays the countdown runs again from 6
        assertEquals("5", label.getText().toString());

        // Later in the progress the time stays at 3 at least.
        progress.setStep(step + 5);
        timer.startCountdown();
        // Five steps later, the start is expected to be 3, the floor the timer keeps.
        assertEquals(3, timer.remaining);
        timer.win();
        idle(1000);
        assertEquals("Nice Job!", show.getText().toString());
        timer.lose();
        idle(1000);
        assertEquals("No Way!", show.getText().toString());
        // lose leaves the game in EndTime.
        assertTrue(ev.isState(GameState.EndTime));
        timer.resume(); // the game is over: the timer stays put
        String left = label.getText().toString();
        idle(3000);
        // The label is unchanged after three seconds, so resume does not restart a finished game.
        assertEquals(left, label.getText().toString());
    }

    @Test
    public void goldItemsChargeGoldOrOfferAVideoReward() {
        ViewGroup p = parent();
        // Each setter returns the view, so the bar is set up in one chain.
        GoldItemBar.GoldItemView bar = GoldItemBar.create(act, p).setListener(heard::add).bindEvent(ev);
        View items = p.findViewById(R.id.groBotItem);
        assertNotNull(items.getAnimation()); // bounces from Start
        // Each button reads as label|price through the two-child text helper.
        assertEquals("Back|40 Ver|40 One|20 Word|30", text(p.findViewById(R.id.groBotBack)) + " " + text(p.findViewById(R.id.groItemVer))
                + " " + text(p.findViewById(R.id.groItemOne)) + " " + text(p.findViewById(R.id.groItemWord)));
        GoldManager.GoldStore gold = GoldManager.getInstance(act);
        p.findViewById(R.id.groItemOne).performClick();
        // Buying One at its price of 20 leaves 580, and the listener hears 3 for that item.
        assertEquals("580 [3]", gold.getGoldMid() + " " + heard);

        // Short of gold: a watched video delivers the item and empties the purse.
        gold.setGold(10);
        p.findViewById(R.id.groItemWord).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        // With 10 gold, Word's price of 30 cannot be paid, so a reward dialog opens and nothing is
        // charged or heard yet.
        assertEquals("10 [3]", gold.getGoldMid() + " " + heard);
        reward.findViewById(R.id.groOk).performClick();
        idle(1000);
        // After OK and a second of idling, the item is delivered as 4 and the gold drops to 0.
        assertEquals("0 [3, 4]", gold.getGoldMid() + " " + heard);
        // Declined: nothing is used or charged.
        gold.setGold(10);
        p.findViewById(R.id.groBotBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groDismiss).performClick();
        // Dismissing leaves both the gold and the heard list unchanged.
        assertEquals("10 [3, 4]", gold.getGoldMid() + " " + heard);

        ev.endFail();
        bar.bindEvent(ev);
        // Rebinding after endFail leaves the item row with no animation.
        assertNull(items.getAnimation());
    }

    @Test
    public void hintAndItemBarsGridAndCardsFollowTheGame() {
        ViewGroup p = parent();
        HintBot.HintBotView hint = HintBot.create(act, p);
        View hintBar = p.findViewById(R.id.groHintBot);
        // The hint bar stays hidden until it is bound to an event.
        assertEquals(View.GONE, hintBar.getVisibility());
        hint.bindEvent(ev);
        assertEquals(View.VISIBLE, hintBar.getVisibility());
        assertEquals("벽돌깨기|x1", text(p.findViewById(R.id.groHammer)));
        HintManager.getStore(act).setItemCount(3, 0);
        hint.bindEvent(ev);
        // With stock 0 for item 3, the badge shows + instead of a count.
        assertEquals("벽돌깨기|+", text(p.findViewById(R.id.groHammer)));

        ViewGroup q = parent();
        ItemBodyFactory.create(act, q).bindState(ev);
        assertEquals(View.VISIBLE, q.findViewById(R.id.groBotItem).getVisibility());
        // The item body's buttons carry labels here but empty badges.
        assertEquals("가로 힌트| 단어 힌트|", text(q.findViewById(R.id.groBotBack)) + " " + text(q.findViewById(R.id.groItemWord)));

        // The result grid: solved and flagged cells show their text, others are masked.
        ViewGroup g = parent();
        ResGrid.ResGridView grid = ResGrid.create(act, g);
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("AB", 0)) {{ solved = true; }});
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("CD", 1)) {{ flagged = true; }});
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("EFG", 2)));
        grid.bindListener(ev, heard::add).applyEvent(ev);
        GridView cells = g.findViewById(R.id.gresGridView);
        assertNotNull(cells.getAnimation());
        String shown = "";
        for (int i = 0; i < 3; i++) {
            View cell = cells.getAdapter().getView(i, null, cells);
            shown += text(cell.findViewById(R.id.groTitle)) + ((TextView) cell.findViewById(R.id.groTitle)).getCurrentTextColor() + " ";
        }
        int white = act.getColor(R.color.this_white);
        // Solved and flagged cells show their text in white, while the plain cell is masked with
        // asterisks in dark green.
        assertEquals("AB" + white + " CD" + white + " ***" + act.getColor(R.color.this_green_dark) + " ", shown);

        // Cards: rows fade in on Start, then the game goes on; a hint asks through a dialog.
        ViewGroup h = parent();
        HoriBodyFactory.HoriBody hori = HoriBodyFactory.create(act, h).bind(ev, heard::add);
        ArrayList<HoriBodyFactory.Card> row = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final int shape = i;
            HoriBodyFactory.Card card = new HoriBodyFactory.Card(null) {{ data = new GridBoard.Item("", shape); }};
            card.setText("c" + i);
            row.add(card);
        }
        hori.pages.add(new HoriBodyFactory.CardPage(row));
        hori.animatePages(); // a page has no scroller before its first showing
        ViewGroup line = h.findViewById(R.id.groHoriLinear0);
        // The row has one child per card.
        assertEquals(3, line.getChildCount());
        assertEquals("c2|", text(line.getChildAt(2)));
        ev.start();
        hori.update(ev);
        idle(1000);
        // The Start fade ends after a second of idling and moves the game to UserInput.
        assertTrue(ev.isState(GameState.UserInput));
        hori.update(ev);
        // Four labels come back for three cards, and the last one is empty.
        assertEquals(Arrays.asList("c0", "c1", "c2", ""), hori.pages.get(0).getLabels());
        ev.useHint();
        hori.update(ev);
        Dialog d = ShadowDialog.getLatestDialog();
        // The hint dialog shows the event's info value under its title.
        assertEquals("힌트:" + ev.getInfo().getValue(), text(d));
        d.findViewById(R.id.groOk).performClick();
        assertTrue(ev.isState(GameState.UserInput));

        ev.endClear();
        grid.applyEvent(ev);
        hori.update(ev);
        // Once the game is cleared, the grid loses its animation.
        assertNull(cells.getAnimation());
    }
}
