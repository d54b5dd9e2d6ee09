/*
 * Sets up a twelve-cell text panel whose cells take taps, with a hand animation before each tap is
 * handled when animation is on. TextCell pairs a view with a string key and shows the key as text,
 * or an empty image when the key is empty. TextPanelView.bind looks up the cells by name and wires
 * their taps; updateState stores the new event, hides every cell in Create and calls layoutCells
 * in any other state.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.solvetro.act.MovieFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.lib.view.views.ViewBase;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class TextPanelFactory {
    private TextPanelFactory() {
    }

    public static TextPanelView create(Context host, ViewGroup scope) {
        return new TextPanelView(host, scope);
    }

    /**
     * setView must run before styleEmpty or bindView, since both use the view without a null
     * check.
     */
    public static class TextCell{
        ViewUtil.ViewNode view;
        String key;

        public TextCell(String key) {
            this.key = key;
        }

        public TextCell styleEmpty() {
            // Blanks the foreground, image and background and sets white text, leaving the key
            // untouched.
            view
                .setForeground(R.drawable.empty).setImageResource(R.drawable.empty)
                .setTextColorRes(R.color.this_white)
                .setBackgroundRes(R.drawable.empty);
            return this;
        }

        // Shows the key as text, or an empty image when there is no key
        public TextCell bindView() {
            if(StringUtil.isNotEmpty(key)) {
                this.view
                    .setText(key);
            } else {
                this.view
                        .setImageResource(R.drawable.empty);
            }
            return this;
        }

        public ViewUtil.ViewNode getView() {
            return view;
        }

        public String getKey() {
            return key;
        }

        public boolean hasImage() {
            // True exactly when bindView takes its image branch, that is when StringUtil finds the
            // key empty.
            return !StringUtil.isNotEmpty(this.key);
        }

        public TextCell setView(ViewUtil.ViewNode view) {
            this.view = view;
            return this;
        }
    }

    public static class TextPanelView extends ViewBase {
        EventModule.GameEvent state;
        /**
         * Holds the bare views rather than TextCell objects and is replaced on every bind.
         */
        ArrayList<ViewUtil.ViewNode> cells;
        TextListener listener;

        private TextPanelView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_panel6);
        }

        final void onCellTap(final int index, Context context) {
            state.isPlaying();
        }

        private void notifyClick(int index) {
            TextListener listener = this.listener;
            if(listener != null) {
                listener.onSelect(index);
            }
        }

        /**
         * Replaces the listener without touching the cells; bind sets it as well.
         */
        public TextPanelView setCallback(TextListener listener) {
            this.listener = listener;
            return this;
        }

        public TextPanelView bind(com.solvetro.event.EventModule.GameEvent gameEvent, TextListener listener) {
            this.listener = listener;
            this.state = gameEvent;

            cells = new ArrayList<>();

            // Names run from groPanel0 to groPanel11, and each cell starts hidden.
            for(int i = 0; i < 12; i++){
                cells.add(ViewUtil.findByName(context, root, "groPanel"+i).hide());
                // Copied into a final local so each handler keeps its own index.
                final int index = i;


                cells.get(i).setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        if(AppConfig.animationEnabled) {
                            // Play the hand animation first, then handle the tap
                            MovieFactory.create(context, root)
                                .setListener(new MovieFactory.MovieView.Listener() {
                                        @Override
                                        public void onMovieEnd(int movie, int x, int y) {
                                            onCellTap(index, context);
                                        }
                                    })
                                .animateHand(cells.get(index), 50, 0);
                        } else {
                            onCellTap(index, context);
                        }
                    }
                });
            }
            return this;
        }

        public TextPanelView updateState(com.solvetro.event.EventModule.GameEvent state) {
            // bind must have run first, because the Create branch walks the cells list.
            this.state = state;

            // Hide all cells during setup phase
            if(state.isState(GameState.Create)) {
                for (int index = 0; index < cells.size(); index++) {
                    cells.get(index).hide();
                }
            } else if(state.isState(GameState.Start)) {
                layoutCells();
            } else if(state.isState(GameState.UserInput)) {
                layoutCells();
            } else {
                layoutCells();
            }

            return this;
        }

        public void layoutCells() {

        }

        /**
         * Receives the index reported for a cell.
         */
        public interface TextListener {
            void onSelect(int type);
        }
    }
}
