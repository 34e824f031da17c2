package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import java.io.File
import java.io.IOException

/**
 * Lets Picasso load the first page of a PDF as a thumbnail: load "pdf:/path/to/file.pdf" (see
 * [SCHEME_PDF]) and the page is drawn at the target width of the request, or [DEFAULT_WIDTH] pixels.
 */
class PdfPicassoRequestHandler : RequestHandler() {

    companion object {
        const val SCHEME_PDF = "pdf"
        const val DEFAULT_WIDTH = 300
    }

    override fun canHandleRequest(data: Request): Boolean = data.uri?.scheme == SCHEME_PDF

    override fun load(request: Request, networkPolicy: Int): Result {
        val file = File(request.uri.schemeSpecificPart)
        if (!file.exists()) throw IOException("no such file: $file")
        val width = if (request.targetWidth > 0) request.targetWidth else DEFAULT_WIDTH
        val bitmap = try {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                if (renderer.pageCount == 0) throw IOException("no pages in $file")
                renderer.renderPage(0, width)
            }
        } catch (e: SecurityException) {
            // A password-protected file has no thumbnail; the caller's error image shows instead.
            throw IOException("protected: $file", e)
        }
        return Result(bitmap, Picasso.LoadedFrom.DISK)
    }
}
