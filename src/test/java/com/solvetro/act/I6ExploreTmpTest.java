package com.solvetro.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.score.GoldManager;
import com.solvetro.score.HintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class I6ExploreTmpTest {
    static View byName(Activity a, String name) { return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())); }
    static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }
    static void shot(View v, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static String row(Activity a, int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size * size; i++) { if (i % size == 0) sb.append("\n"); String t = texts(byName(a, "groGrid" + size + i)); sb.append(t).append(' '); }
        return sb.toString();
    }
    static String bar(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (String n : new String[]{"groBotBack", "groBotDel", "groBotMemo", "groBotHint"}) {
            View v = byName(a, n);
            ViewGroup g = (ViewGroup) v;
            ImageView iv = (ImageView) g.getChildAt(0);
            int res = iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
            sb.append(n).append(texts(v)).append(" col=").append(Integer.toHexString(((TextView) g.getChildAt(1)).getCurrentTextColor()))
              .append(" icon=").append(res == 0 ? "?" : a.getResources().getResourceEntryName(res)).append(" vis=").append(v.getVisibility()).append(v.isShown()).append("; ");
        }
        return sb.toString();
    }
    static String notes(Activity a, int size, int i) { return texts(byName(a, "groGridUp" + size + i)); }
    static void tapPad(Activity a, String sym) {
        for (int i = 0; i < 9; i++) { View v = byName(a, "groSudoku" + i); if (v != null && texts(v).startsWith("[" + sym + "]")) { v.performClick(); idle(); return; } }
        throw new AssertionError("no pad " + sym);
    }
    static void chain(Activity a, String tag) {
        StringBuilder sb = new StringBuilder(tag + " chain: ");
        for (View v = byName(a, "groGrid90"); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            android.view.animation.Animation an = v.getAnimation();
            sb.append(v.getId() == View.NO_ID ? v.getClass().getSimpleName() : a.getResources().getResourceEntryName(v.getId())).append(" vis=").append(v.getVisibility()).append(" a=").append(v.getAlpha())
              .append(an == null ? "" : " anim=" + an.getClass().getSimpleName() + " started=" + an.hasStarted() + " ended=" + an.hasEnded()).append(" | ");
        }
        System.out.println(sb);
    }
    static void cover(Activity a, View v, int x, int y, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] l = new int[2]; v.getLocationOnScreen(l);
        if (x < l[0] || y < l[1] || x >= l[0] + v.getWidth() || y >= l[1] + v.getHeight()) return;
        String bg = v.getBackground() == null ? "" : " bg=" + v.getBackground().getClass().getSimpleName();
        String dr = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? " img=" + ((ImageView) v).getDrawable().getClass().getSimpleName() + shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() : "";
        sb.append(v.getId() == View.NO_ID ? v.getClass().getSimpleName() : a.getResources().getResourceEntryName(v.getId())).append(bg).append(dr).append(" a=").append(v.getAlpha()).append(v.getAnimation() == null ? "" : " ANIM").append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cover(a, ((ViewGroup) v).getChildAt(i), x, y, sb);
    }
    static void tap(Activity a, String n) { byName(a, n).performClick(); idle(); }

    @Test
    public void explore() throws Exception {
        Activity g = Robolectric.buildActivity(GameAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("START" + row(g, 9));
        System.out.println("BAR " + bar(g));
        System.out.println("gold " + GoldManager.getInstance(g).getGoldMid() + " stock " + HintManager.getStore(g).getItemCount(1));
        shot(g.getWindow().getDecorView(), "/tmp/i6-start.png"); chain(g, "start"); { int[] l = new int[2]; byName(g, "groGrid94").getLocationOnScreen(l); StringBuilder sb = new StringBuilder(); cover(g, g.getWindow().getDecorView(), l[0] + 5, l[1] + 5, sb); System.out.println("COVER0 " + sb); }
        // cell 0 empty (answer 1). wrong entry 2
        tap(g, "groGrid90");
        chain(g, "after cell tap");
        tapPad(g, "2");
        chain(g, "after pad"); { int[] l = new int[2]; byName(g, "groGrid94").getLocationOnScreen(l); StringBuilder sb = new StringBuilder(); cover(g, g.getWindow().getDecorView(), l[0] + 5, l[1] + 5, sb); System.out.println("COVER " + sb); }
        System.out.println("after wrong 0: " + texts(byName(g, "groGrid90")) + " fg=" + byName(g, "groGrid90").getForeground());
        tap(g, "groBotBack");
        shot(g.getWindow().getDecorView(), "/tmp/i6-s2.png");
        { android.view.animation.Animation an = byName(g, "groBodyUp").getAnimation(); android.view.animation.Transformation t = new android.view.animation.Transformation();
          boolean more = an.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), t);
          System.out.println("ANIMT " + an + " more=" + more + " alpha=" + t.getAlpha() + " start=" + an.getStartTime() + " now=" + android.view.animation.AnimationUtils.currentAnimationTimeMillis() + " dur=" + an.getDuration() + " fillAfter=" + an.getFillAfter() + " fillB=" + an.getFillBefore()+ " off=" + an.getStartOffset() + " drawingTime=" + byName(g, "groBodyUp").getDrawingTime()); }
        byName(g, "groBodyUp").clearAnimation(); byName(g, "groBodyGridUp").clearAnimation();
        shot(g.getWindow().getDecorView(), "/tmp/i6-s2b.png");
        System.out.println("after undo: " + texts(byName(g, "groGrid90")));
        tap(g, "groBotBack");
        System.out.println("after undo again: " + texts(byName(g, "groGrid90")) + row(g, 9));
        tapPad(g, "2");
        tap(g, "groBotDel");
        shot(g.getWindow().getDecorView(), "/tmp/i6-s3.png");
        System.out.println("after erase wrong: " + texts(byName(g, "groGrid90")));
        tapPad(g, "1");
        tap(g, "groBotDel");
        System.out.println("after erase correct: " + texts(byName(g, "groGrid90")));
        // memo
        tap(g, "groGrid91");
        tap(g, "groBotMemo");
        System.out.println("BAR memo on " + bar(g));
        tapPad(g, "3");
        tapPad(g, "7");
        System.out.println("notes 1: " + notes(g, 9, 1) + " cell " + texts(byName(g, "groGrid91")));
        shot(g.getWindow().getDecorView(), "/tmp/i6-memo.png");
        tapPad(g, "3");
        System.out.println("notes 1 after 2nd 3: " + notes(g, 9, 1));
        tap(g, "groBotDel");
        System.out.println("notes 1 after erase: " + notes(g, 9, 1));
        tap(g, "groBotMemo");
        System.out.println("BAR memo off " + bar(g));
        tapPad(g, "6");
        System.out.println("cell 1 after value: " + texts(byName(g, "groGrid91")) + " notes " + notes(g, 9, 1));
        // hint from stock
        tap(g, "groBotHint");
        System.out.println("after hint: gold " + GoldManager.getInstance(g).getGoldMid() + " stock " + HintManager.getStore(g).getItemCount(1) + row(g, 9) + "\nBAR " + bar(g));
        tap(g, "groBotHint");
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + (d != null && d.isShowing()) + " " + (d == null ? "" : texts(d.getWindow().getDecorView())));
        if (d != null) shot(d.getWindow().getDecorView(), "/tmp/i6-gold.png");
        d.findViewById(com.mcu.game.puzzle.sudoku.free.R.id.groSecond).performClick(); idle();
        System.out.println("after buy: gold " + GoldManager.getInstance(g).getGoldMid() + " stock " + HintManager.getStore(g).getItemCount(1) + row(g, 9) + "\nBAR " + bar(g));
        GoldManager.getInstance(g).setGold(100);
        tap(g, "groBotHint");
        d = ShadowDialog.getLatestDialog();
        d.findViewById(com.mcu.game.puzzle.sudoku.free.R.id.groSecond).performClick(); idle();
        Dialog shop = ShadowDialog.getLatestDialog();
        System.out.println("shop " + shop.isShowing() + " " + texts(shop.getWindow().getDecorView()));
        shot(shop.getWindow().getDecorView(), "/tmp/i6-shop.png");
        shop.findViewById(com.mcu.game.puzzle.sudoku.free.R.id.groOk).performClick(); idle();
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " shop showing " + shop.isShowing());
        shop.cancel(); idle();
        System.out.println("after shop cancel: gold " + GoldManager.getInstance(g).getGoldMid() + " stock " + HintManager.getStore(g).getItemCount(1) + row(g, 9));
        shot(g.getWindow().getDecorView(), "/tmp/i6-end.png");
    }
}
