/*
 * Keeps six drop cells falling over and over. dropAll resets the shared EventCenter and starts
 * every cell. dropCell applies a randomly chosen effect and schedules a DropCallback after a
 * random delay; that callback animates the cell, and DropEndCallback then calls dropCell again for
 * the same cell, so each cell loops on its own timing.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventCenter;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Delay;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewEffect;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class DropBodyFactory {
    private DropBodyFactory() {
    }

    public static DropBody create(Context ctx, ViewGroup parent) {
        return new DropBody(ctx, parent);
    }

    public static class DropBody extends ViewBase {
        ArrayList<ViewUtil.ViewNode> cells = new ArrayList<ViewUtil.ViewNode>();
        EventCenter.EventInfo eventManager;
        ArrayList<ViewEffect.Effect> effects = new ArrayList<ViewEffect
                .Effect>();
        /**
         * Upper bound for the random wait before each drop, in whatever unit Delay.after takes;
         * each wait is drawn between 0 and this value.
         */
        private static final int MAX_DELAY = 10;

        private DropBody(Context ctx, ViewGroup parent) {
            super(ctx, parent, R.layout.game_body_drop);
            eventManager = EventCenter.get(ctx);
            // Cell i is found by the name groDrop plus i, so the layout must contain groDrop0
            // through groDrop5.
            for (int i = 0; i < 6; i++) {
                cells.add(ViewUtil.findByName(ctx, parent, "groDrop" + i).setup());
            }
        }

        // Applies a random effect to the cell and schedules its drop after a random delay.
        final void dropCell(final ViewUtil.ViewNode cell) {
            ViewEffect.Effect effect = effects.get(RandomUtil.getInstance().nextInt(effects.size()));
            effect.applyTo(cell);

            Delay.after(RandomUtil.getInstance().nextDouble(0.0, MAX_DELAY))
                    .then(new DropCallback(this, cell));
        }

        public void dropAll() {
            EventCenter.get(context).reset();
            for (int i = 0; i < 6; i++) {
                dropCell(cells.get(i));
            }
        }
    }

}
