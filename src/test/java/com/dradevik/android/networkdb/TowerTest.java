/*
 * Drives the tower list, its add and update forms, its confirmation dialogs and its PDF export for
 * a site, passing the site id as the key006 extra. The tests check the results by starting the
 * list again and reading table2 as text. Screens a list starts are opened with next, which checks
 * the started class and reuses its Intent.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TowerTest {

    @Test
    public void towerSavedThroughFormIsListedForItsSiteAndExportedToPdf() throws Exception {
        String site = site("Alpha");

        // start prefixes the key with KEY, so the screen gets the site id under its full extra
        // name.
        TowerActivity list = start(TowerActivity.class, "key006", site);
        shadowOf(list).clickMenuItem(R.id.action_insert);
        AddTower form = next(list, AddTower.class);
        type(form, R.id.editTxt002, "TWR-4");
        // typeIn reaches the form fields through their TextInputLayout ids.
        typeIn(form, R.id.TxtInputLayout003, "Lattice");
        typeIn(form, R.id.TxtInputLayout004, "42");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        // A fresh list is started so that its loaders read the saved tower from the provider.
        list = start(TowerActivity.class, "key006", site);
        String rows = text(list.findViewById(R.id.table2));
        assertTrue(rows, rows.contains("TWR-4|Lattice|42|"));

        shadowOf(list).clickMenuItem(R.id.action_pdf);
        // The file is read right after the menu click with no idle. pdfText takes the last file by
        // name in Documents/Towers.
        String pdf = pdfText("Towers");
        assertTrue(pdf, pdf.contains("TWR-4") && pdf.contains("Lattice"));
    }

    @Test
    public void tappedTowerIsUpdatedAndInsertKeepsTheSiteAfterwards() {
        String site = site("Alpha");
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", site, "tower_no", "TWR-1",
                "tower_type", "Lattice", "tower_height", "30");

        TowerActivity list = start(TowerActivity.class, "key006", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button of the row dialog must open UpdateTower, prefilled with the row's
        // height of 30.
        UpdateTower form = next(list, UpdateTower.class);
        assertTrue(text(form.findViewById(R.id.TxtInputLayout004)).contains("30"));
        typeIn(form, R.id.TxtInputLayout004, "36");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        String rows = text(start(TowerActivity.class, "key006", site).findViewById(R.id.table2));
        assertTrue(rows, rows.contains("TWR-1|Lattice|36|"));
        // next has already taken the UpdateTower Intent, so the next started activity is the one
        // from this insert. It must still carry the site id under key21.
        shadowOf(list).clickMenuItem(R.id.action_insert);
        assertEquals(site, shadowOf(list).getNextStartedActivity().getStringExtra(KEY + "key21"));
    }

    @Test
    public void tappedTowerIsDeletedAndMenuDeletesAllOfTheSite() {
        String site = site("Alpha");
        String other = site("Beta");
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", site, "tower_no", "TWR-1");
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", site, "tower_no", "TWR-2");
        insert(NetworkContentProvider.CONTENT_TOWER, "tower_site_id", other, "tower_no", "TWR-3");

        TowerActivity list = start(TowerActivity.class, "key006", site);
        ((TableLayout) list.findViewById(R.id.table2)).getChildAt(0).performClick();
        // Negative and then positive on the dialogs removes the tapped row, TWR-1, and restarts
        // the list for the same site.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        list = next(list, TowerActivity.class);
        String rows = text(list.findViewById(R.id.table2));
        assertFalse(rows, rows.contains("TWR-1|"));
        assertTrue(rows, rows.contains("TWR-2|"));

        // After confirmation, the delete menu leaves this site's table empty. Beta's TWR-3 must
        // survive, which shows the delete is limited to one site.
        shadowOf(list).clickMenuItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        list = next(list, TowerActivity.class);
        assertEquals(0, ((TableLayout) list.findViewById(R.id.table2)).getChildCount());
        assertTrue(text(start(TowerActivity.class, "key006", other).findViewById(R.id.table2)).contains("TWR-3|"));
    }
}
