/*
 * Lets the user edit one rectifier record, with its row id and site id taken from the launching
 * intent. A loader queries the row by URI and fills five text fields. It also passes the stored
 * type and model to DbBackend, which supplies the adapters for two spinners. The save listener
 * hides the keyboard, writes the fields and spinner selections back through the same URI, and
 * closes the screen.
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

public class UpdateRect extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    String TAG = "UpdateRect";

    CursorLoader cursorLoader;
    Cursor cursor;

    DbBackend dbBackend;
    private SimpleDateFormat dateFormatter;

    private Spinner spinner001;
    private Spinner spinner002;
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
     * onCreateLoader ignores the id it receives and always builds a loader on updateUri.
     */
    public static final int RECT_UPDATE_LOADER = 27;

    DatePickerDialog datePickerDialog;

    Bundle bundle5;
    String bundleID;
    String bundleID2;
    Uri updateUri;
    String rectType;
    String rectModel;

    /**
     * Intent extra keys: ROW_ID carries the rectifier row id, which selects the row to load and
     * update, and ROW_ID2 carries the site id, which is written back as rect_site_id.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key616";
    public static final String ROW_ID2 = "com.dradevik.android.networkdb.key617";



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

        editTxt001 = findViewById(R.id.editTxt001);
        editTxt002 = findViewById(R.id.editTxt002);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        // saveButtonClicked is a field initializer, so it is already set by the time onCreate runs
        // and can be passed here.
        saveFAB.setOnClickListener(this.saveButtonClicked);


        // row ids of the rectifier and its site
        bundle5 = getIntent().getExtras();

        // Without extras, updateUri stays null and both the load and the save go to a null URI.
        if (bundle5 != null) {
            bundleID = bundle5.getString(ROW_ID);
            bundleID2 = bundle5.getString(ROW_ID2);

            Log.d(TAG, "on create bundle:  " + bundleID);
            // One URI serves both the query and the update. For example, ROW_ID "7" gives
            // CONTENT_RECT + "/7".
            updateUri = Uri.parse(NetworkContentProvider.CONTENT_RECT + "/" + bundleID);
            Log.d(TAG, "addUri:  " + updateUri);
        }


        getLoaderManager().initLoader(RECT_UPDATE_LOADER, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        cursorLoader = new CursorLoader(this, updateUri,
                null, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is read, and an empty or null cursor leaves the form untouched.
        if ((data != null) && data.moveToFirst()) {
            try {

                TxtInputLayout001.getEditText().setText(data.getString(data.getColumnIndex(
                        "rect_date"
                )));

                TxtInputLayout002.getEditText().setText(data.getString(data.getColumnIndex(
                        "rect_no"
                )));

                // Type and model are not shown as text. They are kept and handed to the spinner
                // loaders below, which are the only place the spinners get adapters.
                rectType = data.getString(data.getColumnIndex(
                        "rect_type"
                ));

                rectModel = data.getString(data.getColumnIndex(
                        "rect_model"
                ));



                // The steps run in order inside one try. If a spinner load or an earlier column
                // lookup throws, the exception is swallowed and serial number, modules and note
                // stay empty.
                loadSpinnerRectTypeData(rectType);
                loadSpinnerRectModelData(rectModel);

                TxtInputLayout005.getEditText().setText(data.getString(data.getColumnIndex(
                        "rect_sno"
                )));

                TxtInputLayout006.getEditText().setText(data.getString(data.getColumnIndex(
                        "rect_modules"
                )));


                TxtInputLayout007.getEditText().setText(data.getString(data.getColumnIndex(
                        "rect_note"
                )));


            } catch (Exception ex) {

            }
        }

    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Held in a field and set on the save button in onCreate, separate from the activity's own
     * onClick.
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
     * Collects the form into values keyed by column name and updates the row behind updateUri with
     * no selection. Text fields are written as-is, so empty text stores an empty string.
     */
    private void update001() {
        ContentValues cv = new ContentValues();

        cv.put("rect_site_id", bundleID2);
        cv.put("rect_date", TxtInputLayout001.getEditText().getText().toString());
        cv.put("rect_no", TxtInputLayout002.getEditText().getText().toString());
        // A spinner has no selection until onLoadFinished has given it an adapter. If save runs
        // before that, rect_type or rect_model is left out of the values rather than written as
        // null.
        if (spinner001.getSelectedItem() != null) {
            cv.put("rect_type", spinner001.getSelectedItem().toString());
        }
        if (spinner002.getSelectedItem() != null) {
            cv.put("rect_model", spinner002.getSelectedItem().toString());
        }
        cv.put("rect_sno", TxtInputLayout005.getEditText().getText().toString());
        cv.put("rect_modules", TxtInputLayout006.getEditText().getText().toString());
        cv.put("rect_note", TxtInputLayout007.getEditText().getText().toString());

        getContentResolver().update(updateUri, cv, null, null);

    }

    @Override
    public void onClick(View v) {

        datePickerDialog.show();
    }


    /**
     * Builds the type spinner's adapter by passing "RECTIFIER", "Type" and the stored value to
     * DbBackend. The model spinner below does the same with "Model".
     */
    private void loadSpinnerRectTypeData(String spinnerSelection) {
        spinner001.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "RECTIFIER", "Type", spinnerSelection));
    }

    private void loadSpinnerRectModelData(String spinnerSelection) {
        spinner002.setAdapter(DbBackend.loadSpinnerStoredFirst(this, "RECTIFIER", "Model", spinnerSelection));
    }



}
