/*
 * Records one impedance entry for a site (date, pit number, reading and note) and inserts it
 * through the content provider. onCreate wires the text layouts, opens a date picker that fills
 * the date field in dd/MM/yyyy, and reads the site id from the Intent extras. A loader on the
 * impedance table is started, but its cursor is not used. The save button inserts one row and
 * restarts the activity with the same Intent, so the form clears while the site id carries over.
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
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddImpedance extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener {

    String TAG = "AddImpedance";

    private TextInputEditText editTxt001;

    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout005;


    //using static member to identify the activity, loaders and fragments
    public static final int IMPEDANCE_ADD_LOADER  = 84;
    /**
     * Extras key for the site id String; if it is absent, the saved row gets a null
     * e_impedance_site_id.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key74";

    private FloatingActionButton saveEquFAB;

    /**
     * Used by the picker callback to write the chosen day as dd/MM/yyyy.
     */
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;

    String bundleID;

    Bundle bundle5;
    Uri addImpedanceUri; // CONTENT_IMPEDANCE plus the site ID passed in the bundle

    DbBackend dbBackend;
    CursorLoader cursorLoader;
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_impedance);

        setTitle(getResources().getString(R.string.label_impedance));

        //Layouts & Text Input fields
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);

        editTxt001 = findViewById(R.id.editTxt001);

        //--->>> Format current date
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        // Focus and the click listener are set before setDateTimeField, which builds the picker
        // and shows it immediately.
        editTxt001.requestFocus();
        editTxt001.setOnClickListener(this);
        setDateTimeField();
        //<<<<----

        //-------------

        //-------Save equipments
        saveEquFAB = findViewById(R.id.saveFAB);
        saveEquFAB.show();
        saveEquFAB.setOnClickListener(saveEquButtonClicked); // a button activity
        //-----------

        //get the first bundle for site id

        bundle5 = getIntent().getExtras();
        // Without extras, bundleID and addImpedanceUri stay null.
        if (bundle5 != null){
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // Only logged; saveEquipment inserts at the base CONTENT_IMPEDANCE with the site id as
            // a column.
            addImpedanceUri = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/" + bundleID);
            Log.d(TAG, "addEquUri:  " + addImpedanceUri);
        }
        //the loader callbacks do nothing with the result
        getLoaderManager().initLoader(IMPEDANCE_ADD_LOADER, null, AddImpedance.this);

    } // onCreate

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the whole impedance table with no projection, filter or sort; the cursor is
        // never read.
        cursorLoader = new CursorLoader(AddImpedance.this, NetworkContentProvider.CONTENT_IMPEDANCE,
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
            // Hides the soft keyboard before leaving.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            saveEquipment();//----------------saveEquipment Method

            //refresh activity
            Intent intent = getIntent();
            // The new instance receives the same extras, so the site id survives while the fields
            // reset.
            finish();
            startActivity(intent);
        }
    };

    //---------------Save Equipment------------------------------------------

    private void saveEquipment() {

        // Site id plus four text fields, stored as entered with no checks, so empty strings are
        // saved as they are.
        ContentValues values = new ContentValues();
        values.put("e_impedance_site_id", bundleID);
        values.put("e_impedance_date", TxtInputLayout001.getEditText().getText().toString());
        values.put("e_impedance_pit_no", TxtInputLayout002.getEditText().getText().toString());
        values.put("e_impedance_reading", TxtInputLayout003.getEditText().getText().toString());
        values.put("e_impedance_note", TxtInputLayout004.getEditText().getText().toString());

        // The returned row URI is ignored.
        getContentResolver().insert(NetworkContentProvider.CONTENT_IMPEDANCE, values);

    } //save equipment



    //---------------Format current date------------------------------------------
    private void setDateTimeField() {

        // The picker opens on today's date; the dialog is built once and reused by onClick.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, the same as Calendar, so index 2 with day 5 formats
                // as 05/03/ followed by the year.
                newDate.set(year, monthOfYear, dayOfMonth);
                editTxt001.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Reopens the dialog built in setDateTimeField.
        datePickerDialog.show();
    }

    //---------------------------END Format current date--------------------------------------



} // The end
