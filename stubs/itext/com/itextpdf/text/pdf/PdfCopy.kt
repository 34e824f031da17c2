/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfCopy: copies whole pages of open PdfReaders into a new PDF,
 * with PDFBox's PDDocument.importPage; the file is written (and encrypted, if asked) when the document is
 * closed. The readers must stay open until then, as with iText.
 */
package com.itextpdf.text.pdf

import com.itextpdf.text.Document
import java.io.IOException
import java.io.OutputStream

class PdfCopy(document: Document, os: OutputStream) : PdfWriter(document, os) {

    /** pageNumber is 1-based, as in iText. */
    fun getImportedPage(reader: PdfReader, pageNumber: Int): PdfImportedPage =
        PdfImportedPage(reader.document.getPage(pageNumber - 1))

    @Throws(IOException::class)
    fun addPage(page: PdfImportedPage) {
        target.importPage(page.page)
    }
}
