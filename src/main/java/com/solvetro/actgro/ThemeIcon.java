/*
 * Shows the current stage's theme icon and uses its entrance animation to start the game. On
 * Create the icon slides in from the top, and only when that animation ends does it call
 * event.start(). That call moves the game on to Start. On either end state it slides back out.
 * Every bind sets the icon's background from StageManager's current entry.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.StageManager;
import com.solvetro.score.StageManager.StageInfo;
import com.lib.fram.anim.HideAnim;
import com.lib.fram.anim.ShowAnim;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class ThemeIcon
{
    private ThemeIcon() {}
    public static ThemeIconView create(final Context context, final ViewGroup parentView)
                                                                        { return new ThemeIconView(context, parentView); }
    static public class ThemeIconView extends ViewBase
    {
        private ThemeIconView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_theme);
            // Hidden at construction, so the Create slide-in is the first time it appears.
            this.icon = ViewUtil.findById(context, parentView, R.id.groThemeIcon)
                                    .hide();
        }
        ThemeListener listener;
        GameEvent event;
        ViewNode icon;

        private void notifyTheme(int value) { if(this.listener != null) { this.listener.onTheme(value); } }
        public ThemeIconView setListener(ThemeListener listener) { this.listener = listener; return this; }
        public ThemeIconView bindEvent(GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create))
            {
                // The end callback starts the game, so Start depends on this animation finishing.
                // It returns false after calling start.
                this.icon.animate(ShowAnim.slide()
                               .duration(EventCenter.get(this.context).getDuration())
                               .fromTop(100)
                             , () -> { event.start(); return false; });
            }
            else if(event.isState(GameState.Start)) { }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.EndClear, GameState.EndFail))
            {
                this.icon.animate(HideAnim.slide()
                               .inDuration(EventCenter.get(this.context).getDuration())
                               .outDuration(EventCenter.get(this.context).getDuration())
                               .toTop(200, 100, 0)
                             , () -> { return false; });
            }

            // Runs for every state, including those with empty branches, so the icon always
            // matches the current stage entry.
            StageInfo stage = StageManager.getStore(this.context).getCurrentEntry();
            this.icon.setBackgroundRes(stage.getIcon());
            return this;
        }
        public interface ThemeListener { void onTheme(int value); }
    }
}
