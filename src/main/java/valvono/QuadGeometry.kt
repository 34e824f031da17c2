/*
 * Validates, measures, crops and maps four-corner quads held as lists of PointF in TL, TR, BR, BL
 * order with y pointing down. The mask helpers turn a Bitmap into OpenCV Mats and find its
 * foreground pixels or contours. From these they either derive a quad or score how well a given
 * quad covers that foreground, and they release every Mat in finally blocks. The validation
 * helpers check corner count, area, edge length, convexity and angles. The clamp and mapping
 * helpers move corners between bitmap pixels and ImageView coordinates, where view keys 2 and 3
 * hold quad corners 3 and 2. Cropping warps the quad into an upright bitmap through OpenCV or an
 * Android Matrix.
 */
package valvono

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Geometry helpers for capture / crop quadrilaterals: validation, mask checks, cropping and
 * image ↔ view mapping.
 */
object QuadGeometry {

    /** Default upper bound for quad area divided by the mask bounding-box area. */
    const val DEFAULT_MAX_QUAD_AREA_TO_MASK_BBOX_AREA = 3f

    /** Minimum fraction of mask foreground pixels inside the quad polygon. */
    const val DEFAULT_MIN_MASK_FG_IN_QUAD = 0.76f

    /** Minimum bounding-box span of a plausible quad, relative to the bitmap side. */
    private const val MIN_CORNER_SPAN_RATIO = 0.2f

    /** Minimum quad area of a plausible quad, relative to the bitmap area. */
    private const val MIN_QUAD_AREA_RATIO = 0.1f

    /** Grows the quad away from the average of its corners by [factor] (~3% by default). */
    fun expandQuad(quad: List<PointF>, factor: Float = 1.03f): List<PointF> {
        // A list without exactly four points comes back unscaled. The centre is the plain mean of
        // the corners. For corners (0,0),(100,0),(100,100),(0,100) the centre is (50,50), and
        // factor 1.03 moves (0,0) to (-1.5,-1.5). The result can therefore reach past the bitmap
        // until it is clamped.
        if (quad.size != 4) return quad
        val cx = quad.map { it.x }.average().toFloat()
        val cy = quad.map { it.y }.average().toFloat()
        return quad.map { p ->
            PointF(
                (p.x - cx) * factor + cx,
                (p.y - cy) * factor + cy,
            )
        }
    }

    /**
     * Returns true for a list without four points, or when the shortest edge from
     * quadMinEdgeLength is below minEdgeLen. It also returns true when any of edges 0-1, 0-3, 1-2
     * or 2-3 is below minSideDist. Those are the same four edges, so the side test only changes
     * the result when minSideDist is larger than minEdgeLen.
     */
    fun isQuadCollapsedOrTiny(
        quad: List<PointF>,
        minEdgeLen: Float = 12f,
        minSideDist: Float = 8f,
    ): Boolean {
        if (quad.size != 4) return true
        if (quadMinEdgeLength(quad) < minEdgeLen) return true
        return dist(quad[0], quad[1]) < minSideDist ||
            dist(quad[0], quad[3]) < minSideDist ||
            dist(quad[1], quad[2]) < minSideDist ||
            dist(quad[2], quad[3]) < minSideDist
    }

    /**
     * Orders four rotated-rect corners as **TL, TR, BR, BL** (image axes: x right, y down).
     */
    private fun orderMinAreaRectCornersToQuad(qs: Array<Point>): List<PointF> {
        // Returns an empty list instead of indexing out of range when the array does not hold four
        // points.
        if (qs.size != 4) return emptyList()
        // The smallest x+y marks top-left and the largest marks bottom-right; the smallest y−x
        // marks top-right and the largest marks bottom-left. For the corners
        // (0,0),(10,0),(10,5),(0,5), the sums are 0,10,15,5 and the differences are 0,-10,-5,5.
        // That picks TL (0,0), BR (10,5), TR (10,0) and BL (0,5). When values are equal, indexOf
        // takes the first matching corner.
        val sumsByScreen = qs.map { it.x + it.y }
        val difsByScreen = qs.map { it.y - it.x }
        // The !! cannot throw here, because qs has exactly four elements and minOrNull is
        // therefore non-null.
        val tl = qs[sumsByScreen.indexOf(sumsByScreen.minOrNull()!!)]
        val br = qs[sumsByScreen.indexOf(sumsByScreen.maxOrNull()!!)]
        val tr = qs[difsByScreen.indexOf(difsByScreen.minOrNull()!!)]
        val bl = qs[difsByScreen.indexOf(difsByScreen.maxOrNull()!!)]
        return listOf(
            PointF(tl.x.toFloat(), tl.y.toFloat()),
            PointF(tr.x.toFloat(), tr.y.toFloat()),
            PointF(br.x.toFloat(), br.y.toFloat()),
            PointF(bl.x.toFloat(), bl.y.toFloat()),
        )
    }

