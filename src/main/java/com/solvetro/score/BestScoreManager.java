/*
 * Keeps per-stage score numbers in a PrefStore, under keys made of the stage id followed by a
 * suffix, so stage 3's best score lives under "3bestScore". getRecord lazily creates one
 * BestScoreManager and asks it for a new BestScoreRecord bound to the given context. The record
 * reads ints with a default of 0 and formats them with NumberFormatter. The "current" methods find
 * the stage through StageManager's current game, while updateTopScore, saveTopScore and
 * accumulateStageBest use the current entry's id. Stage id 10 serves as a shared slot whose best
 * is passed to GooglePlayManager.submitIfOnline.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.NumberFormatter;

public class BestScoreManager
{
    private static BestScoreManager instance = null;

    private BestScoreManager() { }

    private BestScoreRecord createRecord(Context context) {
        return new BestScoreRecord(context);
    }

    /**
     * The manager is created once, but each call builds a new BestScoreRecord. The record is a
     * non-static inner class, so it can only be constructed through a manager instance.
     */
    public static BestScoreRecord getRecord(Context context) {
        if (instance == null) {
            instance = new BestScoreManager();
        }
        return instance.createRecord(context);
    }

    public class BestScoreRecord extends PrefStore {
        private BestScoreRecord(Context context) {
            super(context);
        }

        public int getBestScore(int stageId) {
            return getInt(stageId + "bestScore", 0);
        }

        public String getBestScoreText(int stageId) {
            return NumberFormatter.of(getBestScore(stageId)).format();
        }

        public int getCurrentBest() {
            return getBestScore(StageManager.getStore(context).getCurrentGame());
        }

        public String getCurrentBestText() {
            return NumberFormatter.of(getBestScore(StageManager.getStore(context).getCurrentGame())).format();
        }

        public int getGoogleRank(int stageId) {
            return getInt(stageId + "googleRank", 0);
        }

        public String getGoogleRankText(int stageId) {
            return NumberFormatter.of(getGoogleRank(stageId)).format();
        }

        public int getGoogleTopScore(int stageId) {
            return getInt(stageId + "googleTopScore", 0);
        }

        public String getGoogleTopScoreText(int stageId) {
            return NumberFormatter.of(getGoogleTopScore(stageId)).format();
        }

        public int getScore(int stageId) {
            return getInt(stageId + "score", 0);
        }

        public String getScoreText(int stageId) {
            return NumberFormatter.of(getScore(stageId)).format();
        }

        public int getCurrentScore() {
            return getScore(StageManager.getStore(context).getCurrentGame());
        }

        public String getCurrentScoreText() {
            return NumberFormatter.of(getCurrentScore()).format();
        }

        /**
         * Only a strictly higher score replaces the stored best, yet rank and top score are
         * written on both branches. For example, with a stored best of 500, submitting 500 returns
         * false and keeps 500, but still stores the new rank and top score.
         */
        public boolean submitBest(int stageId, int bestScore, int googleRank, int googleTopScore) {
            if (getBestScore(stageId) < bestScore) {
                setBestScore(stageId, bestScore);
                setGoogleRank(stageId, googleRank);
                setGoogleTopScore(stageId, googleTopScore);
                return true;
            } else {
                setGoogleRank(stageId, googleRank);
                setGoogleTopScore(stageId, googleTopScore);
            }
            return false;
        }

        public void setBestScore(int stageId, int bestScore) {
            putInt(stageId + "bestScore", bestScore);
        }

        public void setCurrentBest(int bestScore) {
            setBestScore(StageManager.getStore(context).getCurrentGame(), bestScore);
        }

        public void setGoogleRank(int stageId, int rank) {
            putInt(stageId + "googleRank", rank);
        }

        public void setGoogleTopScore(int stageId, int topScore) {
            putInt(stageId + "googleTopScore", topScore);
        }

        public void setScore(int stageId, int score) {
            putInt(stageId + "score", score);
        }

        /**
         * Reads the current score, adds the bonus and writes the sum back through a fresh record,
         * so 120 with a bonus of 30 becomes 150.
         */
        public void addScoreBonus(int bonus) {
            BestScoreManager.getRecord(context).setCurrentScore(getCurrentScore() + bonus);
        }

        /**
         * Returns the value read back from storage after the write, not the argument.
         */
        public int setCurrentScore(int score) {
            setScore(StageManager.getStore(context).getCurrentGame(), score);
            return getCurrentScore();
        }

        /**
         * The product is plain int arithmetic, so very large scores wrap around.
         */
        public void multiplyCurrentScore(int multiplier) {
            setScore(StageManager.getStore(context).getCurrentGame(), getCurrentScore() * multiplier);
        }

        /**
         * Compares the current entry's score with the best kept in slot 10. Only a strictly higher
         * score replaces that best and is submitted; the method returns true only in that case.
         */
        public boolean updateTopScore() {
            int score = getScore(StageManager.getStore(context).getCurrentEntry().getId());

            if (getBestScore(10) < score) {
                setBestScore(10, score);
                GooglePlayManager.getInstance(context).submitIfOnline(10, getBestScore(10));
                return true;
            }
            return false;
        }

        /**
         * First copies the current stage's score into slot 10's score, then adds it onto slot 10's
         * best. Each call therefore raises that best again by the same amount.
         */
        public void saveTopScore() {
            StageManager.StageInfo stageInfo = StageManager.getStore(context).getCurrentEntry();

            BestScoreManager.getRecord(context).setScore(10, getScore(stageInfo.getId()));
            BestScoreManager.getRecord(context).accumulateBest(10);
        }

        public void accumulateStageBest() {
            int stageId = StageManager.getStore(context).getCurrentEntry().getId();
            accumulateBest(stageId);
        }

        /**
         * Adds the stage score to the stored best instead of replacing it: a best of 300 and a
         * score of 50 become 350, which is then submitted.
         */
        private void accumulateBest(int stageId) {
            int score = getScore(stageId);
            setBestScore(stageId, getBestScore(stageId) + score);

            GooglePlayManager.getInstance(context).submitIfOnline(stageId, getBestScore(stageId));
        }
    }
}
