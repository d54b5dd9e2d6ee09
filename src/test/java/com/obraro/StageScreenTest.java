/*
 * Reads the stage screen's four tabs through their text colour: highlighted scans them and returns
 * the one drawn in the "now" colour. The stored current score picks a tab when the tabs are built,
 * and selectTabForScore picks one later; the second test calls refreshTabs before reading colours.
 * filterByTab returns the given stage list cut down to the selected tab's index range, or the same
 * list when no tab is selected.
 */
package com.obraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.data.StageList;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.score.BestScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The stage screen's four tabs: the first one from the stored score, a tapped one highlighted, and the stage indices each tab keeps. */
@RunWith(RobolectricTestRunner.class)
public class StageScreenTest {
    private static final int[] TABS = {R.id.groTab41, R.id.groTab42, R.id.groTab43, R.id.groTab44};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parent that holds the tab views StageTabs.create builds; highlighted and the clicks
     * search it.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /** The highlighted tab (1 to 4), 0 for none; only the highlighted tab has the "now" text colour. */
    private int highlighted(android.view.View screen) {
        int found = 0;
        for (int i = 0; i < TABS.length; i++) {
            if (((TextView) screen.findViewById(TABS[i])).getCurrentTextColor() == context.getColor(R.color.stage_tab_now_w)) {
                assertEquals("one tab at most", 0, found);
                found = i + 1;
            }
        }
        return found;
    }

    @Test
    public void storedScoreSelectsTheFirstTabAndATapHighlightsAnother() {
        BestScoreManager.getRecord(context).setCurrentScore(200);
        Activity a = Robolectric.buildActivity(StageAct.class).setup().get();
        String[] names = {"초수", "중수", "고수", "초고수"};
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(names[i], ((TextView) a.findViewById(TABS[i])).getText().toString());
        }
        // A stored score of 200 lies in 121 to 240, so the screen opens on tab 2.
        assertEquals(2, highlighted(a.getWindow().getDecorView()));

        a.findViewById(R.id.groTab44).performClick();
        assertEquals(4, highlighted(a.getWindow().getDecorView()));
    }

    @Test
    public void scoreGivesTheTabWithInclusiveLimits() {
        // Above 1120 at construction: no tab.
        BestScoreManager.getRecord(context).setCurrentScore(1121);
        StageTabs.StageTabView tabs = StageTabs.create(context, parent);
        tabs.refreshTabs();
        assertEquals(0, highlighted(parent));

        // Each pair is a score and its expected tab: 120, 240, 640 and 1120 are the inclusive
        // upper limits of tabs 1 to 4, and negative scores give tab 1. A score above 1120 after
        // construction leaves the previous tab selected: 1121 keeps tab 4, and 5000 after 0 keeps
        // tab 1.
        int[][] scoreToTab = {{-5, 1}, {120, 1}, {121, 2}, {240, 2}, {241, 3}, {640, 3}, {641, 4}, {1120, 4}, {1121, 4}, {0, 1}, {5000, 1}};
        for (int[] c : scoreToTab) {
            tabs.selectTabForScore(c[0]);
            tabs.refreshTabs();
            assertEquals("score " + c[0], c[1], highlighted(parent));
        }
    }

    @Test
    public void filterByTabKeepsTheTabsStageIndices() {
        ArrayList<StageList.Item> all = new ArrayList<>();
        // 700 items cover tabs 1 to 3 completely and only part of tab 4.
        for (int i = 0; i < 700; i++) {
            all.add(new StageList.Item());
        }
        // 2000 is above 1120, so the tabs start with none selected and filterByTab hands back its
        // argument unchanged.
        BestScoreManager.getRecord(context).setCurrentScore(2000);
        StageTabs.StageTabView tabs = StageTabs.create(context, parent);
        ArrayList<StageList.Item> copy = new ArrayList<>(all);
        assertSame(copy, tabs.filterByTab(copy));
        assertEquals("no tab keeps all", all, copy);

        // Each row is a tab, its first index and its count: 0 to 119, 120 to 239, 240 to 639, and
        // for tab 4 from 640 to the end of the 700-item list, hence 60.
        int[][] tabFirstSize = {{1, 0, 120}, {2, 120, 120}, {3, 240, 400}, {4, 640, 60}};
        for (int[] c : tabFirstSize) {
            parent.findViewById(TABS[c[0] - 1]).performClick();
            ArrayList<StageList.Item> kept = tabs.filterByTab(new ArrayList<>(all));
            assertEquals("tab " + c[0], all.subList(c[1], c[1] + c[2]), kept);
        }
    }
}
