/*
 * Small replacement of iText 5's com.itextpdf.text.PageSize: the app uses only PageSize.A4, calls
 * rotate() on it for a landscape page and passes the result to new Document(...). The work is
 * handed to OpenPDF: A4 is OpenPDF's com.lowagie.text.PageSize.A4 (595 x 842 points), whose
 * rotate() returns an OpenPDF Rectangle that the stub Document accepts.
 */
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public final class PageSize {

    /** ISO A4 portrait, 595 x 842 points. */
    public static final Rectangle A4 = com.lowagie.text.PageSize.A4;

    private PageSize() {
    }
}
