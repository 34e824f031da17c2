/*
 * Turns a segmentation mask into a four-cornered outline with OpenCV, then derives the crop and a
 * preview from it. largestQuad binarises the mask and takes the outer contour of greatest area. It
 * simplifies that contour to a polygon and keeps it only when it has four points that stay convex
 * after orderCorners sorts them. scanDocumentWithMask hands the result to QuadGeometry for
 * cropping and to drawOutline for the preview. All native Mats are released before largestQuad
 * returns.
 */
package valvono

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.imgproc.Imgproc

/**
 * Finds the document outline in a segmentation mask: the largest foreground contour, simplified to
 * a polygon, is the document when it has four corners and is convex.
 */
object DocumentScanner {

    /**
     * The outline of the document [mask] marks (TL, TR, BR, BL in mask pixels, or null when the
     * mask holds no four-cornered shape), [bitmap] cropped to it, and a copy of the bitmap with the
     * outline drawn.
     */
    fun scanDocumentWithMask(bitmap: Bitmap, mask: Bitmap): SegmenterOutput {
        val quad = largestQuad(mask)
        // With no quad the whole bitmap is copied, mutable, instead of cropped; ARGB_8888 is used
        // when the bitmap reports no config.
        val cropped = if (quad != null) QuadGeometry.cropBitmap(bitmap, quad)
        else bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        return SegmenterOutput(cropped, drawOutline(bitmap, quad), quad)
    }

    private fun largestQuad(mask: Bitmap): List<PointF>? {
        val maskMat = Mat()
        val gray = Mat()
        val hierarchy = Mat()
        val contours = ArrayList<MatOfPoint>()
        try {
            Utils.bitmapToMat(mask, maskMat)
            Imgproc.cvtColor(maskMat, gray, Imgproc.COLOR_RGBA2GRAY)
            // Any gray level above 1 becomes 255 and the rest 0, so faint foreground still counts:
            // a pixel of 2 is kept, one of 1 is background.
            Imgproc.threshold(gray, gray, 1.0, 255.0, Imgproc.THRESH_BINARY)
            // RETR_EXTERNAL keeps only outermost contours, so holes inside the shape are ignored;
            // CHAIN_APPROX_SIMPLE stores only the end points of straight runs.
            Imgproc.findContours(gray, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)
            // An empty mask gives no contours and so returns null.
            val largest = contours.maxByOrNull { Imgproc.contourArea(it) } ?: return null
            val curve = MatOfPoint2f(*largest.toArray())
            val approx = MatOfPoint2f()
            // The tolerance is 2% of the closed perimeter: a contour 1000 pixels round may stray
            // up to 20 pixels from its polygon, which lets slightly bent edges fold into four
            // corners.
            Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true)
            val corners = approx.toArray()
            curve.release()
            approx.release()
            // Triangles, pentagons and other counts are rejected, not forced into four corners.
            if (corners.size != 4) return null
            // For corners (10,10), (90,12), (95,80) and (8,85), x+y gives TL (10,10) at 20 and BR
            // (95,80) at 175; y−x gives TR (90,12) at −78 and BL (8,85) at 77.
            val quad = orderCorners(corners.map { PointF(it.x.toFloat(), it.y.toFloat()) })
            return if (QuadGeometry.isConvexQuadCyclic(quad)) quad else null
        } finally {
            // The finally block frees the native buffers whether a quad, null or an exception
            // comes out; curve and approx were freed earlier, once their points had been copied to
            // an array.
            contours.forEach { it.release() }
            maskMat.release()
            gray.release()
            hierarchy.release()
        }
    }

    /** TL has the least x + y and BR the most; TR the least y - x and BL the most. */
    private fun orderCorners(points: List<PointF>): List<PointF> = listOf(
        points.minByOrNull { it.x + it.y }!!,
        points.minByOrNull { it.y - it.x }!!,
        points.maxByOrNull { it.x + it.y }!!,
        points.maxByOrNull { it.y - it.x }!!,
    )

    private fun drawOutline(bitmap: Bitmap, quad: List<PointF>?): Bitmap {
        // The preview is always a fresh ARGB_8888 copy, so the caller's bitmap is never drawn on;
        // when quad is null the copy comes back plain.
        val debug = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (quad != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.GREEN
                style = Paint.Style.STROKE
                // The stroke scales with width: a 1000-pixel-wide bitmap gets 5, and anything
                // under 400 wide gets the floor of 2.
                strokeWidth = maxOf(2f, bitmap.width / 200f)
            }
            val canvas = Canvas(debug)
            quad.indices.forEach { i ->
                val a = quad[i]
                // The modulo closes the outline: with four corners, the last edge runs from index
                // 3 back to 0.
                val b = quad[(i + 1) % quad.size]
                canvas.drawLine(a.x, a.y, b.x, b.y, paint)
            }
        }
        return debug
    }
}