    /**
     * Axis-aligned quad from mask foreground bbox in **image pixel** space, TL, TR, BR, BL
     * (y down). Returns `null` for too few foreground pixels or a bbox under 8 px on a side.
     */
    fun quadFromMaskBoundingRect(mask: Bitmap): List<PointF>? {
        // The Mats start as null and are assigned inside try, so the finally block releases
        // whichever ones were created. It does so on the early null returns as well.
        var maskMat: Mat? = null
        var gray: Mat? = null
        var nonzero: Mat? = null
        var ptsSq: Mat? = null
        return try {
            // Utils.bitmapToMat produces a four-channel RGBA Mat, hence the RGBA-to-gray step. Any
            // non-zero gray value then counts as foreground.
            maskMat = Mat().also { Utils.bitmapToMat(mask, it) }
            gray = Mat().also { Imgproc.cvtColor(maskMat, it, Imgproc.COLOR_RGBA2GRAY) }
            // findNonZero writes one row per foreground pixel, so rows() is the foreground pixel
            // count.
            nonzero = Mat().also { Core.findNonZero(gray, it) }
            if (nonzero.rows() < 4) return null
            ptsSq = MatOfPoint(nonzero)
            // The width and height of boundingRect are pixel counts, so x + width lies one past
            // the last foreground column. For example, foreground columns 10..29 give x=10,
            // width=20 and right=30.
            val br = Imgproc.boundingRect(ptsSq)
            if (br.width < 8 || br.height < 8) return null
            val left = br.x.toFloat()
            val top = br.y.toFloat()
            val right = (br.x + br.width).toFloat()
            val bottom = (br.y + br.height).toFloat()
            listOf(
                PointF(left, top),
                PointF(right, top),
                PointF(right, bottom),
                PointF(left, bottom),
            )
        } finally {
            maskMat?.release()
            gray?.release()
            nonzero?.release()
            ptsSq?.release()
        }
    }

    /**
     * Rotated minimum-area rectangle fit on the **largest external contour** of the
     * mask's foreground, in **TL, TR, BR, BL** order in image space. Returns `null` when no
     * contour is found or the largest one is too small.
     */
    fun quadFromMaskMinAreaRect(mask: Bitmap): List<PointF>? {
        // The Mats are null until created inside try, and the contour list exists up front, so
        // finally can release everything on any return path.
        var maskMat: Mat? = null
        var gray: Mat? = null
        var bw: Mat? = null
        var hierarchy: Mat? = null
        val contours = ArrayList<MatOfPoint>()
        return try {
            maskMat = Mat().also { Utils.bitmapToMat(mask, it) }
            gray = Mat().also { Imgproc.cvtColor(maskMat, it, Imgproc.COLOR_RGBA2GRAY) }
            // THRESH_BINARY with threshold 1.0 sets only gray values above 1 to 255. A gray value
            // of exactly 1 is dropped here, while findNonZero in the bounding-rect path counts it.
            bw = Mat().also { Imgproc.threshold(gray, it, 1.0, 255.0, Imgproc.THRESH_BINARY) }
            hierarchy = Mat()
            // RETR_EXTERNAL keeps only outer boundaries, so holes inside the mask do not produce
            // separate contours. CHAIN_APPROX_SIMPLE reduces straight runs to their end points.
            Imgproc.findContours(
                bw,
                contours,
                hierarchy,
                Imgproc.RETR_EXTERNAL,
                Imgproc.CHAIN_APPROX_SIMPLE,
            )
            if (contours.isEmpty()) return null
            // Contours are compared by enclosed area. The largest must reach 80 square pixels, or
            // it is treated as noise and the result is null.
            val largest = contours.maxByOrNull { Imgproc.contourArea(it) } ?: return null
            if (Imgproc.contourArea(largest) < 80.0) return null
            // minAreaRect needs floating-point points, so the integer contour is copied into a
            // MatOfPoint2f, which is released right after the fit.
            val ptsSq = MatOfPoint2f(*largest.toArray())
            val rect = Imgproc.minAreaRect(ptsSq)
            ptsSq.release()
            // RotatedRect.points fills the given array with the four box corners. filterNotNull
            // turns the nullable array into the non-null form that the ordering helper takes.
            val qs = arrayOfNulls<Point>(4)
            rect.points(qs)
            val filled = qs.filterNotNull().toTypedArray()
            if (filled.size != 4) null else orderMinAreaRectCornersToQuad(filled)
        } finally {
            // Every contour is a native MatOfPoint, so all found contours are released, not only
            // the largest.
            contours.forEach { it.release() }
            maskMat?.release()
            gray?.release()
            bw?.release()
            hierarchy?.release()
        }
    }

    /** Quad covering the whole bitmap (TL, TR, BR, BL). */
    fun fullFrameQuad(bitmap: Bitmap): List<PointF> {
        // The corners sit at width and height, one past the last pixel index. The clamp helpers,
        // by contrast, stop at width−1 and height−1.
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        return listOf(
            PointF(0f, 0f),
            PointF(w, 0f),
            PointF(w, h),
            PointF(0f, h),
        )
    }

