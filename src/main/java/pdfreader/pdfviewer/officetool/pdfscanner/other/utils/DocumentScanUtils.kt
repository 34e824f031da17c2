/*
 * Turns camera frames into bitmaps, works out the four document corners and crops the bitmap to
 * them, with helpers to scale, rotate and free bitmaps. Corner points come either from the polygon
 * view's ordering of given points or from DocumentCropper's quad, and any shape the view rejects
 * falls back to the full-bitmap outline. Two corner orders meet here: the polygon-view map keys 0
 * top-left, 1 top-right, 2 bottom-left, 3 bottom-right, while the cropper's list runs tl, tr, br,
 * bl. documentQuadToPolygonViewMap and polygonMapToCropperQuad convert between the two, and they
 * undo each other.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage

import com.telvofen.cropper.DocumentCropper

import java.io.ByteArrayOutputStream

import kotlin.math.abs

import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView

import timber.log.Timber

/**
 * NV21 frames are raw YUV, so they go through a JPEG conversion. Any other format is decoded as
 * encoded image bytes, and width and height are then ignored. Unreadable data yields null.
 */
fun ByteArray.byteArrayToBitmap(width: Int, height: Int, frameFormat: Int): Bitmap? {
    return when (frameFormat) {
        ImageFormat.NV21 -> {
            nv21ToBitmap(this, width, height)
        }
        else -> {
            BitmapFactory.decodeByteArray(this, 0, size)
        }
    }
}

private fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap? {
    // The whole width×height rectangle is compressed at quality 100 and then decoded, so a 640×480
    // frame gives a 640×480 bitmap.
    val yuv = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    yuv.compressToJpeg(Rect(0, 0, width, height), 100, out)
    val jpegBytes = out.toByteArray()
    return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
}

fun orderedValidEdgePoints(
    tempBitmap: Bitmap?,
    pointsList: List<PointF>?,
    pPolygonView: PolygonView
): Map<Int, PointF> {
    // Only when the view rejects the ordered shape is tempBitmap used, and `!!` then throws if it
    // is null.
    val pointFMap = pPolygonView.getOrderedPoints(pointsList)
    if (!pPolygonView.isValidShape(pointFMap)) {
        return getOutlinePoints(tempBitmap!!)
    }
    return pointFMap
}

/**
 * Uses polygon-view key order. For a 100×200 bitmap the result is 0:(0,0), 1:(100,0), 2:(0,200),
 * 3:(100,200), in a new mutable map on each call.
 */
fun getOutlinePoints(tempBitmap: Bitmap): MutableMap<Int, PointF> {
    val outlinePoints = HashMap<Int, PointF>()
    outlinePoints[0] = PointF(0F, 0F)
    outlinePoints[1] = PointF(tempBitmap.width.toFloat(), 0f)
    outlinePoints[2] = PointF(0F, tempBitmap.height.toFloat())
    outlinePoints[3] = PointF(tempBitmap.width.toFloat(), tempBitmap.height.toFloat())
    return outlinePoints
}

/**
 * The document cropper's outline (tl, tr, br, bl; the full frame when no document is found) as
 * eight floats, four x values then four y values; abs() turns negative coordinates positive rather
 * than clamping them.
 */
fun getContourEdgePoints(tempBitmap: Bitmap?): List<PointF> {
    val quad = DocumentCropper.resolveAutoCropQuadWithThresholdSearch(tempBitmap!!)
    // Indices 0–3 take the x of quad points 0–3 and indices 4–7 take their y values, so the quad
    // needs at least four points.
    val points = FloatArray(8) { if (it < 4) quad[it].x else quad[it - 4].y }

    val x1 = abs(points[0])
    val x2 = abs(points[1])
    val x3 = abs(points[2])
    val x4 = abs(points[3])
    val y1 = abs(points[4])
    val y2 = abs(points[5])
    val y3 = abs(points[6])
    val y4 = abs(points[7])
    // Each x is paired again with the y from the same quad index, so the list keeps the quad's
    // order.
    val pointF1 = PointF(x1, y1)
    val pointF2 = PointF(x2, y2)
    val pointF3 = PointF(x3, y3)
    val pointF4 = PointF(x4, y4)

    val pointFList = ArrayList<PointF>()
    pointFList.add(pointF1)
    pointFList.add(pointF2)
    pointFList.add(pointF3)
    pointFList.add(pointF4)

    return pointFList
}

suspend fun getEdgePointsHuawei(
    tempBitmap: Bitmap,
    polygonView: PolygonView
): Map<Int, PointF> {
    tempBitmap.width
    tempBitmap.height
    // Without an initialized cropper, fall back to the full-frame outline
    val quad = if (DocumentCropper.isInitialized()) {
        DocumentCropper.resolveAutoCropQuadWithThresholdSearch(tempBitmap)
    } else {
        DocumentCropper.getFullFrameOutline(tempBitmap)
    }
    // Throws IllegalArgumentException before mapping if the quad has any count other than four.
    require(quad.size == 4)
    val pointFMap = documentQuadToPolygonViewMap(quad)
    if (!polygonView.isValidShape(pointFMap)) {
        return getOutlinePoints(tempBitmap)
    }
    return pointFMap
}

