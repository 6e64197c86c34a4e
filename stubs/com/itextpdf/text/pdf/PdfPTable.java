/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.PdfPTable: the app calls new PdfPTable(int),
 * setWidthPercentage(float), addCell(PdfPCell), addCell(String), setHeaderRows(int) and passes the
 * table to Document.add(Element). The work is handed to OpenPDF: this class extends
 * com.lowagie.text.pdf.PdfPTable, which supplies those methods, and is a stub Element so that the
 * stub Document.add accepts it.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Element;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable implements Element {

    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
