/*
 * Drives the game end to end through Robolectric, as a player would. Each test starts with
 * startFromMainScreen, which fills the shared game field. Every other helper then reads views from
 * that activity by resource name. Expected cell contents come from PuzzleData's answer records,
 * not from the screen, so the assertions check the board against the stored puzzle. Sounds and
 * clear records are read back from the SoundManager and RecordServer singletons, so those
 * assertions only hold for state built during the same test.
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.data.PuzzleData;
import com.base.main.MainAct;
import com.comm.fire.RecordServer;
import com.favor.sound.SoundManager;
import com.mcu.game.puzzle.sudoku.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Plays a game as a user does: a theme tapped on the main screen opens GameAct, cells and number
 * pad symbols are tapped, and what the board, pad, rank section and ending dialog show is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
    /**
     * Null until startFromMainScreen runs, so every helper that reads views must be called after
     * it.
     */
    Activity game;

    /** Taps theme i on the main screen and opens the game screen it starts. */
    void startFromMainScreen(int theme) {
        // setup() runs the main screen through create, start and resume, so its theme views exist
        // and are clickable.
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        view(main, "groTheme" + theme).performClick();
        // The main screen starts the game for a result, and Robolectric only records that start.
        // The intent is taken from that record and used to build GameAct by hand.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // One second of idling lets the game's delayed start-up steps run before anything is read.
        game = Robolectric.buildActivity(GameAct.class, intent).setup().get();
        idle(1);
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward, running every posted task that falls due within
        // that time. The timer texts depend on this clock, not on real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static View view(Activity a, String name) {
        // Ids are looked up by name at run time, so helpers can build names such as "groGrid6"
        // plus a cell index instead of listing R.id constants.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** The n-th TextView under v, depth first. */
    static String text(View v, int[] n) {
        // n is a one-cell countdown shared by every level of the recursion, and each TextView met
        // compares the old value and then decrements it. With n = 1 the first TextView turns 1
        // into 0 and is skipped, and the second matches.
        if (v instanceof TextView && n[0]-- == 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i), n);
                if (t != null) return t;
            }
        }
        // Null when this subtree holds n or fewer TextViews, so the caller moves on to the next
        // sibling.
        return null;
    }

    String text(String name, int n) {
        return text(view(game, name), new int[] {n});
    }

    String resName(Drawable d) {
        // A drawable not built from a resource, or no drawable at all, gives id 0, and that maps
        // to "". An empty image cell reads as "".
        int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return id <= 0 ? "" : game.getResources().getResourceEntryName(id);
    }

    String cell(int size, int i) {
        // The cell name joins the board size and the cell index. On the 6x6 board, cell 5 is
        // "groGrid65".
        return text("groGrid" + size + i, 0);
    }

    String cellImage(int size, int i) {
        // On image stages a cell shows its symbol through the ImageView that is its first child,
        // so the symbol is read from that drawable's resource name.
        return resName(((ImageView) ((ViewGroup) view(game, "groGrid" + size + i)).getChildAt(0)).getDrawable());
    }

    void tap(String name) {
        view(game, name).performClick();
        // Unlike idle(int), this runs only tasks already due and leaves the clock where it is, so
        // timers do not advance between taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every cell's symbol, from the puzzle's answer records (cell index, type, label index). */
    static String[] solution(int gameId) {
        // Always reads stage 1 of the given game.
        PuzzleData.Puzzle p = PuzzleData.get().find(gameId, 1);
        String[] symbols = p.getSymbols().split(",");
        // Each record is "cell,type,label", and records are separated by ';'. The third field
        // indexes into the comma-separated symbols.
        String[] records = p.getAnswer().split(";");
        // The array is sized by the record count. Cell indexes in the records must therefore run
        // from 0 to count - 1, one record per cell.
        String[] out = new String[records.length];
        for (String r : records) {
            String[] f = r.split(",");
            out[Integer.parseInt(f[0])] = symbols[Integer.parseInt(f[2])];
        }
        return out;
    }

    ShadowSoundPool sounds() throws Exception {
        // The sound pool is private, so it is taken by reflection. Its shadow records which sound
        // resources were played.
        Field pool = SoundManager.class.getDeclaredField("pool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.getInstance(game)));
    }

    /** The stored record of a game: its count of clears and its best time. */
    int[] record(int gameId) {
        // {clear count, best time}. The defaults 0 and -1 remain when the callback gets no record.
        int[] record = {0, -1};
        // The array is returned as soon as loadRecord returns, so only a callback made during that
        // call fills it.
        RecordServer.getInstance(game).loadRecord(gameId, (ok, r) -> {
            if (r != null) {
                record[0] = r.getCount();
                record[1] = r.getBest();
            }
        });
        return record;
    }

    /** Fills every empty cell of the 4x4 picture stage (game 3) with its answer. */
    void fillPictureStage() {
        // Symbols on this stage are "1" to "4", and pad button k holds symbol k + 1. An answer of
        // "3" taps groSudoku2.
        String[] answer = solution(3);
        for (int i = 0; i < 16; i++) {
            // Only cells that show no image are filled, because given cells and earlier entries
            // take no input.
            if (cellImage(4, i).isEmpty()) {
                tap("groGrid4" + i);
                tap("groSudoku" + (Integer.parseInt(answer[i]) - 1));
            }
        }
    }

    @Test
    public void themeTapPlaysTheSixBySixPuzzleToTheClearedEnding() throws Exception {
        startFromMainScreen(1); // game 2: the 6x6 puzzle
        // Clearing the record of played sounds means the clear-sound check below sees only sounds
        // from this game.
        sounds().clearPlayed();
        // The count is taken before play so the check after the clear can compare against it,
        // whatever earlier runs stored.
        int records = record(2)[0];
        assertEquals(View.VISIBLE, view(game, "groBodyGrid6").getVisibility());
        assertEquals("1", cell(6, 0)); // given
        assertEquals("", cell(6, 5)); // to fill
        assertEquals("1", text("groSudoku0", 0));
        assertEquals("3", text("groSudoku0", 1)); // three "1"s still to place
        assertEquals("0 / 3", text("groWrongTitle", 0));
        // The rank section's first text is the running time, so it must change once two seconds
        // pass.
        String now = text("groYourRank", 0);
        idle(2);
        assertNotEquals(now, text("groYourRank", 0));

        String[] answer = solution(2);
        for (int i = 0; i < 36; i++) {
            if (cell(6, i).isEmpty()) {
                tap("groGrid6" + i);
                // The pad's order on this board is not assumed. Each pad button's label is
                // compared with the answer, and the matching one is tapped.
                for (int k = 0; k < 6; k++) {
                    if (answer[i].equals(text("groSudoku" + k, 0))) tap("groSudoku" + k);
                }
            }
        }
        for (int i = 0; i < 36; i++) assertEquals(answer[i], cell(6, i));
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_clear));
        // One cleared game adds exactly one to the stored clear count.
        assertEquals(records + 1, record(2)[0]);

        // The ending dialog opens after a delay, and four seconds covers it.
        idle(4);
        Dialog ending = ShadowDialog.getLatestDialog();
        assertTrue(ending.isShowing());
        // A cleared game must earn a positive amount of gold, shown as '+' followed by a number
        // with no leading zero.
        assertTrue(text(ending.findViewById(R.id.groGold), new int[] {0}).matches("\\+[1-9][0-9]*"));
        ending.findViewById(R.id.groClose).performClick();
        assertFalse(ending.isShowing());
        // Close on the ending leaves the game for the main screen.
        assertEquals(MainAct.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextAndRetryAreMeasuredAgainstTheStoredRecord() throws Exception {
        Field server = RecordServer.class.getDeclaredField("instance");
        server.setAccessible(true);
        // Clearing the singleton makes the record store start empty, so the counts below are
        // exact.
        server.set(null, null); // no record of an earlier test
        startFromMainScreen(2); // game 3: 4x4 picture stage
        idle(1);
        // The clear comes two seconds in: one second idled in startFromMainScreen plus one here.
        fillPictureStage(); // cleared at 00:02
        // One clear with a best time of 2 seconds.
        assertEquals("[1, 2]", Arrays.toString(record(3)));
        // Each new game reads the stored record: its best shows, and a slower clear keeps it and is counted.
        for (int next : new int[] {R.id.groNext, R.id.groRetry}) {
            // Waits for the ending dialog to open before tapping its Next or Retry button.
            idle(4);
            ShadowDialog.getLatestDialog().findViewById(next).performClick();
            assertEquals("Best 00:02", text("groScore", 0));
            // Five seconds of play makes this clear slower than the stored best. The best stays 2
            // while the count still grows.
            idle(5);
            fillPictureStage();
        }
        // Two more clears on top of the first, and the best is unchanged.
        assertEquals("[3, 2]", Arrays.toString(record(3)));
    }

    @Test
    public void inputRulesErrorsAndTheFailAtTheLimitOnTheFourByFourImageStage() throws Exception {
        startFromMainScreen(2); // game 3: 4x4, symbols drawn as what_animal images
        String[] answer = solution(3);
        assertEquals("what_animal3", cellImage(4, 0));
        assertEquals("", cellImage(4, 1));
        assertEquals("0 / 2", text("groWrongTitle", 0));

        // An empty cell selected: itself marked touched, its row, column and 2x2 box as lines.
        tap("groGrid41");
        // A tapped empty cell gets the touch background, and its peers get the line background.
        assertEquals("game_touch", resName(view(game, "groGrid41").getBackground()));
        // Checks cells 0, 3 and 4 on its row and box, and 5 and 13 on its column. Cells 2 and 9
        // are not checked.
        for (int peer : new int[] {0, 3, 5, 13, 4}) {
            assertEquals("game_line", resName(view(game, "groGrid4" + peer).getBackground()));
        }
        // Cell 10 lies on neither row 0, column 1 nor the top-left box, so it keeps the empty
        // background.
        assertEquals("game_empty", resName(view(game, "groGrid410").getBackground()));

        // A wrong symbol: drawn with the wrong mark, error sound, one error counted.
        int wrong = answer[1].equals("1") ? 1 : 0;
        // A pad button's second text is how many of its symbol are still to be placed.
        String count = text("groSudoku" + wrong, 1);
        sounds().clearPlayed();
        tap("groSudoku" + wrong);
        assertEquals("what_animal" + (wrong + 1), cellImage(4, 1));
        assertEquals("game_wrong", resName(view(game, "groGrid41").getForeground()));
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_error));
        assertEquals("1 / 2", text("groWrongTitle", 0));
        // The remaining count drops by one even though the entry was wrong.
        assertEquals(Integer.parseInt(count) - 1, Integer.parseInt(text("groSudoku" + wrong, 1)));
        // The cell stays selected: the other cells showing its value are marked the same.
        assertEquals("game_same", resName(view(game, "groGrid4" + (wrong == 0 ? 12 : 3)).getBackground()));
        // A cell that shows a value takes no more input.
        tap("groSudoku" + (1 - wrong));
        assertEquals("what_animal" + (wrong + 1), cellImage(4, 1));
        assertEquals("1 / 2", text("groWrongTitle", 0));

        // A right symbol: drawn plainly, no error.
        tap("groGrid42");
        int right = Integer.parseInt(answer[2]) - 1;
        tap("groSudoku" + right);
        assertEquals("what_animal" + answer[2], cellImage(4, 2));
        assertNotEquals("game_wrong", resName(view(game, "groGrid42").getForeground()));
        assertEquals("1 / 2", text("groWrongTitle", 0));

        // The second error reaches the limit: the game fails and the ending opens.
        tap("groGrid45");
        sounds().clearPlayed();
        // The same choice of wrong symbol as before makes the second error, which is this stage's
        // limit of 2.
        tap("groSudoku" + (answer[5].equals("1") ? 1 : 0));
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_fail));
        assertFalse(sounds().wasResourcePlayed(R.raw.sound_clear));
        idle(4);
        Dialog ending = ShadowDialog.getLatestDialog();
        assertTrue(ending.isShowing());
        // A failed game earns no gold.
        assertEquals("+0", text(ending.findViewById(R.id.groGold), new int[] {0}));

        // Retry starts the same puzzle again from its question.
        ending.findViewById(R.id.groRetry).performClick();
        // The restart is posted, so the board is read only after idling.
        idle(1);
        assertFalse(ending.isShowing());
        assertEquals("0 / 2", text("groWrongTitle", 0));
        assertEquals("", cellImage(4, 1));
        assertEquals("", cellImage(4, 2));
        // The given cell keeps its image after the restart.
        assertEquals("what_animal3", cellImage(4, 0));
    }
}
