/*
 * Exports equipment records from a content provider into spreadsheet files in the device's public
 * Documents directory. onCreate builds eight query URIs and registers the activity as the click
 * listener for eight buttons. onClick picks a URI, a column projection, a file name and a label
 * for the pressed button, queries the rows sorted by site_name, and hands the cursor to
 * WriteExcelXLS. WriteExcelXLS copies each row into an .xls sheet on a background thread and
 * reports failure through a Handler that shows a toast. countWords is a standalone static helper
 * that counts runs of letters in a string.
 */
package com.dradevik.android.networkdb;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * One onClick serves all eight export buttons; the button's view id selects which query and sheet
 * layout are used.
 */
public class ReadWriteExcelActivity extends AppCompatActivity implements View.OnClickListener {

    private Button buttonXlsImpedance;
    private Button buttonXlsFire;
    private Button buttonXlsBat;
    private Button buttonXlsTags;
    private Button buttonXlsTower;
    private Button buttonXlsAc;
    private Button buttonXlsGen;
    private Button buttonXlsRect;
    String TAG="ReadWriteExcelActivity";
    DbBackend dbBackend;
    /**
     * Each of these is built in onCreate by appending a fixed path segment to a
     * NetworkContentProvider base constant; the provider decides which rows that path returns.
     */
    Uri allSitesTowers,allSitesACs,allSitesGensets,allSitesRect,allEqu,allSitesBat,allSitesFires,allSitesImpedance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_write_excel);

        // These URIs must be set before any button click, because onClick passes them straight to
        // the content resolver.
        allEqu=Uri.parse(NetworkContentProvider.CONTENT_RADIO+ "/allRadiosAndSites");
        allSitesRect=Uri.parse(NetworkContentProvider.CONTENT_RECT+ "/allRectAndSites");
        allSitesGensets=Uri.parse(NetworkContentProvider.CONTENT_GENSETS+ "/allGensetsAndSites");
        allSitesACs=Uri.parse(NetworkContentProvider.CONTENT_AC+ "/allACsAndSites");
        allSitesBat=Uri.parse(NetworkContentProvider.CONTENT_BAT+ "/allBatAndSites");
        allSitesTowers=Uri.parse(NetworkContentProvider.CONTENT_TOWER+ "/allTowersAndSites");
        allSitesFires=Uri.parse(NetworkContentProvider.CONTENT_FIRE+ "/allFiresAndSites");
        allSitesImpedance=Uri.parse(NetworkContentProvider.CONTENT_IMPEDANCE+ "/allImpedanceAndSites");
        // Each button is wired to this activity; a button left unregistered here would do nothing,
        // because onClick is its only handler.
        buttonXlsTags = findViewById(R.id.buttonXlsTags);
        buttonXlsTags.setOnClickListener(this);
        buttonXlsRect = findViewById(R.id.buttonXlsRect);
        buttonXlsRect.setOnClickListener(this);
        buttonXlsGen = findViewById(R.id.buttonXlsGen);
        buttonXlsGen.setOnClickListener(this);
        buttonXlsAc = findViewById(R.id.buttonXlsAc);
        buttonXlsAc.setOnClickListener(this);
        buttonXlsTower = findViewById(R.id.buttonXlsTower);
        buttonXlsTower.setOnClickListener(this);
        buttonXlsBat = findViewById(R.id.buttonXlsBat);
        buttonXlsBat.setOnClickListener(this);
        buttonXlsFire = findViewById(R.id.buttonXlsFire);
        buttonXlsFire.setOnClickListener(this);
        buttonXlsImpedance = findViewById(R.id.buttonXlsImpedance);
        buttonXlsImpedance.setOnClickListener(this);
    }




        /**
         * Takes ownership of the cursor, which is closed on the worker thread whether the export
         * succeeds or fails, so callers must not close or reuse it. The label must match one of
         * the switch cases below, and its column count must equal the cursor's column count. The
         * method returns as soon as the thread starts; the declared IOException is never thrown by
         * its own body, because file errors are caught inside the thread.
         */
        public void WriteExcelXLS(final String outputFile, final Cursor cursor,final String label) throws IOException {

            final CharSequence contentTitle = getString(R.string.app_name);
            // An indeterminate dialog shown on the calling thread; the worker dismisses it at the
            // end of run on both the success and failure paths.
            final ProgressDialog progDailog = ProgressDialog.show(
                    this, contentTitle, "Processing...", true);//please wait
            // Created on the thread that calls this method (the UI thread when called from
            // onClick), so handleMessage and its Toast run there rather than on the worker. Only
            // what == 1 shows the failure toast; the 0 sent at the end of every run is ignored.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Toast.makeText(ReadWriteExcelActivity.this, R.string.xls_failed, Toast.LENGTH_LONG).show();
                    }
                }
            };
            // The cursor walk and file write run here so a large export does not block the UI
            // thread; all results reach the user only through the handler and the dialog.
            new Thread() {
                public void run() {

                    try {
                        File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        final java.util.Date currentTime= new java.util.Date();
                        // The prefix is 15 characters: eight date digits, an underscore, then six
                        // time digits. It is prepended to outputFile without a separator, so
                        // repeated exports of the same kind produce distinct files unless two
                        // finish within the same second.
                        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(currentTime);
                        HSSFWorkbook workbook = new HSSFWorkbook();
                        // The sheet is always named "Tags", whatever the label.
                        HSSFSheet worksheet = workbook.createSheet("Tags");

                        // Row 0 is never created, so data starts on the spreadsheet's second row
                        // and no header row is written.
                        int i = 1;
                        // For an empty cursor moveToFirst is false, so no rows are created, but an
                        // empty workbook is still written to a file. A null cursor throws here
                        // inside the try and ends in the failure toast.
                        if (cursor.moveToFirst()) {
                            do {
                                HSSFRow row = worksheet.createRow(i++);
                                // The label decides how many leading columns are copied, always as
                                // strings, into cells with the same index. A label that matches no
                                // case leaves each created row empty. An index past the cursor's
                                // column count throws, which aborts the export and shows the
                                // failure toast.
                                switch(label){
                                    // Rect, AC and Tower exports all project 10 columns in
                                    // onClick, so columns 0 to 9 are copied.
                                    case "rect":
                                    case "ac":
                                    case "tower":
                                        HSSFCell c1 = row.createCell(0);
                                        c1.setCellValue(cursor.getString(0));
                                        // Logs the first two columns of every row at debug level,
                                        // so a large export writes one log line per record.
                                        Log.d(TAG, "cursor "+cursor.getString(0)+" "+cursor.getString(1));
                                        HSSFCell c2 = row.createCell(1);
                                        c2.setCellValue(cursor.getString(1));
                                        HSSFCell c3 = row.createCell(2);
                                        c3.setCellValue(cursor.getString(2));
                                        HSSFCell c4 = row.createCell(3);
                                        c4.setCellValue(cursor.getString(3));
                                        HSSFCell c5 = row.createCell(4);
                                        c5.setCellValue(cursor.getString(4));
                                        HSSFCell c6 = row.createCell(5);
                                        c6.setCellValue(cursor.getString(5));
                                        HSSFCell c7 = row.createCell(6);
                                        c7.setCellValue(cursor.getString(6));
                                        HSSFCell c8 = row.createCell(7);
                                        c8.setCellValue(cursor.getString(7));
                                        HSSFCell c9 = row.createCell(8);
                                        c9.setCellValue(cursor.getString(8));
                                        HSSFCell c10 = row.createCell(9);
                                        c10.setCellValue(cursor.getString(9));
                                        break;
                                    // The genset projection has 11 columns, so this case copies
                                    // indices 0 through 10.
                                    case "gen":
                                        HSSFCell c11 = row.createCell(0);
                                        c11.setCellValue(cursor.getString(0));
                                        Log.d(TAG, "cursor "+cursor.getString(0)+" "+cursor.getString(1));
                                        HSSFCell c12 = row.createCell(1);
                                        c12.setCellValue(cursor.getString(1));
                                        HSSFCell c13 = row.createCell(2);
                                        c13.setCellValue(cursor.getString(2));
                                        HSSFCell c14 = row.createCell(3);
                                        c14.setCellValue(cursor.getString(3));
                                        HSSFCell c15 = row.createCell(4);
                                        c15.setCellValue(cursor.getString(4));
                                        HSSFCell c16 = row.createCell(5);
                                        c16.setCellValue(cursor.getString(5));
                                        HSSFCell c17 = row.createCell(6);
                                        c17.setCellValue(cursor.getString(6));
                                        HSSFCell c18 = row.createCell(7);
                                        c18.setCellValue(cursor.getString(7));
                                        HSSFCell c19 = row.createCell(8);
                                        c19.setCellValue(cursor.getString(8));
                                        HSSFCell c20 = row.createCell(9);
                                        c20.setCellValue(cursor.getString(9));
                                        HSSFCell c21 = row.createCell(10);
                                        c21.setCellValue(cursor.getString(10));
                                        break;
                                    // The impedance projection has 8 columns, so this case stops
                                    // at index 7.
                                    case "impedance":
                                        HSSFCell c22 = row.createCell(0);
                                        c22.setCellValue(cursor.getString(0));
                                        Log.d(TAG, "cursor "+cursor.getString(0)+" "+cursor.getString(1));
                                        HSSFCell c23 = row.createCell(1);
                                        c23.setCellValue(cursor.getString(1));
                                        HSSFCell c24 = row.createCell(2);
                                        c24.setCellValue(cursor.getString(2));
                                        HSSFCell c25 = row.createCell(3);
                                        c25.setCellValue(cursor.getString(3));
                                        HSSFCell c26 = row.createCell(4);
                                        c26.setCellValue(cursor.getString(4));
                                        HSSFCell c27 = row.createCell(5);
                                        c27.setCellValue(cursor.getString(5));
                                        HSSFCell c28 = row.createCell(6);
                                        c28.setCellValue(cursor.getString(6));
                                        HSSFCell c29 = row.createCell(7);
                                        c29.setCellValue(cursor.getString(7));
                                        break;
                                    // Battery and fire projections both have 9 columns, so they
                                    // share this case, which copies indices 0 through 8.
                                    case "bat":
                                    case "fire":
                                        HSSFCell c30 = row.createCell(0);
                                        c30.setCellValue(cursor.getString(0));
                                        Log.d(TAG, "cursor "+cursor.getString(0)+" "+cursor.getString(1));
                                        HSSFCell c31 = row.createCell(1);
                                        c31.setCellValue(cursor.getString(1));
                                        HSSFCell c32 = row.createCell(2);
                                        c32.setCellValue(cursor.getString(2));
                                        HSSFCell c33 = row.createCell(3);
                                        c33.setCellValue(cursor.getString(3));
                                        HSSFCell c34 = row.createCell(4);
                                        c34.setCellValue(cursor.getString(4));
                                        HSSFCell c35 = row.createCell(5);
                                        c35.setCellValue(cursor.getString(5));
                                        HSSFCell c36 = row.createCell(6);
                                        c36.setCellValue(cursor.getString(6));
                                        HSSFCell c37 = row.createCell(7);
                                        c37.setCellValue(cursor.getString(7));
                                        HSSFCell c38 = row.createCell(8);
                                        c38.setCellValue(cursor.getString(8));
                                        break;
                                    // Used by the Tags button, whose projection has 14 columns,
                                    // copied here as indices 0 through 13.
                                    case "equ":
                                        HSSFCell c39 = row.createCell(0);
                                        c39.setCellValue(cursor.getString(0));
                                        Log.d(TAG, "cursor "+cursor.getString(0)+" "+cursor.getString(1));
                                        HSSFCell c40 = row.createCell(1);
                                        c40.setCellValue(cursor.getString(1));
                                        HSSFCell c41 = row.createCell(2);
                                        c41.setCellValue(cursor.getString(2));
                                        HSSFCell c42 = row.createCell(3);
                                        c42.setCellValue(cursor.getString(3));
                                        HSSFCell c43 = row.createCell(4);
                                        c43.setCellValue(cursor.getString(4));
                                        HSSFCell c44 = row.createCell(5);
                                        c44.setCellValue(cursor.getString(5));
                                        HSSFCell c45 = row.createCell(6);
                                        c45.setCellValue(cursor.getString(6));
                                        HSSFCell c46 = row.createCell(7);
                                        c46.setCellValue(cursor.getString(7));
                                        HSSFCell c47 = row.createCell(8);
                                        c47.setCellValue(cursor.getString(8));
                                        HSSFCell c48 = row.createCell(9);
                                        c48.setCellValue(cursor.getString(9));
                                        HSSFCell c49 = row.createCell(10);
                                        c49.setCellValue(cursor.getString(10));
                                        HSSFCell c50 = row.createCell(11);
                                        c50.setCellValue(cursor.getString(11));
                                        HSSFCell c51 = row.createCell(12);
                                        c51.setCellValue(cursor.getString(12));
                                        HSSFCell c52 = row.createCell(13);
                                        c52.setCellValue(cursor.getString(13));
                                        break;
                                }
                            } while (cursor.moveToNext());
                        }
                        // The cursor is no longer needed once every row is in the workbook, so it
                        // is released before the slower file write.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }

                        // Export the excel sheet to the storage of the device
                        FileOutputStream fileOut = null;
                        // For example, outputFile "Rect.xls" becomes the 15-character timestamp
                        // followed directly by Rect.xls, created in the Documents directory
                        // resolved at the start of run.
                        fileOut = new FileOutputStream(new File(documentsDir, timeStamp + outputFile));
                        // HSSF writes the legacy binary .xls format, which is why the file names
                        // passed in end in .xls.
                        workbook.write(fileOut);
                        if (fileOut != null) {
                            fileOut.close();
                        }
                    } catch (Exception e)
                    {
                        // The isClosed check matters because the exception may come after the
                        // cursor was already closed above, for example from the file write.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                        // Message 1 is the only one the handler acts on; it shows the xls_failed
                        // string as a long toast.
                        handler.sendEmptyMessage(1);
                    }
                    // Placed after the try/catch, so any exception inside it stops the export at
                    // that step but the dialog is still dismissed. The handler shows a failure
                    // toast for message 1, sent by the catch, and ignores this one.
                    handler.sendEmptyMessage(0);
                    progDailog.dismiss();
                }
            }.start();
        }
    /**
     * Counts maximal runs of letters as judged by Character.isLetter; any other character,
     * including digits and apostrophes, ends a word, so "don't" counts as 2. For "hi you": h and i
     * set word, the space counts 1 and clears word, y and o set word, and u at the last index
     * counts 2. An empty string returns 0, and a null argument throws on s.length().
     */
    public static int countWords(String s){

        int wordCount = 0;

        boolean word = false;
        // The last index is tracked because a word that runs to the end of the string has no
        // following non-letter to close it.
        int endOfLine = s.length() - 1;

        for (int i = 0; i < s.length(); i++) {
            // if the char is a letter, word = true.
            if (Character.isLetter(s.charAt(i)) && i != endOfLine) {
                // The i != endOfLine guard sends a letter at the last index to the third branch,
                // where it is counted instead of only marking a word.
                word = true;
                // if char isn't a letter and there have been letters before,
                // counter goes up.
            } else if (!Character.isLetter(s.charAt(i)) && word) {
                wordCount++;
                word = false;
                // last word of String; if it doesn't end with a non letter, it
                // wouldn't count without this.
            } else if (Character.isLetter(s.charAt(i)) && i == endOfLine) {
                // A single-letter string such as "a" takes this branch at index 0 and returns 1.
                wordCount++;
            }
        }
        return wordCount;
    }
    /**
     * Each case builds a projection whose length and order must match the column count of the
     * label passed to WriteExcelXLS. The spreadsheet columns follow projection order, and sorting
     * by site_name groups each site's rows together. The cursor is handed over without being
     * closed here, because WriteExcelXLS closes it. The catch blocks exist only because
     * WriteExcelXLS declares IOException; real write failures surface as a toast from the worker
     * thread.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonXlsTags:
                try {
                    // These 14 names fill cells 0 to 13 in the "equ" case, in this order.
                    String projection[] = {"site_name","site_code","radio_date", "radio_tag_prefix", "radio_tag_middle", "radio_tag_suffix", "radio_manufacturer", "radio_type", "radio_serial","radio_created_at", "radio_band", "radio_sub_band", "radio_version", "radio_id"};
                    String sortOrder = "site_name";
                    // The query runs on the UI thread; only the sheet building and file write move
                    // to the worker.
                    Cursor cursor = getContentResolver().query(allEqu, projection, null, null, sortOrder);
                    String output="Tags.xls";
                    WriteExcelXLS(output,cursor, "equ");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsRect:
                try {
                    // These 10 names map to the "rect" case's cells 0 to 9.
                    String projection[] = {"site_name","site_code","rect_date","rect_no","rect_type", "rect_model", "rect_sno", "rect_modules", "rect_note","rect_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesRect, projection, null, null, sortOrder);
                    String output="Rect.xls";
                    WriteExcelXLS(output,cursor, "rect");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsGen:
                try {
                    // These 11 names map to the "gen" case, the only layout that copies exactly 11
                    // columns.
                    String projection[] = {"site_name","site_code","gensets_date","gensets_no","gensets_type", "gensets_kva", "gensets_alt_type", "gensets_alt_kva", "gensets_engine_type", "gensets_engine_sno", "gensets_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesGensets, projection, null, null, sortOrder);
                    String output="Gensets.xls";
                    WriteExcelXLS(output,cursor, "gen");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsTower:
                try {
                    // These 10 names share the 10-column case with rect and ac.
                    String projection[] = {"site_name","site_code","tower_date","tower_no","tower_type", "tower_height", "tower_lamp", "tower_origin", "tower_note", "tower_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesTowers, projection, null, null, sortOrder);
                    String output="Tower.xls";
                    WriteExcelXLS(output,cursor, "tower");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsBat:
                try {
                    // These 9 names map to the case shared with fire, which copies indices 0 to 8.
                    String projection[] = {"site_name","site_code","bat_install_date","bat_groups","bat_per_group", "bat_type", "bat_capacity", "bat_note", "bat_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesBat, projection, null, null, sortOrder);
                    String output="Bat.xls";
                    WriteExcelXLS(output,cursor, "bat");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsAc:
                try {
                    // These 10 names use the same 10-column case as rect and tower.
                    String projection[] = {"site_name","site_code","ac_date","ac_no","ac_phases", "ac_rating", "ac_ind_type", "ac_oud_type", "ac_note", "ac_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesACs, projection, null, null, sortOrder);
                    String output="AC.xls";
                    WriteExcelXLS(output,cursor, "ac");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsFire:
                try {
                    // These 9 names use the same case as bat, so both exports produce 9-column
                    // sheets.
                    String projection[] = {"site_name","site_code","fire_tested_date", "fire_type", "fire_model", "fire_no", "fire_sno", "fire_note", "fire_time_stamp"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesFires, projection, null, null, sortOrder);
                    String output="Fire.xls";
                    WriteExcelXLS(output,cursor, "fire");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
            case R.id.buttonXlsImpedance:
                try {
                    // These 8 names map to the "impedance" case, which copies cells 0 to 7.
                    String projection[] = {"site_name","site_code","e_impedance_date", "e_impedance_pit_no", "e_impedance_reading", "e_impedance_note","e_impedance_time_stamp", "e_impedance_id"};
                    String sortOrder = "site_name";
                    Cursor cursor = getContentResolver().query(allSitesImpedance, projection, null, null, sortOrder);
                    String output="Impedance.xls";
                    WriteExcelXLS(output,cursor, "impedance");
                }catch (IOException ioException)
                {
                    ioException.printStackTrace();
                }
                break;
        }
    }


}
