/*
 * Loads every air-conditioner record joined with its site through a CursorLoader, shows the
 * records as rows of a TableLayout, and on a menu action writes those same rows to a landscape A4
 * PDF on external storage. onCreate binds the views and starts the loader. onResume restarts the
 * loader, and onLoadFinished then builds one TableRow per cursor row. onPause empties the table.
 * createPdf reads the text back out of the displayed rows rather than re-querying, so the PDF
 * holds exactly what is on screen when the menu item is tapped.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PdfAc extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private Toolbar mToolbar;
    private TableRow newRow, rowHeader;
    /**
     * tableLayout and tableLayout2 are both bound to the same view in onCreate: onLoadFinished
     * fills it through tableLayout, and the menu handler and createPdf read it back through
     * tableLayout2.
     */
    private TableLayout tableLayout, tableLayout2, layoutHeader;
    Uri allSitesACs;
    String TAG = "PdfAc";
    /**
     * Loader id; onCreateLoader builds a loader only for this value, and both initLoader and
     * restartLoader use it.
     */
    private static final int AC_PDF_LOADER = 10;
    Context mContext;
    Cursor cursor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_gensets);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table3);
        tableLayout = findViewById(R.id.table4);

        // Same id as tableLayout, so the export always reads the rows the loader displayed.
        tableLayout2 = findViewById(R.id.table4);

        // Query URI is the AC content URI with this path appended; it is the only URI the loader
        // queries.
        allSitesACs = Uri.parse(NetworkContentProvider.CONTENT_AC + "/allACsAndSites");
        // Results are delivered to onLoadFinished on this activity, which is passed as the
        // callbacks.
        getLoaderManager().initLoader(AC_PDF_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null for any id other than AC_PDF_LOADER. A null projection selects every
        // column, and sorting by site_name ascending puts both the screen table and the PDF in
        // site order.
        CursorLoader cursorLoader = null;

        switch (id) {
            case AC_PDF_LOADER:
                cursorLoader = new CursorLoader(getBaseContext(),
                        allSitesACs, null, null, null, "site_name ASC");
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the old rows first, so a second delivery (a turned screen gets its kept cursor,
        // then onResume's reload) replaces the table instead of appending to it.
        tableLayout.removeAllViews();
        // An empty cursor fails moveToFirst, so no rows are added. Otherwise the loop runs
        // getCount times and advances with moveToNext at the end of each pass.
        if (data != null && data.moveToFirst()) {
            for (int i = 0; i < data.getCount(); i++) {
                newRow = new TableRow(this);
                TextView Col001 = new TextView(this);//site_name
                TextView Col002 = new TextView(this);//ac_date
                TextView Col003 = new TextView(this);//ac_no
                TextView Col004 = new TextView(this);//ac_phases
                TextView Col005 = new TextView(this);//ac_rating
                TextView Col006 = new TextView(this);//ac_ind_type
                TextView Col007 = new TextView(this);//ac_oud_type
                TextView Col008 = new TextView(this);//ac_note
                TextView Col009 = new TextView(this);//ac_time_stamp

                TextView Col010 = new TextView(this);

                // The first column gets 5 px left padding and the rest get 10 px, which separates
                // adjacent columns.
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

                // Minimum widths are in pixels: 200 for short fields and 400 for dates, types,
                // notes and time stamps, so the wide table scrolls instead of squeezing.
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

                //get data from cursor
                Col001.setText(data.getString(data.getColumnIndex("site_name")));
                // Every named column must exist in the cursor. getColumnIndex returns -1 for a
                // missing name, and getString then throws.
                Col002.setText(data.getString(data.getColumnIndex("ac_date")));
                Col003.setText(data.getString(data.getColumnIndex("ac_no")));
                Col004.setText(data.getString(data.getColumnIndex("ac_phases")));
                Col005.setText(data.getString(data.getColumnIndex("ac_rating")));
                Col006.setText(data.getString(data.getColumnIndex("ac_ind_type")));
                Col007.setText(data.getString(data.getColumnIndex("ac_oud_type")));
                Col008.setText(data.getString(data.getColumnIndex("ac_note")));
                Col009.setText(data.getString(data.getColumnIndex("ac_time_stamp")));

                // Nine views are added per row, in the same order as the nine PDF header cells,
                // because createPdf copies each row's children in order into a nine-column table.
                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);

                // Row ids run from 1 up to the cursor count, in cursor order.
                newRow.setId(i + 1);
                newRow.setClickable(true);

                // Because this view is also tableLayout2, the row becomes part of what createPdf
                // exports.
                tableLayout.addView(newRow);
                data.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the provider on every resume. Together with onLoadFinished clearing the table,
        // this rebuilds the rows from fresh data instead of appending a second copy.
        getLoaderManager().restartLoader(AC_PDF_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops all rows without requesting a layout pass. Until the next load finishes, the table
        // is empty and the export menu item writes nothing.
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates pdf_menu; its menu_pdf item is what onOptionsItemSelected turns into an export.
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.menu_pdf:
                // With no rows displayed, no file is created. Export failures are only printed to
                // the stack trace, and the item still counts as handled.
                if (tableLayout2.getChildCount() > 0) {
                    try {
                        createPdf();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }

                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }


        return retVal;
    }

    private void createPdf() throws FileNotFoundException, DocumentException {
        // The folder sits directly under the external storage root. mkdir creates only this one
        // level and its result is not checked, so a failure shows up as FileNotFoundException from
        // FileOutputStream.
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "AllAirCond");

        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }

        Date date = new Date();
        // The file name has second resolution, made of eight date digits, an underscore and six
        // time digits. Two exports within the same second produce the same name, and the second
        // one overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File myFile = new File(pdfFolder, timeStamp + ".pdf");

        OutputStream output = new FileOutputStream(myFile);
        // Step 1: Create a Document-A4 size page
        Document document = new Document(PageSize.A4.rotate());

        // Step 2: Get a PDFWriter instance
        PdfWriter.getInstance(document, output);

        // Step 3: Open the document
        document.open();

        // Step 4: Add content, create a 9 column table

        PdfPTable table = new PdfPTable(9);
        // The table spans the full width of the rotated A4 page, and its nine columns share that
        // width equally.
        table.setWidthPercentage(100);

        // header / title of the table
        PdfPCell c1 = new PdfPCell(new Phrase("Site Name"));
        // Header cells are centred; the data cells added later use default alignment.
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c1);

        PdfPCell c11 = new PdfPCell(new Phrase("Date"));
        c11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c11);

        PdfPCell c12 = new PdfPCell(new Phrase("No"));
        c12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c12);

        PdfPCell c13 = new PdfPCell(new Phrase("Phases"));
        c13.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c13);

        PdfPCell c14 = new PdfPCell(new Phrase("Rating"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);

        PdfPCell c15 = new PdfPCell(new Phrase("IDU Type"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);

        PdfPCell c16 = new PdfPCell(new Phrase("ODU Type"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);

        PdfPCell c17 = new PdfPCell(new Phrase("Note"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);

        PdfPCell c18 = new PdfPCell(new Phrase("Time Stamp"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);

        // The first row, the nine header cells above, repeats at the top of every page the table
        // spans.
        table.setHeaderRows(1);

        // Get table layout2 data

        for (int i = 0; i < tableLayout2.getChildCount(); i++) {
            // Cells fill the table row-major, nine per line, so each TableRow must supply exactly
            // nine TextViews or later values shift into the wrong columns. The casts hold because
            // onLoadFinished adds only TableRows of TextViews.
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < mRow.getChildCount(); j++) {
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }

        // END table row for loop

        document.add(table);

        //Step 5: Close the document
        document.close();
    }
}
