/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfContentByte: the direct content of the writer's current
 * page; addImage draws the image at its absolute position and scaled size (through PDFBox).
 */
package com.itextpdf.text.pdf

import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import java.io.IOException

class PdfContentByte internal constructor(private val writer: PdfWriter) {
    @Throws(DocumentException::class)
    fun addImage(image: Image) {
        try {
            // Draws even an image that was never given an absolute position, which iText's
            // addImage refuses with a DocumentException.
            writer.addImage(image)
        } catch (e: IOException) {
            throw DocumentException(e)
        }
    }
}
