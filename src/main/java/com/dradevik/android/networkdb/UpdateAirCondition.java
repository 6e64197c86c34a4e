/*
 * Edits one stored air-conditioning record. The activity reads a record id and a site id from its
 * launch extras and loads that row through a content-provider loader. It fills the text fields and
 * three spinners from the row, and on the save button writes the form back over the same row and
 * closes. The row URI built in onCreate is shared state: the loader queries it and update001
 * updates it, so both act on one record. Spinner adapters are attached only once a row has loaded,
 * which decides whether the spinner columns are included in the save.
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
import android.widget.Spinner;

import java.text.SimpleDateFormat;

public class UpdateAirCondition extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener{

    /**
     * Loader id for this activity's single cursor load; initLoader reuses a loader that already
     * has this id, such as after a configuration change, instead of starting a new query.
     */
    public static final int AC_UPDATE_LOADER=27;

    /**
     * Intent extra keys: ROW_ID carries the record id appended to the content URI, and ROW_ID2
     * carries the site id written back as ac_site_id on save.
     */
    public static final String ROW_ID="com.dradevik.android.networkdb.key614";
    public static final String ROW_ID2="com.dradevik.android.networkdb.key615";

    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout007;

    private TextInputEditText editTxt001;
    private TextInputEditText editTxt002;
    private TextInputEditText editTxt003;

    DatePickerDialog datePickerDialog;

    private SimpleDateFormat dateFormatter;

    private Spinner spinner001;
    private Spinner spinner002;
    private Spinner spinner003;

    String TAG="UpdateAirCondition";

    DbBackend dbBackend;

    private FloatingActionButton saveFAB;
    Cursor cursor;
    CursorLoader cursorLoader;

    String bundleID,bundleID2;

    Bundle bundle5;
    Uri updateUri;

    String ACPhases;
    String ACIdUType;
    String ACOdUType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ac);

        TxtInputLayout001=findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002=findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003=findViewById(R.id.TxtInputLayout003);
        TxtInputLayout007=findViewById(R.id.TxtInputLayout007);

        editTxt001= findViewById(R.id.editTxt001);
        editTxt002= findViewById(R.id.editTxt002);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");


        spinner001=findViewById(R.id.spinner001);
        spinner002=findViewById(R.id.spinner002);
        spinner003=findViewById(R.id.spinner003);


        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);



        bundle5 =getIntent().getExtras();
        if (bundle5 !=null)
        {
            bundleID= bundle5.getString(ROW_ID);
            bundleID2= bundle5.getString(ROW_ID2);
            Log.d(TAG,"on create bundle:  "+bundleID);
            // For example, a record id of 5 gives CONTENT_AC followed by "/5"; the loader and the
            // update both use this URI.
            updateUri= Uri.parse(NetworkContentProvider.CONTENT_AC+ "/"+bundleID);
            Log.d(TAG,"addUri:  "+updateUri);
        }
        // Started after updateUri is set, because onCreateLoader reads that field when the loader
        // is first created.
        getLoaderManager().initLoader(AC_UPDATE_LOADER,null,this);


    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the record URI with no projection, selection or sort order, so every column the
        // provider returns can be read by name in onLoadFinished.
        cursorLoader=new CursorLoader(this,updateUri,null,null,null,null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // Only the first row is read; an empty cursor leaves the form blank and the spinners
            // without adapters.
            if (data.moveToFirst()) {
                // Each column is looked up by name; if any lookup or set throws, the catch ends
                // the filling, so later fields such as the note stay unset.
                try {

                    TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex("ac_date")));
                    TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex("ac_no")));
                    TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex("ac_rating")));
                    ACPhases= data.getString(data.getColumnIndex("ac_phases"));
                    ACIdUType = data.getString(data.getColumnIndex("ac_ind_type"));
                    ACOdUType = data.getString(data.getColumnIndex("ac_oud_type"));
                    // The spinners are built here from the loaded values.
                    loadSpinnerPhasesData(ACPhases);
                    // The indoor and outdoor spinners are built from the same "AIR CONDITION" /
                    // "Type" list, each given its own stored value.
                    loadSpinnerAcIduTypeData(ACIdUType);
                    loadSpinnerAcOduTypeData(ACOdUType);
                    TxtInputLayout007.getEditText().setText(data.getString(data.getColumnIndex("ac_note")));
                } catch (Exception e) {


                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Hide the keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Uses the clicked button's window token, so the keyboard open for any field in this
            // window is dismissed.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // The update runs before finish, so the row is written before the activity closes.
            update001();

            finish();
        }
    };

    /**
     * Writes all form fields over the row at updateUri. A spinner with nothing to show leaves its
     * column as it was.
     */
    private void update001()
    {
        // save the air conditions info to the database
        ContentValues data = new ContentValues();

        // The site id comes from the second launch extra, not from the loaded row, so the saved
        // record carries whatever site id the caller passed.
        data.put("ac_site_id", bundleID2);
        data.put("ac_date", TxtInputLayout001.getEditText().getText().toString());
        data.put("ac_no", TxtInputLayout002.getEditText().getText().toString());
        data.put("ac_rating", TxtInputLayout003.getEditText().getText().toString());
        if (spinner001.getSelectedItem() != null) {
            data.put("ac_phases", spinner001.getSelectedItem().toString());
        }
        if (spinner002.getSelectedItem() != null) {
            data.put("ac_ind_type", spinner002.getSelectedItem().toString());
        }
        if (spinner003.getSelectedItem() != null) {
            data.put("ac_oud_type", spinner003.getSelectedItem().toString());
        }
        data.put("ac_note", TxtInputLayout007.getEditText().getText().toString());
        // No selection or arguments are passed, so which row changes rests on the id in updateUri.
        getContentResolver().update(updateUri,data,null,null);

    }



    @Override
    public void onClick(View v) {
        datePickerDialog.show();
    }

    private void loadSpinnerPhasesData(String spinnerSelection) {
        // Rebuilt on every load, replacing any adapter and selection the spinner had.
        spinner001.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "AIR CONDITION", "Phases", spinnerSelection));
    }

    private void loadSpinnerAcIduTypeData(String spinnerSelection) {
        spinner002.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "AIR CONDITION", "Type", spinnerSelection));
    }

    private void loadSpinnerAcOduTypeData(String spinnerSelection) {
        spinner003.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "AIR CONDITION", "Type", spinnerSelection));
    }




}
