/*
 * Robolectric tests for the battery list screen of one site, opened with the site id under
 * "key003". They cover add, update and delete through the forms, the live total capacity field,
 * stored types missing from the lookups, PDF export and deleting all of a site's rows. After each
 * save the list is started again and its table read as "|"-joined cells.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /**
     * All rows of the list table as one string.
     */
    private static String rows(BatActivity list) {
        return text(list.findViewById(R.id.table2));
    }

    /**
     * Clicks the first row and then a dialog button: positive opens the update form, negative asks
     * for a delete confirmation.
     */
    private static void tapRowAndPress(BatActivity list, int button) {
        ((ViewGroup) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(button);
    }

    @Test
    public void batteryAddedThroughFormIsListedUpdatedAndDeleted() {
        String site = site("Alpha");
        // Type and config lookups feed the two spinners; the saved row shows VRLA and 48V.
        lookup("BATTERIES", "Type", "VRLA");
        lookup("BATTERIES", "Config", "48V");
        BatActivity list = start(BatActivity.class, "key003", site);

        shadowOf(list).clickMenuItem(R.id.action_insert);
        Intent add = shadowOf(list).getNextStartedActivity();
        AddBat form = Robolectric.buildActivity(AddBat.class, add).setup().get();
        idle();
        type(form, R.id.editTxt002, "2");
        typeIn(form, R.id.TxtInputLayout003, "24");
        type(form, R.id.editTxt006, "100");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(BatActivity.class, "key003", site);
        // The total is groups times capacity: 2 × 100 gives 200.0.
        assertTrue(rows(list), rows(list).contains("|2|24|VRLA|48V|100|200.0|"));

        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(list).getNextStartedActivity();
        shadowOf(list).clickMenuItem(R.id.action_insert); // after an update, insert still names the site
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(AddBat.Bundle_ID));
        assertEquals(UpdateBat.class.getName(), update.getComponent().getClassName());
        UpdateBat edit = Robolectric.buildActivity(UpdateBat.class, update).setup().get();
        idle();
        // The update form shows the stored total before any edit.
        assertEquals("200.0", text(edit.findViewById(R.id.editTxt007)));
        type(edit, R.id.editTxt002, "3");
        edit.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(BatActivity.class, "key003", site);
        // Changing the groups to 3 recomputes the total: 3 × 100 gives 300.0.
        assertTrue(rows(list), rows(list).contains("|3|24|VRLA|48V|100|300.0|"));

        tapRowAndPress(list, DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows(start(BatActivity.class, "key003", site)));
    }

    @Test
    public void totalCapacityIsGroupsTimesCapacityAsTheyAreTypedInBothForms() {
        String site = site("Alpha");
        BatActivity list = start(BatActivity.class, "key003", site);
        shadowOf(list).clickMenuItem(R.id.action_insert);
        AddBat form = next(list, AddBat.class);
        type(form, R.id.editTxt002, "2");
        type(form, R.id.editTxt006, "100");
        type(form, R.id.editTxt002, "");
        type(form, R.id.editTxt006, "150");
        // Empty groups with a capacity of 150 gives 0.0, not an error.
        assertEquals("0.0", text(form.findViewById(R.id.editTxt007)));
        type(form, R.id.editTxt002, ".");
        assertEquals("0.0", text(form.findViewById(R.id.editTxt007)));
        type(form, R.id.editTxt002, ".5");
        // Saved as 0.5 × 150 = 75.0, which the update form shows below.
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(BatActivity.class, "key003", site);
        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        UpdateBat edit = next(list, UpdateBat.class);
        assertEquals("75.0", text(edit.findViewById(R.id.editTxt007)));
        type(edit, R.id.editTxt002, "");
        type(edit, R.id.editTxt006, "200");
        assertEquals("0.0", text(edit.findViewById(R.id.editTxt007)));
        type(edit, R.id.editTxt002, ".");
        // "2." parses as 2, so with capacity 200 the total becomes 400.0.
        type(edit, R.id.editTxt002, "2.");
        edit.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(BatActivity.class, "key003", site);
        // The groups text is stored as typed, "2.". The per-group, type and config cells are empty
        // because no lookups exist in this test.
        assertTrue(rows(list), rows(list).contains("|2.||||200|400.0|"));
    }

    @Test
    public void updateShowsAStoredTypeMissingFromTheLookupsAndSavesWithNoConfigToShow() {
        String site = site("Alpha");
        insert(NetworkContentProvider.CONTENT_BAT, "bat_site_id", site, "bat_groups", "2", "bat_per_group", "24",
                "bat_type", "NICD", "bat_capacity", "100", "bat_total_capacity", "200.0");

        BatActivity list = start(BatActivity.class, "key003", site);
        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        UpdateBat edit = next(list, UpdateBat.class);
        assertEquals("NICD", ((Spinner) edit.findViewById(R.id.spinner001)).getSelectedItem());
        assertNull(((Spinner) edit.findViewById(R.id.spinner002)).getSelectedItem());
        edit.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(BatActivity.class, "key003", site);
        assertTrue(rows(list), rows(list).contains("|2|24|NICD||100|200.0|"));
    }

    @Test
    public void menuExportsListedRowsToPdfAndDeletesAllOfTheSite() throws Exception {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_BAT, "bat_site_id", site, "bat_type", "VRLA-7");
        insert(NetworkContentProvider.CONTENT_BAT, "bat_site_id", site, "bat_type", "VRLA-8");
        insert(NetworkContentProvider.CONTENT_BAT, "bat_site_id", other, "bat_type", "VRLA-9");
        BatActivity list = start(BatActivity.class, "key003", site);

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        // Exactly one file is written under Documents/Batteries.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Batteries").list().length);
        String pdf = pdfText("Batteries");
        assertTrue(pdf, pdf.contains("VRLA-7") && pdf.contains("VRLA-8") && pdf.contains("Alpha"));
        assertFalse(pdf, pdf.contains("VRLA-9"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows(start(BatActivity.class, "key003", site)));
        assertTrue(rows(start(BatActivity.class, "key003", other)).contains("VRLA-9"));
    }
}
