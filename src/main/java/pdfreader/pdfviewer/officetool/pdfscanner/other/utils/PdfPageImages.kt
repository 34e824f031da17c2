/*
 * Renders PDF pages to bitmaps with the platform PdfRenderer, one page at a time in order, on the
 * IO dispatcher. The renderer is opened without a password, so a protected file is first rewritten
 * into the cache with iText's PdfReader and PdfStamper. Finally blocks delete that copy and any
 * intermediate copy. pageBitmapSize sets each page's pixel size, and renderPage draws the page
 * into it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pages are drawn at twice the PDF's 72 points per inch unless a narrower width is asked for. */
private const val RENDER_SCALE = 2

/**
 * Width and height in pixels for a page of [pageWidth] x [pageHeight] points: twice its size, or
 * [maxWidth] wide when that is smaller (the height follows the page's proportions).
 */
fun pageBitmapSize(pageWidth: Int, pageHeight: Int, maxWidth: Int): Pair<Int, Int> {
    // A maxWidth of 0 or less means no limit, and one at or above twice the page width is ignored,
    // so pages are never drawn larger than 2×. Example: a 612 × 792 page gives 1224 × 1584; with
    // maxWidth 800 it gives 800 × 1035.
    val width = if (maxWidth in 1 until pageWidth * RENDER_SCALE) maxWidth else pageWidth * RENDER_SCALE
    // The Long product avoids Int overflow before the division, and the floor of 1 keeps
    // createBitmap from getting a zero height.
    val height = (pageHeight.toLong() * width / pageWidth).toInt().coerceAtLeast(1)
    return width to height
}

/** Draws one page on a white bitmap of the size [pageBitmapSize] gives. */
fun PdfRenderer.renderPage(index: Int, maxWidth: Int = 0): Bitmap = openPage(index).use { page ->
    val (width, height) = pageBitmapSize(page.width, page.height, maxWidth)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // A new ARGB_8888 bitmap is transparent, so it is filled white first; pages that paint no
    // background then come out white.
    bitmap.eraseColor(Color.WHITE)
    // Passing null for both clip and transform scales the whole page to fill the bitmap.
    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    bitmap
}

/**
 * Renders every page of the PDF at [uri] in order. [onPageCount] hears the page count first, then
 * [onBitmap] gets each page. A password-protected file is opened with [password] through an unlocked
 * copy in the cache, which is removed afterwards.
 */
suspend fun Context.getImageFromPdf(
    uri: Uri,
    password: String = "",
    maxWidth: Int = 0,
    onPageCount: (Int) -> Unit = {},
    onBitmap: suspend (Bitmap) -> Unit,
) = withContext(Dispatchers.IO) {
    // An empty password opens the file directly. Unlocking happens before the try block, so if it
    // throws there is no copy to delete.
    val unlocked = if (password.isNotEmpty()) unlockedCopy(uri, password) else null
    try {
        val descriptor = if (unlocked != null) {
            ParcelFileDescriptor.open(unlocked, ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            // If no descriptor is returned, the function ends quietly without calling onPageCount.
            contentResolver.openFileDescriptor(uri, "r") ?: return@withContext
        }
        // The renderer takes ownership of the descriptor, so closing the renderer also closes the
        // file.
        PdfRenderer(descriptor).use { renderer ->
            onPageCount(renderer.pageCount)
            for (index in 0 until renderer.pageCount) {
                // PdfRenderer allows only one open page at a time, and renderPage closes each page
                // before returning. Because onBitmap is suspending, a slow consumer holds back the
                // rendering of the next page.
                onBitmap(renderer.renderPage(index, maxWidth))
            }
        }
    } finally {
        // The finally block runs on success, on failure and on cancellation, so the unlocked copy
        // never outlives the call.
        unlocked?.delete()
    }
}

/**
 * The same rendering, for callers that pass the context and name the callbacks; each page reaches
 * [onBitmap] on the main thread, where these callers show it.
 */
@JvmName("getImageFromPdfWithContext")
suspend fun getImageFromPdf(
    context: Context,
    uriPdf: Uri,
    password: String = "",
    maxWidth: Int = 0,
    onSync: (Int) -> Unit = {},
    onBitmap: suspend (Bitmap?) -> Unit,
) = context.getImageFromPdf(uriPdf, password, maxWidth, onSync) { withContext(Dispatchers.Main) { onBitmap(it) } }

/** Writes a copy of the protected PDF at [uri] without its password into the cache. */
private fun Context.unlockedCopy(uri: Uri, password: String): File {
    // A path is used directly only for file-scheme URIs whose file exists; every other URI is
    // copied first.
    val onDisk = uri.path?.let { File(it) }?.takeIf { uri.scheme == "file" && it.exists() }
    if (onDisk != null) return unlockedPdfCopy(onDisk, password)
    // PdfReader here takes a path, so a content URI is first copied into a temp file. The finally
    // block deletes it whether or not unlocking succeeds.
    val copy = File.createTempFile("locked", ".pdf", cacheDir)
    try {
        // If no input stream is returned, the copy stays empty.
        contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return unlockedPdfCopy(copy, password)
    } finally {
        copy.delete()
    }
}

/** Writes a copy of the protected PDF [source] without its password into the cache. */
internal fun Context.unlockedPdfCopy(source: File, password: String): File {
    val unlocked = File.createTempFile("unlocked", ".pdf", cacheDir)
    // The password is passed as the bytes of the platform's default charset.
    val reader = PdfReader(source.absolutePath, password.toByteArray())
    try {
        // Closing the stamper at once writes the document to the output file with no changes, and
        // also closes the output stream.
        PdfStamper(reader, FileOutputStream(unlocked)).close()
    } finally {
        // The reader is closed whether or not writing succeeds.
        reader.close()
    }
    return unlocked
}
