/*
 * Builds a dialog that sells one hint item for gold and reports the result through an integer
 * choice code. A caller creates it, calls bindItem to set the item and fill the views, and may
 * call setListener. The buy button spends gold through GoldManager and credits the item through
 * HintManager. If spending fails, it closes this dialog and opens the shop dialog, crediting the
 * item once the shop reports choice 1. Every exit goes through notifyChoice, with codes 0 close, 1
 * item delivered, 8 header button, 9 cancel, and any other code the shop passes on.
 */
package com.solvetro.act;

import android.content.Context;

import com.base.cont.GameConfig;
import com.base.main.ShopDialogFactory;
import com.comm.init.ThemeProvider;
import com.comm.init.ThemeProvider.Theme;
import com.comm.init.ViewStyler;
import com.comm.view.DialogBase;
import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;
import com.favor.sound.SoundManager;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.LogUtil;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class GoldDialogFactory {

    private GoldDialogFactory() {
    }

    public static GoldDialog create(Context context) {
        return new GoldDialog(context);
    }

    public static class GoldDialog extends DialogBase {

        public interface Listener {
            void onChoice(int choice);
        }

        /**
         * May stay null; notifyChoice checks for it before calling.
         */
        Listener listener;
        /**
         * Set only by bindItem; the buy and long-press handlers read it, so bindItem must run
         * before either of them fires.
         */
        HintManager.HintItem item;
        ViewNode itemView;
        ViewNode buyView;

        private GoldDialog(final Context context) {
            super(context, R.layout.game_bar_gold_dit, 0);
            initBar();

            Theme theme = ThemeProvider.get(context);

            headerButton.setOnClick(new ViewNode.ClickCallback() {

                @Override
                public void onClick() {
                    notifyChoice(8, true);
                }
            });

            closeButton.setOnClick(new ViewNode.ClickCallback() {

                @Override
                public void onClick() {
                    notifyChoice(0, true);
                }
            });

            // Only the second button is used for buying, so the first one is hidden.
            firstButton.hide();

            itemView = ViewUtil.findById(context, rootView,
                    R.id.groItem)
                    .setTextColor(theme.getCurrentColor("theme_bodyContent"))
                    .setSubTextColor(theme.getCurrentColor("theme_bodyContent"));
            buyView = ViewUtil.findById(context, rootView,
                    R.id.groBuy)
                    .setTextColor(theme.getCurrentColor("theme_bodyContent"))
                    .setSubTextColor(theme.getCurrentColor("theme_bodyContent"));

            secondButton.setOnClick(new ViewNode.ClickCallback() {

                @Override
                public void onClick() {
                    SoundManager.getInstance(context).playClick();

                    // In the true branch the bound item's count is added to its hint's store, e.g.
                    // a pack of 3 adds 3, and the dialog reports choice 1.
                    if (GoldManager.getInstance(context)
                            .spendGold(item.getCost())) {

                        HintManager.getStore(context)
                                .addItemCount(
                                        item.getHintId(),
                                        item.getCount());
                        notifyChoice(1,
                                true);
                    } else {

                        // This dialog closes before the shop opens; the shop callback still
                        // reads item and listener from it.
                        dismiss();

                        // Not enough gold: open the shop and deliver the item if it reports success.
                        ShopDialogFactory
                                .create(context)
                                .setListener(new ShopDialogFactory.ShopDialog.Listener() {

                                    @Override
                                    public void onClick(int choice) {

                                        // Shop choice 1 counts as a completed purchase and credits
                                        // the bound item. Any other shop choice is forwarded
                                        // unchanged to this dialog's listener.
                                        if (choice == 1) {
                                            HintManager.getStore(
                                                    context)
                                                    .addItemCount(
                                                            item.getHintId(),
                                                            item.getCount());
                                            notifyChoice(
                                                    1,
                                                    true);
                                        } else {
                                            notifyChoice(choice, true);
                                        }
                                    }

                                }).prepare().show();
                    }
                }
            }).setOnLongClick(new ViewNode.ConsumeCallback() {

                @Override
                public boolean onLongClick() {
                    // Debug-only shortcut that adds 30 of the bound hint without spending gold.
                    // Outside debug the long press changes nothing, yet true is returned either
                    // way.
                    if (GameConfig.debug) {
                        HintManager.getStore(context)
                                .addItemCount(item.getHintId(), 30);
                        LogUtil.make(context, "ok: plus 30")
                                .show();
                        notifyChoice(1,
                                true);
                    }
                    return true;
                }
            });

            // Registers the title, both info rows and the buy button with ViewStyler.
            ViewStyler.getInstance(context).apply(titleView)
                    .apply(itemView).apply(buyView).apply(secondButton);

        }

        /**
         * Plays a click, informs the listener if one is set, then dismisses only when autoDismiss
         * is true.
         */
        private void notifyChoice(int choice, boolean autoDismiss) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) {
                listener.onChoice(choice);
            }
            if (autoDismiss) {
                dismiss();
            }
        }

        @Override
        public void onCancel() {
            // Cancel reports code 9 and passes false, so cancel does not call dismiss itself.
            notifyChoice(9, false);
        }

        public GoldDialog setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Stores the item and fills the views: icon, title and count as sub text (count 5 shows
         * "5"), then the cost label with the gold icon, the prompt text and the buy label. Returns
         * this for chaining.
         */
        public GoldDialog bindItem(HintManager.HintItem item) {
            this.item = item;

            titleView.setText("Buy Item");
            itemView.setImageResource(item.getIconRes())
                    .setText(item.getTitle())
                    .setSubText("" + item.getCount());
            buyView.setSubText(item.getCostLabel()).setImageResource(
                    R.drawable.game_end_gold_mid).setText(
                    ResourceUtil.getString(context,
                            R.string.mcu_do_you_want_to_buy));
            secondButton.setText(ResourceUtil.getString(context,
                    R.string.mcu_buy));
            return this;
        }

    }
}
