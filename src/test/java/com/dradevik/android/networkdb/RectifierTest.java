package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;

import android.widget.Spinner;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectifierTest {

    @Test
    public void rectifierSavedThroughFormIsListedForItsSite() {
        String site = site("Alpha");
        lookup("RECTIFIER", "Model", "R48-3000");

        AddRect form = start(AddRect.class, "key20", site);
        Spinner models = form.findViewById(R.id.spinner002);
        assertEquals("R48-3000", models.getSelectedItem());
        type(form, R.id.editTxt002, "RECT-7");
        form.findViewById(R.id.saveFloatingActionButton2).performClick();

        RectActivity list = start(RectActivity.class, "key005", site);
        String rows = text(list.findViewById(R.id.table2));
        assertTrue(rows, rows.contains("RECT-7|DELTA|R48-3000|"));
    }
}
