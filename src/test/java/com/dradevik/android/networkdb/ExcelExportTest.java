package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** Each button of the Excel screen writes an .xls under Documents holding the rows of two sites. */
@RunWith(RobolectricTestRunner.class)
public class ExcelExportTest {

    /**
     * Makes a row for sites Alpha and Beta, clicks the button, waits for the export and checks the
     * sheet: data from row 1, in site order, site name in column 0 and the third projected column in 2.
     */
    private static void export(int button, String file, Uri table, String siteColumn, String column)
            throws Exception {
        insert(table, siteColumn, site("Beta"), column, "B-1");
        insert(table, siteColumn, site("Alpha"), column, "A-1");
        click(button);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                .listFiles((dir, name) -> name.endsWith(file));
        assertEquals(1, files.length);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(files[0]))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            assertEquals("Alpha", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("A-1", sheet.getRow(1).getCell(2).getStringCellValue());
            assertEquals("Beta", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("B-1", sheet.getRow(2).getCell(2).getStringCellValue());
        }
    }

    /** Starts the Excel screen, clicks the button and waits until the export's dialog is gone. */
    private static ReadWriteExcelActivity click(int button) {
        ReadWriteExcelActivity activity = start(ReadWriteExcelActivity.class, null, null);
        activity.findViewById(button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            idle();
        }
        assertFalse(progress.isShowing());
        return activity;
    }

    @Test
    public void tagsExportReadsTheRadiosWithTheirSites() throws Exception {
        export(R.id.buttonXlsTags, "Tags.xls", NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id",
                "radio_date");
    }

    @Test
    public void rectifiersExport() throws Exception {
        export(R.id.buttonXlsRect, "Rect.xls", NetworkContentProvider.CONTENT_RECT, "rect_site_id", "rect_date");
    }

    @Test
    public void gensetsExport() throws Exception {
        export(R.id.buttonXlsGen, "Gensets.xls", NetworkContentProvider.CONTENT_GENSETS, "gensets_site_id",
                "gensets_date");
    }

    @Test
    public void towersExport() throws Exception {
        export(R.id.buttonXlsTower, "Tower.xls", NetworkContentProvider.CONTENT_TOWER, "tower_site_id",
                "tower_date");
    }

    @Test
    public void batteriesExport() throws Exception {
        export(R.id.buttonXlsBat, "Bat.xls", NetworkContentProvider.CONTENT_BAT, "bat_site_id", "bat_install_date");
    }

    @Test
    public void airConditionsExport() throws Exception {
        export(R.id.buttonXlsAc, "AC.xls", NetworkContentProvider.CONTENT_AC, "ac_site_id", "ac_date");
    }

    @Test
    public void fireExport() throws Exception {
        export(R.id.buttonXlsFire, "Fire.xls", NetworkContentProvider.CONTENT_FIRE, "fire_site_id",
                "fire_tested_date");
    }

    @Test
    public void impedanceExport() throws Exception {
        export(R.id.buttonXlsImpedance, "Impedance.xls", NetworkContentProvider.CONTENT_IMPEDANCE,
                "e_impedance_site_id", "e_impedance_date");
    }

    /** Documents is a file, not a folder, so no .xls can be written: the screen says the export failed. */
    @Test
    public void failedExportIsShown() throws Exception {
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        assertTrue(documents.delete() && documents.createNewFile());
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", site("Alpha"));
        ReadWriteExcelActivity activity = click(R.id.buttonXlsTower);
        assertEquals(activity.getString(R.string.xls_failed), ShadowToast.getTextOfLatestToast());
    }
}
