/*
 * Collects one tower record for a site as seven free-text fields and inserts it through the
 * content provider's tower URI. onCreate binds the seven input layouts, reads the caller's site id
 * under Bundle_ID, and prefills the date field with today as dd/MM/yyyy. The save button hides the
 * keyboard and writes the row in save001. It then finishes and relaunches with the same intent, so
 * the next tower starts from a blank form for the same site.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddTower extends AppCompatActivity implements View.OnClickListener {

    private TextInputEditText editTxt001, editTxt002, editTxt003, editTxt004, editTxt005, editTxt006, editTxt007;
    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003, TxtInputLayout004, TxtInputLayout005, TxtInputLayout006, TxtInputLayout007;
    private FloatingActionButton saveFAB;
    private SimpleDateFormat dateFormatter;
    DatePickerDialog datePickerDialog;
    DbBackend dbBackend;
    String TAG = "AddTower";
    Bundle bundle5;
    /**
     * Site id from extras; null when none were passed, and then stored as tower_site_id.
     */
    String bundleID;
    Uri addUri;
    /**
     * The caller must use this key for the site id extra.
     */
    public static final String Bundle_ID = "com.dradevik.android.networkdb.key21";

    Cursor cursor;
    CursorLoader cursorLoader;

    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        public void onClick(View viewParam) {
            // hide virtual keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewParam.getWindowToken(), 0);
            // save tower data
            save001();
            // restart activity
            Intent launchIntent = getIntent();
            finish();
            // getIntent() still carries the site id extra, so the relaunched form starts empty for
            // the same site.
            startActivity(launchIntent);
        }
    };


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
        saveFAB.setOnClickListener(saveButtonClicked);
        // get bundle(id) from calling activity
        bundle5 = getIntent().getExtras();
        // extract bundle(id) to variable
        if (bundle5 != null) {
            bundleID = bundle5.getString(Bundle_ID);
            Log.d(TAG, "on create bundle:  " + bundleID);
            // For bundleID "3" this gives CONTENT_TOWER followed by "/3"; it is only logged, while
            // save001 inserts at the base URI.
            addUri = Uri.parse(NetworkContentProvider.CONTENT_TOWER + "/" + bundleID);
            Log.d(TAG, "addUri:  " + addUri);
        }
        // get current date
        getCurrentDate();
    }


    /**
     * Copies the date and six text fields verbatim, with no parsing or checks, so an empty field
     * is stored as an empty string.
     */
    private void save001() {

        // get user data
        ContentValues contentValues = new ContentValues();
        // Column names must match what the tower provider accepts.
        contentValues.put("tower_site_id", bundleID);
        contentValues.put("tower_date", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("tower_no", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("tower_type", TxtInputLayout003.getEditText().getText().toString());
        contentValues.put("tower_height", TxtInputLayout004.getEditText().getText().toString());
        contentValues.put("tower_lamp", TxtInputLayout005.getEditText().getText().toString());
        contentValues.put("tower_origin", TxtInputLayout006.getEditText().getText().toString());
        contentValues.put("tower_note", TxtInputLayout007.getEditText().getText().toString());
        // insert data via content provider
        getContentResolver().insert(NetworkContentProvider.CONTENT_TOWER, contentValues);

    }


    /**
     * Shows the dialog held in datePickerDialog, which must be assigned before a click reaches
     * here.
     */
    public void onClick(View v) {
        datePickerDialog.show();
    }

    // fills the date field with today's date
    public void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Formats the current moment as two-digit day, two-digit month and four-digit year
        // separated by slashes.
        String strDate = dateFormat.format(calendar.getTime());
        // Re-finds the layout so the prefill works even if onCreate's lookup changes.
        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout001.getEditText().setText(strDate);
    }

}