    /**
     * True when every corner lies closer than [tol] × the shorter bitmap side to the matching
     * corner of [fullFrameQuad].
     */
    fun isQuadNearlyFullFrame(
        bitmap: Bitmap,
        quad: List<PointF>,
        tol: Float = 0.05f,
    ): Boolean {
        // A list without four points is never treated as near full frame.
        if (quad.size != 4) return false
        // The limit scales with the shorter side. On a 1000×800 bitmap with tol 0.05, each corner
        // may lie up to 40 px from its frame corner. Corners are matched by index, so the quad
        // must be in TL, TR, BR, BL order.
        val lim = minOf(bitmap.width.toFloat(), bitmap.height.toFloat()) * tol
        val full = fullFrameQuad(bitmap)
        for (i in 0..3) {
            val dx = quad[i].x - full[i].x
            val dy = quad[i].y - full[i].y
            // The negated comparison also returns false when the distance is NaN.
            if (!(sqrt(dy * dy + dx * dx) < lim)) return false
        }
        return true
    }

    /**
     * Like [isQuadValid] plus a minimum area fraction and a minimum bounding-box span relative
     * to the bitmap.
     */
    fun isQuadPlausibleForDocument(bitmap: Bitmap, quad: List<PointF>?): Boolean {
        // isQuadValid already rejects null, so quad!! below cannot throw.
        if (!isQuadValid(bitmap, quad)) return false
        // Width and height are raised to at least 1 so that the ratios stay finite.
        val w = bitmap.width.toFloat().coerceAtLeast(1f)
        val h = bitmap.height.toFloat().coerceAtLeast(1f)
        val a = quadAreaShoelace(quad!!)
        val frame = w * h
        // On a 1000×1000 bitmap, a quad needs an area of at least 100000 px² (10%). Its corner
        // bounding box must also span at least 200 px on each axis (20%).
        if (a / frame < MIN_QUAD_AREA_RATIO) return false
        val minX = quad.minOf { it.x }
        val maxX = quad.maxOf { it.x }
        val minY = quad.minOf { it.y }
        val maxY = quad.maxOf { it.y }
        val bw = maxX - minX
        val bh = maxY - minY
        if (bw / w < MIN_CORNER_SPAN_RATIO || bh / h < MIN_CORNER_SPAN_RATIO) return false
        return true
    }

    /**
     * Accepts only a non-null quad of four points whose shoelace area is positive and finite and
     * whose shortest cyclic edge is positive and finite. A self-crossing quad can still pass, as
     * long as its two lobes do not cancel out exactly.
     */
    fun isQuadValid(bitmap: Bitmap, quad: List<PointF>?): Boolean {
        if (quad == null || quad.size != 4) return false
        val area = quadAreaShoelace(quad)
        if (area <= 0f || area.isInfinite() || area.isNaN()) return false
        val pairwise =
            minOf(
                dist(quad[0], quad[1]),
                dist(quad[1], quad[2]),
                dist(quad[2], quad[3]),
                dist(quad[3], quad[0]),
            )
        // The NaN and infinity checks reject corners that hold non-finite coordinates.
        if (pairwise <= 0f || pairwise.isInfinite() || pairwise.isNaN()) return false
        return true
    }

    /**
     * Counts the mask foreground pixels that lie inside the quad under the even-odd rule. It also
     * compares the quad's area with the area of the mask's foreground box from
     * quadFromMaskBoundingRect. The result is null for a quad without four points, for under 16
     * foreground pixels, or for a foreground box under 8 px on a side. Work grows with the
     * foreground count, because each pixel is tested against the polygon and the mask is converted
     * a second time for the box.
     */
    fun computeMaskQuadAgreement(mask: Bitmap, quad: List<PointF>): MaskQuadAgreement? {
        if (quad.size != 4) return null
        var maskMat: Mat? = null
        var gray: Mat? = null
        var nonzero: Mat? = null
        return try {
            maskMat = Mat().also { Utils.bitmapToMat(mask, it) }
            gray = Mat().also { Imgproc.cvtColor(maskMat, it, Imgproc.COLOR_RGBA2GRAY) }
            nonzero = Mat().also { Core.findNonZero(gray, it) }
            val n = nonzero.rows()
            if (n < 16) return null
            var inside = 0
            for (i in 0 until n) {
                // Each findNonZero row holds one point as two channels, so p[0] is the column and
                // p[1] is the row.
                val p = nonzero.get(i, 0)
                val x = p[0].toFloat()
                val y = p[1].toFloat()
                if (pointInPolygonEvenOdd(x, y, quad)) inside++
            }
            // Both areas are floored at 1 to avoid dividing by zero. For example, a quad of area
            // 30000 over a 100×100 foreground box gives a ratio of 3.0, which is exactly the
            // default maximum.
            val bbox = quadFromMaskBoundingRect(mask) ?: return null
            val areaBbox = max(quadAreaShoelace(bbox), 1f)
            val areaQuad = max(quadAreaShoelace(quad), 1f)
            MaskQuadAgreement(
                foregroundPixels = n,
                foregroundInsideQuad = inside,
                fractionForegroundInsideQuad = inside.toFloat() / n.toFloat(),
                quadAreaToMaskBboxArea = areaQuad / areaBbox,
            )
        } finally {
            maskMat?.release()
            gray?.release()
            nonzero?.release()
        }
    }

