package com.solvetro.actgro;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.with.gix.CellFactory;
import com.lib.with.gix.GridBoard;
import com.lib.with.vtil.FrameAnimation;
import com.lib.view.drawnew.DrawStroke;
import com.comm.anim.SlideAnimation;
import com.solvetro.act.GamePage;
import com.solvetro.act.GameAct;
import com.solvetro.act.SyllableListFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventBinder;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule;
import com.mcu.game.puzzle.sudoku.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InputPanelsTest {
    Activity act;
    EventModule.GameEvent ev;
    ArrayList<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(GameAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        FrameLayout host = new FrameLayout(act);
        ev = EventBinder.create(act).bind(GamePage.GameBodyFactory.create(act, host));
    }

    ViewGroup parent() {
        FrameLayout p = new FrameLayout(act);
        ((ViewGroup) act.findViewById(android.R.id.content)).addView(p);
        return p;
    }

    void idle(int s) { ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS); }
    static String txt(View v) { if (v instanceof TextView) return "'" + ((TextView) v).getText() + "'"; if (v instanceof ViewGroup) { String s=""; for (int i=0;i<((ViewGroup)v).getChildCount();i++) s+=txt(((ViewGroup)v).getChildAt(i)); return s;} return ""; }
    String byName(ViewGroup p, String n) { View v = p.findViewById(act.getResources().getIdentifier(n, "id", act.getPackageName())); return v == null ? n+"=null" : n + "=" + (v.getVisibility()==View.VISIBLE?"V":"H") + txt(v); }
    void p(String s) { System.out.println("## " + s); }
    void run(String what, Runnable r) { try { r.run(); p(what + " ok"); } catch (Throwable t) { p(what + " FAIL " + t); StackTraceElement[] st = t.getStackTrace(); for (int i=0;i<Math.min(6,st.length);i++) System.out.println("     at " + st[i]); } }
    static void touch(View v, int action, float x, float y) { v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)); }

    @Test
    public void letter() {
        ViewGroup p = parent();
        LetterBarFactory.LetterPanelView v = LetterBarFactory.create(act, p);
        run("letter create-state", () -> v.updateState(ev));
        p("label " + byName(p, "groWordMean"));
        v.cells = new ArrayList<>();
        String[] s = {"가", "나", "다", "라"};
        for (int i = 0; i < 4; i++) { LetterBarFactory.LetterCell c = new LetterBarFactory.LetterCell(CellFactory.create(1, 4, 0, i, "")); c.setText(s[i]); v.cells.add(c); }
        run("letter bind", () -> v.bind(ev, t -> log.add("letter " + t)));
        p(byName(p, "groCircleBar3") + " " + byName(p, "groCircleBar4") + " " + byName(p, "groCircle41"));
        run("begin", () -> ev.begin());
        run("letter start", () -> v.updateState(ev));
        v.startAnim = SlideAnimation.create(act, p, R.id.groCircleBar4); v.endAnim = SlideAnimation.create(act, p, R.id.groWordMean);
        run("letter start2", () -> v.updateState(ev));
        run("tap mean", () -> p.findViewById(R.id.groWordMean).performClick());
        ev.endClear();
        run("letter endclear", () -> v.updateState(ev));
        p("log " + log);
    }

    @Test
    public void choice() {
        ViewGroup p = parent();
        ChoiceBarFactory.ChoicePanelView v = ChoiceBarFactory.create(act, p);
        v.cells = new ArrayList<>();
        for (int i = 0; i < 19; i++) { final int k = i; v.cells.add(new ChoiceBarFactory.ChoiceCell(CellFactory.create(1, 19, 0, i, "")) {{ data = new GridBoard.Item("c" + k, k); }}); }
        run("choice bind", () -> v.bind(ev, t -> log.add("choice " + t)));
        run("choice create", () -> v.updateState(ev));
        p(byName(p, "groBodyPanelCho") + " " + byName(p, "groGridPanel73"));
        run("tap 3 at create", () -> p.findViewById(act.getResources().getIdentifier("groGridPanel73", "id", act.getPackageName())).performClick());
        run("begin", () -> ev.begin());
        run("choice start", () -> v.updateState(ev));
        idle(1);
        p(byName(p, "groBodyPanelCho"));
        run("tap 3", () -> p.findViewById(act.getResources().getIdentifier("groGridPanel73", "id", act.getPackageName())).performClick());
        idle(3);
        run("tap back", () -> p.findViewById(R.id.groGridPanel7Back).performClick());
        ev.endClear();
        run("choice end", () -> v.updateState(ev));
        idle(2);
        p(byName(p, "groBodyPanelCho"));
        p("log " + log);
    }

    @Test
    public void score() {
        ViewGroup p = parent();
        ScoreBarFactory.ScorePanelView v = ScoreBarFactory.create(act, p);
        v.cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) { final int k = i; v.cells.add(new ScoreBarFactory.ScoreCell(CellFactory.create(1, 9, 0, i, "")) {{ data = new GridBoard.Item("s" + k, k); }}); }
        run("score bind", () -> v.bind(ev, t -> log.add("score " + t)));
        run("score create", () -> v.updateState(ev));
        p(byName(p, "groBodyCho") + " " + byName(p, "groChoGrid54"));
        run("begin", () -> ev.begin());
        run("score start", () -> v.updateState(ev));
        run("tap 4", () -> p.findViewById(act.getResources().getIdentifier("groChoGrid54", "id", act.getPackageName())).performClick());
        idle(3);
        run("tap back", () -> p.findViewById(R.id.groChoBack).performClick());
        p("state UserInput? " + ev.isState(GameState.UserInput));
        ev.endFail();
        run("score end", () -> v.updateState(ev));
        p("log " + log);
    }

    @Test
    public void text() {
        ViewGroup p = parent();
        TextPanelFactory.TextPanelView v = TextPanelFactory.create(act, p);
        run("text bind", () -> v.bind(ev, t -> log.add("text " + t)));
        run("text create", () -> v.updateState(ev));
        run("begin", () -> ev.begin());
        run("text start", () -> v.updateState(ev));
        p(byName(p, "groPanel0") + " " + byName(p, "groPanel11"));
        run("tap 2", () -> p.findViewById(act.getResources().getIdentifier("groPanel2", "id", act.getPackageName())).performClick());
        idle(3);
        p("log " + log);
    }

    @Test
    public void word() {
        ViewGroup p = parent();
        WordPanelFactory.WordPanelView v = WordPanelFactory.create(act, p);
        p(byName(p, "groRight0"));
        run("word refresh empty", () -> v.refreshCells());
        v.wordBadges.add(FrameAnimation.create(act).setFirstFrame(R.drawable.empty, 0.1).setFrames(R.drawable.empty));
        run("word refresh", () -> v.refreshCells());
        idle(8);
        p(byName(p, "groRight0") + " ty " + p.findViewById(act.getResources().getIdentifier("groRight0", "id", act.getPackageName())).getTranslationY());
    }

    @Test
    public void syll() {
        ViewGroup p = parent();
        SyllBodyFactory.SyllView v = SyllBodyFactory.create(act, p);
        run("begin", () -> ev.begin());
        run("syll bind", () -> v.bindEvent(ev, t -> log.add("syll " + t)));
        idle(1);
        run("syll onEvent", () -> v.onEvent(ev));
        run("syll touch", () -> v.onTouch(2, new DrawStroke()));
        idle(1);
        run("syll seq", () -> v.playSequence());
        idle(1);
        ev.endClear();
        run("syll end", () -> v.onEvent(ev));
        idle(1);
        p("log " + log);
    }

    @Test
    public void syllbar() {
        ViewGroup p = parent();
        SyllableBar.SyllableBarView v = SyllableBar.create(act, p);
        run("begin", () -> ev.begin());
        run("sb bindListener", () -> v.bindListener(ev, t -> log.add("sb " + t)));
        run("sb bindEvent", () -> v.bindEvent(ev));
        run("sb playSound", () -> v.playSound(1));
        p("log " + log);
    }

    @Test
    public void bar() {
        ViewGroup p = parent();
        EventCenter.get(act).reset();
        BarBodyFactory.BarBody v = BarBodyFactory.create(act, p);
        v.setListener(t -> log.add("bar " + t));
        run("bar refresh", () -> v.refresh());
        p(byName(p, "groSec"));
        run("bar tap", () -> p.findViewById(R.id.groSec).performClick());
        run("bar tap", () -> p.findViewById(R.id.groSec).performClick());
        p(byName(p, "groSec"));
        p("log " + log);
    }

    @Test
    public void syllList() {
        ViewGroup p = parent();
        SyllableListFactory.SyllableListView v = SyllableListFactory.create(act, p);
        run("begin", () -> ev.begin());
        run("sl bind", () -> v.bind(ev, t -> log.add("sl " + t)));
        ViewGroup frame = p.findViewById(R.id.groSyllFrame);
        p("frame children " + frame.getChildCount() + " w " + frame.getChildAt(0).getLayoutParams().width + " vis " + frame.getChildAt(0).getVisibility());
        run("sl apply", () -> v.applyState(ev));
        run("sl mode1", () -> v.setMode(1));
        idle(2);
        ev.endClear();
        run("sl end", () -> v.applyState(ev));
        idle(2);
        p("child0 x " + frame.getChildAt(0).getX() + " tx " + frame.getChildAt(0).getTranslationX() + " vis " + frame.getChildAt(0).getVisibility());
    }

    @Test
    public void draw() {
        ViewGroup p = parent();
        DrawBodyFactory.DrawBodyView v = DrawBodyFactory.create(act, p);
        v.setListener((a, s) -> log.add("draw " + a + " " + s.getStartX() + "," + s.getStartY() + "-" + s.getEndX() + "," + s.getEndY()));
        run("draw bind", () -> v.bindEvent(ev));
        View dv = p.findViewById(R.id.viewDraw);
        run("touch at create", () -> { touch(dv, MotionEvent.ACTION_DOWN, 10, 20); touch(dv, MotionEvent.ACTION_UP, 30, 40); });
        ev.begin();
        run("draw start", () -> v.bindEvent(ev));
        run("touch at start", () -> { touch(dv, MotionEvent.ACTION_DOWN, 10, 20); touch(dv, MotionEvent.ACTION_MOVE, 20, 30); touch(dv, MotionEvent.ACTION_UP, 30, 40); });
        try { java.lang.reflect.Field fl = com.lib.view.drawnew.ViewDraw.class.getDeclaredField("lines"); fl.setAccessible(true); p("lines " + fl.get(v.drawView)); } catch (Exception e) { p("" + e); }
        ev.changeState(GameState.GameHint);
        run("draw hint", () -> v.bindEvent(ev));
        p("state after hint UserInput? " + ev.isState(GameState.UserInput));
        p("log " + log);
    }

    @Test
    public void drawHint() {
        ViewGroup p = parent();
        DrawHintBodyFactory.DrawHintView v = DrawHintBodyFactory.create(act, p);
        v.setListener((a, s, h) -> log.add("hint " + a + " '" + h + "'"));
        View dv = p.findViewById(R.id.viewDraw);
        run("touch before bind", () -> touch(dv, MotionEvent.ACTION_DOWN, 10, 20));
        ev.begin();
        run("dh bind", () -> v.bindEvent(ev));
        run("touch", () -> { touch(dv, MotionEvent.ACTION_DOWN, 10, 20); touch(dv, MotionEvent.ACTION_MOVE, 20, 30); touch(dv, MotionEvent.ACTION_UP, 30, 40); });
        ev.endClear();
        run("dh end", () -> v.bindEvent(ev));
        p("log " + log);
    }

    @Test
    public void noTouchTouchGesture() {
        ViewGroup p = parent();
        DrawNoTouch.DrawNoTouchView v = DrawNoTouch.create(act, p);
        v.setListener((a, s) -> log.add("nt " + a));
        run("nt bind", () -> v.bindEvent(ev));
        View dv = p.findViewById(R.id.viewDrawNoTouch);
        run("nt touch", () -> { touch(dv, MotionEvent.ACTION_DOWN, 10, 20); touch(dv, MotionEvent.ACTION_UP, 30, 40); });
        run("nt color", () -> v.refreshColor(0, 0));
        p("nt color " + Integer.toHexString(v.lineColor));
        ViewGroup p2 = parent();
        TouchDraw.TouchDrawView t = TouchDraw.create(act, p2);
        t.setListener((a, s) -> log.add("td " + a + " " + s.getStartX() + "," + s.getStartY() + "-" + s.getEndX() + "," + s.getEndY())).setEvent(ev);
        View tv = p2.findViewById(R.id.viewDrawTouch);
        run("td touch", () -> { touch(tv, MotionEvent.ACTION_DOWN, 10, 20); touch(tv, MotionEvent.ACTION_MOVE, 20, 30); touch(tv, MotionEvent.ACTION_UP, 30, 40); });
        ViewGroup p3 = parent();
        GestureBodyFactory.GestureView g = GestureBodyFactory.create(act, p3);
        g.setListener((d, a, b, c, e) -> log.add("g " + d + " " + a + "," + b + "-" + c + "," + e));
        View gv = p3.findViewById(R.id.viewTouch);
        run("g tap", () -> { touch(gv, MotionEvent.ACTION_DOWN, 10, 20); touch(gv, MotionEvent.ACTION_UP, 11, 21); });
        run("g swipe", () -> { touch(gv, MotionEvent.ACTION_DOWN, 10, 20); touch(gv, MotionEvent.ACTION_UP, 200, 30); });
        run("g swipe down", () -> { touch(gv, MotionEvent.ACTION_DOWN, 10, 20); touch(gv, MotionEvent.ACTION_UP, 12, 300); });
        int[] loc = new int[2]; gv.getLocationOnScreen(loc);
        p("gv loc " + loc[0] + "," + loc[1] + " size " + gv.getWidth() + "x" + gv.getHeight());
        p("log " + log);
    }
}
