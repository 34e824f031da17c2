package com.telvofen.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Log
import android.view.View
import android.widget.ImageView
import valvono.DocumentScanner
import valvono.MaskGenerator
import valvono.QuadGeometry
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.opencv.android.OpenCVLoader
import org.tensorflow.lite.Interpreter

/**
 * Document segmentation / auto-crop for **Android** using a **TFLite** model + **OpenCV**.
 *
 * Call [init] before mask or cropping APIs. For edge-to-edge documents, compare quads with
 * [QuadGeometry.isQuadNearlyFullFrame] (as [processImagesWithoutPreview] does to skip the crop).
 */
object DocumentCropper {
    private const val TAG = "DocumentCropper"

    /** Filter `DOC_CROP_FLOW` for mask / detection-scale / crop tracing (see `adb logcat`). */
    private const val FLOW_TAG = "DOC_CROP_FLOW"

    private var interpreter: Interpreter? = null
    @Volatile private var openCvNativeReady: Boolean = false

    /** Default binary threshold used for mask generation. */
    const val DEFAULT_THRESHOLD: Double = 0.05

    /** Default expansion factor for [expandQuadForDisplay]. */
    private const val DEFAULT_EXPAND_DISPLAY_FACTOR: Float = 1.03f

    /** Minimum side length of the detection input; smaller frames are upscaled for inference. */
    private const val MIN_MODEL_SIDE_PX: Int = 256

    /** When both sides are ≥ 256, still upscale if the short edge is below this. */
    private const val MIN_SHORT_SIDE_FOR_DETECTION: Int = 640


    @JvmStatic
    fun init(context: Context, modelAssetPath: String): Boolean {
        // OpenCV is loaded on every call, even when the interpreter already exists, so the
        // readiness flag is refreshed before the early return.
        if (!OpenCVLoader.initDebug()) {
            openCvNativeReady = false
            Log.e(TAG, "OpenCV init failed")
            return false
        }
        openCvNativeReady = true
        // A second call keeps the existing interpreter and ignores modelAssetPath.
        if (interpreter != null) {
            Log.d(TAG, "Already initialized; OpenCV ok, interpreter reused")
            return true
        }
        return try {
            val modelFile = loadModelFromAssets(context, modelAssetPath)
            interpreter = Interpreter(modelFile)
            Log.d(TAG, "Initialized with model: $modelAssetPath")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load model: $modelAssetPath", e)
            false
        }
    }

    /**
     * Use when the caller already holds an [Interpreter]. OpenCV is still loaded.
     */
    @JvmStatic
    fun init(interpreter: Interpreter) {
        if (!OpenCVLoader.initDebug()) {
            openCvNativeReady = false
            Log.e(TAG, "OpenCV init failed (interpreter-only init path)")
            return
        }
        openCvNativeReady = true
        // Replaces any previous interpreter without closing it; ownership of the passed instance
        // stays with the caller.
        this.interpreter = interpreter
    }

    @JvmStatic
    fun isInitialized(): Boolean = interpreter != null

    @JvmStatic
    fun isOpenCvLoaded(): Boolean = openCvNativeReady

    /** Generate a document segmentation mask at the size of [bitmap]; null when not initialized or on failure. */
    @JvmStatic
    fun getSegmentationMask(bitmap: Bitmap, threshold: Double = DEFAULT_THRESHOLD): Bitmap? {
        val interp = interpreter ?: return null
        val scale = detectionScaleFor(bitmap)
        val work = scale.work
        val mask = try {
            MaskGenerator.generateMask(work, interp, threshold)
        } catch (_: Exception) {
            // On failure only a temporary work bitmap is recycled; recycling the caller's bitmap
            // would break it.
            if (scale.recycleWork) work.recycle()
            return null
        }
        // With no scaling, work is the caller's bitmap and the mask already matches its size, so
        // it is returned as is and work must not be recycled.
        if (!scale.recycleWork) return mask
        try {
            // The mask is only resized when its size differs from the source; the finally recycles
            // the upscaled work bitmap on every path.
            if (mask.width == bitmap.width && mask.height == bitmap.height) return mask
            return Bitmap.createScaledBitmap(mask, bitmap.width, bitmap.height, /* filter */ true).also {
                mask.recycle()
            }
        } finally {
            work.recycle()
        }
    }