    /**
     * When the agreement cannot be computed, the check passes and returns true. That happens with
     * too little foreground, a foreground box under 8 px, or a quad without four points.
     */
    fun isQuadConsistentWithMask(
        mask: Bitmap,
        quad: List<PointF>,
        minFgInsideFraction: Float = DEFAULT_MIN_MASK_FG_IN_QUAD,
        maxQuadToBboxAreaRatio: Float = DEFAULT_MAX_QUAD_AREA_TO_MASK_BBOX_AREA,
    ): Boolean {
        val a = computeMaskQuadAgreement(mask, quad) ?: return true
        return isQuadConsistentWithMask(a, minFgInsideFraction, maxQuadToBboxAreaRatio)
    }

    /**
     * The quad fails when less than minFgInsideFraction of the foreground lies inside it, or when
     * its area exceeds maxQuadToBboxAreaRatio times the foreground box area. Both limits are
     * inclusive passes. With the defaults, a fraction of 0.75 fails, while 0.80 with an area ratio
     * of 2.5 passes.
     */
    fun isQuadConsistentWithMask(
        agreement: MaskQuadAgreement,
        minFgInsideFraction: Float = DEFAULT_MIN_MASK_FG_IN_QUAD,
        maxQuadToBboxAreaRatio: Float = DEFAULT_MAX_QUAD_AREA_TO_MASK_BBOX_AREA,
    ): Boolean {
        if (agreement.fractionForegroundInsideQuad < minFgInsideFraction) return false
        if (agreement.quadAreaToMaskBboxArea > maxQuadToBboxAreaRatio) return false
        return true
    }

    /** True when all non-degenerate corner cross products share one sign. */
    fun isConvexQuadCyclic(quad: List<PointF>): Boolean {
        // At each i, cross(o, a, b) measures the turn from corner i through i+1 to i+2. A convex
        // quad turns the same way at all four corners, whether its winding is clockwise or
        // counter-clockwise.
        if (quad.size != 4) return false
        var sign = 0
        for (i in 0..3) {
            val o = quad[i]
            val a = quad[(i + 1) % 4]
            val b = quad[(i + 2) % 4]
            val cr = cross(o, a, b)
            // A product under 0.01 in magnitude is treated as collinear and skipped, so it neither
            // sets the sign nor breaks it.
            if (abs(cr) < 1e-2f) continue
            val s = if (cr > 0) 1 else -1
            if (sign == 0) sign = s
            if (s != sign) return false
        }
        return true
    }

    /**
     * Each angle is the unsigned angle between the two edges at a corner, from 0 to 180 degrees.
     * Both bounds are inclusive, so a 35° corner passes with the defaults while a 30° corner
     * fails.
     */
    fun isQuadInteriorAnglesPlausible(
        quad: List<PointF>,
        minDeg: Float = 35f,
        maxDeg: Float = 145f,
    ): Boolean {
        if (quad.size != 4) return false
        // A corner with a near-zero edge reports 0°, so it fails any positive minDeg.
        return quadInteriorAnglesDeg(quad).all { !(it < minDeg || it > maxDeg) }
    }

    /**
     * Clamps each corner to [1, width−1] × [1, height−1], with the lower bound 0 on an axis of 2
     * px or less. On a 640×480 bitmap, (-5, 500) becomes (1, 479). A quad without four points, or
     * a bitmap with a side of 0 or less, passes through unchanged.
     */
    fun clampQuadToBitmap(bitmap: Bitmap, quad: List<PointF>): List<PointF> {
        if (quad.size != 4) return quad
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return quad
        val maxX = interactiveMaxCoord(width)
        val maxY = interactiveMaxCoord(height)
        val minX = interactiveMinCoord(width)
        val minY = interactiveMinCoord(height)
        return quad.map { p ->
            PointF(
                p.x.coerceIn(minX, maxX),
                p.y.coerceIn(minY, maxY),
            )
        }
    }

    /** Keeps the four view points inside the drawable's rect, inset by twice [handlePx]. */
    fun clampViewPointsToDrawableRect(
        imageView: ImageView,
        viewPoints: Map<Int, PointF>,
        handlePx: Float,
        allowOutsideViewport: Boolean = false,
    ): Map<Int, PointF> {
        // A map of any other size returns unchanged. A four-entry map must hold keys 0..3, because
        // getValue throws on a missing key.
        if (viewPoints.size != 4) return viewPoints
        val rect = drawableRectInViewSpace(imageView)
        // The inset is twice handlePx but at least 1 px, and it is taken only off the right and
        // bottom. With handlePx 24 and a drawable rect of (0,100)-(1080,1540), the inset is 48. x
        // then stays in [0, 1032] and y stays in [100, 1492].
        val inset = max(handlePx * 2f, 1f)
        val minX: Float
        val minY: Float
        val maxX: Float
        val maxY: Float
        // The drawable rect is used only when it exists and is at least inset wide and tall.
        // Otherwise the whole view, shrunk by the inset, is the box.
        if (rect != null && rect.width() >= inset && rect.height() >= inset) {
            minX = rect.left
            minY = rect.top
            maxX = rect.right - inset
            maxY = rect.bottom - inset
        } else {
            minX = 0f
            minY = 0f
            maxX = max(0f, imageView.width - inset)
            maxY = max(0f, imageView.height - inset)
        }
        fun clampPt(p: PointF): PointF =
            if (allowOutsideViewport) {
                val handleMaxX = maxX + inset
                val handleMaxY = maxY + inset
                val hx = (p.x + handlePx).coerceIn(minX, handleMaxX)
                val hy = (p.y + handlePx).coerceIn(minY, handleMaxY)
                PointF(hx - handlePx, hy - handlePx)
            } else {
                PointF(
                    p.x.coerceIn(minX, maxX),
                    p.y.coerceIn(minY, maxY),
                )
            }
        return mapOf(
            0 to clampPt(viewPoints.getValue(0)),
            1 to clampPt(viewPoints.getValue(1)),
            2 to clampPt(viewPoints.getValue(2)),
            3 to clampPt(viewPoints.getValue(3)),
        )
    }

