/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.PdfPCell: the app calls new PdfPCell(Phrase)
 * and setHorizontalAlignment(int). The work is handed to OpenPDF: this class extends
 * com.lowagie.text.pdf.PdfPCell, which supplies setHorizontalAlignment.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {

    public PdfPCell(Phrase phrase) {
        super(phrase);
    }
}