    /** Full-frame quad in image coordinates. */
    @JvmStatic
    fun getFullFrameOutline(bitmap: Bitmap): List<PointF> = QuadGeometry.fullFrameQuad(bitmap)

    /** The corners of a crop outline as the editor hands them in. */
    enum class PolygonPoints { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    /** The part of [bitmap] inside [corners]; null when a corner is missing. */
    @JvmStatic
    fun cropWithPolygon(bitmap: Bitmap, corners: Map<PolygonPoints, PointF?>): Bitmap? {
        val quad = listOf(PolygonPoints.TOP_LEFT, PolygonPoints.TOP_RIGHT, PolygonPoints.BOTTOM_RIGHT, PolygonPoints.BOTTOM_LEFT)
            .map { corners[it] ?: return null }
        return cropBitmap(bitmap, quad)
    }

    /** The document found in [bitmap], cropped out; null when the crop fails. */
    @JvmStatic
    fun autoCrop(bitmap: Bitmap): Bitmap? =
        runCatching { cropBitmap(bitmap, resolveAutoCropQuadWithThresholdSearch(bitmap)) }.getOrNull()

    /** Contour quad from a precomputed mask (no segmentation); null when OpenCV is not loaded. */
    @JvmStatic
    fun getOutlineFromMask(bitmap: Bitmap, mask: Bitmap): List<PointF>? {
        if (!openCvNativeReady) {
            Log.w(TAG, "getOutlineFromMask: OpenCV not loaded")
            return null
        }
        // Only the quad is needed; the debug and cropped bitmaps are recycled at once to free
        // their memory.
        return DocumentScanner.scanDocumentWithMask(bitmap, mask).let { result ->
            result.contourDebugBitmap.recycle()
            result.croppedBitmap.recycle()
            result.quad
        }
    }

    /** **End-to-end auto crop for preview**: one TFLite run at [detectionScaleFor] → mask → contour. */
    @JvmStatic
    @JvmOverloads
    fun resolveAutoCropQuadForDisplay(bitmap: Bitmap, threshold: Double = DEFAULT_THRESHOLD): List<PointF> {
        val interp = interpreter ?: return QuadGeometry.fullFrameQuad(bitmap)
        val scale = detectionScaleFor(bitmap)
        val work = scale.work
        val mask = try {
            MaskGenerator.generateMask(work, interp, threshold)
        } catch (_: Exception) {
            if (scale.recycleWork) work.recycle()
            return QuadGeometry.fullFrameQuad(bitmap)
        }
        // Mask and temporary work are freed in finally even when quad resolution throws; the
        // returned quad is mapped back to source pixels before clamping.
        try {
            val rawQuadWork = resolveQuadFromBinaryMask(work, mask)
            val rawQuadImage = mapQuadToOriginalSpace(
                rawQuadWork,
                scale.invScaleX,
                scale.invScaleY,
            )
            return QuadGeometry.clampQuadToBitmap(bitmap, rawQuadImage)
        } finally {
            mask.recycle()
            if (scale.recycleWork) work.recycle()
        }
    }

    /** Same as [resolveAutoCropQuadForDisplay] but reuses a precomputed [mask]. */
    @JvmStatic
    fun resolveAutoCropQuadForDisplay(bitmap: Bitmap, mask: Bitmap): List<PointF> {
        // When the mask matches the source size, it is rescaled to the detection size so contour
        // finding runs at the same resolution as the model path, then mapped back.
        if (bitmap.width == mask.width && bitmap.height == mask.height) {
            val scale = detectionScaleFor(bitmap)
            if (!scale.recycleWork) {
                return resolveQuadFromBinaryMask(bitmap, mask)
            }
            val work = scale.work
            val maskWork = Bitmap.createScaledBitmap(mask, work.width, work.height, true)
            try {
                val rawQuadWork = resolveQuadFromBinaryMask(work, maskWork)
                val rawQuadImage = mapQuadToOriginalSpace(
                    rawQuadWork,
                    scale.invScaleX,
                    scale.invScaleY,
                )
                return QuadGeometry.clampQuadToBitmap(bitmap, rawQuadImage)
            } finally {
                maskWork.recycle()
                work.recycle()
            }
        }
        // Masks of another size are used against the source directly, with no rescaling or
        // mapping.
        return resolveQuadFromBinaryMask(bitmap, mask)
    }