    /**
     * Maps the drawable's bounds through a copy of the image matrix, so the view's own matrix is
     * left unchanged. It then adds the padding, since the image matrix positions content inside
     * the padded area. Returns null when the view has no drawable.
     */
    fun drawableRectInViewSpace(imageView: ImageView): RectF? {
        val drawable = imageView.drawable ?: return null
        val rect = RectF(drawable.bounds)
        val matrix = Matrix(imageView.imageMatrix)
        matrix.mapRect(rect)
        rect.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
        return rect
    }

    /**
     * Converts points from fromView's coordinate space to toView's by adding the difference of
     * their on-screen positions. For example, fromView at (0,200) and toView at (0,80) add 120 to
     * each y. A map without four entries returns unchanged.
     */
    fun offsetViewPointsFromTo(
        fromView: View,
        toView: View,
        viewPoints: Map<Int, PointF>,
    ): Map<Int, PointF> {
        if (viewPoints.size != 4) return viewPoints
        val a = IntArray(2)
        val b = IntArray(2)
        fromView.getLocationOnScreen(a)
        toView.getLocationOnScreen(b)
        val dx = (a[0] - b[0]).toFloat()
        val dy = (a[1] - b[1]).toFloat()
        return viewPoints.mapValues { (_, p) -> PointF(p.x + dx, p.y + dy) }
    }

    /**
     * Maps a quad in **full bitmap** pixel coordinates to view points using fit-center inset
     * math. View keys 2 and 3 take quad corners 3 and 2.
     */
    fun imageQuadToViewPoints(
        quad: List<PointF>,
        viewWidth: Int,
        viewHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        shiftX: Float,
        shiftY: Float,
    ): Map<Int, PointF> {
        if (quad.size != 4) return emptyMap()
        val vw = viewWidth.toFloat()
        val vh = viewHeight.toFloat()
        val iw = imageWidth.toFloat()
        val ih = imageHeight.toFloat()
        // This is a fit-center layout: the scale is the smaller of the two view/image ratios, and
        // the spare space on the other axis is split evenly. A 1080×1920 view and a 3000×4000
        // image give a ratio of 0.36, dx 0 and dy 240. Image point (1500, 2000) then lands at
        // (540, 960) before any shift.
        val ratio = (vw / iw).coerceAtMost(vh / ih)
        val dx = (vw - iw * ratio) / 2f
        val dy = (vh - ih * ratio) / 2f
        fun imageToView(px: Float, py: Float): PointF =
            PointF(
                px * ratio + (dx + shiftX) - shiftY,
                py * ratio + (shiftX + dy) - shiftY,
            )
        // This makes key 2 the bottom-left corner and key 3 the bottom-right;
        // viewPointsToImageQuad swaps them back.
        return mapOf(
            0 to imageToView(quad[0].x, quad[0].y),
            1 to imageToView(quad[1].x, quad[1].y),
            2 to imageToView(quad[3].x, quad[3].y),
            3 to imageToView(quad[2].x, quad[2].y),
        )
    }

    /**
     * Same mapping as [imageQuadToViewPoints] but uses [imageView]'s [ImageView.getImageMatrix]
     * and padding. Falls back to the inset math when the view is not yet measured or the
     * matrix cannot be inverted.
     */
    fun imageQuadToViewPoints(
        quad: List<PointF>,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        shiftX: Float,
        shiftY: Float,
    ): Map<Int, PointF> {
        if (quad.size != 4) return emptyMap()
        val viewW = imageView.width
        val viewH = imageView.height
        // An unmeasured view reports zero width or height, so its image matrix is not used and the
        // inset overload receives those sizes unchanged.
        if (viewW <= 0 || viewH <= 0) {
            return imageQuadToViewPoints(
                quad,
                viewW,
                viewH,
                imageWidth,
                imageHeight,
                shiftX,
                shiftY,
            )
        }
        val paddingLeft = imageView.paddingLeft.toFloat()
        val paddingTop = imageView.paddingTop.toFloat()
        val matrix = Matrix(imageView.imageMatrix)
        // The inverse goes into a throwaway Matrix only to test invertibility, for example against
        // a zero scale. The forward copy is what maps the points.
        if (!matrix.invert(Matrix())) {
            return imageQuadToViewPoints(
                quad,
                viewW,
                viewH,
                imageWidth,
                imageHeight,
                shiftX,
                shiftY,
            )
        }
        // A bitmap pixel goes through the image matrix into content space. Padding is then added
        // to reach view space, as in drawableRectInViewSpace, and the shifts are applied last.
        fun imageToPolygon(px: Float, py: Float): PointF {
            val mapped = floatArrayOf(px, py)
            matrix.mapPoints(mapped)
            mapped[0] += paddingLeft
            mapped[1] += paddingTop
            val vx = mapped[0] + shiftX - shiftY
            val vy = shiftX + mapped[1] - shiftY
            return PointF(vx, vy)
        }
        return mapOf(
            0 to imageToPolygon(quad[0].x, quad[0].y),
            1 to imageToPolygon(quad[1].x, quad[1].y),
            2 to imageToPolygon(quad[3].x, quad[3].y),
            3 to imageToPolygon(quad[2].x, quad[2].y),
        )
    }

