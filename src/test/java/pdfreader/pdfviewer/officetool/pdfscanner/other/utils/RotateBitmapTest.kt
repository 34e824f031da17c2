/*
 * Checks rotateBitmap on a 3x2 white bitmap whose top-left pixel is black. With 3 as the second
 * argument, the test expects a 2x3 result with that pixel at x 1, y 0 and white at the new
 * top-left.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RotateBitmapTest {

    @Test
    fun quarterTurnClockwiseMovesTheTopLeftPixelToTheTopRight() {
        // The test fails at once if OpenCV's native library cannot be loaded.
        assertTrue(OpenCVLoader.initDebug())
        val page = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
        page.eraseColor(Color.WHITE)
        page.setPixel(0, 0, Color.BLACK)

        val turned = rotateBitmap(page, 3)

        assertEquals(2, turned.width)
        assertEquals(3, turned.height)
        assertEquals(Color.BLACK, turned.getPixel(1, 0))
        assertEquals(Color.WHITE, turned.getPixel(0, 0))
    }
}
