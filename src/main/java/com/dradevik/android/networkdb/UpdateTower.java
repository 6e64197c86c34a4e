/*
 * Lets the user edit one tower record, with its row id and site id taken from the launching
 * intent. A loader queries the row by URI and copies seven columns into seven text fields. The
 * save listener hides the keyboard, writes those fields plus the site id back through the same
 * URI, and closes the screen. Every value, including the date, is plain text both ways.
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

import java.text.SimpleDateFormat;

public class UpdateTower extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    String TAG = "UpdateTower";

    CursorLoader cursorLoader;
    Cursor cursor;

    DbBackend dbBackend;
    private SimpleDateFormat dateFormatter;

    private FloatingActionButton saveFAB;

    private TextInputLayout TxtInputLayout001;
    private TextInputLayout TxtInputLayout002;
    private TextInputLayout TxtInputLayout003;
    private TextInputLayout TxtInputLayout004;
    private TextInputLayout TxtInputLayout005;
    private TextInputLayout TxtInputLayout006;
    private TextInputLayout TxtInputLayout007;

    private TextInputEditText editTxt001;
    private TextInputEditText editTxt002;
    private TextInputEditText editTxt003;
    private TextInputEditText editTxt004;
    private TextInputEditText editTxt005;
    private TextInputEditText editTxt006;

    /**
     * onCreateLoader ignores the id and always queries updateUri.
     */
    public static final int TOWER_UPDATE_LOADER = 28;

    DatePickerDialog datePickerDialog;

    Bundle bundle5;
    String bundleID;
    String bundleID2;
    Uri updateUri;

    /**
     * Intent extra keys: ROW_ID carries the tower row id used for loading and updating, and
     * ROW_ID2 the site id written back as tower_site_id.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key618";
    public static final String ROW_ID2 = "com.dradevik.android.networkdb.key619";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tower);


        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        TxtInputLayout004 = findViewById(R.id.TxtInputLayout004);
        TxtInputLayout005 = findViewById(R.id.TxtInputLayout005);
        TxtInputLayout006 = findViewById(R.id.TxtInputLayout006);
        TxtInputLayout007 = findViewById(R.id.TxtInputLayout007);


        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        // saveButtonClicked is a field initializer, so it is non-null before onCreate runs.
        saveFAB.setOnClickListener(this.saveButtonClicked);


        // row ids of the tower and its site
        bundle5 = getIntent().getExtras();

        // Without extras, updateUri stays null for both the query and the update.
        if (bundle5 != null) {
            bundleID = bundle5.getString(ROW_ID);
            bundleID2 = bundle5.getString(ROW_ID2);

            Log.d(TAG, "on create bundle:  " + bundleID);
            // For example, ROW_ID "3" gives CONTENT_TOWER + "/3" for both loading and saving.
            updateUri = Uri.parse(NetworkContentProvider.CONTENT_TOWER + "/" + bundleID);
            Log.d(TAG, "addUri:  " + updateUri);
        }


        getLoaderManager().initLoader(TOWER_UPDATE_LOADER, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        cursorLoader = new CursorLoader(this, updateUri,
                null, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is read. Unlike the rectifier screen, nothing here catches exceptions
        // from the column lookups, so a missing column is not silently skipped.
        if ((data != null) && data.moveToFirst()) {

            TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_date"
            )));
            TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_no"
            )));
            TxtInputLayout003.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_type"
            )));
            TxtInputLayout004.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_height"
            )));
            TxtInputLayout005.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_lamp"
            )));

            TxtInputLayout006.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_origin"
            )));


            TxtInputLayout007.getEditText().setText(data.getString(data.getColumnIndex(
                    "tower_note"
            )));

            // tower_date is read a second time only for the debug log below.
            String towerDate = data.getString(data.getColumnIndex(
                    "tower_date"
            ));

            Log.d(TAG, "towerDate:  " + towerDate);

        }

    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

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
     * Writes all seven text fields plus the site id on every save, so cleared fields become empty
     * strings. The update goes to the row URI with no selection, and the returned count is not
     * used.
     */
    private void update001() {
        ContentValues cv = new ContentValues();

        cv.put("tower_site_id", bundleID2);
        cv.put("tower_date", TxtInputLayout001.getEditText().getText().toString());
        cv.put("tower_no", TxtInputLayout002.getEditText().getText().toString());
        cv.put("tower_type", TxtInputLayout003.getEditText().getText().toString());
        cv.put("tower_height", TxtInputLayout004.getEditText().getText().toString());
        cv.put("tower_lamp", TxtInputLayout005.getEditText().getText().toString());
        cv.put("tower_origin", TxtInputLayout006.getEditText().getText().toString());
        cv.put("tower_note", TxtInputLayout007.getEditText().getText().toString());

        getContentResolver().update(updateUri, cv, null, null);

    }

    @Override
    public void onClick(View v) {

        datePickerDialog.show();
    }


}
