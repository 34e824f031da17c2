/*
 * Lets PDFBox stand in for the platform renderer in host tests. The constructor reads the whole
 * descriptor into a PDDocument. The page count, the page sizes and the renders all read that one
 * document through openDocument(). The renderer and its pages share two pieces of state: the
 * document, and an openPage slot that works as a one-page lock. Calls must come in this order:
 * construct, openPage, render or size queries, Page.close, then renderer close. Each ShadowPage
 * finds its owner's shadow through the real PdfRenderer it was built for.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.host

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import java.io.IOException
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Host stand-in for the device's android.graphics.pdf.PdfRenderer, whose pdfium natives Robolectric lacks: PDFBox
 * reads the document from the descriptor, counts its pages and renders a page into the caller's ARGB_8888 bitmap
 * with the destination clip and transform, as the device does (no transform: the page is stretched over the clip).
 * As on the device, a document that needs a password is refused with a SecurityException, a file that is no PDF
 * with an IOException, and only one page may be open at a time. Registered for every run in robolectric.properties.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The real PdfRenderer this shadow belongs to. openPage hands it to the Page constructor so
     * the new page can find this shadow again.
     */
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    /**
     * Owned from construction on, and closed and cleared in close().
     */
    private var input: ParcelFileDescriptor? = null
    /**
     * Null once close() has run, so every later call through openDocument() fails with "Already
     * closed".
     */
    internal var document: PDDocument? = null
    /**
     * The page handed out by openPage, or null when none is open. ShadowPage.close clears it, and
     * both openPage and close check it first.
     */
    internal var openPage: PdfRenderer.Page? = null

    /** Like the device's renderer, it owns the descriptor from here on and closes it in [close]. */
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // A FileInputStream shares the descriptor's file offset. Seeking to 0 makes the whole file
        // get read even if something already read from this descriptor.
        val stream = FileInputStream(input.fileDescriptor)
        stream.channel.position(0)
        val bytes = stream.readBytes()
        // InvalidPasswordException is a kind of IOException in PDFBox, so it has to be caught
        // first. Otherwise a locked file would be reported as not a PDF.
        document = try {
            Loader.loadPDF(bytes)
        } catch (e: InvalidPasswordException) {
            throw SecurityException("password required or incorrect password")
        } catch (e: IOException) {
            throw IOException("file not in PDF format or corrupted")
        }
    }

    /**
     * Throws IllegalStateException once the renderer is closed.
     */
    @Implementation
    protected fun getPageCount(): Int = openDocument().numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        // The open-page check comes before the index check. So a second openPage while a page is
        // open fails with IllegalStateException even when the index is also bad.
        check(openPage == null) { "Current page not closed" }
        // For a 3-page document, only indices 0, 1 and 2 pass, and anything else throws
        // IllegalArgumentException.
        require(index in 0 until openDocument().numberOfPages) { "Invalid page index" }
        // Goes through Page's own constructor, which ShadowPage's __constructor__ takes over. That
        // is how the page learns its owner and index.
        val page = ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        )
        openPage = page
        return page
    }

    @Implementation
    protected fun close() {
        // A renderer with an open page cannot be closed. The document and descriptor are released
        // only when no page holds them.
        check(openPage == null) { "Current page not closed" }
        document?.close()
        document = null
        input?.close()
        input = null
    }

    /**
     * The single way the renderer and its pages reach the document, so use after close fails the
     * same way everywhere.
     */
    internal fun openDocument(): PDDocument = checkNotNull(document) { "Already closed" }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        /**
         * The owner's shadow, through which this page reads the shared document and releases the
         * open-page slot.
         */
        private lateinit var renderer: ShadowPdfRenderer
        private var index = 0

        @Implementation
        protected fun __constructor__(owner: PdfRenderer, index: Int) {
            // Shadow.extract returns the ShadowPdfRenderer attached to the real owner.
            renderer = Shadow.extract(owner)
            this.index = index
        }

        @Implementation
        protected fun getIndex(): Int = index

        @Implementation
        protected fun getWidth(): Int = size().first

        @Implementation
        protected fun getHeight(): Int = size().second

        /** The page's size in points, turned as the page is shown. */
        private fun size(): Pair<Int, Int> {
            // For a page rotated 90 or 270 with a 612 x 792 crop box, this returns 792 x 612.
            // Fractions of a point are dropped by toInt.
            val page = renderer.openDocument().getPage(index)
            val box = page.cropBox
            return if (page.rotation % 180 == 0) box.width.toInt() to box.height.toInt()
            else box.height.toInt() to box.width.toInt()
        }

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            require(destination.config == Bitmap.Config.ARGB_8888) { "Unsupported pixel format" }
            require(renderMode == PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY || renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
                "Unsupported render mode"
            }
            // With no clip, the whole bitmap is the target area.
            val clip = destClip ?: Rect(0, 0, destination.width, destination.height)
            // With no transform, the page is scaled to fill the clip and then moved to its corner.
            // For example, a 600 x 800 page and clip (10, 20, 310, 420) give a scale of 0.5 by
            // 0.5, then a shift of 10 by 20.
            val matrix = transform ?: Matrix().apply {
                postScale(clip.width().toFloat() / getWidth(), clip.height().toFloat() / getHeight())
                postTranslate(clip.left.toFloat(), clip.top.toFloat())
            }
            val width = destination.width
            val height = destination.height
            val pixels = IntArray(width * height)
            // The caller's current pixels are copied into an AWT image so the page can be
            // composited over them.
            destination.getPixels(pixels, 0, width, 0, 0, width, height)
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            image.setRGB(0, 0, width, height, pixels, 0, width)
            // PDFBox clears the page area with the background before it draws: that clear goes to a see-through layer,
            // which is then drawn over the caller's bitmap, so the page's content lands on what the caller painted
            val content = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            val graphics = content.createGraphics()
            try {
                graphics.background = java.awt.Color(0, 0, 0, 0)
                // The clip is set before the transform, so it stays in bitmap pixels rather than
                // page units.
                graphics.clipRect(clip.left, clip.top, clip.width(), clip.height())
                // Android's Matrix stores its values row by row. AffineTransform takes scaleX,
                // skewY, skewX, scaleY, translateX, translateY, which are the matching entries.
                val m = FloatArray(9).also { matrix.getValues(it) }
                graphics.transform(
                    AffineTransform(
                        m[Matrix.MSCALE_X].toDouble(), m[Matrix.MSKEW_Y].toDouble(),
                        m[Matrix.MSKEW_X].toDouble(), m[Matrix.MSCALE_Y].toDouble(),
                        m[Matrix.MTRANS_X].toDouble(), m[Matrix.MTRANS_Y].toDouble()
                    )
                )
                // A fresh PDFRenderer over the shared document draws page index through the clip
                // and transform set above.
                PDFRenderer(renderer.openDocument()).renderPageToGraphics(index, graphics)
            } finally {
                // Disposed even when rendering throws, so the Graphics2D is always released.
                graphics.dispose()
            }
            // Source-over compositing keeps the caller's pixels wherever the page layer is
            // transparent.
            image.createGraphics().run {
                drawImage(content, 0, 0, null)
                dispose()
            }
            // The composited pixels are written back into the caller's bitmap. The bitmap object
            // itself is kept, as the device renderer does.
            image.getRGB(0, 0, width, height, pixels, 0, width)
            destination.setPixels(pixels, 0, width, 0, 0, width, height)
        }

        @Implementation
        protected fun close() {
            // Frees the renderer's open-page slot, so another openPage or the renderer's close can
            // succeed.
            renderer.openPage = null
        }
    }
}
