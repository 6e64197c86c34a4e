/*
 * Robolectric tests of RadioActivity, the MTN tag list for one site opened with the site id under
 * "key2", and its AddRadio and UpdateRadio forms. Rows are created either through the forms or
 * directly with insert, and then checked as "|"-separated table text after the list is started
 * again. The tests also cover the PDF export, single-row delete, delete-all, and the prefix
 * choices of the add form.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    @Test
    public void radioSavedThroughFormIsListedUnderHeadersAndExportedToPdf() throws Exception {
        String site = site("Alpha");
        // Adding a RADIO "Tx Type" lookup gives the form's type spinner the value ODU.
        lookup("RADIO", "Tx Type", "ODU");

        RadioActivity list = start(RadioActivity.class, "key2", site);
        assertTrue(text(list.findViewById(R.id.table1)).contains("Tag Prefix|Tag Middle|Tag Suffix|"));
        shadowOf(list).clickMenuItem(R.id.action_insert);
        // Takes the activity that the insert menu item started, built as an AddRadio.
        AddRadio form = next(list, AddRadio.class);
        type(form, R.id.editTxt001, "05/03/2024");
        typeIn(form, R.id.TxtInputLayout002, "M-101");
        typeIn(form, R.id.TxtInputLayout003, "SER-9");
        form.findViewById(R.id.saveFAB).performClick();

        list = start(RadioActivity.class, "key2", site);
        String rows = text(list.findViewById(R.id.table2));
        // Band 13H and prefix RADO are never set by the test, so they are the values the form's
        // spinners start with.
        assertTrue(rows, rows.startsWith("05/03/2024|ODU|13H|"));
        assertTrue(rows, rows.contains("|RADO|M-101|"));
        assertTrue(rows, rows.contains("|SER-9|"));

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        // Reads back the text of the PDF that the menu wrote to the "Equipment" folder.
        String pdf = pdfText("Equipment");
        assertTrue(pdf, pdf.contains("M-101") && pdf.contains("SER-9"));
    }

    @Test
    public void tappedRadioIsUpdatedAndInsertKeepsTheSiteAfterwards() {
        String site = site("Alpha");
        // The row is inserted directly, with band 23H, so the update form must load the stored
        // band.
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", site, "radio_band", "23H",
                "radio_tag_prefix", "RADO", "radio_tag_middle", "M-1", "radio_serial", "SER-1");

        RadioActivity list = start(RadioActivity.class, "key2", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        UpdateRadio form = next(list, UpdateRadio.class);
        Spinner bands = form.findViewById(R.id.spinner002);
        assertEquals("23H", bands.getSelectedItem());
        assertTrue(text(form.findViewById(R.id.TxtInputLayout002)).contains("M-1"));
        // The last band is chosen; the saved row then shows 7L, so 7L is the last item.
        bands.setSelection(bands.getCount() - 1);
        typeIn(form, R.id.TxtInputLayout002, "M-2");
        idle();
        form.findViewById(R.id.saveFAB).performClick();

        String rows = text(start(RadioActivity.class, "key2", site).findViewById(R.id.table2));
        assertTrue(rows, rows.contains("|7L|"));
        assertTrue(rows, rows.contains("|RADO|M-2|"));
        assertTrue(rows, rows.contains("|SER-1|"));
        // The list started before the update is used here: its insert intent must still carry the
        // site under "key7".
        shadowOf(list).clickMenuItem(R.id.action_insert);
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(KEY + "key7"));
    }

    @Test
    public void tappedRadioIsDeletedAndMenuDeletesAllOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        // a tapped row is found by its creation time, so the two differ
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", site, "radio_tag_middle", "M-1",
                "radio_created_at", "2024-01-01 10:00:00");
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", site, "radio_tag_middle", "M-2",
                "radio_created_at", "2024-01-01 10:00:01");
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", other, "radio_tag_middle", "M-3");

        RadioActivity list = start(RadioActivity.class, "key2", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        // Negative asks for a delete confirmation, and the positive press confirms it.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // The delete starts RadioActivity again, and the new instance is the one checked.
        list = next(list, RadioActivity.class);
        String rows = text(list.findViewById(R.id.table2));
        assertFalse(rows, rows.contains("|M-1|"));
        assertTrue(rows, rows.contains("|M-2|"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // Unlike the single delete, the menu delete clears the same instance's table without
        // starting a new one.
        assertEquals(0, ((TableLayout) list.findViewById(R.id.table2)).getChildCount());
        assertTrue(text(start(RadioActivity.class, "key2", other).findViewById(R.id.table2)).contains("|M-3|"));
    }

    @Test
    public void tagPrefixChoicesAreEachSeededOnce() {
        // AddRadio reads the site id from "key7"; spinner005 holds the tag prefixes.
        Spinner prefixes = start(AddRadio.class, "key7", site("Alpha")).findViewById(R.id.spinner005);
        Set<Object> seen = new HashSet<Object>();
        for (int i = 0; i < prefixes.getCount(); i++) {
            // Set.add returns false for a repeated item, and the message names the repeated item.
            assertTrue(prefixes.getItemAtPosition(i).toString(), seen.add(prefixes.getItemAtPosition(i)));
        }
    }
}
