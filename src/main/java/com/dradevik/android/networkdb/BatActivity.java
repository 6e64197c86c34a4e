/*
 * Shows every battery record for one site as a scrollable table, lets the user add, edit or delete
 * records, and exports the visible table to a landscape PDF. The site id arrives in the launching
 * intent and is turned into two content URIs: one for a single record and one for all of the
 * site's records. A CursorLoader queries the site URI, and onLoadFinished rebuilds the data table
 * from the cursor. Row clicks open update or delete dialogs keyed by the text in the row's first
 * cell. The PDF export reads its data back from those on-screen rows rather than from the
 * database.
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
 * Acts as its own loader callback and as the shared click listener for every data row, so each
 * row's view id is what tells onClick which row was tapped.
 */
public class BatActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener{

    /**
     * Loader id checked in onCreateLoader; initLoader and restartLoader must pass this same value
     * to get the battery query.
     */
    private static final int BAT_LOADER = 3;
    /**
     * Extras key under which the caller passes the site id string.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key003";
    private TableLayout tableLayout;
    private TableLayout tableLayout2;
    /**
     * Reused for each row built in onLoadFinished, so it only ever holds the last row added.
     */
    private TableRow newRow;
    private TableRow rowHeader;
    String TAG = "BatActivity";
    private TableLayout layoutHeader;
    Bundle extras;
    Uri listURI;
    /**
     * URI for all battery records of the site; it is the loader's query target and is also what
     * the bulk delete removes.
     */
    Uri siteBatURI;
    Cursor cursor = null;
    Bundle bundle;
    /**
     * Site id taken from the extras; it stays null when the intent has no extras, and then no
     * bundle is built for AddBat.
     */
    String listID;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    /**
     * Set by createPdf in dd-MM-yyyy HH:mm:ss form and drawn as the footer on every PDF page.
     */
    private String printDate;
    /**
     * Site name and code are overwritten for each cursor row, so they keep the last row's values
     * and feed the PDF page header.
     */
    private String siteName;
    private String siteCode;
    private Toolbar mToolbar;
    /**
     * First-cell text of the most recently clicked row; the dialog buttons read it later, after
     * onClick has returned.
     */
    private String firstTxtValue;
    private TextView lastTxtView, secondTxtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat);
        setTitle("Batteries");

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        // Both fields point to the same R.id.table2 layout, so the PDF export reads exactly the
        // rows the loader drew.
        tableLayout2 = findViewById(R.id.table2);

        extras = getIntent().getExtras();
        if(extras!=null){
            listID = extras.getString(ROW_ID);

            listURI = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/" + listID);
            // For id 7 the URIs end in CONTENT_BAT/7 and CONTENT_BAT/siteBat/7; with no extras
            // both stay null.
            siteBatURI = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/siteBat/" + listID);
        }

        if (listID != null) {
            bundle = new Bundle();
            bundle.putString("com.dradevik.android.networkdb.key18", listID);
        }
        Log.d(TAG,"on create bundle:  "+listID);
        Log.d(TAG,"listURI:  "+listURI);
        Log.d(TAG,"bundle4:  "+bundle);

        // The Up arrow is only enabled when a parent activity is declared for this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Show the Up button in the action bar
            if(NavUtils.getParentActivityName(this)!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        // Headers go into the separate table1 layout, so they stay outside the data table that the
        // loader clears and refills.
        createHeaders();
        // Starts the query; onResume restarts it right after, so the table is also rebuilt on
        // every return from AddBat or UpdateBat.
        getLoaderManager().initLoader(BAT_LOADER, null, this);
    }
    /**
     * Builds the fixed header row and a 1-pixel divider in table1. Because the headers and the
     * data live in two different TableLayouts, columns only line up when the padding and minimum
     * widths here match those used in onLoadFinished.
     */
    private void createHeaders(){
        // Create the header TableRow
        rowHeader = new TableRow(this);

        // Create a Divider
        View hDivider = new View(this);
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
        hDivider.setBackgroundColor(Color.rgb(51, 51, 51)); // grey divider

        // Create the column TextViews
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

        // Set minimum column widths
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

        Col001.setText(R.string.id);
        Col002.setText(R.string.date);
        Col003.setText(R.string.groups);
        Col004.setText(R.string.total_no);
        Col005.setText(R.string.type);
        Col006.setText(R.string.config);
        Col007.setText(R.string.capacity);
        Col008.setText(R.string.total_cap);
        Col009.setText(R.string.note);
        Col010.setText(R.string.time_stamp);

        // Add the TextViews to the header row
        rowHeader.addView(Col001);
        rowHeader.addView(Col002);
        rowHeader.addView(Col003);
        rowHeader.addView(Col004);
        rowHeader.addView(Col005);
        rowHeader.addView(Col006);
        rowHeader.addView(Col007);
        rowHeader.addView(Col008);
        rowHeader.addView(Col009);
        rowHeader.addView(Col010);

        // The divider is added after the header row so it draws beneath the headers.
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    } //createHeaders

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case BAT_LOADER:
                // The projection, selection and sort are all null, so the row order and the column
                // set come from the content provider.
                cursorLoader = new CursorLoader(this,siteBatURI,null,null,null,null);
                break;
        }
        // Any id other than BAT_LOADER yields null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Remove all the previous children of the table layout
        if(tableLayout!=null) {
            // Clearing first stops a restarted loader from appending a second copy of every row.
            tableLayout.removeAllViews();
        }
        // moveToFirst returns false on an empty cursor, so the table stays empty and the site name
        // and code keep their earlier values.
        if(data != null && data.moveToFirst()) {
            for(int i = 0; i < data.getCount(); i++) {

                // Create a TableRow
                newRow = new TableRow(this);

                // Create the column TextViews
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

                // Column names are looked up for each row; the cell order here is the order that
                // onClick and createPdf depend on, with the record id in cell 0.
                Col001.setText(data.getString(data.getColumnIndex("bat_id")));
                Col002.setText(data.getString(data.getColumnIndex("bat_install_date")));
                Col003.setText(data.getString(data.getColumnIndex("bat_groups")));
                Col004.setText(data.getString(data.getColumnIndex("bat_per_group")));
                Col005.setText(data.getString(data.getColumnIndex("bat_type")));
                Col006.setText(data.getString(data.getColumnIndex("bat_config")));
                Col007.setText(data.getString(data.getColumnIndex("bat_capacity")));
                Col008.setText(data.getString(data.getColumnIndex("bat_total_capacity")));
                Col009.setText(data.getString(data.getColumnIndex("bat_note")));
                Col010.setText(data.getString(data.getColumnIndex("bat_time_stamp")));

                // Add the TextViews to the TableRow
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

                // Assign an ID and OnClickListner
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);

                // Add the TableRow to the TableLayout
                tableLayout.addView(newRow);

                siteName = data.getString(data.getColumnIndex("site_name"));
                siteCode = data.getString(data.getColumnIndex("site_code"));
                // Move to the next record
                data.moveToNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume so that edits made in AddBat or UpdateBat show up when the
        // user comes back.
        getLoaderManager().restartLoader(BAT_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the data rows on pause; onResume rebuilds them through the restarted loader.
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_pdf:
                // Ensure there is a record then save as PDF
                if (tableLayout2.getChildCount() > 0) {
                    try {
                        createPdf();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
                return true;

            case R.id.action_insert:
                Intent intent = new Intent(this,AddBat.class);
                // Passes the site id bundle built in onCreate so that AddBat knows which site the
                // new record belongs to.
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
                return true;

            case R.id.action_delete:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message)
                        .setPositiveButton(R.string.button_delete, new AlertDialog.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which){
                                //delete all battery records of the selected site
                                getContentResolver().delete(siteBatURI,null,null);
                                // Finishing and restarting with the same intent, with transition
                                // animations turned off, reloads the screen in place and keeps the
                                // original site id extras.
                                finish();
                                overridePendingTransition(0,0);
                                startActivity(getIntent());
                                overridePendingTransition(0,0);
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Offer update or delete for the clicked row
    @Override
    public void onClick(View v) {
        // This is the row id set in onLoadFinished, starting at 1.
        int clicked_id = v.getId();

        // Get the value of the first column from the clicked row
        try{
            //Get TableRow matching the clicked row ID
            TableRow TR = (TableRow)tableLayout.getChildAt(clicked_id - 1);
            // Get First column TextView
            TextView firstTxtView = (TextView) TR.getChildAt(0);

            firstTxtValue = firstTxtView.getText().toString();
            Log.d(TAG, "onClick:  " + firstTxtValue);
        }catch (Exception e)
        {
            Log.e(TAG, "not created yet", e);
        }

        // Three choices are offered: update opens the editor, delete asks for a second
        // confirmation, and cancel just dismisses.
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update, new AlertDialog.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which){
                        Log.d(TAG, "update:  " + firstTxtValue);
                        updateData(firstTxtValue);
                    }
                })
                .setNegativeButton(R.string.delete, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        new AlertDialog.Builder(BatActivity.this)
                                .setTitle(R.string.confirm_title)
                                .setMessage(R.string.conf_msg_delete_single)

                                .setPositiveButton(R.string.button_ok, new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes the single record, then restarts the activity
                                        // without animation so the table is reloaded.
                                        deleteData(firstTxtValue);
                                        finish();
                                        overridePendingTransition(0,0);
                                        startActivity(getIntent());
                                        overridePendingTransition(0,0);
                                    }
                                })
                                .setNegativeButton(R.string.button_cancel, new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                })
                .setNeutralButton(R.string.button_cancel, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the single-record URI, for example CONTENT_BAT/12 for record id 12, and deletes
     * through the content resolver.
     */
    private void deleteData(final String value) {
        Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/" + value );
        getContentResolver().delete(uri1, null, null);

    }

    /**
     * Opens UpdateBat with the record id under key612 and the site id under key613. The uri1 value
     * is only logged.
     */
    private void updateData(final String value) {
        Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_BAT + "/" + value);
        Log.d(TAG,"uri1:  "+uri1);

        // A bundle of its own, so the insert menu item still passes the one built in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("com.dradevik.android.networkdb.key612", value);
        bundle.putString("com.dradevik.android.networkdb.key613", listID);

        Intent updateIntent = new Intent(this, UpdateBat.class);
        updateIntent.putExtras(bundle);
        startActivity(updateIntent);
    }

    /**
     * Writes a landscape A4 PDF under the public Documents folder Batteries, named by the current
     * time. It draws a site header and a print-time footer on each page, then copies the ten cells
     * of every on-screen row into a table with a repeating header.
     */
    private void createPdf() throws FileNotFoundException, DocumentException {
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // printDate is a field so that the page-event class below can read it when each page ends.
        printDate = dateFormat.format(calendar.getTime());

        //check if pdf folder is created
        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Batteries");
        if(!pdfFolder.exists()){
            // mkdir creates only the Batteries folder itself, so it relies on the public Documents
            // folder already existing.
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }
        //create time stamp
        Date date = new Date() ;
        // The yyyyMMdd_HHmmss stamp has one-second resolution, so two exports within the same
        // second target the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File myFile = new  File(pdfFolder, timeStamp + ".pdf");
        // Throws FileNotFoundException when the file cannot be opened, and the menu handler
        // catches it.
        OutputStream output = new FileOutputStream(myFile);

        // Rotating A4 gives a page 842 points wide and 595 points high.
        Document document = new Document(PageSize.A4.rotate()); //Landscape
        //instance of a PdfWriter, it is the class that generates the file
        PdfWriter writer = PdfWriter.getInstance(document, output);

        //add header and footer - each page an event helper to call the method onEndPage()
        class MyFooter extends PdfPageEventHelper {
            Font ffont = new Font(Font.FontFamily.UNDEFINED, 14, Font.ITALIC);
            @Override
            public void onEndPage(PdfWriter writer, Document document) {

                PdfContentByte cb = writer.getDirectContent();//get direct content from the writer
                Phrase header = new Phrase("Site Name : "+siteName, ffont);
                Phrase header2 = new Phrase("Site Code : "+siteCode, ffont);
                Phrase footer = new Phrase(printDate);

                // The x value is the text-area midpoint: with the default 36-point margins on the
                // rotated page, (806 - 36) / 2 + 36 = 421, which is the page centre. The y value
                // places the text 10 points above the top margin.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header,
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.top() + 10, 0);

                // The site code is centred 50 points to the right of the left margin, on the same
                // line as the site name.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header2,
                        document.leftMargin()+50, document.top() + 10, 0);

                // The footer uses the same centred x, placed 10 points below the bottom margin.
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

        MyFooter event = new MyFooter();
        // The event must be registered before document.open so that the very first page also gets
        // its header and footer.
        writer.setPageEvent(event);

        //opens the document
        document.open();

        //create dynamic table of 10 columns
        PdfPTable table = new PdfPTable(10);
        table.setWidthPercentage(100f);
        //define PdfPCell which is a cell in the table
        //first header cell, centered
        PdfPCell c1 = new PdfPCell(new Phrase("Id"));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c1);
        //second cell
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
        //repeat header on each page
        table.setHeaderRows(1);

        //loop  through the table layout and grab data
        for(int i = 0; i < tableLayout2.getChildCount(); i++){
            TableRow mRow = (TableRow)tableLayout2.getChildAt(i);

            //read the data in each cell of the row
            for(int j = 0; j <10; j++){//10 Columns
                // Columns 0 to 9 follow the order set in onLoadFinished, matching the ten headers
                // above.
                TextView mTextView = (TextView)mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }

        //now add the table to the document
        document.add(table);
        // Closing the document finishes the PDF and writes it to the output stream.
        document.close();
    }
}