    /**
     * Undoes the inset overload of imageQuadToViewPoints. It removes the offset, divides by the
     * fit-center ratio, and clamps each result to the bitmap's interior range. With the 1080×1920
     * view and 3000×4000 image above and no shifts, view point (540, 960) returns (1500, 2000).
     */
    fun viewPointsToImageQuad(
        viewPoints: Map<Int, PointF>,
        viewWidth: Int,
        viewHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        shiftX: Float,
        shiftY: Float,
    ): List<PointF> {
        // Returns an empty list for a map of any other size, and below for a map lacking any of
        // the keys 0..3.
        if (viewPoints.size != 4) return emptyList()
        val vw = viewWidth.toFloat()
        val vh = viewHeight.toFloat()
        val iw = imageWidth.toFloat()
        val ih = imageHeight.toFloat()
        val minX = interactiveMinCoord(imageWidth)
        val minY = interactiveMinCoord(imageHeight)
        val maxX = interactiveMaxCoord(imageWidth)
        val maxY = interactiveMaxCoord(imageHeight)
        val ratio = (vw / iw).coerceAtMost(vh / ih)
        val dx = (vw - iw * ratio) / 2f + shiftX
        val dy = (vh - ih * ratio) / 2f + shiftX
        fun viewToImage(vx: Float, vy: Float): PointF {
            val ix =
                ((vx + shiftY - dx) / ratio).coerceIn(minX, maxX)
            val iy =
                ((vy + shiftY - dy) / ratio).coerceIn(minY, maxY)
            return PointF(ix, iy)
        }
        val p0 = viewPoints[0] ?: return emptyList()
        val p1 = viewPoints[1] ?: return emptyList()
        val p2 = viewPoints[2] ?: return emptyList()
        val p3 = viewPoints[3] ?: return emptyList()
        // Reading keys 3 and 2 for the last two positions restores the TL, TR, BR, BL list order.
        return listOf(
            viewToImage(p0.x, p0.y),
            viewToImage(p1.x, p1.y),
            viewToImage(p3.x, p3.y),
            viewToImage(p2.x, p2.y),
        )
    }

    /**
     * Inverse of the [ImageView]-based [imageQuadToViewPoints]: maps view points through the
     * inverted image matrix and clamps them to the bitmap. Falls back to the inset math when
     * the view is not yet measured or the matrix cannot be inverted.
     */
    fun viewPointsToImageQuad(
        viewPoints: Map<Int, PointF>,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        shiftX: Float,
        shiftY: Float,
    ): List<PointF> {
        if (viewPoints.size != 4) return emptyList()
        val viewW = imageView.width
        val viewH = imageView.height
        if (viewW <= 0 || viewH <= 0) {
            return viewPointsToImageQuad(
                viewPoints,
                viewW,
                viewH,
                imageWidth,
                imageHeight,
                shiftX,
                shiftY,
            )
        }
        // The matrix is copied before inverting, so the view's image matrix is not touched.
        val matrix = Matrix(imageView.imageMatrix)
        val inverse = Matrix()
        if (!matrix.invert(inverse)) {
            return viewPointsToImageQuad(
                viewPoints,
                viewW,
                viewH,
                imageWidth,
                imageHeight,
                shiftX,
                shiftY,
            )
        }
        val paddingLeft = imageView.paddingLeft.toFloat()
        val paddingTop = imageView.paddingTop.toFloat()
        val minX = interactiveMinCoord(imageWidth)
        val minY = interactiveMinCoord(imageHeight)
        val maxX = interactiveMaxCoord(imageWidth)
        val maxY = interactiveMaxCoord(imageHeight)

        fun polygonToImage(p: PointF): PointF {
            // The forward steps run in reverse. The shifts and padding come off first, then the
            // inverse image matrix takes the content point back to bitmap pixels.
            val content = floatArrayOf(p.x - shiftX + shiftY - paddingLeft, p.y - shiftX + shiftY - paddingTop)
            inverse.mapPoints(content)
            val ix =
                content[0].coerceIn(minX, maxX)
            val iy =
                content[1].coerceIn(minY, maxY)
            return PointF(ix, iy)
        }

        val p0 = viewPoints[0] ?: return emptyList()
        val p1 = viewPoints[1] ?: return emptyList()
        val p2 = viewPoints[2] ?: return emptyList()
        val p3 = viewPoints[3] ?: return emptyList()
        return listOf(
            polygonToImage(p0),
            polygonToImage(p1),
            polygonToImage(p3),
            polygonToImage(p2),
        )
    }

