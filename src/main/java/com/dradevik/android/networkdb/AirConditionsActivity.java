/*
 * Lists the records that NetworkContentProvider returns for one list id under CONTENT_AC, as a
 * scrollable table with a fixed header row. It also lets the user add, update and delete those
 * records, and export them to a PDF. onCreate reads the id from the launching Intent and builds
 * the query URIs, then starts a CursorLoader. onLoadFinished rebuilds one TableRow per cursor row
 * and records the site name and code for the PDF header. Row clicks, menu actions and createPdf
 * all work from the on-screen rows rather than re-querying, so they depend on the table being
 * filled first.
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
import android.os.Environment;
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

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own loader callback and its own click listener for every data row, so
 * onClick receives the clicked TableRow directly.
 */
public class AirConditionsActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Extras key under which the caller passes the list id; onCreate reads it back with this same
     * constant.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key004";
    Uri listURI;
    /**
     * URI for every record belonging to listID; the loader queries it and the menu's delete-all
     * action deletes through it.
     */
    Uri siteACsURI;
    /**
     * Holds only the header row and its divider, so the data table's child indexes start at the
     * first record.
     */
    private TableLayout layoutHeader;
    private TableRow rowHeader;
    private TableLayout tableLayout;
    /**
     * Bound to the same view id as tableLayout, so both fields point at one table; createPdf reads
     * its rows through this field.
     */
    private TableLayout tableLayout2;
    String TAG = "AirConditionsActivity";
    Cursor cursor = null;
    private TableRow newRow;
    private Toolbar mToolbar;
    /**
     * Loader id; onCreateLoader returns a loader only for this value and null for any other.
     */
    private static final int AC_LOADER = 4;
    String listID;
    Bundle bundle2;
    /**
     * Extras handed to AddAirCondition, carrying listID; updateData builds its own bundle for
     * UpdateAirCondition.
     */
    Bundle bundle4;
    /**
     * Taken from the last cursor row processed, so every page header of the PDF shows the site of
     * that row.
     */
    private String siteName;
    private String siteCode;
    /**
     * Text of the first column of the last clicked row; the update and delete dialog callbacks
     * read it after onClick returns.
     */
    private String firstTxtValue;
    private TextView lastTxtView;
    Calendar calendar;
    SimpleDateFormat simpledateformat;
    /**
     * Print time formatted in createPdf and drawn as the footer on every page.
     */
    private String printDate;


    /**
     * Views, the Intent id and the loader must be ready in this order, because createHeaders needs
     * layoutHeader and the loader needs siteACsURI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ac);
        setTitle("AirConditions");

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        tableLayout2 = findViewById(R.id.table2);

        bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            listID = bundle2.getString(ROW_ID);
            // With a list id of 7 this gives CONTENT_AC + "/7" and, on the next line, CONTENT_AC +
            // "/siteAc/7".
            listURI = Uri.parse(NetworkContentProvider.CONTENT_AC + "/" + listID);
            siteACsURI = Uri.parse(NetworkContentProvider.CONTENT_AC + "/siteAc" + "/" + listID);
        }

        // When the Intent carried no id, bundle4 stays null.
        if (listID != null) {
            bundle4 = new Bundle();
            bundle4.putString("com.dradevik.android.networkdb.key19", listID);
        }
        Log.d(TAG, "on create bundle:  " + listID);
        Log.d(TAG, "listURI:  " + listURI);
        Log.d(TAG, "bundle4:  " + bundle4);
        /*
         * Set the action bar's "up" button to launch the parent Activity
         * if it is present.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                NavUtils.getParentActivityName(this) != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The header is built once here; onLoadFinished and onPause clear only the data table, so
        // the header survives reloads.
        createHeaders();

        // initLoader reuses an existing loader with this id if one exists; onResume restarts it
        // anyway to pick up edits made elsewhere.
        getLoaderManager().initLoader(AC_LOADER, null, this);

    }


    /**
     * Builds nine header cells whose paddings and minimum widths match the data cells in
     * onLoadFinished column for column, keeping the header aligned with the rows below it.
     */
    private void createHeaders() {

        rowHeader = new TableRow(this);
        View hDivider = new View(this);
        // A 1-pixel-high dark grey line placed under the header row.
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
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


        Col001.setPadding(5, 5, 5, 5);
        Col002.setPadding(10, 5, 5, 5);
        Col003.setPadding(10, 5, 5, 5);
        Col004.setPadding(10, 5, 5, 5);
        Col005.setPadding(10, 5, 5, 5);
        Col006.setPadding(10, 5, 5, 5);
        Col007.setPadding(10, 5, 5, 5);
        Col008.setPadding(10, 5, 5, 5);
        Col009.setPadding(10, 5, 5, 5);

        // Widths of 200 or 400 pixels per column; changing one here needs the same change in
        // onLoadFinished or the columns drift apart.
        Col001.setMinWidth(200);
        Col002.setMinWidth(400);
        Col003.setMinWidth(200);
        Col004.setMinWidth(200);
        Col005.setMinWidth(200);
        Col006.setMinWidth(400);
        Col007.setMinWidth(400);
        Col008.setMinWidth(400);
        Col009.setMinWidth(400);

        Col001.setText(R.string.id);
        Col002.setText(R.string.date);
        Col003.setText(R.string.gensets_no);
        Col004.setText(R.string.ac_phases);
        Col005.setText(R.string.ac_rating);
        Col006.setText(R.string.ac_ind_type);
        Col007.setText(R.string.ac_oud_type);
        Col008.setText(R.string.note);
        Col009.setText(R.string.time_stamp);

        rowHeader.addView(Col001);
        rowHeader.addView(Col002);
        rowHeader.addView(Col003);
        rowHeader.addView(Col004);
        rowHeader.addView(Col005);
        rowHeader.addView(Col006);
        rowHeader.addView(Col007);
        rowHeader.addView(Col008);
        rowHeader.addView(Col009);

        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }

    /**
     * Passing null for projection, selection and sort asks the provider for all columns of every
     * matching row in its default order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader cursorLoader = null;
        switch (id) {
            case AC_LOADER:
                cursorLoader = new CursorLoader(this, siteACsURI, null, null, null, null);
                break;
            default:
                break;
        }

        return cursorLoader;
    }

    /**
     * Runs on each load, including after restartLoader in onResume, so it first empties the table
     * to avoid duplicating rows.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }

        // An empty or null cursor leaves the table empty, which later makes the PDF menu item do
        // nothing.
        if ((data != null) && data.moveToFirst()) {

            // Walks the cursor by count and moveToNext rather than by the moveToNext result,
            // reading each column by name so the query's column order does not matter.
            for (int i = 0; i < data.getCount(); i++) {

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


                // Column names must match the provider's projection; getColumnIndex returns -1 for
                // an unknown name and getString then fails.
                Col001.setText(data.getString(data.getColumnIndex("ac_id")));
                Col002.setText(data.getString(data.getColumnIndex("ac_date")));
                Col003.setText(data.getString(data.getColumnIndex("ac_no")));
                Col004.setText(data.getString(data.getColumnIndex("ac_phases")));
                Col005.setText(data.getString(data.getColumnIndex("ac_rating")));
                Col006.setText(data.getString(data.getColumnIndex("ac_ind_type")));
                Col007.setText(data.getString(data.getColumnIndex("ac_oud_type")));
                Col008.setText(data.getString(data.getColumnIndex("ac_note")));
                Col009.setText(data.getString(data.getColumnIndex("ac_time_stamp")));

                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);

                // Ids start at 1 so onClick can map an id back to a child index: the third row
                // gets id 3 and is found at index 2.
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);
                tableLayout.addView(newRow);

                // Overwritten on every pass, so after the loop these hold the values of the final
                // row.
                siteName = data.getString(data.getColumnIndex("site_name"));
                siteCode = data.getString(data.getColumnIndex("site_code"));

                data.moveToNext();
            }
        }
    }

    /**
     * Restarting here refreshes the table whenever the user returns from the add or update
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLoaderManager().restartLoader(AC_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the rows without requesting a layout pass; onResume reloads them.
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /*
   Inflate the menu; this adds items to the action bar if it is present.
   */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the three items handled here and defers every other item, including the up
     * button, to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_pdf:

                // Exports only when the table has at least one row; file or PDF errors are printed
                // and the activity stays open.
                if (tableLayout2.getChildCount() > 0) {
                    try {
                        createPdf();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.action_insert:
                Intent addAcIntent = new Intent(this, AddAirCondition.class);
                // Passes listID to the add screen; the result code of request 0 is not read here,
                // and the reload in onResume shows the new record.
                addAcIntent.putExtras(bundle4);
                startActivityForResult(addAcIntent, 0);
                break;

            case R.id.action_delete:

                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message)
                        .setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Deletes every record for listID through the site-wide URI, not
                                // one row.
                                getContentResolver().delete(siteACsURI, null, null);

                                // Finishing and restarting this Intent with zero-duration
                                // transitions reloads the screen in place with the same list id.
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);

                            }
                        })
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Shows a three-way dialog (update, delete, cancel) for the clicked row, keyed by the text in
     * its first column.
     */
    @Override
    public void onClick(View v) {

        int clicked_id = v.getId();

        try {

            // If the lookup fails, the error is logged and firstTxtValue keeps the value from the
            // previous click, or null if there was none.
            TableRow t_row = (TableRow) tableLayout.getChildAt(clicked_id - 1);
            TextView firstTxtView = (TextView) t_row.getChildAt(0);
            firstTxtValue = firstTxtView.getText().toString();
            Log.d(TAG, "onClick:  " + firstTxtValue);

        } catch (Exception e) {
            Log.e(TAG, "not created yet", e);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog callback runs later, so it reads the field as set by this
                        // click.
                        updateData(firstTxtValue);

                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Deleting one row needs a second confirmation; the outer dialog has
                        // already closed by the time this one appears.
                        new AlertDialog.Builder(AirConditionsActivity.this)
                                .setTitle(R.string.confirm_title)
                                .setMessage(R.string.conf_msg_delete_single)
                                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // After the single delete, the activity restarts itself
                                        // the same way as after delete-all.
                                        deleteData(firstTxtValue);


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
                .setNeutralButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Deletes one record by appending its id, such as CONTENT_AC + "/12" for id 12.
     */
    private void deleteData(String firstTxtValue) {

        Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_AC + "/" + firstTxtValue);

        getContentResolver().delete(uri1, null, null);
    }

    /**
     * Opens UpdateAirCondition with the row id and listID; uri1 is built only for the log line.
     */
    private void updateData(String firstTxtValue) {

        Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_AC + "/" + firstTxtValue);
        Log.d(TAG, "uri1:  " + uri1);

        // A bundle of its own, so the insert menu item still passes the one built in onCreate.
        Bundle bundle4 = new Bundle();
        bundle4.putString("com.dradevik.android.networkdb.key614", firstTxtValue);
        bundle4.putString("com.dradevik.android.networkdb.key615", listID);

        Intent updateAcIntent = new Intent(this, UpdateAirCondition.class);
        updateAcIntent.putExtras(bundle4);
        startActivity(updateAcIntent);

    }

    /**
     * Writes a landscape A4 PDF of the rows currently shown, into an AirConditions folder in the
     * public Documents folder.
     */
    private void createPdf() throws FileNotFoundException, DocumentException {

        calendar = Calendar.getInstance();
        // The footer time uses day-first order with seconds, for example 09-03-2021 14:05:09 style
        // text.
        simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        printDate = simpledateformat.format(calendar.getTime());

        // mkdir creates only the last folder level, under the existing public Documents folder.
        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "AirConditions");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }

        //Create time stamp
        Date date = new Date();
        // The file name comes from the current time down to the second, so a file created at
        // 14:05:09 ends in _140509.pdf, and two exports within one second reuse the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        //Create pdf Name/Format
        File myFile = new File(pdfFolder, timeStamp + ".pdf");

        // Throws FileNotFoundException when the folder or file cannot be created; the caller
        // catches it.
        OutputStream output = new FileOutputStream(myFile);

        //Step 1
        Document document = new Document(PageSize.A4.rotate());
        //Step 2
        PdfWriter writer = PdfWriter.getInstance(document, output);

        // Page event that draws the site name and code above the top margin and the print time
        // below the bottom margin on each page.
        class MyFooter extends PdfPageEventHelper {

            Font ffont = new Font(Font.FontFamily.UNDEFINED, 14, Font.ITALIC);

            /**
             * iText calls this as each page finishes, so it captures siteName, siteCode and
             * printDate as they are when the page ends.
             */
            public void onEndPage(PdfWriter writer, Document document) {
                PdfContentByte cb = writer.getDirectContent();
                Phrase header = new Phrase("Site Name : " + siteName, ffont);
                Phrase header2 = new Phrase("Site Code : " + siteCode, ffont);
                Phrase footer = new Phrase(printDate);
                // The x value is half the content width plus the left margin, which is the page's
                // horizontal centre; top() + 10 sits 10 points above the top margin.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header,
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.top() + 10, 0);
                // The site code is centred 50 points in from the left margin, at the same height
                // as the site name.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header2,
                        document.leftMargin() + 50,
                        document.top() + 10, 0);
                // bottom() - 10 places the print time 10 points below the bottom margin, centred
                // on the page.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer,
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.bottom() - 10, 0);
            }

            private Phrase footer() {
                Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);
                Phrase p = new Phrase("this is a footer", ffont);
                return p;
            }
        }

        // The page event must be registered before document.open so the first page also gets it.
        writer.setPageEvent(new MyFooter());
        //Step 3 - open
        document.open();

        // Nine columns match the nine text cells in each on-screen row; a tenth cell per row would
        // wrap onto the next table row.
        PdfPTable table = new PdfPTable(9);
        table.setWidthPercentage(100f);

        PdfPCell c1 = new PdfPCell(new Phrase("Id"));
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

        // Marks the first row of cells as a header that iText repeats at the top of each new page.
        table.setHeaderRows(1);

        // Copies the on-screen text cell by cell, so the PDF shows exactly what the table
        // currently displays, nine cells per TableRow in order.
        for (int i = 0; i < tableLayout2.getChildCount(); i++) {
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < 9; j++) {
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }
        // The table is added in one call and split across pages by iText as needed.
        document.add(table);

        // Closing the document finishes the PDF and triggers the last page's onEndPage.
        document.close();

    }

}
