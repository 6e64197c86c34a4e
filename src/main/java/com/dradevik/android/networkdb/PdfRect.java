/*
 * Lists every rectifier record joined with its site in an on-screen table, and exports that table
 * to a landscape A4 PDF on external storage. onCreate binds the views and starts a CursorLoader on
 * the allRectAndSites URI, sorted by site name. onLoadFinished turns each cursor row into a
 * TableRow of nine TextViews in table4, after emptying the table. onResume reruns the query,
 * so the rows always match the latest load. The PDF menu item walks those same TableRows rather
 * than the database, and copies their text cell by cell under a fixed nine-column header.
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

public class PdfRect extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private TableLayout layoutHeader;
    /**
     * Both fields are bound to the same table4 view in onCreate: rows are added through
     * tableLayout and read back through tableLayout2 when exporting.
     */
    private TableLayout tableLayout,tableLayout2;
    private TableRow newRow, rowHeader;
    private Toolbar mToolbar;
    Uri allSitesRect;
    String TAG="PdfRect";
    /**
     * Loader id; onCreateLoader builds a loader only for this value and returns null for any other
     * id.
     */
    private static final int RECT_PDF_LOADER = 12;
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
        tableLayout2= findViewById(R.id.table4);
        // The loader passes no projection or selection, so this path alone must make
        // NetworkContentProvider return the joined rectifier and site columns.
        allSitesRect=Uri.parse(NetworkContentProvider.CONTENT_RECT+"/allRectAndSites");

        // Results arrive later in onLoadFinished, so the table is still empty when onCreate
        // returns.
        getLoaderManager().initLoader(RECT_PDF_LOADER, null, this);
		
	}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cLoader = null;
        switch (id) {

            case RECT_PDF_LOADER:

                // Null projection, selection and arguments ask for every column of every row; the
                // sort clause fixes the row order of both the screen table and the PDF.
                cLoader = new CursorLoader(getBaseContext(), allSitesRect,
                        null, null, null,"site_name ASC");
                break;
        }
        return cLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clears the old rows first, so a second delivery (a turned screen gets its kept cursor,
        // then onResume's reload) replaces the table instead of appending to it.
        tableLayout.removeAllViews();
        // moveToFirst is false for an empty cursor, so an empty result adds no rows and the PDF
        // menu item then does nothing.
        if (data != null && data.moveToFirst()) {
            // Runs exactly getCount passes and advances with moveToNext at the end of each one; a
            // cursor of 3 rows yields TableRows with ids 1, 2 and 3.
            for (int ii = 0; ii < data.getCount(); ii++) {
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

                // The first column has 5 px of left padding and the rest have 10 px, which spaces
                // each column from the one before it.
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

                // Minimum widths in pixels are 200 for site, number, type and model and 400 for
                // the other columns.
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

                // getColumnIndex gives -1 when a name is missing from the query, and getString
                // then fails, so the provider must return all nine names. Their order here is the
                // order the PDF header labels assume.
                Col001.setText(data.getString(data.getColumnIndex("site_name")));
                Col002.setText(data.getString(data.getColumnIndex("rect_date")));
                Col003.setText(data.getString(data.getColumnIndex("rect_no")));
                Col004.setText(data.getString(data.getColumnIndex("rect_type")));
                Col005.setText(data.getString(data.getColumnIndex("rect_model")));
                Col006.setText(data.getString(data.getColumnIndex("rect_sno")));
                Col007.setText(data.getString(data.getColumnIndex("rect_modules")));
                Col008.setText(data.getString(data.getColumnIndex("rect_note")));
                Col009.setText(data.getString(data.getColumnIndex("rect_time_stamp")));

                // Each row gets exactly these nine views, matching the nine columns of the
                // PdfPTable; createPdf copies every child of a row into one cell.
                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);

                // Ids are 1-based: the row at cursor position ii gets id ii + 1.
                newRow.setId(ii + 1);
                newRow.setClickable(true);

                tableLayout.addView(newRow);

                // The loop count, not the return value of moveToNext, ends the walk.
                data.moveToNext();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
	
	@Override
	public void onResume(){
		super.onResume();
		// Requeries each time the activity returns to the front. Together with the clearing in
		// onLoadFinished, this rebuilds the table instead of appending a second copy of every row.
		getLoaderManager().restartLoader(RECT_PDF_LOADER, null, this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Only the data rows in table4 are removed; the header table table3 is left as it is.
		tableLayout.removeAllViewsInLayout(); //prevent the table from filling up when the app is exiting
	}	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {     
    	//MenuInflater is used to take an XML menu resource and convert it to a menu object                             
    	getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  

	    // Defaults to true, so the PDF item counts as handled even when no file is written; any
	    // other item goes to the superclass.
	    boolean retVal=true;
	    switch(item.getItemId()) {
	    
	        case R.id.menu_pdf:
	        	
	        	// Exports only when the on-screen table has at least one row. A file that cannot
	        	// be opened or a document error is only printed as a stack trace, and the user
	        	// gets no message.
	        	if (tableLayout2.getChildCount() > 0){
					try {
						createPdf();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (DocumentException e) {
						e.printStackTrace();
					}
	        	}
				
			break;
						
	    default:
	    retVal=super.onOptionsItemSelected(item);
	    break;
	 
	    }
	    return retVal;
	    }

	private void createPdf() throws FileNotFoundException, DocumentException {
		
		// The folder sits at the root of external storage; mkdir creates just this one level.
		File pdfFolder = new File(Environment.getExternalStorageDirectory() , "AllRectifiers");
		if (!pdfFolder.exists())
		{
			pdfFolder.mkdir();
			Log.i(TAG, "Pdf Directory created");
		}
		//Create time stamp
		Date date = new Date();
		// The name is the current local time as yyyyMMdd_HHmmss, giving one name per second. A
		// second export within the same second opens the same file again and overwrites it.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
		
		File myFile = new File(pdfFolder, timeStamp + ".pdf");
		
		// Throws FileNotFoundException if the folder is missing or cannot be written to;
		// onOptionsItemSelected catches it.
		OutputStream output = new FileOutputStream(myFile);
		
		//Step 1
		Document document = new Document(PageSize.A4.rotate());
		
		//Step 2
		PdfWriter.getInstance(document, output);
		
		//Step 3
		document.open();
		
		//Step 4
        PdfPTable table = new PdfPTable(9);
        // With nine columns, iText starts a new row after every ninth addCell, so the header and
        // each TableRow's nine texts each form one PDF row spanning the full page width.
        table.setWidthPercentage(100);
        // Keep these labels in the same order as the texts set in onLoadFinished, or values land
        // under the wrong heading.
        PdfPCell c1 = new PdfPCell(new Phrase("Site Name"));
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
        // Marks the first row as the header; iText repeats it at the top of every page the table
        // runs onto.
        table.setHeaderRows(1);

		// The PDF reflects the table as currently shown, in site_name order, not a fresh database
		// query.
		for (int j =0; j < tableLayout2.getChildCount();j++)
		{
			TableRow mRow = (TableRow) tableLayout2.getChildAt(j);

	   		for (int i =0; i < mRow.getChildCount();i++)
	   		{	
	   			// The cast holds because onLoadFinished adds only TextViews to each row.
	   			TextView mTextView = (TextView) mRow.getChildAt(i);
	   			//Adding content
	 			table.addCell(mTextView.getText().toString());
	   		}

	   	}
		
		// The table is written only when added here, and close then finishes the document.
		document.add(table);

		//Step 5: Close the document
		document.close();

   }

}
