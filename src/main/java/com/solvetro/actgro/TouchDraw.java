/*
 * Wraps a touch drawing surface and passes each touch event, as a code and a stroke, straight to a
 * registered listener. The view's draw callback calls forwardTouch, which goes through notifyTouch
 * and does nothing when no listener is set. logTouch shows a stroke's code and coordinates through
 * LogUtil.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.drawnew.ViewTouch;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.LogUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class TouchDraw
{
    private TouchDraw() {}
    public static TouchDrawView create(final Context context, final ViewGroup parentView)
                                                                        { return new TouchDrawView(context, parentView); }
    static public class TouchDrawView extends ViewBase
    {
        private TouchDrawView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_touch);
            this.touchView = parentView.findViewById(R.id.viewDrawTouch);
                                                 // Each touch callback from the view is forwarded
                                                 // unchanged to the listener.
                                                 this.touchView.setOnDrawListener((code, stroke) -> this.forwardTouch(code, stroke));
        }
        TouchListener listener;
        GameEvent event;
        ViewTouch touchView;

        private void notifyTouch(int code, DrawStroke stroke) { if(this.listener != null) { this.listener.onTouch(code, stroke); } }
        private void forwardTouch(int code, DrawStroke stroke)
        {
            this.notifyTouch(code, stroke);
        }
        /**
         * The message gives the code, then the start and end coordinates as x, y, x, y.
         */
        private void logTouch(final Context context, int code, DrawStroke stroke)
        { LogUtil.make(context, "down0move1up2: " + code + " x:" + stroke.getStartX() + " y:" + stroke.getStartY() + " x:" + stroke.getEndX() + " y:" + stroke.getEndY()).show(); }

        public TouchDrawView setListener(TouchListener listener) { this.listener = listener; return this; }
        /**
         * Only stores the event; touch forwarding does not depend on it.
         */
        public TouchDrawView setEvent(GameEvent event) { this.event = event; return this; }

        public interface TouchListener { void onTouch(int code, DrawStroke stroke); }
    }
}
