/*
 * Top game bar that owns a settings bar, an ending view and a score bar. It relays each game event
 * to them and to the stage, hint and reset bars. Settings actions are translated into bar action
 * codes for the page, and ending actions either restart the stage or go to the main screen.
 * handleEnding uses the stored event, so bindEvent must run before any ending action arrives.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ThemeProvider;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.util.AppNavigator;
import com.lib.with.util.IntMatcher;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class GameBarFactory {
    public static class GameBarView extends ViewBase {
        public interface BarActionListener {
            void onAction(int action);
        }

        BarActionListener listener = null;
        EventModule.GameEvent gameEvent = null;
        SettingFactory.SettingView settingBar = null;
        EndingFactory.EndingView endingView = null;
        ScoreBarFactory.ScoreBarView scoreBar = null;

        private GameBarView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_bar);
            ThemeProvider.Theme theme = ThemeProvider.get(this.context);
            // The bar background comes from the theme with style "w".
            ViewUtil.findById(this.context, root, R.id.groBar)
                    .setBackgroundRes(theme.getDrawable("game_bar", "w"));
            this.settingBar = SettingFactory.create(this.context, root)
                    .setListener(new SettingFactory.SettingView.SettingListener() {
                        @Override
                        public void onAction(int action) {
                            // 게임 설정 결과 전달
                            if (action == 3) {
                                // Settings codes map to bar codes: 3, sent when the menu opens,
                                // becomes 0; 4 becomes 1; 2 becomes 3. Other codes, such as 0 and
                                // 1, are not passed on.
                                notifyAction(0);
                            } else if (action == 4) {
                                notifyAction(1);
                            } else if (action == 2) {
                                notifyAction(3);
                            }
                        }
                    });
            this.endingView = EndingFactory.create(this.context)
                    .setListener(new EndingFactory.EndingView.EndingListener() {
                        @Override
                        public void onAction(int action) {
                            // Ending actions 0 and 1 reset the game before starting it again.
                            boolean reset = IntMatcher.of(action)
                                    .isAnyOf(0, 1);
                            handleEnding(action, reset);
                        }
                    });
            this.scoreBar = ScoreBarFactory.create(this.context, root);
        }

        private void notifyAction(int action) {
            if (this.listener != null) {
                this.listener.onAction(action);
            }
        }

        /**
         * Traced: action 0 or 1 resets then starts; action 2 starts again without a reset; any
         * other action, such as 3, opens the main screen and returns without starting.
         */
        private void handleEnding(int action, boolean reset) {
            if (reset) {
                gameEvent.getGame().reset();
            } else {
                if (action != 2) {
                    AppNavigator.get(context)
                            .main()
                            .start();
                    return;
                }
            }
            // Reached only for a reset or for action 2.
            gameEvent.start();
        }

        public void openSettings() {
            settingBar.showMenu();
        }

        /**
         * The page body calls pause and resume, but they do no work here.
         */
        public void pause() {
        }

        public void resume() {
        }

        public GameBarView setListener(BarActionListener listener) {
            this.listener = listener;
            return this;
        }

        public void bindEvent(EventModule.GameEvent event) {
            gameEvent = event;
            // Create and Start load the stage's record into the score bar, and Start resets the
            // ending view, so every game is measured against the stored record. End states play the
            // clear or fail sound, end the board, then animate the counter to twice the score, so
            // a score of 150 animates to 300.
            if (event.isState(GameState.Create)) {
                this.scoreBar.bindScore();
            } else if (gameEvent.isState(GameState.Start)) {
                this.scoreBar.bindScore();
                endingView.hideStars();
            } else if (gameEvent.isState(GameState.EndTime, GameState.EndFail, GameState.EndClear)) {
                scoreBar.setState(gameEvent);
                if (gameEvent.isState(GameState.EndClear)) {
                    // 완료
                    SoundManager.getInstance(context).playClear();
                    gameEvent.getGame().end(true);
                } else {
                    // 시간 초과 or 틀린 답
                    SoundManager.getInstance(context).playFailSound();
                    gameEvent.getGame().end(false);
                }
                endingView.getCounter()
                        .animateTo(EventCenter.get(context).getScore() * 2.0);
            }
            // The settings bar gets every event, so its menu choices act on the current game.
            settingBar.bindEvent(event);
            // The stage, hint and reset bars are obtained through create() on every event, after
            // the settings bar and score bar have seen it.
            StageBarFactory.create(context, root).updateStage(event);
            scoreBar.setState(event);
            HintBarFactory.create(context, root).bindState(event);
            ResetBarFactory.create(context, root).bindState(event);
        }
    }

    private GameBarFactory() {
    }

    public static GameBarView create(Context context, ViewGroup parent) {
        return new GameBarView(context, parent);
    }
}
