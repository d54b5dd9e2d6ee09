/*
 * Tests the drawing and touch layers of the game screen by feeding them synthetic MotionEvents and
 * recording what their listeners report. Each layer is built in a fresh parent from the test base
 * and bound to the shared game event ev. The event's state decides whether a stroke is reported at
 * all. Reports go into heard as strings, so an assertion on heard checks both their order and
 * their coordinates. Native graphics mode makes drawing real, so pixels can be read from a layer
 * after a stroke.
 */
package com.solvetro.actgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lib.view.drawnew.DrawStroke;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.alpha.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Drawing and touch layers of the game screen, under a finger, bound to the game event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTouchTest extends GamePanelTestBase {
    /**
     * Listener calls in the order they arrive, each formatted by the test that registers the
     * listener.
     */
    final ArrayList<String> heard = new ArrayList<>();

    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A touch at (x, y) inside the view, which sits where it is on the screen. */
    static boolean touch(View v, int action, float x, float y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The event is built at screen coordinates, so its raw position is on screen. The offset
        // then moves only its view-local position back, letting a listener read either one.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0);
        e.offsetLocation(-at[0], -at[1]);
        return v.dispatchTouchEvent(e);
    }

    static void stroke(View v, float x1, float y1, float x2, float y2) {
        // A stroke is a down, a move at the midpoint and an up. For (10,20) to (30,40) the move
        // lands at (20,30).
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    static String s(DrawStroke st) {
        // Formats a stroke as "startX,startY-endX,endY".
        return st.getStartX() + "," + st.getStartY() + "-" + st.getEndX() + "," + st.getEndY();
    }

    static int pixel(View v, int x, int y) {
        // Draws the view into a new ARGB bitmap and reads one pixel. A result of 0 means fully
        // transparent.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void drawBodyReportsStrokesAndDrawsWhilePlaying() {
        ViewGroup p = parent();
        DrawBodyFactory.DrawBodyView body = DrawBodyFactory.create(act, p)
                .setListener((a, st) -> heard.add(a + " " + s(st)))
                .bindEvent(ev);
        idle();
        View draw = p.findViewById(R.id.viewDraw);
        assertEquals(0, pixel(draw, 100, 100));
        stroke(draw, 10, 20, 30, 40);
        // Actions 0, 1 and 2 are down, move and up. The stroke keeps its start at the down point
        // while its end follows the finger.
        assertEquals("[0 10,20-10,20, 1 10,20-20,30, 2 10,20-30,40]", heard.toString());
        // Its fixed dark stroke runs from (0,0) towards (500,500).
        assertEquals(0xff232323, pixel(draw, 100, 100));

        // A hint is handed straight on: the game goes back to taking input.
        ev.changeState(GameState.GameHint);
        body.bindEvent(ev);
        assertTrue(ev.isState(GameState.UserInput));

        // Once the game is over the finger is no longer heard.
        ev.endClear();
        body.bindEvent(ev);
        stroke(draw, 50, 60, 70, 80);
        // Once the game is cleared the new stroke adds nothing, so only the first three reports
        // remain.
        assertEquals(3, heard.size());
    }

    @Test
    public void touchLayersPassOnWhatTheFingerDoes() {
        // The gesture area: a tap inside the view, swipes in screen coordinates with y from its top.
        ViewGroup p = parent();
        // The top padding pushes the gesture view down, so screen y differs from view y.
        p.setPadding(0, 100, 0, 0);
        GestureBodyFactory.create(act, p).setListener((d, x1, y1, x2, y2) -> heard.add("g" + d + " " + x1 + "," + y1 + "-" + x2 + "," + y2));
        idle();
        View g = p.findViewById(R.id.viewTouch);
        int[] at = new int[2];
        g.getLocationOnScreen(at);
        // A one-pixel move counts as a tap, reported as -1 in view coordinates.
        touch(g, MotionEvent.ACTION_DOWN, 10, 20);
        touch(g, MotionEvent.ACTION_UP, 11, 21);
        // A move 190 px to the right reports direction 1. Its x values are shifted by the view's
        // screen x.
        touch(g, MotionEvent.ACTION_DOWN, 10, 20);
        touch(g, MotionEvent.ACTION_UP, 200, 30);
        // A move 100 px up reports direction 2.
        touch(g, MotionEvent.ACTION_DOWN, 10, 120);
        touch(g, MotionEvent.ACTION_UP, 12, 20);
        int x = at[0];
        assertTrue(at[1] >= 100);
        assertEquals("[g-1 10,20-11,21, g1 " + (10 + x) + ",20-" + (200 + x) + ",30, g2 " + (10 + x) + ",120-" + (12 + x) + ",20]",
                heard.toString());

        // The touch layer forwards every stroke unchanged.
        heard.clear();
        ViewGroup q = parent();
        TouchDraw.create(act, q).setListener((a, st) -> heard.add(a + " " + s(st))).setEvent(ev);
        stroke(q.findViewById(R.id.viewDrawTouch), 5, 6, 7, 8);
        assertEquals("[0 5,6-5,6, 1 5,6-6,7, 2 5,6-7,8]", heard.toString());

        // The display-only layer reports nothing and lets the touch through; its colour is red.
        heard.clear();
        ViewGroup r = parent();
        DrawNoTouch.DrawNoTouchView shown = DrawNoTouch.create(act, r).setListener((a, st) -> heard.add("n" + a)).bindEvent(ev);
        // The layer does not consume the touch, so false comes back and nothing is reported.
        assertFalse(touch(r.findViewById(R.id.viewDrawNoTouch), MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(0, heard.size());
        // refreshColor(0, 0) sets lineColor to this_red.
        shown.refreshColor(0, 0);
        assertEquals(act.getColor(R.color.this_red), shown.lineColor);
    }

    @Test
    public void hintLayerReportsThePathTextAndClearsOnLift() {
        ViewGroup p = parent();
        DrawHintBodyFactory.DrawHintView hint = DrawHintBodyFactory.create(act, p)
                .setListener((a, st, text) -> heard.add(a + "'" + text + "'"));
        View draw = p.findViewById(R.id.viewDraw);
        // Not heard before the event is bound.
        stroke(draw, 1, 2, 3, 4);
        assertEquals(0, heard.size());
        hint.bindEvent(ev);
        stroke(draw, 1, 2, 3, 4);
        // Text stays empty, and the hint path is empty again once the finger lifts.
        assertEquals("[0'', 1'', 2'']", heard.toString());
        assertEquals(0, hint.hintPath.size());
        // After the game fails, strokes are no longer reported.
        ev.endFail();
        hint.bindEvent(ev);
        stroke(draw, 1, 2, 3, 4);
        assertEquals(3, heard.size());
    }
}
