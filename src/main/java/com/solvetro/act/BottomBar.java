/*
 * Bottom action bar of the game screen, with undo, delete, memo toggle and hint buttons and a
 * slide animation for the bar group. Each click handler does nothing until update() has stored a
 * GameEvent, and it acts only while that event reports playing. update() runs per game event. It
 * slides the bar in on Start and out on EndClear or EndFail, then repaints the memo button from
 * SettingStore and the hint button from the stored hint count. The hint button goes through
 * HintUser and changes the game only when the callback reports 0.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.SettingStore;
import com.comm.anim.SlideAnimation;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.score.HintManager;
import com.solvetro.score.HintUser;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class BottomBar {

    /**
     * The buttons are looked up in the parent passed to the constructor.
     */
    public static class BottomBarView extends ViewBase {
        BottomActionListener listener = null;
        EventModule.GameEvent gameEvent = null;
        /**
         * Slide player for the group groBodyBot; update() drives its enter and exit.
         */
        SlideAnimation.Player botBar = null;
        ViewUtil.ViewNode backButton = null;
        ViewUtil.ViewNode deleteButton = null;
        ViewUtil.ViewNode memoButton = null;
        ViewUtil.ViewNode hintButton = null;

        private BottomBarView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_2itemdesc);
            this.botBar = SlideAnimation.create(context, parent, R.id.groBodyBot);

            // While playing, undo plays a tap sound, undoes the last move and redraws.
            this.backButton = ViewUtil.findById(context, parent, R.id.groBotBack).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                @Override
                public void onClick() {
                    // 되돌리기
                    if (gameEvent == null) return;
                    if (gameEvent.isPlaying()) {
                        SoundManager.getInstance(context).playTap();
                        gameEvent.getGame().undo();
                        gameEvent.refresh();
                    }
                }
            });
            // Runs the same steps as the back button: tap sound, undo on the game, then refresh.
            this.deleteButton = ViewUtil.findById(context, parent, R.id.groBotDel).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                @Override
                public void onClick() {
                    // 삭제
                    if (gameEvent == null) return;
                    if (gameEvent.isPlaying()) {
                        SoundManager.getInstance(context).playTap();
                        gameEvent.getGame().undo();
                        gameEvent.refresh();
                    }
                }
            });
            this.memoButton = ViewUtil.findById(context, parent, R.id.groBotMemo).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                @Override
                public void onClick() {
                    // 메모 토글
                    if (gameEvent == null) return;
                    if (gameEvent.isPlaying()) {
                        SoundManager.getInstance(context).playTap();
                        // Memo mode is a stored setting, not state of this view; SudokuCell reads
                        // the same flag when it draws, and the refresh after the toggle lets views
                        // pick up the change.
                        if (SettingStore.get(context).isMemoMode()) {
                            SettingStore.get(context).setMemoMode(false);
                        } else {
                            SettingStore.get(context).setMemoMode(true);
                        }
                        gameEvent.refresh();
                    }
                }
            });
            this.hintButton = ViewUtil.findById(context, parent, R.id.groBotHint).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                @Override
                public void onClick() {
                    // 힌트 사용
                    if (gameEvent == null || !gameEvent.isPlaying()) return;
                    // A result of 0 means the hint may be applied; any other value leaves the game
                    // unchanged.
                    HintUser.create(context).useHint(HintManager.ITEM_1,
                            new HintUser.HintController.ResultCallback() {
                                @Override
                                public void onResult(int result) {
                                    if (result == 0) {
                                        // 힌트 아이템 적용
                                        if (gameEvent == null) return;
                                        // State is checked again because the result arrives
                                        // through a callback, and by then the game may no longer
                                        // be playing.
                                        if (gameEvent.isPlaying()) {
                                            gameEvent.getGame().hint();
                                            // If the hint filled the board, the game ends as a
                                            // clear instead of only refreshing.
                                            if (gameEvent.getGame().isFilled()) {
                                                gameEvent.endClear();
                                            } else {
                                                gameEvent.refresh();
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
            // The styler is applied to the hint button only.
            ViewStyler.getInstance(context).apply(this.hintButton);
        }

        /**
         * Drops the action when no listener is set.
         */
        private void dispatchAction(int action) {
            // 선택 결과를 소비자에게 전달
            if (this.listener != null) {
                this.listener.onAction(action);
            }
        }

        public BottomBarView setListener(BottomActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every button depends on this call, since it sets gameEvent. Create, UserInput and
         * GameHint leave the bar where it is.
         */
        public BottomBarView update(EventModule.GameEvent event) {
            gameEvent = event;
            if (event.isState(GameState.Create)) {
            } else if (event.isState(GameState.Start)) {
                botBar.enter();
            } else if (event.isState(GameState.UserInput) || event.isState(GameState.GameHint)) {
                // 게임 진행 중
            } else if (event.isState(GameState.EndClear, GameState.EndFail)) {
                // 게임 종료
                botBar.exit();
            }
            // Memo on shows ON in pink with the pink icon; memo off shows OFF in gray with the
            // disabled icon.
            if (SettingStore.get(context).isMemoMode()) {
                memoButton.setText("ON")
                        .setTextColorRes(R.color.this_pink)
                        .setImageResource(R.drawable.game_bar_memo_pink);
            } else {
                memoButton.setText("OFF")
                        .setTextColorRes(R.color.this_gray)
                        .setImageResource(R.drawable.game_bar_memo_disa);
            }
            // The label is read from the stored ITEM_1 count, so a used hint shows up the next
            // time update runs.
            hintButton.setText(HintManager.getStore(context).findItem(HintManager.ITEM_1).getCountLabel());
            return this;
        }

        public interface BottomActionListener {
            void onAction(int action);
        }
    }

    /**
     * Instances are made only through create().
     */
    private BottomBar() {}

    public static BottomBarView create(Context context, ViewGroup parent) {
        return new BottomBarView(context, parent);
    }

}
