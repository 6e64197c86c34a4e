/*
 * Collects one generator-set record for a site and inserts it through the content provider. The
 * record holds a date, a set number, two kVA ratings, an engine serial number and three
 * spinner-chosen types. onCreate fills the generator, alternator and engine type spinners from
 * lookup data, puts today's date into the date field, and reads the site id from the Intent
 * extras. Selection callbacks keep each spinner's current label in genType, altType and
 * engineType. The save button combines those labels with four text layouts into one row, inserts
 * it, and restarts the activity with the same Intent, so the form resets for the same site.
 */
package com.dradevik.android.networkdb;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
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

public class AddGensets extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Tag for the Log.d calls that trace the incoming site id and URI.
     */
    String TAG = "AddGensets";

    private TextInputEditText editTxt001;
    private TextInputEditText editTxt002;
    private TextInputEditText editTxt003;
    private TextInputEditText editTxt004;
    private TextInputEditText editTxt005;
    private TextInputEditText editTxt006;
    private TextInputEditText editTxt007;
    private TextInputEditText editTxt008;

    /**
     * Read by save001: date, set number, generator kVA, alternator kVA, engine serial number.
     */
    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout006;
    private TextInputLayout TxtInputLayout008;

    //using static member to identify the activity, loaders and fragments
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key17";

    private FloatingActionButton saveFAB;
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;

    /**
     * Generator, alternator and engine type pickers, in that order; each is filled by its own load
     * method and read through onItemSelected.
     */
    private Spinner spinner004; //Gensets Spinner
    private Spinner spinner005; //Gensets Spinner
    private Spinner spinner006; //Gensets Spinner

    String bundleID;
    Bundle bundle5;
    Uri addUri; // CONTENT_GENSETS plus the site ID passed in the bundle

    DbBackend dbBackend;
    CursorLoader cursorLoader;
    Cursor cursor;

    //Spinners
    String genType;
    /**
     * Labels last selected in the three spinners; each stays null until its spinner reports a
     * selection, and becomes "unknown" when it reports none.
     */
    String altType;
    String engineType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gensets);

        setTitle(getResources().getString(R.string.label_gensets));

        //Layouts & Text Input fields
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);
        TxtInputLayout006 = findViewById(R.id.TxtInputLayout006);
        TxtInputLayout008 = findViewById(R.id.TxtInputLayout008);

        spinner004 = findViewById(R.id.spinner004);
        spinner005 = findViewById(R.id.spinner005);
        spinner006 = findViewById(R.id.spinner006);

        // The spinners must be found before these run, because each loader sets an adapter on its
        // spinner.
        loadSpinnerGenTypeData();
        loadSpinnerAltTypeData();
        loadSpinnerEngineTypeData();


        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        //--->>> Format current date
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        /*****
         * -- Listener
         */
        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);

        //get the first bundle for site id
        bundle5 = getIntent().getExtras();
        // Without extras, bundleID and addUri stay null, and the row is saved with a null
        // gensets_site_id.
        if (bundle5 != null){
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // Only logged; the insert in save001 targets the base CONTENT_GENSETS and passes the
            // site id as a column.
            addUri = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/" + bundleID);
            Log.d(TAG, "addUri:  " + addUri);
        }

        //-----------
        getCurrentDate();
        // Listeners are attached after the adapters are set. A Spinner reports its initial
        // position 0 once laid out, so each type field normally holds the first label even if the
        // user never opens that spinner.
        spinner004.setOnItemSelectedListener(this);
        spinner005.setOnItemSelectedListener(this);
        spinner006.setOnItemSelectedListener(this);

    } // onCreate





    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before the screen is torn down.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            save001();

            //refresh activity
            Intent intent = getIntent();
            // Finishing and restarting with the same Intent keeps the site id extra and clears
            // every field, and getCurrentDate fills in today again.
            finish();
            startActivity(intent);

        }
    };

    private void save001() {

        // One insert per tap. Text values go in as typed, including empty strings; kVA values are
        // stored as text, and the three types come from the spinner fields.
        ContentValues values = new ContentValues();
        values.put("gensets_site_id", bundleID);
        values.put("gensets_date", TxtInputLayout001.getEditText().getText().toString());
        values.put("gensets_no", TxtInputLayout002.getEditText().getText().toString());
        values.put("gensets_type", genType);
        values.put("gensets_kva", TxtInputLayout004.getEditText().getText().toString());
        values.put("gensets_alt_type", altType);
        values.put("gensets_alt_kva", TxtInputLayout006.getEditText().getText().toString());
        values.put("gensets_engine_type", engineType);
        values.put("gensets_engine_sno", TxtInputLayout008.getEditText().getText().toString());
        // Inserts at the base gensets URI; the returned row URI is ignored.
        getContentResolver().insert(NetworkContentProvider.CONTENT_GENSETS, values);

    } //save all data method---------------end


    /**
     * Click result
     */
    @Override
    public void onClick(View v) {

        datePickerDialog.show();

    }
    /**
     * Pre-fills the date field with today in dd/MM/yyyy, so day 5 of the third month shows 05/03/
     * plus the year; the user can type over it.
     */
    public void getCurrentDate() {

        //Calendar variable
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = dateFormat.format(calendar.getTime());

        // Looks up the same layout onCreate already assigned; getEditText returns the text field
        // inside it.
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout001.getEditText().setText(strDate);

    }


    //Get the item from the gensets spinners listener
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatches on the spinner's id, and each case updates only that spinner's label.
        switch(adapterView.getId()) {
            case R.id.spinner004:
                genType = spinner004.getSelectedItem().toString();
                break;
            case R.id.spinner005:
                altType = spinner005.getSelectedItem().toString();
                break;
            case R.id.spinner006:
                engineType = spinner006.getSelectedItem().toString();
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        // A spinner reporting no selection stores lowercase "unknown" for its type only.
        switch(adapterView.getId()) {
            case R.id.spinner004:
                genType = "unknown";
                break;
            case R.id.spinner005:
                altType = "unknown";
                break;
            case R.id.spinner006:
                engineType = "unknown";
                break;
        }

    }


    //---------------load generator type spinner data from the database---------------------
    private void loadSpinnerGenTypeData() {
        //Spinner Drop down elements
        String[] lables = dbBackend.loadSpinnerLookupData2(AddGensets.this,"GENERATOR", "Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (AddGensets.this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner004.setAdapter(dataAdapter);
    }
    //---------------load alternator type spinner data from the database-----------------------

    private void loadSpinnerAltTypeData() {
        // Spinner Drop down elements
        String[] lables = dbBackend.loadSpinnerLookupData2(AddGensets.this,"ALTERNATOR", "Type");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (AddGensets.this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner005.setAdapter(dataAdapter);
    }

    /**
     * Passes "ENGINE" and "Type" to loadSpinnerLookupData2 and shows the returned labels in order
     * in spinner006. The generator and alternator loaders above do the same with "GENERATOR" and
     * "ALTERNATOR".
     */
    private void loadSpinnerEngineTypeData() {
        // Spinner Drop down elements
        String[] lables = dbBackend.loadSpinnerLookupData2(AddGensets.this,"ENGINE", "Type");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (AddGensets.this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner006.setAdapter(dataAdapter);
    }




} // END
