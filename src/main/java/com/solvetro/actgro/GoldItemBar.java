/*
 * Shows a bar of four gold-priced item buttons and reports which item the player used. Each button
 * passes a fixed type code (1 to 4) and its price from the class constants to useItem, which
 * charges gold through GoldManager. If the charge is refused, useItem falls back to a reward
 * dialog. A granted use flows through notifyUse and dispatchUse to the listener, if one is set.
 * bindEvent ties the bar's bounce animation to the game state.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.main.RewardDialog;
import com.comm.anim.BounceAnim;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.GoldManager;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.lib.view.views.ViewBase;
import com.mcu.game.puzzle.sudoku.free.R;

public class GoldItemBar
{
                            static public GoldItemView create(final Context context, final ViewGroup parentView)
                                                                        { return new GoldItemView(context, parentView); }
    private GoldItemBar() {}
    static public class GoldItemView extends ViewBase
    {
        ItemListener listener;
        GameEvent event;

        private GoldItemView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_golditem);
            // The bounce animation targets the item group view; it is started and stopped only by
            // bindEvent.
            this.anim = BounceAnim.create(context, parentView, R.id.groBotItem);
            // Button type codes are 1 for back, 2 for ver, 3 for one and 4 for word. Each button's
            // sub-text shows its price.
            this.backButton = ViewUtil.findById(context, parentView, R.id.groBotBack)
                                     .setOnClick(new ViewNode.ClickCallback()
                                              { @Override public void onClick() { GoldItemView.this.useItem(1, GoldItemBar.backCost); } })
                                     .setSubText(backCost + "");
            this.verButton = ViewUtil.findById(context, parentView, R.id.groItemVer)
                                    .setOnClick(new ViewNode.ClickCallback()
                                              { @Override public void onClick() { GoldItemView.this.useItem(2, GoldItemBar.verCost); } })
                                    .setSubText(verCost + "");
            this.oneButton = ViewUtil.findById(context, parentView, R.id.groItemOne)
                                    .setOnClick(new ViewNode.ClickCallback()
                                              { @Override public void onClick() { GoldItemView.this.useItem(3, GoldItemBar.oneCost); } })
                                    .setSubText(oneCost + "");
            this.wordButton = ViewUtil.findById(context, parentView, R.id.groItemWord)
                                    .setOnClick(new ViewNode.ClickCallback()
                                              { @Override public void onClick() { GoldItemView.this.useItem(4, GoldItemBar.wordCost); } })
                                    .setSubText(wordCost + "");
            ViewStyler.getInstance(context).apply(this.backButton, this.verButton, this.oneButton, this.wordButton);
        }
        BounceAnim.Runner anim;
        ViewNode backButton, verButton, oneButton, wordButton;

        /**
         * Charges the cost first. If spendGold refuses, a reward dialog is offered, and only result
         * 1 grants the item. Any other result drops the request with no use reported.
         */
        private void useItem(final int type, final int cost)
        {
            if(GoldManager.getInstance(this.context).spendGold(cost)) { this.notifyUse(type); }
            else
            { RewardDialog.with(this.context)
                 .setListener(new RewardDialog.Builder.ResultListener() { @Override public void onResult(int result)
                 {
                    if(result == 1)
                    {
                        // After a successful reward, the cost is charged again. If gold is still
                        // short, the balance is set to 0 instead and the item is granted anyway.
                        // So with 25 gold and a cost of 40, a rewarded player who still holds
                        // under 40 ends at 0 gold and still gets the use.
                        if(GoldManager.getInstance(GoldItemView.this.context).spendGold(cost)) { }
                        else { GoldManager.getInstance(GoldItemView.this.context).setGold(0); }
                        GoldItemView.this.notifyUse(type);
                    }
                 } }).prepare().show();
            }
        }
        private void notifyUse(int type) { this.dispatchUse(type); }
        /**
         * Without a listener the use is dropped silently, though gold has already been spent.
         */
        private void dispatchUse(final int type) { if(this.listener != null) { this.listener.onItemUsed(type); } }

        public GoldItemView setListener(ItemListener listener) { this.listener = listener; return this; }
        /**
         * Starts the bounce on Start and stops it on either end state. The other states only
         * record the event.
         */
        public GoldItemView bindEvent(final GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create)) { }
            else if(event.isState(GameState.Start)) { this.anim.start(); }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.GameHint)) { }
            else if(event.isState(GameState.EndClear, GameState.EndFail)) { this.anim.stop(); }
            return this;
        }
        public interface ItemListener { void onItemUsed(int type); }
    }
    /**
     * Prices in gold: item 3 costs 20, item 4 costs 30, and items 2 and 1 cost 40 each.
     */
    static public final int oneCost = 20, wordCost = 30, verCost = 40, backCost = 40;
}
