/*
 * Starts the main activity, checks its theme views and actor animations, then taps one theme.
 * Themes are found by the resource names groTheme0 to groTheme4. Each must show the title at the
 * same index of titles and carry a tag one greater than that index. Each of the two actor groups
 * must hold five image views, each with a running two-frame AnimationDrawable. The tap is checked
 * through the stored current stage and through the next activity the test records as started.
 */
package com.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.score.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: one theme per stage with its title and stage id, ten animated actors; a theme tap selects its stage and starts the game. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void themesAndActorsShowAndAThemeTapStartsItsStage() {
        Activity a = Robolectric.buildActivity(MainAct.class).setup().get();
        // The first two themes must show empty text.
        String[] titles = {"", "", "what_animal", "what_fruit", "what_house"};
        TextView[] themes = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            themes[i] = a.findViewById(a.getResources().getIdentifier("groTheme" + i, "id", a.getPackageName()));
            assertEquals(titles[i], themes[i].getText().toString());
            // getTag returns an Object, so the boxed Integer i + 1 is compared by equals; a tag
            // stored as any other type, such as a String, fails.
            assertEquals(i + 1, themes[i].getTag());
        }
        for (int group : new int[] {R.id.groMainActor1, R.id.groMainActor2}) {
            ViewGroup actors = a.findViewById(group);
            assertEquals(5, actors.getChildCount());
            for (int i = 0; i < 5; i++) {
                // The cast throws ClassCastException if an actor's drawable is not an
                // AnimationDrawable.
                AnimationDrawable frames = (AnimationDrawable) ((ImageView) actors.getChildAt(i)).getDrawable();
                assertEquals(2, frames.getNumberOfFrames());
                assertTrue(frames.isRunning());
            }
        }

        // The fourth theme holds stage id 4: the tap selects that stage, then opens the game.
        themes[3].performClick();
        assertEquals(4, StageManager.getStore(a).getCurrentGame());
        // Robolectric records startActivity calls instead of launching them;
        // getNextStartedActivity consumes the next recorded intent, which must name GameAct.
        assertEquals(GameAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
