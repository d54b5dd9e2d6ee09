/*
 * Keeps one ranking session's numbers in Prefs: best, average, play count ("rankMany"), the
 * current "now" value, rank type and an end flag. A best of -1 marks a stage with no stored
 * record. Types 0, 2 and 4 treat a lower value as better, types 1, 3 and 5 a higher one; 0 and 1
 * show plain numbers, 2 and 3 show tenths, and 4 and 5 show clock time. startRanking loads the
 * current stage's record from RecordServer into Prefs, a Delay timer from restartTimer pushes
 * ticks into "now", and saveRecord scores the run, folds it into the average and inserts or
 * updates the server record.
 */
package com.solvetro.score;

import android.content.Context;

import com.base.data.RankData;
import com.comm.fire.RecordServer;
import com.comm.init.Prefs;
import com.lib.with.util.DebugLog;
import com.lib.with.util.Delay;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.TimeUtil;

public class RankManager
{
    public static final String BEST_PREFIX = "Best : ";
    public static final String NOW_PREFIX = "Now : ";
    public static final String BEST_SHORT_PREFIX = "Best ";
    public static final String TIME_PREFIX = "Time ";
    public static final int RANK_TYPE_0 = 0;
    public static final int RANK_TYPE_1 = 1;
    public static final int RANK_TYPE_2 = 2;
    public static final int RANK_TYPE_3 = 3;
    public static final int RANK_TYPE_4 = 4;
    public static final int RANK_TYPE_5 = 5;

    /**
     * Lower bound for calculateRankScore, which raises any smaller result to 20.
     */
    private static final int MIN_RANK_SCORE = 20;

    private RankManager() { }

    public static RankBoard create(Context context) {
        return new RankBoard(context);
    }

    public static class RankBoard
    {
        Context context;
        Delay.Task timer;

        public interface RankChangeListener
        {
            void onRankChanged(int what, String message);
        }

        public interface RankTextListener
        {
            void onRankText(int what, String message);
        }

        RankChangeListener changeListener;
        RankTextListener textListener;

        private RankBoard(Context context) {
            this.context = context;
        }

        private void notifyRankChanged(int what, String message) {
            if (changeListener != null) {
                changeListener.onRankChanged(what, message);
            }
        }

        private void notifyRankText(int what, String message) {
            if (textListener != null) {
                textListener.onRankText(what, message);
            }
        }

        /**
         * Updates an existing server record; a null entry is ignored.
         */
        private void submitRecord(RankData.Entry record) {
            if (record != null) {
                RecordServer.getInstance(context).updateRecord(record.getName(), record.getCount(), record.getBest(), record.getAverage(), null);
            }
        }

        /**
         * Inserts a record for a stage without one; a null entry is ignored.
         */
        private void submitNewRecord(RankData.Entry record) {
            if (record != null) {
                RecordServer.getInstance(context).insertRecord(record.getName(), record.getCount(), record.getBest(), record.getAverage(), null);
            }
        }

        private int getAvgRank() {
            return Prefs.getInstance(context).getInt("rankAvg", 0);
        }

        private int getBestRank() {
            return Prefs.getInstance(context).getInt("rankBest", 0);
        }

        private int getManyRank() {
            return Prefs.getInstance(context).getInt("rankMany", 0);
        }

        private int getNowRank() {
            return Prefs.getInstance(context).getInt("rankNow", 0);
        }

