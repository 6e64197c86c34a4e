/*
 * Records one fire-system entry for a site and inserts it through the content provider. onCreate
 * wires the views, fills the type spinner from lookup data, opens a date picker that writes
 * dd/MM/yyyy into the date field, and reads the site id from the launching Intent's extras. The
 * spinner callbacks keep the chosen type label in sp001. The save button reads the five text
 * layouts plus sp001 into one row, inserts it, then restarts the activity with the same Intent, so
 * the form comes back empty for the same site. A loader on the fire table is started, but its
 * results are not used.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddFire extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, AdapterView.OnItemSelectedListener  {

    /**
     * Tag for the Log.d calls that trace the incoming site id and the URI built from it.
     */
    String TAG = "AddFire";

    /**
     * Date field: tapping it reopens the picker, and the picker writes its formatted choice here.
     */
    private TextInputEditText editTxt001;

    /**
     * Read by saveEquipment in this order: tested date, model, number, serial number, note.
     */
    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout005;

    /**
     * Type label chosen in spinner001, written only by the selection callbacks and saved as
     * fire_type; it stays null until one of them runs.
     */
    String sp001;

    private Spinner spinner001;

    //using static member to identify the activity, loaders and fragments
    public static final int FIRE_ADD_LOADER  = 81;
    /**
     * Extras key under which the caller puts the site id as a String; if it is missing, bundleID
     * stays null and the saved row's fire_site_id is null.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key79";

    private FloatingActionButton saveEquFAB;

    /**
     * Used by the picker callback to turn the chosen day into two-digit day, two-digit month and
     * four-digit year.
     */
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;

    String bundleID;

    Bundle bundle5;
    Uri addEquUri; // CONTENT_FIRE plus the site ID passed in the bundle

    DbBackend dbBackend;
    CursorLoader cursorLoader;
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fire);

        setTitle(getResources().getString(R.string.label_fire));

        //Layouts & Text Input fields
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);
        TxtInputLayout005 = findViewById(R.id.TxtInputLayout005);

        //Spinner
        spinner001 = findViewById(R.id.spinner001);

        editTxt001 = findViewById(R.id.editTxt001);

        //--->>> Format current date
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        // Focus and a click listener go on the date field first; setDateTimeField then builds the
        // dialog and shows it at once, so the picker appears as soon as the screen opens.
        editTxt001.requestFocus();
        editTxt001.setOnClickListener(this);
        setDateTimeField();
        //<<<<----
        //

        loadSpinnerTypeData();
        //-------------
        //------Save equipments
        saveEquFAB = findViewById(R.id.saveFAB);
        saveEquFAB.show();
        saveEquFAB.setOnClickListener(saveEquButtonClicked); // a button activity
        //-----------

        //get the first bundle for site id

        bundle5 = getIntent().getExtras();
        // Extras may be absent, in which case bundleID and addEquUri both stay null.
        if (bundle5 != null){
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // For example, bundleID "12" gives CONTENT_FIRE followed by "/12"; this URI is only
            // logged, because the insert targets the base CONTENT_FIRE and carries the site id as
            // a column.
            addEquUri = Uri.parse(NetworkContentProvider.CONTENT_FIRE + "/" + bundleID);
            Log.d(TAG, "addEquUri:  " + addEquUri);
        }

        //listener when a item in the type spinner is selected or deselected
        spinner001.setOnItemSelectedListener(this);

        //the loader callbacks do nothing with the result
        getLoaderManager().initLoader(FIRE_ADD_LOADER, null, AddFire.this);

    } // onCreate

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the whole fire table with no projection, selection or sort order; the resulting
        // cursor is not read anywhere.
        cursorLoader = new CursorLoader(AddFire.this, NetworkContentProvider.CONTENT_FIRE,
                null,
                null,
                null,
                null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private final View.OnClickListener saveEquButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before the screen is torn down.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            saveEquipment();//----------------saveEquipment Method

            //refresh activity
            Intent intent = getIntent();
            // finish followed by starting the same Intent gives a new instance with the same
            // extras, so the site id carries over while every field starts fresh.
            finish();
            startActivity(intent);
        }
    };

    //---------------Save Equipment------------------------------------------
    private void saveEquipment() {

        // One row per tap: the site id, the five text fields exactly as entered (empty strings
        // included, with no checks), and the spinner label.
        ContentValues values = new ContentValues();
        values.put("fire_site_id", bundleID);
        values.put("fire_tested_date", TxtInputLayout001.getEditText().getText().toString());
        values.put("fire_model", TxtInputLayout002.getEditText().getText().toString());
        values.put("fire_no", TxtInputLayout003.getEditText().getText().toString());
        values.put("fire_sno", TxtInputLayout004.getEditText().getText().toString());
        values.put("fire_note", TxtInputLayout005.getEditText().getText().toString());
        values.put("fire_type", sp001);

        // Inserts at the base fire URI; the returned row URI is ignored.
        getContentResolver().insert(NetworkContentProvider.CONTENT_FIRE, values);
    } //save equipment

    //---------------load the Spinner Type Data from the database-----------------------TYPE
    private void loadSpinnerTypeData() {
        // Spinner Drop down elements
        String[] lables = DbBackend.loadSpinnerLookupData2(this, "FIRE SYSTEM", "Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner001.setAdapter(dataAdapter);
    }
    //---------------END load the Spinner Type Data from the database-----------------------TYPE

    //---------------Format current date------------------------------------------
    private void setDateTimeField() {

        // The dialog opens on today's date and is built once, then reused by onClick.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's monthOfYear is zero-based, like Calendar's, so it passes straight
                // through: month index 2 and day 5 format as 05/03/ plus the year. The time of day
                // is left as now, but the format drops it.
                newDate.set(year, monthOfYear, dayOfMonth);
                editTxt001.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        datePickerDialog.show();
    }

    //---------------------------END Format current date--------------------------------------

    //Get the item from the type spinner listener
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only spinner001 is handled here; any other id leaves sp001 unchanged.
        switch(adapterView.getId()) {
            case R.id.spinner001:
                // The item text is stored, not the position, so sp001 holds the lookup label
                // itself.
                sp001 = spinner001.getSelectedItem().toString();
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        switch(adapterView.getId()) {
            case R.id.spinner001:
                // With no selection, the type is saved as the literal "Unknown".
                sp001 ="Unknown";
                break;
        }
    }

}//The end
