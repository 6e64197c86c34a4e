/*
 * Lists the radio equipment records for one list ID, lets the user update or delete a single
 * record, add new ones, delete all radios for the site, and export the on-screen table to a
 * landscape PDF. onCreate builds the content URIs from the incoming list ID before starting the
 * loader, because onCreateLoader queries listURI. onLoadFinished turns each cursor row into an
 * 11-cell TableRow and records the site name and code that the PDF header later prints. A tapped
 * row is identified by the text of its last cell, the radio_created_at value, which deleteData and
 * updateData match against a fresh query to find the record's radio_id.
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

public class RadioActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * The only loader this activity starts; onCreateLoader returns null for any other id.
     */
    private static final int EQUIPMENT_ITEMS_LOADER = 3;
    /**
     * Intent extra key under which the caller passes the list ID that scopes every query here.
     */
    public static final String LIST1_ID = "com.dradevik.android.networkdb.key2";
    private Toolbar mToolbar;
    String TAG = "RadioActivity";
    SimpleDateFormat simpledateformat;
    Calendar calendar;
    /**
     * tableLayout and tableLayout2 are both looked up from R.id.table2, so they are the same view:
     * the rows onLoadFinished adds are the rows createPdf copies. layoutHeader is R.id.table1.
     */
    private TableLayout tableLayout, tableLayout2, layoutHeader;
    private TableRow newRow, rowHeader;
    /**
     * Holds the last cursor opened by deleteData or updateData.
     */
    Cursor cursor = null;
    Uri listURI;
    String listID;
    /**
     * lastTxtValue is the created-at text of the last tapped row; siteName and siteCode come from
     * the last loaded row; printDate is set by createPdf for the page footer.
     */
    private String lastTxtValue, siteName, siteCode, printDate;
    /**
     * bundle4 is the key7 bundle from onCreate that the insert action passes to AddRadio.
     */
    Bundle bundle2, bundle4;
    /**
     * URI with the siteRadios segment, used by the delete-all menu action in place of listURI.
     */
    Uri siteEquURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_items);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHeader = findViewById(R.id.table1);
        tableLayout = findViewById(R.id.table2);
        tableLayout2 = findViewById(R.id.table2);
        bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            listID = bundle2.getString(LIST1_ID);
            // listURI is used both for loading the table and for the single-row lookups in
            // deleteData and updateData.
            listURI = Uri.parse(NetworkContentProvider.CONTENT_RADIO+"/"+listID);
            siteEquURI = Uri.parse(NetworkContentProvider.CONTENT_RADIO+"/siteRadios/"+listID);
        }
        // bundle4 stays null when no list ID arrived, and it is what the insert action passes to
        // AddRadio.
        if (listID != null) {
            bundle4 = new Bundle();
            bundle4.putString("com.dradevik.android.networkdb.key7", listID);
        }
        Log.d(TAG, "on create bundle:  "+listID);
        Log.d(TAG, "listURI:  "+listURI);
        Log.d(TAG, "bundle4:  " +bundle4);
        // The Up arrow is enabled only when a parent activity is declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (NavUtils.getParentActivityName(this) != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        createHeaders();
        // listURI must already be set here, since the loader reads it when it is created.
        getLoaderManager().initLoader(EQUIPMENT_ITEMS_LOADER, null, this);
    }
    /**
     * Builds a header row with the same padding, minimum widths and column order as the data rows
     * built in onLoadFinished, so the columns line up. A 1-pixel dark divider goes below it in
     * layoutHeader.
     */
    private void createHeaders() {
        // creating row header
        rowHeader = new TableRow(this);
        View hDivider = new View(this);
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
        Col002.setText(R.string.equ_type);
        Col003.setText(R.string.band);
        Col004.setText(R.string.sub_band);
        Col005.setText(R.string.version);
        Col006.setText(R.string.tag_prefix);
        Col007.setText(R.string.tag_middle);
        Col008.setText(R.string.tag_suffix);
        Col009.setText(R.string.equ_manufacturer);
        Col010.setText(R.string.equ_serial);
        Col011.setText(R.string.time_stamp);

        // add table cell to row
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
        rowHeader.addView(Col011);
        // add row to the table layout
        layoutHeader.addView(rowHeader);
        layoutHeader.addView(hDivider);

    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cl = null;
        // The projection must contain every column that onLoadFinished reads by name, including
        // site_name and site_code, which are not shown in the table.
        String[] projection = {"site_name", "site_code", "radio_site_name_id",
                "radio_date", "radio_tag_prefix", "radio_tag_middle",
                "radio_tag_suffix",
                "radio_manufacturer",
                "radio_type","radio_band","radio_sub_band",
                "radio_version","radio_serial",
                "radio_created_at"};
        switch (id){
            case EQUIPMENT_ITEMS_LOADER:
                cl = new CursorLoader(this, listURI, projection, null, null, null);
                break;
        }
        return cl;
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The old rows are cleared first so that a reload replaces the table instead of appending
        // to it.
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }
        // moveToFirst returns false for an empty cursor, so an empty result leaves the table blank
        // and leaves siteName and siteCode unchanged.
        if (data != null && data.moveToFirst()){
            for(int i =0; i< data.getCount();i++) {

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

                // The cell order here sets the on-screen column order. It must stay in step with
                // the header text and the PDF headings in createPdf. Index 10, the created-at
                // value, is what onClick reads as the row key.
                Col001.setText(data.getString(data.getColumnIndex("radio_date")));
                Col002.setText(data.getString(data.getColumnIndex("radio_type")));
                Col003.setText(data.getString(data.getColumnIndex("radio_band")));
                Col004.setText(data.getString(data.getColumnIndex("radio_sub_band")));
                Col005.setText(data.getString(data.getColumnIndex("radio_version")));
                Col006.setText(data.getString(data.getColumnIndex("radio_tag_prefix")));
                Col007.setText(data.getString(data.getColumnIndex("radio_tag_middle")));
                Col008.setText(data.getString(data.getColumnIndex("radio_tag_suffix")));
                Col009.setText(data.getString(data.getColumnIndex("radio_manufacturer")));
                Col010.setText(data.getString(data.getColumnIndex("radio_serial")));
                Col011.setText(data.getString(data.getColumnIndex("radio_created_at")));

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

                // Row ids start at 1, so onClick maps an id back to its child index by subtracting
                // 1. For example, the third row gets id 3 and sits at index 2.
                newRow.setId(i + 1);
                newRow.setClickable(true);
                newRow.setOnClickListener(this);

                tableLayout.addView(newRow);

                // These are overwritten on every row, so after the loop they hold the last row's
                // site values, which MyFooter prints on each PDF page.
                siteName = data.getString(data.getColumnIndex("site_name"));
                siteCode = data.getString(data.getColumnIndex("site_code"));
                data.moveToNext();
                }
            }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs the query again each time the activity returns to the foreground, so records added
        // or changed in AddRadio or UpdateRadio show up when the user comes back.
        getLoaderManager().restartLoader(EQUIPMENT_ITEMS_LOADER, null, this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The rows are dropped when the activity pauses, and the restart in onResume fills the
        // table again.
        tableLayout.removeAllViewsInLayout();
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_pdf:
                // Export runs only when the table has at least one row. Failures are only printed,
                // and the menu item still counts as handled.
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
                Intent intent = new Intent(this, AddRadio.class);
                intent.putExtras(bundle4);
                startActivityForResult(intent, 0);
                return true;
            case R.id.action_delete: {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm_title)
                        .setMessage(R.string.confirm_message_equ)
                        .setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int button) {
                                // A single delete on siteEquURI, confirmed by the dialog, covers
                                // every radio for the site.
                                getContentResolver().delete(siteEquURI, null, null);
                                getLoaderManager().restartLoader(EQUIPMENT_ITEMS_LOADER, null, RadioActivity.this);
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, null)
                        .show();
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onClick(View view) {

        // The id is the 1-based row number set in onLoadFinished.
        int clicked_id = view.getId();
        try {
            TableRow getRow = (TableRow) tableLayout.getChildAt(clicked_id - 1);
            // Child 10 is the eleventh cell, radio_created_at, which serves as the key for finding
            // the record.
            TextView LastTxtView = (TextView) getRow.getChildAt(10);
            lastTxtValue = LastTxtView.getText().toString();

            Log.d(TAG, "onClick:  "+lastTxtValue);
        } catch (Exception e) {
            // If the lookup fails, lastTxtValue keeps its previous value, and the dialog below
            // still opens with it.
            Log.e(TAG, "not created yet", e);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title_select)
                .setMessage(R.string.confirm_message_select)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Update and delete both look up the record by the created-at text that
                        // was just captured.
                        updateData(listURI, lastTxtValue);
                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        new AlertDialog.Builder(RadioActivity.this)
                                .setTitle(R.string.confirm_title)
                                .setMessage(R.string.conf_msg_delete_single)
                                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int button) {
                                        // After deleting, the activity finishes and restarts with
                                        // the same intent, with animations turned off, so the
                                        // table reloads without a visible transition.
                                        deleteData(listURI, lastTxtValue);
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
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
    /**
     * Queries every column under uri and walks all rows. Each row whose radio_created_at equals
     * createdAt is deleted through its own radio_id URI, so every row sharing that created-at value
     * is removed.
     */
    private void deleteData(Uri uri, String createdAt){
        String rowCreatedAt;
        cursor = this.getContentResolver().query(uri, null, null, null,null);
        if (cursor != null) {
            // The loop condition checks isAfterLast, so an empty cursor makes no deletes.
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {

                rowCreatedAt = cursor.getString(cursor.getColumnIndex("radio_created_at"));
                if(rowCreatedAt.equals(createdAt)) {

                    String radioId;
                    radioId = cursor.getString(cursor.getColumnIndex("radio_id"));
                    Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/" + radioId);
                    this.getContentResolver().delete(uri1, null, null);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
    }
    /**
     * Uses the same created-at match as deleteData, but for each matching row it opens UpdateRadio
     * with the row's radio_id under key3 and the list ID under key4. Several matches would start
     * one UpdateRadio per match.
     */
    private void updateData(Uri uri, String createdAt){
        String rowCreatedAt;
        cursor = this.getContentResolver().query(uri, null, null, null,null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                rowCreatedAt = cursor.getString(cursor.getColumnIndex("radio_created_at"));
                if(rowCreatedAt.equals(createdAt)) {
                    String radioId;
                    radioId = cursor.getString(cursor.getColumnIndex("radio_id"));
                    Log.d(TAG, "radioId:  " + radioId);
                    Uri uri1 = Uri.parse(NetworkContentProvider.CONTENT_RADIO + "/" + radioId);
                    Log.d(TAG, "uri1:  " + uri1);

                    // A bundle of its own, so the key7 bundle from onCreate stays for the insert
                    // action.
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("com.dradevik.android.networkdb.key3", radioId);
                    bundle4.putString("com.dradevik.android.networkdb.key4", listID);
                    Intent intent = new Intent(this, UpdateRadio.class);
                    intent.putExtras(bundle4);
                    startActivity(intent);

                }
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    /**
     * Writes the rows currently in tableLayout2 to a new landscape A4 PDF in an Equipment folder
     * under the public Documents directory. Page decoration comes from a page event that reads
     * siteName, siteCode and printDate when each page ends.
     */
    private void createPdf() throws FileNotFoundException, DocumentException {
        calendar = Calendar.getInstance();
        simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // printDate must be set before document.open, because MyFooter reads it while pages are
        // written.
        printDate = simpledateformat.format(calendar.getTime());

        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Equipment");
        if (!pdfFolder.exists()) {
            // mkdir creates only the last folder level, so it depends on the Documents directory
            // already existing.
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }
        // Create time stamp
        Date date = new Date() ;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        // The file name is the current time to the second in yyyyMMdd_HHmmss form, with a .pdf
        // extension.
        File myFile = new File(pdfFolder, timeStamp + ".pdf");

        OutputStream output = new FileOutputStream(myFile);

        //Step 1
        Document document = new Document(PageSize.A4.rotate());

        //Step 2
        PdfWriter writer = PdfWriter.getInstance(document, output);
        class MyFooter extends PdfPageEventHelper {
            Font ffont = new Font(Font.FontFamily.UNDEFINED, 14, Font.ITALIC);
            @Override
            public void onEndPage(PdfWriter writer, Document document) {
                PdfContentByte cb = writer.getDirectContent();
                Phrase header = new Phrase("Site Name : "+siteName, ffont);
                Phrase header2 = new Phrase("Site Code : "+siteCode, ffont);
                Phrase footer = new Phrase(printDate);
                // The x value (right − left) / 2 + leftMargin centres the site name over the text
                // area. The footer below uses the same x.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                        header,

                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.top() + 10, 0);
                // The site code is centred 50 points in from the left margin, on the same line as
                // the site name.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                        header2,
                        document.leftMargin()+ 50,
                        document.top() + 10, 0);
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
        // The page event has to be registered before document.open so that it fires for every
        // page, including the first.
        writer.setPageEvent(new MyFooter());

        //Step 3
        document.open();

        // Eleven columns, matching the eleven cells in each on-screen row.
        PdfPTable table = new PdfPTable(11);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase("Date"));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c1);
        PdfPCell c11 = new PdfPCell(new Phrase("Type"));
        c11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c11);
        PdfPCell c12 = new PdfPCell(new Phrase("Band"));
        c12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c12);
        PdfPCell c13 = new PdfPCell(new Phrase("Sub-Band"));
        c13.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c13);
        PdfPCell c14 = new PdfPCell(new Phrase("Version"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);
        PdfPCell c15 = new PdfPCell(new Phrase("Tag_Prefix"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);
        PdfPCell c16 = new PdfPCell(new Phrase("Tag_Middle"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);
        PdfPCell c17 = new PdfPCell(new Phrase("Tag_Suffix"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);
        PdfPCell c18 = new PdfPCell(new Phrase("Manufacturer"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);
        PdfPCell c19 = new PdfPCell(new Phrase("Serial No"));
        c19.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c19);
        PdfPCell c110 = new PdfPCell(new Phrase("Time Stamp"));
        c110.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c110);

        // Marks the first row as a header row, so iText repeats it at the top of every page the
        // table spans.
        table.setHeaderRows(1);

        // copy the displayed rows into the pdf table
        for(int i=0; i < tableLayout2.getChildCount(); i++) {
            TableRow mRow = (TableRow) tableLayout2.getChildAt(i);
            for (int j = 0; j < 11; j++){
                TextView mTextView = (TextView) mRow.getChildAt(j);
                table.addCell(mTextView.getText().toString());
            }

        }
        document.add(table);

        //Step 5: Close the document
        document.close();

    }
}
