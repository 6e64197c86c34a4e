/*
 * Robolectric tests of RectActivity, the rectifier list for one site opened with the site id under
 * "key005", and its AddRect and UpdateRect forms. Model choices come from RECTIFIER lookups seeded
 * with lookup(). The tests check that saved rows read back as "|"-separated cells after the list
 * is started again, and cover the PDF export, updates where the stored type is missing from the
 * lookups, single-row delete and delete-all. Both deletes start the list again, and the new
 * instance is the one checked.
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
public class RectifierTest {

    @Test
    public void rectifierSavedThroughFormIsListedForItsSiteAndExportedToPdf() throws Exception {
        String site = site("Alpha");
        // With one model lookup, the model spinner starts with R48-3000 selected.
        lookup("RECTIFIER", "Model", "R48-3000");

        RectActivity list = start(RectActivity.class, "key005", site);
        shadowOf(list).clickMenuItem(R.id.action_insert);
        AddRect form = next(list, AddRect.class);
        Spinner models = form.findViewById(R.id.spinner002);
        assertEquals("R48-3000", models.getSelectedItem());
        type(form, R.id.editTxt002, "RECT-7");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        list = start(RectActivity.class, "key005", site);
        String rows = text(list.findViewById(R.id.table2));
        assertTrue(rows, rows.contains("RECT-7|DELTA|R48-3000|"));

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        String pdf = pdfText("Rectifiers");
        assertTrue(pdf, pdf.contains("RECT-7") && pdf.contains("R48-3000"));
    }

    @Test
    public void tappedRectifierIsUpdatedAndInsertKeepsTheSiteAfterwards() {
        String site = site("Alpha");
        lookup("RECTIFIER", "Model", "R48-3000");
        // Inserted directly with type HUAWEI, so the update form must select the stored type and
        // not its default.
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", site, "rect_no", "RECT-1",
                "rect_type", "HUAWEI", "rect_model", "R48-3000", "rect_sno", "SN-1");

        RectActivity list = start(RectActivity.class, "key005", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        UpdateRect form = next(list, UpdateRect.class);
        assertEquals("HUAWEI", ((Spinner) form.findViewById(R.id.spinner001)).getSelectedItem());
        // TxtInputLayout005 holds the serial number; only that field changes.
        typeIn(form, R.id.TxtInputLayout005, "SN-2");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        String rows = text(start(RectActivity.class, "key005", site).findViewById(R.id.table2));
        assertTrue(rows, rows.contains("RECT-1|HUAWEI|R48-3000|SN-2|"));
        // the update's extras must not take the place of the site id the insert passes
        shadowOf(list).clickMenuItem(R.id.action_insert);
        // AddRect reads the site id from "key20", and the value must still be the site after the
        // update.
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(KEY + "key20"));
    }

    @Test
    public void updateShowsAStoredTypeMissingFromTheLookupsAndSavesWithNoModelToShow() {
        String site = site("Alpha");
        // ELTEK is stored, but no lookup lists ELTEK and no model lookup exists.
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", site, "rect_no", "RECT-1",
                "rect_type", "ELTEK");

        RectActivity list = start(RectActivity.class, "key005", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        UpdateRect form = next(list, UpdateRect.class);
        Spinner types = form.findViewById(R.id.spinner001);
        // The stored type is added to the choices and selected.
        assertEquals("ELTEK", types.getSelectedItem());
        // DELTA at position 1 shows that the stored type is placed ahead of the other choices.
        assertEquals("DELTA", types.getItemAtPosition(1));
        // There are no models to choose from, so the model spinner has nothing selected.
        assertNull(((Spinner) form.findViewById(R.id.spinner002)).getSelectedItem());
        typeIn(form, R.id.TxtInputLayout005, "SN-2");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        String rows = text(start(RectActivity.class, "key005", site).findViewById(R.id.table2));
        // The empty model cell appears as "||", so saving with no model selected must succeed.
        assertTrue(rows, rows.contains("RECT-1|ELTEK||SN-2|"));
    }

    @Test
    public void tappedRectifierIsDeletedAndMenuDeletesAllOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", site, "rect_no", "RECT-1");
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", site, "rect_no", "RECT-2");
        // RECT-3 belongs to another site and must survive both deletes.
        insert(NetworkContentProvider.CONTENT_RECT, "rect_site_id", other, "rect_no", "RECT-3");

        RectActivity list = start(RectActivity.class, "key005", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        // Negative asks for a delete confirmation, and the positive press deletes the tapped row.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        list = next(list, RectActivity.class);
        String rows = text(list.findViewById(R.id.table2));
        assertFalse(rows, rows.contains("RECT-1|"));
        assertTrue(rows, rows.contains("RECT-2|"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // The delete-all also starts RectActivity again, so the new instance is the one checked.
        list = next(list, RectActivity.class);
        assertEquals(0, ((TableLayout) list.findViewById(R.id.table2)).getChildCount());
        assertTrue(text(start(RectActivity.class, "key005", other).findViewById(R.id.table2)).contains("RECT-3|"));
    }
}
