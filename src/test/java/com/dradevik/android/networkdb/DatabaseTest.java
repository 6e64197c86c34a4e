/*
 * Robolectric tests for the database as a whole: saving a copy of it to Documents and reading that
 * copy back, and the content provider's delete, update and query paths. The bare table paths,
 * per-site paths and single-row paths are each checked to touch only the rows they name. Sites and
 * rows are made with the TestData helpers, and results are checked through the resolver or the
 * site name list.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.NetworkContentProvider.*;
import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The site names DbBackend loads for the app, printed as "[a, b]".
     */
    private static String sites() {
        return Arrays.toString(DbBackend.loadSiteNamesData(RuntimeEnvironment.getApplication()));
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /**
     * Counts rows matching the selection and closes the cursor before returning.
     */
    private static int count(Uri uri, String selection, String... args) {
        Cursor cursor = resolver().query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static ContentValues values(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    @Test
    public void databaseWrittenThenChangedThenReadBackShowsTheWrittenState() {
        site("Kept");
        ReadWriteDatabaseActivity screen = start(ReadWriteDatabaseActivity.class, null, null);
        screen.findViewById(R.id.buttonWriteDb).performClick();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "networkdb.db").exists());

        site("Added later");
        assertEquals("[Added later, Kept]", sites());

        screen.findViewById(R.id.buttonReadDb).performClick();
        assertEquals("[Kept]", sites());
    }

    @Test
    public void readBackWithNoCopyTellsTheUserAndChangesNothing() {
        site("Kept");
        ReadWriteDatabaseActivity screen = start(ReadWriteDatabaseActivity.class, null, null);
        screen.findViewById(R.id.buttonReadDb).performClick();

        assertEquals(screen.getString(R.string.db_no_copy), ShadowToast.getTextOfLatestToast());
        assertEquals("[Kept]", sites());
    }

    @Test
    public void bareTablePathsDeleteTheSelectedRowsOrAll() {
        String site = site("Alpha");
        Uri[] tables = {CONTENT_SITE_EQU, CONTENT_RADIO, CONTENT_DISH, CONTENT_GSM, CONTENT_FIRE, CONTENT_IMPEDANCE};
        String[] siteColumns = {"equ_site_name_id", "radio_site_name_id", "dish_site_name_id", "gsm_site_name_id",
                "fire_site_id", "e_impedance_site_id"};
        for (int i = 0; i < tables.length; i++) {
            insert(tables[i], siteColumns[i], site);
            insert(tables[i], siteColumns[i], "99");
            assertEquals(1, resolver().delete(tables[i], siteColumns[i] + " = ?", new String[]{site}));
            assertEquals(1, resolver().delete(tables[i], null, null));
            assertEquals(0, count(tables[i], null));
        }
    }

    @Test
    public void perSiteUpdateChangesTheRowsOfThatSite() {
        String alpha = site("Alpha");
        String beta = site("Beta");
        String[][] paths = {{"site_equipment", "siteEqu", "equ_site_name_id", "equ_serial"},
                {"radios", "siteRadios", "radio_site_name_id", "radio_serial"},
                {"dish", "siteDishes", "dish_site_name_id", "dish_serial"},
                {"gsm", "siteGsm", "gsm_site_name_id", "gsm_serial"},
                {"fire_system", "siteFires", "fire_site_id", "fire_note"},
                {"earth_impedance", "siteImpedance", "e_impedance_site_id", "e_impedance_note"}};
        for (String[] path : paths) {
            // the first row is Beta's, so no row id equals Beta's site id
            insert(uri(path[0]), path[2], beta);
            insert(uri(path[0]), path[2], alpha);
            String perSite = path[0] + "/" + path[1] + "/" + beta;
            assertEquals(perSite, 1, resolver().update(uri(perSite), values(path[3], "new"), null, null));
            // Checks that the changed row is Beta's row by both site column and new value.
            assertEquals(perSite, 1, count(uri(path[0]), path[2] + " = ? AND " + path[3] + " = ?", beta, "new"));
        }
    }

    @Test
    public void selectionWithOrStaysWithinTheRowsOfTheUri() {
        String alpha = site("Alpha");
        String beta = site("Beta");
        String either = "site_launch_date = ? OR site_launch_date = ?";
        String[] dates = {"01/01/2020", "01/01/2020"};
        Uri alphaUri = uri("table_sites/" + alpha);
        assertEquals(1, resolver().update(alphaUri, values("site_code", "X"), either, dates));
        assertEquals(1, resolver().delete(alphaUri, either, dates));
        assertEquals("[Beta]", sites());
        assertEquals(0, count(CONTENT_SITE_URI, "site_code = ?", "X"));

        either = "bat_note = ? OR bat_note = ?";
        String[] notes = {"n", "n"};
        String alphaBat = insert(CONTENT_BAT, "bat_site_id", alpha, "bat_note", "n");
        insert(CONTENT_BAT, "bat_site_id", beta, "bat_note", "n");
        // The same holds for a single battery row and for the per-site battery path.
        assertEquals(1, resolver().update(uri("batteries/" + alphaBat), values("bat_type", "X"), either, notes));
        assertEquals(1, resolver().delete(uri("batteries/siteBat/" + alpha), either, notes));
        // Beta's battery row survives with bat_type still NULL.
        assertEquals(1, count(CONTENT_BAT, "bat_site_id = ? AND bat_type IS NULL", beta));
    }

    @Test
    public void perSitePathsWithoutIdListTheRowsOfEverySite() {
        String site = site("Alpha");
        String[][] paths = {{"batteries", "siteBat", "bat_site_id"}, {"towers", "siteTower", "tower_site_id"},
                {"rectifier", "siteRect", "rect_site_id"}, {"air_conditions", "siteAc", "ac_site_id"},
                {"gen_sets", "siteGensets", "gensets_site_id"}};
        for (String[] path : paths) {
            insert(uri(path[0]), path[2], site);
            Cursor cursor = resolver().query(uri(path[0] + "/" + path[1]), new String[]{"site_name"}, null, null, null);
            assertTrue(path[1], cursor.moveToFirst());
            assertEquals("Alpha", cursor.getString(0));
            cursor.close();
        }
    }
}
