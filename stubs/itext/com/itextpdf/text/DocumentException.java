/*
 * Stand-in for iText 5's com.itextpdf.text.DocumentException (iText's licence rules the library out):
 * the checked failure of the document calls, thrown by the stand-ins of this family, which do their
 * work through PDFBox.
 */
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
