/*
 * Shows a grid of nine selectable cells with a back button and slides the grid in and out with the
 * game. The constructor sets up the slide player, the back handler and one shared movie view. bind
 * looks up the nine grid views by name, attaches them to the ScoreCell list and sends each tap
 * through onGridTap. A tap counts only while the stored state is playing; with animation on, its
 * index reaches the listener when the hand movie ends, otherwise at once. updateState animates on
 * Start and end states and repaints every cell, visibility included.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.comm.anim.SlideAnimation;
import com.solvetro.act.MovieFactory;
import com.solvetro.alpha.GameSession;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.gix.GridParent;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class ScoreBarFactory {
    private ScoreBarFactory() {
    }

    public static ScorePanelView create(Context host, ViewGroup scope) {
        return new ScorePanelView(host, scope);
    }

    public static class ScoreCell extends GridCellBase {
        /**
         * Per-cell count that stays 2 until setCount changes it.
         */
        int count = 2;

        public ScoreCell(GridParent host) {
            super(host);
        }

        public ScoreCell clearImage() {
            if(this.view == null) {
                return this;
            }
            this.view
                .setImageResource(R.drawable.empty);
            return this;
        }

        public ScoreCell updateView() {
            if(this.view == null) {
                return this;
            }
            this.view
                .setText(this.data.getLabel())
                .setTextColorRes(isSelected() ? R.color.this_white : R.color.this_yel_dark);
            return this;
        }

        public ScoreCell syncVisibility() {
            if(this.view == null) {
                return this;
            } else if(this.isHidden()) {
                this.view
                    .hide();
            } else {
                this.view
                    .show();
            }
            return this;
        }

        public int getCount() {
            return count;
        }

        public ScoreCell setCount(int count) {
            this.count = count;
            return this;
        }

        public ScoreCell setView(ViewUtil.ViewNode view) {
            super.attach(view);
            return this;
        }
    }

    public static class ScorePanelView extends ViewBase {
        SlideAnimation.Player anim;
        EventModule.GameEvent state;
        ScoreListener listener;

        MovieFactory.MovieView animator;
        ArrayList<ViewUtil.ViewNode> gridCells;
        ArrayList<ScoreBarFactory.ScoreCell> cells;

        private ScorePanelView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_cho);
            
            anim = SlideAnimation.create(context, parent, R.id.groBodyCho);
            
            ViewUtil.findById(context, parent, R.id.groChoBack)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                @Override
                public void onClick() {
                    // Back counts only while playing; it plays the click and asks the state itself
                    // to go back, without going through the listener.
                    GameSession session = state;
                    if(session != null && session.isPlaying()) {
                        SoundManager.getInstance(context).playClick();
                        state.goBack();
                    }
                }
            });

            animator = MovieFactory.create(context, parent);
        }

        private void notifyItem(int index) {
            ScoreListener l = this.listener;
            if(l != null) {
                l.onScore(index);
            }
        }

        /**
         * The movie number and end position are dropped, and only the captured index reaches the
         * listener.
         */
        private void onAnimDone(int index, int movie, int x, int y) {
            notifyItem(index);
        }

        private void onGridTap(final int index) {
            // A null state or one that is not playing ignores the tap.
            if(this.state == null || !state.isPlaying()) {
                return;
            } else if(AppConfig.animationEnabled) {
                animator
                    .setListener((movie, x, y)->{onAnimDone(index, movie, x, y);})
                    .animateHand(this.gridCells.get(index), 100, 0);
            } else {
                notifyItem(index);
            }
        }

        public ScorePanelView bind(com.solvetro.event.EventModule.GameEvent gameEvent, ScoreListener listener) {
            this.listener = listener;
            this.state = gameEvent;

            gridCells = new ArrayList<>();
            // Names run from groChoGrid50 to groChoGrid58; the cells list must hold at least nine
            // entries when bind runs.
            for(int i = 0; i < 9; i++) {
                gridCells.add(ViewUtil.findByName(context, root, "groChoGrid5"+i).hide());
            }

            for(int i = 0; i < 9; i++) {

                gridCells.get(i)
                    .show();

                cells.get(i)
                    .setView(gridCells.get(i)
                        .show())
                    .clearImage()
                    .updateView();

                // Copied into a final local so each lambda keeps its own index.
                final int index = i;
                gridCells.get(i)
                    .setOnClick(() -> onGridTap(index));
            }
            return this;
        }

        public ScorePanelView updateState(EventModule.GameEvent gameEvent) {
            this.state = gameEvent;

            // Create never animates; Start slides in, and EndClear or EndFail slide out unless the
            // event is also UserInput or GameHint.
            if(!state.isState(GameState.Create)) {
                if(state.isState(GameState.Start)) {
                    anim.enter();
                } else if(!state.isState(GameState.UserInput) && !state.isState(GameState.GameHint)
                        && state.isState(GameState.EndClear, GameState.EndFail)) {
                    anim.exit();
                }
            }

            // Repaints every cell after each state change, so labels, colours and visibility
            // follow the new state.
            refreshCells();

            return this;
        }

        public void refreshCells() {
            for(int i = 0; i < this.cells.size(); i++) {
                this.cells.get(i)
                    .clearImage()
                    .updateView()
                    .syncVisibility();
            }
        }

        /**
         * Receives the index, 0 to 8, of the tapped grid cell.
         */
        public interface ScoreListener {
            void onScore(int index);
        }
    }
}
