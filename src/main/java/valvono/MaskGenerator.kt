/*
 * Turns a bitmap into a binary mask using a TensorFlow Lite model and OpenCV. buildFloatMaskMat
 * reads the model's 4-D shapes, packs resized pixels into a direct buffer, runs the interpreter
 * and scales one output channel back to the bitmap's size as a CV_32F Mat.
 * binarizeFloatMaskToBitmap thresholds that Mat, optionally closes small gaps, and returns an ARGB
 * bitmap. Unparsable shapes or a failed first run fall back to a square three-channel path.
 */
package valvono

import android.graphics.Bitmap
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.tensorflow.lite.Interpreter

object MaskGenerator {
    private const val TAG = "MaskGenerator"

    private const val MORPH_KERNEL_MIN = 7.0
    /**
     * Bounds on the automatic closing kernel side, in pixels.
     */
    private const val MORPH_KERNEL_MAX = 21.0

    /**
     * nchw is true when channels come before height and width.
     */
    data class Layout4D(val h: Int, val w: Int, val c: Int, val nchw: Boolean)

    fun generateMask(
        originalBitmap: Bitmap,
        interpreter: Interpreter,
        threshold: Double
    ): Bitmap {
        /**
         * The caller owns this Mat, so it is released in finally even if binarization throws.
         */
        val floatMaskMat = buildFloatMaskMat(originalBitmap, interpreter)
        return try {
            binarizeFloatMaskToBitmap(floatMaskMat, threshold)
        } finally {
            floatMaskMat.release()
        }
    }

    fun buildFloatMaskMat(
        originalBitmap: Bitmap,
        interpreter: Interpreter
    ): Mat {
        // Only tensor 0 of each side is used, and only the first batch slot is filled and read.
        val inShape = interpreter.getInputTensor(0).shape()
        val outShape = interpreter.getOutputTensor(0).shape()
        val inL = parseLayout4D(inShape)
        val outL = parseLayout4D(outShape)

        if (inL == null || outL == null) {
            // Fallback side is the second dimension, or 256 when the shape has fewer than two.
            val mim = if (inShape.size > 1) inShape[1] else 256
            Log.w(
                TAG,
                "Non-standard tensor shapes in=$inShape out=$outShape — legacy square path size=$mim"
            )
            return buildFloatMaskMatLegacy(originalBitmap, interpreter, mim)
        }

        val origW = originalBitmap.width
        val origH = originalBitmap.height
        // Scales straight to the model size without keeping aspect ratio; filter=false skips
        // bilinear filtering.
        val inputBitmap = Bitmap.createScaledBitmap(originalBitmap, inL.w, inL.h, false)
        val inbuf = ByteBuffer.allocateDirect(floatBufferByteSize(inShape)).order(ByteOrder.nativeOrder())
        packRgbFloats(inputBitmap, inL, inbuf)
        inputBitmap.recycle()
        inbuf.rewind()

        val outbuf = ByteBuffer.allocateDirect(floatBufferByteSize(outShape)).order(ByteOrder.nativeOrder())
        try {
            interpreter.run(inbuf, outbuf)
        } catch (e: Exception) {
            Log.e(TAG, "Interpreter.run(ByteBuffer) failed; legacy path", e)
            // Retries square with the larger model side, e.g. 256 for a 192×256 input.
            return buildFloatMaskMatLegacy(originalBitmap, interpreter, max(inL.h, inL.w))
        }
        outbuf.rewind()

        val mask32 = unpackMaskFloats(outbuf, outL)
        val floatMask = Mat()
        Imgproc.resize(mask32, floatMask, Size(origW.toDouble(), origH.toDouble()), 0.0, 0.0, Imgproc.INTER_LINEAR)
        mask32.release()
        return floatMask
    }

