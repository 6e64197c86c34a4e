/*
 * Robolectric tests for the air condition list screen of one site. They cover adding a unit
 * through its form, editing it, deleting it, exporting to PDF and deleting every unit of the site.
 * Each test makes sites and rows with the TestData helpers and starts AirConditionsActivity with
 * the site id under "key004". After each save the tests start the list again and read its rows as
 * cell text joined by "|".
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
public class AirConditionTest {

    /**
     * All rows of the list table as one string, which the assertions search.
     */
    private static String rows(AirConditionsActivity list) {
        return text(list.findViewById(R.id.table2));
    }

    /**
     * Clicks the first row and then a button of the dialog it opens. The positive button leads to
     * the update form; the negative button leads to a delete confirmation.
     */
    private static void tapRowAndPress(AirConditionsActivity list, int button) {
        ((ViewGroup) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(button);
    }

    @Test
    public void airConditionAddedThroughFormIsListedUpdatedAndDeleted() {
        String site = site("Alpha");
        // The Phases lookup feeds the form's phase spinner, so the saved row shows 3 as its second
        // cell.
        lookup("AIR CONDITION", "Phases", "3");
        AirConditionsActivity list = start(AirConditionsActivity.class, "key004", site);

        shadowOf(list).clickMenuItem(R.id.action_insert);
        Intent add = shadowOf(list).getNextStartedActivity();
        AddAirCondition form = Robolectric.buildActivity(AddAirCondition.class, add).setup().get();
        idle();
        type(form, R.id.editTxt002, "AC-1");
        typeIn(form, R.id.TxtInputLayout003, "2.5T");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(AirConditionsActivity.class, "key004", site);
        // The two AIR MASTER cells are saved from the form even though no lookup was added for
        // them.
        assertTrue(rows(list), rows(list).contains("AC-1|3|2.5T|AIR MASTER|AIR MASTER|"));

        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(list).getNextStartedActivity();
        shadowOf(list).clickMenuItem(R.id.action_insert); // after an update, insert still names the site
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(AddAirCondition.Bundle_ID));
        assertEquals(UpdateAirCondition.class.getName(), update.getComponent().getClassName());
        UpdateAirCondition edit = Robolectric.buildActivity(UpdateAirCondition.class, update).setup().get();
        idle();
        // The update form is filled from the stored row before anything is typed.
        assertEquals("AC-1", text(edit.findViewById(R.id.editTxt002)));
        type(edit, R.id.editTxt002, "AC-2");
        edit.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(AirConditionsActivity.class, "key004", site);
        // Only the number changed; phases and rating are kept as they were.
        assertTrue(rows(list), rows(list).contains("AC-2|3|2.5T|"));

        // The negative button asks for confirmation, and the positive button then deletes the row,
        // leaving the table empty.
        tapRowAndPress(list, DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows(start(AirConditionsActivity.class, "key004", site)));
    }

    @Test
    public void updateShowsAStoredTypeMissingFromTheLookupsAndSavesWithNoPhasesToShow() {
        String site = site("Alpha");
        insert(NetworkContentProvider.CONTENT_AC, "ac_site_id", site, "ac_no", "AC-1", "ac_rating", "2.5T",
                "ac_ind_type", "CARRIER", "ac_oud_type", "LG");

        AirConditionsActivity list = start(AirConditionsActivity.class, "key004", site);
        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        UpdateAirCondition edit = next(list, UpdateAirCondition.class);
        assertEquals("LG", ((Spinner) edit.findViewById(R.id.spinner003)).getSelectedItem());
        assertNull(((Spinner) edit.findViewById(R.id.spinner001)).getSelectedItem());
        edit.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(AirConditionsActivity.class, "key004", site);
        assertTrue(rows(list), rows(list).contains("AC-1||2.5T|CARRIER|LG|"));
    }

    /**
     * The PDF must hold only this site's rows plus its name. Delete-all must spare the other
     * site's AC-9.
     */
    @Test
    public void menuExportsListedRowsToPdfAndDeletesAllOfTheSite() throws Exception {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_AC, "ac_site_id", site, "ac_no", "AC-7");
        insert(NetworkContentProvider.CONTENT_AC, "ac_site_id", site, "ac_no", "AC-8");
        insert(NetworkContentProvider.CONTENT_AC, "ac_site_id", other, "ac_no", "AC-9");
        AirConditionsActivity list = start(AirConditionsActivity.class, "key004", site);

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        // Exactly one file is written under Documents/AirConditions.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "AirConditions").list().length);
        String pdf = pdfText("AirConditions");
        assertTrue(pdf, pdf.contains("AC-7") && pdf.contains("AC-8") && pdf.contains("Alpha"));
        assertFalse(pdf, pdf.contains("AC-9"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows(start(AirConditionsActivity.class, "key004", site)));
        assertTrue(rows(start(AirConditionsActivity.class, "key004", other)).contains("AC-9"));
    }
}
