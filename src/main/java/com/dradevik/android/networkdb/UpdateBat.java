/*
 * Edits one stored battery record. The activity reads a record id and a site id from the launch
 * extras and loads that row through a content-provider loader. It fills the form, and on save
 * writes every field back to the same row URI and finishes. A text watcher on the groups and
 * capacity fields keeps the total-capacity field equal to their product as the user types, with
 * the product field holding the latest result. The row URI built in onCreate is shared by the
 * loader query and the update, and spinner adapters exist only after a row has loaded.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import java.text.SimpleDateFormat;

public class UpdateBat extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout005;
    private TextInputLayout TxtInputLayout006;
    private TextInputLayout TxtInputLayout007;
    private TextInputLayout TxtInputLayout008;

    private TextInputEditText editTxt001;
    private TextInputEditText editTxt002;
    private TextInputEditText editTxt003;
    private TextInputEditText editTxt004;
    private TextInputEditText editTxt005;
    private TextInputEditText editTxt006;
    private TextInputEditText editTxt007;

    DatePickerDialog datePickerDialog;

    private SimpleDateFormat dateFormatter;


    private Spinner spinner001;
    private Spinner spinner002;

    String batType;
    String batConfig;

    String TAG="UpdateBat";

    /**
     * The total for the groups and capacity fields as they are now: 0 while either is empty or not
     * yet a number.
     */
    double product;

    private FloatingActionButton saveFAB;

    /**
     * Loader id for the single record query; initLoader reuses a loader that already has this id,
     * such as after a configuration change.
     */
    public static final int BAT_UPDATE_LOADER=24;

    DbBackend dbBackend;

    Cursor cursor;
    CursorLoader cursorLoader;

    String bundleID,bundleID2;

    Bundle bundle5;
    Uri updateUri;

    /**
     * Intent extra keys: ROW_ID carries the record id appended to the content URI, and ROW_ID2
     * carries the site id saved as bat_site_id.
     */
    public static final String ROW_ID="com.dradevik.android.networkdb.key612";
    public static final String ROW_ID2="com.dradevik.android.networkdb.key613";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bat);

        TxtInputLayout001=findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002=findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003=findViewById(R.id.TxtInputLayout003);
        TxtInputLayout006=findViewById(R.id.TxtInputLayout006);
        TxtInputLayout007=findViewById(R.id.TxtInputLayout007);
        TxtInputLayout008=findViewById(R.id.TxtInputLayout008);


        editTxt001= findViewById(R.id.editTxt001);
        editTxt002= findViewById(R.id.editTxt002);
        editTxt006= findViewById(R.id.editTxt006);
        editTxt007= findViewById(R.id.editTxt007);

        // Both watched fields feed the same watcher, which recomputes from both values whichever
        // one changed.
        editTxt002.addTextChangedListener(CustomWatcher);
        editTxt006.addTextChangedListener(CustomWatcher);



        spinner001=findViewById(R.id.spinner001);
        spinner002=findViewById(R.id.spinner002);


        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");


        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);

        bundle5 =getIntent().getExtras();
        if (bundle5 !=null)
        {
            bundleID= bundle5.getString(ROW_ID);
            bundleID2= bundle5.getString(ROW_ID2);
            Log.d(TAG,"on create bundle:  "+bundleID);
            // For example, a record id of 5 gives CONTENT_BAT followed by "/5"; the loader and the
            // update both use this URI.
            updateUri= Uri.parse(NetworkContentProvider.CONTENT_BAT+ "/"+bundleID);
            Log.d(TAG,"addUri:  "+updateUri);
        }
        // Started after updateUri is set, because onCreateLoader reads that field when the loader
        // is first created.
        getLoaderManager().initLoader(BAT_UPDATE_LOADER,null,this);

    }




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the record URI with no projection, selection or sort order, so every column can
        // be read by name in onLoadFinished.
        cursorLoader=new CursorLoader(this,updateUri,null,null,null,null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // Only the first row is read; an empty cursor leaves the form blank and the spinners
            // without adapters.
            if (data.moveToFirst()) {
                // If any column lookup or set throws, the catch ends the filling, so the fields
                // after it stay unset.
                try {

                    TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex("bat_install_date")));
                    // Setting these texts fires CustomWatcher, which can overwrite the total
                    // field. bat_total_capacity is set afterwards, so the stored
                    // total is what shows after loading.
                    TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex("bat_groups")));
                    TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex("bat_per_group")));
                    batType = data.getString(data.getColumnIndex("bat_type"));
                    batConfig = data.getString(data.getColumnIndex("bat_config"));
                    loadSpinnerBatTypeData(batType);
                    loadSpinnerBatConfigData(batConfig);
                    // Capacity is set after groups, so the watcher fires with both present: for
                    // example, 4 groups and capacity 50 put "200.0" in the total field until the
                    // next line replaces it.
                    TxtInputLayout006.getEditText().setText(data.getString(data.getColumnIndex("bat_capacity")));
                    TxtInputLayout007.getEditText().setText(data.getString(data.getColumnIndex("bat_total_capacity")));
                    TxtInputLayout008.getEditText().setText(data.getString(data.getColumnIndex("bat_note")));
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
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // The update runs before finish, so the row is written before the activity closes.
            update001();

            finish();
        }
    };

    /**
     * Saves every form field over the battery row. A spinner with nothing to show leaves its
     * column as it was.
     */
    private void update001()
    {
        //save batteries info to the data base
        ContentValues data = new ContentValues();
        // The site id comes from the second launch extra, not from the loaded row.
        data.put("bat_site_id", bundleID2);
        data.put("bat_install_date", TxtInputLayout001.getEditText().getText().toString());
        data.put("bat_groups", TxtInputLayout002.getEditText().getText().toString());
        data.put("bat_per_group", TxtInputLayout003.getEditText().getText().toString());
        if (spinner001.getSelectedItem() != null) {
            data.put("bat_type", spinner001.getSelectedItem().toString());
        }
        if (spinner002.getSelectedItem() != null) {
            data.put("bat_config", spinner002.getSelectedItem().toString());
        }
        data.put("bat_capacity", TxtInputLayout006.getEditText().getText().toString());
        // The total is saved as its field shows it: the loaded value, a watcher result such as
        // "200.0", or text the user typed.
        data.put("bat_total_capacity", TxtInputLayout007.getEditText().getText().toString());
        data.put("bat_note", TxtInputLayout008.getEditText().getText().toString());
        // No selection or arguments are passed, so which row changes rests on the id in updateUri.
        getContentResolver().update(updateUri,data,null,null);

    }

    @Override
    public void onClick(View v) {
        datePickerDialog.show();
    }

    private final TextWatcher CustomWatcher = new TextWatcher() {

        // Only afterTextChanged does any work; the other two callbacks are left empty.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An edit that empties the changed field does nothing, so the total keeps its previous
            // value: clearing groups after "200.0" leaves "200.0" in the total.
            if (s.length() != 0)
            {
                // total capacity = groups * capacity
                product = 0;
                // When one of the two fields is empty, for example capacity typed while groups is
                // blank, the reset value stands and the total shows "0.0".
                if (TxtInputLayout002.getEditText().getText().length() > 0 && TxtInputLayout006.getEditText().getText().length() > 0) {
                    // For example, 2 groups times 100 gives "200.0". Text that is not yet a
                    // number, such as a lone ".", leaves the total at 0.
                    try {
                        product = Double.parseDouble(TxtInputLayout002.getEditText().getText().toString()) * Double.parseDouble(TxtInputLayout006.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                    }
                }

                // The watcher is attached only to editTxt002 and editTxt006, so writing the total
                // into editTxt007 does not run it again.
                editTxt007.setText(String.valueOf(product));
            }

        }
    };

    private void loadSpinnerBatTypeData(String spinnerSelection) {
        // The type and config spinners use separate "BATTERIES" lists, "Type" and "Config", each
        // given its own stored value.
        spinner001.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "BATTERIES", "Type", spinnerSelection));
    }

    private void loadSpinnerBatConfigData(String spinnerSelection) {
        spinner002.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "BATTERIES", "Config", spinnerSelection));
    }
}
