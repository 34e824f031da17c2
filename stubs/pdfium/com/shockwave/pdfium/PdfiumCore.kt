/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore, whose native library can't load on a desktop
 * JVM: opens, measures, renders and closes documents with PDFBox (Loader.loadPDF, PDFRenderer). A wrong
 * password raises PdfPasswordException. Rendering goes through java.awt (headless) and the pixels are copied
 * into the android.graphics.Bitmap. It backs the PDFView stand-in.
 */
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import java.io.File
import java.io.IOException
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination
import org.apache.pdfbox.rendering.ImageType

class PdfiumCore(context: Context) {

    @Throws(IOException::class)
    fun newDocument(file: File, password: String?): PdfDocument = try {
        PdfDocument(Loader.loadPDF(file, password ?: ""))
    } catch (e: InvalidPasswordException) {
        throw PdfPasswordException(e.message)
    }

    fun getPageCount(doc: PdfDocument): Int = doc.document.numberOfPages

    /** Page width in points (1/72 inch), rotation applied. */
    fun getPageWidthPoint(doc: PdfDocument, index: Int): Int = Math.round(displayedSize(doc, index).first)

    /** Page height in points (1/72 inch), rotation applied. */
    fun getPageHeightPoint(doc: PdfDocument, index: Int): Int = Math.round(displayedSize(doc, index).second)

    private fun displayedSize(doc: PdfDocument, index: Int): Pair<Float, Float> {
        val page = doc.document.getPage(index)
        val box = page.cropBox
        return if (page.rotation % 180 != 0) box.height to box.width else box.width to box.height
    }

    /**
     * Renders page pageIndex scaled to drawSizeX x drawSizeY pixels into bitmap, its top left corner at
     * (startX, startY) of the bitmap; annotations are drawn when annotations is true.
     */
    @Throws(IOException::class)
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int,
        drawSizeX: Int, drawSizeY: Int, annotations: Boolean,
    ) {
        doc.renderer.setAnnotationsFilter { annotations }
        val scale = drawSizeX / getPageWidthPoint(doc, pageIndex).toFloat()
        val image = doc.renderer.renderImage(pageIndex, scale, ImageType.RGB)
        val width = minOf(image.width, drawSizeX, bitmap.width - startX)
        val height = minOf(image.height, drawSizeY, bitmap.height - startY)
        if (width <= 0 || height <= 0) return
        val pixels = image.getRGB(0, 0, width, height, null, 0, width)
        bitmap.setPixels(pixels, 0, width, startX, startY, width, height)
    }

    /** The link annotations of a page (pages turned by /Rotate give none). */
    @Throws(IOException::class)
    fun getPageLinks(doc: PdfDocument, pageIndex: Int): List<PdfDocument.Link> {
        val page = doc.document.getPage(pageIndex)
        if (page.rotation % 360 != 0) return emptyList()
        val box = page.cropBox
        val links = ArrayList<PdfDocument.Link>()
        for (link in page.annotations.filterIsInstance<PDAnnotationLink>()) {
            val r = link.rectangle ?: continue
            val bounds = RectF(
                r.lowerLeftX - box.lowerLeftX, box.upperRightY - r.upperRightY,
                r.upperRightX - box.lowerLeftX, box.upperRightY - r.lowerLeftY,
            )
            val action = link.action
            if (action is PDActionURI) {
                links.add(PdfDocument.Link(bounds, null, action.uri))
                continue
            }
            var destination = if (action is PDActionGoTo) action.destination else link.destination
            if (destination is PDNamedDestination) {
                destination = doc.document.documentCatalog.findNamedDestinationPage(destination)
            }
            if (destination is PDPageDestination) {
                val target = destination.retrievePageNumber()
                if (target >= 0) links.add(PdfDocument.Link(bounds, target, null))
            }
        }
        return links
    }

    fun closeDocument(doc: PdfDocument) {
        try {
            doc.document.close()
        } catch (ignored: IOException) {
            // closing only releases the file
        }
    }
}