    /**
     * Binary answer: use the model quad only when it is a clear, croppable document region;
     * otherwise full-frame.
     */
    @JvmStatic
    fun resolveAutoCropQuadWithThresholdSearch(bitmap: Bitmap): List<PointF> {
        if (interpreter == null) return QuadGeometry.fullFrameQuad(bitmap)
        val raw = try {
            resolveAutoCropQuadForDisplay(bitmap, threshold = DEFAULT_THRESHOLD)
        } catch (_: Exception) {
            return QuadGeometry.fullFrameQuad(bitmap)
        }
        // Clamped again so the checks below always see a quad inside the bitmap.
        val q = QuadGeometry.clampQuadToBitmap(bitmap, raw)
        // Any failing check turns the answer into the full frame, so callers never get a doubtful
        // crop.
        val ok = isClearCroppableDocument(bitmap, q)
        val out = if (ok) q else QuadGeometry.fullFrameQuad(bitmap)
        Log.d(
            FLOW_TAG,
            "resolveAutoCropQuadWithThresholdSearch bmp=${bitmap.width}x${bitmap.height} " +
                "clearCroppable=$ok out=${if (ok) "cropQuad" else "fullFrame"} quad=$out",
        )
        return out
    }

    /**
     * True only when [quad] is valid, not full-frame, not collapsed, **and** shape/angles plausible for an
     * actual sheet.
     */
    private fun isClearCroppableDocument(image: Bitmap, quad: List<PointF>): Boolean {
        if (!QuadGeometry.isQuadValid(image, quad)) return false
        if (QuadGeometry.isQuadNearlyFullFrame(image, quad)) return false
        if (QuadGeometry.isQuadCollapsedOrTiny(quad)) return false
        if (!QuadGeometry.isQuadPlausibleForDocument(image, quad)) return false
        if (!QuadGeometry.isQuadInteriorAnglesPlausible(quad)) return false
        return true
    }

    /**
     * Auto-crop each of [bitmaps] on the IO dispatcher. Images whose quad is nearly full-frame are returned
     * unchanged; returns an empty list when no interpreter is loaded.
     */
    @JvmStatic
    suspend fun processImagesWithoutPreview(
        bitmaps: List<Bitmap>,
        threshold: Double = DEFAULT_THRESHOLD,
    ): List<Bitmap> = withContext(Dispatchers.IO) {
        // Read once into a local so a concurrent release() cannot null it mid-check.
        val interp = interpreter
        if (interp == null) {
            return@withContext emptyList()
        }

        bitmaps.map { bitmap ->
            val q = resolveAutoCropQuadForDisplay(bitmap, threshold)
            // Nearly full-frame quads return the input instance itself, not a copy, so the result
            // list may share bitmaps with the input.
            if (QuadGeometry.isQuadNearlyFullFrame(bitmap, q)) {
                bitmap
            } else {
                cropBitmap(bitmap, q)
            }
        }
    }

    /**
     * Expand a quad by [f] for display. Use [f] = 1f for the raw contour.
     */
    @JvmStatic
    @JvmOverloads
    fun expandQuadForDisplay(quad: List<PointF>, f: Float = DEFAULT_EXPAND_DISPLAY_FACTOR): List<PointF> =
        QuadGeometry.expandQuad(quad, f)

    /** Clamp [quad] to the bounds of [bitmap]. */
    @JvmStatic
    fun clampQuadToBitmap(bitmap: Bitmap, quad: List<PointF>): List<PointF> =
        QuadGeometry.clampQuadToBitmap(bitmap, quad)

    @JvmStatic
    fun isQuadNearlyFullFrame(bitmap: Bitmap, quad: List<PointF>?): Boolean =
        quad != null && quad.size == 4 && QuadGeometry.isQuadNearlyFullFrame(bitmap, quad)

    @JvmStatic
    fun isQuadPlausibleForDocument(bitmap: Bitmap, quad: List<PointF>?): Boolean =
        QuadGeometry.isQuadPlausibleForDocument(bitmap, quad)

    @JvmStatic
    fun isQuadValid(bitmap: Bitmap, quad: List<PointF>?): Boolean = QuadGeometry.isQuadValid(bitmap, quad)

