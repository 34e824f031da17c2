/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument: an open document, here a PDFBox PDDocument
 * with its renderer. Use it from one thread at a time (PDFBox documents are not thread-safe).
 */
package com.shockwave.pdfium

import android.graphics.RectF
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer

class PdfDocument internal constructor(internal val document: PDDocument) {
    internal val renderer = PDFRenderer(document)

    /** A link area of a page: bounds in points from the page's top left; a target page or a URI. */
    class Link internal constructor(val bounds: RectF, val destPageIdx: Int?, val uri: String?)
}
