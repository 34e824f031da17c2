/*
 * Renders the first page of a PDF placed by DeviceHost through PdfPicassoRequestHandler, calling
 * load directly as Picasso would for a URI with the handler's scheme. It then inspects the
 * returned bitmap's pixels.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Color
import android.net.Uri
import com.squareup.picasso.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost

/** Home's PDF preview: a row's thumbnail is the first page, white where the page is blank, its text dark. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfPreviewTest {

    @Test
    fun thePreviewShowsTheFirstPageWhiteWithItsText() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val pdf = DeviceHost.placeDocuments().first()
        // The URI is the handler's scheme, a colon, then the file path.
        val request = Request.Builder(Uri.parse("${PdfPicassoRequestHandler.SCHEME_PDF}:${pdf.path}")).build()
        // Picasso passes the network policy as load's second argument; it is 0 here.
        val page = PdfPicassoRequestHandler().load(request, 0)!!.bitmap!!

        assertEquals(Color.WHITE, page.getPixel(page.width / 2, page.height / 2))
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        // A pixel counts as ink only when it is fully opaque with red below 100 of 255; white
        // gives 255 and fails.
        assertTrue("the page's text is drawn dark", pixels.any { Color.red(it) < 100 && Color.alpha(it) == 255 })
    }
}
