/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.NativeImageProcessor, whose
 * native library (System.loadLibrary("NativeImageProcessor")) can't load here: the plain colour operations are
 * done with Android's ColorMatrix, applied to the ARGB pixels in place.
 */
package com.zomato.photofilters.imageprocessors

import android.graphics.ColorMatrix
import kotlin.math.roundToInt

object NativeImageProcessor {

    /** Adds value (-255..255) to each colour channel. */
    @JvmStatic
    fun doBrightness(pixels: IntArray, value: Int, width: Int, height: Int): IntArray {
        val v = value.toFloat()
        return apply(pixels, ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, v, 0f, 1f, 0f, 0f, v, 0f, 0f, 1f, 0f, v, 0f, 0f, 0f, 1f, 0f)))
    }

    /** Scales each channel's distance from mid-grey by value (1 keeps the image). */
    @JvmStatic
    fun doContrast(pixels: IntArray, value: Float, width: Int, height: Int): IntArray {
        val shift = 128 * (1 - value)
        return apply(pixels, ColorMatrix(floatArrayOf(value, 0f, 0f, 0f, shift, 0f, value, 0f, 0f, shift, 0f, 0f, value, 0f, shift, 0f, 0f, 0f, 1f, 0f)))
    }

    /** Saturation factor: 0 grey, 1 unchanged. */
    @JvmStatic
    fun doSaturation(pixels: IntArray, value: Float, width: Int, height: Int): IntArray =
        apply(pixels, ColorMatrix().apply { setSaturation(value) })

    private fun apply(pixels: IntArray, matrix: ColorMatrix): IntArray {
        val m = matrix.array
        for (i in pixels.indices) {
            val p = pixels[i]
            val a = p ushr 24
            val r = p shr 16 and 0xFF
            val g = p shr 8 and 0xFF
            val b = p and 0xFF
            fun channel(row: Int) = (m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4]).roundToInt().coerceIn(0, 255)
            pixels[i] = (a shl 24) or (channel(0) shl 16) or (channel(5) shl 8) or channel(10)
        }
        return pixels
    }
}
