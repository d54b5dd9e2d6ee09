/*
 * Animates six word slots on the right side in an endless loop. The constructor looks up groRight0
 * to groRight5, hides them and keeps the shared EventCenter info. refreshCells resets that info
 * and starts pulseCell on each slot. pulseCell plays a frame animation picked at random from
 * wordBadges, waits a random delay, runs a move toward the pulse value and calls itself again when
 * the move ends, so each slot cycles on its own timer.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventCenter;
import com.lib.fram.anim.MoveAnimation;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Delay;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class WordPanelFactory {
    private WordPanelFactory() {
    }

    public static WordPanelView create(Context host, ViewGroup scope) {
        return new WordPanelView(host, scope);
    }

    public static class WordPanelView extends ViewBase {
        /**
         * Number of slots, used both for the lookups in the constructor and for the loop in
         * refreshCells.
         */
        private static final int slotCount = 6;

        ArrayList<ViewUtil.ViewNode> wordCells;
        ArrayList<FrameAnimation.Builder> wordBadges = new ArrayList<>();
        /**
         * Shared EventCenter info, read for the pulse value each time a move starts.
         */
        EventCenter.EventInfo state;

        private WordPanelView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_body_right);
            wordCells = new ArrayList<>();
            this.state = EventCenter.get(context);
            for(int i = 0; i < slotCount; i++) {
                wordCells.add(
                    ViewUtil.findByName(context, parent, "groRight" + i)
                    .hide()
                );
            }
        }

        // Plays a random frame animation on the cell, then after a random delay
        // runs a move animation whose end starts the cycle again.
        final void pulseCell(final ViewUtil.ViewNode cell) {
            wordBadges.get(RandomUtil.getInstance().nextInt(wordBadges.size()))
                .playOn(cell.getView());

            Delay
                .after(RandomUtil.getInstance().nextDouble(0.0, 6.0))
                .then(new Delay.DelayTask.DelayCallback() {
                    @Override
                    public void onDelay() {
                        cell.animate(
                            MoveAnimation.create()
                                .toValue(state.getPulseValue())
                                .withPeriod(800, 50),
                            new ViewUtil.ViewNode.AnimationEndCallback() {
                                @Override
                                public boolean onEnd() {
                                    // The next cycle is started from inside this end callback, so
                                    // a slot keeps pulsing for as long as its moves keep ending.
                                    pulseCell(cell);
                                    return false;
                                }
                            }
                        );
                    }
                });
        }

        public void refreshCells() {
            // The reset runs before any slot starts, so every move reads its pulse value after the
            // reset.
            EventCenter.get(context).reset();
            // Each call starts a new loop on every slot, alongside any loops already running.
            for(int i = 0; i < slotCount; i++) {
                pulseCell(wordCells.get(i));
            }
        }
    }
}
