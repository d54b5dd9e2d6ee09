package com.solvetro.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.comm.init.Prefs;
import com.solvetro.score.GoldManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class I7ExploreTmpTest {
    static View byName(View a, String name) { return a.findViewById(a.getResources().getIdentifier(name, "id", "com.mcu.game.puzzle.sudoku.free")); }
    static String texts(View v) {
        if (v == null) return "(null)";
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + (v instanceof CheckBox ? (((CheckBox) v).isChecked() ? "+" : "-") : "") + (v.getVisibility() != 0 ? "/v" + v.getVisibility() : "") + "]";
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != 0) b.append("{v" + v.getVisibility() + " a" + v.getAlpha() + "}");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
    static int count(View v, int id) { int n = v.getId() == id ? 1 : 0; if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id); return n; }
    static void idle(double s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000))); }
    static void shot(View v, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static String top(Activity g) {
        View d = g.getWindow().getDecorView();
        return "stage" + texts(byName(d, "groStage")) + " score" + texts(byName(d, "groScore")) + " hint" + texts(byName(d, "groHint"))
            + " rank" + texts(byName(d, "groYourRank")) + texts(byName(d, "groWrongTitle")) + " bars=" + count(d, g.getResources().getIdentifier("groBar", "id", g.getPackageName()));
    }
    static String dlg() { Dialog d = ShadowDialog.getLatestDialog(); return d == null ? "no dialog" : (d.isShowing() ? "SHOWING " : "closed ") + texts(d.getWindow().getDecorView()); }

    static void solve(Activity g) {
        com.solvetro.score.StageManager.StageInfo st = com.solvetro.score.StageManager.getStore(g).getCurrentEntry();
        com.base.data.PuzzleData.Puzzle p = com.base.data.PuzzleData.get().find(st.getId(), st.getStage());
        String[] sym = p.getSymbols().split(",");
        int n = p.getRowCount();
        View d = g.getWindow().getDecorView();
        for (String r : p.getAnswer().split(";")) {
            String[] f = r.split(",");
            View cell = byName(d, "groGrid" + n + f[0]);
            if (!texts(cell).startsWith("[][")) continue;
            cell.performClick();
            for (int i = 0; i < 9; i++) { View v = byName(d, "groSudoku" + i); if (texts(v).startsWith("[" + sym[Integer.parseInt(f[2])] + "]")) { v.performClick(); break; } }
        }
    }
    static int empties(Activity g) { int n = 0; View d = g.getWindow().getDecorView(); for (int i = 0; i < 81; i++) if (texts(byName(d, "groGrid9" + i)).startsWith("[][")) n++; return n; }
    static Object field(Object o, String f) throws Exception { java.lang.reflect.Field x = o.getClass().getDeclaredField(f); x.setAccessible(true); return x.get(o); }
    @Test
    public void explore() throws Exception {
        java.lang.reflect.Field inst = com.favor.sound.SoundManager.class.getDeclaredField("instance"); inst.setAccessible(true); inst.set(null, null);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100000, 0));
        ActivityController<GameAct> c = Robolectric.buildActivity(GameAct.class).setup();
        GameAct g = c.get();
        idle(2);
        com.favor.sound.SoundManager sm = com.favor.sound.SoundManager.getInstance(g);
        Object mp = field(sm, "music");
        System.out.println("music " + mp + (mp == null ? "" : " playing " + ((android.media.MediaPlayer) mp).isPlaying()));
        c.pause();
        System.out.println("paused music playing " + (mp == null ? "" : ((android.media.MediaPlayer) mp).isPlaying()));
        c.resume();
        mp = field(sm, "music");
        System.out.println("resumed music playing " + (mp == null ? "" : ((android.media.MediaPlayer) mp).isPlaying()));
        final java.util.List<Integer> codes = new java.util.ArrayList<>();
        RewardFactory.RewardView rv = RewardFactory.create(g).setListener(codes::add).bindResult(null);
        rv.show();
        idle(0.5);
        Dialog rd = ShadowDialog.getLatestDialog();
        System.out.println("reward: " + dlg());
        shot(rd.getWindow().getDecorView(), "/tmp/i7/reward.png");
        int gold = GoldManager.getInstance(g).getGoldMid();
        byName(rd.getWindow().getDecorView(), "groAd").performClick();
        idle(1);
        System.out.println("reward ad gold " + gold + "->" + GoldManager.getInstance(g).getGoldMid() + " " + dlg());
        byName(rd.getWindow().getDecorView(), "groNext").performClick();
        System.out.println("reward next " + codes + " " + dlg());
        rv.show(); byName(rd.getWindow().getDecorView(), "groMain").performClick();
        rv.show(); byName(rd.getWindow().getDecorView(), "groRetry").performClick();
        rv.show(); rd.cancel();
        System.out.println("reward codes " + codes);
        codes.clear();
        EndStarFactory.EndStarView es = EndStarFactory.create(g).setListener(codes::add).setShowAds(true);
        es.show();
        idle(0.3);
        Dialog sd = ShadowDialog.getLatestDialog();
        System.out.println("star: " + dlg() + " delay " + com.solvetro.event.EventCenter.get(g).getAutoCloseDelay());
        shot(sd.getWindow().getDecorView(), "/tmp/i7/star.png");
        idle(10);
        System.out.println("star+10: " + dlg() + " codes " + codes);
        es.show(); byName(sd.getWindow().getDecorView(), "groMain").performClick(); idle(10);
        es.show(); sd.cancel(); idle(10);
        System.out.println("star codes " + codes);
    }
}
