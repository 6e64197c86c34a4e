/*
 * Records one air-conditioning entry for a site: the site id arrives as an intent extra, the date
 * field starts at today, and three spinners are filled from lookup lists. The spinner listener
 * copies each choice into a string field, and the save button reads those fields and the text
 * inputs into one insert through the content resolver. After saving, the activity finishes and
 * restarts with the same intent, so the form comes back empty for the same site.
 */
package com.dradevik.android.networkdb;

import android.app.Activity;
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
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddAirCondition extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<Cursor> {
    String TAG = "AddAirCondition";
    /**
     * Extra key under which callers pass the site id; the saved row's ac_site_id comes from it.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key19";
    private SimpleDateFormat dateFormatter;
    private TextInputEditText editTxt001, editTxt002, editTxt003, editTxt007;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003, TxtInputLayout007;
    //for spinner001
    private Spinner spinner001, spinner002, spinner003;
    /**
     * Latest choice of each spinner, set only by the selection callbacks; a field nobody has set
     * is null and is stored as null.
     */
    String ACPhases, ACIdUType, ACOdUType;

    Uri addUri;
    Bundle bundle5;
    String bundleID;
    Cursor cursor;
    CursorLoader cursorLoader;
    DatePickerDialog datePickerDialog;
    // Identifies a particular Loader being used in this component
    public static final int AC_ADD_LOADER = 22;
    DbBackend dbBackend;
    private FloatingActionButton saveFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ac);
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout007 = findViewById(R.id.TxtInputLayout007);
        spinner001 = findViewById(R.id.spinner001);//AC Phases
        spinner002 = findViewById(R.id.spinner002);//IU/WU Type
        spinner003 = findViewById(R.id.spinner003);//OU/DU Type
        // Adapters are set here, before the listeners are attached below, so each spinner already
        // has its list when callbacks can arrive.
        loadSpinnerPhasesData();
        loadSpinnerAcTypeData();

        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        //FloatingActionButton
        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);

        //Bundle reception
        bundle5 = getIntent().getExtras();
        if (bundle5 != null) {
            // With no extra under this key bundleID stays null, and save001 then stores a null
            // site id.
            bundleID = bundle5.getString(Bundle_ID);

            Log.d(TAG, "on create bundle:  " + bundleID);
            addUri = Uri.parse(NetworkContentProvider.CONTENT_AC + "/" + bundleID);
            Log.d(TAG, "addUri:  " + addUri);
        }
        // Runs after the layout lookups because it writes into the date input's EditText.
        getCurrentDate();

        //spinners
        spinner001.setOnItemSelectedListener(this);
        spinner002.setOnItemSelectedListener(this);
        spinner003.setOnItemSelectedListener(this);

        // Loader id 22 makes the framework call onCreateLoader, which queries CONTENT_AC.
        getLoaderManager().initLoader(AC_ADD_LOADER, null, this);
    }

    /**
     * Builds one row whose keys are the provider's column names. Text inputs are read through
     * their layouts at save time and stored as strings; the three spinner values come from the
     * fields set by onItemSelected.
     */
    private void save001() {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ac_site_id", bundleID);
        contentValues.put("ac_date", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("ac_no", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("ac_rating", TxtInputLayout003.getEditText().getText().toString());
        contentValues.put("ac_phases", ACPhases);
        contentValues.put("ac_ind_type", ACIdUType);
        contentValues.put("ac_oud_type", ACOdUType);
        contentValues.put("ac_note", TxtInputLayout007.getEditText().getText().toString());

        getContentResolver().insert(NetworkContentProvider.CONTENT_AC, contentValues);
    }

    /**
     * Hides the keyboard before saving, then restarts the screen with the same Intent so its
     * extras, and so the site id, carry over to the new instance.
     */
    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //hiding the keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            //saving to db
            save001();

            //reload the form
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        datePickerDialog.show();

    }

    /**
     * Formats the current time as dd/MM/yyyy: day and month padded to two digits, year four,
     * separated by slashes.
     */
    public void getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout001.getEditText().setText(formattedDate);
    }

//on Spinner item selected
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three spinners, so the view id picks which field to update.
        switch (parent.getId()){
            case R.id.spinner001:
                ACPhases = spinner001.getSelectedItem().toString();
                break;
            case R.id.spinner002:
                ACIdUType = spinner002.getSelectedItem().toString();
                break;
            case R.id.spinner003:
                ACOdUType = spinner003.getSelectedItem().toString();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Stores "unknown" when a spinner's selection is cleared, so the saved column holds that
        // word rather than the previous choice.
        switch (parent.getId()){
            case R.id.spinner001:
                ACPhases = "unknown";
                break;
            case R.id.spinner002:
                ACIdUType = "unknown";
                break;
            case R.id.spinner003:
                ACOdUType = "unknown";
                break;
        }
    }

    //spinner populate
    private void loadSpinnerPhasesData() {
        // database handler
        String[] _spinnerLists = dbBackend.loadSpinnerLookupData2(this, "AIR CONDITION", "Phases");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _spinnerLists);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner001.setAdapter(dataAdapter);
    }

    //spinner populate
    private void loadSpinnerAcTypeData() {
        // database handler
        String[] _spinnerLists = dbBackend.loadSpinnerLookupData2(this, "AIR CONDITION", "Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _spinnerLists);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner002.setAdapter(dataAdapter);
        spinner003.setAdapter(dataAdapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uri to the content provider CONTENT_AC
        cursorLoader = new CursorLoader(this, NetworkContentProvider.CONTENT_AC, null, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
