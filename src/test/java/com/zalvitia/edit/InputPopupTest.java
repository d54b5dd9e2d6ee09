/*
 * Drives the one-field and three-field input dialogs as a user would, taking the newest dialog
 * from ShadowDialog and clicking its views by id. The listener gets a code with the text: 1 and
 * the fields on OK, 0 from the dismiss area, and 9 when the dialog is cancelled. OK with the
 * required field empty shows a toast and leaves the dialog open without calling the listener.
 */
package com.zalvitia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mcu.game.puzzle.sudoku.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The input popups: OK with text, OK with an empty required field, the dismiss area and the back key. */
@RunWith(RobolectricTestRunner.class)
public class InputPopupTest {
    final List<String> got = new ArrayList<>();
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * idleMainLooper runs the listener calls and dismissals that the click posted.
     */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void editPopupReturnsTheTypedText() {
        // setContent takes the title, description, OK label, prefilled text and hint; here nothing
        // is prefilled.
        EditViewFactory.create(a).setListener((id, s) -> got.add(id + ":" + s))
                .setContent("Name", "Enter your name", "Save", "", "your name").show();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Name|Enter your name|Save|your name", text(d, R.id.groTitle) + "|" + text(d, R.id.groDesc) + "|"
                + text(d, R.id.groOk) + "|" + ((EditText) d.findViewById(R.id.groEdit)).getHint());
        // groExtra stays hidden in this popup.
        assertEquals(View.GONE, d.findViewById(R.id.groExtra).getVisibility());
        ((EditText) d.findViewById(R.id.groEdit)).setText("Kim");
        tap(d, R.id.groOk);
        assertEquals(List.of("1:Kim"), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void emptyInputStaysOpenAndEachWayOutReportsItsCode() {
        String prompt = a.getString(R.string.mcu_please_enter_a_value);
        EditViewFactory.create(a).setListener((id, s) -> got.add(id + ":" + s)).setContent("T", "D", "OK", "", null).show();
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d, R.id.groOk);
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(got.isEmpty());
        tap(d, R.id.groDismiss);
        assertFalse(d.isShowing());
        // The fourth argument fills the field before the dialog shows.
        EditViewFactory.create(a).setListener((id, s) -> got.add(id + ":" + s)).setContent("T", "D", "OK", "pre", null).show();
        d = ShadowDialog.getLatestDialog();
        assertEquals("pre", ((EditText) d.findViewById(R.id.groEdit)).getText().toString());
        // cancel() is what the back key calls on a cancelable dialog. It reports 9 with null,
        // where the dismiss area reported 0.
        d.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("0:null", "9:null"), got);
        got.clear();

        // the three-field popup: only the first field is required
        MultiEditViewFactory.create(a).setListener((id, r1, r2, r3) -> got.add(id + ":" + r1 + "," + r2 + "," + r3))
                .setAllFields("Profile", "Save", "Name", "Age", "City", "", "30", "Seoul").show();
        d = ShadowDialog.getLatestDialog();
        assertEquals("Profile|Save|Name|City", text(d, R.id.groTitle) + "|" + text(d, R.id.groOk) + "|"
                + text(d, R.id.groBody1) + "|" + text(d, R.id.groBody3));
        int toasts = ShadowToast.shownToastCount();
        // The toast count rises by one, so the empty first field is refused even though fields 2
        // and 3 hold values.
        tap(d, R.id.groOk);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(d.isShowing() && got.isEmpty());
        ((EditText) d.findViewById(R.id.groEdit1)).setText("Lee");
        tap(d, R.id.groOk);
        assertFalse(d.isShowing());
        // With no fields set, both ways out report null for all three.
        MultiEditViewFactory.create(a).setListener((id, r1, r2, r3) -> got.add(id + ":" + r1 + "," + r2 + "," + r3)).show();
        tap(ShadowDialog.getLatestDialog(), R.id.groDismiss);
        MultiEditViewFactory.create(a).setListener((id, r1, r2, r3) -> got.add(id + ":" + r1 + "," + r2 + "," + r3)).show();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1:Lee,30,Seoul", "0:null,null,null", "9:null,null,null"), got);
    }
}
