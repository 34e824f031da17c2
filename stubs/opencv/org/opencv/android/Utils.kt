/*
 * Stand-in for OpenCV Android's org.opencv.android.Utils (the served org.openpnp:opencv has the core and imgproc
 * packages but no Android part): copies Bitmap pixels into an RGBA CV_8UC4 Mat and 8-bit Mats (gray, RGB or
 * RGBA) back into a Bitmap.
 */
package org.opencv.android

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat

object Utils {

    @JvmStatic
    fun bitmapToMat(bitmap: Bitmap, mat: Mat) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val rgba = ByteArray(pixels.size * 4)
        for (i in pixels.indices) {
            val p = pixels[i]
            rgba[i * 4] = (p shr 16).toByte()
            rgba[i * 4 + 1] = (p shr 8).toByte()
            rgba[i * 4 + 2] = p.toByte()
            rgba[i * 4 + 3] = (p ushr 24).toByte()
        }
        mat.create(height, width, CvType.CV_8UC4)
        mat.put(0, 0, rgba)
    }

    @JvmStatic
    fun matToBitmap(mat: Mat, bitmap: Bitmap) {
        val width = mat.cols()
        val height = mat.rows()
        val channels = mat.channels()
        require(CvType.depth(mat.type()) == CvType.CV_8U && channels in intArrayOf(1, 3, 4)) {
            "Mat must be CV_8UC1, CV_8UC3 or CV_8UC4"
        }
        require(width == bitmap.width && height == bitmap.height) { "Mat and Bitmap sizes differ" }
        val data = ByteArray(width * height * channels)
        mat.get(0, 0, data)
        val pixels = IntArray(width * height) { i ->
            val o = i * channels
            val r = data[o].toInt() and 0xFF
            val g = if (channels == 1) r else data[o + 1].toInt() and 0xFF
            val b = if (channels == 1) r else data[o + 2].toInt() and 0xFF
            val a = if (channels == 4) data[o + 3].toInt() and 0xFF else 0xFF
            (a shl 24) or (r shl 16) or (g shl 8) or b
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
