/*
 * Shows the impedance readings of one site as rows of a table and lets the user add, update or
 * delete them. onCreate builds two content URIs from the site id in the launching intent and
 * starts a CursorLoader; onResume restarts it, and onLoadFinished rebuilds the table rows from the
 * returned cursor. A row click stores that row's time stamp text in lastTxtValue. The update and
 * delete dialog paths then re-query the site's readings and match that text against the time stamp
 * column to find each reading's e_impedance_id. The options menu opens AddImpedance or deletes
 * every reading of the site.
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
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImpedanceActivity  extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    String TAG = "ImpedanceActivity";
    Cursor cursor = null;
    private Toolbar mToolbar;
    Bundle extrasBundle;
    private TableLayout layoutHeader;
    private TableLayout tableLayout;
    private TableLayout tableLayout2;
    private TableRow rowHeader;
    private TableRow newRow;
    /**
     * Extras key under which the launching activity passes the site id; onCreate reads it into
     * listID.
     */
    public static final String LIST1_ID = "com.dradevik.android.networkdb.key72";
    /**
     * Loader id; onCreateLoader builds a loader only for this id and returns null for any other.
     */
    private static final int IMPEDANCE_ITEMS_LOADER = 83;
    /**
     * Time stamp text of the last clicked row, and the only key updateData and deleteData use to
     * find a reading, so every reading of the site with the same time stamp text is matched.
     */
    private String lastTxtValue;
    private String printDate;
    private String siteName;
    private String siteCode;
    String listID;
    Uri listURI;
    Uri siteImpedanceURI;
    Bundle impedanceBundle;
    Calendar calendar;
    SimpleDateFormat simpledateformat;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_items);
        setTitle(this.getResources().getString(R.string.label_impedance));
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        tableLayout2 = findViewById(R.id.table2);

        extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            listID = extrasBundle.getString(LIST1_ID);
            // listURI selects the site's readings and is queried by the loader, updateData and
            // deleteData; siteImpedanceURI is what the menu delete removes. For example, listID
            // "7" gives CONTENT_IMPEDANCE + "/7" and CONTENT_IMPEDANCE + "/siteImpedance/7".
            listURI = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/" + listID);
            siteImpedanceURI = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/siteImpedance" + "/" + listID);
        }
        // impedanceBundle carries the site id to AddImpedance under key74; it stays null when no
        // id arrived in the intent.
        if (listID != null){
            impedanceBundle = new Bundle();
            impedanceBundle.putString("com.dradevik.android.networkdb.key74", listID);//site_id
        }

        Log.d(TAG, "on create bundle:  " + listID);
        Log.d(TAG, "listURI:  " + listURI);
        Log.d(TAG, "bundle4:  " + impedanceBundle);

        // The Up arrow is enabled only when NavUtils finds a parent activity declared for this
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && NavUtils.getParentActivityName(this) != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createHeaders();
        // No arguments are passed, so onCreateLoader reads listURI from the field; listURI must
        // already be set when this runs.
        getLoaderManager().initLoader(IMPEDANCE_ITEMS_LOADER, null, this);

    }

    /**
     * Builds one header row of five labelled cells plus a one-pixel dark divider and appends both
     * to layoutHeader. Eleven TextViews are created and sized, but only the first five get text
     * and are added to the row.
     */
    private void createHeaders(){
        rowHeader = new TableRow(this);
        View hDivider = new View(this);
        hDivider.setLayoutParams(new  TableRow.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        hDivider.setBackgroundColor(Color.rgb(51, 51, 51));
        final TextView Col001 = new TextView(this);
        final TextView Col002 = new TextView(this);
        final TextView Col003 = new TextView(this);
        final TextView Col004 = new TextView(this);
        final TextView Col005 = new TextView(this);
        final TextView Col006 = new TextView(this);
        final TextView Col007 = new TextView(this);
        final TextView Col008 = new TextView(this);
        final TextView Col009 = new TextView(this);
        final TextView Col010 = new TextView(this);
        final TextView Col011 = new TextView(this);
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
        // These minimum widths repeat those of the data rows in onLoadFinished. The header sits in
        // a separate TableLayout, so keeping both sets equal is what makes the header cells line
        // up with the data cells.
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
        Col002.setText(R.string.no);
        Col003.setText(R.string.value);
        Col004.setText(R.string.note);
        Col005.setText(R.string.time_stamp);

        rowHeader.addView(Col001);
        rowHeader.addView(Col002);
        rowHeader.addView(Col003);
        rowHeader.addView(Col004);
        rowHeader.addView(Col005);
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // site_name and site_code are read into fields for every row; the table itself shows only
        // the five e_impedance columns.
        String[] projection = {
                "site_name",
                "site_code",
                "e_impedance_site_id",
                "e_impedance_date",
                "e_impedance_pit_no",
                "e_impedance_reading",
                "e_impedance_note",
                "e_impedance_time_stamp"
        };

        CursorLoader cursorLoader = null;
        switch (loaderId){
            case IMPEDANCE_ITEMS_LOADER:
                // Selection, arguments and sort order are all null, so which rows come back, and
                // in what order, is decided by the provider from listURI alone.
                cursorLoader = new CursorLoader(this, // Parent activity context
                        listURI, // Table to query
                        projection, // Projection to return
                        null, // Selection clause
                        null, // Selection arguments
                        null); // Sort order
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // remove all previously shown rows at run time
        if (tableLayout != null) {
            // The old rows are cleared first, so that a reload started again from onResume
            // replaces the table instead of appending a second copy of it.
            tableLayout.removeAllViews();
        }
        // moveToFirst returns false on an empty cursor, leaving the table empty. Otherwise the
        // loop runs getCount times and advances with moveToNext at the end of each pass.
        if(cursor!= null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                newRow = new TableRow(this);

                final TextView Col001 = new TextView(this);
                final TextView Col002 = new TextView(this);
                final TextView Col003 = new TextView(this);
                final TextView Col004 = new TextView(this);
                final TextView Col005 = new TextView(this);
                final TextView Col006 = new TextView(this);
                final TextView Col007 = new TextView(this);
                final TextView Col008 = new TextView(this);
                final TextView Col009 = new TextView(this);
                final TextView Col010 = new TextView(this);
                final TextView Col011 = new TextView(this);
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
                Col001.setText(cursor.getString(cursor.getColumnIndex("e_impedance_date")));
                Col002.setText(cursor.getString(cursor.getColumnIndex("e_impedance_pit_no")));
                Col003.setText(cursor.getString(cursor.getColumnIndex("e_impedance_reading")));
                Col004.setText(cursor.getString(cursor.getColumnIndex("e_impedance_note")));
                Col005.setText(cursor.getString(cursor.getColumnIndex("e_impedance_time_stamp")));

                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                // Row ids start at 1, and onClick subtracts 1 to get the child index. For example,
                // the third row has i = 2 and id 3, and onClick looks up child 2; this holds only
                // while tableLayout contains nothing but these rows, in this order.
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);
                tableLayout.addView(newRow);
                // Both fields are overwritten on every pass, so after the loop they hold the
                // values of the last row.
                siteName = cursor.getString(cursor.getColumnIndex("site_name"));
                siteCode = cursor.getString(cursor.getColumnIndex("site_code"));
                cursor.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // re-query and refresh the contents of the table
        getLoaderManager().restartLoader(IMPEDANCE_ITEMS_LOADER, null, this);
    }

    @Override
    public void onPause(){
        super.onPause();
        // The rows dropped here are rebuilt by the reload that onResume starts.
        tableLayout.removeAllViewsInLayout();
    }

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
        switch (item.getItemId()) {
            case R.id.action_insert:
                // AddImpedance receives the site id through impedanceBundle.
                Intent intent = new Intent(this, AddImpedance.class);
                intent.putExtras(impedanceBundle);
                startActivityForResult(intent, 0);
                break;

            case R.id.action_delete:
                // After confirmation, every reading at siteImpedanceURI is deleted in one call.
                // The Cancel button has a null listener, which simply closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message_equ)
                        .setPositiveButton(R.string.button_delete,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int button) {
                                        getContentResolver().delete(siteImpedanceURI, null, null);
                                        getLoaderManager().restartLoader(IMPEDANCE_ITEMS_LOADER, null, ImpedanceActivity.this);
                                    }
                                }
                        )
                        .setNegativeButton(R.string.button_cancel, null)
                        .show();
                break;

            default:
                // Unhandled items, including Up, go to the superclass; handled items fall through
                // to return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Rows get ids from setId(i + 1) in onLoadFinished; child 4 of a row is the time stamp
        // cell, the fifth cell added.
        final int clicked_id = view.getId(); //id of the row clicked
        try {
            TableRow clickedRow = (TableRow) tableLayout.getChildAt(clicked_id - 1);//row ids start at 1, child indexes at 0
            TextView lastTxtView = (TextView) clickedRow.getChildAt(4);//time stamp column
            this.lastTxtValue = lastTxtView.getText().toString();
            Log.d(TAG, "onClick:  " + lastTxtValue);
        } catch (Exception e) {
            // If the lookup throws, lastTxtValue keeps its earlier value, or null if no row was
            // read before, and the dialog below is still shown.
            Log.e(TAG,  "not created yet", e);
        }
        // Three buttons: Update calls updateData at once, Delete opens a second confirmation
        // before deleteData, and Cancel only dismisses.
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                updateData(listURI, lastTxtValue);
                            }
                        }
                )
                .setNegativeButton(R.string.delete,
                        (dialogInterface, which) -> new AlertDialog.Builder(this)
                                .setTitle(R.string.confirm_title)
                                .setMessage(R.string.conf_msg_delete_single)
                                .setPositiveButton(R.string.button_ok,
                                        (dialog, which1) -> {
                                            // After the delete, the activity finishes and starts
                                            // itself again with the same intent, so the same site
                                            // id is reloaded. overridePendingTransition(0, 0) on
                                            // both steps hides the closing and opening animations.
                                            deleteData(listURI, lastTxtValue);
                                            finish();
                                            overridePendingTransition(0, 0);
                                            startActivity(getIntent());
                                            overridePendingTransition(0, 0);
                                        }
                                )
                                .setNegativeButton(R.string.button_cancel, (dialog, which12) -> dialog.dismiss())
                                .show()
                )
                .setNeutralButton(R.string.button_cancel,
                        (dialogInterface, which) -> dialogInterface.dismiss()
                )
                .show();
    }

    /**
     * Queries all readings at uri and walks every row. Each row whose time stamp equals
     * lastTxtValue is deleted through CONTENT_IMPEDANCE + "/" + its e_impedance_id. For example, a
     * clicked row stamped "10:15" whose reading has id 12 leads to a delete on
     * CONTENT_IMPEDANCE/12.
     */
    private void deleteData(Uri uri, String lastTxtValue){
        cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String rowTimeStamp = cursor.getString(cursor.getColumnIndex("e_impedance_time_stamp"));
                // The match is exact string equality between the stored value and the text shown
                // in the cell.
                if(rowTimeStamp.equals(lastTxtValue)){
                    String impedanceId = cursor.getString(cursor.getColumnIndex("e_impedance_id"));
                    Uri rowUri = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/" + impedanceId);
                    getContentResolver().delete(rowUri, null, null);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    /**
     * Uses the same time stamp match as deleteData. For every matching reading it builds a bundle
     * of its own with the item id (key64) and the site id (key65) and starts UpdateImpedance,
     * so two matching readings start two activities.
     */
    private void updateData(Uri uri, String lastTxtValue) {
        cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String rowTimeStamp = cursor.getString(cursor.getColumnIndex("e_impedance_time_stamp"));
                if(rowTimeStamp.equals(lastTxtValue)){
                    String impedanceId = cursor.getString(cursor.getColumnIndex("e_impedance_id"));
                    Log.d(TAG, "impedanceId:  " + impedanceId);
                    // The URI built here is only logged; UpdateImpedance receives the item id
                    // through the bundle instead.
                    Uri rowUri = Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE + "/" + impedanceId);
                    Log.d(TAG, "rowUri:  " + rowUri);
                    Bundle impedanceBundle = new Bundle();
                    impedanceBundle.putString("com.dradevik.android.networkdb.key64", impedanceId);//item_id
                    impedanceBundle.putString("com.dradevik.android.networkdb.key65", listID);//site_id
                    Intent intent = new Intent(this, UpdateImpedance.class);
                    intent.putExtras(impedanceBundle);
                    startActivity(intent);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

}
