/*
 * Wraps a game-services base class to sign in and out, submit scores, open leaderboards and copy
 * leaderboard scores into local best-score records. getInstance keeps a single helper for the
 * whole process, creates it with the first context and reattaches it to the caller's context on
 * every call. The sign-in state lives in the player name: notifyResult writes one of two marker
 * strings into it on status 1 or 3, and getSignInState reads it back. As a result, status
 * callbacks from the base class decide what needsSignIn and getDisplayName see. Each sign-in or
 * submit call stores its listener in place of the previous one, and notifyResult forwards later
 * results to it.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.Intent;

import com.base.cont.AppConfig;
import com.comm.fire.ScoreReporter;
import com.zalvitia.yesno.YesNoDialog;
import com.lib.google.game.GameServiceBase;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.LogUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class GooglePlayManager {
    private static GooglePlayManager instance;
    private static GooglePlayGame helper;

    private GooglePlayManager() {}

    private GooglePlayGame createHelper(Context c) {
        return new GooglePlayGame(c);
    }

    public static GooglePlayGame getInstance(Context c) {
        if (instance == null) {
            instance = new GooglePlayManager();
        }

        // Created only once; later calls with a different context reuse it, and attach switches it
        // to the new context.
        if (helper == null) {
            helper = instance.createHelper(c);
        }
        helper.attach(c);

        return helper;
    }

    public static class GooglePlayGame extends GameServiceBase {
        private GooglePlayListener listener;
        /**
         * A marker written into the player name so that getSignInState can tell this case apart
         * from a real name.
         */
        private static final String GOOGLE_PLAY_STATUS = "Google Play Game >";
        private static final String ERROR_STATUS = "Error >";

        private GooglePlayGame(Context context) {
            super(context);
        }

        private void notifyResult(int result) {
            // Status 2 leaves the player name and image as the base class set them; only statuses
            // 1 and 3 overwrite them.
            if (result == 1) {
                setPlayerName(ERROR_STATUS);
                setPlayerImage(null);
            } else if (result == 3) {
                setPlayerName(GOOGLE_PLAY_STATUS);
                setPlayerImage(null);
            }

            if (listener != null) {
                listener.onResult(result);
            }
        }

        public boolean needsSignIn() {
            // State 2 returns true, while states 1 and 3 fall through, open the leaderboard and
            // return false. Each check calls getInstance again, which reattaches the same helper.
            if (GooglePlayManager.getInstance(context).getSignInState() != 1) {
                if (GooglePlayManager.getInstance(context).getSignInState() == 2) {
                    return true;
                }
                if (GooglePlayManager.getInstance(context).getSignInState() != 3) {
                    return false;
                }
            }
            GooglePlayManager.getInstance(context).showLeaderboard();
            return false;
        }

        public void logout(GooglePlayListener listener) {
            YesNoDialog.with(context).setListener(new YesNoDialog.Builder.Listener() {
                @Override
                public void onResult(int choice) {
                    // Only choice 1 acts, and it goes through signInInteractive, which stores the
                    // listener and disconnects.
                    if (choice == 1) {
                        GooglePlayGame.this.signInInteractive(listener);
                    }
                }
            }).setContent(
                    "Logout?",
                    ResourceUtil.getString(context, R.string.mcu_your_score_will_not_be_reflected_when_you_sign_out),
                    "Yes"
            ).addCancel().show();
        }

        public void signIn(GooglePlayListener listener) {
            this.listener = listener;
            connect();
        }

        public void signInInteractive(GooglePlayListener listener) {
            this.listener = listener;
            disconnect();
        }

        public void onActivityResult(int response, Intent data, GooglePlayListener listener) {
            this.listener = listener;

            // Only response 3 reconnects and shows the wait message; any other response just
            // stores the listener.
            if (response == 3) {
                connect();
                LogUtil.make(context, ResourceUtil.getString(context, R.string.mcu_please_wait_a_second)).show();
            }
        }

        public void signOut(GooglePlayListener listener) {
            this.listener = listener;
            refresh();
        }

        public void submitScore(int score, GooglePlayListener listener) {
            this.listener = listener;
            // Sends the score both to the game service and to ScoreReporter.
            submit(score);
            ScoreReporter.get(context).report(score);
        }

        public void showLeaderboard() {
            openLeaderboard();
        }

        public void showSignInHint() {
            LogUtil.make(context, ResourceUtil.getString(context, R.string.mcu_when_you_sign_in_to_google_play_game_you_can_see_the_ranking)).show();
        }

        public boolean submitIfOnline(int lvl, int score) {
            // Returns false without submitting when the config flag is set; otherwise returns the
            // result of submitTo.
            if (AppConfig.skipLeaderboard) return false;
            return submitTo(score, lvl);
        }

        @Override
        public int[] getLeaderboardIds() {
            // The ids are listed in a fixed order that does not follow the numbers in their names.
            return new int[] {
                    R.string.leaderboard_best_score1000,
                    R.string.leaderboard_best_score10000,
                    R.string.leaderboard_best_score100000,
                    R.string.leaderboard_best_score1000000,
                    R.string.leaderboard_best_score10000000,
                    R.string.leaderboard_best_score2000,
                    R.string.leaderboard_best_score5000,
                    R.string.leaderboard_best_score20000,
                    R.string.leaderboard_best_score50000,
                    R.string.leaderboard_best_score200000,
                    R.string.leaderboard_best_score500000,
                    R.string.leaderboard_best_score20000000,
                    R.string.leaderboard_best_score50000000,
                    R.string.leaderboard_best_score100,
                    R.string.leaderboard_best_score200,
                    R.string.leaderboard_best_score500,
                    R.string.leaderboard_best_score1000_new,
            };
        }

        // 1: error status, 2: a player name is set, 3: otherwise
        public int getSignInState() {
            // The two markers are checked before the non-empty test, because each one is itself
            // non-empty and would otherwise count as a real name.
            if (StringUtil.of(getPlayerName()).matches(ERROR_STATUS)) {
                return 1;
            }
            if (StringUtil.of(getPlayerName()).matches(GOOGLE_PLAY_STATUS)) {
                return 3;
            }
            if (StringUtil.isNotEmpty(getPlayerName())) {
                return 2;
            }
            return 3;
        }

        public String getDisplayName(String fallback) {
            if (getSignInState() == 2) {
                return getPlayerName();
            }
            return fallback;
        }

        @Override
        public void onStatusChanged(int status) {
            if (status == 1) {
                notifyResult(1);
            } else if (status == 2) {
                notifyResult(2);
            } else if (status == 3) {
                notifyResult(3);
            }
        }

        public long getLeaderboardId(int level) {
            // Indexes arrays held by the base class; a level outside their length throws
            // ArrayIndexOutOfBoundsException.
            return leaderboardIds[level];
        }

        public long getScore(int level) {
            return scores[level];
        }

        public long getRank(int level) {
            return ranks[level];
        }

        public void syncScores() {
            boolean changed = false;
            for (int i1 = 0; i1 < scores.length; i1++) {
                // Passes each level's score, rank and the score again; the (int) casts truncate
                // long values beyond the int range. A single true result is enough to show the
                // update message, and it is shown only once.
                if (BestScoreManager.getRecord(context).submitBest(i1, (int) getScore(i1), (int) getRank(i1), (int) getScore(i1))) {
                    changed = true;
                }
            }

            if (changed) {
                LogUtil.make(context, ResourceUtil.getString(context, R.string.mcu_updated_with_google_play_game_scores)).show();
            }
        }

        public interface GooglePlayListener {
            void onResult(int state);
        }
    }
}
