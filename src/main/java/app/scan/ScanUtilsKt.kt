/*
 * Checks that four corner points stay clear of the frame edges and, for tracked points, turn the
 * same way at every corner. It also rotates or mirrors a loaded bitmap to match its EXIF
 * orientation tag, and shows a popup of the camera's supported flash modes. Both point checks
 * share isOutOfBounds and isPointNearEdge and differ only in the edge margin they pass. A tap in
 * the flash popup is reported as that mode's index in the supported list.
 */
package app.scan

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.exifinterface.media.ExifInterface

import com.otaliastudios.cameraview.controls.Flash
import com.brateRen.core.utils.show

import app.ui.binding.CameraFlashOptionsBinding

import timber.log.Timber

import java.io.IOException
import java.util.ArrayList

import kotlin.math.atan2

internal fun initialPointsValid(pointFArr: Array<Point?>): Boolean {
    // Requires exactly four points with none inside the 0.03 margin of an edge; null entries are
    // not checked.
    return pointFArr.size == 4 && !isOutOfBounds(pointFArr, 0.03.toFloat())
}

internal fun trackedPointsValid(pointFArr: Array<Point?>): Boolean {
    // A negative buffer widens the allowed range, so with -0.2 a coordinate fails only below -0.2
    // or above 1.2.
    if (pointFArr.size != 4 ||
        isOutOfBounds(pointFArr, (-0.2).toFloat())
    ) {
        return false
    }
    var priorAngle = 0.0
    var i = 0
    while (i < pointFArr.size) {
        val vertexPoint = pointFArr[i]
        val endPoint1 = pointFArr[(i + 1) % 4]
        val endPoint2 = pointFArr[(i + 2) % 4]
        val angle =
            if (vertexPoint == null || endPoint1 == null || endPoint2 == null) null else angleBetweenPoints(
                vertexPoint,
                endPoint1,
                endPoint2
            )
        if (angle != null) {
            // A sign change between consecutive corners means the outline does not turn the same
            // way everywhere, so the match is rejected; because priorAngle starts at 0.0, the
            // first angle can never trigger this, and a zero angle resets the comparison.
            if ((priorAngle < 0.0 && angle > 0.0) ||
                (priorAngle > 0.0 && angle < 0.0)
            ) {
                Timber.e("OpenCV Angles : Angles swapped, discarding match")
                return false
            }
            priorAngle = angle
        }
        i++
    }
    return true
}

/**
 * Returns the signed angle at ep1 from ep1→vertex to ep1→ep2 via atan2(cross, dot); for the square
 * (0,0),(1,0),(1,1),(0,1) at i=0, a=(-1,0) and b=(0,1) give cross -1 and dot 0, so the result is
 * -π/2, and the other three corners are also negative.
 */
private fun angleBetweenPoints(vertex: Point, ep1: Point, ep2: Point): Double {
    val ax = vertex.x - ep1.x
    val ay = vertex.y - ep1.y
    val bx = ep2.x - ep1.x
    val by = ep2.y - ep1.y
    val cross = (ax * by) - (ay * bx)
    val dot = (ax * bx) + (ay * by)
    return atan2(cross.toDouble(), dot.toDouble())
}

private fun isOutOfBounds(pointsList: Array<Point?>?, buffer: Float): Boolean {
    // A null array or one without exactly four entries counts as out of bounds, so both validators
    // fail.
    if (pointsList == null) {
        return true
    }
    if (pointsList.size != 4) {
        return true
    }
    for (point in pointsList) {
        if (point != null && isPointNearEdge(point, buffer = buffer)) {
            return true
        }
    }
    return false
}

/**
 * A point counts when x or y falls within the margin of either edge. For buffer 0.03, (0.5,
 * 0.01) and (0.01, 0.5) both count.
 */
private fun isPointNearEdge(pt: Point, buffer: Float): Boolean {
    return (pt.x < buffer ||
        pt.x > 1 - buffer) ||
        (pt.y < buffer || pt.y > 1 - buffer)
}


/**
 * Returns the raw EXIF orientation value, or ORIENTATION_NORMAL when the tag is absent. It returns
 * 0 when the URI scheme is unsupported, no stream opens, or reading fails with IOException.
 */
