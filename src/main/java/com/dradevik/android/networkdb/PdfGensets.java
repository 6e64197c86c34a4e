/*
 * Shows every genset joined with its site as a table and can export the same query to a PDF.
 * onCreate builds the content URI and starts a CursorLoader, and onLoadFinished turns each cursor
 * row into a ten-column TableRow, after emptying the table. onResume restarts the loader, so
 * each return to the screen rebuilds the rows from fresh data instead of appending to the old
 * ones. The PDF menu item passes the same URI to PdfClass.createPdf2, but only once the table
 * holds at least one row.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.DocumentException;

import java.io.File;
import java.io.FileNotFoundException;

public class PdfGensets extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id shared by initLoader, restartLoader and the switch in onCreateLoader; any value
     * works as long as these three agree within this activity's LoaderManager.
     */
    private static final int GENSETS_PDF_LOADER = 9;
    private TableLayout layoutHeader,tableLayout,tableLayout2;
    private TableRow newRow,rowHeader;
    private Toolbar mToolbar;
    String TAG = "PdfGensets";
    Context mContext;
    Uri allSitesGensets;
    Cursor cursor=null;
    String PdfDocumentName = "AllGensets";
    PdfClass pdfClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_gensets);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table3);
        tableLayout = findViewById(R.id.table4);
        // Both fields point to the same table4 view, so the row count checked before PDF export is
        // the count of rows filled in onLoadFinished.
        tableLayout2 = findViewById(R.id.table4);

        // The same URI feeds both the on-screen table and the PDF export, so both cover the same
        // rows.
        allSitesGensets = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/allGensetsAndSites");
        getLoaderManager().initLoader(GENSETS_PDF_LOADER, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case GENSETS_PDF_LOADER:

                // No projection or selection means all columns of all rows, ordered by site_name
                // ascending, so table rows and their ids follow alphabetical site order.
                cursorLoader = new CursorLoader(getBaseContext(),
                        allSitesGensets, null,
                        null, null, "site_name ASC");

                break;

        }
        // Stays null for any id other than GENSETS_PDF_LOADER.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the old rows first, so a second delivery (a turned screen gets its kept cursor,
        // then onResume's reload) replaces the table instead of appending to it.
        tableLayout.removeAllViews();
        // moveToFirst fails on an empty cursor, so no rows are added and the table stays empty,
        // which also leaves the PDF export inactive.
        if (data != null && data.moveToFirst() ) {
            // Each pass reads the current cursor row and advances with moveToNext at the end, so
            // getCount passes visit every row exactly once.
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


                // The first column gets 5 px left padding and the others 10, which spaces each
                // column from the one before it.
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


                // Site, number, type and kVA columns get a 200 px minimum; date, alternator,
                // engine and time-stamp columns get 400.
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


                //Adding data into table cells
                Col001.setText(data.getString(data.getColumnIndex("site_name")));
                Col002.setText(data.getString(data.getColumnIndex("gensets_date")));
                Col003.setText(data.getString(data.getColumnIndex("gensets_no")));
                Col004.setText(data.getString(data.getColumnIndex("gensets_type")));
                Col005.setText(data.getString(data.getColumnIndex("gensets_kva")));
                Col006.setText(data.getString(data.getColumnIndex("gensets_alt_type")));
                Col007.setText(data.getString(data.getColumnIndex("gensets_alt_kva")));
                Col008.setText(data.getString(data.getColumnIndex("gensets_engine_type")));
                Col009.setText(data.getString(data.getColumnIndex("gensets_engine_sno")));
                Col010.setText(data.getString(data.getColumnIndex("gensets_time_stamp")));
                // Views are added in the same order the fields were read, so cell n of every row
                // holds the nth field.
                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);
                newRow.addView(Col010);
                // Ids start at 1: the third cursor row (i = 2) gets id 3.
                newRow.setId(i+1);
                newRow.setClickable(true);
                tableLayout.addView(newRow);
                data.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader discards any earlier result and queries again, refilling the table that
        // onPause cleared.
        getLoaderManager().restartLoader(GENSETS_PDF_LOADER, null, this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Clearing here keeps the rows from the next onResume load from being appended after the
        // old ones.
        tableLayout.removeAllViewsInLayout();
    }



    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean  retVal = true;
        switch (item.getItemId()) {
            case R.id.menu_pdf:
                // Export runs only when at least one row is displayed; otherwise the tap does
                // nothing but is still reported as handled.
                if(tableLayout2.getChildCount()>0){
                    try {
                        PdfClass.createPdf2(this,PdfDocumentName,allSitesGensets);
                    } catch (FileNotFoundException e) {
                        // Failures are only printed to the stack trace; the user gets no feedback.
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
    // Creates the "TargetFile" directory on the secondary (removable) external storage.
    public void createRemovableSdcardFile(){

        // Index 1 takes the second external files directory returned, the one after primary
        // storage.
        File f = ContextCompat.getExternalFilesDirs(this, null)[1];
        Log.d(TAG, "f: " + f);

        File appDir = new File(f, "TargetFile");
        // mkdir's boolean result is ignored, so an already existing directory is not treated as an
        // error.
        appDir.mkdir();

        File exportDir = new File(f, "TargetFile/");
        exportDir.mkdir();

    }


}
