/*
 * Shows a single tappable bar whose text is the current label from the shared EventCenter. Each
 * tap plays a click sound, advances the EventCenter and then rewrites the text with the label it
 * now reports. refresh re-reads the label without advancing, so the text can be resynced after the
 * EventCenter changes elsewhere.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.solvetro.event.EventCenter;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class BarBodyFactory {
    private BarBodyFactory() {
    }

    public static BarBody create(Context context, ViewGroup parent) {
        return new BarBody(context, parent);
    }

    public static class BarBody extends ViewBase {
        BarListener listener;
        ViewUtil.ViewNode barView;

        private BarBody(final Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_bar);
            // The click handler reads barView, which this same statement assigns; it only runs
            // after a tap, by which time the field is set.
            barView = ViewUtil.findById(context, parent, R.id.groSec)
                    .setOnClick(new ViewUtil.ViewNode.ClickCallback() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(context)
                                    .playClick();
                            // Advancing before reading the label makes the bar show the new state,
                            // not the one the user just tapped away from.
                            EventCenter.get(context)
                                    .advance();
                            barView.setText(EventCenter.get(context)
                                    .getLabel());
                        }
                    });
            ViewStyler.getInstance(context)
                    .apply(barView);
        }

        public interface BarListener {
            void onBarSelected(int offsetIndex);
        }

        private void notifyListener(int offset) {
            // The null check lets the bar work with no listener; calling setListener(null) clears
            // it again.
            if (listener != null) {
                listener.onBarSelected(offset);
            }
        }

        public BarBody setListener(BarListener listener) {
            this.listener = listener;
            return this;
        }

        public BarBody refresh() {
            barView.setText(EventCenter.get(context)
                    .getLabel());
            return this;
        }
    }
}
