/*
 * Tracks how many of each hint item the player holds, in PrefStore keys "item" plus the hint id,
 * where a missing key reads as 1. Each HintStore built by getStore fills a list of seven HintItem
 * objects, ids 1 to 7, taking each count from storage at that moment. useItem, gainItem and the
 * other writers change only storage, not HintItem objects already built, so a new store must be
 * fetched to see new counts. HintItem carries the display data: title, tier, cost, icon, an
 * optional reward view node, and label helpers built from these.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class HintManager
{
    public static final double RATE_HIGH = 0.1;
    public static final double RATE_LOW = 0.05;
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;

    private static HintManager instance = null;

    private HintManager() {}

    private HintStore createStore(Context context) {
        return new HintStore(context);
    }

    public static HintStore getStore(Context context) {
        if (instance == null) {
            instance = new HintManager();
        }
        return instance.createStore(context);
    }

    public class HintStore extends PrefStore {
        /**
         * Filled once in the constructor. The same list object is handed out by getItems.
         */
        ArrayList<HintItem> items;

        private static final int DEFAULT_COUNT = 1;

        private HintStore(Context context) {
            super(context);

            items = new ArrayList<>();
            items.clear();
            // Arguments are id, the count stored now, title, tier, cost and icon. ITEM_0 gets no
            // entry.
            items.add(new HintItem(ITEM_1, getItemCount(ITEM_1), "Hint", 2, 200, R.drawable.empty));
            items.add(new HintItem(ITEM_2, getItemCount(ITEM_2), "Stage", 1, 1000, R.drawable.empty));
            items.add(new HintItem(ITEM_3, getItemCount(ITEM_3), "단어 힌트", 5, 200, R.drawable.empty));
            items.add(new HintItem(ITEM_4, getItemCount(ITEM_4), "뜻 보기 힌트", 2, 200, R.drawable.empty));
            items.add(new HintItem(ITEM_5, getItemCount(ITEM_5), "가로 힌트", 3, 200, R.drawable.empty));
            items.add(new HintItem(ITEM_6, getItemCount(ITEM_6), "세로 힌트", 3, 200, R.drawable.empty));
            items.add(new HintItem(ITEM_7, getItemCount(ITEM_7), "하나 힌트", 7, 200, R.drawable.empty));
        }

        private void putItem(int hintId, int count) {
            putInt("item" + hintId, count);
        }

        /**
         * Clamped at zero, so using an item with a count of 0 leaves it at 0.
         */
        public void useItem(int hintId) {
            int count = getItemCount(hintId) - 1;
            if (count < 0) {
                count = 0;
            }
            putItem(hintId, count);
        }

        public void gainItem(int hintId) {
            putItem(hintId, getItemCount(hintId) + 1);
        }

        /**
         * Unlike useItem, there is no clamp here, so a negative amount can push the count below
         * zero.
         */
        public void addItemCount(int hintId, int amount) {
            putItem(hintId, getItemCount(hintId) + amount);
        }

        /**
         * With DEFAULT_COUNT at 1, a hint that was never written counts as one item held.
         */
        public int getItemCount(int hintId) {
            return getInt("item" + hintId, DEFAULT_COUNT);
        }

        public ArrayList<HintItem> getItems() {
            return items;
        }

        /**
         * Linear search over the list built in the constructor. It returns null for any id without
         * an entry, such as ITEM_0.
         */
        public HintItem findItem(int hintId) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getHintId() == hintId) {
                    return items.get(i);
                }
            }
            return null;
        }

        /**
         * Draws an id through RandomUtil.nextIntBetween with ITEM_1 and ITEM_6 as bounds, then
         * looks it up with findItem.
         */
        public HintItem pickRandomItem() {
            return findItem(RandomUtil.getInstance().nextIntBetween(ITEM_1, ITEM_6));
        }

        /**
         * Uses the same key as putItem and stores the count as given, with no clamping.
         */
        public void setItemCount(int hintId, int count) {
            putInt("item" + hintId, count);
        }
    }

    public static class HintItem
    {
        private int hintId;
        private int count;
        private String title;
        private int tier;
        private int iconRes;
        private int cost;
        /**
         * Stays null until setReward is called.
         */
        private ViewUtil.ViewNode reward;

        public HintItem(int id, int count, String title, int tier, int cost, int iconRes) {
            this.hintId = id;
            this.count = count;
            this.title = title;
            this.tier = tier;
            this.cost = cost;
            this.iconRes = iconRes;
        }

        /**
         * Adds one to RandomUtil's nextInt(tier), so a new random label is produced on every call.
         */
        public String getStockLabel() {
            return "" + (RandomUtil.getInstance().nextInt(tier) + 1);
        }

        public int getCost() {
            return cost;
        }

        public int getTier() {
            return tier;
        }

        public String getCostLabel() {
            return NumberFormatter.of(cost).format();
        }

        public ViewUtil.ViewNode getReward() {
            return reward;
        }

        public int getHintId() {
            return hintId;
        }

        public int getCount() {
            return count;
        }

        /**
         * A count of 3 gives "x3", and a count of 0 or less gives "+".
         */
        public String getCountLabel() {
            if (count > 0) {
                return "x" + count;
            }
            return "+";
        }

        public String getTitle() {
            return title;
        }

        public String getTitleWithTier() {
            return title + " : " + tier;
        }

        public String getTitleWithCount() {
            return title + " : " + count;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * Returns this, so a reward can be attached while chaining calls.
         */
        public HintItem setReward(ViewUtil.ViewNode reward) {
            this.reward = reward;
            return this;
        }

        public void setHintId(int hintId) {
            this.hintId = hintId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