    fun binarizeFloatMaskToBitmap(
        floatMask: Mat,
        threshold: Double,
        morphKernelSize: Double? = null
    ): Bitmap {
        var cleanedMask = Mat()
        // Writes 255 where the score is strictly above threshold and 0 elsewhere, as an 8-bit
        // single-channel Mat.
        Core.compare(floatMask, Scalar(threshold), cleanedMask, Core.CMP_GT)

        // Null derives a size from the mask dimensions, zero or negative turns closing off, any
        // positive value is used as given.
        val morphKernelSizeEffective = when {
            morphKernelSize == null -> morphKernelSizeForMat(floatMask)
            morphKernelSize <= 0 -> null
            else -> morphKernelSize
        }

        if (morphKernelSizeEffective != null) {
            // Truncated, raised to at least 3 and made odd so the kernel has a centre; e.g. 8.7
            // becomes 8, then 9.
            val kSize = morphKernelSizeEffective.toInt().coerceAtLeast(3)
            val kernelSize = if (kSize % 2 == 0) kSize + 1 else kSize
            val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(kernelSize.toDouble(), kernelSize.toDouble()))
            val cleaned = Mat()
            // Closing (dilate then erode) fills holes and gaps narrower than the kernel.
            Imgproc.morphologyEx(cleanedMask, cleaned, Imgproc.MORPH_CLOSE, kernel)
            cleanedMask.release()
            kernel.release()
            cleanedMask = cleaned
        }

        val maskMat = Mat()
        // Copies each 0/255 value into R, G and B with alpha 255, giving opaque white above
        // threshold and black below, in the 4-channel layout Utils.matToBitmap expects.
        Imgproc.cvtColor(cleanedMask, maskMat, Imgproc.COLOR_GRAY2RGBA)
        cleanedMask.release()

        val maskBitmap = Bitmap.createBitmap(maskMat.cols(), maskMat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(maskMat, maskBitmap)
        maskMat.release()
        return maskBitmap
    }

    private fun floatBufferByteSize(shape: IntArray): Int {
        var n = 1
        // Element count times 4 bytes per float; e.g. [1, 256, 256, 3] gives 786432 bytes.
        for (d in shape) n *= d
        return n * 4
    }

    /**
     * Infers [H, W, C] at indices 1–3 or [C, H, W] at indices 1–3.
     * The channel count must be 1–4 and both spatial sizes at least 8.
     */
    private fun parseLayout4D(shape: IntArray): Layout4D? {
        if (shape.size != 4) return null
        val a = shape[1]
        val b = shape[2]
        val c = shape[3]
        // Channel-last is tested first, so [1, 256, 256, 3] is NHWC, while [1, 3, 256, 256] fails
        // it and becomes NCHW with c=3.
        if (c in 1..4 && a >= 8 && b >= 8) return Layout4D(a, b, c, false)
        if (a in 1..4 && b >= 8 && c >= 8) return Layout4D(b, c, a, true)
        return null
    }

    private fun packRgbFloats(bitmap: Bitmap, layout: Layout4D, buffer: ByteBuffer) {
        // The float view starts at the byte buffer's position, so clearing first makes writing
        // begin at offset 0.
        buffer.clear()
        val h = layout.h
        val w = layout.w
        val ch = layout.c
        val pixels = IntArray(h * w)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val fb = buffer.asFloatBuffer()
        when {
            !layout.nchw -> {
                for (p in pixels) {
                    // Values stay raw in 0–255; one channel gets luminance, two get red and green,
                    // three or more get red, green, blue and zeros.
                    when (ch) {
                        1 -> fb.put(luminanceRgb(p))
                        2 -> {
                            fb.put(((p shr 16) and 0xFF).toFloat())
                            fb.put(((p shr 8) and 0xFF).toFloat())
                        }
                        else -> {
                            fb.put(((p shr 16) and 0xFF).toFloat())
                            fb.put(((p shr 8) and 0xFF).toFloat())
                            fb.put((p and 0xFF).toFloat())
                            repeat(ch - 3) { fb.put(0f) }
                        }
                    }
                }
            }
            else -> {
                // Channel-first order needs whole planes, so each colour is split into its own
                // array first.
                val r = FloatArray(h * w)
                val g = FloatArray(h * w)
                val b = FloatArray(h * w)
                for (i in pixels.indices) {
                    val p = pixels[i]
                    r[i] = ((p shr 16) and 0xFF).toFloat()
                    g[i] = ((p shr 8) and 0xFF).toFloat()
                    b[i] = (p and 0xFF).toFloat()
                }
                when (ch) {
                    1 -> {
                        val lum = FloatArray(h * w)
                        for (i in pixels.indices) lum[i] = luminanceRgb(pixels[i])
                        fb.put(lum)
                    }
                    else -> {
                        fb.put(r)
                        fb.put(g)
                        if (ch >= 3) fb.put(b)
                        val extra = ch - 3
                        if (extra > 0) fb.put(FloatArray(extra * h * w))
                    }
                }
            }
        }
        buffer.rewind()
    }

