/*
 * Writes every row of a provider query to a landscape A4 PDF on external storage, the way the Pdf
 * screens write theirs: a folder named after the document, a time-stamped file, one table with a
 * centred header row (here the query's column names) and one line per cursor row.
 */
package com.dradevik.android.networkdb;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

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

public class PdfClass {
    static String TAG = "PdfClass";

    public static void createPdf2(Context context, String documentName, Uri uri) throws FileNotFoundException, DocumentException {
        File pdfFolder = new File(Environment.getExternalStorageDirectory(), documentName);
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i(TAG, "Pdf Directory created");
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File myFile = new File(pdfFolder, timeStamp + ".pdf");
        OutputStream output = new FileOutputStream(myFile);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, "site_name ASC");

        //Step 1
        Document document = new Document(PageSize.A4.rotate());

        //Step 2
        PdfWriter.getInstance(document, output);

        //Step 3
        document.open();

        //Step 4: one column per column of the query, headed by its name
        PdfPTable table = new PdfPTable(cursor.getColumnCount());
        table.setWidthPercentage(100);
        for (String name : cursor.getColumnNames()) {
            PdfPCell c1 = new PdfPCell(new Phrase(name));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(c1);
        }
        table.setHeaderRows(1);

        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                table.addCell(cursor.isNull(i) ? "" : cursor.getString(i));
            }
        }
        cursor.close();

        document.add(table);

        //Step 5: Close the document
        document.close();
    }
}
