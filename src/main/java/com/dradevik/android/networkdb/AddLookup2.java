/*
 * Adds one lookup entry through the content provider: a category and a type picked from fixed
 * resource arrays, plus a typed value. Both spinner selection callbacks refresh both chosen labels
 * at once. Tapping the save button inserts the row and restarts the activity with the same Intent,
 * which clears the text field.
 */
package com.dradevik.android.networkdb;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class AddLookup2 extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    String TAG = "AddLookup2";

    private TextInputEditText editTxt001;

    private TextInputLayout TxtInputLayout001;

    private FloatingActionButton saveFAB;

    private Spinner spinner001;
    private Spinner spinner002;

    /**
     * Read by saveLookups; both are null until the first selection callback.
     */
    private String lookupCategory;
    private String lookupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lookups);

        setTitle(getResources().getString(R.string.label_lookup));

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        editTxt001 = findViewById(R.id.editTxt001);
        spinner001  = findViewById(R.id.spinner001);
        spinner002  = findViewById(R.id.spinner002);

        // spinner Drop down elements
        String[] spinnerList = getResources().getStringArray(R.array.lookup_category);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList);
        spinner001.setAdapter(adapter);

        String[] spinnerList2 = getResources().getStringArray(R.array.lookup_types);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList2);
        spinner002.setAdapter(adapter2);

        spinner001.setOnItemSelectedListener(this);
        spinner002.setOnItemSelectedListener(this);

        //
        saveFAB = findViewById(R.id.saveFAB);
        saveFAB.show();
        // The activity itself handles the tap, and onClick filters by view id.
        saveFAB.setOnClickListener(this); // a button activity

    } // onCreate

    @Override
    public void onClick(View v) {

        // Only the save button's id acts; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.saveFAB:

                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                saveLookups();//----------------saveLookups Method

                //refresh activity
                Intent intent = getIntent();
                // Restarting with the same Intent clears the typed value so the next entry can be
                // added.
                finish();
                startActivity(intent);

                break;
        }
    }

    private void saveLookups() {
        // The value is the typed text as entered, empty included, paired with the two current
        // spinner labels.
        ContentValues values = new ContentValues();
        values.put("lookup_category", lookupCategory);
        values.put("lookup_type", lookupType);
        values.put("lookup_enum", TxtInputLayout001.getEditText().getText().toString());

        // Inserts at the lookup URI; the returned row URI is ignored.
        getContentResolver().insert(NetworkContentProvider.CONTENT_LOOKUP_URI, values);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Both spinners are read whichever one fired, so a single callback keeps both values
        // current.
        lookupCategory = spinner001.getSelectedItem().toString();
        lookupType = spinner002.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Either spinner reporting no selection resets both values to "Unknown".
        lookupCategory = "Unknown";
        lookupType = "Unknown";
    }
} //Class