    /**
     * Perspective-warps the quad (TL, TR, BR, BL) into an upright bitmap sized by its longer
     * opposite edges. Returns a mutable copy of [bitmap] when the quad has not four corners.
     */
    fun cropBitmap(bitmap: Bitmap, quad: List<PointF>): Bitmap {
        // When the source config is null, the copy falls back to ARGB_8888.
        if (quad.size != 4) {
            val config = bitmap.config
            return bitmap.copy(config ?: Bitmap.Config.ARGB_8888, true)
        }
        val src = arrayOf(
            Point(quad[0].x.toDouble(), quad[0].y.toDouble()),
            Point(quad[1].x.toDouble(), quad[1].y.toDouble()),
            Point(quad[2].x.toDouble(), quad[2].y.toDouble()),
            Point(quad[3].x.toDouble(), quad[3].y.toDouble()),
        )
        // Each output side takes the longer of its two opposite edges, truncated and at least 1.
        // Top 400.7 and bottom 390 give a width of 400; sides 600 and 612.3 give a height of 612.
        val outW = max(distance(src[0], src[1]), distance(src[2], src[3])).toInt().coerceAtLeast(1)
        val outH = max(distance(src[1], src[2]), distance(src[3], src[0])).toInt().coerceAtLeast(1)
        val w = outW.toDouble()
        val h = outH.toDouble()
        // The destination corners sit at 0 and size−1, so the quad's edges land on the first and
        // last rows and columns of the output.
        val dst = arrayOf(
            Point(0.0, 0.0),
            Point(w - 1.0, 0.0),
            Point(w - 1.0, h - 1.0),
            Point(0.0, h - 1.0),
        )
        val srcMat = Mat()
        Utils.bitmapToMat(bitmap, srcMat)
        val srcPts = MatOfPoint2f(*src)
        val dstPts = MatOfPoint2f(*dst)
        // getPerspectiveTransform pairs src[i] with dst[i], so the quad must be in TL, TR, BR, BL
        // order to come out upright.
        val transform = Imgproc.getPerspectiveTransform(srcPts, dstPts)
        val warped = Mat()
        Imgproc.warpPerspective(srcMat, warped, transform, Size(w, h))
        // These Mats hold native memory, so each one is released explicitly once the warp is done.
        srcPts.release()
        dstPts.release()
        transform.release()
        srcMat.release()
        // The output is always ARGB_8888 and takes its size from the warped Mat, which equals
        // outW×outH.
        val out = Bitmap.createBitmap(warped.cols(), warped.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(warped, out)
        warped.release()
        return out
    }

    /**
     * Same crop as [cropBitmap] using [Matrix.setPolyToPoly] on a [Canvas]; `null` when the
     * mapping cannot be built.
     */
    fun cropBitmapMatrixFallback(bitmap: Bitmap, quad: List<PointF>): Bitmap? {
        // A quad without four corners yields a mutable full copy, just as in cropBitmap.
        if (quad.size != 4) {
            val config = bitmap.config
            return bitmap.copy(config ?: Bitmap.Config.ARGB_8888, true)
        }
        fun dist(ax: Float, ay: Float, bx: Float, by: Float): Double =
            hypot((ax - bx).toDouble(), (ay - by).toDouble())
        val p0 = quad[0]
        val p1 = quad[1]
        val p2 = quad[2]
        val p3 = quad[3]
        val outW = max(dist(p0.x, p0.y, p1.x, p1.y), dist(p2.x, p2.y, p3.x, p3.y)).toInt().coerceAtLeast(1)
        val outH = max(dist(p1.x, p1.y, p2.x, p2.y), dist(p3.x, p3.y, p0.x, p0.y)).toInt().coerceAtLeast(1)
        val src = floatArrayOf(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y)
        // The destination spans 0 to size−1 as in cropBitmap. coerceAtLeast(0) keeps it
        // non-negative for a side of 1 px.
        val right = (outW - 1).coerceAtLeast(0).toFloat()
        val bottom = (outH - 1).coerceAtLeast(0).toFloat()
        val dst = floatArrayOf(0f, 0f, right, 0f, right, bottom, 0f, bottom)
        val matrix = Matrix()
        // With four point pairs, setPolyToPoly builds a perspective mapping. It returns false when
        // no mapping can be computed, and that case yields null.
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) return null
        val config = bitmap.config
        // Unlike cropBitmap, this keeps the source config whenever it is non-null.
        val out = Bitmap.createBitmap(outW, outH, config ?: Bitmap.Config.ARGB_8888)
        // The filtering and anti-aliasing flags smooth the resampled pixels.
        Canvas(out).drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return out
    }

    fun quadArea(quad: List<PointF>): Float = quadAreaShoelace(quad)

    /**
     * Applies the shoelace formula over the four cyclic edges; taking the absolute value makes the
     * result independent of winding. For (0,0),(4,0),(4,3),(0,3) the sum is 0+12+12+0=24, so the
     * area is 12. A self-crossing quad yields the difference of its two lobes, not their sum.
     */
    private fun quadAreaShoelace(q: List<PointF>): Float {
        if (q.size != 4) return 0f
        var s = 0f
        for (i in 0..3) {
            val a = q[i]
            val b = q[(i + 1) % 4]
            s += a.x * b.y - b.x * a.y
        }
        return abs(s) * 0.5f
    }

