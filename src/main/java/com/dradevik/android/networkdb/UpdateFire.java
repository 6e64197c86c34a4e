/*
 * Edits one fire-system record, identified by a row ID and a site ID passed as Intent extras.
 * onCreate builds the URIs from those IDs and then starts a loader that reads the row through
 * fireCustomUri. When the load finishes, the five text fields and the type spinner are filled from
 * the first cursor row. Pressing save writes every field back to fireUri through the content
 * resolver and closes the activity. The date field gets its value from a DatePickerDialog, which
 * is created when the field gains focus and writes its text as dd/MM/yyyy.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateFire extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, View.OnFocusChangeListener{
    // Constant who's value is the key for the Bundle extra in the Intent that starts this Activity.
    public static final String listItemID3 = "com.dradevik.android.networkdb.key77";
    // Constant who's value is the key for the Bundle extra in the Intent that starts this Activity.
    public static final String listItemID4 = "com.dradevik.android.networkdb.key78";

    String TAG = "UpdateFire";

    // ID of the loader needed to query the database
    private static final int FIRE_UPDATE_LOADER = 80;

    /**
     * The five layouts map, in order, to the tested date, model, number, serial number and note
     * columns, both when the form is filled and when it is saved.
     */
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003, TxtInputLayout004,
            TxtInputLayout005;

    private TextInputEditText editTxt001;
    private FloatingActionButton saveEquFAB;
    private Spinner spinner001;
    /**
     * Holds the stored fire_type from the last load; it is passed on so the spinner can show that
     * value first.
     */
    String sp001;

    /**
     * itemID3 is the fire row ID and itemID4 is the site ID; both stay null if the Intent carried
     * no extras or lacked these keys.
     */
    String itemID3, itemID4;

    Uri fireUri;
    Uri siteUri1;
    Uri fireCustomUri;

    DbBackend dbBackend;

    private SimpleDateFormat dateFormatter;

    DatePickerDialog datePickerDialog;

    Bundle bundle5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_fire);

        setTitle(getResources().getString(R.string.label_fire));

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);
        TxtInputLayout005 = findViewById(R.id.TxtInputLayout005);
        spinner001 = findViewById(R.id.spinner001);

        // Day comes first and each part is zero-padded, so day 5 of month index 2 renders as
        // 05/03/ followed by the four-digit year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        editTxt001 = findViewById(R.id.editTxt001);
        // The field listens for both clicks and focus changes: gaining focus creates and shows a
        // dialog, and a later click reshows the dialog already held.
        editTxt001.setOnClickListener(this);
        editTxt001.setOnFocusChangeListener(this);

        saveEquFAB = findViewById(R.id.saveFAB);
        saveEquFAB.show();
        saveEquFAB.setOnClickListener(this);

        // getExtras returns null when the Intent has no extras; in that case every URI below stays
        // null and the loader queries a null URI.
        bundle5 = getIntent().getExtras();

        if (bundle5 != null) {
            itemID3 = bundle5.getString(listItemID3);
            itemID4 = bundle5.getString(listItemID4);
            // Writes go to the fire_system/# path (by fire_id) while the loader reads from
            // fireCustomUri, so both must resolve to the same row ID for the form to save what it
            // showed.
            fireUri = Uri.parse(NetworkContentProvider.CONTENT_FIRE + "/" + itemID3);
            fireCustomUri = Uri.parse(NetworkContentProvider.CONTENT_FIRE + "/fireCustomUri/" + itemID3);
            // Built from the site ID, like fireUri is built from the row ID; in this activity it
            // is only written to the log.
            siteUri1 = Uri.parse(NetworkContentProvider.CONTENT_SITE_URI + "/" + itemID4);
        }

        Log.d(TAG, "onCreate equipmentID: " + itemID3);
        Log.d(TAG, "onCreate equipmentUri: " + fireUri);
        Log.d(TAG, "onCreate siteUri1: " + siteUri1);
        Log.d(TAG, "onCreate equipmentCustomUri: " + fireCustomUri);
        // Initialize the loaders to access the data in the database.
        getLoaderManager().initLoader(FIRE_UPDATE_LOADER, null, UpdateFire.this);
    }

    @Override
    public android.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        android.content.CursorLoader cursorLoader = null;
        // Only FIRE_UPDATE_LOADER produces a loader; any other ID makes this method return null.
        switch (id) {

            case FIRE_UPDATE_LOADER:
                // With no projection, selection or sort order, the URI alone decides which rows
                // and columns come back.
                cursorLoader = new android.content.CursorLoader(
                        getBaseContext(),   // Parent activity context
                        fireCustomUri,      // Table to query
                        null,               // Projection to return
                        null,            // No selection clause
                        null,            // No selection arguments
                        null
                );
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(android.content.Loader<Cursor> loader, Cursor cursor) {

        // moveToFirst returns false on an empty cursor, so the form stays blank; rows after the
        // first are ignored.
        if (cursor != null && cursor.moveToFirst()) {

            try {

                // If a column is missing, getColumnIndex gives -1 and getString throws, so filling
                // stops at that field and the later fields and the spinner stay unset.
                TxtInputLayout001.getEditText().setText(cursor.getString(cursor.getColumnIndex("fire_tested_date")));
                TxtInputLayout002.getEditText().setText(cursor.getString(cursor.getColumnIndex("fire_model")));
                TxtInputLayout003.getEditText().setText(cursor.getString(cursor.getColumnIndex("fire_no")));
                TxtInputLayout004.getEditText().setText(cursor.getString(cursor.getColumnIndex("fire_sno")));
                TxtInputLayout005.getEditText().setText(cursor.getString(cursor.getColumnIndex("fire_note")));

                sp001 = cursor.getString(cursor.getColumnIndex("fire_type"));

                // The spinner is filled last, so it is only set up once every text column has been
                // read without error.
                loadSpinnerTypeData(sp001);

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLoaderReset(android.content.Loader<Cursor> loader) {

    }

    /**
     * The activity is the shared listener for the date field and the save button, so the view ID
     * decides which branch runs.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.editTxt001:
                datePickerDialog.show();
                break;

            case R.id.saveFAB:
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden using the clicked view's window token before the
                // activity closes.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The update runs on this thread before finish, so the row is written before the
                // activity is gone.
                updateEquipmentData();
                finish();
                break;
        }
    }

    /**
     * Builds the values from whatever is on screen; an empty field is saved as an empty string,
     * not as null.
     */
    private void updateEquipmentData() {

        ContentValues values = new ContentValues();

        // The site ID from the Intent is written on every save, keeping the row tied to its site.
        values.put("fire_site_id", itemID4);
        values.put("fire_tested_date", TxtInputLayout001.getEditText().getText().toString());
        values.put("fire_model", TxtInputLayout002.getEditText().getText().toString());
        values.put("fire_no", TxtInputLayout003.getEditText().getText().toString());
        values.put("fire_sno", TxtInputLayout004.getEditText().getText().toString());
        values.put("fire_note", TxtInputLayout005.getEditText().getText().toString());
        // a spinner with nothing to show leaves its column as it was
        if (spinner001.getSelectedItem() != null) {
            values.put("fire_type", spinner001.getSelectedItem().toString());
        }

        // There is no where clause, so only the row ID inside fireUri picks the row that is
        // updated.
        getContentResolver().update(fireUri, values,
                null, null);
    }

    // Puts the stored selection first, followed by the full lookup list.
    private void loadSpinnerTypeData(String spinnerSelection) {
        // Reads the lookup list for the "FIRE SYSTEM" category and its "Type" field.
        spinner001.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "FIRE SYSTEM", "Type", spinnerSelection));
    }

    /**
     * Gaining focus builds and shows a fresh date picker each time; losing focus dismisses the one
     * currently held.
     */
    public void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus) {
            setDateTimeField();
        }else{
            datePickerDialog.dismiss();
        }
    }

    /**
     * Opens at today's date, taken from Calendar.getInstance, and replaces any dialog held before.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();

                // DatePicker gives a zero-based month, the same as Calendar, so the value is
                // passed through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                editTxt001.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get
                (Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
