/*
 * A page view holder around a StickerView that finds the crop polygon for its bitmap and sets up
 * the PolygonView overlay. performImageProcessing computes points on the IO dispatcher and
 * switches to the main thread to store them in the overlay. There it sizes the overlay to the
 * bitmap plus padding, decides through shouldCropImage whether a crop applies, and posts
 * postCropUpdate. That step calls autoCropEnabled or noCropEnabled and then savePolyPoints.
 * Subclasses provide polygonView and these hooks. The class also has helpers to test polygon
 * points against the image corners and to clamp them into the bitmap.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.DimenResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getEdgePointsHuawei
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getOutlinePoints

abstract class CroppingViewHolder(
    val stickerView: StickerView,
    private val scope: CoroutineScope?
) : RecyclerView.ViewHolder(stickerView) {

    companion object {
        private const val TAG = "CroppingManager"
    }

    /**
     * With a null scope nothing runs. An Exception after point detection is logged and dropped,
     * leaving the overlay as it was.
     */
    fun performImageProcessing(bitmap: Bitmap, autoCrop: Boolean) {
        scope?.launch(Dispatchers.IO) {
            try {
                val pointFMap = if (autoCrop) {
                    // Catching Throwable means errors as well as exceptions from edge detection
                    // fall back to the full outline.
                    try {
                        getEdgePointsHuawei(bitmap, polygonView)
                    } catch (e: Throwable) {
                        getOutlinePoints(bitmap)
                    }
                } else {
                    getOutlinePoints(bitmap)
                }

                // The view changes below must run on the main thread, so this block switches to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    val scanPadding =
                        polygonView.context.resources.getDimension(DimenResources.scanPadding)
                            .toInt()
                    polygonView.resetLinesColor()
                    polygonView.points = pointFMap
                    AdsUtils.show(polygonView)

                    // The padding is added on both sides of each axis. Example: a 800x600 bitmap
                    // with 16 px padding gives a 832x632 overlay, centred.
                    val param = FrameLayout.LayoutParams(
                        bitmap.width + 2 * scanPadding,
                        bitmap.height + 2 * scanPadding
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    polygonView.layoutParams = param

                    // The check uses the points as read back from the view, not the local map.
                    val shouldCrop =
                        shouldCropImage(polygonView.points, bitmap.width, bitmap.height)
                    // post defers the callback to the view's message queue, so it runs after this
                    // block has set the new points and layout params.
                    polygonView.post { postCropUpdate(shouldCrop, this@CroppingViewHolder, autoCrop, polygonView) }

                }
            } catch (e: Exception) {
                Log.e(TAG, "Error in performImageProcessing", e)
            }
        }
    }

    abstract val polygonView: PolygonView

    /**
     * Both branches end by saving the overlay's current points. The toast appears only when
     * auto-detection was requested and the result still matched the full frame.
     */
    private fun postCropUpdate(shouldCropImage: Boolean, editorViewHolder: CroppingViewHolder, autoCrop: Boolean, polygonView: PolygonView){
        if (!shouldCropImage){
            editorViewHolder.noCropEnabled()
            if (autoCrop)
                editorViewHolder.stickerView.context?.let { context ->
                    Toast.makeText(context, "Unable to detect edges", Toast.LENGTH_SHORT).show()
                }
        } else {
            editorViewHolder.autoCropEnabled()
        }
        editorViewHolder.savePolyPoints(polygonView.points)
    }

    /**
     * Returns true unless each of the four corners has a point within 5 px. For example, width 100
     * and height 50 with points near (0,0), (100,0), (100,50) and (0,50) gives false. A null map,
     * a count other than four, an unmatched corner or any exception gives true.
     */
    fun shouldCropImagePolygonTouch(
        polygonPoints: Map<Int, PointF>?,
        width: Int,
        height: Int
    ): Boolean {
        try {
            if (polygonPoints == null || polygonPoints.size != 4) return true

            val topLeft =
                polygonPoints.values.find { kotlin.math.abs(it.x - 0f) < 5f && kotlin.math.abs(it.y - 0f) < 5f }
                    ?: return true
            val topRight = polygonPoints.values.find {
                kotlin.math.abs(it.x - width) < 5f && kotlin.math.abs(
                    it.y - 0f
                ) < 5f
            } ?: return true
            val bottomRight = polygonPoints.values.find {
                kotlin.math.abs(it.x - width) < 5f && kotlin.math.abs(
                    it.y - height
                ) < 5f
            } ?: return true
            val bottomLeft = polygonPoints.values.find {
                kotlin.math.abs(it.x - 0f) < 5f && kotlin.math.abs(
                    it.y - height
                ) < 5f
            } ?: return true

            val isCropped =
                kotlin.math.abs(topLeft.x - 0f) < 5f && kotlin.math.abs(topLeft.y - 0f) < 5f &&
                        kotlin.math.abs(topRight.x - width) < 5f && kotlin.math.abs(
                    topRight.y - 0f
                ) < 5f &&
                        kotlin.math.abs(bottomRight.x - width) < 5f && kotlin.math.abs(
                    bottomRight.y - height
                ) < 5f &&
                        kotlin.math.abs(bottomLeft.x - 0f) < 5f && kotlin.math.abs(bottomLeft.y - height) < 5f

            return !isCropped
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * A null or empty map falls back to the full outline. Otherwise the keys are kept and each
     * point is clamped to the bitmap. Example: on a 100x80 bitmap, (-3, 90) becomes (0, 80).
     */
    fun validatePolygonPoints(polygonPoints: Map<Int, PointF>?, bitmap: Bitmap): Map<Int, PointF> {
        if (polygonPoints.isNullOrEmpty()) {
            return getOutlinePoints(bitmap)
        }

        // Clamp points into the bitmap bounds
        val validPoints = polygonPoints.mapValues { (_, point) ->
            PointF(
                point.x.coerceIn(0f, bitmap.width.toFloat()),
                point.y.coerceIn(0f, bitmap.height.toFloat())
            )
        }

        return validPoints
    }
    /**
     * These hooks are supplied by the concrete holder; shouldCropImage decides the branch in
     * postCropUpdate, and savePolyPoints receives the final points.
     */
    abstract fun shouldCropImage(polygonPoints: Map<Int, PointF>?, width : Int, height: Int): Boolean

    abstract fun savePolyPoints(pointMap: Map<Int, PointF?>?)

    abstract fun autoCropEnabled()

    abstract fun noCropEnabled()
}