    /**
     * The denominator is floored at 1, so an empty bitmap does not divide by zero. A 500×400 quad
     * on a 1000×800 bitmap gives 0.25.
     */
    fun quadCoverageRatio(bitmap: Bitmap, quad: List<PointF>): Float {
        if (quad.size != 4) return 0f
        val a = quadAreaShoelace(quad)
        val full = (bitmap.width.toFloat() * bitmap.height).coerceAtLeast(1f)
        return a / full
    }

    /**
     * The lowest allowed coordinate is 1, dropping to 0 for an axis of 2 px or less. That keeps
     * the minimum from exceeding interactiveMaxCoord, which would make coerceIn throw.
     */
    private fun interactiveMinCoord(length: Int): Float = if (length <= 2) 0f else 1f

    /**
     * The highest allowed coordinate is the last pixel index, length−1, and never below 0.
     */
    private fun interactiveMaxCoord(length: Int): Float = (length - 1).coerceAtLeast(0).toFloat()

    private fun dist(a: PointF, b: PointF): Float {
        val dx = a.x - b.x
        val dy = a.y - b.y
        return sqrt(dy * dy + dx * dx)
    }

    private fun distance(a: Point, b: Point): Double {
        val dx = a.x - b.x
        val dy = a.y - b.y
        return sqrt(dy * dy + dx * dx)
    }

    /**
     * This is the z-component of (a−o)×(b−o). Its sign gives the turn direction from o→a to b, and
     * it is zero when the points are collinear.
     */
    private fun cross(o: PointF, a: PointF, b: PointF): Float =
        (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x)

    /**
     * Uses even-odd ray casting: each edge that a horizontal ray cast rightward from (px, py)
     * crosses flips inside. The half-open test (yi > py) != (yj > py) counts a vertex lying on the
     * ray once rather than twice.
     */
    private fun pointInPolygonEvenOdd(px: Float, py: Float, poly: List<PointF>): Boolean {
        if (poly.size < 3) return false
        var inside = false
        var j = poly.size - 1
        for (i in poly.indices) {
            val xi = poly[i].x
            val yi = poly[i].y
            val xj = poly[j].x
            val yj = poly[j].y
            var dy = yj - yi
            // A nearly horizontal edge gets a tiny dy to avoid dividing by zero. It only matters
            // when crosses is true, which needs its two ends on opposite sides of py.
            if (abs(dy) < 1e-5f) dy = 1e-5f
            val crosses = (yi > py) != (yj > py)
            // This computes the x where the edge meets y = py. The ray crosses the edge only when
            // px lies strictly to its left.
            if (crosses && px < (xj - xi) * (py - yi) / dy + xi) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    /**
     * The angle at corner k lies between its edges to the previous and the next corner, in degrees
     * from 0 to 180. A rectangle gives four 90s, and a list without four points gives an empty
     * array.
     */
    fun quadInteriorAnglesDeg(q: List<PointF>): FloatArray {
        if (q.size != 4) return floatArrayOf()
        val out = FloatArray(4)
        for (k in 0 until 4) {
            val p0 = q[(k + 3) % 4]
            val p1 = q[k]
            val p2 = q[(k + 1) % 4]
            out[k] = angleBetweenUnitVectorsDeg(
                p0.x - p1.x, p0.y - p1.y,
                p2.x - p1.x, p2.y - p1.y,
            )
        }
        return out
    }

    /**
     * Returns the shortest of the four cyclic edges, or 0 for a list without four points.
     */
    fun quadMinEdgeLength(quad: List<PointF>): Float {
        if (quad.size != 4) return 0f
        return minOf(
            dist(quad[0], quad[1]),
            dist(quad[1], quad[2]),
            dist(quad[2], quad[3]),
            dist(quad[3], quad[0]),
        )
    }

    /**
     * Normalises the dot product and clamps it to [−1, 1] against float rounding before acos. It
     * then converts radians to degrees, since 57.29577951308232 is 180/π. A vector shorter than
     * 1e-4 returns 0.
     */
    private fun angleBetweenUnitVectorsDeg(ux: Float, uy: Float, vx: Float, vy: Float): Float {
        val lu = sqrt(ux * ux + uy * uy)
        val lv = sqrt(vx * vx + vy * vy)
        if (lu < 1e-4f || lv < 1e-4f) return 0f
        val dot = (ux * vx + uy * vy) / (lu * lv)
        val c = dot.coerceIn(-1f, 1f)
        return (acos(c) * 57.29577951308232).toFloat()
    }

    /**
     * Holds the result of computeMaskQuadAgreement: the raw pixel counts, plus the two ratios that
     * isQuadConsistentWithMask tests against its thresholds.
     */
    data class MaskQuadAgreement(
        val foregroundPixels: Int,
        val foregroundInsideQuad: Int,
        val fractionForegroundInsideQuad: Float,
        /** `quadArea / maskBoundingRectArea` in image pixels. */
        val quadAreaToMaskBboxArea: Float,
    )
}
