/*
 * Keeps each PdfDocument's pages in memory as bitmaps and writes them out with PDFBox. startPage
 * makes the page's bitmap and canvas and holds them as the one open page, and finishPage moves
 * that page to the finished list. writeTo draws every finished bitmap as a lossless image over a
 * PDFBox page of the same size, and close drops everything. For each page, startPage must come
 * before finishPage, and all pages must be finished before writeTo and before close.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.awt.image.BufferedImage
import java.io.OutputStream
import java.util.Collections
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Host stand-in for the device's android.graphics.pdf.PdfDocument, whose Skia PDF natives Robolectric lacks: each
 * page's canvas draws into a bitmap of the page's size (one pixel a point), clipped and moved to the page's content
 * rectangle as on the device, and writeTo lays the finished pages out as a PDF with PDFBox, one page each with the
 * page's picture. The checks the device makes (one page open at a time, no writing with a page open, no use after
 * close) stay. Registered for every run in robolectric.properties.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Finished pages in the order they were finished, each with the bitmap its canvas drew into.
     */
    private val finished = ArrayList<Pair<PdfDocument.PageInfo, Bitmap>>()
    /**
     * At most one page is open at a time; null means startPage may be called.
     */
    private var current: Pair<PdfDocument.Page, Bitmap>? = null
    private var closed = false

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(current == null) { "Previous page not finished!" }
        // One pixel per point, so a 595x842 page gets a 595x842 bitmap.
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)
        val content = pageInfo.contentRect
        val canvas = Canvas(bitmap).apply {
            // The clip comes before the translate, so it uses bitmap coordinates; with a content
            // rectangle at (36, 36), drawing at (0, 0) lands on pixel (36, 36), and nothing
            // outside the rectangle is drawn.
            clipRect(content)
            translate(content.left.toFloat(), content.top.toFloat())
        }
        // The Page constructor is not public, so it is called by reflection, tying the returned
        // page to this canvas and its bitmap.
        val page = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo)
        )
        current = page to bitmap
        return page
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        check(!closed) { "document is closed!" }
        val open = current
        // Compared by identity, so only the exact Page from the last startPage can be finished;
        // finishing it twice fails because current is then null.
        require(open != null && open.first === page) { "invalid page" }
        // The page's info is stored with the bitmap, so getPages reports the sizes exactly as they
        // were given.
        finished.add(page.info to open.second)
        current = null
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        check(!closed) { "document is closed!" }
        check(current == null) { "Current page not finished!" }
        PDDocument().use { document ->
            for ((info, bitmap) in finished) {
                // The PDF page is sized in points from the page info, one to one with the bitmap's
                // pixels.
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                document.addPage(page)
                // getPixels fills ARGB ints row by row with a stride equal to the width, the same
                // layout setRGB reads, so the pixels copy across unchanged.
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
                image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
                PDPageContentStream(document, page).use {
                    // The image is drawn from the origin over the whole media box; LosslessFactory
                    // keeps the exact pixels and their alpha.
                    it.drawImage(LosslessFactory.createFromImage(document, image), 0f, 0f, page.mediaBox.width, page.mediaBox.height)
                }
            }
            // use closes the PDDocument once saving ends, even if the save throws.
            document.save(out)
        }
    }

    @Implementation
    protected fun getPages(): List<PdfDocument.PageInfo> = Collections.unmodifiableList(finished.map { it.first })

    @Implementation
    protected fun close() {
        // A second close does nothing; after close every method except getPages fails its closed
        // check.
        if (closed) return
        closed = true
        current = null
        finished.clear()
    }
}
