/*
 * Shows a syllable label and reports played syllable values to a listener. bindListener must run
 * before playSound or the text animation can act. It stores the event and builds a TextAnim on the
 * label whose every step advances that event. playSound advances the same event directly, so both
 * paths share one event's progress.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.anim.TextAnim;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventCenter.EventInfo;
import com.solvetro.event.EventModule.GameEvent;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class SyllableBar
{
    private SyllableBar() {}
    static public SyllableBarView create(final Context context, final ViewGroup parentView)
                                                                        { return new SyllableBarView(context, parentView); }
    static public class SyllableBarView extends ViewBase
    {
        private SyllableBarView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_syll1);
            // Caches the EventCenter info for this context when the view is built.
            this.eventInfo = EventCenter.get(context);
            this.label = ViewUtil.findById(context, parentView, R.id.groSyllLabel);
        }
        ViewNode label;
        SyllableListener listener;
        GameEvent event;
        TextAnim.Player anim;
        EventInfo eventInfo;

        private void notifySyllable(int value) { if(this.listener != null) { this.listener.onSyllable(value); } }
        public SyllableBarView bindListener(GameEvent event, SyllableListener listener)
        {
            this.listener = listener;
            this.event = event;
            // Built here instead of in the constructor, because its step callback needs the event
            // that this method has just stored. Each animation step advances the event once.
            this.anim = TextAnim.of(this.label)
                         .setListener(new TextAnim.Player.Listener() { @Override public void onStep(int index)
                                                { SyllableBarView.this.event.advance(); } });
            return this;
        }
        /**
         * Only records the event; none of the state branches do further work.
         */
        public SyllableBarView bindEvent(GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create)) { }
            else if(event.isState(GameState.Start)) { }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.EndClear, GameState.EndFail)) { }
            return this;
        }
        /**
         * Plays the tap sound, then steps the event and tells the listener the value. Each call
         * moves the event forward by exactly one step.
         */
        public void playSound(int value)
        {
            SoundManager.getInstance(this.context).playTap();
            this.event.advance();
            notifySyllable(value);
        }
        public interface SyllableListener { void onSyllable(int value); }
    }
}
