/*
 * Shows the rectifier rows for one list id as a table built at run time, and lets the user add,
 * edit, delete or export them. onCreate reads the id from the launch intent and builds the content
 * URIs. A CursorLoader queries the siteRect URI, and onLoadFinished turns each cursor row into a
 * clickable TableRow whose id is its 1-based position. A row click reads that row's first cell and
 * passes it to updateData or deleteData, which build a per-row URI. The menu handles insert, bulk
 * delete through the siteRect URI, and a PDF export that copies the on-screen rows plus the site
 * name and code kept from loading.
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

/*
 * Info: this class is a main db activity class for Lisiting and handling data in Rectifiers table of Sites data db.
 */
public class RectActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Loader id. onCreateLoader only builds a loader for this value, and onResume restarts it.
     */
    private static final int RECT_LOADER = 5;
    /**
     * intentExtras holds the launch extras. rectExtras is filled in onCreate for AddRect.
     */
    Bundle intentExtras, rectExtras;
    /**
     * Extra key under which the caller passes the list id. It is read back with getString, so the
     * caller must store it as a String.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key005";
    private TextView lastTxtView, secondTxtView;
    /**
     * Text of the first cell of the most recently clicked row. The dialog buttons in onClick read
     * it later, when they are pressed, not when the dialog is built.
     */
    private String firstTxtValue;
    Cursor mCursor = null;
    /**
     * Stays null when the intent has no extras or no ROW_ID entry. In that case rectExtras and
     * both URIs also stay null.
     */
    String listID;
    private TableLayout tableLayout, layoutHeader, tableLayout2;
    private TableRow newRow, rowHeader;
    /**
     * siteName and siteCode are overwritten for every loaded row, so they hold the last row's
     * values. printDate is set by createPdf before the page events read it.
     */
    private String siteName, siteCode, printDate;
    /**
     * siteRectURI feeds the loader and the bulk delete. listURI is only logged.
     */
    Uri siteRectURI, listURI;
    Calendar calendar;
    SimpleDateFormat simpledateformat;
    String TAG = "RectActivity";
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rect);
        setTitle("Rectifiers");//set title of this activity
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //instantiate C.O
        layoutHeader = findViewById(R.id.table1);     //table header
        // Both lookups use R.id.table2, so tableLayout and tableLayout2 are the same view. The PDF
        // check and the export read it under the second name.
        tableLayout = findViewById(R.id.table2);      //table content
        tableLayout2 = findViewById(R.id.table2);     //it is also the content but second value to the C.O

        intentExtras = getIntent().getExtras(); //get bundle extras
        if (intentExtras != null) {
            listID = intentExtras.getString(ROW_ID);
            // For example, a listID of "7" gives CONTENT_RECT + "/7".
            listURI = Uri.parse(NetworkContentProvider.CONTENT_RECT + "/" + listID);
            // The same id of "7" gives CONTENT_RECT + "/siteRect/7". This is the URI the loader
            // queries and the one the delete-all menu item deletes through.
            siteRectURI = Uri.parse(NetworkContentProvider.CONTENT_RECT+"/siteRect/"+listID);
        }
        if(listID!=null){
            //create bundle for insert intent
            rectExtras = new Bundle();
            // Carries the list id to AddRect under key20.
            rectExtras.putString("com.dradevik.android.networkdb.key20",listID);
        }

        Log.d(TAG, "on create bundle:  "+listID);
        Log.d(TAG, "listURI:  "+listURI);
        Log.d(TAG, "bundle4:  "+rectExtras);

        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //for ActionBar backNavigation
            if (NavUtils.getParentActivityName(this) != null) {
                // The Up arrow is shown only when the manifest declares a parent activity for this
                // screen.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // Headers go into table1, which onLoadFinished never clears, so they stay in place across
        // every reload of the content table.
        createHeaders();//call this function to create the layout headers titles
        // Starts the query once here; onResume restarts it each time the screen comes back.
        getLoaderManager().initLoader(RECT_LOADER, null, this);//load the data from db
    }//ends onCreate

    //handle the creation of header titles
    private void createHeaders() {
        rowHeader = new TableRow(this);
        //and content row divider
        View hDivider = new View(this);
        // A divider one pixel high that spans the full width, placed under the header row.
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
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
        //create the header columns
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
        //define the width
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
        //set the text of each column header
        Col001.setText(R.string.id);
        Col002.setText(R.string.date);
        Col003.setText(R.string.no);
        Col004.setText(R.string.type);
        Col005.setText(R.string.model);
        Col006.setText(R.string.sno);
        Col007.setText(R.string.modules);
        Col008.setText(R.string.note);
        Col009.setText(R.string.time_stamp);
        //add columns to headers row
        rowHeader.addView(Col001);
        rowHeader.addView(Col002);
        rowHeader.addView(Col003);
        rowHeader.addView(Col004);
        rowHeader.addView(Col005);
        rowHeader.addView(Col006);
        rowHeader.addView(Col007);
        rowHeader.addView(Col008);
        rowHeader.addView(Col009);
        //to new header layout
        layoutHeader.addView(rowHeader);//to the header layout's table
        layoutHeader.addView(hDivider);//third the content row divider
    }//ends createHeaders fun

    //implement LoaderCallbacks methods

    //create loader and initialize it
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader loader = null;

        switch (id) {
            case RECT_LOADER:
                // A null projection, selection and sort order mean all columns, in provider order,
                // filtered only by what the URI selects.
                loader = new CursorLoader(this, siteRectURI,
                        null, null, null, null);
                break;
        }
        // For any id other than RECT_LOADER, this returns null.
        return loader;
    }//ends onCreateLoader()

    //populate the data into layout table
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Clears the rows from the previous load so a restarted loader does not append duplicates.
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }

        if (data != null) {
            // The loop is driven by getCount rather than by the result of moveToNext. An empty
            // cursor therefore runs zero times and leaves the table empty.
            data.moveToFirst();
            int i = 0;
            while (i < data.getCount()) {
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

                //for each cursor create new TextView for each column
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
                //define width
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
                //now set values to textViews
                Col001.setText(data.getString(data.getColumnIndex("rect_id")));
                Col002.setText(data.getString(data.getColumnIndex("rect_date")));
                Col003.setText(data.getString(data.getColumnIndex("rect_no")));
                Col004.setText(data.getString(data.getColumnIndex("rect_type")));
                Col005.setText(data.getString(data.getColumnIndex("rect_model")));
                Col006.setText(data.getString(data.getColumnIndex("rect_sno")));
                Col007.setText(data.getString(data.getColumnIndex("rect_modules")));
                Col008.setText(data.getString(data.getColumnIndex("rect_note")));
                Col009.setText(data.getString(data.getColumnIndex("rect_time_stamp")));
                //now add each column into the new row
                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);
                //set row id
                newRow.setId(i + 1);
                //make row clickable
                newRow.setClickable(true);
                //set listener to each row
                newRow.setOnClickListener(this);
                //now add the row into the layout's table
                tableLayout.addView(newRow);
                //get site_name & site_code
                siteName = data.getString(data.getColumnIndex("site_name"));        //site name
                siteCode = data.getString(data.getColumnIndex("site_code"));        //site code
                //move next
                data.moveToNext();
                i++;
            }
        }

    }//ends onLoadFinished()

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in AddRect or UpdateRect appear on return. On
        // first launch this runs right after initLoader in onCreate.
        getLoaderManager().restartLoader(RECT_LOADER, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the rows while the screen is paused. The restart in onResume rebuilds them from
        // the database.
        tableLayout.removeAllViewsInLayout();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }//ends onLoaderReset()

    //for loading menu into activity
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }//ends onCreateOptionsMenu

    //this method is to handle the menu item clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_pdf://call createPdf() method
                // Export runs only when at least one data row is shown. Failures are only printed
                // to the log, and the user gets no message.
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
            case R.id.action_insert://call activity AddRect
                Intent intent = new Intent(this, AddRect.class);
                // Whatever rectExtras currently holds is sent to AddRect, so the new record gets
                // this screen's list id.
                intent.putExtras(rectExtras);
                startActivityForResult(intent, 0);
                return true;
            case R.id.action_delete://delete all data according to their id correspond to site id
                new AlertDialog.Builder(this).setTitle(R.string.confirm_title).setMessage(R.string.confirm_message).setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        // Deletes through the same siteRect URI the loader queries, so the dialog
                        // removes the set of rows listed here.
                        getContentResolver().delete(siteRectURI, null, null);
                        //refresh the application
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }//ends onClick deleting all
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }//ends onOptionsItemSelected()


    //this method is implemented for onClickListener and handles the click on each row
    @Override
    public void onClick(View v) {
        // This is the 1-based id set in onLoadFinished, not a database id.
        int clicked_id = v.getId();//getting id of clicked row
        //initialize text views and get its value
        try {
            // If the lookup fails, the exception is logged and firstTxtValue keeps the previous
            // click's value. The dialog below still opens.
            TableRow table_row = (TableRow) tableLayout.getChildAt(clicked_id - 1);
            TextView firstColumn = (TextView) table_row.getChildAt(0);
            firstTxtValue = firstColumn.getText().toString();
            Log.d(TAG, "onClick:  "+ firstTxtValue);
        }
        catch(Exception e)
        {
            Log.e(TAG, "not created yet", e);
        }

        // A three-button dialog: Update opens the edit screen, Delete asks for a second
        // confirmation, and the neutral button closes it.
        new AlertDialog.Builder(this).setTitle(R.string.confirm_title_select).setMessage(R.string.confirm_message_select).setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                //call update method
                updateData(firstTxtValue);
            }
        }).setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A second confirmation before a single-row delete. Only OK calls deleteData and
                // then restarts the screen to show the result.
                new AlertDialog.Builder(RectActivity.this).setTitle(R.string.confirm_title).setMessage(R.string.conf_msg_delete_single).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //call delete method
                        deleteData(firstTxtValue);
                        //refresh the application
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }).setNeutralButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }).show();
    }//ends onClick()

    //delete data
    private void deleteData(String rowId) {
        //create uri according to clicked row id
        Uri uri = Uri.parse(NetworkContentProvider.CONTENT_RECT + "/" + rowId);
        //delete data in db
        getContentResolver().delete(uri, null, null);
    }//ends deleteData()

    //updating data in db
    private void updateData(String rowId) {
        //create uri
        Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_RECT + "/" + rowId);
        //log
        Log.d(TAG, "uri1:  "+uri1);
        //create bundle for update
        Bundle rectExtras = new Bundle();
        // Sends the row id under key616 and the list id under key617, in a bundle apart from the
        // insert bundle built in onCreate.
        rectExtras.putString("com.dradevik.android.networkdb.key616",rowId);
        rectExtras.putString("com.dradevik.android.networkdb.key617",listID);
        //send rowId via intent into bundle to update activity
        Intent updateIntent = new Intent(this,UpdateRect.class);
        updateIntent.putExtras(rectExtras);
        // Starts UpdateRect without waiting for a result; the reload comes from onResume when the
        // user returns.
        startActivity(updateIntent);
    }//ends updateData()
    
    //create pdf function extract data from table layout
    private void createPdf() throws FileNotFoundException, DocumentException {
        //getting date and time and format it
        calendar = Calendar.getInstance();
        // Day-month-year plus 24-hour time. The page events print this as the footer on each page.
        simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        printDate = simpledateformat.format(calendar.getTime());
        //check if the Rectifiers exist else create it
        File docsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Rectifiers");
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }
        //get current date and put it into title
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The file name is the timestamp down to the second, in year-month-day_hour-minute-second
        // order, so exports sort by time.
        String dateName = df.format(date);
        //put all mentioned into one variable that will give pdf file
        File file = new File(docsFolder, dateName + ".pdf");
        OutputStream output = new FileOutputStream(file);//initialize OutputStream, FileOutputStream, point to file and //pass to document object

        //now create document with A4 size (A4.rotate() for the landscape)
        Document document = new Document(PageSize.A4.rotate());

        PdfWriter writer = PdfWriter.getInstance(document, output);

        // Page event that draws the site name, site code and print date on every page. It reads
        // the activity fields when each page ends, not when it is created.
        class MyFooter extends PdfPageEventHelper {
            Font ffont = new Font(Font.FontFamily.UNDEFINED, 14, Font.ITALIC);
            @Override
            public void onEndPage(PdfWriter writer, Document document) {
                PdfContentByte cb = writer.getDirectContent();
                Phrase header = new Phrase("Site Name : " + siteName, ffont);
                Phrase header2 = new Phrase("Site Code : " + siteCode, ffont);
                Phrase footer = new Phrase(printDate);
                // Centres the site name horizontally, 10 points above the top margin. With iText's
                // default 36-point margins on landscape A4 (842 wide), right is 806 and left is
                // 36, so x = (806 - 36) / 2 + 36 = 421, the middle of the page.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header, (document.right() - document.left()) / 2 + document.leftMargin(), document.top() + 10, 0);
                // The site code is centred 50 points in from the left margin, on the same line as
                // the site name.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header2, document.leftMargin() + 50, document.top() + 10, 0);
                // The print date is centred 10 points below the bottom margin.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer, (document.right() - document.left()) / 2 + document.leftMargin(), document.bottom() - 10, 0);
            }
            private Phrase footer() {
                Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);
                Phrase p = new Phrase("this is a footer", ffont);
                return p;
            }
        }
        // Registered before open() so the first page also gets the header and footer.
        writer.setPageEvent(new MyFooter());
        document.open();//open document

        // Nine columns, matching the nine labels below and the nine cells copied from each row.
        PdfPTable table = new PdfPTable(9);
        table.setWidthPercentage(100);
        PdfPCell c1 = new PdfPCell(new Phrase("Id"));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c1);
        PdfPCell c11 = new PdfPCell(new Phrase("Date"));
        c11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c11);
        PdfPCell c12 = new PdfPCell(new Phrase("No"));
        c12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c12);
        PdfPCell c13 = new PdfPCell(new Phrase("Type"));
        c13.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c13);
        PdfPCell c14 = new PdfPCell(new Phrase("Model"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);
        PdfPCell c15 = new PdfPCell(new Phrase("Serial No"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);
        PdfPCell c16 = new PdfPCell(new Phrase("Modules"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);
        PdfPCell c17 = new PdfPCell(new Phrase("Note"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);
        PdfPCell c18 = new PdfPCell(new Phrase("Time Stamp"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);
        // The label row counts as a header, so it repeats at the top of every page.
        table.setHeaderRows(1);

        //this loop will extract data from table layout and insert it into pdf file
        for (int i = 0; i < tableLayout2.getChildCount(); i++) {
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < 9; j++) {
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }
        }
        //add table into the page (document)
        document.add(table);
        //close the document
        document.close();
    }//ends createPdf() function

}//ends RectActivity Class
