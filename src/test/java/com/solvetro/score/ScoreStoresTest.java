/*
 * Checks the score-side stores through the calls the game makes, on a live Robolectric activity:
 * gold and hint stock, stages and win counts, best scores and their round trip with Google Play
 * games, rank timing with saved records, and the progress counter. Stores come from static getters
 * given the activity, and rank records come from RecordServer, so each test first sets the current
 * game, best score or record it reads.
 */
package com.solvetro.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.base.data.RankData;
import com.comm.fire.RecordServer;
import com.mcu.game.puzzle.sudoku.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player's stores (gold, hints, stages, scores, ranks, progress) and Google Play games, called as their callers call them. */
@RunWith(RobolectricTestRunner.class)
public class ScoreStoresTest {
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Object> got = new ArrayList<>();

    /**
     * Runs what the click posted to the paused main looper, such as a dismiss or a listener call,
     * so that it has happened before the test asserts.
     */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The array slot is set only if the callback runs before loadRecord returns, as RecordServer's
     * does; otherwise this gives null.
     */
    RankData.Entry loadRecord(int stageId) {
        RankData.Entry[] out = {null};
        RecordServer.getInstance(a).loadRecord(stageId, (ok, r) -> out[0] = r);
        return out[0];
    }

    @Test
    public void hintItemsAndTheHintFromStock() {
        HintManager.HintStore store = HintManager.getStore(a);
        assertEquals("Hint x1 200|Stage 1,000|단어 힌트|뜻 보기 힌트|하나 힌트", store.findItem(1).getTitle() + " " + store.findItem(1).getCountLabel()
                + " " + store.findItem(1).getCostLabel() + "|" + store.findItem(2).getTitle() + " " + store.findItem(2).getCostLabel() + "|"
                + store.findItem(3).getTitle() + "|" + store.findItem(4).getTitle() + "|" + store.findItem(7).getTitle());
        assertEquals(600, GoldManager.getInstance(a).getGoldMid());

        // After item 1's single hint (x1) is used, the callback gets 0 and the count label shows +
        // instead of a count.
        HintUser.create(a).useHint(1, got::add);
        assertEquals("+", HintManager.getStore(a).findItem(1).getCountLabel());
        assertEquals(List.of(0), got);
    }

    @Test
    public void spendIsRefusedWhenShortAndStockStopsAtZero() {
        GoldManager.GoldStore gold = GoldManager.getInstance(a);
        // 600 is held, so a spend of 601 is refused as a whole and the balance stays.
        assertFalse(gold.spendGold(601));
        assertEquals(600, gold.getGoldMid());
        HintManager.HintStore store = HintManager.getStore(a);
        // Using item 5 with no stock left keeps the count at 0.
        store.useItem(5);
        store.useItem(5);
        assertEquals(0, store.getItemCount(5));
    }

