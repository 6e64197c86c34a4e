/*
 * Small replacement of iText 5's com.itextpdf.text.Element: the app reads only the constant
 * Element.ALIGN_CENTER and passes a PdfPTable to Document.add(Element). The work is handed to
 * OpenPDF: this interface extends com.lowagie.text.Element, whose ALIGN_CENTER has the same value.
 */
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
