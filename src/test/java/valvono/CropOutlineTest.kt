/*
 * Tests DocumentScanner.scanDocumentWithMask with PolygonView. A synthetic mask with a filled
 * quadrilateral must give its corners top-left first, each within 4 px, and PolygonView keys them
 * and accepts them as a shape. An empty or three-cornered mask gives a null quad, and a crossed
 * four-point map is rejected.
 */
package valvono

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView

/** The document outline the editor's auto crop finds in a mask and shows as its crop polygon. */
@RunWith(RobolectricTestRunner::class)
class CropOutlineTest {

    /** A black mask with the convex polygon [corners] filled white, pixel by pixel. */
    private fun mask(vararg corners: PointF): Bitmap {
        val mask = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        mask.eraseColor(Color.BLACK)
        for (x in 0 until mask.width) for (y in 0 until mask.height) {
            // For each edge a→b, the cross product is non-negative on one side, with y pointing
            // down. For tl(30,20)→tr(170,30) and pixel (100,80) it is 140·60 − 10·70 = 7700, so
            // corners listed clockwise on screen mark the inside.
            val sides = corners.indices.map { i ->
                val a = corners[i]; val b = corners[(i + 1) % corners.size]
                (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x) >= 0
            }
            // With no corners, all() over an empty list is true, so this emptiness check is what
            // keeps that mask black.
            if (corners.isNotEmpty() && sides.all { it }) mask.setPixel(x, y, Color.WHITE)
        }
        return mask
    }

    private fun assertNear(expected: PointF, actual: PointF) {
        assertTrue("$actual is not near $expected", Math.hypot((expected.x - actual.x).toDouble(), (expected.y - actual.y).toDouble()) < 4)
    }

    @Test
    fun aFourCorneredMaskGivesItsCornersTopLeftFirstAndTheirPolygonIsAValidShape() {
        assertTrue(OpenCVLoader.initDebug())
        val tl = PointF(30f, 20f); val tr = PointF(170f, 30f); val br = PointF(160f, 140f); val bl = PointF(20f, 130f)
        val page = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)

        val quad = DocumentScanner.scanDocumentWithMask(page, mask(tl, tr, br, bl)).quad!!

        listOf(tl, tr, br, bl).zip(quad).forEach { (expected, actual) -> assertNear(expected, actual) }
        val polygon = PolygonView(RuntimeEnvironment.getApplication())
        // The corners are fed in reversed to show that the keys follow position, not input order:
        // keys 0..3 must come back as tl, tr, bl, br.
        val keyed = polygon.getOrderedPoints(quad.reversed())
        assertEquals(listOf(quad[0], quad[1], quad[3], quad[2]), (0..3).map { keyed[it] })
        assertTrue(polygon.isValidShape(keyed))
    }

    @Test
    fun aMaskWithoutFourCornersGivesNoOutlineAndACrossedPolygonIsNoShape() {
        assertTrue(OpenCVLoader.initDebug())
        val page = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)

        assertNull(DocumentScanner.scanDocumentWithMask(page, mask()).quad)
        assertNull(DocumentScanner.scanDocumentWithMask(page, mask(PointF(100f, 10f), PointF(180f, 150f), PointF(20f, 150f))).quad)
        val polygon = PolygonView(RuntimeEnvironment.getApplication())
        // These are the valid corners with the top pair's keys swapped, so the outline crosses
        // itself.
        assertFalse(polygon.isValidShape(mapOf(0 to PointF(170f, 30f), 1 to PointF(30f, 20f), 2 to PointF(20f, 130f), 3 to PointF(160f, 140f))))
    }
}
