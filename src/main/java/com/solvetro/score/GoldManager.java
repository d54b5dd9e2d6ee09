/*
 * Stores two gold balances in preferences and converts scores and levels into gold. GoldManager
 * keeps one shared factory, but getInstance returns a new GoldStore on each call. Every store uses
 * the same key names: "gold_mid", which defaults to 600, and "goldIng", which defaults to 0. Each
 * change reads the current balance and then writes back the new total.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.DebugLog;
import com.lib.with.util.MathUtil;
import com.lib.with.util.NumberFormatter;

public class GoldManager {
    public static final int GOLD_200 = 200;
    public static final int GOLD_300 = 300;
    public static final int GOLD_999 = 999;
    public static final int GOLD_12000 = 12000;
    public static final int GOLD_50 = 50;
    public static final int GOLD_4000 = 4000;
    public static final int GOLD_7 = 7;
    public static final int SCORE_1990 = 1990;
    public static final int SCORE_2990 = 2990;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int LEVEL_1 = 1;

    private static GoldManager instance;
    private GoldManager() {}

    private GoldStore createStore(Context c) {
        return new GoldStore(c);
    }

    public static GoldStore getInstance(Context c) {
        if (instance == null) {
            instance = new GoldManager();
        }
        return instance.createStore(c);
    }

    public class GoldStore extends PrefStore {
        private GoldStore(Context context) {
            super(context);
        }

        private void setGoldMid(int amount) {
            putInt("gold_mid", amount);
        }

        public void logGoldTable() {
            // Prints the gold amount for every score from 0 to 100 inclusive.
            for (int i = 0; i < 100 + 1; i++) {
                DebugLog.print("score: " + i, "gold_mid: " + computeGold(i));
            }
        }

        public void transferIngGold() {
            // Adds the goldIng balance to gold_mid; goldIng itself is left unchanged here.
            setGoldMid(getGoldMid() + getGoldIng());
        }

        public int getGoldMid() {
            return getInt("gold_mid", 600);
        }

        public int addGold(int amount) {
            setGoldMid(getGoldMid() + amount);
            return amount;
        }

        public int addGoldForScore(int score) {
            int amount = computeGold(score);
            setGoldMid(getGoldMid() + amount);
            return amount;
        }

        public int addGoldForLevel(int level) {
            // A level counts as a score of level * 20, so level 3 earns computeGold(60).
            int amount = computeGold(level * 20);
            setGoldMid(getGoldMid() + amount);
            return amount;
        }

        public int getGoldIng() {
            return getInt("goldIng", 0);
        }

        public String getGoldIngText() {
            return NumberFormatter.of(GoldManager.getInstance(context).getGoldIng()).format();
        }

        public int computeGold(int score) {
            // A score of 0 returns 0 without calling calculate.
            if (score == 0) return 0;
            double raw = MathUtil.getInstance().calculate(50, score);
            // When log10(raw) is positive, meaning raw is above 1, the result is raw / log10(raw)
            // * 4/7, truncated; a raw of 100 gives 100 / 2 * 4/7 ≈ 28.6, so 28. Otherwise the
            // result is 1.
            return Math.log10(raw) > 0 ? (int) (raw / Math.log10(raw) * (4.0 / 7.0)) : 1;
        }

        public String getGoldMidText() {
            return NumberFormatter.of(GoldManager.getInstance(context).getGoldMid()).format();
        }

        public boolean canAfford(int cost) {
            return getGoldMid() >= cost;
        }

        public void setGoldIng(int amount) {
            putInt("goldIng", amount);
        }

        public void setGold(int amount) {
            setGoldMid(amount);
        }

        public void addGoldIng(int amount) {
            setGoldIng(getGoldIng() + amount);
        }

        public boolean spendGold(int cost) {
            // Deducts only when the balance covers the cost; otherwise the balance is left
            // untouched and false is returned.
            if (canAfford(cost)) {
                setGoldMid(getGoldMid() - cost);
                return true;
            }
            return false;
        }

        public void addOneGold() {
            setGoldMid(getGoldMid() + 1);
        }

        public void addBonusSmall() {
            // Adds GOLD_4000, which is more than the GOLD_300 added by addBonusMedium and less
            // than the GOLD_12000 added by addBonusLarge.
            setGoldMid(getGoldMid() + GOLD_4000);
        }

        public void addBonusLarge() {
            setGoldMid(getGoldMid() + GOLD_12000);
        }

        public void addBonusMedium() {
            setGoldMid(getGoldMid() + GOLD_300);
        }
    }
}
