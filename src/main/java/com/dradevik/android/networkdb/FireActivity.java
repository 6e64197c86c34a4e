/*
 * Shows the fire equipment records of one list as a table, loading them through a CursorLoader on
 * a content URI built from the list id in the launching intent's extras. onCreate builds the URIs
 * and starts the loader, onResume restarts it, and onLoadFinished rebuilds one clickable row per
 * cursor row. A row click copies that row's time stamp cell into lastTxtValue, and the dialog
 * buttons pass it to updateData or deleteData. Those methods requery the list URI and act on every
 * record whose time stamp matches. The menu opens AddFire with the list id, or deletes every
 * record under the siteFires URI.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is its own loader callback and its own row click listener, so every table row
 * shares the one onClick below and rows are told apart only by their view id.
 */
public class FireActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener {

    String TAG = "FireActivity";

    private TableLayout tableLayout;
    private TableLayout tableLayout2;
    private TableRow rowHeader;
    private TableRow newRow;
    private TableLayout layoutHeader;

    private Toolbar mToolbar;
    /**
     * Holds the cursor from the last query made by updateData or deleteData; onLoadFinished works
     * on its own data argument instead.
     */
    Cursor cursor = null;
    /**
     * Time stamp text of the last clicked row; the dialog callbacks read it later, so it must
     * still hold the clicked row's value when a button is pressed.
     */
    private String lastTxtValue;
    private String siteName;

    private String printDate;
    private String siteCode;

    /**
     * Extra key under which the launching intent carries the list id.
     */
    public static final String LIST1_ID = "com.dradevik.android.networkdb.key76";

    /**
     * Loader id; onCreateLoader builds a loader only for this id.
     */
    private static final int FIRE_ITEMS_LOADER = 82;