    /**
     * Working bitmap used for detection plus the factors that map its coordinates back to the original
     * pixel space of the source image.
     */
    data class DetectionScale(
        val work: Bitmap,
        val invScaleX: Float,
        val invScaleY: Float,
        /** If true, [work] is a temporary and must be recycled after use (inference uses [work]). */
        val recycleWork: Boolean,
    )

    /**
     * Upscale so each side is at least [MIN_MODEL_SIDE_PX] and the short edge at least
     * [MIN_SHORT_SIDE_FOR_DETECTION]. The `max` of those two scale factors is applied in one resize.
     * Frames that already meet both are used as is (no downscale).
     */
    private fun detectionScaleFor(image: Bitmap): DetectionScale {
        val w = image.width
        val h = image.height
        // Empty or zero-sized bitmaps are passed through unscaled so the divisions below never
        // divide by zero.
        if (w <= 0 || h <= 0) {
            return DetectionScale(image, 1f, 1f, recycleWork = false)
        }
        val scaleForModel = if (w >= MIN_MODEL_SIDE_PX && h >= MIN_MODEL_SIDE_PX) {
            1f
        } else {
            maxOf(
                MIN_MODEL_SIDE_PX.toFloat() / w.toFloat(),
                MIN_MODEL_SIDE_PX.toFloat() / h.toFloat(),
            )
        }
        val minShort = minOf(w, h)
        val scaleForDetail = if (minShort < MIN_SHORT_SIDE_FOR_DETECTION) {
            MIN_SHORT_SIDE_FOR_DETECTION.toFloat() / minShort.toFloat()
        } else {
            1f
        }
        // Take the larger of the two scale factors and never below 1, so frames are only ever
        // enlarged. Example: 200x100 gives model scale 2.56 and detail scale 6.4, so 6.4 wins and
        // the work bitmap is 1280x640.
        val scale = maxOf(1f, scaleForModel, scaleForDetail)
        // The small tolerance treats float noise around 1 as no scaling, so no needless copy is
        // made and recycleWork stays false.
        if (scale <= 1.0001f) {
            return DetectionScale(image, 1f, 1f, recycleWork = false)
        }
        // The coerce to at least MIN_MODEL_SIDE_PX is a floor on top of ceil; ceil keeps the work
        // bitmap from ending a pixel short of the target, e.g. 300x200 at scale 3.2 becomes
        // 960x640.
        val newW = max(MIN_MODEL_SIDE_PX, ceil(w.toDouble() * scale).toInt())
        val newH = max(MIN_MODEL_SIDE_PX, ceil(h.toDouble() * scale).toInt())
        val dstW = newW
        val dstH = newH
        // Inverse factors use the real output size, not 1/scale, so rounding from ceil is folded
        // in: 300/960 = 0.3125 maps work x back to source x.
        val invX = w.toFloat() / dstW.toFloat()
        val invY = h.toFloat() / dstH.toFloat()
        Log.d(
            FLOW_TAG,
            "detectionScaleFor orig=${w}x$h short=$minShort scale=$scale work=${dstW}x$dstH invScale=($invX, $invY) " +
                "minSidesScale=$scaleForModel minShortScale=$scaleForDetail",
        )
        val work = Bitmap.createScaledBitmap(image, dstW, dstH, true)
        return DetectionScale(work, invX, invY, recycleWork = true)
    }

    private fun mapQuadToOriginalSpace(
        quad: List<PointF>,
        invScaleX: Float,
        invScaleY: Float,
    ): List<PointF> {
        if (invScaleX == 1f && invScaleY == 1f) return quad
        return quad.map { p -> PointF(p.x * invScaleX, p.y * invScaleY) }
    }

    @JvmStatic
    fun imageQuadToViewPoints(
        quad: List<PointF>,
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        corner0: Float,
        corner1: Float,
    ): Map<Int, PointF> = QuadGeometry.imageQuadToViewPoints(
        quad,
        imageWidth,
        imageHeight,
        viewWidth,
        viewHeight,
        corner0,
        corner1,
    )

    @JvmStatic
    fun viewPointsToImageQuad(
        viewPoints: Map<Int, PointF>,
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        corner0: Float,
        corner1: Float,
    ): List<PointF> = QuadGeometry.viewPointsToImageQuad(
        viewPoints,
        imageWidth,
        imageHeight,
        viewWidth,
        viewHeight,
        corner0,
        corner1,
    )

