package com.solvetro.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.main.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGameTest {
    static View byName(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void shot(Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    static String[] solution(int game) {
        com.base.data.PuzzleData.Puzzle p = com.base.data.PuzzleData.get().find(game, 1);
        String[] sym = p.getSymbols().split(",");
        String[] rec = p.getAnswer().split(";");
        String[] out = new String[rec.length];
        for (String r : rec) { String[] f = r.split(","); out[Integer.parseInt(f[0])] = sym[Integer.parseInt(f[2])]; }
        return out;
    }
    static String cellText(Activity a, int size, int i) { return ((TextView) ((ViewGroup) byName(a, "groGrid" + size + i)).getChildAt(1)).getText().toString(); }
    static String bg(Activity a, int size, int i) { View v = byName(a, "groGrid" + size + i); return String.valueOf(shadowOf(v.getBackground()).getCreatedFromResId() == 0 ? "?" : a.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId())); }
    static void tapPad(Activity a, String sym) {
        for (int i = 0; i < 9; i++) { View v = byName(a, "groSudoku" + i); if (texts(v).startsWith("[" + sym + "]")) { v.performClick(); return; } }
        throw new AssertionError("no pad " + sym);
    }
    static void dumpGrid(Activity a, int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size * size; i++) { if (i % size == 0) sb.append("\n"); String t = cellText(a, size, i); sb.append(t.isEmpty() ? "." : t).append(' '); }
        System.out.println(sb);
        sb = new StringBuilder();
        for (int i = 0; i < 9; i++) sb.append(texts(byName(a, "groSudoku" + i))).append(' ');
        System.out.println("pad " + sb + " rank " + texts(byName(a, "groYourRank")) + texts(byName(a, "groWrongTitle")));
    }

    @Test
    public void play() throws Exception {
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        byName(main, "groTheme1").performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity game = Robolectric.buildActivity(GameAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String[] sol = solution(2);
        dumpGrid(game, 6);
        byName(game, "groGrid65").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 36; i++) b.append(bg(game, 6, i).replace("game_", "")).append(i % 6 == 5 ? "\n" : " ");
        System.out.println("bgs after select 5:\n" + b);
        tapPad(game, sol[5]);
        shadowOf(Looper.getMainLooper()).idle();
        dumpGrid(game, 6);
        byName(game, "groGrid66").performClick();
        tapPad(game, sol[6].equals("1") ? "2" : "1");
        shadowOf(Looper.getMainLooper()).idle();
        dumpGrid(game, 6);
        System.out.println("fg6 " + byName(game, "groGrid66").getForeground());
        shot(game, "/tmp/i5-mid.png");
        // erase the wrong one
        byName(game, "groBotDel").performClick();
        dumpGrid(game, 6);
        for (int i = 0; i < 36; i++) {
            if (cellText(game, 6, i).isEmpty()) { byName(game, "groGrid6" + i).performClick(); tapPad(game, sol[i]); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        dumpGrid(game, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + (d != null && d.isShowing()));
        if (d != null) {
            System.out.println("dialog texts " + texts(d.getWindow().getDecorView()));
            View dv = d.getWindow().getDecorView();
            Bitmap bm = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
            dv.draw(new Canvas(bm));
            try (FileOutputStream o = new FileOutputStream("/tmp/i5-end.png")) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
        shot(game, "/tmp/i5-endgame.png");
    }
}
