/*
 * Keeps per-game stage progress, win counts and the current game id in preferences, and lists five
 * fixed game entries. StageManager keeps one shared factory, but getStore returns a new StageStore
 * on each call, and each new store builds its entry list again. Keys are formed from the game id:
 * id + "gameStage" for the stage, "winScore" + id for wins, and "game" for the current id. Entries
 * read their stage when the store is built, so a store created before a stage change keeps the old
 * stage in its entries.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.NumberFormatter;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class StageManager {
    public static final int STAGE_COUNT = 10;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;
    public static final int STAGE_6 = 6;
    public static final int STAGE_7 = 7;
    public static final int STAGE_8 = 8;
    public static final int STAGE_9 = 9;
    public static final int STAGE_10 = 10;
    public static final int STAGE_11 = 11;
    public static final int STAGE_12 = 12;
    public static final int STAGE_13 = 13;
    public static final int STAGE_14 = 14;
    public static final int DEFAULT_STAGE = STAGE_1;

    private static StageManager instance;
    private StageManager() {}

    private StageStore createStore(Context c) {
        return new StageStore(c);
    }

    public static StageStore getStore(Context c) {
        if (instance == null) {
            instance = new StageManager();
        }

        return instance.createStore(c);
    }

    /**
     * A plain value holder for one game entry; every field is set once in the constructor.
     */
    public static class StageInfo {
        Context context;
        int id;
        int stage;
        String title;
        int icon;
        int color;

        public StageInfo(Context context, int id, int stage, String title, int icon, int color) {
            this.context = context;
            this.id = id;
            this.stage = stage;
            this.title = title;
            this.icon = icon;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getId() {
            return id;
        }

        public int getIcon() {
            return icon;
        }

        public int getStage() {
            return stage;
        }

        public String getTitle() {
            return title;
        }
    }

    public class StageStore extends PrefStore {
        private ArrayList<StageInfo> entries = new ArrayList<>();

        private StageStore(Context c) {
            super(c);
            if (entries.size() == 0) {
                // Ids 1 to 5 are the only entries, and ids 1 and 2 get an empty title string. Each
                // entry reads its stored stage at this point.
                addEntry(c, 1, "", R.drawable.empty, -7188577);
                addEntry(c, 2, "", R.drawable.empty, -7188577);
                addEntry(c, 3, "what_animal", R.drawable.empty, -7188577);
                addEntry(c, 4, "what_fruit", R.drawable.empty, -7188577);
                addEntry(c, 5, "what_house", R.drawable.empty, -7188577);
            }
        }

        private void addEntry(Context c, int id, String titleKey, int icon, int color) {
            entries.add(new StageInfo(c, id, loadStage(id), titleKey, icon, color));
        }

        private int loadStage(int id) {
            // For id 3 the key is "3gameStage"; a game with no stored stage starts at
            // DEFAULT_STAGE, which is 1.
            return getInt(id + "gameStage", DEFAULT_STAGE);
        }

        public int advanceStage() {
            // Stores the current game's stage plus one and then reads it back, so a stored stage
            // of 2 becomes 3 and 3 is returned.
            setGameStage(getCurrentGame(), loadStage(getCurrentGame()) + 1);
            return loadStage(getCurrentGame());
        }

        public int getWinScore(int gameId) {
            return getInt("winScore" + gameId, 0);
        }

        public String getWinScoreText(int gameId) {
            return NumberFormatter.of(getWinScore(gameId)).format();
        }

        public void setCurrentGame(int gameId) {
            putInt("game", gameId);
        }

        public void setGameStage(int gameId, int stage) {
            putInt(gameId + "gameStage", stage);
        }

        public void resetStage() {
            setGameStage(getCurrentGame(), DEFAULT_STAGE);
        }

        public void setWinScore(int gameId, int score) {
            putInt("winScore" + gameId, score);
        }

        public void incrementWinScore(int gameId) {
            // The win count starts at 0 when none is stored, so the first call stores 1.
            putInt("winScore" + gameId, getWinScore(gameId) + 1);
        }

        public void resetGame(int gameId) {
            // Both writes go through new stores: one sets the current game and the other puts its
            // stage back to DEFAULT_STAGE.
            StageManager.getStore(context).setCurrentGame(gameId);
            StageManager.getStore(context).setGameStage(gameId, DEFAULT_STAGE);
        }

        public int getCurrentGame() {
            // Defaults to DEFAULT_STAGE, so with nothing stored the current game id is 1.
            return getInt("game", DEFAULT_STAGE);
        }

        public ArrayList<StageInfo> getEntries() {
            return entries;
        }

        public StageInfo findEntry(int id) {
            // A linear search by id that returns null for any id other than 1 to 5, which also
            // makes getCurrentEntry return null when the current game is outside that range.
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getId() == id) {
                    return entries.get(i);
                }
            }
            return null;
        }

        public StageInfo getCurrentEntry() {
            return findEntry(getCurrentGame());
        }

        // The score record (BestScoreManager) of the current game.
        public BestScoreManager.BestScoreRecord record() {
            return BestScoreManager.getRecord(context);
        }
    }
}
