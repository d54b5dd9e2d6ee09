/*
 * Shows the letter circle for a word: a set of letter cells on one of four bar backgrounds sized
 * for 3 to 6 letters, plus a meaning label. The constructor wires the label, collects the four
 * bars hidden and prepares slide players for the label and the circle body. bind picks the bar and
 * the cell views from the cell count and attaches each LetterCell to its view. updateState runs
 * the slide animations for start and end states and reloads the label text from the HintManager
 * store.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.comm.anim.SlideAnimation;
import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.solvetro.alpha.GameSession;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.score.HintManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.gix.GridParent;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class LetterBarFactory {
    private LetterBarFactory() {
    }

    public static LetterPanelView create(Context host, ViewGroup scope) {
        return new LetterPanelView(host, scope);
    }

    /**
     * Circle cell that shows its text, or a blank label while it is empty.
     */
    public static class LetterCell extends GridCellBase {
        public LetterCell(GridParent host) {
            super(host);
        }

        public LetterCell clearImage() {
            if(this.view == null) {
                return this;
            }
            // Resetting puts the plain circle image back and leaves the text to updateView.
            this.view
                .setImageResource(R.drawable.game_syll_circle);
            return this;
        }

        public LetterCell updateView() {
            if(this.view == null) {
                return this;
            }
            // Text is blanked first, so an empty cell never keeps a letter from an earlier
            // repaint.
            this.view
                .setText("")
                .setTextColorRes(R.color.this_pink_dark);
            if(!isEmpty()) {
                this.view
                    .setText(this.getText());
            }
            return this;
        }

        public LetterCell setView(ViewUtil.ViewNode view) {
            super.attach(view);
            return this;
        }

        /**
         * Centre of the cell's view in the window, where the hint path joins it.
         */
        public Point getCenter() {
            // Adds half the view's width and height to its position, so a 60 by 40 view at (100,
            // 200) gives (130, 220); Android reports a size of 0 before layout, and then this
            // returns the position itself.
            return new Point(view.getPosX() + view.getView().getWidth() / 2,
                    view.getPosY() + view.getView().getHeight() / 2);
        }
    }

    public static class LetterPanelView extends ViewBase {
        LetterListener listener;
        EventModule.GameEvent state;

        /**
         * The label and the body each have a slide player, and updateState always moves the two
         * together.
         */
        SlideAnimation.Player meaningAnim, bodyAnim;

        ViewUtil.ViewNode meaningLabel;
        /**
         * Indexes 0 to 3 hold the bars for 3 to 6 letters, in the order the constructor adds them.
         */
        ArrayList<ViewUtil.ViewNode> bars = new ArrayList<>();
        ArrayList<LetterBarFactory.LetterCell> cells;
        /**
         * Replaced on every bind with the views for the current cell count.
         */
        ArrayList<ViewUtil.ViewNode> cellViews = new ArrayList<>();

        private LetterPanelView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_circle);
        
            meaningLabel = ViewUtil.findById(context, parent, R.id.groWordMean)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        GameSession session = state;
                        if(session != null) {
                            session.isPlaying();
                        }
                    }
                })
                .setTextColor(ThemeProvider.get(context).getColor("theme_text", "b"))
                .setBackgroundRes(R.drawable.game_bar_mean);

            bars.add(ViewUtil.findById(context, parent, R.id.groCircleBar3).hide());
            bars.add(ViewUtil.findById(context, parent, R.id.groCircleBar4).hide());
            bars.add(ViewUtil.findById(context, parent, R.id.groCircleBar5).hide());
            bars.add(ViewUtil.findById(context, parent, R.id.groCircleBar6).hide());
        
            meaningAnim = SlideAnimation.create(context, parent, R.id.groWordMean);
            bodyAnim = SlideAnimation.create(context, parent, R.id.groCircleBody);
            ViewStyler.getInstance(context).apply(meaningLabel);
        }

        // Dispatch typed letter to host activity listener
        private void notifyLetter(int index) {
            // Reading the field once keeps the null check and the call on the same listener.
            LetterListener listener = this.listener;
            if(listener != null) {
                listener.onLetter(index);
            }
        }

        /**
         * Bind the letter cells to their views and show the bar matching the cell count.
         * @param gameEvent current game state
         * @param listener receives letter events
         * @return this
         */
        public LetterPanelView bind(com.solvetro.event.EventModule.GameEvent gameEvent, LetterListener listener) {
            this.listener = listener;
            this.state = gameEvent;

            // Hide every bar, reveal the one matching the current cell count
            for(int i = 0; i < bars.size(); i++) {
                bars.get(i).hide();
            }
            // The cell count must be 3 to 6; for example 5 cells shows bars.get(2), which is
            // groCircleBar5, and any other count is out of range.
            bars.get(cells.size()-3).show();

            cellViews = new ArrayList<>();
            for(int i = 0; i < cells.size(); i++) {
                // Names join the cell count and the index, so 4 cells give groCircle40 to
                // groCircle43; each view is hidden here and shown again when it is attached below.
                cellViews.add(ViewUtil.findByName(context, root, "groCircle"+cells.size()+i).hide());
            }

            // Attaching, then resetting, then repainting leaves each view with the circle image
            // and the cell's current text.
            for(int i = 0; i < cells.size(); i++) {
                cells
                    .get(i)
                    .setView(cellViews.get(i).show())
                    .clearImage()
                    .updateView();
            }
            return this;
        }

        /** Plays the bar animations for start and end states and refreshes the label. */
        public LetterPanelView updateState(EventModule.GameEvent gameEvent) {
            this.state = gameEvent;

            if(!state.isState(GameState.Create)) {
                // Label and body slide in together on Start and out together on EndClear or
                // EndFail, unless the event is also UserInput or GameHint.
                if(state.isState(GameState.Start)) {
                    meaningAnim
                        .enter();
                    bodyAnim
                        .enter();
                } else if(!state.isState(GameState.UserInput) && !state.isState(GameState.GameHint)
                        && state.isState(GameState.EndClear, GameState.EndFail)) {
                    meaningAnim
                        .exit();
                    bodyAnim
                        .exit();
                }
            }
    
            // Runs on every state change, Create included, so the label is always reloaded.
            refreshLabel();

            return this;
        }
        public void refreshLabel() {
            // The label shows the title of store item 4, read again on each call.
            meaningLabel
                .setText(HintManager.getStore(context).findItem(4).getTitle());
        }

        /**
         * Receives the index reported for a letter.
         */
        public interface LetterListener {
            void onLetter(int type);
        }
    }
}
