/*
 * Small replacement of iText 5's com.itextpdf.text.DocumentException, the exception type the app
 * declares and catches around its PDF exports. The work is handed to OpenPDF: this type extends
 * OpenPDF's com.lowagie.text.DocumentException (unchecked in OpenPDF), and the stubs wrap the OpenPDF failures of the
 * calls the app makes (PdfWriter.getInstance, Document.open/add/close) in it, so that the app's
 * catch blocks see them.
 */
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {

    private static final long serialVersionUID = 1L;

    /** Wraps a failure reported by OpenPDF, keeping its message and keeping it as the cause. */
    public DocumentException(com.lowagie.text.DocumentException cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
