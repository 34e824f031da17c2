/*
 * Loads bitmaps from content URIs and bounds their size, saves bitmaps as timestamped JPEG files,
 * converts OpenCV matrices, rotates bitmaps, lays image files out one per page in an iText PDF,
 * and empties a directory in the background. The object keeps no state, so its calls can run in
 * any order. The Glide loaders block on submit().get(), so callers must run them off the main
 * thread. Most methods log failures through Timber and return null rather than throw.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import app.scan.maybeTransformBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.pdf.PdfWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.opencv.core.Mat
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Objects
import kotlin.math.sqrt

object PdfBitmapUtils {
    /**
     * Blocks until Glide decodes the image. AT_MOST downsampling keeps the result within
     * 2480x3508, and any exception gives null.
     */
    fun getBitmapFromUriViaGlide(
        pUri: Uri,
        pContext: Context,
    ): Bitmap? {
        return try {
            Glide
                .with(pContext)
                .asBitmap()
                .load(pUri)
                .apply(RequestOptions().override(2480, 3508).downsample(DownsampleStrategy.AT_MOST))
                .submit()
                .get()
        } catch (
            e: Exception,
        ) {
            Timber.e(e)
            null
        }
    }

    fun getScaledBitmapFromUri(
        pUri: Uri,
        pContext: Context,
        quality: CompressionQuality? = null,
        z: Boolean = false
    ): Bitmap? {
        return try {
            // Determine maximum pixels based on quality setting
            val maxPixels = when (quality) {
                // Pixel budget for the decoded result; a null quality gets the same budget as
                // ENHANCED.
                CompressionQuality.STANDARD -> 1_000_000 // 1MP max for standard
                CompressionQuality.ENHANCED -> 1_500_000 // 1.5MP max for enhanced
                CompressionQuality.MAXIMUM -> 3_000_000 // 3MP max for maximum
                CompressionQuality.COMPACT -> 500_000 // 0.5MP max for compact
                null -> 1_500_000 // Default to enhanced
            }
            
            // Get the bitmap dimensions first
            val inputStream = pContext.contentResolver.openInputStream(pUri)
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. The stream is used up, so the real decode opens a second one.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()

            // Calculate sample size to ensure we don't exceed the pixel limit
            var sampleSize = 1
            // Finds the smallest integer sample size that brings the pixel count within maxPixels.
            // Example: 4000x3000 is 12M pixels with a 1.5M budget. Size 2 gives 3M, still over,
            // and size 3 gives 1.33M, so the loop stops at 3.
            while (1 / Math.pow(sampleSize.toDouble(), 2.0) * (options.outWidth * options.outHeight) > maxPixels) {
                sampleSize += 1
            }

            // Decode with the calculated sample size
            val inputStream2 = pContext.contentResolver.openInputStream(pUri)
            var bitmap: Bitmap? = null
            
            // Stepping back one size means the sampled decode has more than maxPixels, so the
            // scaling step only shrinks. BitmapFactory rounds inSampleSize down to a power of two,
            // which only makes the decode larger. In the 4000x3000 example, size 2 decodes to
            // 2000x1500.
            if (sampleSize > 1) {
                // Use sampling to reduce memory usage while decoding
                sampleSize -= 1 // Back off by one
                val sampledOptions = BitmapFactory.Options()
                sampledOptions.inSampleSize = sampleSize
                // A failed decode throws here, and the outer catch turns that into null.
                val sampledBitmap = BitmapFactory.decodeStream(inputStream2, null, sampledOptions)!!
                
                // Calculate new dimensions for target pixel count
                val aspectRatio = sampledBitmap.width.toDouble() / sampledBitmap.height.toDouble()
                val targetPixels = maxPixels.toDouble()
                // Solves width*height = maxPixels with the aspect ratio kept. For 2000x1500 and
                // 1.5M, height = sqrt(1.5M/1.333) ≈ 1060.7 and width ≈ 1414.2, truncated to
                // 1414x1060.
                val newHeight = sqrt(targetPixels / aspectRatio)
                val newWidth = newHeight / sampledBitmap.height.toDouble() * sampledBitmap.width.toDouble()
                
                // Scale to target size
                bitmap = Bitmap.createScaledBitmap(
                    sampledBitmap, 
                    newWidth.toInt(), 
                    newHeight.toInt(), 
                    true
                )
                
                // The sampled bitmap is freed only after the scaled copy exists.
                sampledBitmap.recycle()
                System.gc()
            } else {
                // Image is small enough, no need to resize
                bitmap = BitmapFactory.decodeStream(inputStream2)
            }
            
            // The decoded bitmap, together with the resolver and URI, goes to
            // maybeTransformBitmap, and that call's result is what the caller receives.
            inputStream2?.close()

            // Apply any needed transformation
            bitmap?.let { maybeTransformBitmap(pContext.contentResolver, pUri, it) }
        } catch (
            e: Exception,
        ) {
            Timber.e(e)
            null
        }
    }

    fun getUriFromBitmap(context: Context, bitmap: Bitmap, file: File?): Uri? {
        return try {
            if (!file!!.exists()) {
                file.mkdirs()
            }
            // Gives up with null if the directory still does not exist after mkdirs.
            if (file.exists().not() && file.isDirectory.not()) return null
            val bitmapFile = File(file, "temp_pic" + System.currentTimeMillis() + ".jpg")
            bitmapFile.createNewFile()
            val write = bitmapFile.exists() && bitmapFile.isFile
            if (write) {
                val uri = Uri.fromFile(bitmapFile)
                // The stream is closed only after compress has written the whole JPEG.
                context.contentResolver.openOutputStream(uri).let { outputStream ->
                    outputStream?.let { _outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, _outputStream)
                        _outputStream.close()
                    }
                }
                uri
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        } catch (e: Error){
            Timber.e(e)
            null
        }
    }

    /**
     * Same steps and same result as getUriFromBitmap.
     */
    fun getUriFromBitmapNew(context: Context, bitmap: Bitmap, file: File?): Uri? {
        return try {
            if (!file!!.exists()) {
                file.mkdirs()
            }
            if (file.exists().not() && file.isDirectory.not()) return null
            val bitmapFile = File(file, "temp_pic" + System.currentTimeMillis() + ".jpg")
            bitmapFile.createNewFile()
            val write = bitmapFile.exists() && bitmapFile.isFile
            if (write) {
                val uri = Uri.fromFile(bitmapFile)
                context.contentResolver.openOutputStream(uri).let { outputStream ->
                    outputStream?.let { _outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, _outputStream)
                        _outputStream.close()
                    }
                }
                uri
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        } catch (e: Error){
            Timber.e(e)
            null
        }
    }

    /**
     * The bitmap is sized cols x rows because OpenCV's matToBitmap needs matching dimensions.
     * RGB_565 keeps no alpha channel.
     */
    fun matToBitmap(mat: Mat): Bitmap {
        val bitmap = Bitmap.createBitmap(
            mat.cols(), mat.rows(), Bitmap.Config.RGB_565
        )
        org.opencv.android.Utils.matToBitmap(mat, bitmap)
        return bitmap
    }

    /**
     * The matrix-based createBitmap sizes its output to the rotated bounds, so 90 degrees turns a
     * 400x300 bitmap into 300x400. The true flag filters pixels while rotating.
     */
    fun Bitmap.rotateBitmapSimply(degrees: Float): Bitmap {
        // Creating a new matrix containing the rotation instructions
        val matrix = Matrix()
        matrix.postRotate(degrees)

        // Rotating Bitmap with the matrix
        return Bitmap.createBitmap(
            this,
            0,
            0,
            width,
            height,
            matrix,
            true
        )
    }

    /**
     * Glide decodes the given Bitmap into a size x size target, blocking the caller. When z is
     * true, the request bypasses both the memory cache and the disk cache.
     */
    fun getBitmapFromUriNew(mContext: Context, pImageUri: Bitmap, size: Int,  z: Boolean = false): Bitmap? {
        return try {
            Glide.with(mContext)
                .asBitmap()
                .load(pImageUri)
                .apply {
                    if (z) {
                        skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                }
                .submit(size, size)
                .get()
        } catch (e: Exception) {
            Timber.e(e)
            null
        } catch (e: Error) {
            Timber.e(e)
            null
        }
    }

    /**
     * Same as the Bitmap overload, but loads from a Uri.
     */
    fun getBitmapFromUriNew(mContext: Context, pImageUri: Uri, size: Int,  z: Boolean = false): Bitmap? {
        return try {
            Glide.with(mContext)
                .asBitmap()
                .load(pImageUri)
                .apply {
                    if (z) {
                        skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                }
                .submit(size, size)
                .get()
        } catch (e: Exception) {
            Timber.e(e)
            null
        } catch (e: Error) {
            Timber.e(e)
            null
        }
    }

    /**
     * Reads the _ID column of the first row and opens it as a file path. Any failure gives null,
     * and the cursor is closed in finally either way.
     */
    private fun getInputStreamFromUri(context: Context, uri: Uri?): FileInputStream? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media._ID)
            cursor = context.contentResolver.query(uri!!, proj, null, null, null)
            val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            cursor.moveToFirst()
            val filePath = cursor.getString(columnIndex)
            val file = File(filePath)
            FileInputStream(file)
        } catch (e: Exception) {
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Writes "<dir>/<name>.pdf" with the default Document page size and one page per URI. Each
     * URI's path is read as an image file and scaled to fit the page.
     */
    fun createPdfFileFromUri(
        pBitmapUriArray: ArrayList<Uri>,
        pPdfFileStorageDir: File,
        pPdfFileName: String
    ): File? {
        return try {
            val pdfFile = File("${pPdfFileStorageDir}${File.separator}${pPdfFileName}.pdf")
            val document = Document()

            PdfWriter.getInstance(document, FileOutputStream(pdfFile.absolutePath))
            val pdfPageBounds = document.pageSize
            document.open()

            for (bitmapUri in pBitmapUriArray) {
                try {
                    document.newPage()
                    val image = Image.getInstance(bitmapUri.path)
                    val pdfPageWidth = document.pageSize.width
                    val pdfPageHeight = document.pageSize.height
                    // Sets the compression level used when the image data is embedded.
                    image.setCompressionLevel(1)
                    image.scaleToFit(pdfPageWidth, pdfPageHeight)

                    // Centres the scaled image. Example: an image scaled to 595x446 on a 595x842
                    // page lands at x=0, y=198.
                    val x = (pdfPageBounds.width - image.scaledWidth) / 2
                    val y = (pdfPageBounds.height - image.scaledHeight) / 2

                    image.setAbsolutePosition(x, y)
                    document.add(image)

                } catch (fileNotFoundException: Exception) {
                    fileNotFoundException.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }
            }
            // Closing the document finishes the PDF and closes the writer's stream; until then the
            // file is not a complete PDF.
            document.close()
            pdfFile
        } catch (e: Exception){
            Timber.e(e)
            null
        } catch (e: Error){
            Timber.e(e)
            null
        }
    }

    /**
     * Returns at once while the deletion runs on Dispatchers.IO. A null, missing or non-directory
     * argument does nothing. Only regular files directly inside are deleted, and subdirectories
     * are left.
     */
    fun delFilesInDir(file: File?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (file == null) return@launch

                if (!file.exists() || file.isDirectory().not()) return@launch

                // list() returns null on an I/O error. requireNonNull then throws, and the catch
                // logs it.
                val list = Objects.requireNonNull(file.list())
                for (it in list) {
                    val file1 = File(file, it)
                    if (file1.exists() && file1.isFile) {
                        file1.delete()
                    }
                }
            } catch (e: Error) {
                Timber.e(e)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

}
