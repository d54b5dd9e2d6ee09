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

    static String img(Activity a, int size, int i) {
        android.widget.ImageView iv = (android.widget.ImageView) ((ViewGroup) byName(a, "groGrid" + size + i)).getChildAt(0);
        if (iv.getDrawable() == null) return "null";
        int id = shadowOf(iv.getDrawable()).getCreatedFromResId();
        return id <= 0 ? "?" : a.getResources().getResourceEntryName(id);
    }
    @Test
    public void fail4() throws Exception {
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        byName(main, "groTheme2").performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity game = Robolectric.buildActivity(GameAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(img(game, 4, i)).append(i % 4 == 3 ? "\n" : " ");
        System.out.println("imgs\n" + b);
        System.out.println("pad " + texts(byName(game, "groSudoku0")) + " " + texts(byName(game, "groSudoku4")));
        shot(game, "/tmp/i5-4start.png");
        String[] sol = solution(3);
        byName(game, "groBotMemo").performClick();
        byName(game, "groGrid49").performClick();
        byName(game, "groSudoku1").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("memo: up49 children " + ((ViewGroup) byName(game, "groGridUp49")).getChildCount() + " " + texts(byName(game, "groGridUp49")));
        shot(game, "/tmp/i5-4memo.png");
        byName(game, "groBotMemo").performClick();
        int errors = 0;
        for (int i = 0; i < 16 && errors < 2; i++) {
            if (img(game, 4, i).equals("null")) {
                byName(game, "groGrid4" + i).performClick();
                String wrong = sol[i].equals("1") ? "2" : "1";
                // pad texts: image mode -> find by index
                int idx = Integer.parseInt(wrong) - 1;
                byName(game, "groSudoku" + idx).performClick();
                errors++;
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("after error " + errors + ": " + texts(byName(game, "groWrongTitle")) + " img " + img(game, 4, i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + (d != null && d.isShowing()));
        if (d != null) System.out.println("dialog texts " + texts(d.getWindow().getDecorView()));
        shot(game, "/tmp/i5-4fail.png");
        // Retry
        d.findViewById(com.mcu.game.puzzle.sudoku.free.R.id.groRetry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("after retry showing " + d.isShowing() + " wrong " + texts(byName(game, "groWrongTitle")));
        System.out.println("retry: up49 children " + ((ViewGroup) byName(game, "groGridUp49")).getChildCount() + " " + texts(byName(game, "groGridUp49")));
        shot(game, "/tmp/i5-4retry.png");
        b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(img(game, 4, i)).append(i % 4 == 3 ? "\n" : " ");
        System.out.println("imgs\n" + b);
        byName(game, "groGrid41").performClick();
        byName(game, "groSudoku0").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after input wrong " + texts(byName(game, "groWrongTitle")) + " img1 " + img(game, 4, 1));
        System.out.println("rank " + texts(byName(game, "groYourRank")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("rank +3s " + texts(byName(game, "groYourRank")));
        // fail again then close
        byName(game, "groGrid42").performClick();
        byName(game, "groSudoku0").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog2 showing " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
        d.findViewById(com.mcu.game.puzzle.sudoku.free.R.id.groClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after close " + d.isShowing() + " next " + shadowOf(game).getNextStartedActivity() + " finishing " + game.isFinishing());
    }
    @Test
    public void nine() throws Exception {
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        byName(main, "groTheme0").performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity game = Robolectric.buildActivity(GameAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dumpGrid(game, 9);
        byName(game, "groGrid940").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        dumpGrid(game, 9);
        shot(game, "/tmp/i5-9.png");
    }
}
