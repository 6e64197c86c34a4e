/*
 * Collects one rectifier record for a site and inserts it through the content provider's rectifier
 * URI. onCreate fills two spinners from RECTIFIER lookup lists, prefills the date field with
 * today, and reads the caller's site id under Bundle_ID. onItemSelected copies the spinner choices
 * into rectType and rectModel. The save button combines them with five text fields in save001. It
 * then finishes and relaunches the activity with the same intent, so the next entry starts blank
 * for the same site.
 */
package com.dradevik.android.networkdb;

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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddRect extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextInputEditText editTxt001, editTxt002, editTxt003, editTxt004, editTxt005, editTxt006, editTxt007;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003, TxtInputLayout004, TxtInputLayout005, TxtInputLayout006, TxtInputLayout007;
    private Spinner spinner001, spinner002;
    private FloatingActionButton saveFAB;
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;
    DbBackend dbBackend;
    /**
     * Set from spinner001 and spinner002 by onItemSelected; null until a callback arrives,
     * "unknown" after onNothingSelected.
     */
    String rectType, rectModel;
    String TAG = "AddRect";
    Bundle bundle5;
    /**
     * Site id from extras; null when the intent carries none, and it is then stored as
     * rect_site_id.
     */
    String bundleID;
    Uri addUri;
    /**
     * Callers must store the site id under this key for this screen.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key20";

    Cursor cursor;
    CursorLoader cursorLoader;


    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        public void onClick(View viewParam) {
            // hide virtual keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewParam.getWindowToken(), 0);
            // save rectifier data
            save001();
            // restart activity
            Intent launchIntent = getIntent();
            finish();
            // The same intent still carries the site id, so the relaunched form keeps the site but
            // clears every field.
            startActivity(launchIntent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rect);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout005 = findViewById(R.id.TxtInputLayout005);
        TxtInputLayout006 = findViewById(R.id.TxtInputLayout006);
        TxtInputLayout007 = findViewById(R.id.TxtInputLayout007);
        spinner001 = findViewById(R.id.spinner001);
        spinner002 = findViewById(R.id.spinner002);
        // Adapters are set before the listeners are attached further down.
        loadSpinnerRectTypeData();
        loadSpinnerRectModelData();
        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);
        // get bundle(id) from calling activity
        bundle5 = getIntent().getExtras();
        // extract bundle(id) to variable
        if (bundle5 != null) {
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // For bundleID "4" this yields CONTENT_RECT followed by "/4"; it is only logged, since
            // save001 inserts at the base URI.
            addUri = Uri.parse(NetworkContentProvider.CONTENT_RECT + "/" + bundleID);
            Log.d(TAG, "addUri:  " + addUri);
        }
        // get current date
        getCurrentDate();
        // spinner listener
        spinner001.setOnItemSelectedListener(this);
        spinner002.setOnItemSelectedListener(this);
    }


    /**
     * Writes the site id, date, number, the two spinner values, serial, module count and note as
     * one row; the rect_* names must match the provider's columns.
     */
    private void save001() {

        // get user data
        ContentValues contentValues = new ContentValues();
        contentValues.put("rect_site_id", bundleID);
        contentValues.put("rect_date", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("rect_no", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("rect_type", rectType);
        contentValues.put("rect_model", rectModel);
        contentValues.put("rect_sno", TxtInputLayout005.getEditText().getText().toString());
        contentValues.put("rect_modules", TxtInputLayout006.getEditText().getText().toString());
        contentValues.put("rect_note", TxtInputLayout007.getEditText().getText().toString());
        // insert data via content provider
        getContentResolver().insert(NetworkContentProvider.CONTENT_RECT, contentValues);

    }


    /**
     * Shows whatever dialog datePickerDialog holds, so it needs one assigned before a click
     * arrives.
     */
    public void onClick(View v) {
        datePickerDialog.show();
    }

    // fills the date field with today's date
    public void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Same dd/MM/yyyy pattern as dateFormatter, so a prefilled date and a typed one share one
        // layout.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = dateFormat.format(calendar.getTime());
        // Looks the layout up again, so the method does not depend on the earlier lookup in
        // onCreate.
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout001.getEditText().setText(strDate);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener; the view id decides which field gets the selected
        // text.
        switch (parent.getId()) {
            case R.id.spinner001:
                rectType = spinner001.getSelectedItem().toString();
                break;
            case R.id.spinner002:
                rectModel = spinner002.getSelectedItem().toString();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch (parent.getId()) {
            case R.id.spinner001:
                // Lower-case "unknown" is what goes into the row when a spinner loses its
                // selection.
                rectType = "unknown";
                break;
            case R.id.spinner002:
                rectModel = "unknown";
                break;
        }
    }

    private void loadSpinnerRectTypeData() {
        // Asks DbBackend for the list under two labels, "RECTIFIER" and "Type"; the model spinner
        // below uses "Model" instead.
        String[] lables = DbBackend.loadSpinnerLookupData2(AddRect.this, "RECTIFIER", "Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner001.setAdapter(dataAdapter);
    }

    private void loadSpinnerRectModelData() {
        String[] lables = DbBackend.loadSpinnerLookupData2(AddRect.this, "RECTIFIER", "Model");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner002.setAdapter(dataAdapter);
    }

}
