/*
 * Tests the tag search screen against radio rows inserted through the provider, with all setup and
 * screen reading done by the TestData helpers. Each test types (or leaves empty) the search field,
 * clicks the search button and reads table2 back as text.
 */
package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagSearchTest {

    /**
     * Inserts one radio row for the given site id, with its tag split into prefix, middle and
     * suffix columns.
     */
    private static void radio(String site, String prefix, String middle, String suffix) {
        insert(NetworkContentProvider.CONTENT_RADIO, "radio_site_name_id", site, "radio_tag_prefix", prefix,
                "radio_tag_middle", middle, "radio_tag_suffix", suffix);
    }

    @Test
    public void searchShowsTheRadiosWhoseTagHoldsTheTextWithTheirSites() {
        String alpha = site("Alpha");
        String beta = site("Beta");
        // Only Alpha's 7001 and Beta's TAG700 hold "700". Beta's RADO 1234 and Gamma's 0070 do
        // not, so they act as decoys.
        radio(alpha, "RADO", "7001", "P");
        radio(beta, "TAG700", "12", "N");
        radio(beta, "RADO", "1234", "P");
        radio(site("Gamma"), "RADO", "0070", "N");

        // Starts the screen with no extra, since the search does not depend on a site.
        TagSearchActivity search = start(TagSearchActivity.class, null, null);
        type(search, R.id.searchText, "700");
        search.findViewById(R.id.buttonSearch).performClick();

        // The table's text joins each row's cells with '|' and then adds one more '|' for the row,
        // so every row ends in "||". The expected order is Alpha, then Beta.
        assertEquals("Alpha|RADO|7001|P||Beta|TAG700|12|N||", text(search.findViewById(R.id.table2)));
    }

    @Test
    public void emptyFieldTellsTheUserAndQueriesNothing() {
        radio(site("Alpha"), "RADO", "7001", "P");

        TagSearchActivity search = start(TagSearchActivity.class, null, null);
        search.findViewById(R.id.buttonSearch).performClick();

        // An empty field must raise the search_empty toast and add no rows to the table.
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.table2)).getChildCount());
    }
}
