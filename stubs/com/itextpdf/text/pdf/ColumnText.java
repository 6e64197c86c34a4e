/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.ColumnText: the app calls only the static
 * showTextAligned(PdfContentByte, int, Phrase, float, float, float) from its page events. The work
 * is handed to OpenPDF's com.lowagie.text.pdf.ColumnText.showTextAligned on the wrapped OpenPDF
 * content byte.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public final class ColumnText {

    private ColumnText() {
    }

    /** Writes one line of text at (x, y), aligned on x as given, rotated by rotation degrees. */
    public static void showTextAligned(PdfContentByte canvas, int alignment, Phrase phrase,
                                       float x, float y, float rotation) {
        com.lowagie.text.pdf.ColumnText.showTextAligned(canvas.openPdf, alignment, phrase, x, y, rotation);
    }
}
