/*
 * Settings button of the game bar and the settings dialog it opens. showMenu reports code 3 to the
 * listener first, then builds and shows the dialog, and each dialog choice is reported back as one
 * or two codes. The stored GameEvent comes from bindEvent, which the game bar calls on each event.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.util.AppNavigator;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class SettingFactory {

    public static class SettingView extends ViewBase {
        public interface SettingListener {
            void onAction(int action);
        }

        SettingListener listener = null;
        EventModule.GameEvent gameEvent = null;
        /**
         * Field initializers run before the constructor body, so the icon lookup below already
         * uses "w".
         */
        String style = "w";
        ViewUtil.ViewNode settingButton = null;
        SettingsFactory.SettingsDialog menu = null;

        private SettingView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_bar);
            this.settingButton = ViewUtil.findById(context, parent, R.id.groSetting)
                    .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(context).playClick();
                            showMenu();
                        }
                    })
                    .setImageResource(ThemeProvider.get(context).getDrawable("game_bar_setting", style));
            this.menu = SettingsFactory.create(context)
                    .setListener(new SettingsFactory.SettingsDialog.Listener() {
                        @Override
                        public void onChoice(int action) {
                            // 게임 설정 결과 전달
                            if (action == 1) {
                                SoundManager.getInstance(context).playClick();
                                gameEvent.changeState(GameState.EndFail);
                            } else if (action == 2) {
                                if (gameEvent != null) {
                                    gameEvent.stop();
                                }
                                notifyAction(2);
                                AppNavigator.get(context).main().start();
                            } else {
                                notifyAction(4);
                            }
                            notifyAction(action);
                        }
                    });
            ViewStyler.getInstance(context).apply(this.settingButton);
        }

        private void notifyAction(int action) {
            if (this.listener != null) {
                this.listener.onAction(action);
            }
        }

        public SettingView setListener(SettingListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Code 3 goes out before the dialog appears; the game bar maps it to pausing the rank
         * section.
         */
        public void showMenu() {
            notifyAction(3);
            menu.build().show();
        }

        /**
         * Only stores the event; no state changes the button.
         */
        public SettingView bindEvent(EventModule.GameEvent event) {
            gameEvent = event;
            if (event.isState(GameState.Create)) {
            } else if (event.isState(GameState.Start)) {
            }
            return this;
        }
    }

    private SettingFactory() {}

    public static SettingView create(Context context, ViewGroup parent) {
        return new SettingView(context, parent);
    }

}
