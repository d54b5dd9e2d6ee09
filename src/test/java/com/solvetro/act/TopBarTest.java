/*
 * Exercises the game screen's top bar and its dialogs on the default stage, which is a 9x9 board.
 * The screen is built straight from GameAct with no intent, and its timer, music, gold and stored
 * best are read back. Time moves only when the main looper is idled, which is why each assertion
 * on "Time mm:ss" follows an exact idle. The fresh method resets the sound and record singletons
 * and the media info before every test, so each test starts with no stored record and with music
 * that can play.
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.data.PuzzleData;
import com.base.main.MainAct;
import com.comm.fire.RecordServer;
import com.comm.init.Prefs;
import com.favor.sound.SoundManager;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressTracker;
import com.solvetro.score.StageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's top bar, settings menu, rank section, ending dialogs and pause/resume. */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {
	/**
	 * Kept so that a test can drive pause and resume. Each call to start replaces both this and
	 * act.
	 */
	ActivityController<GameAct> ctl;
	GameAct act;

	@Before
	public void fresh() throws Exception {
		// These singletons would keep an earlier test's context and records.
		for (Class<?> c : new Class<?>[] {SoundManager.class, RecordServer.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Every music source gets a 100000 ms duration and no preparation delay, so the player
		// prepares and plays under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	GameAct start() {
		// setup() takes the activity through create, start and resume. The short idle then runs
		// tasks it posts right away.
		ctl = Robolectric.buildActivity(GameAct.class).setup();
		act = ctl.get();
		idle(0.1);
		return act;
	}

	static void idle(double s) {
		// Seconds become milliseconds, so 1.1 idles for 1100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
	}

	static View find(View root, String name) {
		// The package name is fixed to the app's resource package, which differs from the test's
		// package.
		return root.findViewById(root.getResources().getIdentifier(name, "id", "com.mcu.game.puzzle.sudoku.free"));
	}

	View v(String name) {
		// Searching from the decor view covers the whole window, not only the content view.
		return find(act.getWindow().getDecorView(), name);
	}

	static View dv(Dialog d, String name) {
		return find(d.getWindow().getDecorView(), name);
	}

	// The n-th text inside a view.
	static String text(View v, int n) {
		// Gathers every TextView depth first and then indexes. An n past the last TextView throws
		// IndexOutOfBoundsException.
		List<TextView> all = new ArrayList<>();
		collect(v, all);
		return all.get(n).getText().toString();
	}

	static void collect(View v, List<TextView> out) {
		if (v instanceof TextView) out.add((TextView) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	String time() {
		// The first text of the rank section is the elapsed time, such as "Time 00:03".
		return text(v("groYourRank"), 0);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	boolean musicPlaying() throws Exception {
		// The music player is private to SoundManager. It is null until music starts, and that
		// counts as not playing.
		Field f = SoundManager.class.getDeclaredField("music");
		f.setAccessible(true);
		MediaPlayer m = (MediaPlayer) f.get(SoundManager.getInstance(act));
		return m != null && m.isPlaying();
	}

	// Fills every empty cell with its answer, as a player would.
	void solve() {
		// The board is read from the stage the store holds as current, which is the one the screen
		// is showing.
		StageManager.StageInfo st = StageManager.getStore(act).getCurrentEntry();
		PuzzleData.Puzzle p = PuzzleData.get().find(st.getId(), st.getStage());
		String[] sym = p.getSymbols().split(",");
		for (String r : p.getAnswer().split(";")) {
			String[] f = r.split(",");
			// The board size is taken from the puzzle's row count, so a 9x9 stage gives names such
			// as "groGrid9" plus the cell.
			View cell = v("groGrid" + p.getRowCount() + f[0]);
			// Given cells already show text and take no input, so they are skipped.
			if (!text(cell, 0).isEmpty()) continue;
			cell.performClick();
			// Scans all nine pad buttons and taps the one whose label matches the answer symbol.
			// The looper is not idled between taps.
			for (int i = 0; i < 9; i++) {
				if (text(v("groSudoku" + i), 0).equals(sym[Integer.parseInt(f[2])])) v("groSudoku" + i).performClick();
			}
		}
	}

	@Test
	public void settingsResetAndEnding() throws Exception {
		start();
		// A fresh store starts on stage 1, with no best, one hint and four errors allowed.
		assertEquals("St.1", text(v("groStage"), 0));
		assertEquals("Best : --", text(v("groScore"), 0));
		assertEquals("x1", text(v("groHint"), 0));
		assertEquals("0 / 4", text(v("groWrongTitle"), 0));
		assertEquals("Time 00:00", time());
		idle(3);
		assertEquals("Time 00:03", time());
		assertTrue(musicPlaying());

		// Pausing freezes the timer at 3 and stops the music. Resuming restarts both, so one
		// second later the timer reads 4.
		ctl.pause();
		idle(2);
		assertEquals("Time 00:03", time());
		assertFalse(musicPlaying());
		ctl.resume();
		idle(1);
		assertEquals("Time 00:04", time());
		assertTrue(musicPlaying());

		// The gear opens the settings; the rank timer holds while they are open.
		v("groSetting").performClick();
		Dialog menu = dialog();
		assertTrue(menu.isShowing());
		assertEquals("Settings", ((TextView) dv(menu, "groTitle")).getText().toString());
		assertEquals("Restart", ((TextView) dv(menu, "groFirst")).getText().toString());
		assertEquals("Quit", ((TextView) dv(menu, "groSecond")).getText().toString());
		// The two seconds with settings open do not count.
		idle(2);
		assertEquals("Time 00:04", time());
		CheckBox music = (CheckBox) dv(menu, "groMusic");
		assertTrue(music.isChecked());
		music.performClick();
		assertFalse(music.isChecked());
		// Unchecking the box stores "music" as false in Prefs and stops the player at once.
		assertFalse(Prefs.getInstance(act).getBoolean("music", true));
		assertFalse(musicPlaying());
		dv(menu, "groClose").performClick();
		assertFalse(menu.isShowing());
		idle(1);
		// The timer goes on from 4 after the menu closes.
		assertEquals("Time 00:05", time());

		// Reset ends the game as failed: the ending comes in a second later.
		int gold = GoldManager.getInstance(act).getGoldMid();
		v("groReset").performClick();
		// 1.1 s lets the one-second delay before the ending pass.
		idle(1.1);
		Dialog end = dialog();
		assertNotSame(menu, end);
		assertTrue(end.isShowing());
		// Input stays shut until the gold label has faded in.
		dv(end, "groClose").performClick();
		assertTrue(end.isShowing());
		idle(3);
		// The timer stopped when the game ended and stays at 5.
		assertEquals("Time 00:05", time());
		assertEquals(View.VISIBLE, dv(end, "groEndStar").getVisibility());
		assertEquals("Your ranking is", text(dv(end, "groRank"), 1));
		assertEquals("+0", text(dv(end, "groGold"), 0));
		// The ad button shows a five-times label and a fixed +300. Tapping it adds 300 gold a
		// second later while the ending stays open.
		assertEquals("Get x5", text(dv(end, "groAd"), 0));
		assertEquals("+300", text(dv(end, "groAd"), 1));
		dv(end, "groAd").performClick();
		idle(1);
		assertEquals(gold + 300, GoldManager.getInstance(act).getGoldMid());
		assertTrue(end.isShowing());

		// Retry starts again; the timer counts from zero.
		dv(end, "groRetry").performClick();
		assertFalse(end.isShowing());
		idle(2);
		// Retry restarts the timer from zero, so two seconds read 00:02.
		assertEquals("Time 00:02", time());
	}

	@Test
	public void settingsCodes() {
		start();
		idle(2);
		// Back opens the settings; cancel closes them and the timer goes on.
		act.onBackPressed();
		Dialog menu = dialog();
		assertTrue(menu.isShowing());
		// Two seconds with the menu open and two after it is cancelled make 00:04. Only the two
		// seconds after it count, on top of the two idled before it opened.
		idle(2);
		menu.cancel();
		idle(2);
		assertFalse(menu.isShowing());
		assertEquals("Time 00:04", time());

		// Restart ends the game as failed; Close on the ending goes to the main screen.
		v("groSetting").performClick();
		dv(menu, "groFirst").performClick();
		assertFalse(menu.isShowing());
		idle(3);
		Dialog end = dialog();
		assertTrue(end.isShowing());
		// The failed game's timer stays at 00:04.
		assertEquals("Time 00:04", time());
		dv(end, "groClose").performClick();
		assertFalse(end.isShowing());
		assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// Quit stops the game and opens the main screen.
		start();
		idle(2);
		v("groSetting").performClick();
		dv(dialog(), "groSecond").performClick();
		assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// After Quit the timer stops at 00:02, and the hint button no longer acts, so the count
		// stays x1.
		idle(3);
		assertEquals("Time 00:02", time());
		v("groHint").performClick();
		assertEquals("x1", text(v("groHint"), 0));
	}

	@Test
	public void endingCodes() throws Exception {
		start();
		int empty = 0;
		// Counts empty cells on the 9x9 board, to compare the next board against this one.
		for (int i = 0; i < 81; i++) if (text(v("groGrid9" + i), 0).isEmpty()) empty++;
		int gold = GoldManager.getInstance(act).getGoldMid();
		// Five seconds of play before clearing.
		idle(5);
		solve();
		idle(3);
		Dialog end = dialog();
		assertTrue(end.isShowing());
		// The gold label must match the gold actually added, and the ad label must show five times
		// that amount.
		int got = GoldManager.getInstance(act).getGoldMid() - gold;
		assertTrue(got > 0);
		assertEquals("Top of the World", text(dv(end, "groRank"), 0));
		assertEquals("+" + got, text(dv(end, "groGold"), 0));
		assertEquals("+" + got * 5, text(dv(end, "groAd"), 1));
		// Next: a new board of the same stage.
		dv(end, "groNext").performClick();
		assertFalse(end.isShowing());
		int emptyNow = 0;
		for (int i = 0; i < 81; i++) if (text(v("groGrid9" + i), 0).isEmpty()) emptyNow++;
		// Next deals a board of the same stage with the same number of empty cells.
		assertEquals(empty, emptyNow);
		idle(1);
		// The new board's timer starts from zero.
		assertEquals("Time 00:01", time());

		// The reward dialog's codes: next 1, main 8, retry 2, cancel 9; a failed game reads "Game Fail".
		Field page = GameAct.class.getDeclaredField("gamePage");
		// The private game page is read only to reach its game event, so a reward dialog can be
		// bound to the failed game.
		page.setAccessible(true);
		// Reset fails the game, so the bound event reads as "Game Fail".
		v("groReset").performClick();
		idle(3);
		final List<Integer> codes = new ArrayList<>();
		RewardFactory.RewardView reward = RewardFactory.create(act).setListener(codes::add)
				.bindResult(((GamePage) page.get(act)).gameEvent);
		reward.show();
		Dialog rd = dialog();
		assertEquals("Game Fail", ((TextView) dv(rd, "groTitle")).getText().toString());
		// Each button tap closes the dialog and reports its code, so the dialog is shown again
		// before each tap. The same Dialog object is reused throughout.
		dv(rd, "groNext").performClick();
		reward.show();
		dv(rd, "groMain").performClick();
		reward.show();
		dv(rd, "groRetry").performClick();
		reward.show();
		rd.cancel();
		// The cancel code arrives only after the looper runs.
		idle(0.1);
		assertEquals(List.of(1, 8, 2, 9), codes);
		assertFalse(rd.isShowing());

		// The star dialog closes itself with 8; a tap gives 0 and stops the auto close.
		codes.clear();
		EndStarFactory.EndStarView star = EndStarFactory.create(act).setListener(codes::add).setShowAds(true);
		star.show();
		// The first show, left alone for five seconds, closes itself and reports 8.
		idle(5);
		star.show();
		// A tap on the second show reports 0. Idling five more seconds adds no 8.
		dv(dialog(), "groMain").performClick();
		idle(5);
		assertEquals(List.of(8, 0), codes);
	}

	@Test
	public void bestRecordShowsOnTheNextGameAndTheEndingRanksThePlay() {
		// A cleared stage shows its time as the best on the next game screen of that stage.
		start();
		idle(5);
		solve();
		idle(3);
		// The screen that was cleared still shows no best. Only a new game screen reads the stored
		// record.
		assertEquals("Best : --", text(v("groScore"), 0));
		start();
		// 00:05 is the five seconds idled before solving.
		assertEquals("Best 00:05", text(v("groScore"), 0));

		// The ending turns a rank score into a top percentage.
		ProgressTracker.getTracker(act).setValue(66);
		EndingFactory.create(act).bindScores().show();
		assertEquals("Top 34%", text(dv(dialog(), "groRank"), 0));
	}
}
