/*
 * Holds the state of a word puzzle's pages and shows them in a swipeable pager with numbered
 * indicators, arrow buttons and hint controls. PageData keeps one answer word, the positions of
 * its blank letters and the letters typed into them, and its cell getters decide the text, color
 * and background of each letter cell. PagerView builds the pager from its layout, and
 * populatePages hands the pages list to an item binder that redraws every cell and hint button
 * from that PageData. Hint taps and dialogs change PageData or spend hints and then call
 * event.refresh(). Page changes recolor the indicators and report the new index to the bound
 * listener.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.solvetro.score.HintManager;
import com.solvetro.score.HintUser;
import com.solvetro.score.ProgressTracker;
import com.zalvitia.scroll.ScrollDialog;
import com.zalvitia.yesno.YesNoDialog;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.ctil.CharSequenceUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.AdapterUtil;
import com.lib.with.vtil.PagerUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class GamePager
{
    private GamePager()
    { }

    /**
     * One puzzle page: the answer, which letter positions are blank, the player's letter for each
     * blank, three hint texts, a meaning, and flags for solved, revealed and used hints.
     */
    public static class PageData
    {
        ArrayList<ViewUtil.ViewNode> cellViews = new ArrayList<>();
        /**
         * inputs.get(i) holds the letter typed into the blank at answer position
         * blankIndexes.get(i), so this list stays parallel to blankIndexes and an empty string
         * means nothing typed.
         */
        ArrayList<String> inputs = new ArrayList<>();

        public PageData(String answer
            , ArrayList<Integer> blankIndexes
            , String hint1Text
            , String hint2Text
            , String hint3Text
            , String meaning)
        {
            this.answer = answer;
            this.blankIndexes = blankIndexes;
            this.hint1Text = hint1Text;
            this.hint2Text = hint2Text;
            this.hint3Text = hint3Text;
            this.meaning = meaning;

            for(int i = 0; i < blankIndexes.size(); i++)
                inputs.add("");

            // There is one view slot per answer letter, and each stays null until bindItem calls
            // setCell for it.
            for(int i = 0; i < answer.length(); i++)
                cellViews.add(null);
        }

        boolean solved;
        boolean revealed;
        boolean hint1Used;
        boolean hint2Used;
        String answer;
        ArrayList<Integer> blankIndexes;
        String hint1Text;
        String hint2Text;
        String hint3Text;
        String meaning;

        /**
         * Returns the view of the blank that the last typed letter went into: with input "ab" and
         * blankIndexes [1, 3], length 2 picks blankIndexes.get(1) = 3, so cellViews.get(3). The
         * input must be non-empty and no longer than the blank count, and the result is null until
         * bindItem has registered that cell.
         */
        public ViewUtil.ViewNode cellAt(String input)
        {
            return cellViews.get(blankIndexes.get(input.length() - 1));
        }

        /**
         * Joins the typed letters in blank order, and empty slots add nothing, so inputs ["a", "",
         * "c"] give "ac".
         */
        public String getInput()
        {
            String input = "";
            for(int i = 0; i < inputs.size(); i++)
                input += inputs.get(i);

            return input;
        }

        public String getHint1Text()
        {
            return hint1Text;
        }
        public String getHint2Text()
        {
            return hint2Text;
        }
        public String getHint3Text()
        {
            return hint3Text;
        }
        public ArrayList<Integer> getBlankIndexes()
        {
            return blankIndexes;
        }
        public String getMeaning()
        {
            return meaning;
        }

        /**
         * A solved page draws every cell with the filled background; otherwise only positions
         * listed in blankIndexes get the empty-cell background.
         */
        public int getCellDrawable(int cellIndex)
        {
            if(solved)
            {
                return R.drawable.game_grid_sol;
            }

            for(int i = 0; i < blankIndexes.size(); i++)
                if(cellIndex == blankIndexes.get(i))
                    return R.drawable.game_grid_empty;

            return R.drawable.game_grid_sol;
        }

        /**
         * A blank position shows whatever was typed there, possibly "", and any other position
         * shows the answer's own letter. Example: answer "apple", blanks [1, 2], inputs ["p", ""]
         * give a, p, "", l, e.
         */
        public String getCellText(int cellIndex)
        {
            for(int i = 0; i < blankIndexes.size(); i++)
                if(cellIndex == blankIndexes.get(i))
                    return inputs.get(i);

            return CharSequenceUtil.of(answer).letterAt(cellIndex);
        }

        /**
         * Mirrors getCellDrawable: blanks use white text until the page is solved, fixed letters
         * use the dark yellow color.
         */
        public int getCellColor(int cellIndex)
        {
            if(solved)
                return R.color.this_yel_dark;

            for(int i = 0; i < blankIndexes.size(); i++)
                if(cellIndex == blankIndexes.get(i))
                    return R.color.this_white;

            return R.color.this_yel_dark;
        }

        public String getAnswer()
        {
            return answer;
        }
        public boolean isHint1Used()
        {
            return hint1Used;
        }
        public boolean isHint2Used()
        {
            return hint2Used;
        }
        public boolean isRevealed()
        {
            return revealed;
        }
        public boolean isSolved()
        {
            return solved;
        }

        /**
         * index must be below the answer length, since the constructor sized cellViews to it;
         * returns this so calls can be chained.
         */
        public PageData setCell(int index, ViewUtil.ViewNode cell)
        {
            cellViews.set(index, cell);
            return this;
        }

        // Fills the blank cells with the typed letters and marks the page solved when the word matches
        public boolean checkAnswer(String word)
        {
            // Clearing first means a shorter word leaves no letters from an earlier attempt in the
            // later blanks.
            for(int i = 0; i < inputs.size(); i++)
                inputs.set(i, "");

            // Letters past the number of blanks are dropped: with two blanks, "xyz" fills only "x"
            // and "y".
            for(int i = 0; i < word.length(); i++)
                if(i < inputs.size())
                    inputs.set(i, CharSequenceUtil.of(word).letterAt(i));
            String filled = "";

            // Rebuilds the whole word from the cells, fixed letters included, so the typed letters
            // are checked at their real positions. Example: answer "apple", blanks [1, 2], word
            // "pp" rebuilds "apple" and solves the page.
            for(int i = 0; i < answer.length(); i++)
            {
                filled += getCellText(i);
            }

            // Only a full match sets solved; a miss does not clear solved and leaves the typed
            // letters in inputs.
            if(StringUtil.isSame(answer, filled))
            {
                this.setSolved(true);
                return true;
            }

            return false;
        }

        public void setHint1Used(boolean hint1Used)
        {
            this.hint1Used = hint1Used;
        }

        public void setHint2Used(boolean hint2Used)
        {
            this.hint2Used = hint2Used;
        }

        public void setRevealed(boolean revealed)
        {
            this.revealed = revealed;
        }

        public void setSolved(boolean solved)
        {
            this.solved = solved;
        }
    }

    public static PagerView create(Context context, ViewGroup group)
    {
        return new PagerView(context, group);
    }
    /**
     * View wrapper for the game body pager layout, owning the pager, the page indicators, the left
     * and right arrows and a body animation. pages is the list handed to the adapter in
     * populatePages.
     */
    public static class PagerView extends ViewBase
    {
        PagerUtil.Pager pager;
        com.comm.anim.BodyAnimFactory.BodyAnim anim;
        /**
         * Indexed by page position in updateIndicators and bind, and only ten are created, so the
         * page count has to stay at ten or fewer.
         */
        ArrayList<ViewUtil.ViewNode> indicators = new ArrayList<>();
        EventModule.GameEvent event;
        ViewUtil.ViewNode leftButton;
        ViewUtil.ViewNode rightButton;
        public interface PageIndexListener
        {
            void onIndexChanged(int index);
        }
        /**
         * May be null; notifyPageSelected checks it before each call.
         */
        PageIndexListener listener;
        ArrayList<PageData> pages = new ArrayList<>();

        private PagerView(Context context, ViewGroup group)
        {
            super(context, group, R.layout.game_body_pager);
            pager = PagerUtil.create(context, group, R.id.viewPager, R.layout.game_body_pager_adapt);

            // Looks up the views named groPagerIndi0 to groPagerIndi9, labels them 1 to 10 and
            // hides them until bind shows one per page.
            for(int i = 0; i < 10; i++)
            {
                indicators.add(ViewUtil.findByName(context, group, "groPagerIndi"+i).setText(""+(i+1)).hide());
            }

            anim = com.comm.anim.BodyAnimFactory.create(context, group, R.id.groPagerAnim);

            // Both arrows start hidden; updateIndicators shows them according to the current page.
            leftButton = ViewUtil.findById(context, group, R.id.groPagerLeft)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override public void onClick() { pager.prev(); }
                }).hide();

            rightButton = ViewUtil.findById(context, group, R.id.groPagerRight)
                .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                    @Override public void onClick() { pager.next(); }
                }).hide();

            // On every page change the indicators and arrows are redrawn before the listener hears
            // the new index.
            pager.setPageChangeListener(new PagerUtil.Pager.PageChangeListener() {
                @Override
                public void onPageChanged(int i)
                {
                    updateIndicators();
                    notifyPageSelected(i);
                }
            });
        }

        private void notifyPageSelected(int i)
        {
            // Reads the field once into a local so the null check and the call use the same
            // listener.
            PageIndexListener current = listener;
            if(current != null)
                current.onIndexChanged(i);
        }

        /**
         * Runs when the start animation reports it is done; res is not used. It refreshes the
         * event it was given and redraws the indicators.
         */
        private void onAnimationDone(EventModule.GameEvent event, int res)
        {
            event.refresh();
            updateIndicators();
        }

        /**
         * Shows both arrows, then hides the left one on the first page and the right one on the
         * last, so with a single page both stay hidden. Solved pages get the solved indicator
         * backgrounds, other pages an empty background, and the current page takes the "now"
         * variant in both cases.
         */
        private void updateIndicators()
        {
            int currentIndex = this.pager.getCurrent();

            leftButton.show();
            rightButton.show();

            if(currentIndex == 0)
                leftButton.hide();

            if(currentIndex == this.pages.size() - 1)
                rightButton.hide();

            for(int i = 0 ; i < pages.size(); i++)
            {
                if(pages.get(i).isSolved())
                    indicators.get(i).setBackgroundRes(i == currentIndex ? R.drawable.game_indi_sol_now : R.drawable.game_indi_sol);
                else
                    indicators.get(i).setBackgroundRes(i == currentIndex ? R.drawable.game_indi_now : R.drawable.empty);
            }
        }

        /**
         * Stores the event and listener that later callbacks use, prepares the pager and shows one
         * indicator per entry in pages, so the shown count follows the size of pages at the time
         * of the call.
         */
        public PagerView bind(EventModule.GameEvent event, PageIndexListener listener)
        {
            this.listener = listener;
            this.event = event;
            pager.prepare();

            for(int i = 0; i < pages.size(); i++)
            {
                indicators.get(i).show();
            }
            return this;
        }

        public void next()
        {
            this.pager.next();
        }

        /**
         * Starts the body animation in the Start state and stops it in either end state; Create
         * and UserInput change nothing here. Every state then rebuilds the pages, so each update
         * redraws every cell and hint from PageData.
         */
        public PagerView update(EventModule.GameEvent event)
        {
            this.event = event;

            if(event.isState(GameState.Create)) {}
            else if(event.isState(GameState.Start))
            {
                // The lambda captures this event, so the end of the animation refreshes the event
                // that started it even if a later update stores a newer one.
                anim.setListener((res) -> onAnimationDone(event, res)).start();
            }
            else if(event.isState(GameState.UserInput)) {}
            else if(event.isState(GameState.EndClear, GameState.EndFail))
            {
                anim.stop();
            }

            populatePages();
            return this;
        }

        /**
         * Clears the pager and gives it the pages list with a binder that builds each page from
         * its PageData. Callbacks inside the binder read the event field when they fire, not when
         * the page was bound.
         */
        public void populatePages()
        {
            pager.clear();
            pager.setItems(pages, new AdapterUtil.Adapter.ItemBinder()
            {
                // Spends hint item 4 through HintUser, and the meaning dialog opens only after the
                // payment callback reports 0.
                private void askMeaningCost(int index)
                {
                    HintUser.create(context).useHint(4, (payResult) -> onScrollDialog(index, payResult));
                }

                private void onScrollDialog(int index, int dialogResult)
                {
                    // Any result other than 0 ends here, so no dialog opens.
                    if(dialogResult != 0)
                        return;

                    ScrollDialog.with(context)
                    .setListener((scrollDialogResult) -> onScrollDone(scrollDialogResult))
                    .setContent("뜻 풀이", pages.get(index).getMeaning())
                    .show();
                }

                // The scroll dialog's result is ignored; closing it refreshes the event.
                private void onScrollDone(int result)
                {
                    event.refresh();
                }

                // Same flow as the meaning hint but spends item 3 and then shows the answer in a
                // single-button dialog at the bottom of the screen.
                private void askWordCost(int index)
                {
                    HintUser.create(context).useHint(3,(payResult) -> onYesNoResult(index, payResult));
                }

                private void onYesNoResult(int index, int dialogResult)
                {
                    if(dialogResult != 0)
                        return;

                    YesNoDialog.with(context)
                    .setListener((yesNoDialogResult) -> onYesNoConfirm(yesNoDialogResult))
                    .singleButton()
                    .setGravity(Gravity.BOTTOM)
                    .setContent("정답", pages.get(index).getAnswer(), "확인")
                    .show();
                }

                // The confirm result is ignored; closing the answer dialog refreshes the event.
                private void onYesNoConfirm(int result)
                {
                    event.refresh();
                }

                // Redraws one page: its letter cells, the two one-time text hints and the two paid
                // hint buttons.
                @Override
                public void bindItem(View v, ArrayList list, int index)
                {
                    ViewUtil.findById(context, v, R.id.groMain);

                    ArrayList<ViewUtil.ViewNode> cells = new ArrayList<>();

                    // Only five grid cells exist; all are hidden first and only as many as the
                    // answer has letters are shown again, so a three-letter answer leaves the last
                    // two hidden and answers fit at most five letters.
                    for(int i = 0; i < 5; i++)
                        cells.add(ViewUtil.findByName(context, v, "groGrid5"+i).hide());

                    String answer = pages.get(index).getAnswer();
                    for(int cellIndex = 0; cellIndex < answer.length(); cellIndex++)
                    {
                        cells.get(cellIndex)
                                .show()
                                .setText(pages.get(index).getCellText(cellIndex))
                                .setTextColorRes(pages.get(index).getCellColor(cellIndex))
                                .setBackgroundRes(pages.get(index).getCellDrawable(cellIndex));

                        // Registers each bound view with PageData so cellAt can reach it; every
                        // rebind replaces the stored views.
                        pages.get(index).setCell(cellIndex, cells.get(cellIndex));
                    }

                    // Each text hint opens once: the first tap plays a sound, advances the
                    // progress tracker, marks the hint used and refreshes the event, and later
                    // taps do nothing.
                    ViewUtil.ViewNode hint1 = ViewUtil.findById(context, v, R.id.groPagerHint1)
                        .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                            @Override
                            public void onClick()
                            {
                                if(!pages.get(index).isHint1Used())
                                {
                                    SoundManager.getInstance(context).playEffect();
                                    ProgressTracker.getTracker(context).advance();
                                    pages.get(index).setHint1Used(true);
                                    event.refresh();
                                }
                            }
                        });

                    // A used hint shows its text with the open image, and an unused one shows its
                    // cost label.
                    if(pages.get(index).isHint1Used())
                        hint1.setText(pages.get(index).getHint1Text()).setImageResource(R.drawable.game_hint_bot_open);
                    else
                        hint1.setText("Score: -10").setImageResource(R.drawable.game_hint_bot);

                    // Same one-time opening as the first hint, tracked with hint2Used.
                    ViewUtil.ViewNode hint2 = ViewUtil.findById(context, v, R.id.groPagerHint2)
                        .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                            @Override
                            public void onClick()
                            {
                                if(!pages.get(index).isHint2Used())
                                {
                                    SoundManager.getInstance(context).playEffect();
                                    ProgressTracker.getTracker(context).advance();
                                    pages.get(index).setHint2Used(true);
                                    event.refresh();
                                }
                            }
                        });

                    if(pages.get(index).isHint2Used())
                        hint2.setText(pages.get(index).getHint2Text()).setImageResource(R.drawable.game_hint_bot_open);
                    else
                        hint2.setText("Score: -10").setImageResource(R.drawable.game_hint_bot);

                    // The meaning and answer buttons show the count labels of store items 4 and 3,
                    // the same ids their taps spend through HintUser.
                    ViewUtil.findById(context, v, R.id.groHintMean)
                            .setOnClick(() -> askMeaningCost(index))
                            .setText("뜻 보기")
                            .setSubText(HintManager.getStore(context).findItem(4).getCountLabel())
                            .setBackgroundRes(R.drawable.game_bar_hint_b);

                    ViewUtil.findById(context, v, R.id.groHintWord)
                            .setOnClick(() -> askWordCost(index))
                            .setText("정답 보기")
                            .setSubText(HintManager.getStore(context).findItem(3).getCountLabel())
                            .setBackgroundRes(R.drawable.game_bar_hint_b);

                }
            });
        }
    }
}
