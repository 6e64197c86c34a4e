/*
 * Tests the all-site report screens: each report shows rows from several sites in table4, and its
 * menu writes a PDF under external storage. The report helper creates the data, checks the table,
 * runs the export and reads page 1 of the single file found. Another test rebuilds each screen to
 * check that rows are not shown twice.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Each report over all sites lists the rows of two sites and writes them to a PDF from its menu. */
@RunWith(RobolectricTestRunner.class)
public class PdfReportsTest {

    /** Makes a row for sites Alpha and Beta, shows the report, exports it, returns the PDF's text. */
    private static String report(Class<? extends Activity> screen, String folder, Uri table, String siteColumn,
                                 String column) throws Exception {
        // The value "A-1" goes into the given column, so each report must show it next to the site
        // name.
        insert(table, siteColumn, site("Alpha"), column, "A-1");
        insert(table, siteColumn, site("Beta"), column, "B-1");
        // No extra is passed, so the screen reports over all sites and not over one.
        Activity activity = start(screen, null, null);
        String rows = text(activity.findViewById(R.id.table4));
        assertTrue(rows, rows.contains("Alpha|A-1|") && rows.contains("Beta|B-1|"));

        // clickMenuItem returns true only when the screen handled the PDF menu item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_pdf));
        // Exactly one file must be in the report's folder, and the test reads it.
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        // Only page 1 is read, so both sites' rows must fit on the first page.
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        for (String expected : new String[]{"Alpha", "A-1", "Beta", "B-1"}) {
            assertTrue(text, text.contains(expected));
        }
        return text;
    }

    @Test
    public void mtnTagsReport() throws Exception {
        // A date column holds the marker text, so the report shows it as a plain string.
        report(PdfEquipment.class, "AllMtnTags", NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id",
                "radio_date");
    }

    @Test
    public void gensetsReport() throws Exception {
        report(PdfGensets.class, "AllGensets", NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id",
                "gensets_date");
    }

    @Test
    public void airConditionsReport() throws Exception {
        report(PdfAc.class, "AllAirCond", NetworkContentProvider.CONTENT_AC, "ac_site_id", "ac_date");
    }

    @Test
    public void rectifiersReport() throws Exception {
        report(PdfRect.class, "AllRectifiers", NetworkContentProvider.CONTENT_RECT, "rect_site_id", "rect_date");
    }

    @Test
    public void towersReport() throws Exception {
        report(PdfTower.class, "AllTowers", NetworkContentProvider.CONTENT_TOWER, "tower_site_id", "tower_date");
    }

    @Test
    public void batteriesReport() throws Exception {
        // The batteries table has no plain date column; bat_install_date holds the marker instead.
        report(PdfBat.class, "AllBatteries", NetworkContentProvider.CONTENT_BAT, "bat_site_id",
                "bat_install_date");
    }

    /** A turned screen gets its kept load again and then a fresh one: each row is still shown once. */
    @Test
    public void reportsShowEachRowOnceAfterTurningTheScreen() {
        String alpha = site("Alpha");
        // Each report table gets exactly one row for Alpha, so each rebuilt screen must show
        // exactly one row.
        insert(NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id", alpha);
        insert(NetworkContentProvider.CONTENT_AC, "ac_site_id", alpha);
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", alpha);
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", alpha);
        insert(NetworkContentProvider.CONTENT_BAT, "bat_site_id", alpha);
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", alpha);
        for (Class<? extends Activity> screen : new Class[]{PdfGensets.class, PdfAc.class, PdfRect.class,
                PdfTower.class, PdfBat.class, PdfEquipment.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            idle();
            // recreate rebuilds the activity as a screen turn does; any second load of the rows
            // must not add them again.
            controller.recreate();
            idle();
            // table4 must hold exactly one child, and the message names the report that failed.
            assertEquals(screen.getSimpleName(), 1,
                    ((ViewGroup) controller.get().findViewById(R.id.table4)).getChildCount());
        }
    }
}
