/*
 * Loads every battery record joined with its site through a CursorLoader, lists the records in a
 * TableLayout, and exports the displayed rows to a landscape A4 PDF when the menu item is tapped.
 * onCreate wires the views and starts the loader, onResume restarts it, and onLoadFinished turns
 * each cursor row into a TableRow of ten TextViews. onPause clears the table so the next load
 * rebuilds it. createPdf walks the on-screen rows and copies their text cell by cell, so its
 * column count has to match the views per row.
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

public class PdfBat extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private Toolbar mToolbar;
    private TableRow newRow, rowHeader;
    /**
     * tableLayout and tableLayout2 refer to the same view, table4: one is filled by the loader and
     * the other is read by the export.
     */
    private TableLayout tableLayout, tableLayout2, layoutHeader;
    Uri allSitesBat;
    String TAG = "PdfBat";
    /**
     * Loader id 11; onCreateLoader returns a loader only for this id.
     */
    private static final int BAT_PDF_LOADER = 11;
    Context mContext;
    Cursor cursor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_gensets);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Subtitle distinguishes this screen, which shares its layout with the other PDF screens.
        getSupportActionBar().setSubtitle(R.string.label_bat);

        layoutHeader = findViewById(R.id.table3);
        tableLayout = findViewById(R.id.table4);
        // Points at the same table4 view as tableLayout, so exporting reads exactly the rows
        // displayed.
        tableLayout2 = findViewById(R.id.table4);

        // Battery content URI with this path appended; every load queries it.
        allSitesBat = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/allBatAndSites");
        getLoaderManager().initLoader(BAT_PDF_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for an unknown id. For BAT_PDF_LOADER, a null projection returns all columns,
        // sorted by site_name ascending.
        CursorLoader cursorLoader = null;

        switch (id) {
            case BAT_PDF_LOADER:
                cursorLoader = new CursorLoader(getBaseContext(), allSitesBat, null, null, null, "site_name ASC");
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the old rows first, so a second delivery (a turned screen gets its kept cursor,
        // then onResume's reload) replaces the table instead of appending to it.
        tableLayout.removeAllViews();
        // moveToFirst is false for an empty cursor, leaving the table empty. Otherwise the loop
        // visits getCount rows, moving forward once per pass.
        if (data != null && data.moveToFirst()) {
            for (int i = 0; i < data.getCount(); i++) {
                newRow = new TableRow(this);
                TextView Col001 = new TextView(this);//site_name
                TextView Col002 = new TextView(this);//bat_install_date
                TextView Col003 = new TextView(this);//bat_groups
                TextView Col004 = new TextView(this);//bat_per_group
                TextView Col005 = new TextView(this);//bat_type
                TextView Col006 = new TextView(this);//bat_config
                TextView Col007 = new TextView(this);//bat_capacity
                TextView Col008 = new TextView(this);//bat_total_capacity
                TextView Col009 = new TextView(this);//bat_note
                TextView Col010 = new TextView(this);//bat_time_stamp

                // 5 px left padding on the first column and 10 px on the others to keep the text
                // of adjacent columns apart.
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

                // Minimum widths are in pixels; wide fields get 400 and short counts or types get
                // 200, so columns keep their width and the table scrolls.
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
                // Each column name must be present in the cursor: getColumnIndex yields -1 for a
                // missing one, and getString then throws.
                Col002.setText(data.getString(data.getColumnIndex("bat_install_date")));
                Col003.setText(data.getString(data.getColumnIndex("bat_groups")));
                Col004.setText(data.getString(data.getColumnIndex("bat_per_group")));
                Col005.setText(data.getString(data.getColumnIndex("bat_type")));
                Col006.setText(data.getString(data.getColumnIndex("bat_config")));
                Col007.setText(data.getString(data.getColumnIndex("bat_capacity")));
                Col008.setText(data.getString(data.getColumnIndex("bat_total_capacity")));
                Col009.setText(data.getString(data.getColumnIndex("bat_note")));
                Col010.setText(data.getString(data.getColumnIndex("bat_time_stamp")));

                // Ten views per row, in the same order as the ten PDF header cells. createPdf
                // copies children in this order into a ten-column table, so any change here must
                // be matched there.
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

                // Ids run 1 to the cursor count, following the site_name order.
                newRow.setId(i + 1);
                newRow.setClickable(true);

                // Added to the same view the export reads through tableLayout2.
                tableLayout.addView(newRow);
                data.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the table reflects current provider data.
        // onLoadFinished clearing the rows first prevents duplicates.
        getLoaderManager().restartLoader(BAT_PDF_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the rows without requesting layout. Until the restarted load completes, the
        // table has no children and export does nothing.
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The pdf_menu resource supplies the menu_pdf item handled below.
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case R.id.menu_pdf:
                // Skips export when no rows are shown, so no empty PDF is written. Errors are
                // printed only, and true is still returned because the item was handled.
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
        // Folder directly under external storage. mkdir makes only this one level, and a failed
        // mkdir is not detected until FileOutputStream throws FileNotFoundException.
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "AllBatteries");

        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }

        Date date = new Date();
        // The name has second resolution: eight digits for the date, an underscore, six for the
        // time. A second export within the same second reuses the name and replaces the earlier
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File myFile = new File(pdfFolder, timeStamp + ".pdf");
        OutputStream output = new FileOutputStream(myFile);

        // Step 1: Create a Document-A4 size page
        Document document = new Document(PageSize.A4.rotate());

        // Step 2: Get a PDFWriter instance
        PdfWriter.getInstance(document, output);

        // Step 3: Open the document
        document.open();

        // Step 4: Add content, create a 10 column table
        PdfPTable table = new PdfPTable(10);
        // Full page width, split equally among the ten columns.
        table.setWidthPercentage(100);

        // header / title of the table
        PdfPCell c1 = new PdfPCell(new Phrase("Site Name"));
        // Header captions are centred; data cells keep the default alignment.
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c1);

        PdfPCell c11 = new PdfPCell(new Phrase("Date"));
        c11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c11);

        PdfPCell c12 = new PdfPCell(new Phrase("Groups"));
        c12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c12);

        PdfPCell c13 = new PdfPCell(new Phrase("Total No"));
        c13.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c13);

        PdfPCell c14 = new PdfPCell(new Phrase("Type"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);

        PdfPCell c15 = new PdfPCell(new Phrase("Config"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);

        PdfPCell c16 = new PdfPCell(new Phrase("Capacity"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);

        PdfPCell c17 = new PdfPCell(new Phrase("Total Capacity"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);

        PdfPCell c18 = new PdfPCell(new Phrase("Note"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);

        PdfPCell c19 = new PdfPCell(new Phrase("Time Stamp"));
        c19.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c19);

        // Marks the ten header cells as a header row that repeats on each page the table spans.
        table.setHeaderRows(1);

        // Get table layout2 data
        for (int i = 0; i < tableLayout2.getChildCount(); i++) {
            // Cells are placed row-major, ten to a line, so each TableRow must hold exactly ten
            // TextViews or later rows shift across columns. The casts rely on onLoadFinished
            // adding only TableRows of TextViews.
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < mRow.getChildCount(); j++) {
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }

        // The whole table is added at once after all cells are filled; closing the document
        // afterwards finishes writing the file.
        document.add(table);

        //Step 5: Close the document
        document.close();
    }
}