        // Scales the current rank between the best and the average into 20 ~ 100; a new best gives 100
        private int calculateRankScore() {
            // A new best, which includes a stage with a best of -1, scores 100 before any
            // division.
            if (isBestRecord()) {
                return 100;
            }

            int rank = MIN_RANK_SCORE;
            if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_2, RANK_TYPE_4)) {
                // Lower-better example: average 20 and best 10 give ra 5. Now 20 scores (40 - 10 -
                // 20) * 5 = 50, now 25 scores 25, and now 28 scores 10, which is raised to 20. If
                // average equals best, ra is infinite: the cast saturates, and NaN becomes 0, so
                // the clamp yields 100 or 20. A type outside 0 to 5 keeps the score at 20.
                double ra = 50.0 / (getAvgRank() - getBestRank());
                rank = (int)(((getAvgRank() * 2 - getBestRank()) - getNowRank()) * ra);
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_1, RANK_TYPE_3, RANK_TYPE_5)) {
                // Higher-better example: avg 9 and best 14 give ra 10. Now 9 scores (9 - 4) * 10 =
                // 50, now 12 scores 80, and now 5 scores 10, which is raised to 20.
                double ra = 50.0 / (getBestRank() - getAvgRank());
                rank = (int)((getNowRank() - (getAvgRank() * 2 - getBestRank())) * ra);
            }

            if (rank > 100) {
                rank = 100;
            } else if (rank < MIN_RANK_SCORE) {
                rank = MIN_RANK_SCORE;
            }
            return rank;
        }

        private int getRankType() {
            return Prefs.getInstance(context).getInt("rankType", 0);
        }

        /**
         * A null record, whatever the success flag, resets Prefs to best -1 with zero average and
         * count. A failed load that still carries a record leaves Prefs untouched. Either way, the
         * best text is sent to the text listener.
         */
        private void onRecordLoaded(boolean success, RankData.Entry record) {
            if (success == true && record != null) {
                setBestRank(record.getBest());
                setAvgRank(record.getAverage());
                setManyRank(record.getCount());
            } else {
                if (record == null) {
                    setBestRank(-1);
                    setAvgRank(0);
                    setManyRank(0);
                }
            }
            notifyRankText(0, getBestText());
        }

        public void setAvgRank(int avgRank) {
            Prefs.getInstance(context).putInt("rankAvg", avgRank);
        }

        public void setBestRank(int bestRank) {
            Prefs.getInstance(context).putInt("rankBest", bestRank);
        }

        public void setManyRank(int manyRank) {
            Prefs.getInstance(context).putInt("rankMany", manyRank);
        }

        public void setNowRank(int nowRank) {
            Prefs.getInstance(context).putInt("rankNow", nowRank);
        }

        public void setRankEnd(boolean end) {
            Prefs.getInstance(context).putBoolean("rankEnd", end);
        }

        public void setRankType(int rankType) {
            Prefs.getInstance(context).putInt("rankType", rankType);
        }

        public RankBoard stopTimer() {
            if (timer != null) {
                timer.stop();
            }
            return this;
        }

        /**
         * Stores type, end flag and a now of 0 before requesting the current stage's record. The
         * record comes back through the callback, which fills Prefs via onRecordLoaded.
         */
        public RankBoard startRanking(int rankType, RankTextListener listener) {
            this.textListener = listener;
            setRankEnd(true);
            setRankType(rankType);
            setNowRank(0);

            int stageId = StageManager.getStore(context).getCurrentEntry().getId();
            RecordServer.getInstance(context).loadRecord(stageId, (success, record) -> onRecordLoaded(success, record));

            return this;
        }

        public RankBoard setRankChangeListener(RankChangeListener listener) {
            this.changeListener = listener;
            return this;
        }

        /**
         * Writes sample values (average 20 and best 10 for lower-better types, 9 and 14 for
         * higher-better ones), then logs the score for now values 0 to 29. Afterwards now stays at
         * 29 and the sample average and best remain in Prefs.
         */
        public void prepareRanks() {
            if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_2, RANK_TYPE_4)) {
                setAvgRank(20);
                setBestRank(10);
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_1, RANK_TYPE_3, RANK_TYPE_5)) {
                setAvgRank(9);
                setBestRank(14);
            }
            for (int i = 0; i < 30; i++) {
                setNowRank(i);
                DebugLog.print(i, calculateRankScore());
            }
        }

        public void advanceNowRank() {
            setNowRank(getNowRank() + 1);
        }

        public RankBoard pauseTimer() {
            if (timer != null) {
                timer.pause();
            }
            return this;
        }

        /**
         * Resumes only when forced is true; with false, the call does nothing.
         */
        public RankBoard resumeTimer(boolean forced) {
            if (forced == true) {
                if (timer != null) {
                    timer.resume();
                }
            }
            return this;
        }

        /**
         * The tick interval is 0.1 for types 2 and 3, 1.0 for types 4 and 5, and 0 otherwise.
         * Stopping the old timer before creating the new one keeps a single timer writing "now".
         * Each tick stores its value and sends the formatted now text to the change listener.
         */
        public RankBoard restartTimer(int startRank) {
            double interval = 0;
            if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_2, RANK_TYPE_3)) {
                interval = 0.1;
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_4, RANK_TYPE_5)) {
                interval = 1.0;
            }

            if (timer != null) {
                timer.stop();
            }

            timer = Delay.start(interval, startRank)
                .setListener(new Delay.Task.Listener()
                {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onTick(int value) {
                        setNowRank(value);
                        notifyRankChanged(0, getNowText());
                    }
                });
            return this;
        }

        /**
         * The score goes to ProgressTracker before the best is changed, so it is judged against
         * the previous best. The average folds in the new value: average 20 over 4 plays with now
         * 10 gives (80 + 10) / 5 = 18 and count 5. With no stored record, best becomes now and the
         * average is replaced by twice or half of it, so a lower-better now of 15 stores an
         * average of 30 and is inserted.
         */
        public void saveRecord() {
            int stageId = StageManager.getStore(context).getCurrentEntry().getId();
            String stageName = RecordServer.getInstance(context).getRecordName(stageId);

            RankData.Entry bestRecord = new RankData.Entry(true);
            bestRecord.setName(stageName);
            bestRecord.setBest(getBestRank());

            ProgressTracker.getTracker(context).setValue(calculateRankScore());

            if (isBestRecord() == true) {
                bestRecord.setBest(getNowRank());
            }

            int averageRank = (int)((double)(getAvgRank() * getManyRank() + getNowRank()) / (getManyRank() + 1));
            bestRecord.setCount(getManyRank() + 1);
            bestRecord.setAverage(averageRank);
            if (getBestRank() == -1) {
                if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_2, RANK_TYPE_4)) {
                    bestRecord.setAverage(bestRecord.getBest() * 2);
                } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_1, RANK_TYPE_3, RANK_TYPE_5)) {
                    bestRecord.setAverage(bestRecord.getBest() / 2);
                }
                submitNewRecord(bestRecord);
            } else {
                submitRecord(bestRecord);
            }
        }

        /**
         * Best -1 shows "Best : --". Types 2 and 3 divide by 10 and format one decimal, and types
         * 4 and 5 use the short prefix with TimeUtil's clock text. Any other type gives an empty
         * string.
         */
        public String getBestText() {
            String text = "";
            if (getBestRank() == -1) {
                text = BEST_PREFIX + "--";
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_1)) {
                text = BEST_PREFIX + getBestRank();
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_2, RANK_TYPE_3)) {
                text = BEST_PREFIX + NumberFormatter.of(getBestRank() / 10.0).toFixed(1);
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_4, RANK_TYPE_5)) {
                text = BEST_SHORT_PREFIX + TimeUtil.of(getBestRank()).toClock();
            }
            return text;
        }

        /**
         * Formats "now" the same way as getBestText, without the -1 case.
         */
        public String getNowText() {
            String text = "";
            if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_1)) {
                text = NOW_PREFIX + getNowRank();
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_2, RANK_TYPE_3)) {
                text = NOW_PREFIX + NumberFormatter.of(getNowRank() / 10.0).toFixed(1);
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_4, RANK_TYPE_5)) {
                text = TIME_PREFIX + TimeUtil.of(getNowRank()).toClock();
            }
            return text;
        }

        /**
         * Ties count as a new best, so a now equal to the best returns true. A type outside 0 to 5
         * returns true only when the best is -1.
         */
        public boolean isBestRecord() {
            boolean isBest = false;
            if (getBestRank() == -1) {
                isBest = true;
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_0, RANK_TYPE_2, RANK_TYPE_4)) {
                if (getNowRank() <= getBestRank()) {
                    isBest = true;
                }
            } else if (IntMatcher.of(getRankType()).isAnyOf(RANK_TYPE_1, RANK_TYPE_3, RANK_TYPE_5)) {
                if (getNowRank() >= getBestRank()) {
                    isBest = true;
                }
            }
            return isBest;
        }

        /**
         * Reads false until startRanking has stored the flag.
         */
        public boolean isRankEnd() {
            return Prefs.getInstance(context).getBoolean("rankEnd", false);
        }
    }
}
