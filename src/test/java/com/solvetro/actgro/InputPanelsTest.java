/*
 * Drives the board, choice, score, letter, bar and syllable panels inside a live game screen and
 * checks what their listeners hear, what they show and how they move the shared progress step.
 * Each test mounts a panel in a new container from parent() and binds it to the inherited event
 * with heard::add. It then pushes the game through states such as playing, cleared or failed,
 * idling the main looper so delayed animations finish. Panels are filled by replacing their cell
 * lists with hand-made cells before binding. One test flips a static animation switch and restores
 * it in a finally block because the switch outlives the test.
 */
package com.solvetro.actgro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.base.cont.AppConfig;
import com.base.cont.SettingStore;
import com.lib.with.gix.CellFactory;
import com.lib.with.gix.GridBoard;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameBoardFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.game.GameControllerFactory;
import com.solvetro.score.ProgressTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The game-screen input panels, created in the running game screen and bound to its game event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputPanelsTest extends GamePanelTestBase {
    /**
     * Collects every value a bound panel reports. JUnit makes a new instance per test, so the list
     * starts empty in each one.
     */
    final ArrayList<Integer> heard = new ArrayList<>();

    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The text of the view or of its first TextView. */
    static String text(View v) {
        // Searches depth first and returns the first TextView's text, so a cell's label is found
        // however deeply its layout nests it; null means there is no TextView below v.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The vertical move an animation gives at the time. */
    static float moveAt(Animation a, long time) {
        // Reads the Y translation entry of the transformation matrix the animation applies at the
        // given time; the animation needs initialize and a start time first.
        Transformation t = new Transformation();
        a.getTransformation(time, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return m[Matrix.MTRANS_Y];
    }

    @Test
    public void boardAndGameTellTheirListenersOfTapsAndStates() {
        ArrayList<GameState> states = new ArrayList<>();
        GameControllerFactory.GameController game = ev.getGame().setListener(states::add);
        ViewGroup p = parent();
        GameBoardFactory.create(act, p).bind(ev, heard::add);
        int open = 0;
        while (game.getCells().get(open).getAnswerType() != 1) open++;
        byName(p, "groGrid9" + open).performClick();
        // The board reports the tapped cell's index, so the list holds exactly that number.
        assertEquals("[" + open + "]", heard.toString());

        // Notes 5 then 7; redo puts back the cell as it was before 7, note slots and all.
        SettingStore.get(act).setMemoMode(true);
        game.inputNumber(game.getLabels().get(4));
        game.inputNumber(game.getLabels().get(6));
        game.redo();
        ArrayList<String> notes = game.getCells().get(open).getNotes();
        // Expected: nine note slots, with slot 4 holding the fifth label's text and slot 6 empty,
        // which shows the second note is gone after redo.
        assertEquals("9 " + game.getLabels().get(4).getText() + "|", notes.size() + " " + notes.get(4) + "|" + notes.get(6));
        game.hint();
        // The two inputs and the redo each report UserInput, and the hint adds GameHint, giving
        // four states in order.
        assertEquals("[UserInput, UserInput, UserInput, GameHint]", states.toString());
    }

    @Test
    public void choicePanelReportsTheTappedChoiceWhilePlaying() throws Exception {
        // The game's own syllable list holds one hidden cell per square of the 9x9 board.
        ViewGroup frame = act.findViewById(R.id.groSyllFrame);
        assertEquals(81, frame.getChildCount());
        assertEquals(View.GONE, frame.getChildAt(80).getVisibility());

        ViewGroup p = parent();
        ChoiceBarFactory.ChoicePanelView panel = ChoiceBarFactory.create(act, p);
        // Replaces the panel's cells before bind, so the panel lays out these 19 items, each with
        // "c" plus its index as text and the index as value.
        panel.cells = new ArrayList<>();
        for (int i = 0; i < 19; i++) {
            final GridBoard.Item item = new GridBoard.Item("c" + i, i);
            panel.cells.add(new ChoiceBarFactory.ChoiceCell(CellFactory.create(1, 19, 0, i, "")) {{ data = item; }});
        }
        // bind comes first so that updateState has an event and a listener to report to.
        panel.bind(ev, heard::add).updateState(ev);
        idle(1);
        assertTrue(ev.isPlaying());
        assertEquals(View.VISIBLE, p.findViewById(R.id.groBodyPanelCho).getVisibility());
        assertEquals("c3", text(byName(p, "groGridPanel73")));

        // The hand movie plays first, then the choice is heard; back reports -1.
        byName(p, "groGridPanel73").performClick();
        // Nothing is heard until the two-second idle lets the hand movie finish.
        assertEquals(0, heard.size());
        idle(2);
        p.findViewById(R.id.groGridPanel7Back).performClick();
        assertEquals("[3, -1]", heard.toString());

        View v = act.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Renders the whole window into a PNG under target. The class's native graphics mode makes
        // the drawing real, and the write throws if the directory does not exist.
        try (FileOutputStream o = new FileOutputStream("target/choice-panel.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }

        // Once the game is over the grid moves out from where it stands to the shared offset;
        // a grid press is ignored and back still reports.
        ev.endClear();
        panel.updateState(ev);
        Animation out = p.findViewById(R.id.groBodyPanelCho).getAnimation();
        // With a 100 by 100 size and start time 0, the expected values say there is no move at 100
        // ms and a full 100 pixels by 400 ms.
        out.initialize(100, 100, 100, 100);
        out.setStartTime(0);
        assertEquals("0.0 100.0", moveAt(out, 100) + " " + moveAt(out, 400));
        byName(p, "groGridPanel75").performClick();
        p.findViewById(R.id.groGridPanel7Back).performClick();
        idle(2);
        // Only one more -1 appears, because the press on cell 5 after the clear adds nothing.
        assertEquals("[3, -1, -1]", heard.toString());
    }

    @Test
    public void scorePanelTapsAndBackFollowTheGameState() {
        ViewGroup p = parent();
        ScoreBarFactory.ScorePanelView panel = ScoreBarFactory.create(act, p);
        panel.cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            final GridBoard.Item item = new GridBoard.Item("s" + i, i);
            panel.cells.add(new ScoreBarFactory.ScoreCell(CellFactory.create(1, 9, 0, i, "")) {{ data = item; }});
        }
        panel.bind(ev, heard::add).updateState(ev);
        assertEquals("s4", text(byName(p, "groChoGrid54")));
        // The switch is static and persists beyond this test, so the finally block restores it for
        // the tests that follow.
        AppConfig.animationEnabled = false;
        try {
            // Without the hand animation a tap is heard at once.
            byName(p, "groChoGrid54").performClick();
            assertEquals("[4]", heard.toString());
            // Back while playing undoes through the event, which refreshes into UserInput.
            p.findViewById(R.id.groChoBack).performClick();
            assertTrue(ev.isState(GameState.UserInput));
            ev.endFail();
            panel.updateState(ev);
            byName(p, "groChoGrid50").performClick();
            p.findViewById(R.id.groChoBack).performClick();
            // After endFail, neither the grid press nor back adds anything, and the state stays
            // EndFail rather than returning to UserInput.
            assertEquals("[4]", heard.toString());
            assertTrue(ev.isState(GameState.EndFail));
        } finally {
            AppConfig.animationEnabled = true;
        }
    }

    @Test
    public void letterBarShowsTheBarOfItsCellCount() {
        ViewGroup p = parent();
        LetterBarFactory.LetterPanelView panel = LetterBarFactory.create(act, p);
        panel.cells = new ArrayList<>();
        String letters = "가나다라마";
        for (int i = 0; i < 5; i++) {
            // Each cell gets one character of the string, so indexes 2 and 4 are checked below
            // against the third and fifth characters.
            LetterBarFactory.LetterCell c = new LetterBarFactory.LetterCell(CellFactory.create(1, 5, 0, i, ""));
            c.setText(letters.substring(i, i + 1));
            panel.cells.add(c);
        }
        // Start slides in the meaning label and the bars from the panel's own layout.
        assertTrue(ev.isState(GameState.Start));
        panel.bind(ev, heard::add).updateState(ev);
        assertTrue(p.findViewById(R.id.groWordMean).getAnimation() != null && p.findViewById(R.id.groCircleBody).getAnimation() != null);
        // With five cells, the bar for five is shown and the bar for four stays hidden.
        assertEquals(View.GONE, p.findViewById(R.id.groCircleBar4).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.groCircleBar5).getVisibility());
        assertEquals("다", text(byName(p, "groCircle52")));
        assertEquals("마", text(byName(p, "groCircle54")));
        assertEquals("뜻 보기 힌트", text(p.findViewById(R.id.groWordMean)));
    }

    @Test
    public void barsAndSyllableBodyStepTheGame() {
        // The bar shows the shared step and a tap moves it on by one.
        EventCenter.get(act).reset();
        ViewGroup p = parent();
        BarBodyFactory.create(act, p).refresh();
        assertEquals("0", text(p.findViewById(R.id.groSec)));
        p.findViewById(R.id.groSec).performClick();
        p.findViewById(R.id.groSec).performClick();
        assertEquals("2", text(p.findViewById(R.id.groSec)));

        // The syllable body finds its 63 cells for the 9x9 board; each animation set it plays
        // (the game has none) ends by stepping the game once, and a finger lift plays one.
        ProgressTracker.ProgressCounter progress = ProgressTracker.getTracker(act);
        int step = progress.getStep();
        ViewGroup q = parent();
        SyllBodyFactory.SyllView syll = SyllBodyFactory.create(act, q);
        // A null listener is passed because only the progress step is checked here.
        syll.bindEvent(ev, null);
        assertEquals(View.GONE, byName(q, "groSyll962").getVisibility());
        idle(1);
        assertEquals(step + 1, progress.getStep());
        // Argument 1 leaves the step unchanged, while argument 2 below adds one.
        syll.onTouch(1, null);
        idle(1);
        assertEquals(step + 1, progress.getStep());
        syll.onTouch(2, null);
        idle(1);
        assertEquals(step + 2, progress.getStep());

        // The syllable bar's sound steps the game too, and so does each letter its label types out.
        ViewGroup s = parent();
        SyllableBar.SyllableBarView bar = SyllableBar.create(act, s);
        ((TextView) s.findViewById(R.id.groSyllLabel)).setText("가나");
        bar.bindListener(ev, heard::add).playSound(1);
        // The sound adds one step at once and reports 1 to the listener.
        assertEquals(step + 3, progress.getStep());
        assertEquals("[1]", heard.toString());
        idle(1);
        // Idling lets the label type out its two letters at one step each, taking the count from
        // step + 3 to step + 5.
        assertEquals("가나|" + (step + 5), text(s.findViewById(R.id.groSyllLabel)) + "|" + progress.getStep());
    }
}
