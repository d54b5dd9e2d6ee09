package com.base.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.with.util.AppNavigator;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.score.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(MainAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 5; i++) {
            TextView t = a.findViewById(a.getResources().getIdentifier("groTheme" + i, "id", a.getPackageName()));
            System.out.println("theme " + i + " text=[" + t.getText() + "] tag=" + t.getTag() + " vis=" + t.getVisibility() + " h=" + t.getHeight());
        }
        ViewGroup g1 = a.findViewById(R.id.groMainActor1), g2 = a.findViewById(R.id.groMainActor2);
        System.out.println("actors " + g1.getChildCount() + " " + g2.getChildCount() + " g1 top=" + g1.getTop() + " h=" + g1.getHeight());
        View c = g1.getChildAt(0);
        System.out.println("actor0 bg=" + c.getBackground() + " running=" + (c.getBackground() instanceof AnimationDrawable ? ((AnimationDrawable) c.getBackground()).isRunning() : null) + " loc y=" + c.getTop());
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/i8-main.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        a.findViewById(a.getResources().getIdentifier("groTheme2", "id", a.getPackageName())).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("current game " + StageManager.getStore(a).getCurrentGame());
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("next " + next);
        AppNavigator.get(a).main().start();
        System.out.println("main " + shadowOf(a).getNextStartedActivity());
    }
}
