/*
 * Lists every row of table_lookup (id, category, type, value) as a table built at run time. A
 * CursorLoader queries the lookup URI and onLoadFinished turns each row into a clickable TableRow
 * whose id is its 1-based position. A row click asks for a confirmation and deletes that lookup
 * through its per-row URI. The menu opens AddLookup2 to add a value.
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
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Lookup2Activity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static final int LOOKUP_LOADER = 6;
    private TableLayout tableLayout, layoutHeader;
    /**
     * lookup_id of the clicked row, read by the dialog's OK button.
     */
    private String firstTxtValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup);
        setTitle(getResources().getString(R.string.label_lookup));

        layoutHeader = findViewById(R.id.table1);     //table header
        tableLayout = findViewById(R.id.table2);      //table content
        createHeaders();
    }//ends onCreate

    //handle the creation of header titles
    private void createHeaders() {
        TableRow rowHeader = new TableRow(this);
        View hDivider = new View(this);
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
        hDivider.setBackgroundColor(Color.rgb(51, 51, 51));
        rowHeader.addView(column(getString(R.string.id), 150));
        rowHeader.addView(column(getString(R.string.category), 400));
        rowHeader.addView(column(getString(R.string.type), 300));
        rowHeader.addView(column(getString(R.string.value), 300));
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }//ends createHeaders fun

    private TextView column(String text, int minWidth) {
        TextView col = new TextView(this);
        col.setPadding(10, 5, 5, 5);
        col.setMinWidth(minWidth);
        col.setText(text);
        return col;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, NetworkContentProvider.CONTENT_LOOKUP_URI,
                null, null, null, DbHelper.LOOKUP_ID + " ASC");
    }//ends onCreateLoader()

    //populate the data into layout table
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        tableLayout.removeAllViews();
        if (data != null) {
            int i = 0;
            while (data.moveToNext()) {
                TableRow newRow = new TableRow(this);
                newRow.addView(column(data.getString(data.getColumnIndex(DbHelper.LOOKUP_ID)), 150));
                newRow.addView(column(data.getString(data.getColumnIndex(DbHelper.LOOKUP_CATEGORY)), 400));
                newRow.addView(column(data.getString(data.getColumnIndex(DbHelper.LOOKUP_TYPE)), 300));
                newRow.addView(column(data.getString(data.getColumnIndex(DbHelper.LOOKUP_ENUM)), 300));
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);
                tableLayout.addView(newRow);
                i++;
            }
        }
    }//ends onLoadFinished()

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a value added in AddLookup2 appears on return.
        getLoaderManager().restartLoader(LOOKUP_LOADER, null, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }//ends onLoaderReset()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lookup_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }//ends onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_insert://call activity AddLookup2
                startActivity(new Intent(this, AddLookup2.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }//ends onOptionsItemSelected()

    //handles the click on each row: confirm, then delete that lookup
    @Override
    public void onClick(View v) {
        TableRow table_row = (TableRow) tableLayout.getChildAt(v.getId() - 1);
        firstTxtValue = ((TextView) table_row.getChildAt(0)).getText().toString();

        new AlertDialog.Builder(this).setTitle(R.string.confirm_title).setMessage(R.string.conf_msg_delete_single).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(NetworkContentProvider.CONTENT_LOOKUP_URI + "/" + firstTxtValue);
                getContentResolver().delete(uri, null, null);
                getLoaderManager().restartLoader(LOOKUP_LOADER, null, Lookup2Activity.this);
            }
        }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }//ends onClick()
}
