/*
 * Collects one radio record for a site and inserts it through the content provider's radio URI.
 * onCreate wires the views, opens a date picker straight away, fills seven spinners from DbBackend
 * lookup lists, and reads the site id the caller passed under Bundle_ID. onItemSelected copies
 * each spinner's choice into the matching sp field as it changes. The save button then reads the
 * three text fields and those sp values into one ContentValues row. After the insert the activity
 * finishes and relaunches itself with the same intent, giving an empty form for the same site. A
 * CursorLoader over the whole radio table is also started on create.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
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

public class AddRadio extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Date field: tapping it reopens the date picker, and a picked date is written here as
     * dd/MM/yyyy.
     */
    private TextInputEditText editTxt001;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003;
    private Spinner spinner001, spinner002, spinner003, spinner004, spinner005, spinner006, spinner007;
    private FloatingActionButton saveEquFAB;
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;
    DbBackend dbBackend;
    /**
     * Hold the current text of spinner001 to spinner007 in the same numeric order. Each is null
     * until a selection callback arrives for its spinner and "Unknown" after onNothingSelected.
     * saveEquipment writes them as they stand.
     */
    String sp001, sp002, sp003, sp004, sp005, sp006, sp007;
    String TAG = "AddRadio";
    Bundle bundle5;
    /**
     * Site id from the caller's extras; with no extras it stays null and the row is inserted with
     * a null radio_site_name_id.
     */
    String bundleID;
    Uri addEquUri;
    /**
     * The caller must put the site id under this exact key, otherwise getString returns null.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key7";

    // Identifies a particular Loader being used in this component
    public static final int EQU_ITEMS_ADD_LOADER = 18;
    CursorLoader cursorLoader;
    Cursor cursor;


    private final View.OnClickListener saveEquButtonClicked = new View.OnClickListener() {

        public void onClick(View viewParam) {
            // hide virtual keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Uses the clicked button's window token to close the soft keyboard before the screen
            // is replaced.
            imm.hideSoftInputFromWindow(viewParam.getWindowToken(), 0);
            // save equipment data
            saveEquipment();
            // restart activity
            Intent equLaunchIntent = getIntent();
            finish();
            // Relaunching with getIntent() reuses the same extras, so the new instance reads the
            // same site id while every field starts blank. finish() runs first so the filled form
            // does not stay under the new one.
            startActivity(equLaunchIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_radio);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        spinner001 = findViewById(R.id.spinner001);
        spinner002 = findViewById(R.id.spinner002);
        spinner003 = findViewById(R.id.spinner003);
        spinner004 = findViewById(R.id.spinner004);
        spinner005 = findViewById(R.id.spinner005);
        spinner006 = findViewById(R.id.spinner006);
        spinner007 = findViewById(R.id.spinner007);
        editTxt001 = findViewById(R.id.editTxt001);
        // Day and month are zero-padded to two digits and the year has four; day 5 in month index
        // 2 formats as 05/03 followed by the year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        editTxt001.requestFocus();
        editTxt001.setOnClickListener(this);
        // Creates and shows the dialog now, so the picker opens over the form as the screen
        // starts; dateFormatter is set just above because the dialog's callback formats with it.
        setDateTimeField();
        // Load order differs from spinner numbering; each method fills its own spinner:
        // manufacturer 007, tag suffix 006, tag prefix 005, type 001, band 002, sub-band 003,
        // version 004.
        loadSpinnerManufacturerData();
        loadSpinnerTagSuffixData();
        loadSpinnerTagPrefixData();
        loadSpinnerTypeData();
        loadSpinnerBandData();
        loadSpinnerSubBandData();
        loadSpinnerVersionData();
        saveEquFAB = findViewById(R.id.saveFAB);
        saveEquFAB.show();
        saveEquFAB.setOnClickListener(saveEquButtonClicked);
        // get bundle(id) from calling activity
        bundle5 = getIntent().getExtras();
        // extract bundle(id) to variable
        if (bundle5 != null) {
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // For bundleID "12" this appends "/12" to CONTENT_RADIO; the URI is only logged, and
            // the insert uses the base URI with the id carried in the values.
            addEquUri = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/" + bundleID);
            Log.d(TAG, "addEquUri:  " + addEquUri);
        }
        // spinner listener
        spinner001.setOnItemSelectedListener(this);
        // One listener serves all seven spinners, so onItemSelected tells them apart by view id.
        spinner002.setOnItemSelectedListener(this);
        spinner003.setOnItemSelectedListener(this);
        spinner004.setOnItemSelectedListener(this);
        spinner005.setOnItemSelectedListener(this);
        spinner006.setOnItemSelectedListener(this);
        spinner007.setOnItemSelectedListener(this);

        // On the first call LoaderManager builds the loader through onCreateLoader; a later call
        // with id 18 reuses the existing loader.
        getLoaderManager().initLoader(EQU_ITEMS_ADD_LOADER, null, this);
    }


    /**
     * The id and args are not read. Null projection, selection, arguments and sort order ask for
     * all columns of all radio rows in the provider's default order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // URI to the radio content
        cursorLoader = new CursorLoader(this, NetworkContentProvider.CONTENT_RADIO, null, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The asynchronous load is complete
        // the cursor is now available
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    /**
     * Builds one row from the site id, the date, tag-middle and serial text fields, and the seven
     * spinner values. Column names must match what the radio provider accepts.
     */
    private void saveEquipment() {

        // get user data
        ContentValues contentValues = new ContentValues();
        contentValues.put("radio_site_name_id", bundleID);
        contentValues.put("radio_date", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("radio_tag_middle", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("radio_serial", TxtInputLayout003.getEditText().getText().toString());
        // sp001 to sp007 map to type, band, sub-band, version, tag prefix, tag suffix and
        // manufacturer, matching the lookup lists loaded into spinner001 to spinner007.
        contentValues.put("radio_type", sp001);
        contentValues.put("radio_band", sp002);
        contentValues.put("radio_sub_band", sp003);
        contentValues.put("radio_version", sp004);
        contentValues.put("radio_tag_prefix", sp005);
        contentValues.put("radio_tag_suffix", sp006);
        contentValues.put("radio_manufacturer", sp007);
        // insert data via content provider
        getContentResolver().insert(NetworkContentProvider.CONTENT_RADIO, contentValues);

    }

    private void loadSpinnerTagPrefixData() {
        // Passes the label "Tag Prefix" to DbBackend and shows the returned array; the other
        // loaders differ only in label and target spinner.
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Tag Prefix");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        // The closed spinner shows items with simple_spinner_item; the open list uses this
        // dropdown layout.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner005.setAdapter(dataAdapter);
    }

    private void loadSpinnerTagSuffixData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Tag Suffix");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner006.setAdapter(dataAdapter);
    }

    private void loadSpinnerManufacturerData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Equ Manufacturer");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner007.setAdapter(dataAdapter);
    }

    private void loadSpinnerTypeData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Tx Type");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner001.setAdapter(dataAdapter);
    }

    private void loadSpinnerBandData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Band");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner002.setAdapter(dataAdapter);
    }

    private void loadSpinnerSubBandData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Sub-Band");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner003.setAdapter(dataAdapter);
    }

    private void loadSpinnerVersionData() {
        String[] lables = DbBackend.loadSpinnerLookupData(AddRadio.this, "Version");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner004.setAdapter(dataAdapter);
    }

    // builds the date picker for the date field and shows it
    private void setDateTimeField() {

        // The dialog opens on today's year, month and day.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's month field, so it passes straight in.
                // The time of day stays at now, but the dd/MM/yyyy pattern drops it.
                newDate.set(year, monthOfYear, dayOfMonth);
                editTxt001.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Registered on editTxt001 in onCreate; tapping the date field shows the dialog built by
        // setDateTimeField again.
        datePickerDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // getSelectedItem returns the adapter's String at the chosen position, and toString yields
        // that text for the matching sp field.
        switch (parent.getId()) {
            case R.id.spinner001:
                sp001 = spinner001.getSelectedItem().toString();
                break;
            case R.id.spinner002:
                sp002 = spinner002.getSelectedItem().toString();
                break;
            case R.id.spinner003:
                sp003 = spinner003.getSelectedItem().toString();
                break;
            case R.id.spinner004:
                sp004 = spinner004.getSelectedItem().toString();
                break;
            case R.id.spinner005:
                sp005 = spinner005.getSelectedItem().toString();
                break;
            case R.id.spinner006:
                sp006 = spinner006.getSelectedItem().toString();
                break;
            case R.id.spinner007:
                sp007 = spinner007.getSelectedItem().toString();
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When a spinner loses its selection, its value becomes "Unknown" instead of keeping the
        // last choice.
        switch (parent.getId()) {
            case R.id.spinner001:
                sp001 = "Unknown";
                break;
            case R.id.spinner002:
                sp002 = "Unknown";
                break;
            case R.id.spinner003:
                sp003 = "Unknown";
                break;
            case R.id.spinner004:
                sp004 = "Unknown";
                break;
            case R.id.spinner005:
                sp005 = "Unknown";
                break;
            case R.id.spinner006:
                sp006 = "Unknown";
                break;
            case R.id.spinner007:
                sp007 = "Unknown";
                break;
        }
    }
}
