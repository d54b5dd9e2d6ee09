package com.obraro;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.score.BestScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageScreenTest {
    @Test
    public void probe() throws Exception {
        BestScoreManager.getRecord(RuntimeEnvironment.getApplication()).setCurrentScore(200);
        Activity a = Robolectric.buildActivity(StageAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        int[] ids = {R.id.groTab41, R.id.groTab42, R.id.groTab43, R.id.groTab44};
        for (int id : ids) { TextView t = a.findViewById(id); System.out.println(t.getText() + " color=" + Integer.toHexString(t.getCurrentTextColor()) + " w=" + t.getWidth() + " h=" + t.getHeight()); }
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/i8-stage.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        a.findViewById(R.id.groTab44).performClick();
        ShadowLooper.idleMainLooper();
        for (int id : ids) { TextView t = a.findViewById(id); System.out.println(t.getText() + " color=" + Integer.toHexString(t.getCurrentTextColor())); }
    }
}
