/*
 * Small replacement of iText 5's com.itextpdf.text.pdf.PdfWriter: the app calls
 * PdfWriter.getInstance(Document, OutputStream), setPageEvent(PdfPageEventHelper) and, in its page
 * events, getDirectContent(). The work is handed to OpenPDF: getInstance creates an
 * com.lowagie.text.pdf.PdfWriter for the document and stream (rethrowing its DocumentException as
 * the stub one), setPageEvent registers an OpenPDF page event that calls the app's onEndPage with
 * this writer and the app's document, and getDirectContent wraps OpenPDF's direct content.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public final class PdfWriter {

    private final com.lowagie.text.pdf.PdfWriter openPdf;
    private final Document document;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter openPdf, Document document) {
        this.openPdf = openPdf;
        this.document = document;
    }

    /** Creates the writer that turns what is added to document into a PDF on os. */
    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os), document);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** Registers event, whose onEndPage is then called at the end of every page. */
    public void setPageEvent(final PdfPageEventHelper event) {
        openPdf.setPageEvent(new com.lowagie.text.pdf.PdfPageEventHelper() {
            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document pdfDocument) {
                event.onEndPage(PdfWriter.this, document);
            }
        });
    }

    /** The content layer drawn over the page's text and graphics; valid while the document is open. */
    public PdfContentByte getDirectContent() {
        return new PdfContentByte(openPdf.getDirectContent());
    }
}
