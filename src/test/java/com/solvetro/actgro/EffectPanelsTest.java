/*
 * Checks the decorative panels of the game screen. Each panel is built in a fresh parent, and the
 * main looper is idled by exact milliseconds until its animations and delays end. Panels report
 * through listeners into heard, and positions, visibility and animation frame counts are read
 * straight from their views. Some steps change the shared game event ev or the static
 * GameConfig.movieEnabled. The latter is restored in a finally block so that later tests see
 * movies enabled.
 */
package com.solvetro.actgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.cont.GameConfig;
import com.lib.view.drawnew.DrawStroke;
import com.lib.with.util.Geometry;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.HelpHandFactory;
import com.solvetro.act.MovieFactory;
import com.solvetro.act.StartButtonFactory;
import com.solvetro.alpha.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The effect panels of the game screen (stars, theme icon, robot, start button, movies, drops). */
@RunWith(RobolectricTestRunner.class)
public class EffectPanelsTest extends GamePanelTestBase {
    final ArrayList<String> heard = new ArrayList<>();

    static void idle(int millis) {
        // Moves the main looper's clock forward by the given milliseconds, running the animation
        // steps and delayed tasks due by then.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void themeIconStartsTheGameAndStarsRobotAndStartButtonReport() {
        // The body's start button begins a new event at once; the icon is shown in Create.
        ReflectionHelpers.setField(ev, "state", GameState.Create);
        ViewGroup p = parent();
        ThemeIcon.create(act, p).bindEvent(ev);
        View icon = p.findViewById(R.id.groThemeIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(ev.isState(GameState.Create));
        idle(1000);
        assertTrue(ev.isPlaying()); // the slide's end started the game

        // Both star panels use the same rect. The back star ends at x 150, and the sky star ends
        // at full scale.
        Geometry.Rect rect = new Geometry.Rect(100, 100, 200, 300);
        StarBackBodyFactory.create(act, p).setListener(i -> heard.add("back" + i)).showStars(rect);
        StarSkyBodyFactory.create(act, p).setListener(i -> heard.add("sky" + i)).showStars(rect);
        idle(1000);
        assertEquals("[sky0, sky1, back0]", heard.toString()); // back waits 200 ms, sky 50
        assertEquals(150f, p.findViewById(R.id.groStarBack).getX(), 0);
        assertEquals(1f, p.findViewById(R.id.groStarSky).getScaleX(), 0);

        // A refreshed bar shows the robot with a four-frame animation, and showHint hides it.
        GameBarFactory.GameBarView bar = GameBarFactory.create(act, p).refresh();
        ImageView robot = p.findViewById(R.id.groRobot);
        assertEquals(View.VISIBLE, robot.getVisibility());
        assertEquals(4, ((AnimationDrawable) robot.getDrawable()).getNumberOfFrames());
        bar.showHint();
        assertEquals(View.GONE, robot.getVisibility());

        // Choice 0 reports after the fade, 1 after the base time, 2 at once, others never.
        heard.clear();
        StartButtonFactory.StartButtonView start = StartButtonFactory.create(act, p).setListener(c -> heard.add("start" + c));
        // Choices 0 and 3 are made together, and nothing is reported yet.
        start.performAction(0).performAction(3);
        assertEquals(0, heard.size());
        // After 1500 ms choice 0 has reported once. Choice 1 is then started, and choice 2 reports
        // at once, before choice 1's delay ends.
        idle(1500);
        start.performAction(1);
        idle(100);
        start.performAction(2);
        assertEquals("[start0, start0]", heard.toString());
        idle(500);
        // Choice 1 reports within a further 500 ms, making three reports in all.
        assertEquals(3, heard.size());

        // A new start button is hidden until show; the start screen's button reports a tap.
        ViewGroup q = parent();
        StartButtonFactory.StartButtonView shown = StartButtonFactory.create(act, q);
        assertEquals(View.GONE, q.findViewById(R.id.groStart).getVisibility());
        shown.show();
        assertEquals(View.VISIBLE, q.findViewById(R.id.groStart).getVisibility());
        ViewGroup s = parent();
        StartScreen.create(act, s).setListener(level -> heard.add("level" + level));
        s.findViewById(R.id.groStart).performClick();
        // A tap on the start screen's button reports level 0.
        assertEquals("level0", heard.get(heard.size() - 1));
    }

    @Test
    public void starSolPlacesTheOxByResultAndHidesItWhenDone() {
        ViewGroup p = parent();
        StarSolBodyFactory.StarSolView sol = StarSolBodyFactory.create(act, p).setListener(i -> heard.add("sol" + i));
        View ox = p.findViewById(R.id.groOx), two = p.findViewById(R.id.groStarSol2), three = p.findViewById(R.id.groStarSol3);
        Geometry.Rect rect = new Geometry.Rect(100, 100, 200, 300);
        // Three stars with the slide report done once within a second. The ox ends at (480,200),
        // the third star at x 100, and the ox is hidden after done.
        sol.showStars(3, rect, true);
        idle(1000);
        assertEquals("[sol0]", heard.toString());
        assertEquals("480.0,200.0 100.0 " + View.GONE, ox.getX() + "," + ox.getY() + " " + three.getX() + " " + ox.getVisibility());
        sol.showStars(2, rect, true);
        idle(1000);
        // With two stars the ox ends at x 315, and the second star at x 100.
        assertEquals("315.0 100.0", ox.getX() + " " + two.getX());
        // Without the slide only the ox shows, and done comes after two step times.
        sol.showStars(2, new Geometry.Rect(0, 0, 100, 100), false);
        // At 300 ms the ox is still visible and no new done has come.
        idle(300);
        assertEquals(View.VISIBLE, ox.getVisibility());
        assertEquals(2, heard.size());
        idle(400);
        assertEquals("[sol0, sol0, sol0]", heard.toString());
        assertEquals(View.GONE, ox.getVisibility());
    }

    @Test
    public void movieAndHelpHandPlayOnTheirOverlays() {
        ViewGroup p = parent();
        MovieFactory.MovieView movie = MovieFactory.create(act, p).setListener((m, x, y) -> heard.add(m + ":" + x + "," + y));
        View overlay = p.findViewById(R.id.groMovie);
        ViewUtil.ViewNode target = ViewUtil.findById(act, p, R.id.groHelp);
        // The hand animation reports code 0 with the offsets it was given. The popup reports its
        // own code and position.
        movie.animateHand(target, 10, -20);
        idle(1500);
        movie.playPopup(5, 30, 40);
        idle(1000);
        assertEquals("[0:10,-20, 5:30,40]", heard.toString());
        // Hint 2 with no stroke hides the overlay, and hint 0 with a stroke shows it.
        movie.playHint(2, null);
        assertEquals(View.GONE, overlay.getVisibility());
        movie.playHint(0, new DrawStroke().setLine(50, 200, 60, 210));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While movies are off, none of these calls report and the overlay stays as it was.
        GameConfig.movieEnabled = false;
        try {
            movie.animateHand(target, 0, 0).playPopup(1, 0, 0).playHint(2, null);
            idle(1500);
            assertEquals(2, heard.size());
            assertEquals(View.VISIBLE, overlay.getVisibility());
        } finally {
            // The flag is static, so it is restored even when an assertion fails.
            GameConfig.movieEnabled = true;
        }

        // The help hand plays its press frames where it moves: four after the first, or one.
        HelpHandFactory.HelpHandView hand = HelpHandFactory.create(act, p);
        ImageView help = p.findViewById(R.id.groHelp);
        assertEquals(View.GONE, help.getVisibility());
        hand.moveHandTo(50, 60);
        // Moving the hand plays five frames, and moving then returning plays three. The hand is
        // left visible.
        assertEquals(5, ((AnimationDrawable) help.getDrawable()).getNumberOfFrames());
        hand.moveHandThenReturn(50, 60);
        assertEquals(3, ((AnimationDrawable) help.getDrawable()).getNumberOfFrames());
        assertEquals(View.VISIBLE, help.getVisibility());
    }

    @Test
    public void dropsKeepFallingWithTheEffectsTheCallerGives() {
        ViewGroup p = parent();
        DropBodyFactory.DropBody drops = DropBodyFactory.create(act, p);
        // Every effect added here is applied to each drop as it falls.
        drops.effects.add(node -> heard.add("fx" + node.getView().getId()));
        // All six drops get the effect at once.
        drops.dropAll();
        assertEquals(6, heard.size());
        // Each drop (after up to 10 s and 2.4 s of fall) applies an effect and schedules the next.
        idle(13000);
        assertTrue(heard.size() >= 12);
        for (int i = 0; i < 6; i++) {
            // Drop views are found by the names groDrop0 to groDrop5, so each of the six must show
            // up among the effects.
            assertTrue(heard.contains("fx" + p.findViewById(act.getResources().getIdentifier("groDrop" + i, "id", act.getPackageName())).getId()));
        }
    }
}
