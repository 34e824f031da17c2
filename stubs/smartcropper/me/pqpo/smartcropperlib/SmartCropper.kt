/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib), whose native image code can't load here: the document
 * filters the app applies are done as colour operations with Android's ColorMatrix, applied to the pixels -
 * grey (no saturation), black and white (grey with steep contrast), magic (brighter, more contrast) and polish
 * (more saturation and contrast). Each returns a new bitmap.
 */
package me.pqpo.smartcropperlib

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import kotlin.math.roundToInt

object SmartCropper {

    @JvmStatic
    fun getBlackAndWhiteImage(bitmap: Bitmap): Bitmap = apply(bitmap, ColorMatrix().apply { setSaturation(0f) })

    @JvmStatic
    fun getBandWImage(bitmap: Bitmap): Bitmap =
        apply(bitmap, ColorMatrix().apply { setSaturation(0f); postConcat(contrast(4f)) })

    @JvmStatic
    fun getMagicImage(bitmap: Bitmap): Bitmap = apply(bitmap, contrast(1.4f).apply { postConcat(brightness(20f)) })

    @JvmStatic
    fun getPolishImage(bitmap: Bitmap): Bitmap =
        apply(bitmap, ColorMatrix().apply { setSaturation(1.3f); postConcat(contrast(1.15f)) })

    /** Scales the distance from mid-grey by factor. */
    private fun contrast(factor: Float): ColorMatrix {
        val shift = 128 * (1 - factor)
        return ColorMatrix(floatArrayOf(factor, 0f, 0f, 0f, shift, 0f, factor, 0f, 0f, shift, 0f, 0f, factor, 0f, shift, 0f, 0f, 0f, 1f, 0f))
    }

    private fun brightness(add: Float) =
        ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, add, 0f, 1f, 0f, 0f, add, 0f, 0f, 1f, 0f, add, 0f, 0f, 0f, 1f, 0f))

    private fun apply(source: Bitmap, matrix: ColorMatrix): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val m = matrix.array
        for (i in pixels.indices) {
            val p = pixels[i]
            val a = p ushr 24
            val r = p shr 16 and 0xFF
            val g = p shr 8 and 0xFF
            val b = p and 0xFF
            fun channel(row: Int) = (m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4]).roundToInt().coerceIn(0, 255)
            pixels[i] = (channel(15) shl 24) or (channel(0) shl 16) or (channel(5) shl 8) or channel(10)
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, width, 0, 0, width, height) }
    }
}
