/*
 * Small replacement of iText 5's com.itextpdf.text.Phrase: the app calls only new Phrase(String)
 * and new Phrase(String, Font). The work is handed to OpenPDF: this class extends
 * com.lowagie.text.Phrase.
 */
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {

    private static final long serialVersionUID = 1L;

    public Phrase(String string) {
        super(string);
    }

    public Phrase(String string, Font font) {
        super(string, font);
    }
}
