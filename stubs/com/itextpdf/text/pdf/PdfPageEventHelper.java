/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.PdfPageEventHelper: the app subclasses it and
 * overrides only onEndPage(PdfWriter, Document). The work is handed to OpenPDF: the stub
 * PdfWriter.setPageEvent registers an OpenPDF page event that calls this onEndPage, with the stub
 * writer and document, each time OpenPDF ends a page.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper {

    /** Called as each page is finished, before the next one starts; does nothing by default. */
    public void onEndPage(PdfWriter writer, Document document) {
    }
}
