/*
 * Runs the per-stage countdown and shows its seconds and short popup messages. startCountdown
 * derives the length in seconds from the stage and the tracker step and starts the Countdown
 * timer. Each tick shows the seconds. When the tick reports isMinute, the length shrinks by one
 * (never below 3), the event advances, and "Hurry Up!" pops up. After that popup and a delay, the
 * timer restarts. win and lose pause the timer and pop a message. After the message, win begins a
 * new countdown and lose fails the event. bindEvent must run before any tick, since the tick
 * handler uses the event.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ThemeProvider;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.ProgressTracker;
import com.favor.sound.SoundManager;
import com.lib.fram.anim.ShowAnim;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Countdown;
import com.lib.with.util.Delay;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class TimerPanel
{
                            static public TimerView create(final Context context, final ViewGroup parentView)
                                                                        { return new TimerView(context, parentView); }
    private TimerPanel() {}
    static public class TimerView extends ViewBase
    {
        private TimerView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_timer);
            this.timerLabel = ViewUtil.findById(context, parentView, R.id.groTimer)
                                       .setTextColor(ThemeProvider.get(context).getColor("theme_text", "b"));
            this.showLabel = ViewUtil.findById(context, parentView, R.id.groTimerShow)
                                     .setTextColor(ThemeProvider.get(context).getColor("theme_text", "b"))
                                     .hide();

            // Created while remaining still holds its default 0; startCountdown sets the real
            // length before the timer is started.
            this.timer = Countdown.of(this.remaining)
                           .setListener(new Countdown.Timer.TickListener()
                           { @Override public void onTick(int tick, int second, boolean isMinute)
                           {
                                TimerView.this.showTime(second);
                                if(isMinute)
                                {
                                    // Shortens the next round by one second, with a floor of 3.
                                    // For example, 5 becomes 4, and 3 stays 3.
                                    if(--TimerView.this.remaining < 3) { TimerView.this.remaining = 3; }
                                    TimerView.this.event.advance();
                                    SoundManager.getInstance(context).playNotice();
                                    TimerView.this.showLabel.setText("Hurry Up!")
                                                            .animate(ShowAnim.pop().durations(EventCenter.get(context).getShowDuration(), EventCenter.get(context).getHideDuration()).delayed(100)
                                                              , new ViewNode.AnimationEndCallback()
                                                                        { @Override public boolean onEnd() { TimerView.this.notifyTime(0);
                                                                                                         // Notifies the listener with 0 as soon as the popup
                                                                                                         // ends. It then waits three times the EventCenter
                                                                                                         // delay before restarting with the shortened length.
                                                                                                         Delay.after(EventCenter.get(context).getDelay() * 3.0)
                                                                                                              .then(new Delay.DelayTask.DelayCallback()
                                                                                                                     { @Override public void onDelay() { TimerView.this.timer.setSeconds(TimerView.this.remaining).start(); } });
                                                                                                         return true; } });
                                }
                           } });

            ViewStyler.getInstance(context).apply(this.timerLabel, this.showLabel);
        }
        TimerListener listener;
        GameEvent event;
        Countdown.Timer timer;
        int remaining;
        ViewNode timerLabel, showLabel;
        private void notifyTime(int remaining) { if(this.listener != null) { this.listener.onTime(remaining); } }
        /**
         * Only resets the timer; it does not start counting.
         */
        public void start() { this.timer.reset(); }
        public void stop() { this.timer.pause(); }
        /**
         * Does not resume while the event is paused. It needs a bound event, or it fails on null.
         */
        public void resume() { if(!this.event.isPaused()) { this.timer.resume(); } }

        public TimerView setListener(TimerListener listener) { this.listener = listener; return this; }
        /**
         * The event is failed only after the "No Way!" popup ends, not at once.
         */
        public void lose()
        {
            this.timer.pause();
            SoundManager.getInstance(TimerView.this.context).playNotice();
            this.showLabel.setText("No Way!").animate(ShowAnim.pop().durations(EventCenter.get(TimerView.this.context).getShowDuration(), EventCenter.get(TimerView.this.context).getHideDuration()).delayed(100)
                                                                                               , new ViewNode.AnimationEndCallback() { @Override public boolean onEnd() { TimerView.this.event.fail(); return true; } });
        }
        /**
         * After "Nice Job!" ends, a fresh countdown is computed from the current stage and step.
         */
        public void win()
        {
            this.timer.pause();
            SoundManager.getInstance(TimerView.this.context).playNotice();
            this.showLabel.setText("Nice Job!").animate(ShowAnim.pop().durations(EventCenter.get(TimerView.this.context).getShowDuration(), EventCenter.get(TimerView.this.context).getHideDuration()).delayed(100)
                                                                                               , new ViewNode.AnimationEndCallback() { @Override public boolean onEnd() { TimerView.this.startCountdown(); return true; } });
        }
        public TimerView bindEvent(GameEvent event)
        {
            this.event = event;
            // Create resets, Start begins the countdown, and either end state pauses. Other states
            // only record the event.
            if(event.isState(GameState.Create)) { this.timer.reset(); }
            else if(event.isState(GameState.Start)) { this.startCountdown(); }
            else if(event.isState(GameState.EndClear) || event.isState(GameState.EndFail)) { this.timer.pause(); }
            return this;
        }
        public void showTime(int second) { this.timerLabel.setText(second + ""); }
        public void startCountdown()
        {
            // Length in seconds is 4 plus 3 per stage, minus the tracker step, with a floor of 3.
            // Stage 2 at step 1 gives 4 + 6 - 1 = 9. Stage 1 at step 10 gives -3, which is raised
            // to 3.
            this.remaining = 4 + 3 * this.event.getStage().getStage() - ProgressTracker.getTracker(this.context).getStep();
            if(this.remaining < 3) { this.remaining = 3; }
            this.timer.setSeconds(this.remaining).start();
        }

        public interface TimerListener { void onTime(int remaining); }
    }
}
