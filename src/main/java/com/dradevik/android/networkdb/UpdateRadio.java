/*
 * Edits one radio row: it loads the row into three text fields and seven spinners, then writes
 * every field back to that row on save. onCreate takes the radio and site ids from the intent
 * extras, builds the load and update URIs, registers the spinner listeners and starts the loader.
 * onLoadFinished fills the text fields and the fields sp001 to sp007, then gives each spinner an
 * adapter through loadSpinnerData. onItemSelected overwrites the sp fields with the current
 * selections. The save button calls update001 and then closes the screen, so the sp fields are the
 * state shared between loading, selecting and saving.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit screen for one radio row, on the same form as AddRadio; the spinners come from the lookup
 * lists with the stored value placed first.
 */
public class UpdateRadio extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {

    String TAG = "UpdateRadio";

    CursorLoader cursorLoader;

    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003;
    private Spinner spinner001, spinner002, spinner003, spinner004, spinner005, spinner006, spinner007;
    private FloatingActionButton saveFAB;

    /**
     * Passed only to initLoader; onCreateLoader does not check the id, so this value just keys the
     * loader inside the LoaderManager.
     */
    public static final int RADIO_UPDATE_LOADER = 29;

    Bundle bundle5;
    String bundleID;
    String bundleID2;
    Uri loadUri;
    Uri updateUri;
    /**
     * Hold the stored values until a spinner reports its selection, as in AddRadio; a stored value
     * missing from its lookup list is saved back unchanged.
     */
    String sp001, sp002, sp003, sp004, sp005, sp006, sp007;

    /**
     * Intent extra key for the radio row id.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key3";
    /**
     * Intent extra key for the site row id; saved as radio_site_name_id.
     */
    public static final String ROW_ID2 = "com.dradevik.android.networkdb.key4";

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

        saveFAB = findViewById(R.id.saveFAB);
        saveFAB.show();
        saveFAB.setOnClickListener(this.saveButtonClicked);

        // row ids of the radio and its site
        bundle5 = getIntent().getExtras();

        // Both URIs are built only when extras are present; both the loader and update001 read
        // them later.
        if (bundle5 != null) {
            bundleID = bundle5.getString(ROW_ID);
            bundleID2 = bundle5.getString(ROW_ID2);

            Log.d(TAG, "on create bundle:  " + bundleID);
            // radios/# reads the number as a site id in query, so the row is loaded through the
            // radioCustomUri path and updated through radios/#.
            loadUri = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/radioCustomUri/" + bundleID);
            updateUri = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/" + bundleID);
            Log.d(TAG, "updateUri:  " + updateUri);
        }

        // The listeners are attached before any adapter exists, so selections are reported only
        // once onLoadFinished gives the spinners their lists.
        spinner001.setOnItemSelectedListener(this);
        spinner002.setOnItemSelectedListener(this);
        spinner003.setOnItemSelectedListener(this);
        spinner004.setOnItemSelectedListener(this);
        spinner005.setOnItemSelectedListener(this);
        spinner006.setOnItemSelectedListener(this);
        spinner007.setOnItemSelectedListener(this);

        getLoaderManager().initLoader(RADIO_UPDATE_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The id argument is ignored, so any loader requested here queries loadUri with a null
        // projection, returning whatever columns the provider supplies, which onLoadFinished reads
        // by name.
        cursorLoader = new CursorLoader(this, loadUri,
                null, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first cursor row is read. An empty cursor leaves the text fields blank and the
        // sp fields null, and update001 would then save those nulls.
        if ((data != null) && data.moveToFirst()) {
            try {

                TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex("radio_date")));
                TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex("radio_tag_middle")));
                TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex("radio_serial")));

                // Stored here first so that a spinner whose adapter is never set, because its
                // value is not in the lookup list, still saves the loaded value.
                sp001 = data.getString(data.getColumnIndex("radio_type"));
                sp002 = data.getString(data.getColumnIndex("radio_band"));
                sp003 = data.getString(data.getColumnIndex("radio_sub_band"));
                sp004 = data.getString(data.getColumnIndex("radio_version"));
                sp005 = data.getString(data.getColumnIndex("radio_tag_prefix"));
                sp006 = data.getString(data.getColumnIndex("radio_tag_suffix"));
                sp007 = data.getString(data.getColumnIndex("radio_manufacturer"));

                // Same lookup types as AddRadio uses for each spinner.
                loadSpinnerData(spinner001, "Tx Type", sp001);
                loadSpinnerData(spinner002, "Band", sp002);
                loadSpinnerData(spinner003, "Sub-Band", sp003);
                loadSpinnerData(spinner004, "Version", sp004);
                loadSpinnerData(spinner005, "Tag Prefix", sp005);
                loadSpinnerData(spinner006, "Tag Suffix", sp006);
                loadSpinnerData(spinner007, "Equ Manufacturer", sp007);

            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The keyboard is hidden before the write, and the update runs on this thread before finish()
     * closes the screen.
     */
    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // update DB
            update001();

            finish();
        }
    };

    /**
     * Every column is written, not only the changed ones: the three text fields, the seven sp
     * values and radio_site_name_id from bundleID2, which keeps the row tied to its site. The
     * target row comes from the id at the end of updateUri.
     */
    private void update001() {
        ContentValues cv = new ContentValues();

        cv.put("radio_site_name_id", bundleID2);
        cv.put("radio_date", TxtInputLayout001.getEditText().getText().toString());
        cv.put("radio_tag_middle", TxtInputLayout002.getEditText().getText().toString());
        cv.put("radio_serial", TxtInputLayout003.getEditText().getText().toString());
        cv.put("radio_type", sp001);
        cv.put("radio_band", sp002);
        cv.put("radio_sub_band", sp003);
        cv.put("radio_version", sp004);
        cv.put("radio_tag_prefix", sp005);
        cv.put("radio_tag_suffix", sp006);
        cv.put("radio_manufacturer", sp007);

        getContentResolver().update(updateUri, cv, null, null);

    }

    /**
     * Fills the spinner from the lookup values of the given type, with the stored value placed
     * first so it is preselected.
     */
    private void loadSpinnerData(Spinner spinner, String type, String spinnerSelection) {

        // Each call queries the lookup values of one type, so opening this screen runs seven
        // lookups.
        String[] spinnerLists = DbBackend.loadSpinnerLookupData(this, type);

        List<String> spinnerItems = Arrays.asList(spinnerLists);

        // The loop runs over every lookup item and stops at none, so a value that appears twice in
        // the lookup list sets the adapter twice; the second call replaces the first.
        for (int sl = 0; sl < spinnerItems.size(); sl++) {
            String item = spinnerItems.get(sl);
            Log.d(TAG, "item: " + item);

            // Example: the lookup gives [A, B, C] and the stored value is B, so the adapter holds
            // [B, A, B, C]. Position 0 is shown, and the stored value appears twice in the
            // drop-down. If no item equals the stored value, including when it is null, the
            // spinner gets no adapter.
            if (item.equals(spinnerSelection)) {

                // stored value goes first so it is the one shown
                ArrayList<String> strList = new ArrayList<String>();
                strList.add(item);
                strList.addAll(spinnerItems);

                ArrayAdapter<String> dataAdapter =
                        new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, strList);

                // choose layout for spinner
                dataAdapter.setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);

                // show items in spinner
                spinner.setAdapter(dataAdapter);
            }
        }
    }

    /**
     * Android calls this after setAdapter shows the first item, so each sp field is set again from
     * position 0, which is the stored value; a later user choice replaces it. Ids not listed here
     * are ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    }
}
