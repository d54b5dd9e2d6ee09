/*
 * Builds a panel of choice buttons for the game screen and turns taps on them into chosen-index
 * callbacks. The private constructor inflates the layout, hides the grid body and wires a back
 * button that reports index -1. bind looks up the buttons by generated name, attaches each one to
 * its ChoiceCell and installs its tap handler. A tap counts only while the stored game state
 * reports playing, and it reaches onChoice either at once or when the hand animation ends.
 * updateState replaces the stored state, animates the grid body in on Start or out on EndClear or
 * EndFail, and repaints every cell.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.solvetro.act.MovieFactory;
import com.solvetro.alpha.GameSession;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.fram.anim.EnterAnimation;
import com.lib.fram.anim.MoveAnimation;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.gix.GridParent;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class ChoiceBarFactory {
    private ChoiceBarFactory() {
    }

    /**
     * The constructor is private, so this is the only way to get a panel; the panel inflates its
     * layout into scope.
     */
    public static ChoicePanelView create(Context host, ViewGroup scope) {
        return new ChoicePanelView(host, scope);
    }

    /**
     * Grid cell whose attached view shows its data label in a colour set by selection; each method
     * returns this so calls chain as they do in bind and refreshCells.
     */
    public static class ChoiceCell extends GridCellBase {
        public ChoiceCell(GridParent host) {
            super(host);
        }

        public ChoiceCell clearImage() {
            // A cell with no view attached yet is left as it is, so clearing before bind does
            // nothing.
            if(this.view == null) {
                return this;
            }
            this.view
                .setForeground(R.drawable.empty);
            return this;
        }

        public ChoiceCell updateView() {
            if(this.view == null) {
                return this;
            }
            this.view
                .setText(this.data.getLabel())
                .setTextColorRes(isSelected() ? R.color.this_green_dark : R.color.this_blue_dark);
            return this;
        }

        public ChoiceCell setView(ViewUtil.ViewNode view) {
            super.attach(view);
            return this;
        }
    }

    public static class ChoicePanelView extends ViewBase {
        /**
         * Latest game event, replaced by bind and updateState and read again on every tap to
         * decide whether the tap counts.
         */
        EventModule.GameEvent state;
        ViewUtil.ViewNode gridBody;
        ViewUtil.ViewNode backButton;
        ArrayList<ViewUtil.ViewNode> buttons;
        ArrayList<ChoiceBarFactory.ChoiceCell> cells;
        ChoiceListener listener;
        /**
         * One movie view shared by all the buttons, so each tap sets a new listener on it before
         * starting the hand animation.
         */
        MovieFactory.MovieView animator;

        private ChoicePanelView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_panelcho);

            // The body starts hidden and is then driven by the enter and move animations in
            // updateState.
            this.gridBody = ViewUtil.findById(context, parent, R.id.groBodyPanelCho)
                .hide();

            this.backButton = ViewUtil.findById(context, parent, R.id.groGridPanel7Back)
                .setImageResource(R.drawable.empty)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        // -1 lies outside the 0 to 18 button range, so the listener can tell back
                        // apart from a real choice; unlike the choice buttons, this tap is not
                        // checked against the playing state.
                        onChoice(-1);
                    }
                });

            animator = MovieFactory.create(context, parent);
        }

        // Dispatch choice index to registered listener
        private void notifyChoice(int index) {
            // Copying the field to a local means the null check and the call see the same
            // listener.
            ChoiceListener l = this.listener;
            if(l != null) {
                l.onChoice(index);
            }
        }

        private static boolean animNoStop() {
            return false;
        }

        private static boolean animNoStopEnd() {
            return false;
        }

        final void onChoice(int index) {
            // Every choice, back included, plays the click sound before the listener receives the
            // index.
            SoundManager.getInstance(context).playClick();
            notifyChoice(index);
        }

        /**
         * Creates the choice buttons, binds them to the cells and wires their taps.
         * @param gameEvent current game state
         * @param listener receives the chosen index
         * @return this for chaining
         */
        public ChoicePanelView bind(com.solvetro.event.EventModule.GameEvent gameEvent, ChoiceListener listener) {
            this.listener = listener;
            this.state = gameEvent;

            buttons = new ArrayList<>();
            // There are exactly 19 buttons, named by appending i, so i = 0 gives groGridPanel70
            // and i = 18 gives groGridPanel718; the cells list must hold at least 19 entries when
            // bind runs.
            for(int i = 0; i < 19; i++) {
                buttons.add(ViewUtil.findByName(context, root, "groGridPanel7"+i));

                cells.get(i)
                    .setView(buttons.get(i)
                        .show())
                    .clearImage()
                    .updateView();

                // The loop variable is copied into a final local so each anonymous handler keeps
                // its own index.
                final int index = i;
                buttons.get(i)
                    .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                        @Override
                        public void onClick() {
                            // The state is read when the tap happens, not when bind runs, so a
                            // later updateState changes which taps pass this check.
                            GameSession session = state;
                            if(session != null && session.isPlaying()) {
                                if(AppConfig.animationEnabled) {
                                    animator
                                        .setListener(new MovieFactory.MovieView.Listener() {
                                            @Override
                                            public void onMovieEnd(int movie, int x, int y) {
                                                // With animation on, the index is reported only when
                                                // the hand movie ends, so the listener hears of the
                                                // choice after the animation and not at the tap.
                                                onChoice(index);
                                            }
                                        })
                                        .animateHand(buttons.get(index), 60, -10);
                                } else {
                                    onChoice(index);
                                }
                            }
                        }
                    });
            }


            return this;
        }

        public ChoicePanelView updateState(EventModule.GameEvent gameEvent) {
            this.state = gameEvent;

            // Create never animates; Start brings the body in by the shared EventCenter offset
            // with duration 200, and an end state moves it from 0 to that same offset.
            if(!state.isState(GameState.Create)) {
                if(state.isState(GameState.Start)) {
                    gridBody
                        .animate(EnterAnimation.create()
                                .offset(EventCenter.get(context).getOffset())
                                .duration(200),
                        ChoicePanelView::animNoStop
                        );

                } else if(!state.isState(GameState.UserInput)
                        && state.isState(GameState.EndClear, GameState.EndFail)) {
                    // UserInput is tested first, so an event that is both UserInput and an end
                    // state does not start this move.
                    gridBody
                        .animate(MoveAnimation.create()
                                .fromValue(0)
                                .toValue(EventCenter.get(context).getOffset())
                                .withTiming(300, 100, 0),
                            ChoicePanelView::animNoStopEnd
                        );
                }
            }

            // Runs on every state change, animated or not, so labels and colours follow the latest
            // selection.
            refreshCells();

            return this;
        }

        public void refreshCells() {
            for(int i = 0; i < cells.size(); i++) {
                cells.get(i)
                    .clearImage()
                    .updateView();
            }
        }

        /**
         * Receives 0 to 18 for a choice button and -1 for the back button.
         */
        public interface ChoiceListener {
            void onChoice(int type);
        }
    }
}
