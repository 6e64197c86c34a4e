/*
 * Robolectric tests of MainActivityExpandable, which shows each site as a group whose children are
 * the eight fixed categories. The tests cover adding a site through AddEditSites, updating and
 * deleting a site from the context menu, narrowing the list to one site through the search field,
 * the back button, the about dialog, and which screen each category opens. Context-menu actions
 * are sent straight to onContextItemSelected with a menu item made by groupItem. Results are
 * checked either through the content resolver, using siteRow and count, or through the next intent
 * that the screen started.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final List<String> CATEGORIES = Arrays.asList("MTN Tags", "Rectifiers", "Gensets",
            "AirConditions", "Batteries", "Towers", "Fire System", "Earth Impedance");

    @Test
    public void sitesShowAsGroupsOfTheEightCategoriesAndTheToastCountsThem() {
        site("Alpha");
        site("Beta");
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);

        assertEquals("[Alpha, Beta]", groups(main).toString());
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        // Two groups are checked, one for each site created above.
        for (int g = 0; g < 2; g++) {
            for (int c = 0; c < CATEGORIES.size(); c++) {
                assertEquals(CATEGORIES.get(c), adapter.getChild(g, c));
            }
            assertEquals(8, adapter.getChildrenCount(g));
        }
        // On start the screen shows a toast with the number of sites.
        assertEquals("Number of sites: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabFormAddsASite() {
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // The add button starts AddEditSites, and next(main) takes that intent.
        main.findViewById(R.id.addButton).performClick();

        AddEditSites form = Robolectric.buildActivity(AddEditSites.class, next(main)).setup().get();
        type(form, R.id.editTxt001, "Gamma");
        type(form, R.id.editTxt002, "G-9");
        type(form, R.id.editTxt003, "02/03/2021");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        // Passing null to siteRow reads the only site, which is the one just saved, because the
        // test created none before.
        assertEquals("Gamma|G-9|02/03/2021", siteRow(null));
        // Saving starts the main screen again, and the rebuilt screen lists the new site.
        Intent back = next(form);
        assertEquals(MainActivityExpandable.class.getName(), back.getComponent().getClassName());
        assertEquals("[Gamma]", groups(Robolectric.buildActivity(MainActivityExpandable.class, back)
                .setup().get()).toString());
    }

    @Test
    public void contextMenuUpdateEditsTheLongPressedSite() {
        site("Alpha");
        String beta = site("Beta");
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // Group 1 is Beta, the second site, so the update intent must carry Beta's id.
        main.onContextItemSelected(groupItem(main, R.id.menu_item_update_site, 1));

        Intent intent = next(main);
        // The update screen reads the site id from the KEY + "key5" extra.
        assertEquals(beta, intent.getStringExtra(KEY + "key5"));
        UpdateSites form = Robolectric.buildActivity(UpdateSites.class, intent).setup().get();
        idle();
        assertEquals("Beta", text(form.findViewById(R.id.editTxt001)));
        assertEquals("Beta-C", text(form.findViewById(R.id.editTxt002)));
        assertEquals("01/01/2020", text(form.findViewById(R.id.editTxt003)));
        type(form, R.id.editTxt001, "Bravo");
        type(form, R.id.editTxt002, "B-2");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        assertEquals("Bravo|B-2|01/01/2020", siteRow(beta));
        // The form finishes itself after saving.
        assertTrue(form.isFinishing());
    }

    @Test
    public void deletingASiteDeletesItsRowsInEveryCategory() {
        String alpha = site("Alpha");
        String beta = site("Beta");
        // Each pair gives a table name and its site-id column; every table gets one row for Alpha
        // and one for Beta.
        String[][] tables = {{"radios", "radio_site_name_id"}, {"rectifier", "rect_site_id"},
                {"gen_sets", "gensets_site_id"}, {"air_conditions", "ac_site_id"}, {"batteries", "bat_site_id"},
                {"towers", "tower_site_id"}, {"fire_system", "fire_site_id"},
                {"earth_impedance", "e_impedance_site_id"}};
        for (String[] t : tables) {
            insert(uri(t[0]), t[1], alpha);
            insert(uri(t[0]), t[1], beta);
        }
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // Group 0 is Alpha; the delete waits for the positive button of the confirmation dialog.
        main.onContextItemSelected(groupItem(main, R.id.menu_item_delete_site, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(siteRow(alpha));
        for (String[] t : tables) {
            // The table name is the failure message, so a failing assertion names the table that
            // kept or lost rows.
            assertEquals(t[0], 0, count(uri(t[0]), t[1], alpha));
            assertEquals(t[0], 1, count(uri(t[0]), t[1], beta));
        }
        // After the delete the main screen finishes itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickingANameShowsOnlyThatSite() {
        site("Alpha");
        String beta = site("Beta");
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // Typing "Be" matches only Beta, so the screen then shows that site alone.
        pick(main, "Be");

        assertEquals("[Beta]", groups(main).toString());
        list(main).expandGroup(0);
        // Group 0 is expanded, so flat position 1 is its first child, MTN Tags, which opens the
        // radio screen with the id under "key2".
        list(main).performItemClick(null, 1, 0);
        assertEquals(beta, next(main).getStringExtra(KEY + "key2"));
    }

    @Test
    public void theContextMenuOfAPickedSiteUpdatesAndDeletesThatSite() {
        String alpha = site("Alpha");
        String beta = site("Beta");
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        pick(main, "Be");

        // With one site shown, group 0 is Beta and not Alpha, so the menu must act on the shown
        // site.
        main.onContextItemSelected(groupItem(main, R.id.menu_item_update_site, 0));
        assertEquals(beta, next(main).getStringExtra(KEY + "key5"));
        main.onContextItemSelected(groupItem(main, R.id.menu_item_delete_site, 0));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(siteRow(beta));
        assertEquals("Alpha|Alpha-C|01/01/2020", siteRow(alpha));
    }

    @Test
    public void backLeavesTheMainScreenOrAPickedSite() {
        site("Alpha");
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // Back on the full list starts nothing and finishes the screen; next returns null when no
        // intent is pending.
        main.onBackPressed();
        assertNull(next(main));
        assertTrue(main.isFinishing());

        main = start(MainActivityExpandable.class, null, null);
        pick(main, "Al");
        main.onBackPressed(); // back from a picked site shows every site again
        assertEquals(MainActivityExpandable.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aboutDialogShowsTheVersions() {
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        // onOptionsItemSelected must return true to report that it handled the about item.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about)));

        android.app.AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0", text(about.findViewById(R.id.txtViewAppVersion02)));
        assertEquals("1", text(about.findViewById(R.id.txtViewAppVersionCode02)));
        assertEquals("8", text(about.findViewById(R.id.txtViewAppDbVersion02)));
    }

    @Test
    public void eachCategoryOpensItsScreenWithTheSiteId() {
        site("Alpha");
        String beta = site("Beta");
        // Each entry pairs the screen class for a category with the extra key that screen reads
        // the site id from, in CATEGORIES order.
        Object[][] screens = {{RadioActivity.class, "key2"}, {RectActivity.class, "key005"},
                {GensetsActivity.class, "key002"}, {AirConditionsActivity.class, "key004"},
                {BatActivity.class, "key003"}, {TowerActivity.class, "key006"}, {FireActivity.class, "key76"},
                {ImpedanceActivity.class, "key72"}};
        MainActivityExpandable main = start(MainActivityExpandable.class, null, null);
        ExpandableListView list = list(main);
        list.expandGroup(1);
        for (int c = 0; c < screens.length; c++) {
            // Child positions must be converted to flat positions. With group 0 collapsed and
            // group 1 expanded, the headers take flat positions 0 and 1, so child c of Beta sits
            // at 2 + c; for example, Earth Impedance (c = 7) is at 9.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, c));
            list.performItemClick(null, flat, c);
            Intent intent = next(main);
            assertEquals(((Class<?>) screens[c][0]).getName(), intent.getComponent().getClassName());
            assertEquals(beta, intent.getStringExtra(KEY + screens[c][1]));
        }
    }

    /** Types into the toolbar's search field and taps the first suggestion in the drop-down. */
    private static void pick(MainActivityExpandable main, String typed) {
        AutoCompleteTextView search = main.findViewById(R.id.searchField);
        search.setText(typed);
        idle();
        // Exactly one suggestion must match, so item 0 of the drop-down is the wanted site.
        assertEquals(1, search.getAdapter().getCount());
        // The drop-down is shown, and its popup is then reached through the private mPopup field
        // to click item 0, as a user tap would.
        search.showDropDown();
        idle();
        ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).performItemClick(0);
    }

    private static ExpandableListView list(MainActivityExpandable main) {
        return main.findViewById(R.id.lvExp);
    }

    /**
     * Lists the adapter's groups in order; toString of the result gives text such as "[Alpha,
     * Beta]".
     */
    private static List<Object> groups(MainActivityExpandable main) {
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        Object[] groups = new Object[adapter.getGroupCount()];
        for (int g = 0; g < groups.length; g++) {
            groups[g] = adapter.getGroup(g);
        }
        return Arrays.asList(groups);
    }

    /** A context-menu item as the list gives it for a long-pressed group. */
    private static RoboMenuItem groupItem(MainActivityExpandable main, int id, int group) {
        // Packs the group position as the list would for a long-pressed group header, and uses the
        // group index as the id.
        ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(list(main),
                ExpandableListView.getPackedPositionForGroup(group), group);
        // The override makes getMenuInfo return the built info, which onContextItemSelected reads
        // to find the pressed site.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    /**
     * Takes the next intent started by the activity and removes it from Robolectric's queue; it is
     * null when none is pending.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a provider URI for any table name, for tables that have no constant URI in these
     * tests.
     */
    private static Uri uri(String table) {
        return Uri.parse("content://" + NetworkContentProvider.AUTHORITY + "/" + table);
    }

    /** name|code|launch date of the site with that id (or of the only site), null when none. */
    private static String siteRow(String id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                NetworkContentProvider.CONTENT_SITE_URI, null, id == null ? null : "_id = ?",
                id == null ? null : new String[]{id}, null);
        // Only the first row is read, so with a null id the call is meaningful only when exactly
        // one site exists.
        String row = c.moveToFirst() ? c.getString(c.getColumnIndex("site_name")) + "|"
                + c.getString(c.getColumnIndex("site_code")) + "|"
                + c.getString(c.getColumnIndex("site_launch_date")) : null;
        c.close();
        return row;
    }

    /**
     * Counts the rows of the table whose given column equals the site id.
     */
    private static int count(Uri uri, String column, String site) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, column + " = ?",
                new String[]{site}, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
