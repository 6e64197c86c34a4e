/*
 * Edits one generator-set record, whose row ID and site ID arrive as Intent extras. Those IDs
 * build updateUri, which serves both as the loader's query and as the target of the update. When
 * the load finishes, five text fields are filled, and three spinners are filled with the
 * generator, alternator and engine types, each with its stored value first. The save button has
 * its own listener: it collects every field into ContentValues, updates the row and finishes the
 * activity.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import java.text.SimpleDateFormat;

public class UpdateGensets extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener {

    String TAG = "UpdateGensets";

    // ID of the loader needed to query the database
    public static final int GENSETS_UPDATE_LOADER = 23;

    Bundle bundle5;

    /**
     * Keeps the loader that onCreateLoader built, so the same object is both stored here and
     * returned.
     */
    CursorLoader cursorLoader;

    Cursor cursor;

    /**
     * ROW_ID is the key for the record's row ID and ROW_ID2 the key for its site ID; bundleID and
     * bundleID2 hold the values read with these keys.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key610";
    public static final String ROW_ID2 = "com.dradevik.android.networkdb.key611";
    String bundleID, bundleID2;

    /**
     * Used for both reading and writing, so the form always saves back to the row it showed.
     */
    Uri updateUri;

    DbBackend dbBackend;

    private SimpleDateFormat dateFormatter;

    DatePickerDialog datePickerDialog;

    /**
     * Stored type values from the last load; they are not shown as text but choose the first entry
     * of each spinner.
     */
    String genType, altType, engineType;
    private Spinner spinner004, spinner005, spinner006;
    /**
     * Layout numbering skips 003, 005 and 007 because those columns are edited through spinner004
     * to spinner006.
     */
    private TextInputEditText editTxt001, editTxt002, editTxt004, editTxt006, editTxt008;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout004, TxtInputLayout006,
            TxtInputLayout008;
    private FloatingActionButton saveFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_gensets);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);
        TxtInputLayout006 = findViewById(R.id.TxtInputLayout006);
        TxtInputLayout008 = findViewById(R.id.TxtInputLayout008);
        spinner004 = findViewById(R.id.spinner004);
        spinner005 = findViewById(R.id.spinner005);
        spinner006 = findViewById(R.id.spinner006);
        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        // saveButtonClicked is an instance field initialised when the activity is constructed, so
        // it is already set when onCreate runs.
        saveFAB.setOnClickListener(saveButtonClicked);

        bundle5 = getIntent().getExtras();

        if (bundle5 != null) {
            bundleID = bundle5.getString(ROW_ID);
            bundleID2 = bundle5.getString(ROW_ID2);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // The row ID becomes the last path segment of the gensets content URI; if it is null,
            // the segment reads "null".
            updateUri = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/" + bundleID);
            Log.d(TAG, "addUri:  " + updateUri);

        }

        // Must run after updateUri is set, because onCreateLoader reads that field.
        getLoaderManager().initLoader(GENSETS_UPDATE_LOADER, null, this);
    }

    @Override
    public android.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The id argument is not checked, so every loader ID gets the same query on updateUri.
        cursorLoader = new CursorLoader(
                this,     // Parent activity context
                updateUri,        // Table to query
                null,     // Projection to return
                null,            // No selection clause
                null,            // No selection arguments
                null
        );
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(android.content.Loader<Cursor> loader, Cursor cursor) {

        // Only the first row is used; an empty cursor leaves the form blank.
        if (cursor != null && cursor.moveToFirst()) {

            try {

                TxtInputLayout001.getEditText().setText(cursor.getString(cursor.getColumnIndex("gensets_date")));
                TxtInputLayout002.getEditText().setText(cursor.getString(cursor.getColumnIndex("gensets_no")));
                // A missing column makes getString throw, and the catch below ends filling at that
                // point, so later fields and the spinners stay unset.
                genType = cursor.getString(cursor.getColumnIndex("gensets_type"));
                TxtInputLayout004.getEditText().setText(cursor.getString(cursor.getColumnIndex("gensets_kva")));
                altType = cursor.getString(cursor.getColumnIndex("gensets_alt_type"));
                TxtInputLayout006.getEditText().setText(cursor.getString(cursor.getColumnIndex("gensets_alt_kva")));
                engineType = cursor.getString(cursor.getColumnIndex("gensets_engine_type"));
                TxtInputLayout008.getEditText().setText(cursor.getString(cursor.getColumnIndex("gensets_engine_sno")));

                // The three spinners are filled independently.
                loadSpinnerGenTypeData(genType);
                loadSpinnerAltTypeData(altType);
                loadSpinnerEngineTypeData(engineType);

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLoaderReset(android.content.Loader<Cursor> loader) {
    }

    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first; update001 then runs synchronously, so the row is
            // written before finish closes the activity.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            update001();

            finish();
        }
    };

    private void update001() {

        ContentValues values = new ContentValues();

        // The site ID from the Intent is rewritten on every save; text fields are saved as
        // strings, and an empty field becomes an empty string.
        values.put("gensets_site_id", bundleID2);
        values.put("gensets_date", TxtInputLayout001.getEditText().getText().toString());
        values.put("gensets_no", TxtInputLayout002.getEditText().getText().toString());
        // a spinner with nothing to show leaves its column as it was
        if (spinner004.getSelectedItem() != null) {
            values.put("gensets_type", spinner004.getSelectedItem().toString());
        }
        values.put("gensets_kva", TxtInputLayout004.getEditText().getText().toString());
        if (spinner005.getSelectedItem() != null) {
            values.put("gensets_alt_type", spinner005.getSelectedItem().toString());
        }
        values.put("gensets_alt_kva", TxtInputLayout006.getEditText().getText().toString());
        if (spinner006.getSelectedItem() != null) {
            values.put("gensets_engine_type", spinner006.getSelectedItem().toString());
        }
        values.put("gensets_engine_sno", TxtInputLayout008.getEditText().getText().toString());

        // Without a where clause, only the row ID in updateUri selects the row that is updated.
        getContentResolver().update(updateUri, values,
                null, null);
    }

    /**
     * Shows whichever dialog datePickerDialog currently holds.
     */
    public void onClick(View v) {

        datePickerDialog.show();
    }

    // Puts the stored selection first, followed by the full lookup list.
    private void loadSpinnerGenTypeData(String spinnerSelection) {
        // Each spinner loads from its own category ("GENERATOR", "ALTERNATOR" or "ENGINE") under
        // the "Type" field, with the stored value placed first.
        spinner004.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "GENERATOR", "Type", spinnerSelection));
    }

    private void loadSpinnerAltTypeData(String spinnerSelection) {
        spinner005.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "ALTERNATOR", "Type", spinnerSelection));
    }

    private void loadSpinnerEngineTypeData(String spinnerSelection) {
        spinner006.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "ENGINE", "Type", spinnerSelection));
    }
}
