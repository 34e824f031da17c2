/*
 * Stand-in for iText 5's com.itextpdf.text.Document: the page flow of a new PDF. It hands pages and images to
 * the writer attached with PdfWriter.getInstance (or PdfCopy), which builds the file with PDFBox; close()
 * makes the writer save it.
 */
package com.itextpdf.text;

import com.itextpdf.text.pdf.PdfWriter;

public class Document {
    private Rectangle pageSize;
    private PdfWriter writer;

    public Document() {
        this(new Rectangle(595, 842));
    }

    public Document(Rectangle pageSize) {
        this.pageSize = pageSize;
    }

    /** Called by the writer stand-ins when they are attached to this document. */
    public void setWriter(PdfWriter writer) {
        this.writer = writer;
    }

    public Rectangle getPageSize() {
        return pageSize;
    }

    /** Applies to the pages started after this call. */
    public boolean setPageSize(Rectangle pageSize) {
        this.pageSize = pageSize;
        return true;
    }

    public void open() {
    }

    /** Ends the current page; the next content starts a new one. Does nothing while the page is empty. */
    public boolean newPage() {
        return writer != null && writer.endPage();
    }

    public boolean add(Image image) throws DocumentException {
        if (writer == null) {
            throw new DocumentException("The document has no writer");
        }
        writer.getDirectContent().addImage(image);
        return true;
    }

    public void close() {
        if (writer != null) {
            writer.close();
        }
    }
}
