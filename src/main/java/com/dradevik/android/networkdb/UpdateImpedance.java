/*
 * Lets the user edit one impedance reading that belongs to a site, with the row id and site id
 * taken from the launching intent's extras. onCreate wires the views and builds the row URIs from
 * those ids, then starts a loader whose cursor callback fills four text fields from the first row.
 * The date field opens a date picker when it gains focus and writes the chosen day back as text.
 * The save button hides the keyboard, writes all four fields plus the site id to the row, and
 * closes the screen.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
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

/**
 * Edit screen for one impedance record: loads the row through the custom URI, writes edits back
 * through the row's earth_impedance URI, then closes.
 */
public class UpdateImpedance extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Intent extra keys: the value under listItemID3 is the impedance row id and the value under
     * listItemID4 is the site row id. Both are read as strings, so the caller must put strings.
     */
    public static final String listItemID3 = "com.dradevik.android.networkdb.key64";
    public static final String listItemID4 = "com.dradevik.android.networkdb.key65";

    String TAG = "UpdateImpedance";

    Uri siteUri1;
    DbBackend dbBackend;
    private SimpleDateFormat dateFormatter;

    private Spinner spinner001;
    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout005;

    private TextInputEditText editTxt001;
    private FloatingActionButton saveEquFAB;

    /**
     * onCreateLoader builds a loader only for this id and returns null for any other.
     */
    private static final int IMPEDANCE_UPDATE_LOADER = 90;


    /**
     * Stays null until the date field first gains focus. After that, setDateTimeField builds a new
     * dialog on every focus gain.
     */
    DatePickerDialog datePickerDialog;


    Bundle bundle5;
    String itemID3;
    String itemID4;
    Uri impedanceUri;
    Uri impedanceCustomUri;
    String sp001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_impedance);
        setTitle(getResources()
                .getString(R.string.label_impedance));

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);

        // Two-digit day and month and a four-digit year in the device's default locale. Only dates
        // picked in the dialog pass through it; loaded dates are shown as stored.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        editTxt001 = findViewById(R.id.editTxt001);
        // Both listeners lead to the date dialog. Gaining focus builds and shows a new one, and a
        // later click re-shows the one built at the last focus gain.
        editTxt001.setOnClickListener(this);
        editTxt001.setOnFocusChangeListener(this);


        saveEquFAB = findViewById(R.id.saveFAB);
        saveEquFAB.show();
        saveEquFAB.setOnClickListener(this);


        bundle5 = getIntent().getExtras();
        // Without extras, both ids and all three URIs stay null.
        if (bundle5 != null) {
            itemID3 = bundle5.getString(listItemID3);
            itemID4 = bundle5.getString(listItemID4);

            // Two URIs for the same id: impedanceUri is the target of the update on save, and the
            // URI with the extra "impedanceCustomUri" segment is what the loader queries. For
            // example, id "12" gives CONTENT_IMPEDANCE + "/12" and CONTENT_IMPEDANCE +
            // "/impedanceCustomUri/12".
            impedanceUri = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/" + itemID3);
            impedanceCustomUri = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/impedanceCustomUri/" + itemID3);
            siteUri1 = Uri.parse(NetworkContentProvider.CONTENT_SITE_URI + "/" + itemID4);

        }
        Log.d(TAG, "onCreate equipmentID: " + itemID3);
        Log.d(TAG, "onCreate equipmentUri: " + impedanceUri);
        Log.d(TAG, "onCreate siteUri1: " + siteUri1);
        Log.d(TAG, "onCreate equipmentCustomUri: " + impedanceCustomUri);

        // Results arrive asynchronously in onLoadFinished. On a configuration change the loader
        // manager reconnects to the existing loader instead of querying again.
        getLoaderManager().initLoader(IMPEDANCE_UPDATE_LOADER, null, this);

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader cursorLoader = null;

        switch (id) {

            case IMPEDANCE_UPDATE_LOADER:

                // Null projection, selection, arguments and sort order ask for all columns and
                // leave row filtering to how the provider handles the custom URI.
                cursorLoader = new CursorLoader(getBaseContext(), impedanceCustomUri,
                        null, null, null, null);
                break;

        }

        return cursorLoader;

    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is used. An empty cursor leaves the form blank, and saving it then
        // writes empty strings.
        if ((data != null) && data.moveToFirst()) {
            // Any exception, such as asking for a column the cursor lacks, is swallowed. Fields
            // after the failing one simply stay empty.
            try {


                TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex(
                        "e_impedance_date"
                )));
                TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex(
                        "e_impedance_pit_no"
                )));
                TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex(
                        "e_impedance_reading"
                )));
                TxtInputLayout004.getEditText().setText(data.getString(data.getColumnIndex(
                        "e_impedance_note"
                )));

            } catch (Exception ex) {

            }
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onClick(View v) {

        // The save path runs in order: hide the keyboard using the clicked view's window token,
        // run the update synchronously on this thread, then finish. The write is therefore issued
        // before the screen closes.
        switch (v.getId()) {
            case R.id.saveFAB:

                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // update DB
                updateEquipmentData();

                finish();


                break;

            case R.id.editTxt001:
                // Re-shows the dialog built at the last focus gain rather than building a new one.
                datePickerDialog.show();
                break;

        }
    }

    /**
     * Writes every column on each save, so a cleared field stores an empty string rather than
     * leaving the old value. The site id comes from the intent extras, not the loaded row. The
     * update targets the row URI with no selection, and the returned row count is not checked.
     */
    private void updateEquipmentData() {
        ContentValues cv = new ContentValues();

        cv.put("e_impedance_site_id", itemID4);
        cv.put("e_impedance_date", TxtInputLayout001.getEditText().getText().toString());
        cv.put("e_impedance_pit_no", TxtInputLayout002.getEditText().getText().toString());
        cv.put("e_impedance_reading", TxtInputLayout003.getEditText().getText().toString());
        cv.put("e_impedance_note", TxtInputLayout004.getEditText().getText().toString());


        getContentResolver().update(impedanceUri, cv, null, null);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus dismisses the current dialog so it does not outlive the field that opened
        // it.
        if (hasFocus) {
            setDateTimeField();
        } else {
            datePickerDialog.dismiss();
        }
    }

    /**
     * The picker opens on today's date. On confirm, the chosen parts go into a fresh Calendar and
     * are formatted into the date field. The month is zero-based here, so day 5 with monthOfYear 2
     * gives text starting "05/03/" followed by the four-digit year.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                editTxt001.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

}
