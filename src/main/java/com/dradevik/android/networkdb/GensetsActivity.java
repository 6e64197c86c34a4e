/*
 * Shows every genset record that belongs to one site in a scrollable table, and lets the user add,
 * update, delete and export those records. The site id comes in through the launching intent and
 * is turned into content URIs. A CursorLoader queries those URIs and rebuilds the rows each time
 * the screen resumes. Tapping a row opens dialogs that update or delete it by the value in its
 * first column. The PDF export reads the text back out of the same on-screen rows, so it only sees
 * what the last load put there.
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
import android.view.MenuInflater;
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

public class GensetsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the site id. onCreate reads it to build both
     * content URIs.
     */
    public static final String ROW_ID = "com.dradevik.android.networkdb.key002";
    /**
     * Loader id shared by onCreate, onResume and onCreateLoader. onCreateLoader returns null for
     * any other id.
     */
    private final static int GENSETS_LOADER = 3;
    /**
     * formExtras is built in onCreate with the site id under key17 for AddGensets.
     */
    Bundle intentExtras,formExtras;
    String TAG = "GensetsActivity",listID;
    /**
     * siteGensetsURI addresses all gensets of the site; the loader queries it and the menu's bulk
     * delete removes through it. listURI is only logged.
     */
    Uri listURI,siteGensetsURI;
    Cursor cursor = null;
    /**
     * siteName and siteCode are overwritten for every loaded row, so they end up holding the last
     * row's values and feed the PDF page header. printDate is set by createPdf and firstTxtValue
     * by onClick.
     */
    private String siteName,siteCode,printDate,firstTxtValue;
    // Put the Toolbar into a
    // reference for easier management
    private Toolbar mToolbar;
    /**
     * The header row lives in its own table (table1), so table2 only ever holds data rows. The PDF
     * loop relies on that.
     */
    private TableLayout layoutHeader;
    /**
     * Both fields are bound to the same view, R.id.table2. Rows added through tableLayout are
     * therefore the ones createPdf walks through tableLayout2.
     */
    private TableLayout tableLayout,tableLayout2;
    /**
     * newRow is reassigned for every cursor row; the field only keeps the last row built.
     */
    private TableRow newRow,rowHeader;
    Calendar calendar;
    SimpleDateFormat simpledateformat;
    private TextView secondTxtView,  lastTxtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, or the toolbar and tables below would not be
        // found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gensets);
        setTitle("Gensets");

        // Finding the toolbar using its id from the resource file
        mToolbar = findViewById(R.id.toolbar);

        // Setting the Toolbar as the ActionBar for our Activity
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        tableLayout2 = findViewById(R.id.table2);


        // Without extras, listID stays null, no URIs are built and formExtras is never created.
        intentExtras = getIntent().getExtras();

        if (intentExtras != null) {

            listID = intentExtras.getString(ROW_ID);
            // The URI is the provider's genset path plus "/" and the id. For id 7 that is
            // CONTENT_GENSETS + "/7", and the site form is CONTENT_GENSETS + "/siteGensets/7".
            listURI = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/" + listID);
            siteGensetsURI = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/siteGensets/" + listID);
        }
        if (listID != null) {
            // Only created when a site id exists. The insert menu action hands this bundle to
            // AddGensets as is.
            formExtras = new Bundle();
            formExtras.putString("com.dradevik.android.networkdb.key17", listID);
        }
        Log.d(TAG, "on create bundle:  " + listID );
        Log.d(TAG, "listURI:  " + listURI);
        Log.d(TAG, "bundle4:  " + formExtras);
        // Show the Up button in the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (NavUtils.getParentActivityName(this) != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // The headers are built once, before the first load, so they do not depend on cursor data.
        createHeaders();

        // Starts or reuses the loader. onResume calls restartLoader as well, so the table is
        // reloaded on every return to the screen.
        getLoaderManager().initLoader(GENSETS_LOADER, null, this);
    }

    /**
     * Builds the single header row of ten columns plus a one-pixel divider line. The padding and
     * minimum widths must stay the same as the data rows built in onLoadFinished, or the two
     * tables' columns will not line up.
     */
    private void createHeaders(){
        rowHeader = new TableRow(this);

        View hDivider = new View(this);
        // Height 1 with MATCH_PARENT width makes a thin horizontal rule under the headers.
        hDivider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,1));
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

        // The first column gets 5 px left padding and the rest 10 px, the same as the data cells.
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


        // Widths alternate between 200 and 400 px per column. Changing one here needs the same
        // change in onLoadFinished.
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


        Col001.setText(R.string.id);
        Col002.setText(R.string.date);
        Col003.setText(R.string.gensets_no);
        Col004.setText(R.string.gensets_Type);
        Col005.setText(R.string.gensets_kva);
        Col006.setText(R.string.gensets_alt_type);
        Col007.setText(R.string.gensets_alt_kva);
        Col008.setText(R.string.gensets_engine_type);
        Col009.setText(R.string.gensets_engine_sno);
        Col010.setText(R.string.time_stamp);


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
        // The divider is added after the header row so it draws beneath it.
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Stays null and is returned as such when the id is not GENSETS_LOADER.
        CursorLoader cursorLoader = null;
        switch (id){
            case GENSETS_LOADER:
                // Passing null projection, selection and sort returns every column of every genset
                // row the provider yields for this site. site_name and site_code are included,
                // which onLoadFinished reads.
                cursorLoader = new CursorLoader(
                        this,    // The application context
                        siteGensetsURI,         // URI to query
                        null,        // Database columns to return for each row
                        null,    // Selection criteria
                        null,       // Selection criteria
                        null); // The sort order for the returned rows
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Clearing first keeps a reload from appending duplicate rows after the old ones.
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }
        // moveToFirst returns false on an empty cursor, so no rows are added and the table stays
        // empty.
        if (cursor != null && cursor.moveToFirst()) {
            // The loop runs getCount() times and advances with moveToNext at the end of each pass,
            // so x tracks the cursor position.
            for (int x = 0; x < cursor.getCount(); x++) {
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


                // Columns are looked up by name each pass. The ten values fill the row in the same
                // order as the header columns.
                Col001.setText(cursor.getString(cursor.getColumnIndex("gensets_id")));
                Col002.setText(cursor.getString(cursor.getColumnIndex("gensets_date")));
                Col003.setText(cursor.getString(cursor.getColumnIndex("gensets_no")));
                Col004.setText(cursor.getString(cursor.getColumnIndex("gensets_type")));
                Col005.setText(cursor.getString(cursor.getColumnIndex("gensets_kva")));
                Col006.setText(cursor.getString(cursor.getColumnIndex("gensets_alt_type")));
                Col007.setText(cursor.getString(cursor.getColumnIndex("gensets_alt_kva")));
                Col008.setText(cursor.getString(cursor.getColumnIndex("gensets_engine_type")));
                Col009.setText(cursor.getString(cursor.getColumnIndex("gensets_engine_sno")));
                Col010.setText(cursor.getString(cursor.getColumnIndex("gensets_time_stamp")));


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

                // Ids start at 1, so row x gets id x+1. onClick subtracts 1 to find the row's
                // index again. For example, the third row has id 3 and is child 2 of the table.
                newRow.setId(x + 1);
                newRow.setClickable(true);
                // Every row shares this activity as click listener; onClick tells rows apart only
                // by the id set above.
                newRow.setOnClickListener(this);

                tableLayout.addView(newRow);

                // Read on every row, so the last row's site values win. The PDF header uses them.
                siteName = cursor.getString(cursor.getColumnIndex("site_name"));
                siteCode = cursor.getString(cursor.getColumnIndex("site_code"));

                // Advances to the next row; without this every pass would read the first record
                // again.
                cursor.moveToNext();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting discards the previous load and queries again. This picks up changes made in
        // AddGensets or UpdateGensets once the user returns.
        getLoaderManager().restartLoader(GENSETS_LOADER, null, this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Empties the table while paused. The rows come back when onResume restarts the loader.
        tableLayout.removeAllViewsInLayout();
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        MenuInflater inflater = getMenuInflater();
        // details_menu supplies the pdf, insert and delete actions handled below.
        inflater.inflate(R.menu.details_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()){
            case R.id.action_pdf:
                // Export runs only when the table has rows. Failures are only printed to the log,
                // so the user gets no message.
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
                // Starts the add form with the site id bundle. The request code 0 is not matched
                // anywhere on this screen.
                intent = new Intent(this,AddGensets.class);
                intent.putExtras(formExtras);
                startActivityForResult(intent,0);
                break;
            case R.id.action_delete:
                // Asks for confirmation before removing all of this site's gensets in one delete
                // through siteGensetsURI.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message)
                        .setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Delete all gensets of this site, then reload the screen
                                getContentResolver().delete(
                                        siteGensetsURI,
                                        null,
                                        null
                                );
                                // Finishing and restarting with the same intent reloads the
                                // screen. Passing 0,0 to overridePendingTransition suppresses the
                                // close and open animations so the reload looks in place.
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ignore, just dismiss
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Every handled item returns true. Unknown items go to the superclass through the default
        // case.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The view id is the 1-based row number set in onLoadFinished.
        final int clicked_id = v.getId();

        try{

            // The first cell of the tapped row holds the gensets_id. That value, not the view id,
            // is what update and delete use.
            TableRow clickedRow = (TableRow) tableLayout.getChildAt(clicked_id - 1);
            TextView firstTxtView = (TextView) clickedRow.getChildAt(0);
            firstTxtValue = firstTxtView.getText().toString();
            Log.d(TAG, "onClick:  " + firstTxtValue);
        }catch(Exception e){
            Log.e(TAG, "not created yet", e);
        }

        // The dialog has three buttons: positive opens the update form, negative starts a second
        // confirmation to delete, and neutral dismisses.
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Reads the field when the button is pressed, not when the dialog was
                        // built.
                        updateData(firstTxtValue);
                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ask again before deleting the selected row
                        new AlertDialog.Builder(GensetsActivity.this)
                                .setTitle(R.string.confirm_title)
                                .setMessage(R.string.conf_msg_delete_single)
                                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes the single record by its first-column id, then
                                        // restarts the activity without animation so the list is
                                        // rebuilt.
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
                                        // ignore, just dismiss
                                        dialog.dismiss();
                                    }
                                })
                                .show();


                    }
                })
                .setNeutralButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ignore, just dismiss
                        dialog.dismiss();
                    }

                })
                .show();
    }
    /**
     * Builds CONTENT_GENSETS + "/" + rowId, so an id of 12 targets CONTENT_GENSETS + "/12". It
     * then asks the provider to delete that row.
     */
    private void deleteData(String rowId){
        Uri rowUri = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/" + rowId);
        getContentResolver().delete(rowUri, null, null);
    }
    /**
     * Uses the same URI form as deleteData but only logs it. The record id (key610) and site id
     * (key611) are passed to UpdateGensets, which does the work.
     */
    private void updateData(String rowId){
        Uri rowUri = Uri.parse(NetworkContentProvider.CONTENT_GENSETS + "/" + rowId);
        Log.d(TAG, "uri1:  " + rowUri);
        // A bundle apart from the one made in onCreate, so the insert action keeps key17.
        Bundle formExtras = new Bundle();
        formExtras.putString("com.dradevik.android.networkdb.key610", rowId);
        formExtras.putString("com.dradevik.android.networkdb.key611", listID);
        Intent updateIntent = new Intent(this, UpdateGensets.class);
        updateIntent.putExtras(formExtras);
        startActivity(updateIntent);
    }
    /**
     * Writes the on-screen table to a landscape A4 PDF under a "Gensets" folder in the public
     * Documents folder. Each page gets the site name and code at the top and the print time at
     * the bottom.
     */
    private void createPdf()throws FileNotFoundException, DocumentException {

        calendar = Calendar.getInstance();
        // printDate has the form day-month-year hour:minute:second. MyFooter reads it at the end
        // of every page.
        simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        printDate = simpledateformat.format(calendar.getTime());

        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Gensets");

        // mkdir creates only the last folder level. Its result is not checked before writing the
        // file.
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }

        //Create time stamp
        Date date = new Date() ;
        // The file name is the current time as yearMonthDay_hourMinuteSecond plus ".pdf". Two
        // exports in the same second would write to the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File myFile = new File(pdfFolder, timeStamp +".pdf");

        // Opening the stream creates the file. It throws FileNotFoundException if the folder could
        // not be made or written.
        OutputStream output = new FileOutputStream(myFile);

        //Define Size  of PDF
        Document document = new Document(PageSize.A4.rotate());

        //Create Writer for the PDF file and set the listener
        PdfWriter writer = PdfWriter.getInstance(document, output);
        // Page event class declared inside the method. It reads the activity fields siteName,
        // siteCode and printDate when each page ends, so those must be set before document.add.
        class MyFooter extends PdfPageEventHelper {
            Font ffont = new Font(Font.FontFamily.UNDEFINED, 14, Font.ITALIC);

            @Override
            public void onEndPage(PdfWriter writer, Document document) {
                PdfContentByte cb = writer.getDirectContent();
                Phrase header = new Phrase("Site Name : " + siteName, ffont);
                Phrase header2 = new Phrase("Site Code : " + siteCode, ffont);
                Phrase footer = new Phrase(printDate);
                // With iText's default 36-point margins on rotated A4 (842 by 595), left() is 36
                // and right() is 806. So x = (806-36)/2 + 36 = 421, the page centre, and y =
                // top()+10 = 559+10 = 569, just above the text area.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                        header ,
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.top() + 10, 0);
                // The site code is centred at leftMargin()+50, 86 points with default margins. It
                // shares the site name's height, so it sits to the left of it on the same line.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                        header2,
                        document.leftMargin() + 50,
                        document.top() + 10, 0);
                // Same centred x as the site name. With default margins, bottom()-10 = 36-10 = 26
                // places the print time just below the text area.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                        footer,
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.bottom() - 10, 0);
            }
            private Phrase footer() {
                Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

                Phrase p = new Phrase("this is a footer", ffont);
                return p;
            }

        }
        // The event must be registered before document.open so the first page also gets the header
        // and footer.
        writer.setPageEvent(new MyFooter());

        //Open Document for writing
        document.open();


        // Creating Table
        PdfPTable table = new PdfPTable(10);
        // Set table width
        table.setWidthPercentage(100);
        // Ten header cells, centred, in the same order as the on-screen columns. The PdfPTable(10)
        // above wraps cells into rows of ten.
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
        PdfPCell c14 = new PdfPCell(new Phrase("KVA"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);
        PdfPCell c15 = new PdfPCell(new Phrase("Alt Type"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);
        PdfPCell c16 = new PdfPCell(new Phrase("Alt KVA"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);
        PdfPCell c17 = new PdfPCell(new Phrase("Engine Type"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);
        PdfPCell c18 = new PdfPCell(new Phrase("Engine Serial"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);
        PdfPCell c19 = new PdfPCell(new Phrase("Time Stamp"));
        c19.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c19);

        // Marks the first row as a header, so iText repeats it at the top of every page the table
        // spans.
        table.setHeaderRows(1);

        //loop through TableRows for data
        for(int i=0;i<tableLayout2.getChildCount();i++){
            // Each child of table2 is a data row built in onLoadFinished with exactly ten
            // TextViews. That is why the inner loop is fixed at ten and casts every child.
            TableRow mRow = (TableRow)tableLayout2.getChildAt(i);
            for(int j=0;j<10;j++){
                TextView mTextView = (TextView)mRow.getChildAt(j);
                // Cells are added in row order. After every tenth cell the table starts a new row,
                // keeping PDF rows aligned with screen rows.
                table.addCell(mTextView.getText().toString());
            }
        }
        // The table is written and its page events fire during add. Closing the document finishes
        // the PDF file.
        document.add(table);
        //Close the Document
        document.close();


    }
}
