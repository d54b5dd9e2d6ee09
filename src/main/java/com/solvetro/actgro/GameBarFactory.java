/*
 * Shows a robot image in the game bar and plays a three-frame robot animation on it. The
 * constructor finds the robot view and builds the animation once, with its first frame delay taken
 * from EventCenter. refresh shows the robot and starts the animation, while showHint hides it
 * again.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventCenter;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class GameBarFactory {
    private GameBarFactory() {
    }

    public static GameBarView create(Context host, ViewGroup scope) {
        return new GameBarView(host, scope);
    }

    public static class GameBarView extends ViewBase {
        ViewUtil.ViewNode robot;
        /**
         * Built once in the constructor and replayed on the robot view by every call to refresh.
         */
        FrameAnimation.Builder robotAvatar;
        Listener listener;

        private GameBarView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.game_bar);
            robot = ViewUtil.findById(context, parent, R.id.groRobot);
            robotAvatar = FrameAnimation.create(context)
                .setFirstFrame(R.drawable.game_robot1, EventCenter.get(context).getFrameDelay())
                .setFrames(R.drawable.game_robot2, R.drawable.game_robot1, R.drawable.game_robot3);
        }

        /**
         * Copying the field to a local means the null check and the call use the same listener.
         */
        private void notifyListener(int type, int arg1, int arg2) {
            Listener listener = this.listener;
            if(listener != null) {
                listener.onEvent(type, arg1, arg2);
            }
        }

        public GameBarView setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only hides the robot; a later refresh shows it again and restarts the animation.
         */
        public GameBarView showHint() {
            robot.hide();
            return this;
        }

        /**
         * Leaves the bar unchanged and returns this so it can sit in a call chain.
         */
        public GameBarView keepState() {
            return this;
        }

        // Shows the robot and plays the robot animation on it
        public GameBarView refresh() {
            robot.show();
            robotAvatar.playOn(robot.getView());
            return this;
        }

        public interface Listener {
            void onEvent(int cmd, int arg1, int arg2);
        }

    }
}