fun getScannedBitmapMy(
    original: Bitmap,
    points: Map<Int, PointF>,
    previewWidth: Int,
    previewHeight: Int
): Bitmap? {
    // The points are in preview coordinates. For an original of 2000×1500 and a preview of
    // 1000×750 both scales are 2, so (100,50) becomes (200,100). getValue throws if any of keys
    // 0–3 is missing.
    val scaleX = original.width.toFloat() / previewWidth
    val scaleY = original.height.toFloat() / previewHeight

    val x1 = points.getValue(0).x * scaleX
    val x2 = points.getValue(1).x * scaleX
    val x3 = points.getValue(2).x * scaleX
    val x4 = points.getValue(3).x * scaleX
    val y1 = points.getValue(0).y * scaleY
    val y2 = points.getValue(1).y * scaleY
    val y3 = points.getValue(2).y * scaleY
    val y4 = points.getValue(3).y * scaleY
    // The points run tl, tr, bl, br; the cropper takes tl, tr, br, bl.
    return DocumentCropper.cropBitmap(
        original, listOf(PointF(x1, y1), PointF(x2, y2), PointF(x4, y4), PointF(x3, y3))
    )
}

fun getScannedBitmapMyHuawei(
    original: Bitmap,
    points: Map<Int, PointF>,
): Bitmap {
    // The points are used as given, with no preview scaling. Fewer or more than four points, or
    // any exception from the key lookup or the crop, return the original bitmap itself.
    try {
        if (!isScanPointsValid(points)) {
            return original
        }
        return DocumentCropper.cropBitmap(original, polygonMapToCropperQuad(points))
    } catch (e: Exception) {
        Timber.e(e, "getScannedBitmapMyHuawei: crop failed, returning original")
        return original
    }
}

fun shouldCropImage(
    pointFMap: Map<Int, PointF>?,
    bitmapWidth: Int,
    bitmapHeight: Int
): Boolean {
    // Returns false only when the four points sit exactly on the bitmap's corners. For a 100×200
    // bitmap, the getOutlinePoints map gives false, but moving the top-left to (1,0) makes the
    // find fail and gives true. A null map or one without four entries also gives true.
    pointFMap ?: return true
    if (pointFMap.size != 4) {
        return true
    }
    val topLeft = pointFMap.values.find { it.x == 0F && it.y == 0F } ?: return true
    val topRight = pointFMap.values.find { it.x == bitmapWidth.toFloat() && it.y == 0f }
        ?: return true
    val bottomRight =
        pointFMap.values.find { it.x == bitmapWidth.toFloat() && it.y == bitmapHeight.toFloat() }
            ?: return true
    val bottomLeft =
        pointFMap.values.find { it.x == 0F && it.y == bitmapHeight.toFloat() } ?: return true

    val isClose: (PointF, PointF) -> Boolean = { point1, point2 ->
        abs(point1.x - point2.x) < 0.01f && abs(point1.y - point2.y) < 0.01f
    }

    return !(isClose(topLeft, PointF(0F, 0F)) &&
            isClose(topRight, PointF(bitmapWidth.toFloat(), 0F)) &&
            isClose(bottomRight, PointF(bitmapWidth.toFloat(), bitmapHeight.toFloat())) &&
            isClose(bottomLeft, PointF(0F, bitmapHeight.toFloat())))
}