    @Test
    public void stagesAndScoresReachGooglePlay() {
        StageManager.StageStore stages = StageManager.getStore(a);
        StringBuilder titles = new StringBuilder();
        for (StageManager.StageInfo s : stages.getEntries()) titles.append(s.getId()).append(s.getTitle()).append(' ');
        assertEquals("1 2 3what_animal 4what_fruit 5what_house ", titles.toString());
        // From stage 1 of game 3 the advance returns 2, and a store fetched again also reads 2.
        stages.setCurrentGame(3);
        assertEquals(2, stages.advanceStage());
        assertEquals(2, StageManager.getStore(a).getCurrentEntry().getStage());
        stages.resetStage();
        stages.incrementWinScore(3);
        assertEquals("1 1", StageManager.getStore(a).getCurrentEntry().getStage() + " " + stages.getWinScoreText(3));

        GooglePlayManager.GooglePlayGame play = GooglePlayManager.getInstance(a);
        // Status 2 is signed in and 3 is signed out. The interactive sign-in with no callback
        // leaves 3, while signIn reaches 2 and the name becomes Player rather than the fallback
        // me.
        play.signInInteractive(null);
        assertEquals(3, play.getSignInState());
        play.signIn(got::add);
        assertEquals("2 Player", play.getSignInState() + " " + play.getDisplayName("me"));

        BestScoreManager.BestScoreRecord record = BestScoreManager.getRecord(a);
        // 1200 plus 30 is 1230, shown as 1,230. It beats the stored best, so updateTopScore is
        // true.
        record.setCurrentScore(1200);
        record.addScoreBonus(30);
        assertEquals("1,230", record.getCurrentScoreText());
        assertTrue(record.updateTopScore());
        record.accumulateStageBest();
        assertEquals("1230 1230", record.getBestScore(10) + " " + play.getScore(10));
        // This only asks that game 3's Play score is at least 1230, since Play keeps the higher of
        // the old and new scores.
        assertEquals(Math.max(1230, play.getScore(3)), play.getScore(3));

        // a fresh phone: sync brings the Google Play score and rank back
        record.setBestScore(3, 0);
        // Zeroing game 3's local best leaves the Play score higher, and sync writes that score
        // back along with rank 1.
        play.syncScores();
        assertEquals(a.getString(R.string.mcu_updated_with_google_play_game_scores), ShadowToast.getTextOfLatestToast());
        assertEquals(play.getScore(3) + " 1", record.getBestScore(3) + " " + record.getGoogleRank(3));

        // Nothing happens until Yes (groOk) is tapped. Then got holds 2 from the earlier signIn
        // and 3 from the logout, and the name falls back to its argument.
        play.logout(got::add);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Logout?|Yes|Cancel", text(d, R.id.groTitle) + "|" + text(d, R.id.groOk) + "|" + text(d, R.id.groExtra));
        tap(d, R.id.groOk);
        assertEquals(List.of(2, 3), got);
        assertEquals("me", play.getDisplayName("me"));
    }

    @Test
    public void bestOnlyRises() {
        BestScoreManager.BestScoreRecord record = BestScoreManager.getRecord(a);
        // The arguments are stage, best, rank and Google top score. A tie and a lower best are
        // both refused, yet rank 5 and top 902 come from the last call, so those are taken anyway.
        assertTrue(record.submitBest(4, 500, 7, 900));
        assertFalse(record.submitBest(4, 500, 6, 901));
        assertFalse(record.submitBest(4, 300, 5, 902));
        assertEquals("500 5 902", record.getBestScore(4) + " " + record.getGoogleRank(4) + " " + record.getGoogleTopScore(4));
        // An equal 800 is not a new top, so updateTopScore is false and 800 stays.
        StageManager.getStore(a).setCurrentGame(4);
        record.setBestScore(10, 800);
        record.setCurrentScore(800);
        assertFalse(record.updateTopScore());
        assertEquals(800, record.getBestScore(10));
    }

    @Test
    public void rankingTimesThePlayAndSavesTheRecord() {
        // Game 5 gets 1 play, best 120 and average 240 seconds, for startRanking to load.
        StageManager.getStore(a).setCurrentGame(5);
        RecordServer.getInstance(a).insertRecord(RecordServer.getInstance(a).getRecordName(5), 1, 120, 240, null);
        // Both listeners add to got; the first entry is the loaded best, 120 s shown as 02:00.
        RankManager.RankBoard board = RankManager.create(a).setRankChangeListener((w, t) -> got.add(t));
        board.startRanking(4, (w, t) -> got.add(t));
        board.restartTimer(3600);
        // Five seconds of looper time give one tick a second; after pauseTimer, five more seconds
        // add none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        board.pauseTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("Best 02:00", "Time 00:01", "Time 00:02", "Time 00:03", "Time 00:04", "Time 00:05"), got);
        assertTrue(board.isRankEnd());

        // 5 s beats 120, so progress is 100 and the record becomes 2 plays, best 5, and average
        // (240 + 5) / 2 = 122 with the fraction dropped.
        board.saveRecord();
        assertEquals(100, ProgressTracker.getTracker(a).getValue());
        RankData.Entry saved = loadRecord(5);
        assertEquals("2 5 122", saved.getCount() + " " + saved.getBest() + " " + saved.getAverage());
        board.startRanking(4, (w, t) -> got.add(t));
        assertEquals("Best 00:05", got.get(got.size() - 1));
    }

