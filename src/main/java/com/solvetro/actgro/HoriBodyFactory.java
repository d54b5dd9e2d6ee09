/*
 * Builds the horizontal game body: six scrollers, each showing a row of Card cells drawn as shape
 * icons with optional text. bind stores the event and listener and creates the six scrollers;
 * animatePages then pairs page i with scroller i, configures it and binds each card to an item
 * view. update reacts to the event's GameState by starting or stopping the body animations,
 * opening a hint dialog, or letting pages scroll for user input. CardPage reads its pager's
 * position to know which window of cards is visible, so bind must run before update or
 * animatePages.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.comm.anim.BodyAnimFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.game.ConfirmDialogs;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.gix.GridCellBase;
import com.lib.with.gix.GridParent;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.TextList;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.DisplayUtil;
import com.lib.with.vtil.HoriScroll;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class HoriBodyFactory {
    private HoriBodyFactory() {
    }

    public static HoriBody create(Context context, ViewGroup parent) {
        return new HoriBody(context, parent);
    }

    public static class Card extends GridCellBase {
        /**
         * When type is 1 the card always shows the empty icon; any other value lets getIconRes go
         * on to the shape lookup.
         */
        int type;

        public Card(GridParent parent) {
            super(parent);
        }

        // Maps the cell's shape value to its drawable, looked up by name.
        public int getIconRes(Context context) {
            if (isEmpty()) {
                return R.drawable.empty;
            }
            if (type == 1) {
                return R.drawable.empty;
            }
            if (valid()) {
                // Data 0 to 5 pick the tri, rec, heart, reu, star and rev drawables, always frame
                // 0; for example data 4 looks up game_star0. Any other data, an invalid cell or an
                // empty cell gets R.drawable.empty.
                if (getData() == 0) {
                    return ResourceUtil.get(context).getDrawableId("game_tri" + 0);
                } else if (getData() == 1) {
                    return ResourceUtil.get(context).getDrawableId("game_rec" + 0);
                } else if (getData() == 2) {
                    return ResourceUtil.get(context).getDrawableId("game_heart" + 0);
                } else if (getData() == 3) {
                    return ResourceUtil.get(context).getDrawableId("game_reu" + 0);
                } else if (getData() == 4) {
                    return ResourceUtil.get(context).getDrawableId("game_star" + 0);
                } else if (getData() == 5) {
                    return ResourceUtil.get(context).getDrawableId("game_rev" + 0);
                }

                return R.drawable.empty;
            }
            return R.drawable.empty;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void clearLabel() {
            getView().setText("");
        }
    }

    public static class CardPage {
        /**
         * Must be set through setPager before anything reads the position or changes range or
         * scrolling; animatePages does this for every page.
         */
        HoriScroll.Scroller pager;
        ArrayList<Card> cards = new ArrayList<Card>();
        /**
         * Size of the visible window; getLabels always returns exactly this many entries.
         */
        public static final int ROW_SIZE = 4;

        public CardPage(ArrayList<Card> cards) {
            // Keeps the caller's list object itself, so removeCard also changes the list the
            // caller holds.
            this.cards = cards;
        }

        public ArrayList<Card> getCards() {
            return cards;
        }

        public Card getCardAt(int offset) {
            // The offset is relative to the pager position: at position 2 with offset 1 the card
            // at index 3 is returned, or null when the list has 3 or fewer cards.
            if (getIndex() + offset < cards.size()) {
                return cards.get(getIndex() + offset);
            }
            return null;
        }

        public int getIndex() {
            return pager.getPosition();
        }

        public int getIconRes(Context context, int index) {
            return cards.get(index).getIconRes(context);
        }

        public int getCount() {
            return cards.size();
        }

        public String getLabel(int index) {
            return cards.get(index).getText();
        }

        // Labels of the visible row, padded with empty strings past the end.
        public ArrayList<String> getLabels() {
            ArrayList<String> out = new ArrayList<String>();
            // With position 5 and 7 cards, indexes 5 to 8 are read, giving two labels followed by
            // two empty strings.
            for (int i = getIndex(); i < getIndex() + ROW_SIZE; i++) {
                out.add(i < cards.size() ? cards.get(i).getText() : "");
            }
            return out;
        }

        public HoriScroll.Scroller getPager() {
            return pager;
        }

        public boolean isValid() {
            // Collects the text of every card in list order, not just the visible window, and lets
            // TextList judge whether the set is complete.
            ArrayList<String> labels = new ArrayList<String>();
            for (int i = 0; i < cards.size(); i++) {
                labels.add(cards.get(i).getText());
            }
            return TextList.of(labels).isComplete();
        }

        public boolean removeCard(Card card) {
            // Matches by identity, so only that exact Card object is removed, and only its first
            // occurrence; returns false when it is not in the list.
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i) == card) {
                    cards.remove(i);
                    return true;
                }
            }
            return false;
        }

        public void setRange(int min, int max) {
            pager.setRange(min, max);
        }

        public void setScrollable(boolean scrollable) {
            pager.setScrollable(scrollable);
        }

        public CardPage setPager(HoriScroll.Scroller pager) {
            this.pager = pager;
            return this;
        }
    }

    public static class HoriBody extends ViewBase {
        EventModule.GameEvent event;
        /**
         * Rebuilt by bind; animatePages pairs page i with pagers.get(i), so there can be no more
         * pages than the six scrollers.
         */
        ArrayList<HoriScroll.Scroller> pagers = new ArrayList<>();
        BodyAnimFactory.BodyAnim bodyAnim;
        BodyAnimFactory.BodyAnim transition;
        IndexListener listener;
        ArrayList<CardPage> pages = new ArrayList<CardPage>();
        /**
         * 240 converted to pixels through DisplayUtil, passed as the first argument of every
         * pager's configure call.
         */
        int maxWidth;

        private HoriBody(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_hori);
            // bodyAnim drives groBodyHori and transition drives groHori; both start on Start and
            // stop on EndClear or EndFail.
            bodyAnim = BodyAnimFactory.create(context, parent, R.id.groBodyHori);
            transition = BodyAnimFactory.create(context, parent, R.id.groHori);
            maxWidth = DisplayUtil.get(context).toPixels(240);
        }

        public interface IndexListener {
            void onIndexSelected(int viewIndex);
        }

        private void notifyListener(int offset) {
            if (listener != null) {
                listener.onIndexSelected(offset);
            }
        }

        public HoriBody bind(EventModule.GameEvent ev, IndexListener listener) {
            this.listener = listener;
            this.event = ev;
            // Clearing first makes a repeated bind replace the scrollers instead of appending a
            // second set of six.
            pagers.clear();
            for (int i = 0; i < 6; i++) {
                // Scroller i uses the ids named groHorizon plus i and groHoriLinear plus i,
                // resolved by name at runtime, so the layout must define all six pairs.
                pagers.add(HoriScroll.create(context, root, ResourceUtil.get(context).idOf("groHorizon" + i), ResourceUtil.get(context).idOf("groHoriLinear" + i), R.layout.game_body_hori_adapt)
                        .build());
            }
            return this;
        }

        // Pages are locked on every event and only unlocked again for user input.
        @RequiresApi(api = 23)
        public HoriBody update(final EventModule.GameEvent ev) {
            // Stored so the selection callbacks set up in animatePages see the latest state when
            // they fire.
            event = ev;

            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).setScrollable(false);
            }

            // Create only locks the pages and changes nothing else.
            if (ev.isState(GameState.Create)) {
                return this;
            } else if (ev.isState(GameState.Start)) {
                animatePages();
                // The event is refreshed only once the body animation reports it is done.
                bodyAnim.setListener(new BodyAnimFactory.BodyAnim.Listener() {
                    @Override
                    public void onDone(int actId) {
                        ev.refresh();
                        for (int i = 0; i < pages.size(); i++) {
                        }

                    }
                }).start();
                // The transition animation starts alongside, without a listener of its own.
                transition.start();
                return this;
            } else if (ev.isState(GameState.UserInput)) {
                animatePages();
                // Unlocked after animatePages has swapped in freshly prepared pagers, so the new
                // scrollers are the ones made scrollable.
                for (int i = 0; i < pages.size(); i++) {
                    pages.get(i).setScrollable(true);
                }
                return this;
            } else if (ev.isState(GameState.GameHint)) {
                // The dialog text is the event info's value; whichever answer is chosen, the event
                // is refreshed.
                ConfirmDialogs.builder(context).setListener(new ConfirmDialogs.ConfirmDialogBuilder.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        ev.refresh();
                    }
                }).showYesNoDialog(ev.getInfo().getValue());
                return this;
            } else if (ev.isState(GameState.EndClear, GameState.EndFail)) {
                // Both animations stop at either ending, and the pages stay locked.
                bodyAnim.stop();
                transition.stop();
                return this;
            } else {
                return this;
            }
        }

        @RequiresApi(api = 23)
        public void animatePages() {
            for (int i = 0; i < pages.size(); i++) {
                final int index = i;
                // prepare() is called on every pass and its result replaces the page's pager, so
                // getIndex and setScrollable then act on the newly prepared scroller.
                HoriScroll.Scroller pager = pages.get(index).setPager(pagers.get(index).prepare())
                        .getPager();
                // The page count is the page's card count; 0.2 is passed through unchanged.
                pager.configure(maxWidth, pages.get(index).getCount(), 0.2, new HoriScroll.Scroller.PageListener() {
                    @Override
                    public void onPageSelected(int pageIndex) {
                        // Every page change reports 0 to the IndexListener, whatever pageIndex is.
                        notifyListener(0);
                    }

                    @Override
                    public void onSelectionChanged(ArrayList<Integer> indexes) {
                        // The select sound plays only during UserInput and is given the number of
                        // selected indexes; selections in any other state stay silent.
                        if (event != null && event.isState(GameState.UserInput)) {
                            SoundManager.getInstance(context).playSelect(indexes.size());
                        }
                    }
                })
                        .setItems(pages.get(index).getCards(), new HoriScroll.Scroller.ItemBinder() {
                            @Override
                            public LinearLayout bindItem(ArrayList list, int cardIndex, LinearLayout view) {
                                ViewUtil.ViewNode node = ViewUtil.findById(context, view, R.id.groHoriMain)
                                        .setImageResource(pages.get(index).getIconRes(context, cardIndex));
                                // Text is set only when the label is non-empty, so an empty label
                                // leaves the node's existing text untouched.
                                if (StringUtil.isNotEmpty(pages.get(index)
                                        .getLabel(cardIndex))) {
                                    node.setText(pages.get(index)
                                            .getLabel(cardIndex));
                                }

                                // Links the card to this node so the card can work with the view
                                // it is shown in.
                                pages.get(index)
                                        .getCards()
                                        .get(cardIndex).attach(node);
                                return view;
                            }

                            @Override
                            public LinearLayout bindLayout(LinearLayout view) {
                                return view;
                            }
                        });
            }
        }
    }
}