    @JvmStatic
    fun viewPointsToImageQuad(
        viewPoints: Map<Int, PointF>,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        corner0: Float,
        corner1: Float,
    ): List<PointF> = QuadGeometry.viewPointsToImageQuad(
        viewPoints,
        imageView,
        imageWidth,
        imageHeight,
        corner0,
        corner1,
    )

    @JvmStatic
    fun imageQuadToViewPoints(
        quad: List<PointF>,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        corner0: Float,
        corner1: Float,
    ): Map<Int, PointF> = QuadGeometry.imageQuadToViewPoints(
        quad,
        imageView,
        imageWidth,
        imageHeight,
        corner0,
        corner1,
    )

    @JvmStatic
    fun unpreparePolygonOverlayPointsForSave(
        imageView: ImageView,
        polygonView: View,
        polygonLocalPoints: Map<Int, PointF>,
    ): Map<Int, PointF> = QuadGeometry.offsetViewPointsFromTo(polygonView, imageView, polygonLocalPoints)

    @JvmStatic
    @JvmOverloads
    fun preparePolygonOverlayPoints(
        imageView: ImageView,
        polygonView: View,
        bitmap: Bitmap,
        quad: List<PointF>,
        corner0: Float,
        corner1: Float = 0f,
        limitToDisplayedDrawable: Boolean = false,
    ): Map<Int, PointF> {
        val clamped = QuadGeometry.clampQuadToBitmap(bitmap, quad)
        val mapped = QuadGeometry.imageQuadToViewPoints(
            clamped,
            imageView,
            bitmap.width,
            bitmap.height,
            corner0,
            corner1,
        )
        val clamped2 = QuadGeometry.clampViewPointsToDrawableRect(imageView, mapped, corner0, limitToDisplayedDrawable)
        return QuadGeometry.offsetViewPointsFromTo(imageView, polygonView, clamped2)
    }

    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, quad: List<PointF>): Bitmap {
        if (!openCvNativeReady) {
            Log.w(TAG, "cropBitmap: OpenCV not loaded, using matrix fallback")
            // Without OpenCV a matrix crop is tried; if it yields null a mutable full copy is
            // returned so the caller always gets a new bitmap.
            return QuadGeometry.cropBitmapMatrixFallback(bitmap, quad)
                ?: bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }
        return QuadGeometry.cropBitmap(bitmap, quad)
    }

    /** Close and drop the interpreter. */
    @JvmStatic
    fun release() {
        // After this, mask and quad APIs fall back to null or the full frame until init is called
        // again.
        interpreter?.close()
        interpreter = null
    }

