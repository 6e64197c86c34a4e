package com.dradevik.android.networkdb;

import static com.dradevik.android.networkdb.TestData.*;
import static org.junit.Assert.*;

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

    private static String sites() {
        return Arrays.toString(DbBackend.loadSiteNamesData(RuntimeEnvironment.getApplication()));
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
}