    /**
     * Addresses every fire record of the list's site, used by the delete-all menu action.
     */
    Uri siteFireURI;
    /**
     * Addresses the fire records of the list id; the loader, updateData and deleteData all query
     * it.
     */
    Uri listURI;
    String listID;
    /**
     * Carries the list id as the extras for AddFire; updateData builds its own extras for
     * UpdateFire.
     */
    Bundle bundle;
    Bundle extras;
    Calendar calendar;
    SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_items);
        setTitle(getResources().getString(R.string.label_fire));

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        tableLayout2 = findViewById(R.id.table2);

        // Without extras, listID and both URIs stay null.
        extras = getIntent().getExtras();

        if (extras != null) {
            listID = extras.getString(LIST1_ID);
            // For a list id of "7" this gives CONTENT_FIRE + "/7", and the next line gives
            // CONTENT_FIRE + "/siteFires/7".
            listURI = Uri.parse(NetworkContentProvider.CONTENT_FIRE + "/" + listID);
            siteFireURI = Uri.parse(NetworkContentProvider.CONTENT_FIRE + "/" + "siteFires" + "/" + listID);
        }

        // The bundle exists only when a list id arrived, and it is what the insert menu action
        // hands to AddFire.
        if (listID != null) {
            bundle = new Bundle();
            bundle.putString("com.dradevik.android.networkdb.key79",
                    listID);
        }

        Log.d(TAG, "on create bundle:  " + listID);
        Log.d(TAG, "listURI:  " + listURI);
        Log.d(TAG, "bundle4:  " + bundle);
        
        // The Up arrow is enabled only when the manifest declares a parent activity, since
        // NavUtils.getParentActivityName returns null otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            /* Add Home button */
            if (NavUtils.getParentActivityName(this) != null) {

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        createHeaders();
        // Args are null because onCreateLoader reads listURI from the field, so the URIs must
        // already be set at this point.
        getLoaderManager().initLoader(FIRE_ITEMS_LOADER, null, this);
    }

    /**
     * Builds a header row of seven labelled columns followed by a one-pixel dark divider, and adds
     * both to layoutHeader (table1) rather than the data table. It uses the same paddings and
     * minimum widths as the data cells in onLoadFinished.
     */
    private void createHeaders() {

        rowHeader = new TableRow(this);
        View hDivider = new View(this);
        // Full width, height of 1, so the divider draws as a thin line under the header.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
        hDivider.setLayoutParams(params);
        hDivider.setBackgroundColor(Color.rgb(51, 51, 51));

        TextView Col001 = new TextView(this);
        TextView Col002 = new TextView(this);
        TextView Col003 = new TextView(this);
        TextView Col004 = new TextView(this);
        TextView Col005 = new TextView(this);
        TextView Col006 = new TextView(this);
        TextView Col007 = new TextView(this);
        TextView Col008 = new TextView(this);
        TextView Col009 = new TextView(this);
        TextView Col010 = new TextView(this);
        TextView Col011 = new TextView(this);

        Col001.setPadding(5, 5, 5, 5);
        Col002.setPadding(10, 5, 5, 5);
        Col003.setPadding(10, 5, 5, 5);
        Col004.setPadding(10, 5, 5, 5);
        Col005.setPadding(10, 5, 5, 5);
        Col006.setPadding(10, 5, 5, 5);
        Col007.setPadding(10, 5, 5, 5);
        Col008.setPadding(10, 5, 5, 5);
        Col009.setPadding(10, 5, 5, 5);
        Col010.setPadding(10, 5, 5, 5);
        Col011.setPadding(10, 5, 5, 5);

        Col001.setMinWidth(200);
        Col002.setMinWidth(400);
        Col003.setMinWidth(200);
        Col004.setMinWidth(200);
        Col005.setMinWidth(200);
        Col006.setMinWidth(400);
        Col007.setMinWidth(400);
        Col008.setMinWidth(400);
        Col009.setMinWidth(400);
        Col010.setMinWidth(400);
        Col011.setMinWidth(400);

        Col001.setText(R.string.tag_date);
        Col002.setText(R.string.equ_type);
        Col003.setText(R.string.model);
        Col004.setText(R.string.no);
        Col005.setText(R.string.note);
        Col006.setText(R.string.equ_serial);
        Col007.setText(R.string.time_stamp);

        rowHeader.addView(Col001);
        rowHeader.addView(Col002);
        rowHeader.addView(Col003);
        rowHeader.addView(Col004);
        rowHeader.addView(Col005);
        rowHeader.addView(Col006);
        rowHeader.addView(Col007);

        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The names here are the ones onLoadFinished looks up with getColumnIndex; site_name and
        // site_code are read there too, and the time stamp column is the one onClick and the
        // update and delete paths match on.
        String[] projection = {"site_name", "site_code", "fire_site_id",
                "fire_tested_date", "fire_type", "fire_model", "fire_no",
                "fire_note", "fire_sno", "fire_time_stamp"};


        CursorLoader cursorLoader = null;
        // Any other id gets no loader.
        switch (id) {
            case FIRE_ITEMS_LOADER:
                cursorLoader = new CursorLoader(this,
                        listURI, // Query the source requested
                        projection,    // Columns to return
                        null,          // No selection clause
                        null,          // No selection arguments
                        null         // Sort order
                );
                break;
            default:
                // An invalid id was passed in
                return null;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Clearing first means a reload triggered from onResume replaces the rows instead of
        // appending a second copy.
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }
        if (data != null) {
            // moveToFirst returns false on an empty cursor, so the table is left empty.
            if (data.moveToFirst()) {
            for (int i = 0; i < data.getCount(); i++) {

                newRow = new TableRow(this);
                TextView Col001 = new TextView(this);
                TextView Col002 = new TextView(this);
                TextView Col003 = new TextView(this);
                TextView Col004 = new TextView(this);
                TextView Col005 = new TextView(this);
                TextView Col006 = new TextView(this);
                TextView Col007 = new TextView(this);
                TextView Col008 = new TextView(this);
                TextView Col009 = new TextView(this);
                TextView Col010 = new TextView(this);
                TextView Col011 = new TextView(this);

                Col001.setPadding(5, 5, 5, 5);
                Col002.setPadding(10, 5, 5, 5);
                Col003.setPadding(10, 5, 5, 5);
                Col004.setPadding(10, 5, 5, 5);
                Col005.setPadding(10, 5, 5, 5);
                Col006.setPadding(10, 5, 5, 5);
                Col007.setPadding(10, 5, 5, 5);
                Col008.setPadding(10, 5, 5, 5);
                Col009.setPadding(10, 5, 5, 5);
                Col010.setPadding(10, 5, 5, 5);
                Col011.setPadding(10, 5, 5, 5);

                Col001.setMinWidth(200);
                Col002.setMinWidth(400);
                Col003.setMinWidth(200);
                Col004.setMinWidth(200);
                Col005.setMinWidth(200);
                Col006.setMinWidth(400);
                Col007.setMinWidth(400);
                Col008.setMinWidth(400);
                Col009.setMinWidth(400);
                Col010.setMinWidth(400);
                Col011.setMinWidth(400);


                // Cells go in the order date, type, model, number, note, serial, time stamp, which
                // puts the time stamp at child index 6, the index onClick reads.
                Col001.setText(data.getString(data.getColumnIndex("fire_tested_date")));
                Col002.setText(data.getString(data.getColumnIndex("fire_type")));
                Col003.setText(data.getString(data.getColumnIndex("fire_model")));
                Col004.setText(data.getString(data.getColumnIndex("fire_no")));
                Col005.setText(data.getString(data.getColumnIndex("fire_note")));
                Col006.setText(data.getString(data.getColumnIndex("fire_sno")));
                Col007.setText(data.getString(data.getColumnIndex("fire_time_stamp")));

                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);

                // Ids start at 1 and onClick subtracts 1 to get the child index; for example the
                // third row (i = 2) gets id 3 and maps back to child 2.
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);

                tableLayout.addView(newRow);

                // These are overwritten on every pass, so after the loop they hold the last row's
                // values.
                siteName = data.getString(data.getColumnIndex("site_name"));
                siteCode = data.getString(data.getColumnIndex("site_code"));

                // The loop counts to getCount and advances the cursor by hand, so the two stay in
                // step.
                data.moveToNext();
             }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting instead of only initialising reloads the table when returning from AddFire or
        // UpdateFire, so their changes show.
        getLoaderManager().restartLoader(FIRE_ITEMS_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rows cleared here are rebuilt by the reload that onResume starts.
        tableLayout.removeAllViewsInLayout();
    }

    /**
     * The table holds only strings copied out of the cursor, so there is no cursor reference to
     * drop here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.second_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items report true; anything else is passed to the superclass, which also covers
        // the Up button.
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.action_insert:
                // AddFire receives the list id through the bundle built in onCreate.
                Intent intent = new Intent(this, AddFire.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_delete:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message_equ)
                        .setPositiveButton(R.string.button_delete,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int button) {

                                        // No selection is given, so this removes every record the
                                        // provider maps to the siteFires URI for this list id.
                                        getContentResolver().delete(siteFireURI, null, null);
                                        getLoaderManager().restartLoader(FIRE_ITEMS_LOADER, null, FireActivity.this);
                                    }
                                })
                        .setNegativeButton(R.string.button_cancel, null)

                        .show();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onClick(View v) {

        TextView lastTxtView;
        // This is the i + 1 id given to the row in onLoadFinished.
        int clicked_id = v.getId();

        // If the row or cell lookup fails, the exception is only logged, lastTxtValue keeps
        // whatever it held before, and the dialog below still opens.
        try {

            // Row ids start at 1; the time stamp sits in the seventh column
            TableRow row = (TableRow) tableLayout.getChildAt(clicked_id - 1);
            lastTxtView = (TextView) row.getChildAt(6);
            lastTxtValue = lastTxtView.getText().toString();

            Log.d(TAG, "onClick:  " + lastTxtValue);

        } catch (Exception ex) {
            Log.e(TAG, "not created yet", ex);
        }

        // Three-way choice: the positive button updates, the negative button deletes after a
        // second confirmation, and the neutral button cancels.
        new AlertDialog.Builder(this)

                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update,

                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // updateData looks the record up by time stamp and opens
                                // UpdateFire for it.
                                updateData(listURI, lastTxtValue);

                            }
                        })
                .setNegativeButton(R.string.delete,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int button) {


                                new AlertDialog.Builder(FireActivity.this)
                                        .setTitle(R.string.confirm_title)
                                        .setMessage(R.string.conf_msg_delete_single)
                                        .setPositiveButton(R.string.button_ok,

                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // After the delete the activity finishes and
                                                        // restarts itself with the same intent, so it
                                                        // reloads with the same list id; the zero
                                                        // transitions suppress the close and open
                                                        // animations.
                                                        deleteData(listURI, lastTxtValue);

                                                        finish();
                                                        overridePendingTransition(0, 0);
                                                        startActivity(getIntent());
                                                        overridePendingTransition(0, 0);

                                                    }
                                                })
                                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        })
                .setNeutralButton(R.string.button_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int button) {
                                dialogInterface.dismiss();
                            }
                        })

                .show();

    }


    /**
     * Requeries every column of the given URI and walks all rows, comparing fire_time_stamp with
     * the given text. Each match is deleted through CONTENT_FIRE plus its fire_id. Because the
     * match is by time stamp, two records sharing a stamp are both removed. For example, fire_ids
     * 4 and 9 with the same stamp give deletes on CONTENT_FIRE + "/4" and CONTENT_FIRE + "/9".
     */
    private void deleteData(Uri uri, String lastTxtValue2) {

        Uri uri1;
        String rowTimeStamp;
        String fireId;

        cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            // Rows are matched by their time stamp
            while (!cursor.isAfterLast()) {

                rowTimeStamp = cursor.getString(cursor.getColumnIndex("fire_time_stamp"));
                if (rowTimeStamp.equals(lastTxtValue2)) {
                    fireId = cursor.getString(cursor.getColumnIndex("fire_id"));
                    uri1 = Uri.parse(NetworkContentProvider.CONTENT_FIRE
                            + "/" + fireId);

                    // Deletes by the record's own id, so only that one record goes, not the whole
                    // list.
                    getContentResolver().delete(uri1, null, null);

                }
                cursor.moveToNext();
            }
            cursor.close();
        }

    }

    /**
     * Runs the same time stamp scan as deleteData, but for each match it starts UpdateFire. The
     * bundle carries the record's fire_id under key77 and the list id under key78. If several
     * records share the stamp, one UpdateFire is started per match.
     */
    private void updateData(Uri uri, String lastTxtValue2) {


        Intent updateIntent;
        Uri uri1;
        String rowTimeStamp;
        String fireId;

        cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                rowTimeStamp = cursor.getString(cursor.getColumnIndex("fire_time_stamp"));
                if (rowTimeStamp.equals(lastTxtValue2)) {
                    fireId = cursor.getString(cursor.getColumnIndex("fire_id"));

                    Log.d(TAG, "fireId:  " + fireId);

                    // This URI is only logged; UpdateFire receives the id through the bundle
                    // instead.
                    uri1 = Uri.parse(NetworkContentProvider.CONTENT_FIRE
                            + "/" + fireId);

                    Log.d(TAG, "uri1:  " + uri1);
                    // A bundle of its own, so the insert menu item still passes the one built
                    // in onCreate for AddFire.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.dradevik.android.networkdb.key77",
                            fireId);
                    bundle.putString("com.dradevik.android.networkdb.key78",
                            listID);
                    updateIntent = new Intent(this, UpdateFire.class);
                    updateIntent.putExtras(bundle);
                    startActivity(updateIntent);

                }
                cursor.moveToNext();
            }
            cursor.close();
        }

    }

}
