/*
 * Stand-in for iText 5's com.itextpdf.text.Document: the page flow of a new PDF. It hands pages and images to
 * the writer attached with PdfWriter.getInstance (or PdfCopy), which builds the file with PDFBox; close()
 * makes the writer save it.
 */
package com.itextpdf.text

import com.itextpdf.text.pdf.PdfWriter

class Document @JvmOverloads constructor(pageSize: Rectangle = Rectangle(595f, 842f)) {
    var pageSize: Rectangle = pageSize
        private set

    /** Set by the writer stand-ins when they are attached to this document. */
    internal var writer: PdfWriter? = null

    /** Applies to the pages started after this call. */
    fun setPageSize(pageSize: Rectangle): Boolean {
        this.pageSize = pageSize
        return true
    }

    /**
     * Does nothing, and add works without it, where iText refuses content before open().
     */
    fun open() = Unit

    /** Ends the current page; the next content starts a new one. Does nothing while the page is empty. */
    fun newPage(): Boolean = writer?.endPage() ?: false

    @Throws(DocumentException::class)
    fun add(image: Image): Boolean {
        val writer = writer ?: throw DocumentException("The document has no writer")
        writer.directContent.addImage(image)
        return true
    }

    fun close() {
        writer?.close()
    }
}
