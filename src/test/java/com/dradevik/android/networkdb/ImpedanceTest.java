/*
 * Robolectric tests that drive ImpedanceActivity, the earth-impedance list for one site, through
 * its add form, its update form, its single-row delete and its delete-all menu. After each save
 * the list is started again with the site id under "key72", so the rows it shows are read back
 * from storage and not carried over from the form. The rows helper turns the data table into
 * "|"-separated cell text, and each assertion compares its start or its contents.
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
public class ImpedanceTest {

    /**
     * Reads only table2, the data rows; table1 holds the column headers that the first test checks
     * separately.
     */
    private static String rows(ImpedanceActivity list) {
        return text(list.findViewById(R.id.table2));
    }

    /**
     * Clicks the first data row, which opens a choice dialog, and then presses the given button of
     * the newest dialog: positive leads to the update form and negative to a delete confirmation.
     * Only row 0 is tapped, so callers keep the target reading first.
     */
    private static void tapRowAndPress(ImpedanceActivity list, int button) {
        ((ViewGroup) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(button);
    }

    @Test
    public void readingAddedThroughFormIsListedUpdatedAndDeleted() {
        site("Other"); // so the site's id differs from its row's
        String site = site("Alpha");
        // Opens the list for this site only; the site id is passed under the "key72" extra.
        ImpedanceActivity list = start(ImpedanceActivity.class, "key72", site);
        assertTrue(text(list.findViewById(R.id.table1)), text(list.findViewById(R.id.table1)).contains("Time Stamp"));

        shadowOf(list).clickMenuItem(R.id.action_insert);
        Intent add = shadowOf(list).getNextStartedActivity();
        AddImpedance form = Robolectric.buildActivity(AddImpedance.class, add).setup().get();
        idle();
        type(form, R.id.editTxt001, "05/03/2024");
        typeIn(form, R.id.TxtInputLayout002, "P-1");
        typeIn(form, R.id.TxtInputLayout003, "4.2");
        form.findViewById(R.id.saveFAB).performClick();

        // A fresh instance is started so the table shows the row that the form just saved.
        list = start(ImpedanceActivity.class, "key72", site);
        assertTrue(rows(list), rows(list).startsWith("05/03/2024|P-1|4.2|"));

        tapRowAndPress(list, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(list).getNextStartedActivity();
        shadowOf(list).clickMenuItem(R.id.action_insert); // after an update, insert still names the site
        // The insert intent carries the site under AddImpedance.Bundle_ID, and it must still be
        // the site id and not data left over from the update intent.
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(AddImpedance.Bundle_ID));
        assertEquals(UpdateImpedance.class.getName(), update.getComponent().getClassName());
        UpdateImpedance edit = Robolectric.buildActivity(UpdateImpedance.class, update).setup().get();
        idle();
        typeIn(edit, R.id.TxtInputLayout003, "3.9");
        edit.findViewById(R.id.saveFAB).performClick();

        list = start(ImpedanceActivity.class, "key72", site);
        assertTrue(rows(list), rows(list).startsWith("05/03/2024|P-1|3.9|"));

        // Negative opens a confirmation, and its positive button performs the delete.
        tapRowAndPress(list, DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // An empty string means the table has no rows left for this site.
        assertEquals("", rows(start(ImpedanceActivity.class, "key72", site)));
    }

    @Test
    public void menuDeletesAllReadingsOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_IMPEDANCE, "e_impedance_site_id", site, "e_impedance_pit_no", "P-7");
        insert(NetworkContentProvider.CONTENT_IMPEDANCE, "e_impedance_site_id", site, "e_impedance_pit_no", "P-8");
        // P-9 belongs to another site, so the delete-all must be limited to the shown site.
        insert(NetworkContentProvider.CONTENT_IMPEDANCE, "e_impedance_site_id", other, "e_impedance_pit_no", "P-9");
        ImpedanceActivity list = start(ImpedanceActivity.class, "key72", site);
        assertTrue(rows(list), rows(list).contains("P-7") && rows(list).contains("P-8"));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // The same instance is checked without a restart, so the menu delete must refresh the
        // table in place.
        assertEquals("", rows(list));
        assertTrue(rows(start(ImpedanceActivity.class, "key72", other)).contains("P-9"));
    }
}
