/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument: an open document, here a PDFBox PDDocument
 * with its renderer. Use it from one thread at a time (PDFBox documents are not thread-safe).
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }
}
