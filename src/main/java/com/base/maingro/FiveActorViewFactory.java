/*
 * Builds a panel of ten actor views, five inflated into each of two grid containers, and pairs
 * each view with its own two-frame animation. Each frame's duration comes from RandomUtil with
 * bounds 1.0 and 5.0. The constructor fills actors and animations in lockstep, and refresh then
 * plays each animation on the view at the same index. A listener can be set, and dispatch forwards
 * depth, order and size to it only when one is present.
 */
package com.base.maingro;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.ViewBase;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.GridInflater;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class FiveActorViewFactory {

    /**
     * Private, so the factory is used only through its static create method.
     */
    private FiveActorViewFactory(){}

    public static FiveActorView create(final Context context, ViewGroup parent){
        return new FiveActorView(context, parent);
    }

    public static class FiveActorView extends ViewBase {

        ArrayList<ViewUtil.ViewNode> actors = new ArrayList<>();
        ArrayList<FrameAnimation.Builder> animations = new ArrayList<>();
        GridInflater leftGroup;
        GridInflater rightGroup;
        FiveActorListener listener;

        private FiveActorView(Context context, ViewGroup parent){
            super(context, parent, R.layout.main_body_5actor);

            // Both groups inflate the same adapter layout five times into containers found by id
            // under parent, which gives ten actor views in all.
            leftGroup = GridInflater.of(context, parent, R.id.groMainActor1)
                    .inflate(R.layout.main_body_5actor_adapt, 5);
            rightGroup = GridInflater.of(context, parent, R.id.groMainActor2)
                    .inflate(R.layout.main_body_5actor_adapt, 5);
            // Left children are added first, so indexes 0-4 are the left group and 5-9 the right.
            // refresh relies on actors and animations sharing indexes.
            actors.addAll(leftGroup.getViews());
            actors.addAll(rightGroup.getViews());

            // One animation per actor, and each frame's duration is drawn on its own, so timings
            // vary by actor and by frame.
            for(int i = 0; i < actors.size(); i++){
                animations.add(FrameAnimation.create(context)
                        .addFrame(R.drawable.empty, RandomUtil.getInstance().nextDouble(1.0, 5.0))
                        .addFrame(R.drawable.empty, RandomUtil.getInstance().nextDouble(1.0, 5.0)));
            }
        }

        /**
         * The null check lets the view run without a listener, and calls made before setListener
         * are dropped.
         */
        private void dispatch(int depth, int order, int size){
            if(listener != null){
                listener.onActorChanged(depth, order, size);
            }
        }

        public FiveActorView setListener(FiveActorListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * Plays animation i on actor i. The lists always have the same size because animations is
         * built from actors.size().
         */
        public FiveActorView refresh(){
            for(int i = 0; i < animations.size(); i++){
                animations.get(i).playOn(actors.get(i).getView());
            }
            return this;
        }

        public interface FiveActorListener {

            void onActorChanged(int depth, int order, int size);
        }
    }
}
