/*
 * Robolectric tests for the generator set list screen of one site, opened with the site id under
 * "key002". They cover saving through the add form and PDF export, editing a tapped row, spinners
 * for types stored but not in the lookups, and deleting one row or all of a site's rows. Rows are
 * read from table2 as "|"-joined cells.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GensetsTest {

    /** The form's three type spinners read these lookups, which the user adds through AddLookup2. */
    private static void typeLookups() {
        lookup("GENERATOR", "Type", "PERKINS");
        lookup("ALTERNATOR", "Type", "STAMFORD");
        lookup("ENGINE", "Type", "CUMMINS");
        lookup("ENGINE", "Type", "DEUTZ");
    }

    @Test
    public void gensetSavedThroughFormIsListedForItsSiteAndExportedToPdf() throws Exception {
        String site = site("Alpha");
        typeLookups();

        GensetsActivity list = start(GensetsActivity.class, "key002", site);
        shadowOf(list).clickMenuItem(R.id.action_insert);
        AddGensets form = next(list, AddGensets.class);
        type(form, R.id.editTxt002, "GEN-5");
        typeIn(form, R.id.TxtInputLayout004, "250");
        typeIn(form, R.id.TxtInputLayout008, "ENG-77");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(GensetsActivity.class, "key002", site);
        String rows = text(list.findViewById(R.id.table2));
        assertTrue(rows, rows.contains("GEN-5|PERKINS|250|STAMFORD||CUMMINS|ENG-77|"));

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        String pdf = pdfText("Gensets");
        assertTrue(pdf, pdf.contains("GEN-5") && pdf.contains("ENG-77"));
    }

    @Test
    public void tappedGensetIsUpdatedAndInsertKeepsTheSiteAfterwards() {
        String site = site("Alpha");
        typeLookups();
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", site, "gensets_no", "GEN-1",
                "gensets_type", "PERKINS", "gensets_alt_type", "STAMFORD", "gensets_engine_type", "DEUTZ");

        GensetsActivity list = start(GensetsActivity.class, "key002", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        UpdateGensets form = next(list, UpdateGensets.class);
        // DEUTZ is selected, not the first lookup CUMMINS, so the form picks the stored value.
        assertEquals("DEUTZ", ((Spinner) form.findViewById(R.id.spinner006)).getSelectedItem());
        typeIn(form, R.id.TxtInputLayout004, "300");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        String rows = text(start(GensetsActivity.class, "key002", site).findViewById(R.id.table2));
        assertTrue(rows, rows.contains("GEN-1|PERKINS|300|STAMFORD||DEUTZ|"));
        shadowOf(list).clickMenuItem(R.id.action_insert);
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(KEY + "key17"));
    }

    @Test
    public void updateShowsAStoredTypeMissingFromTheLookupsTheListWhereNoneIsStoredAndSavesWithNothingToShow() {
        String site = site("Alpha");
        lookup("ALTERNATOR", "Type", "STAMFORD");
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", site, "gensets_no", "GEN-1",
                "gensets_type", "PERKINS");

        GensetsActivity list = start(GensetsActivity.class, "key002", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        UpdateGensets form = next(list, UpdateGensets.class);
        assertEquals("PERKINS", ((Spinner) form.findViewById(R.id.spinner004)).getSelectedItem());
        assertEquals("STAMFORD", ((Spinner) form.findViewById(R.id.spinner005)).getSelectedItem());
        assertNull(((Spinner) form.findViewById(R.id.spinner006)).getSelectedItem());
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        String rows = text(start(GensetsActivity.class, "key002", site).findViewById(R.id.table2));
        // STAMFORD appears in the row after the save even though it was never stored before.
        assertTrue(rows, rows.contains("GEN-1|PERKINS||STAMFORD|||"));
    }

    @Test
    public void tappedGensetIsDeletedAndMenuDeletesAllOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", site, "gensets_no", "GEN-1");
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", site, "gensets_no", "GEN-2");
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", other, "gensets_no", "GEN-3");

        GensetsActivity list = start(GensetsActivity.class, "key002", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // After each delete the list starts a fresh copy of itself, which next picks up.
        list = next(list, GensetsActivity.class);
        String rows = text(list.findViewById(R.id.table2));
        assertFalse(rows, rows.contains("GEN-1|"));
        assertTrue(rows, rows.contains("GEN-2|"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        list = next(list, GensetsActivity.class);
        // Zero child views means not even an empty row remains.
        assertEquals(0, ((TableLayout) list.findViewById(R.id.table2)).getChildCount());
        assertTrue(text(start(GensetsActivity.class, "key002", other).findViewById(R.id.table2)).contains("GEN-3|"));
    }
}