private fun getExifOrientationTag(resolver: ContentResolver, uri: Uri): Int {
    // We only support parsing EXIF orientation tag from local file on the device.
    if (!(ContentResolver.SCHEME_CONTENT == uri.scheme || ContentResolver.SCHEME_FILE == uri.scheme)
    ) {
        return 0
    }

    var exif: ExifInterface? = null
    try {
        resolver.openInputStream(uri).use { inputStream ->
            if (inputStream != null) {
                exif = ExifInterface(inputStream)
            }
        }
    } catch (e: IOException) {
        Timber.e("Failed to open file to read rotation meta data: $uri error: $e")
    }

    return if (exif != null) {
        exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } else {
        0
    }
}

private fun onFlashModeClicked(options: List<TextView>, optionView: TextView,onClick: (index:Int) -> Unit, supportedFlashModes: ArrayList<Flash>,
                       flashMode: Flash, v: View
) {
    // Every option is deselected first so that only the tapped one stays selected; indexOf gives
    // -1 for a mode not in the supported list.
    options.forEach {
        it.isSelected = false
    }
    optionView.isSelected = true
    onClick(supportedFlashModes.indexOf(flashMode))
}

private fun PopupWindow.handlePopupTouch(view: View?, event: MotionEvent): Boolean {
    // Taps outside the popup dismiss it and are consumed; all other events go on to normal
    // handling.
    if (event.action == MotionEvent.ACTION_OUTSIDE) {
        this.dismiss()
        return true
    }
    return false
}

private fun onPopupDismissed() {

}
fun Context.showFlashModes(pIvFlash: ImageView, pSupportedFlashModes: ArrayList<Flash>, OnClick: (index:Int) -> Unit): PopupWindow {
    val options = CameraFlashOptionsBinding.inflate(LayoutInflater.from(this))
    val popupWindow = PopupWindow(options.root, -1, -2, true).apply {
        isOutsideTouchable = true
        isFocusable = true
        contentView.setOnTouchListener { v, event -> handlePopupTouch(v, event) }
        setOnDismissListener { onPopupDismissed() }
    }
    // This view order must match the Flash list zipped below, because zip pairs them by position;
    // show() is called only on views whose mode appears in pSupportedFlashModes.
    val views = options.run { listOf(tvOn, tvOff, tvAuto, tvTorch) }.apply {
        pSupportedFlashModes.forEach { flashMode ->
            when(flashMode) {
                Flash.ON -> this[0].show()
                Flash.OFF -> this[1].show()
                Flash.AUTO -> this[2].show()
                Flash.TORCH -> this[3].show()
            }
        }
    }

    views.zip(listOf(Flash.ON, Flash.OFF, Flash.AUTO, Flash.TORCH)).forEach { (optionView, flashMode) ->
        optionView.setOnClickListener {
            onFlashModeClicked(views, optionView, OnClick, pSupportedFlashModes, flashMode, it)
        }
    }
    popupWindow.showAsDropDown(pIvFlash)
    return popupWindow
}

internal fun maybeTransformBitmap(resolver: ContentResolver, uri: Uri, bitmap: Bitmap): Bitmap {
    // postRotate followed by postScale applies the rotation before the mirror, so TRANSVERSE turns
    // -90 degrees and then flips horizontally.
    val rotateMatrix = when (getExifOrientationTag(resolver, uri)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            Matrix().apply { postRotate(90f) }
        }

        ExifInterface.ORIENTATION_TRANSVERSE -> {
            Matrix().apply {
                postRotate(-90f)
                postScale(-1f, 1f)
            }
        }

        ExifInterface.ORIENTATION_ROTATE_180 -> {
            Matrix().apply { postRotate(180f) }
        }

        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
            Matrix().apply { postScale(-1f, 1f) }
        }

        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            Matrix().apply { postScale(1f, -1f) }
        }

        // The 90 degree rotation happens before the horizontal mirror.
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            Matrix().apply {
                postRotate(90f)
                postScale(-1f, 1f)
            }
        }

        ExifInterface.ORIENTATION_ROTATE_270 -> {
            Matrix().apply { postRotate(-90f) }
        }

        else -> {
            null
        }
    }

    // With no matching orientation the same bitmap instance is returned; otherwise createBitmap
    // draws a new bitmap through the matrix with filtering on.
    if (rotateMatrix != null) {
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            rotateMatrix,
            true
        )
    } else {
        return bitmap
    }
}
