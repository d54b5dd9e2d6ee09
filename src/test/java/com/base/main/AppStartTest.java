/*
 * Launches the app's launcher activity under Robolectric with native graphics, so drawing produces
 * real pixels. It checks that two main-screen views exist, renders the whole window into a bitmap
 * and writes it out as a PNG file.
 */
package com.base.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mcu.game.puzzle.sudoku.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** Starts the app as its users do (the launcher activity) and saves its first screen as target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(MainAct.class).setup().get();
        // Runs the messages that setup posted to the main looper, so layout and posted work finish
        // before the views are searched and measured.
        ShadowLooper.idleMainLooper();
        View v = activity.getWindow().getDecorView();
        assertNotNull(v.findViewById(R.id.groMainActor1));
        assertNotNull(v.findViewById(activity.getResources().getIdentifier("groTheme0", "id", activity.getPackageName())));
        // The bitmap takes the size of the laid-out decor view; createBitmap throws when either
        // size is zero, so layout must already have happened.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream constructor throws.
        try (FileOutputStream o = new FileOutputStream("target/main-screen.png")) {
            assertTrue(b.compress(Bitmap.CompressFormat.PNG, 100, o));
        }
    }
}