    @Test
    public void rankTypesLowerOrHigherIsBetter() {
        StageManager.getStore(a).setCurrentGame(2);
        // Game 2 has 4 plays, best 10 and average 20; startRanking(0, null) loads it with no
        // listener.
        RecordServer.getInstance(a).insertRecord(RecordServer.getInstance(a).getRecordName(2), 4, 10, 20, null);
        RankManager.RankBoard board = RankManager.create(a);
        board.startRanking(0, null);
        // lower is better: avg 20 best 10; a tie is a new best, 15 scores 75 and 30 the floor 20
        board.setNowRank(10);
        assertTrue(board.isBestRecord());
        board.setNowRank(30);
        assertFalse(board.isBestRecord());
        board.saveRecord();
        assertEquals(20, ProgressTracker.getTracker(a).getValue());
        board.setNowRank(15);
        board.saveRecord();
        assertEquals(75, ProgressTracker.getTracker(a).getValue());
        RankData.Entry saved = loadRecord(2);
        // (4 × 20 + 15) / 5 = 19, so the 15 counts as the fifth play over the four loaded ones.
        assertEquals("5 10 19", saved.getCount() + " " + saved.getBest() + " " + saved.getAverage());
        assertEquals("Best : 10|Now : 15", board.getBestText() + "|" + board.getNowText());

        // higher is better: avg 9 best 14; 13 is not best, the average scores 50 and 12 scores 80
        board.setRankType(3);
        board.setAvgRank(9);
        board.setBestRank(14);
        board.setNowRank(13);
        assertFalse(board.isBestRecord());
        board.setNowRank(9);
        board.saveRecord();
        assertEquals(50, ProgressTracker.getTracker(a).getValue());
        board.setNowRank(12);
        board.saveRecord();
        assertEquals(80, ProgressTracker.getTracker(a).getValue());
        board.setNowRank(125);
        assertTrue(board.isBestRecord());
        assertEquals("Best : 1.4|Now : 12.5", board.getBestText() + "|" + board.getNowText());

        // no record yet: "--", any play is best, and the first record's average is derived from it
        board.setRankType(5);
        board.setBestRank(-1);
        board.setManyRank(0);
        board.setNowRank(75);
        assertEquals("Best : --|Time 01:15|true", board.getBestText() + "|" + board.getNowText() + "|" + board.isBestRecord());
        board.saveRecord();
        saved = loadRecord(2);
        assertEquals("100 1 75 37", ProgressTracker.getTracker(a).getValue() + " " + saved.getCount() + " " + saved.getBest() + " " + saved.getAverage());
    }

    @Test
    public void progressCountsUpDownOrHoldsThenDown() {
        ProgressTracker.ProgressCounter p = ProgressTracker.getTracker(a);
        // Type 0 counts up from 0 by the step, so two advances of 10 give 20.
        p.configure(0, 10).advance().advance();
        assertEquals("20", p.getValueText());
        p.configure(1, 10).advance().advance();
        assertEquals(80, p.getValue());
        // Type 2 starts at 100, holds there for ten advances, then drops 10 for each advance, so
        // three more give 70.
        p.configure(2, 10);
        for (int i = 0; i < 10; i++) p.advance();
        assertEquals(100, p.getValue());
        p.advance().advance().advance();
        assertEquals(70, p.getValue());
        // a reset goes back to the start value
        p.reset();
        assertEquals("0 100", p.getStep() + " " + p.getValue());
        // a game reset configures (0, 0); word panels then advance and read the step
        p.configure(0, 0).advance();
        assertEquals("0 1", p.getValue() + " " + p.getStep());
        // The praise turns between 66 (Great Job) and 67 (Excellent); 33 rates the short praise
        // Good.
        assertEquals("Good Great Job Excellent", RatingFactory.rateScore(33).getShortPraise() + " " + RatingFactory.rateScore(66).getPraise() + " " + RatingFactory.rateScore(67).getPraise());
    }
}
