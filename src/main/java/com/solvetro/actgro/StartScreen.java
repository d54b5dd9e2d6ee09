/*
 * Wraps the game body layout as a start screen whose start button reports a level through a
 * listener. The shown tap handler passes level 0, and a tap before setListener does nothing.
 * bindEvents takes a game event but changes nothing and returns the same view for chaining.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventModule;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class StartScreen
{
    private StartScreen()
    { }

    public static StartView create(Context context, ViewGroup group)
    {
        return new StartView(context, group);
    }
    public static class StartView extends ViewBase
    {
        StartClickListener listener;
        ViewUtil.ViewNode startButton;
        ArrayList<ViewUtil.ViewNode> cells = new ArrayList<>();

        public interface StartClickListener
        {
            void onStartClicked(int level);
        }

        private StartView(Context context, ViewGroup group)
        {
            super(context, group, R.layout.game_body);
            startButton = ViewUtil.findById(context, group, R.id.groStart)
                .setOnClick(() -> notifyStart(0));
        }

        /**
         * Copies the listener into a local so the null check and the call see the same object.
         */
        private void notifyStart(int level)
        {
            StartClickListener current = this.listener;
            if(current != null)
                current.onStartClicked(level);
        }

        public StartView setListener(StartClickListener listener)
        {
            this.listener = listener;
            return this;
        }

        public StartView bindEvents(EventModule.GameEvent event)
        {
            return this;
        }
    }
}