    private fun luminanceRgb(p: Int): Float {
        val r = (p shr 16) and 0xFF
        val g = (p shr 8) and 0xFF
        val b = p and 0xFF
        // Weights sum to 1, so white maps to 255 and black to 0.
        return 0.299f * r + 0.587f * g + 0.114f * b
    }

    private fun unpackMaskFloats(buffer: ByteBuffer, layout: Layout4D): Mat {
        val h = layout.h
        val w = layout.w
        val ch = layout.c
        val mask32 = Mat(h, w, CvType.CV_32F)
        val fb = buffer.asFloatBuffer()
        fb.clear()
        when {
            !layout.nchw -> {
                for (y in 0 until h) {
                    for (x in 0 until w) {
                        // All ch values of a pixel are read even though one is kept, keeping the
                        // reader aligned with the next pixel.
                        val vals = FloatArray(ch) { fb.get() }
                        // Every branch yields the last channel; with two channels that is index 1.
                        val scalar = when (ch) {
                            1 -> vals[0]
                            2 -> vals[1]
                            else -> vals[ch - 1]
                        }
                        mask32.put(y, x, scalar.toDouble())
                    }
                }
            }
            else -> {
                val planes = Array(ch) { FloatArray(h * w) }
                for (c in 0 until ch) fb.get(planes[c])
                for (y in 0 until h) {
                    for (x in 0 until w) {
                        val i = y * w + x
                        val v = when (ch) {
                            1 -> planes[0][i]
                            2 -> planes[1][i]
                            else -> planes[ch - 1][i]
                        }
                        mask32.put(y, x, v.toDouble())
                    }
                }
            }
        }
        return mask32
    }

    private fun morphKernelSizeForMat(mat: Mat): Double {
        // Shorter side (at least 32) times 0.012, raised to 7, made odd, capped at 21; 1080×1920
        // gives 12, then 13, and 2000×3000 gives 24, then 25, capped to 21.
        val m = minOf(mat.rows(), mat.cols()).coerceAtLeast(32)
        val raw = (m * 0.012).toInt()
        val k = raw.coerceAtLeast(MORPH_KERNEL_MIN.toInt())
            .let { if (it % 2 == 0) it + 1 else it }
            .coerceAtMost(MORPH_KERNEL_MAX.toInt())
        return k.toDouble()
    }

    /**
     * Legacy path for a square NHWC RGB model with a single-channel output.
     */
    private fun buildFloatMaskMatLegacy(
        originalBitmap: Bitmap,
        interpreter: Interpreter,
        inputSize: Int
    ): Mat {
        val resized = Bitmap.createScaledBitmap(originalBitmap, inputSize, inputSize, false)
        // Three raw 0–255 floats per pixel in R, G, B order, for a batch of one.
        val inputBuffer = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * 4)
            .order(ByteOrder.nativeOrder())
        val pixels = IntArray(inputSize * inputSize)
        resized.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize)
        for (p in pixels) {
            inputBuffer.putFloat(((p shr 16) and 0xFF).toFloat())
            inputBuffer.putFloat(((p shr 8) and 0xFF).toFloat())
            inputBuffer.putFloat((p and 0xFF).toFloat())
        }
        resized.recycle()
        inputBuffer.rewind()

        // Output is read as a [1][size][size][1] nested array, one score per pixel.
        val outputRaw = Array(1) { Array(inputSize) { Array(inputSize) { FloatArray(1) } } }
        interpreter.run(inputBuffer, outputRaw)

        val mask32 = Mat(inputSize, inputSize, CvType.CV_32F)
        for (y in 0 until inputSize) {
            for (x in 0 until inputSize) {
                mask32.put(y, x, outputRaw[0][y][x][0].toDouble())
            }
        }
        val originalMat = Mat()
        // Converted only to take the bitmap's width and height as the resize target.
        Utils.bitmapToMat(originalBitmap, originalMat)
        val floatMask = Mat()
        Imgproc.resize(mask32, floatMask, Size(originalMat.cols().toDouble(), originalMat.rows().toDouble()))
        mask32.release()
        originalMat.release()
        return floatMask
    }
}