    /** Memory-maps the model file from the app assets. */
    private fun loadModelFromAssets(context: Context, modelAssetPath: String): MappedByteBuffer {
        val fileDescriptor = context.assets.openFd(modelAssetPath)
        // Closing the stream after mapping is fine: the mapping stays valid on its own. The range
        // is bounded by the asset's start offset and declared length, since assets may sit inside
        // a larger file.
        return FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
            val fileChannel = inputStream.channel
            fileChannel.map(
                FileChannel.MapMode.READ_ONLY,
                fileDescriptor.startOffset,
                fileDescriptor.declaredLength,
            )
        }
    }

    /**
     * Mask-only fallback: try the min-area rect of [binaryMask], then its axis-aligned bounding rect.
     */
    private fun tryMaskShapeFallback(image: Bitmap, binaryMask: Bitmap): List<PointF>? {
        val q1 = QuadGeometry.quadFromMaskMinAreaRect(binaryMask)
        // The min-area rect is tried first; the axis-aligned bounding rect is the looser second
        // choice.
        if (q1 != null && q1.size == 4 && evaluateMaskFallbackQuad(image, binaryMask, q1, "minAreaRect(mask)")) {
            return q1
        }
        val q2 = QuadGeometry.quadFromMaskBoundingRect(binaryMask)
        if (q2 != null && evaluateMaskFallbackQuad(image, binaryMask, q2, "axisAabb(mask)")) {
            return q2
        }
        return null
    }

    /** Decide whether a mask-only fallback quad is acceptable; [name] labels it in the log. */
    private fun evaluateMaskFallbackQuad(
        image: Bitmap,
        binaryMask: Bitmap,
        q: List<PointF>,
        name: String,
    ): Boolean {
        if (!QuadGeometry.isQuadValid(image, q)) return false
        if (QuadGeometry.isQuadNearlyFullFrame(image, q)) return false
        // Coverage outside 5% to 97% is rejected outright, since a tiny or near-whole-image region
        // is not a usable crop.
        val coverage = QuadGeometry.quadCoverageRatio(image, q)
        if (coverage < 0.05f) return false
        if (coverage > 0.97f) return false
        val plausible = QuadGeometry.isQuadPlausibleForDocument(image, q)
        val anglesOk = QuadGeometry.isQuadInteriorAnglesPlausible(q)
        // Accept on document shape or moderate coverage, as long as angles and mask agreement hold.
        val maskAgreement = QuadGeometry.computeMaskQuadAgreement(binaryMask, q)
        // A null agreement counts as consistent, so a missing measurement never rejects the quad.
        val maskConsistent = maskAgreement == null || QuadGeometry.isQuadConsistentWithMask(maskAgreement)
        // A quad that fails the document-shape test can still pass if coverage is between 8% and
        // 95%; angles and mask agreement are always required.
        val accept = (plausible || coverage in 0.08f..0.95f) && anglesOk && maskConsistent
        Log.d(
            FLOW_TAG,
            "tryMaskShapeFallback $name cov=$coverage plausible=$plausible angleOk=$anglesOk " +
                "maskOk=$maskConsistent accept=$accept agreement=$maskAgreement quad=$q",
        )
        return accept
    }

    /**
     * Final quad from the **binary mask** only (contour + fallbacks).
     *
     * A primary contour quad is only accepted if it is consistent with the mask and plausible; otherwise the
     * mask shape fallback is used, and the full frame when that fails too.
     *
     * @param image Bitmap the quad must be in (the TFLite input, possibly the up-scaled dimensions).
     */
    private fun resolveQuadFromBinaryMask(
        image: Bitmap,
        binaryMask: Bitmap,
    ): List<PointF> {
        val full = QuadGeometry.fullFrameQuad(image)
        // Without OpenCV no contour can be found, so the full frame is the only answer.
        if (!openCvNativeReady) return full

        val result = try {
            DocumentScanner.scanDocumentWithMask(image, binaryMask)
        } catch (_: Exception) {
            // If the scan throws, the mask-only fallbacks are still tried before giving up to the
            // full frame.
            return tryMaskShapeFallback(image, binaryMask) ?: full
        }
        result.contourDebugBitmap.recycle()
        result.croppedBitmap.recycle()
        val primary = result.quad

        val agreement = if (primary != null) QuadGeometry.computeMaskQuadAgreement(binaryMask, primary) else null
        val primaryConsistentWithMask =
            primary != null && (agreement == null || QuadGeometry.isQuadConsistentWithMask(agreement))
        // Angles are computed only for the log line.
        val anglesDeg = primary?.let { QuadGeometry.quadInteriorAnglesDeg(it).contentToString() } ?: "[]"
        val anglesOk = primary != null && QuadGeometry.isQuadInteriorAnglesPlausible(primary)
        val plausible = primary != null && QuadGeometry.isQuadPlausibleForDocument(image, primary)
        val valid = primary != null && QuadGeometry.isQuadValid(image, primary)
        val nearlyFull = primary != null && QuadGeometry.isQuadNearlyFullFrame(image, primary)
        // The primary contour is taken only when every check holds; any single failure sends it to
        // the fallback.
        val primaryStrongAcceptOk =
            primary != null &&
                valid &&
                plausible &&
                anglesOk &&
                primaryConsistentWithMask &&
                !nearlyFull
        Log.d(
            FLOW_TAG,
            "resolveQuadFromBinaryMask work=${image.width}x${image.height} " +
                "primaryOk=$primaryStrongAcceptOk valid=$valid " +
                "plausible=$plausible " +
                "angleOk=$anglesOk " +
                "maskOk=$primaryConsistentWithMask nearlyFull=$nearlyFull " +
                "anglesDeg=$anglesDeg " +
                "agreement=$agreement quad=$primary",
        )
        if (primaryStrongAcceptOk) {
            // Non-null is guaranteed because primaryStrongAcceptOk requires primary != null.
            return primary!!
        }
        val fallback = tryMaskShapeFallback(image, binaryMask)
        Log.d(FLOW_TAG, "resolveQuadFromBinaryMask fallback quad=${fallback ?: "null"} (primary failed)")
        return fallback ?: full
    }
}
