/*
 * Loads the one site row named by the row id in the launching intent and fills the three text
 * fields with its name, code and launch date. On a tap of the save button it writes the fields
 * back to that row and returns to the main screen. onCreate must set updateUri before calling
 * initLoader, because onCreateLoader and update001 both read that field. When the intent carries
 * no extras, updateUri is never set.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Edit screen for one site (name, code, launch date); the main screen's context menu opens it.
 */
public class UpdateSites extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    String TAG = "UpdateSites";

    /**
     * Kept from onCreateLoader; the callbacks use the loader they are passed instead.
     */
    CursorLoader cursorLoader;

    private FloatingActionButton saveFAB;

    /**
     * The name, code and launch date fields, in that order; onLoadFinished and update001 pair them
     * with the site_name, site_code and site_launch_date columns.
     */
    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;

    /**
     * A fixed loader id, so initLoader reuses a loader already made under this id in this
     * activity's LoaderManager instead of building a new one.
     */
    public static final int SITE_UPDATE_LOADER = 40;

    Bundle bundle5;
    String bundleID;
    /**
     * The site URI with the row id appended; it is used for both the read and the write.
     */
    Uri updateUri;

    /**
     * Intent extra key for the site row id, appended to CONTENT_SITE_URI to form updateUri.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key5";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_add_sites layout, so every view id looked up below must exist in it.
        setContentView(R.layout.activity_add_sites);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);

        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(this.saveButtonClicked);

        // row id of the site
        bundle5 = getIntent().getExtras();

        // Without extras, bundleID and updateUri stay null.
        if (bundle5 != null) {
            bundleID = bundle5.getString(ROW_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // Loading and updating both use this single row URI.
            updateUri = Uri.parse(NetworkContentProvider.CONTENT_SITE_URI + "/" + bundleID);
        }

        // Leads to onCreateLoader and then onLoadFinished. It comes after updateUri is set because
        // the loader is built from that URI.
        getLoaderManager().initLoader(SITE_UPDATE_LOADER, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // A null projection and null selection return every column of the single row the URI
        // names.
        cursorLoader = new CursorLoader(this, updateUri,
                null, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // moveToFirst is false for an empty cursor, for example when no site has that id, and then
        // the fields keep what they held.
        if ((data != null) && data.moveToFirst()) {
            TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex("site_name")));
            TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex("site_code")));
            TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex("site_launch_date")));
        }
    }

    /**
     * Nothing to release: the fields were given the strings, not the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * A field initialiser, so the listener already exists when onCreate passes it to
     * setOnClickListener.
     */
    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // update DB
            update001();

            // back to a fresh main screen, whose list shows site names
            Intent intent = new Intent(UpdateSites.this, MainActivityExpandable.class);
            // CLEAR_TOP removes any activities above an existing main screen in the task instead
            // of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Writes all three fields to the row updateUri names, with empty fields as empty strings. The
     * row count returned by update is not checked.
     */
    private void update001() {
        ContentValues cv = new ContentValues();

        cv.put("site_name", TxtInputLayout001.getEditText().getText().toString());
        cv.put("site_code", TxtInputLayout002.getEditText().getText().toString());
        cv.put("site_launch_date", TxtInputLayout003.getEditText().getText().toString());

        getContentResolver().update(updateUri, cv, null, null);

    }

}
