/*
 * Adds a lookup through AddLookup2 from the Lookup2Activity list, then checks that it reaches the
 * type spinner of AddRect, and finally deletes it again from the list. The list controller is kept
 * so that a pause and resume can reload the rows after the form saves.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    @Test
    public void lookupAddedThroughAddLookup2IsListedAndFillsTheSpinnerUntilDeleted() {
        String site = site("Alpha");
        ActivityController<Lookup2Activity> controller = Robolectric.buildActivity(Lookup2Activity.class).setup();
        Lookup2Activity list = controller.get();
        idle();
        shadowOf(list).clickMenuItem(R.id.action_insert);

        AddLookup2 form = Robolectric.buildActivity(AddLookup2.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((Spinner) form.findViewById(R.id.spinner001)).setSelection(1); // RECTIFIER; type stays "Type"
        idle();
        type(form, R.id.editTxt001, "ELTEK");
        form.findViewById(R.id.saveFAB).performClick();

        // Pause then resume makes the same list instance reload, so the new lookup can appear
        // without starting it again.
        controller.pause().resume();
        idle();
        ViewGroup rows = list.findViewById(R.id.table2);
        // The new lookup is expected as the last row of the table.
        View added = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(text(added), text(added).endsWith("|RECTIFIER|Type|ELTEK|"));
        // Shows that a RECTIFIER "Type" lookup feeds the type choices of the rectifier add form.
        assertTrue(rectTypes(site).contains("ELTEK"));

        // Tapping a row shows a confirmation AlertDialog, and its positive button deletes that
        // lookup.
        added.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(text(rows).contains("ELTEK"));
        assertFalse(rectTypes(site).contains("ELTEK"));
    }

    /**
     * Starts AddRect for the site under "key20" and joins every item of its type spinner, each
     * followed by "|", so callers can search the result with contains.
     */
    private static String rectTypes(String site) {
        Spinner types = start(AddRect.class, "key20", site).findViewById(R.id.spinner001);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < types.getCount(); i++) {
            items.append(types.getItemAtPosition(i)).append('|');
        }
        return items.toString();
    }
}
