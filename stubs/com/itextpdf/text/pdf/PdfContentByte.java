/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.PdfContentByte: the app only takes it from
 * PdfWriter.getDirectContent() and passes it to ColumnText.showTextAligned. The work is handed to
 * OpenPDF: this class holds the com.lowagie.text.pdf.PdfContentByte that OpenPDF's writer
 * returned, and ColumnText draws on that.
 */
package com.itextpdf.text.pdf;

public final class PdfContentByte {

    final com.lowagie.text.pdf.PdfContentByte openPdf;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte openPdf) {
        this.openPdf = openPdf;
    }
}
