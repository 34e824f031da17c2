/*
 * Loads images behind content URIs as bitmaps, either scaled or at full size, and writes edited
 * bitmaps out as JPEG files. Both loaders read through the content resolver and pass the result
 * through maybeTransformBitmap. Any exception is printed and turned into null. saveImageSuspend
 * writes on the IO dispatcher and reports failure with an empty path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.scan.maybeTransformBitmap
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** File extensions taken as images rather than documents. */
fun isGalleryImage(extension: String): Boolean =
    extension.lowercase() in setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic", "heif")

/**
 * The image behind [uri], at most [maxSize] pixels on its longer side; null when it can't be read.
 */
fun uriToScaledBitmap(uri: Uri, context: Context, maxSize: Int): Bitmap? {
    val resolver = context.contentResolver
    return try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass reads only the header: with inJustDecodeBounds set, no pixels are
        // allocated and only outWidth/outHeight are filled. The stream is then opened a second
        // time to decode the pixels.
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val longer = max(bounds.outWidth, bounds.outHeight)
        if (longer <= 0) return null
        // Decode at the largest power-of-two reduction that keeps at least maxSize pixels.
        var sample = 1
        // Example: longer side 4000, maxSize 1000. At sample 1, 4000/2 = 2000 ≥ 1000, so sample
        // becomes 2; 4000/4 = 1000 ≥ 1000, so it becomes 4; 4000/8 = 500 stops the loop. The image
        // decodes at 1000 pixels.
        while (longer / (sample * 2) >= maxSize) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null
        // Sampling works only in powers of two, so this scale finishes the job. Example: longer
        // side 3000, maxSize 1000 gives sample 2, a decoded side of 1500, scale 0.667 and a result
        // of 1000. Images at or under maxSize get scale ≥ 1 and are never enlarged.
        val scale = maxSize.toFloat() / max(decoded.width, decoded.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else {
            decoded
        }
        maybeTransformBitmap(resolver, uri, scaled)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@JvmName("scaledBitmapOf")
fun Uri.uriToScaledBitmap(context: Context, maxSize: Int): Bitmap? = uriToScaledBitmap(this, context, maxSize)

/**
 * The image behind [uri] at full size, upright; null when it can't be read.
 */
fun uriToBitmap(uri: Uri, context: Context): Bitmap? {
    val resolver = context.contentResolver
    return try {
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        maybeTransformBitmap(resolver, uri, bitmap)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Saves [bitmap] as a new JPEG file in the folder the image editor empties when it is done
 * (app_pdf_reader), and returns its path, or an empty string when it can't be written.
 */
suspend fun saveImageSuspend(context: Context, bitmap: Bitmap): String = withContext(Dispatchers.IO) {
    try {
        val dir = File(context.filesDir, "app_pdf_reader").apply { mkdirs() }
        // nanoTime in the name gives each save its own file instead of overwriting an earlier one.
        val file = File(dir, "temp_pic_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        file.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
