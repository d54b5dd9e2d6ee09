/*
 * Gives each panel test a freshly set-up game activity and the game event bound to it. It also
 * provides helpers that mount panels inside the real game screen and find numbered views by
 * resource name.
 */
package com.solvetro.actgro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mcu.game.puzzle.sudoku.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.act.GamePage;
import com.solvetro.event.EventBinder;
import com.solvetro.event.EventModule;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The running game screen and a game event as EventBinder makes it; its start button begins the game at once. */
abstract class GamePanelTestBase {
    Activity act;
    EventModule.GameEvent ev;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(GameAct.class).setup().get();
        // Runs the main looper for a second so work posted during startup finishes before the
        // event is bound.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ev = EventBinder.create(act).bind(GamePage.GameBodyFactory.create(act, new FrameLayout(act)));
    }

    /** A new container inside the game screen for a panel. */
    ViewGroup parent() {
        FrameLayout p = new FrameLayout(act);
        ((ViewGroup) act.findViewById(R.id.frameBody)).addView(p);
        return p;
    }

    View byName(View p, String name) {
        // Turns a built name, such as a prefix plus an index, into an id at run time so tests can
        // address numbered views.
        return p.findViewById(act.getResources().getIdentifier(name, "id", act.getPackageName()));
    }
}
