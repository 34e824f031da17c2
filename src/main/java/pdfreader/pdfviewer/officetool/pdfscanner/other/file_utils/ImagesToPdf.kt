package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.graphics.scale
import androidx.core.net.toUri
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Rectangle
import java.io.File
import java.io.FileOutputStream
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality

@Suppress("SameParameterValue")
class ImagesToPdf(
    private var imagesEncodedList: List<String>,
    private var file: File,
    private val context: Context,
    private val imageQuality: CompressionQuality = CompressionQuality.STANDARD
) {
    
    /**
     * Builds an iText colour from an ARGB int, keeping only red, green and blue, so any alpha is
     * dropped.
     */
    private fun getBaseColor(color: Int): BaseColor {
        return BaseColor(Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Only the header is read because inJustDecodeBounds is set, so no pixel memory is allocated;
     * the Rectangle is measured in image pixels.
     */
    private fun getImageSize(absolutePath: String): Rectangle {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(File(absolutePath).absolutePath, options)

        val imageWidth: Int = options.outWidth
        val imageHeight: Int = options.outHeight
        return Rectangle(
            imageWidth.toFloat(),
            imageHeight.toFloat()
        )
    }

    /**
     * The bounds pass gives the original size, which sets inSampleSize for the real decode. Both
     * OOM and other failures return null, which the caller treats as "skip this image".
     */
    private fun decodeBitmapSafely(imagePath: String): Bitmap? {
        return try {
            val maxDimension = getMaxBitmapDimension()
            
            val options = BitmapFactory.Options().apply {
                // First, just get the dimensions
                inJustDecodeBounds = true
            }
            
            if (imagePath.startsWith("content://")) {
                context.contentResolver.openInputStream(Uri.parse(imagePath))?.use { 
                    BitmapFactory.decodeStream(it, null, options)
                }
            } else {
                BitmapFactory.decodeFile(imagePath, options)
            }
            
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            
            // Calculate appropriate sample size
            val sampleSize = calculateSafeScale(originalWidth, originalHeight, maxDimension)
            
            // Now decode with proper sample size
            options.apply {
                // Switching inJustDecodeBounds back off is what makes the second decode actually
                // allocate pixels.
                inJustDecodeBounds = false
                inSampleSize = sampleSize
                inPreferredConfig = getPreferredBitmapConfig()
            }
            
            // This repeats the source choice from the bounds pass, because the same options object
            // is reused with the new sample size.
            val bitmap = if (imagePath.startsWith("content://")) {
                context.contentResolver.openInputStream(Uri.parse(imagePath))?.use { 
                    BitmapFactory.decodeStream(it, null, options)
                }
            } else {
                BitmapFactory.decodeFile(imagePath, options)
            }
            
            // Apply EXIF rotation
            bitmap?.let { applyExifRotation(it, File(imagePath)) }
            
        } catch (_: OutOfMemoryError) {
            Log.e("PDF", "OOM decoding $imagePath")
            null
        } catch (e: Exception) {
            Log.e("PDF", "Error decoding $imagePath: ${e.message}")
            null
        }
    }
    
    /**
     * Pixel limits from base 1536 are COMPACT 768, STANDARD 1228 (from 1228.8), ENHANCED 1536 and
     * MAXIMUM 1996 (from 1996.8); toInt truncates.
     */
    private fun getMaxBitmapDimension(): Int {
        val base = 1536.0
        return when (imageQuality) {
            CompressionQuality.COMPACT -> (base * 0.5).toInt()
            CompressionQuality.STANDARD -> (base * 0.8).toInt()
            CompressionQuality.ENHANCED -> (base * 1.0).toInt()
            CompressionQuality.MAXIMUM -> (base * 1.3).toInt()
        }
    }
    
    /**
     * RGB_565 and ARGB_4444 use 2 bytes per pixel and ARGB_8888 uses 4, so lower tiers roughly
     * halve bitmap memory.
     */
    private fun getPreferredBitmapConfig(): Bitmap.Config {
        return when (imageQuality) {
            CompressionQuality.COMPACT -> Bitmap.Config.RGB_565
            CompressionQuality.STANDARD -> Bitmap.Config.ARGB_4444
            CompressionQuality.ENHANCED -> Bitmap.Config.ARGB_8888
            CompressionQuality.MAXIMUM -> Bitmap.Config.ARGB_8888
        }
    }
    
    /**
     * Picks a power-of-two sample from the longer side. For example, 4000x3000 at STANDARD (1228)
     * exceeds 2456 but not 4912, so it gives 4 and decodes to about 1000x750; anything over 8x the
     * limit still gets 8.
     */
    private fun calculateSafeScale(width: Int, height: Int, maxDimension: Int): Int {
        val largerDimension = maxOf(width, height)
        
        return when {
            largerDimension <= maxDimension -> 1
            largerDimension <= maxDimension * 2 -> 2
            largerDimension <= maxDimension * 4 -> 4
            else -> 8
        }
    }
    
    /**
     * Returns a new bitmap transformed by the orientation tag; on any failure it returns the input
     * bitmap unchanged.
     */
    private fun applyExifRotation(bitmap: Bitmap, imageFile: File): Bitmap {
        return try {
            val exif = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ExifInterface(imageFile)
            } else {
                val inputStream = context.contentResolver.openInputStream(imageFile.toUri())
                ExifInterface(inputStream!!)
            }
            
            // A missing tag reads as NORMAL, which leaves the matrix as identity.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.postRotate(90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.postRotate(180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.postRotate(270f)
                }
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                    // Flip cases mirror the image around one axis instead of rotating it.
                    matrix.preScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.preScale(1f, -1f)
                }
            }
            
            // With filter set to true, the transformed pixels are smoothed instead of taken from
            // the nearest source pixel.
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            rotatedBitmap
        } catch (e: Exception) {
            Log.w("PDF", "EXIF rotation failed: ${e.message}")
            bitmap
        }
    }
    
    /**
     * Treats a large-heap limit under 128 MB as a low-end device.
     */
    private fun isProbablyLowEndDevice(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return when {
            am.largeMemoryClass < 128 -> true  // Low heap size device
            else -> false
        }
    }

    /**
     * Here quality is a pixel limit, not a percentage. The sample is the integer ratio of a side
     * to that limit, so 3000x2000 with quality 1000 gives max(3, 2) = 3.
     */
    private fun decodeBitmapWithQuality(imagePath: String, quality: Int): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
                inJustDecodeBounds = true
            }

            // First, decode bounds to calculate sample size
            if (imagePath.startsWith("content://")) {
                context.contentResolver.openInputStream(imagePath.toUri())?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            } else {
                BitmapFactory.decodeFile(imagePath, options)
            }

            // Calculate sample size
            val (width, height) = options.outWidth to options.outHeight
            val sampleSize = when {
                width > quality || height > quality -> {
                    val scale = maxOf(width / quality, height / quality)
                    scale
                }
                else -> 1
            }

            // Decode with inSampleSize
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize

            val bitmap = if (imagePath.startsWith("content://")) {
                context.contentResolver.openInputStream(imagePath.toUri())?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            } else {
                BitmapFactory.decodeFile(imagePath, options)
            }
            // Apply EXIF rotation to the final bitmap
            bitmap?.let { applyExifRotation(it, File(imagePath)) }
        } catch (e: Exception) {
            Log.e("PDF", "Error decoding bitmap: ${e.message}")
            null
        }
    }

    /**
     * This catches images that sampling left too big. For example, a 12000 px side at STANDARD
     * samples by 8 to 1500, then scales by 1228/1500 down to 1228, keeping the aspect ratio.
     */
    private fun scaleBitmapForDevice(bitmap: Bitmap, context: Context): Bitmap {
        val maxDimension = getMaxBitmapDimension()
        val largerDimension = maxOf(bitmap.width, bitmap.height)

        return if (largerDimension > maxDimension) {
            val scale = maxDimension.toFloat() / largerDimension
            val newWidth = (bitmap.width * scale).toInt()
            val newHeight = (bitmap.height * scale).toInt()
            bitmap.scale(newWidth, newHeight)
        } else {
            bitmap
        }
    }

    /**
     * Builds the whole document in memory, then writes it once at the end, so page count and size
     * drive memory use.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun startCreatingPdfWithPdfDocument(): String {
        val absolutePath = file.absolutePath
        
        try {
            val pdfDocument = PdfDocument()
            
            // The loop index, not a count of successes, sets each page number, so a skipped image
            // leaves a gap in the numbering.
            for (i in imagesEncodedList.indices) {
                try {
                    // A null decode skips the image without adding a page.
                    val bitmap = decodeBitmapSafely(imagesEncodedList[i]) ?: continue
                    val scaledBitmap = scaleBitmapForDevice(bitmap, context)
                    
                    // Page size in PDF points equals the bitmap's pixel size, so the image is
                    // drawn at the origin and fills the page exactly.
                    val pageInfo = PdfDocument.PageInfo.Builder(
                        scaledBitmap.width, 
                        scaledBitmap.height, 
                        i + 1
                    ).create()
                    
                    val page = pdfDocument.startPage(pageInfo)
                    // The bitmap must be drawn between startPage and finishPage; drawing after
                    // finishPage is not allowed.
                    page.canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
                    pdfDocument.finishPage(page)
                    
                    // Recycle bitmaps
                    scaledBitmap.recycle()
                    // The original is recycled only when scaling made a separate copy, so no
                    // bitmap is recycled twice.
                    if (scaledBitmap != bitmap) bitmap.recycle()
                    
                } catch (e: Exception) {
                    // An Exception on one image is logged and the loop moves on to the next.
                    Log.e("PDF", "Error processing image $i: ${e.message}")
                }
            }
            
            // The use block closes the stream after writeTo, and the document is closed only after
            // the bytes are written.
            FileOutputStream(absolutePath).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
            
        } catch (e: OutOfMemoryError) {
            Log.e("PDF", "OutOfMemoryError: ${e.message}")
            // An empty string signals failure to the caller instead of a path.
            return ""
        } catch (e: Exception) {
            Log.e("PDF", "Error creating PDF: ${e.message}")
            return ""
        }
        
        return absolutePath
    }

}
