/*
 * Lays out a bar of four item buttons and keeps their labels and slide animation in step with the
 * game state. The constructor inflates the layout, prepares a slide player for the bottom item
 * bar, gives each button a tap handler with a fixed type code from 1 to 4 and styles all four
 * together. bindState stores the event, slides the bar in on Start or out on an end state, and
 * sets each button's text from the HintManager store.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.anim.SlideAnimation;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.score.HintManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class ItemBodyFactory {
    private ItemBodyFactory() {
    }

    public static ItemBodyView create(Context host, ViewGroup scope) {
        return new ItemBodyView(host, scope);
    }

    public static class ItemBodyView extends ViewBase {
        ViewUtil.ViewNode backButton;
        ViewUtil.ViewNode verButton;
        ViewUtil.ViewNode oneButton;
        ViewUtil.ViewNode wordButton;
        /**
         * Slide player bound to the groBotItem view; it is moved only from bindState.
         */
        SlideAnimation.Player botItemAnim;
        EventModule.GameEvent state;
        ItemListener listener;

        private ItemBodyView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_2itemdesc);
            botItemAnim = SlideAnimation.create(context, parent, R.id.groBotItem);
            backButton = ViewUtil.findById(context, parent, R.id.groBotBack)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        // Type codes follow button order: 1 for back, 2 for ver, 3 for one and 4
                        // for word.
                        onItemTap(1);
                    }
                });
            verButton = ViewUtil.findById(context, parent, R.id.groItemVer)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        onItemTap(2);
                    }
                });
            oneButton = ViewUtil.findById(context, parent, R.id.groItemOne)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        onItemTap(3);
                    }
                });
            wordButton = ViewUtil.findById(context, parent, R.id.groItemWord)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override
                    public void onClick() {
                        onItemTap(4);
                    }
                });

            // Styling runs after all four lookups so every button exists when the styler receives
            // it.
            ViewStyler.getInstance(context).apply(backButton, verButton, oneButton, wordButton);
        }

        private void onItemTap(int type) {
        }

        // Forward button type event to host activity listener
        private void dispatchItem(int type) {
            // A single read of the field keeps the null check and the call on the same listener.
            ItemListener listener = this.listener;
            if (listener != null) {
                listener.onItem(type);
            }
        }

        public ItemBodyView setListener(ItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Stores the game state, plays the bar animation on start and end states and refreshes the item counts.
         * @param gameEvent current game state
         * @return this
         */
        public ItemBodyView bindState(com.solvetro.event.EventModule.GameEvent gameEvent) {
            this.state = gameEvent;
            // Create never animates; Start calls enter, and EndClear or EndFail call exit unless
            // the event also counts as UserInput or GameHint.
            if(!state.isState(GameState.Create)) {
                if(state.isState(GameState.Start)) {
                    botItemAnim.enter();
                } else if(!state.isState(GameState.UserInput) && !state.isState(GameState.GameHint)
                        && state.isState(GameState.EndClear, GameState.EndFail)) {
                    botItemAnim.exit();
                }
            }

            // Labels are reloaded from the store on every call, taking the titles of store items
            // 5, 6, 7 and 3 for back, ver, one and word in that order.
            backButton.setText(HintManager.getStore(context).findItem(5).getTitle());
            verButton.setText(HintManager.getStore(context).findItem(6).getTitle());
            oneButton.setText(HintManager.getStore(context).findItem(7).getTitle());
            wordButton.setText(HintManager.getStore(context).findItem(3).getTitle());

            return this;
        }

        /**
         * Receives the type code of the chosen item.
         */
        public interface ItemListener {
            void onItem(int selectedItem);
        }

    }
}
