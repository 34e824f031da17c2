/*
 * Carries a cropped bitmap, a contour debug bitmap and an optional quadrilateral.
 */
package valvono

import android.graphics.Bitmap
import android.graphics.PointF

data class SegmenterOutput(
    val croppedBitmap: Bitmap,
    val contourDebugBitmap: Bitmap,
    val quad: List<PointF>?
)
