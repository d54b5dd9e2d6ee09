package com.solvetro.actgro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lib.with.gix.GridBoard;
import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.act.GamePage;
import com.solvetro.event.EventBinder;
import com.solvetro.event.EventModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class I12bExploreTmpTest {
    Activity act;
    EventModule.GameEvent ev;
    static void idle(int s) { ShadowLooper.idleMainLooper(s, TimeUnit.MILLISECONDS); }
    ViewGroup cur;
    ViewGroup parent() {
        ViewGroup body = act.findViewById(R.id.frameBody);
        if (cur != null) body.removeView(cur);
        FrameLayout p = new FrameLayout(act);
        p.setBackgroundColor(0xffeeeeee);
        body.addView(p);
        cur = p;
        return p;
    }
    void shot(String n) throws Exception {
        View v = act.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/i12b/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void shots() throws Exception {
        act = Robolectric.buildActivity(GameAct.class).setup().get();
        idle(1000);
        ev = EventBinder.create(act).bind(GamePage.GameBodyFactory.create(act, new FrameLayout(act)));
        ViewGroup p = parent();
        GamePager.PagerView pager = GamePager.create(act, p);
        pager.pages.add(new GamePager.PageData("ABCD", new ArrayList<>(Arrays.asList(1, 3)), "first", "second", "third", "a meaning"));
        pager.pages.add(new GamePager.PageData("XYZ", new ArrayList<>(Arrays.asList(0)), "h1", "h2", "h3", "m"));
        pager.bind(ev, i -> {}).update(ev);
        idle(1000);
        shot("pager");
        p = parent();
        GoldItemBar.create(act, p).bindEvent(ev);
        HintBot.create(act, p).bindEvent(ev);
        idle(1000);
        shot("gold-hint");
        p = parent();
        ItemBodyFactory.create(act, p).bindState(ev);
        TimerPanel.create(act, p).bindEvent(ev);
        GameBarFactory.create(act, p).refresh();
        idle(1500);
        shot("item-timer-robot");
        p = parent();
        HoriBodyFactory.HoriBody hori = HoriBodyFactory.create(act, p).bind(ev, i -> {});
        ArrayList<HoriBodyFactory.Card> row = new ArrayList<>();
        for (int i = 0; i < 5; i++) { final int s = i; HoriBodyFactory.Card c = new HoriBodyFactory.Card(null) {{ data = new GridBoard.Item("", s); }}; c.setText("c" + i); row.add(c); }
        hori.pages.add(new HoriBodyFactory.CardPage(row));
        hori.animatePages();
        ev.start(); hori.update(ev); idle(1000);
        shot("hori");
        p = parent();
        ResGrid.ResGridView grid = ResGrid.create(act, p);
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("AB", 0)) {{ solved = true; }});
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("CD", 1)) {{ flagged = true; }});
        grid.cells.add(new ResGrid.ResGridCell(new GridBoard.Item("EFG", 2)));
        grid.applyEvent(ev);
        idle(500);
        shot("resgrid");
    }
}
