/*
 * Small replacement of iText 5's com.itextpdf.text.Document: the app calls new Document(Rectangle),
 * open(), add(Element), close(), and in its page events left(), right(), top(), bottom() and
 * leftMargin(). The work is handed to OpenPDF: this class extends com.lowagie.text.Document, which
 * supplies the geometry methods; open, add and close rethrow OpenPDF's DocumentException as the
 * stub com.itextpdf.text.DocumentException that the app catches.
 */
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class Document extends com.lowagie.text.Document {

    public Document(Rectangle pageSize) {
        super(pageSize);
    }

    @Override
    public void open() {
        try {
            super.open();
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** Adds an element (the app adds a PdfPTable) to the document. */
    public boolean add(Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
