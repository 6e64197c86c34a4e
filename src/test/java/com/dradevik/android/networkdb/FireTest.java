/*
 * Robolectric tests for the fire system list screen of one site, opened with the site id under
 * "key76" and saved through the saveFAB button. They cover add, update and delete through the
 * forms, saving with no type lookup, and deleting all of a site's rows. The list rows are read as
 * "|"-joined cells beginning with date, type, model and number.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireTest {

    /**
     * All rows of the list table as one string.
     */
    private static String rows(FireActivity list) {
        return text(list.findViewById(R.id.table2));
    }

    /**
     * Clicks the first row and then a dialog button: positive opens the update form, negative asks
     * for a delete confirmation.
     */
    private static void tapRowAndPress(FireActivity list, int button) {
        ((ViewGroup) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(button);
    }

    @Test
    public void fireSystemAddedThroughFormIsListedUpdatedAndDeleted() {
        String site = site("Alpha");
        // The Type lookup feeds the form's spinner, so the saved row shows FM200 as its second
        // cell.
        lookup("FIRE SYSTEM", "Type", "FM200");
        FireActivity list = start(FireActivity.class, "key76", site);
        // The header table must include the Time Stamp column.
        assertTrue(text(list.findViewById(R.id.table1)), text(list.findViewById(R.id.table1)).contains("Time Stamp"));

        shadowOf(list).clickMenuItem(R.id.action_insert);
        Intent add = shadowOf(list).getNextStartedActivity();
        AddFire form = Robolectric.buildActivity(AddFire.class, add).setup().get();
        idle();
        type(form, R.id.editTxt001, "05/03/2024");
        typeIn(form, R.id.TxtInputLayout002, "FX-1");
        typeIn(form, R.id.TxtInputLayout003, "F-1");
        form.findViewById(R.id.saveFAB).performClick();

        list = start(FireActivity.class, "key76", site);
        // Row cells begin with the date, type, model and number as typed.
        assertTrue(rows(list), rows(list).startsWith("05/03/2024|FM200|FX-1|F-1|"));

        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(list).getNextStartedActivity();
        shadowOf(list).clickMenuItem(R.id.action_insert); // after an update, insert still names the site
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(AddFire.Bundle_ID));
        assertEquals(UpdateFire.class.getName(), update.getComponent().getClassName());
        UpdateFire edit = Robolectric.buildActivity(UpdateFire.class, update).setup().get();
        idle();
        typeIn(edit, R.id.TxtInputLayout003, "F-2");
        edit.findViewById(R.id.saveFAB).performClick();

        list = start(FireActivity.class, "key76", site);
        // Only the number changed, from F-1 to F-2.
        assertTrue(rows(list), rows(list).startsWith("05/03/2024|FM200|FX-1|F-2|"));

        // The negative button asks for confirmation, and the positive button then deletes the row,
        // leaving the table empty.
        tapRowAndPress(list, DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows(start(FireActivity.class, "key76", site)));
    }

    @Test
    public void updateSavesWithNoTypeToShow() {
        site("Other"); // so the site's id differs from its row's
        String site = site("Alpha");
        insert(NetworkContentProvider.CONTENT_FIRE, "fire_site_id", site, "fire_tested_date", "05/03/2024",
                "fire_model", "FX-1", "fire_no", "F-1");

        FireActivity list = start(FireActivity.class, "key76", site);
        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        UpdateFire edit = next(list, UpdateFire.class);
        typeIn(edit, R.id.TxtInputLayout003, "F-2");
        edit.findViewById(R.id.saveFAB).performClick();

        list = start(FireActivity.class, "key76", site);
        assertTrue(rows(list), rows(list).startsWith("05/03/2024||FX-1|F-2|"));
    }

    @Test
    public void menuDeletesAllFireSystemsOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_FIRE, "fire_site_id", site, "fire_no", "F-7");
        insert(NetworkContentProvider.CONTENT_FIRE, "fire_site_id", site, "fire_no", "F-8");
        insert(NetworkContentProvider.CONTENT_FIRE, "fire_site_id", other, "fire_no", "F-9");
        FireActivity list = start(FireActivity.class, "key76", site);
        assertTrue(rows(list), rows(list).contains("F-7") && rows(list).contains("F-8"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // The same list instance is read without restarting, so the screen must refresh itself
        // after the delete.
        assertEquals("", rows(list));
        assertTrue(rows(start(FireActivity.class, "key76", other)).contains("F-9"));
    }
}
