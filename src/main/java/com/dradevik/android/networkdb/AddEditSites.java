package com.dradevik.android.networkdb;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Form for adding one site (name, code, launch date); opened by the main screen's FAB.
 */
public class AddEditSites extends AppCompatActivity {

    private TextInputLayout TxtInputLayout001, TxtInputLayout002, TxtInputLayout003;
    private FloatingActionButton saveFAB;
    String TAG = "AddEditSites";

    /**
     * Saves the site, then starts the main screen again so its list is rebuilt with the new site.
     */
    private final View.OnClickListener saveButtonClicked = new View.OnClickListener() {

        public void onClick(View viewParam) {
            // hide virtual keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewParam.getWindowToken(), 0);
            // save site data
            save001();
            // back to a fresh main screen
            Intent intent = new Intent(AddEditSites.this, MainActivityExpandable.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sites);

        TxtInputLayout001 = findViewById(R.id.TxtInputLayout001);
        TxtInputLayout002 = findViewById(R.id.TxtInputLayout002);
        TxtInputLayout003 = findViewById(R.id.TxtInputLayout003);
        saveFAB = findViewById(R.id.saveFloatingActionButton2);
        saveFAB.show();
        saveFAB.setOnClickListener(saveButtonClicked);
    }


    /**
     * Inserts a new row into table_sites through the provider.
     */
    private void save001() {

        // get user data
        ContentValues contentValues = new ContentValues();
        contentValues.put("site_name", TxtInputLayout001.getEditText().getText().toString());
        contentValues.put("site_code", TxtInputLayout002.getEditText().getText().toString());
        contentValues.put("site_launch_date", TxtInputLayout003.getEditText().getText().toString());
        // insert data via content provider
        getContentResolver().insert(NetworkContentProvider.CONTENT_SITE_URI, contentValues);

    }

}
