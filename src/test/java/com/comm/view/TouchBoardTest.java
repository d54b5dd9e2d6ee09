/*
 * Sends synthetic ACTION_DOWN events to a BoardView and records each reported cell as its x, a
 * colon and its number. start builds the view, calls setup with the recording listener, then adds
 * two cells, so every test calls start first. A touch near a cell reports that cell. A touch far
 * from every cell, on a locked board, or after clearing or reset reports nothing.
 */
package com.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The touch board: a touch near a cell's position reports that cell, unless the board is locked or emptied. */
@RunWith(RobolectricTestRunner.class)
public class TouchBoardTest {
    final List<String> got = new ArrayList<>();
    BoardView board;

    void start() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        board = new BoardView(a, null);
        a.setContentView(board);
        board.setup(0, 30, (x, cell) -> got.add(x + ":" + cell.getNumber()));
        // Two 40 by 40 cells at (100,100) and (200,200), numbered 3 and 4; the touches at (110,95)
        // and (205,190) show that points a few units off a cell's position still hit it.
        board.addCell(100, 100, 40, 40, 3, 0, 0).addCell(200, 200, 40, 40, 4, 1, 0);
    }

    boolean touch(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The return value is whether the board consumed the down event, which is separate from
        // whether a cell was reported.
        return board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchOnACellReportsIt() {
        start();
        touch(110, 95);
        touch(205, 190);
        assertEquals(List.of("100:3", "200:4"), got);
    }

    @Test
    public void missesLockedAndClearedBoardsReportNothing() {
        start();
        assertTrue(touch(3, 0)); // the first cell's number and flags, far from its position
        // A touch between the two cells is also consumed, and nothing is reported.
        assertTrue(touch(150, 150));
        board.setLocked(true);
        assertTrue(touch(100, 100));
        assertTrue(got.isEmpty());
        board.setLocked(false);
        touch(100, 100);
        assertEquals(List.of("100:3"), got);
        board.clearCells();
        // After clearCells the touch is still consumed, but after reset it is not, so reset
        // changes more than the cell list.
        assertTrue(touch(100, 100));
        board.reset();
        assertFalse(touch(100, 100));
        assertEquals(1, got.size());
    }
}
