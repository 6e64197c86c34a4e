/*
 * Small replacement of iText 5's com.itextpdf.text.Font: the app calls only
 * new Font(Font.FontFamily.UNDEFINED, size, Font.ITALIC). The work is handed to OpenPDF: this class
 * extends com.lowagie.text.Font (which also supplies the ITALIC constant), and FontFamily maps to
 * OpenPDF's integer family codes (an undefined family is rendered as Helvetica).
 */
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {

    /** The font families the app names. */
    public enum FontFamily {
        UNDEFINED(com.lowagie.text.Font.UNDEFINED);

        private final int openPdfFamily;

        FontFamily(int openPdfFamily) {
            this.openPdfFamily = openPdfFamily;
        }
    }

    public Font(FontFamily family, float size, int style) {
        super(family.openPdfFamily, size, style);
    }
}
