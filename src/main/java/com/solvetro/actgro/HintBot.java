/*
 * Shows a hint bar with one hammer button that spends a hint through the bound game event.
 * bindEvent slides the bar in from the bottom when the game starts and out when it ends. On every
 * bind it also refreshes the button's count label from HintManager's stored item of type 3. The
 * constructor hides the bar, so it stays invisible until a Start event arrives.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.HintManager;
import com.solvetro.score.HintManager.HintItem;
import com.lib.fram.anim.HideAnim;
import com.lib.fram.anim.ShowAnim;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class HintBot
{
                            static public HintBotView create(final Context context, final ViewGroup parentView)
                                                                        { return new HintBotView(context, parentView); }
    private HintBot() {}
    static public class HintBotView extends ViewBase
    {
        private HintBotView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_hintbot);
            // The bar starts hidden; only the Start branch of bindEvent shows it.
            this.bar = ViewUtil.findById(context, parentView, R.id.groHintBot).hide();
            // Pressing calls event.useHint(), so bindEvent must have run first or event is null.
            this.hammerButton = ViewUtil.findById(context, parentView, R.id.groHammer)
                                        .setOnClick(new ViewNode.ClickCallback()
                                                  { @Override public void onClick() { HintBotView.this.event.useHint(); } })
                                        .setImageResource(R.drawable.empty)
                                        .setText("벽돌깨기");
        }
        HintListener listener;
        GameEvent event;
        ViewNode bar, hammerButton;

        private void notifyHint(int futureUse) { if(this.listener != null) { this.listener.onHint(futureUse); } }
        /**
         * Reads hint item type 3 from the store. Its label reads "x" plus the count when positive,
         * for example "x2", and "+" when the count is 0 or less. The code expects findItem to
         * return an item for this type.
         */
        private void refreshLabel()
        {
            final int hammerType = 3;
            HintItem hammer = HintManager.getStore(this.context).findItem(hammerType);
            if(hammer.getCount() > 0) { this.hammerButton.setSubText("x" + hammer.getCount()); }
            else { this.hammerButton.setSubText("+"); }
        }

        public HintBotView setListener(HintListener listener) { this.listener = listener; return this; }
        public HintBotView bindEvent(GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create)) { }
            else if(event.isState(GameState.Start)) { this.bar.animate(ShowAnim.slide().duration(EventCenter.get(HintBotView.this.context).getDuration()).fromBottom(100), () -> false); }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.GameHint)) { }
            else if(event.isState(GameState.EndClear, GameState.EndFail))
            {
                this.bar.animate(HideAnim.slide().inDuration(EventCenter.get(HintBotView.this.context).getDuration())
                                  .outDuration(EventCenter.get(HintBotView.this.context).getDuration())
                                  .toBottom(200, 100, 0)
                            , () -> { return false; });
            }
            // Runs after every state branch, so the count label is refreshed on each event, not
            // just at Start.
            this.refreshLabel();
            return this;
        }
        public interface HintListener { void onHint(int futureUse); }
    }
}
