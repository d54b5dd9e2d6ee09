package com.solvetro.actgro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.with.util.Geometry;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.act.GamePage;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventBinder;
import com.solvetro.event.EventModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class I12bExploreTmpTest {
    Activity act;
    EventModule.GameEvent ev;
    final ArrayList<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(GameAct.class).setup().get();
        idle(1);
        ev = EventBinder.create(act).bind(GamePage.GameBodyFactory.create(act, new FrameLayout(act)));
    }
    static void idle(int s) { ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS); }
    ViewGroup parent() {
        FrameLayout p = new FrameLayout(act);
        ((ViewGroup) act.findViewById(R.id.frameBody)).addView(p);
        return p;
    }
    static void p(Object o) { System.out.println("XX " + o); }
    interface R0 { void run() throws Exception; }
    void step(String name, R0 r) {
        try { r.run(); p(name + " ok"); } catch (Throwable t) { p(name + " FAIL " + t); t.printStackTrace(System.out); }
    }

    public void explore() {
        p("state " + (ev.isState(GameState.Create) ? "Create" : ev.isState(GameState.Start) ? "Start" : "?"));
        Geometry.Rect rect = null;
        step("starback", () -> {
            ViewGroup q = parent();
            StarBackBodyFactory.StarBackView v = StarBackBodyFactory.create(act, q).setListener(i -> heard.add("back" + i));
            View s = q.findViewById(R.id.groStarBack);
            p("scale " + s.getScaleX());
            v.showStars(new Geometry.Rect(100, 100, 200, 300));
            idle(1);
            p("after scale " + s.getScaleX() + " x " + s.getX() + " " + s.getTranslationX() + " heard " + heard);
        });
        step("starsky", () -> {
            ViewGroup q = parent();
            StarSkyBodyFactory.StarSkyView v = StarSkyBodyFactory.create(act, q).setListener(i -> heard.add("sky" + i));
            v.showStars(new Geometry.Rect(100, 100, 200, 300));
            idle(1);
            p("heard " + heard);
        });
        step("starsol", () -> {
            ViewGroup q = parent();
            StarSolBodyFactory.StarSolView v = StarSolBodyFactory.create(act, q).setListener(i -> heard.add("sol" + i));
            View ox = q.findViewById(R.id.groOx);
            p("ox vis " + ox.getVisibility());
            v.showStars(3, new Geometry.Rect(100, 100, 200, 300), true);
            idle(1);
            p("heard " + heard + " ox vis " + ox.getVisibility() + " scale " + ox.getScaleX());
            v.showStars(2, new Geometry.Rect(100, 100, 200, 300), false);
            idle(1);
            p("heard " + heard);
        });
        step("solution", () -> {
            ViewGroup q = parent();
            SolutionBodyFactory.SolutionBodyView v = SolutionBodyFactory.create(act, q);
            v.bindEvent(ev, (a, b, c) -> heard.add("solution"));
            View s0 = q.findViewById(act.getResources().getIdentifier("groSol0", "id", act.getPackageName()));
            p("sol0 vis " + s0.getVisibility());
            s0.performClick();
            p("heard " + heard);
        });
        step("theme", () -> {
            ViewGroup q = parent();
            ThemeIcon.ThemeIconView v = ThemeIcon.create(act, q);
            View icon = q.findViewById(R.id.groThemeIcon);
            p("icon vis " + icon.getVisibility() + " state create " + ev.isState(GameState.Create));
            v.bindEvent(ev);
            idle(1);
            p("icon vis " + icon.getVisibility() + " start? " + ev.isState(GameState.Start) + " " + ev.isState(GameState.UserInput));
        });
        step("gamebar", () -> {
            ViewGroup q = parent();
            GameBarFactory.GameBarView v = GameBarFactory.create(act, q);
            v.refresh();
        });
        step("helphand", () -> {
            ViewGroup q = parent();
            com.solvetro.act.HelpHandFactory.HelpHandView v = com.solvetro.act.HelpHandFactory.create(act, q);
            View h = q.findViewById(R.id.groHelp);
            v.playPulse(); idle(3);
            p("help vis " + h.getVisibility() + " scale " + h.getScaleX());
            v.moveHandThenReturn(50, 60); idle(3);
            p("help vis " + h.getVisibility() + " x " + h.getX() + " y " + h.getY());
            v.showHelpHint();
        });
        step("movie", () -> {
            ViewGroup q = parent();
            com.solvetro.act.MovieFactory.MovieView v = com.solvetro.act.MovieFactory.create(act, q).setListener((m, x, y) -> heard.add("movie" + m + "," + x + "," + y));
            View h = q.findViewById(R.id.groMovie);
            v.animateHand(com.lib.with.vtil.ViewUtil.findById(act, q, R.id.groHelp), 10, -20); idle(3);
            v.playPopup(5, 30, 40); idle(3);
            p("heard " + heard + " movie vis " + h.getVisibility());
        });
        step("startbutton", () -> {
            ViewGroup q = parent();
            com.solvetro.act.StartButtonFactory.StartButtonView v = com.solvetro.act.StartButtonFactory.create(act, q).setListener(c -> heard.add("start" + c));
            v.performAction(0); idle(3);
            v.performAction(1); idle(3);
            v.performAction(2);
            v.performAction(3); idle(1);
            p("heard " + heard);
        });
    }

    String t(View v) { return v instanceof TextView ? ((TextView) v).getText().toString() : v instanceof ViewGroup ? "[" + t(((ViewGroup) v).getChildAt(1)) + "|" + t(((ViewGroup) v).getChildAt(2)) + "]" : "?"; }
    View byName(View q, String n) { return q.findViewById(act.getResources().getIdentifier(n, "id", act.getPackageName())); }
    String st() { for (GameState s : GameState.values()) if (ev.isState(s)) return s.name(); return "?"; }

    public void explore2() {
        step("theme create", () -> {
            ev.changeState(GameState.Create);
            ViewGroup q = parent();
            ThemeIcon.ThemeIconView v = ThemeIcon.create(act, q);
            View icon = q.findViewById(R.id.groThemeIcon);
            v.bindEvent(ev);
            p("icon vis " + icon.getVisibility() + " " + st());
            idle(1);
            p("icon vis " + icon.getVisibility() + " " + st());
            ev.endClear(); v.bindEvent(ev); idle(1);
            p("icon vis " + icon.getVisibility() + " " + st() + " ty " + icon.getTranslationY());
        });
        step("timer", () -> {
            ev.start();
            ViewGroup q = parent();
            TimerPanel.TimerView v = TimerPanel.create(act, q).setListener(r -> heard.add("time" + r));
            p("stage " + ev.getStage().getStage() + " step " + com.solvetro.score.ProgressTracker.getTracker(act).getStep());
            v.bindEvent(ev);
            p("remaining " + v.remaining);
            idle(1);
            p("label " + t(q.findViewById(R.id.groTimer)) + " " + st());
            idle(10);
            p("label " + t(q.findViewById(R.id.groTimer)) + " show " + t(q.findViewById(R.id.groTimerShow)) + " vis " + q.findViewById(R.id.groTimerShow).getVisibility() + " heard " + heard + " " + st() + " rem " + v.remaining);
            v.lose(); idle(2);
            p("show " + t(q.findViewById(R.id.groTimerShow)) + " " + st());
        });
        step("itembody", () -> {
            ev.start();
            ViewGroup q = parent();
            ItemBodyFactory.ItemBodyView v = ItemBodyFactory.create(act, q).setListener(i -> heard.add("item" + i));
            v.bindState(ev); idle(1);
            p("back " + t(q.findViewById(R.id.groBotBack)) + " item vis " + q.findViewById(R.id.groBotItem).getVisibility());
            q.findViewById(R.id.groItemVer).performClick();
            p("heard " + heard);
        });
        step("golditem", () -> {
            ev.start();
            ViewGroup q = parent();
            GoldItemBar.GoldItemView v = GoldItemBar.create(act, q).setListener(i -> heard.add("gold" + i));
            v.bindEvent(ev);
            com.solvetro.score.GoldManager.GoldStore g = com.solvetro.score.GoldManager.getInstance(act);
            p("gold " + g.getGoldMid() + " back " + t(q.findViewById(R.id.groBotBack)));
            q.findViewById(R.id.groItemOne).performClick();
            p("gold " + g.getGoldMid() + " heard " + heard);
            g.setGold(5);
            q.findViewById(R.id.groItemWord).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            p("dialog " + d + " showing " + (d != null && d.isShowing()));
            d.findViewById(R.id.groOk).performClick(); idle(2);
            p("gold " + g.getGoldMid() + " heard " + heard);
        });
        step("hintbot", () -> {
            ev.start();
            ViewGroup q = parent();
            HintBot.HintBotView v = HintBot.create(act, q);
            View bar = q.findViewById(R.id.groHintBot);
            p("bar " + bar.getVisibility());
            v.bindEvent(ev); idle(1);
            p("bar " + bar.getVisibility() + " hammer " + t(q.findViewById(R.id.groHammer)));
            q.findViewById(R.id.groHammer).performClick();
            p("state " + st());
        });
        step("startscreen", () -> {
            ViewGroup q = parent();
            StartScreen.StartView v = StartScreen.create(act, q).setListener(l -> heard.add("ss" + l)).bindEvents(ev);
            q.findViewById(R.id.groStart).performClick();
            p("heard " + heard + " vis " + q.findViewById(R.id.groStart).getVisibility());
        });
        step("resgrid", () -> {
            ev.start();
            ViewGroup q = parent();
            ResGrid.ResGridView v = ResGrid.create(act, q).bindListener(ev, c -> heard.add("pick" + c));
            v.applyEvent(ev);
        });
        step("list", () -> {
            ViewGroup q = parent();
            ListBodyFactory.ListBody v = ListBodyFactory.create(act, q);
            v.bind(ev);
            p("list count " + ((android.widget.ListView) q.findViewById(R.id.listView)).getCount());
        });
        step("hori", () -> {
            ev.start();
            ViewGroup q = parent();
            HoriBodyFactory.HoriBody v = HoriBodyFactory.create(act, q).bind(ev, i -> heard.add("hori" + i));
            v.update(ev);
        });
        step("pager", () -> {
            ev.start();
            ViewGroup q = parent();
            GamePager.PagerView v = GamePager.create(act, q);
            ArrayList<Integer> bl = new ArrayList<>(); bl.add(1); bl.add(3);
            v.pages.add(new GamePager.PageData("ABCD", bl, "h1", "h2", "h3", "meaning"));
            v.pages.add(new GamePager.PageData("XYZ", new ArrayList<>(java.util.Arrays.asList(0)), "g1", "g2", "g3", "mean2"));
            v.bind(ev, i -> heard.add("page" + i)).update(ev);
            idle(1);
            p("state " + st() + " indi0 " + byName(q, "groPagerIndi0").getVisibility() + " indi2 " + byName(q, "groPagerIndi2").getVisibility());
            ViewGroup vp = q.findViewById(R.id.viewPager);
            p("pages " + vp.getChildCount() + " cell " + t(byName(vp.getChildAt(0), "groGrid50")) + t(byName(vp.getChildAt(0), "groGrid51")) + " hint1 " + t(byName(vp.getChildAt(0), "groPagerHint1")) + " mean " + t(byName(vp.getChildAt(0), "groHintMean")));
            byName(vp.getChildAt(0), "groPagerHint1").performClick();
            vp = q.findViewById(R.id.viewPager);
            p("hint1 " + t(byName(vp.getChildAt(0), "groPagerHint1")));
            byName(vp.getChildAt(0), "groHintMean").performClick(); idle(1);
            Dialog d = ShadowDialog.getLatestDialog();
            p("dialog " + d);
        });
    }

    @Test
    public void explore3() {
        step("timer", () -> {
            p("st " + st());
            ViewGroup q = parent();
            TimerPanel.TimerView v = TimerPanel.create(act, q).setListener(r -> heard.add("time" + r + "@" + org.robolectric.shadows.ShadowSystemClock.currentTimeMillis()));
            p("t0 " + android.os.SystemClock.uptimeMillis());
            v.bindEvent(ev);
            p("remaining " + v.remaining + " label " + t(q.findViewById(R.id.groTimer)));
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                p((i+1)*500 + "ms label " + t(q.findViewById(R.id.groTimer)) + " show " + t(q.findViewById(R.id.groTimerShow)) + " " + q.findViewById(R.id.groTimerShow).getVisibility() + " " + st() + " rem " + v.remaining + " " + heard + " t " + android.os.SystemClock.uptimeMillis());
            }
        });
        step("ox", () -> {
            ViewGroup q = parent();
            StarSolBodyFactory.StarSolView v = StarSolBodyFactory.create(act, q).setListener(i -> heard.add("sol" + i));
            View ox = q.findViewById(R.id.groOx);
            v.showStars(3, new Geometry.Rect(100, 100, 200, 300), true);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            p("ox " + ox.getVisibility() + " x " + ox.getX() + " y " + ox.getY() + " s " + ox.getScaleX() + " " + heard);
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            p("ox " + ox.getVisibility() + " x " + ox.getX() + " y " + ox.getY() + " s " + ox.getScaleX() + " " + heard + " star3 x " + q.findViewById(R.id.groStarSol3).getX());
        });
        step("drop", () -> {
            ViewGroup q = parent();
            q.addView(android.view.LayoutInflater.from(act).inflate(R.layout.game_body_drop, q, false));
            DropBodyFactory.DropBody v = DropBodyFactory.create(act, q);
            v.items.add(n -> n.setText("x"));
            v.dropAll();
            for (int i = 0; i < 6; i++) { ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); View c = byName(q, "groDrop0"); p("drop0 y " + c.getY() + " ty " + c.getTranslationY()); }
        });
        step("gamebar", () -> {
            ViewGroup q = parent();
            GameBarFactory.GameBarView v = GameBarFactory.create(act, q);
            v.refresh();
            android.widget.ImageView r = q.findViewById(R.id.groRobot);
            p("robot " + r.getVisibility() + " " + r.getDrawable());
            v.showHint();
            p("robot " + r.getVisibility());
        });
    }
}
