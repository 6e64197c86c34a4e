/*
 * Lists every tower record joined with its site in an on-screen table, and exports that table to a
 * landscape A4 PDF on external storage. onCreate binds the views and starts a CursorLoader on the
 * allTowersAndSites URI, sorted by site name. onLoadFinished builds one TableRow of nine TextViews
 * per cursor row in table4, after clearing the old ones. The activity requeries in onResume, so
 * the screen always holds exactly one load. The PDF menu item copies the text of those TableRows,
 * in screen order, into a nine-column iText table under fixed headings.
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

public class PdfTower extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private TableLayout layoutHeader;
    /**
     * Both fields are bound to the same table4 view: the loader adds rows through tableLayout and
     * createPdf reads them back through tableLayout2.
     */
    private TableLayout tableLayout,tableLayout2;
    private TableRow newRow, rowHeader;
    private Toolbar mToolbar;
    Uri allSitesTowers;
    String TAG="PdfTower";
    /**
     * Loader id; onCreateLoader returns a loader only for this value and null for any other id.
     */
    private static final int TOWER_PDF_LOADER = 13;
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
        // No projection or selection is passed later, so this path alone must make
        // NetworkContentProvider return the joined tower and site columns.
        allSitesTowers=Uri.parse(NetworkContentProvider.CONTENT_TOWER+"/allTowersAndSites");

        // Rows are added only when onLoadFinished runs, after onCreate has returned.
        getLoaderManager().initLoader(TOWER_PDF_LOADER, null, this);
		
	}
	
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cLoader = null;
        switch (id) {

            case TOWER_PDF_LOADER:

                // Null projection, selection and arguments fetch all columns of all rows;
                // site_name ASC fixes the order used on screen and in the PDF.
                cLoader = new CursorLoader(getBaseContext(), allSitesTowers,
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
        // An empty cursor fails moveToFirst, leaving the table empty, so the PDF menu item then
        // does nothing.
        if (data != null && data.moveToFirst()) {
            // Makes getCount passes and calls moveToNext at the end of each; 4 rows give TableRows
            // with ids 1 to 4.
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

                // The first column has 5 px of left padding and the rest 10 px, separating each
                // column from its neighbour.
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

                // Minimum pixel widths are 200 for site, number, type and height, and 400 for the
                // rest.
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

                // A column name the query lacks gives index -1 and getString then fails, so the
                // provider must return all nine names. This order must match the PDF headings.
                Col001.setText(data.getString(data.getColumnIndex("site_name")));
                Col002.setText(data.getString(data.getColumnIndex("tower_date")));
                Col003.setText(data.getString(data.getColumnIndex("tower_no")));
                Col004.setText(data.getString(data.getColumnIndex("tower_type")));
                Col005.setText(data.getString(data.getColumnIndex("tower_height")));
                Col006.setText(data.getString(data.getColumnIndex("tower_lamp")));
                Col007.setText(data.getString(data.getColumnIndex("tower_origin")));
                Col008.setText(data.getString(data.getColumnIndex("tower_note")));
                Col009.setText(data.getString(data.getColumnIndex("tower_time_stamp")));

                // Exactly nine views per row, one for each PdfPTable column; createPdf turns every
                // child into one cell.
                newRow.addView(Col001);
                newRow.addView(Col002);
                newRow.addView(Col003);
                newRow.addView(Col004);
                newRow.addView(Col005);
                newRow.addView(Col006);
                newRow.addView(Col007);
                newRow.addView(Col008);
                newRow.addView(Col009);

                // Row ids are 1-based, taken as ii + 1.
                newRow.setId(ii + 1);
                newRow.setClickable(true);

                tableLayout.addView(newRow);

                // The loop counter, not the result of moveToNext, stops the walk.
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
		// Reloads whenever the activity comes back. Paired with the clearing in onLoadFinished, the
		// table is rebuilt rather than gaining duplicate rows.
		getLoaderManager().restartLoader(TOWER_PDF_LOADER, null, this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Only the data rows of table4 go; the header table table3 is untouched.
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

	    // Stays true for the PDF item even when nothing is exported; other items are handled by
	    // the superclass.
	    boolean retVal=true;
	    switch(item.getItemId()) {
	    
	        case R.id.menu_pdf:
	        	
	        	// Exports only if the on-screen table has rows. File or document errors are only
	        	// printed as a stack trace, and nothing is shown to the user.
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
		
		// The folder is placed at the root of external storage and created one level deep with
		// mkdir.
		File pdfFolder = new File(Environment.getExternalStorageDirectory() , "AllTowers");
		if (!pdfFolder.exists())
		{
			pdfFolder.mkdir();
			Log.i(TAG, "Pdf Directory created");
		}
		//Create time stamp
		Date date = new Date();
		// The file name is the local time as yyyyMMdd_HHmmss, so two exports within the same
		// second reuse one name and the later one overwrites the earlier.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
		
		File myFile = new File(pdfFolder, timeStamp + ".pdf");
		
		// FileNotFoundException here, for a missing or unwritable folder, is caught by
		// onOptionsItemSelected.
		OutputStream output = new FileOutputStream(myFile);
		
		//Step 1
		Document document = new Document(PageSize.A4.rotate());
		
		//Step 2
		PdfWriter.getInstance(document, output);
		
		//Step 3
		document.open();
		
		//Step 4
        PdfPTable table = new PdfPTable(9);
        // Nine columns make iText wrap after every ninth addCell, so the header and each screen
        // row each fill one full-width PDF row.
        table.setWidthPercentage(100);
        // The label order must follow the order of the texts set in onLoadFinished.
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
        PdfPCell c14 = new PdfPCell(new Phrase("Height"));
        c14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c14);
        PdfPCell c15 = new PdfPCell(new Phrase("Lamp"));
        c15.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c15);
        PdfPCell c16 = new PdfPCell(new Phrase("Origin"));
        c16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c16);
        PdfPCell c17 = new PdfPCell(new Phrase("Note"));
        c17.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c17);
        PdfPCell c18 = new PdfPCell(new Phrase("Time Stamp"));
        c18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(c18);
        // The first row becomes the header, which iText repeats on each page the table continues
        // onto.
        table.setHeaderRows(1);

		// Copies the rows as currently displayed, already in site_name order, rather than querying
		// again.
		for (int j =0; j < tableLayout2.getChildCount();j++)
		{
			TableRow mRow = (TableRow) tableLayout2.getChildAt(j);

	   		for (int i =0; i < mRow.getChildCount();i++)
	   		{	
	   			// Every child is a TextView, since onLoadFinished adds nothing else to a row.
	   			TextView mTextView = (TextView) mRow.getChildAt(i);
	   			//Adding content
	 			table.addCell(mTextView.getText().toString());
	   		}

	   	}
		
		// Nothing reaches the page until the table is added here; close then completes the
		// document.
		document.add(table);

		//Step 5: Close the document
		document.close();

   }

}
