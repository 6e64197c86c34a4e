/*
 * Records one battery entry for a site, passed in as an intent extra, with the install date
 * prefilled with today's date. Two spinners, filled from lookup lists, set the type and
 * configuration fields through the selection listener. A text watcher on the group-count and
 * capacity inputs writes their product into the total-capacity input while the user types. The
 * save button inserts all values through the content resolver and restarts the activity with the
 * same intent for the next entry.
 */
package com.dradevik.android.networkdb;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddBat extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
    String TAG = "AddBat";
    /**
     * Extra key for the site id that becomes bat_site_id on save.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key18";
    private SimpleDateFormat dateFormatter;
    private TextInputEditText editTxt001, editTxt002, editTxt003, editTxt004, editTxt005, editTxt006, editTxt007, editTxt008;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003, TxtInputLayout004, TxtInputLayout005, TxtInputLayout006, TxtInputLayout007, TxtInputLayout008;
    //for spinner001
    private Spinner spinner001, spinner002;
    /**
     * Set by the spinner callbacks only; each is null until its spinner reports a selection.
     */
    String batType, batConfig;

    Uri addUri;
    Bundle bundle5;
    String bundleID;
    Cursor cursor;
    CursorLoader cursorLoader;
    DatePickerDialog datePickerDialog;
    /**
     * The total for the groups and capacity fields as they are now: 0 while either is empty or not
     * yet a number.
     */
    double product;
    DbBackend dbBackend;
    private FloatingActionButton saveFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bat);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout006 = findViewById(R.id.TxtInputLayout006);
        TxtInputLayout007 = findViewById(R.id.TxtInputLayout007);
        TxtInputLayout008 = findViewById(R.id.TxtInputLayout008);
        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        editTxt006 = findViewById(R.id.editTxt006);
        editTxt007 = findViewById(R.id.editTxt007);
        //editText002 textChangedListener
        editTxt002.addTextChangedListener(CustomWatcher);
        //editText006 textChangedListener
        editTxt006.addTextChangedListener(CustomWatcher);
        //spinner001 batType
        spinner001 = findViewById(R.id.spinner001);
        //spinner002 batConfig
        spinner002 = findViewById(R.id.spinner002);
        loadSpinnerBatTypeData();
        loadSpinnerBatConfigData();

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        //FloatingActionButton
        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);

        //Bundle reception
        bundle5 = getIntent().getExtras();
        if (bundle5 != null) {
            // A missing extra leaves bundleID null, and that null is what save001 stores as the
            // site id.
            bundleID = bundle5.getString(Bundle_ID);

            Log.d(TAG, "on create bundle:  " + bundleID);
            addUri = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/" + bundleID);
            Log.d(TAG, "addUri:  " + addUri);
        }
        getCurrentDate();

        //spinners
        spinner001.setOnItemSelectedListener(this);
        spinner002.setOnItemSelectedListener(this);

    }

    /**
     * Keys are the provider's battery column names, and every text value goes in as a string.
     * bat_total_capacity is whatever the total input holds at save time, which is normally the
     * watcher's last result.
     */
    private void save001() {

        ContentValues contentValues = new ContentValues();
        contentValues.put("bat_site_id", bundleID);
        contentValues.put("bat_install_date", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("bat_groups", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("bat_per_group", TxtInputLayout003.getEditText().getText().toString());
        contentValues.put("bat_type", batType);
        contentValues.put("bat_config", batConfig);
        contentValues.put("bat_capacity", TxtInputLayout006.getEditText().getText().toString());
        contentValues.put("bat_total_capacity", TxtInputLayout007.getEditText().getText().toString());
        contentValues.put("bat_note", TxtInputLayout008.getEditText().getText().toString());

        getContentResolver().insert(NetworkContentProvider.CONTENT_BAT, contentValues);
    }


    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface and
     * left empty.
     */
    private final TextWatcher CustomWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // When the edited input becomes empty nothing is written, so the total input keeps its
            // previous value.
            if(s.length() != 0) {
                // total capacity = groups (field 002) * capacity (field 006)
                product = 0;
                if (TxtInputLayout002.getEditText().getText().length() > 0 && TxtInputLayout006.getEditText().getText().length() >0) {
                    // For example, 2 groups and 100 capacity give 200.0. Text that is not yet a
                    // number, such as a lone ".", leaves the total at 0.
                    try {
                        product = Double.parseDouble(TxtInputLayout002.getEditText().getText().toString()) * Double.parseDouble(TxtInputLayout006.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                    }
                }
                // String.valueOf on a double always shows a decimal part, so 2 × 50 shows as
                // "100.0".
                editTxt007.setText(String.valueOf(product));    // editTxt007 shows the total capacity
            }
        }
    };

    /**
     * Hides the keyboard, inserts the row, then finishes and restarts with the same Intent so the
     * extras carry over and the form starts empty.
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
     * Fills the install date with the current date as dd/MM/yyyy; it is called after the layout
     * lookups, which provide the date input it writes to.
     */
    public void getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout001.getEditText().setText(formattedDate);
    }

    //spinner populate
    private void loadSpinnerBatTypeData() {
        // database handler
        String[] _spinnerLists = dbBackend.loadSpinnerLookupData2(this, "BATTERIES", "Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _spinnerLists);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner001.setAdapter(dataAdapter);
    }
    //spinner populate
    private void loadSpinnerBatConfigData() {
        // database handler
        String[] _spinnerLists = dbBackend.loadSpinnerLookupData2(this, "BATTERIES", "Config");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _spinnerLists);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner002.setAdapter(dataAdapter);
    }
    //on Spinner item selected
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view id tells the two spinners apart, since this activity is the listener for both.
        switch (parent.getId()){
            case R.id.spinner001:
                batType = spinner001.getSelectedItem().toString();
                break;
            case R.id.spinner002:
                batConfig = spinner002.getSelectedItem().toString();
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // A cleared selection stores "unknown" instead of the previous choice.
        switch (parent.getId()){
            case R.id.spinner001:
                batType = "unknown";
                break;
            case R.id.spinner002:
                batConfig = "unknown";
                break;
        }
    }
}