fun compareMap(outerMap: Map<Int, PointF>, map: Map<Int, PointF>?): Boolean {
    // Only keys present in both maps are compared, so {0:(1,1)} against {1:(2,2)} gives true. A
    // null map gives false.
    map ?: return false
    try {
        for (key in outerMap.keys) {
            val outerPoint = outerMap[key]
            val point = map[key]
            if (point != null && outerPoint != null && (outerPoint.x != point.x || outerPoint.y != point.y)) {
                return false
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    try {
        for (key in map.keys) {
            val value = map[key]
            val value1 = outerMap[key]
            if (value1 != null && value != null && (value1.x != value.x || value1.y != value.y)) {
                return false
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return true
}

operator fun ImageSize.div(scale: Float): ImageSize {
    // Each dimension is truncated to Int, so ImageSize(1001, 601) / 2f gives (500, 300).
    return ImageSize((width / scale).toInt(), (height / scale).toInt())
}
operator fun ImageSize.times(scale: Float): ImageSize {
    return ImageSize((width * scale).toInt(), (height * scale).toInt())
}

/**
 * The height comes before the width in the parameters. For a 400×200 source into 100×100, scale =
 * max(0.25, 0.5) = 0.5, giving a 200×100 rect with dx = -50, so 50 px is cut from each side.
 */
fun Bitmap.scaleCenterCrop(destHeight: Int, destWidth: Int): Bitmap {
    val sourceWidth = width
    val sourceHeight = height

    // compute the scale to use to scale the source image to the destination
    // the scale is computed so that the source is scaled to completely cover the destination
    val scale = (destWidth / sourceWidth.toFloat()).coerceAtLeast(
        destHeight / sourceHeight.toFloat()
    )

    // compute the source rectangle in the destination
    val sourceRect = RectF(
        0f,
        0f,
        scale * sourceWidth,
        scale * sourceHeight
    )

    // compute the x,y offset to center the source rectangle relative to the destination
    val dx = (destWidth - sourceRect.width()) / 2
    val dy = (destHeight - sourceRect.height()) / 2

    // move the source rectangle (this will also apply the center)
    // notice: the source rectangle itself will now be bigger than the destination
    sourceRect.offset(dx, dy)

    // Throws if the bitmap's config is null.
    val result = Bitmap.createBitmap(destWidth, destHeight, config!!)
    with(Canvas(result)) {
        // scaling on-the-fly from source to dest
        drawBitmap(this@scaleCenterCrop, null, sourceRect, null)
    }
    return result
}

fun rotateBitmap(bitmap: Bitmap, rotation: Int, config: Bitmap.Config?): Bitmap {
    var rotation = rotation
    var sourceW: Int
    var sourceH: Int
    var tx: Float
    var ty: Float

    // Only one 360 is added, so -90 becomes 270. Values other than 90, 180 and 270 after this step
    // return the input bitmap itself, not a copy.
    if (rotation < 0) {
        rotation += 360
    }

    sourceW = bitmap.width
    sourceH = bitmap.height
    tx = sourceW.toFloat()
    ty = sourceH.toFloat()

    val matrix = Matrix()
    matrix.setRotate(rotation.toFloat(), tx / 2, ty / 2)

    when (rotation) {
        90 -> {
            tx = sourceH.toFloat()
            ty = 0f
            // This swaps sourceW and sourceH, because a quarter turn swaps the output dimensions.
            sourceW = sourceH.also { sourceH = sourceW }
        }

        270 -> {
            ty = tx
            tx = 0f
            sourceW = sourceH.also { sourceH = sourceW }
        }

        180 -> {}
        else -> return bitmap
    }

    val values = FloatArray(9)
    matrix.getValues(values)
    tx -= values[2]
    ty -= values[5]
    matrix.postTranslate(tx, ty)


    val bm = Bitmap.createBitmap(sourceW, sourceH, config!!)

    val canvas = Canvas(bm)
    val paint = Paint()
    paint.isDither = true
    canvas.drawBitmap(bitmap, matrix, paint)
    return bm
}

/**
 * Swaps the last two cropper points into keys 2 and 3. polygonMapToCropperQuad reverses this, but
 * it checks only the count, and getValue throws if keys 0–3 are absent.
 */
fun documentQuadToPolygonViewMap(quad: List<PointF>): Map<Int, PointF> {
    require(quad.size == 4) { "Expected 4 quad points (tl, tr, br, bl)" }
    return mapOf(
        0 to quad[0],
        1 to quad[1],
        2 to quad[3],
        3 to quad[2],
    )
}

fun polygonMapToCropperQuad(points: Map<Int, PointF>): List<PointF> {
    require(points.size == 4) { "Expected 4 polygon points" }
    return listOf(
        points.getValue(0),
        points.getValue(1),
        points.getValue(3),
        points.getValue(2),
    )
}

fun isScanPointsValid(points: Map<Int, PointF>): Boolean {
    // Only the number of points is checked, not their keys or coordinates.
    if (points.size != 4) return false

    return true
}

fun destroyBitmap(vararg bitmapArr: Bitmap?) {
    // Nulls and recycled bitmaps are skipped. A failure is printed, and the remaining bitmaps are
    // still processed.
    bitmapArr.forEach {
        it?.let {
            try {
                if (!it.isRecycled) {
                    it.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

fun Bitmap.getScaledBitmapForAutoCropping(width: Int, height: Int): Bitmap {
    val scaleMatrix = Matrix()
    val bitmapRect = RectF(0F, 0F, this.width.toFloat(), this.height.toFloat())
    val previewRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
    // CENTER keeps the aspect ratio, so 4000×3000 fitted into 1000×1000 scales by 0.25 to
    // 1000×750. With filtering on, createBitmap keeps only the scaled size and not the centring
    // offset.
    scaleMatrix.setRectToRect(bitmapRect, previewRect, Matrix.ScaleToFit.CENTER)
    System.gc()
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, scaleMatrix, true)
}
