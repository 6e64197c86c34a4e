/*
 * Lists every MTN tag (the radios recorded per site) joined with its site in an on-screen table,
 * and on a menu action writes those same rows to a landscape A4 PDF on external storage, like
 * PdfAc and the other report screens. onCreate binds the views and starts the loader on the
 * allRadiosAndSites URI, sorted by site name. onLoadFinished builds one TableRow of twelve
 * TextViews per cursor row, after clearing the old ones. onResume restarts the loader. createPdf
 * copies the displayed rows cell by cell under a fixed twelve-column header.
 */
package com.dradevik.android.networkdb;

import android.app.LoaderManager;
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

public class PdfEquipment extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private Toolbar mToolbar;
    private TableRow newRow;
    /**
     * Both bound to table4: onLoadFinished fills it through tableLayout, the export reads it
     * through tableLayout2.
     */
    private TableLayout tableLayout, tableLayout2;
    Uri allSitesRadios;
    String TAG = "PdfEquipment";
    private static final int EQU_PDF_LOADER = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_gensets);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tableLayout = findViewById(R.id.table4);
        tableLayout2 = findViewById(R.id.table4);

        allSitesRadios = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/allRadiosAndSites");
        getLoaderManager().initLoader(EQU_PDF_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;

        switch (id) {
            case EQU_PDF_LOADER:
                cursorLoader = new CursorLoader(getBaseContext(),
                        allSitesRadios, null, null, null, "site_name ASC");
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the old rows first, so a second delivery (a turned screen gets its kept cursor,
        // then onResume's reload) replaces the table instead of appending to it.
        tableLayout.removeAllViews();
        if (data != null && data.moveToFirst()) {
            for (int i = 0; i < data.getCount(); i++) {
                newRow = new TableRow(this);
                TextView Col001 = new TextView(this);//site_name
                TextView Col002 = new TextView(this);//radio_date
                TextView Col003 = new TextView(this);//radio_type
                TextView Col004 = new TextView(this);//radio_band
                TextView Col005 = new TextView(this);//radio_sub_band
                TextView Col006 = new TextView(this);//radio_version
                TextView Col007 = new TextView(this);//radio_tag_prefix
                TextView Col008 = new TextView(this);//radio_tag_middle
                TextView Col009 = new TextView(this);//radio_tag_suffix
                TextView Col010 = new TextView(this);//radio_manufacturer
                TextView Col011 = new TextView(this);//radio_serial
                TextView Col012 = new TextView(this);//radio_created_at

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
                Col012.setPadding(10, 5, 5, 5);

                Col001.setMinWidth(200);
                Col002.setMinWidth(400);
                Col003.setMinWidth(200);
                Col004.setMinWidth(200);
                Col005.setMinWidth(200);
                Col006.setMinWidth(200);
                Col007.setMinWidth(200);
                Col008.setMinWidth(400);
                Col009.setMinWidth(200);
                Col010.setMinWidth(400);
                Col011.setMinWidth(400);
                Col012.setMinWidth(400);

                //get data from cursor
                Col001.setText(data.getString(data.getColumnIndex("site_name")));
                Col002.setText(data.getString(data.getColumnIndex("radio_date")));
                Col003.setText(data.getString(data.getColumnIndex("radio_type")));
                Col004.setText(data.getString(data.getColumnIndex("radio_band")));
                Col005.setText(data.getString(data.getColumnIndex("radio_sub_band")));
                Col006.setText(data.getString(data.getColumnIndex("radio_version")));
                Col007.setText(data.getString(data.getColumnIndex("radio_tag_prefix")));
                Col008.setText(data.getString(data.getColumnIndex("radio_tag_middle")));
                Col009.setText(data.getString(data.getColumnIndex("radio_tag_suffix")));
                Col010.setText(data.getString(data.getColumnIndex("radio_manufacturer")));
                Col011.setText(data.getString(data.getColumnIndex("radio_serial")));
                Col012.setText(data.getString(data.getColumnIndex("radio_created_at")));

                // Twelve views per row, in the order of the twelve PDF header cells.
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
                newRow.addView(Col011);
                newRow.addView(Col012);

                newRow.setId(i + 1);
                newRow.setClickable(true);

                tableLayout.addView(newRow);
                data.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLoaderManager().restartLoader(EQU_PDF_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.menu_pdf:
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
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), "AllMtnTags");

        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }

        Date date = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File myFile = new File(pdfFolder, timeStamp + ".pdf");

        OutputStream output = new FileOutputStream(myFile);
        // Step 1: Create a Document-A4 size page
        Document document = new Document(PageSize.A4.rotate());

        // Step 2: Get a PDFWriter instance
        PdfWriter.getInstance(document, output);

        // Step 3: Open the document
        document.open();

        // Step 4: Add content, create a 12 column table
        PdfPTable table = new PdfPTable(12);
        table.setWidthPercentage(100);

        // header / title of the table
        String[] headers = {"Site Name", "Date", "Type", "Band", "Sub-Band", "Version", "Tag_Prefix",
                "Tag_Middle", "Tag_Suffix", "Manufacturer", "Serial No", "Time Stamp"};
        for (String header : headers) {
            PdfPCell c1 = new PdfPCell(new Phrase(header));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(c1);
        }
        table.setHeaderRows(1);

        // Get table layout2 data
        for (int i = 0; i < tableLayout2.getChildCount(); i++) {
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < mRow.getChildCount(); j++) {
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }

        document.add(table);

        //Step 5: Close the document
        document.close();
    }
}
