/*
 * Picasso asks canHandleRequest about each request and sends the ones whose URI scheme equals
 * SCHEME_PDF to load. load opens the file read-only, renders its first page into a new bitmap at
 * the page's own size, and returns that bitmap as loaded from disk. The descriptor, the renderer
 * and the page are each closed by use, also on the early null return for a document without pages.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

import java.io.File

/**
 * Lets Picasso load "pdf:<absolute path>" as the document's first page, for the file-list
 * thumbnails.
 */
class PdfPicassoRequestHandler : RequestHandler() {

    /**
     * A request without a URI gives a null scheme, which never equals the constant, so that
     * request is left to other handlers.
     */
    override fun canHandleRequest(data: Request): Boolean = data.uri?.scheme == SCHEME_PDF

    /**
     * Renders page 1 on white at the page's own size; a document without pages gives no result.
     */
    override fun load(request: Request, networkPolicy: Int): Result? {
        // Taken from the raw text, so a path with '#' or '?' is not cut at a URI delimiter.
        val path = request.uri.toString().substringAfter("$SCHEME_PDF:")
        ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                if (renderer.pageCount == 0) return null
                renderer.openPage(0).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // A new ARGB_8888 bitmap starts transparent, so any area the page leaves
                    // unpainted would stay transparent in the thumbnail without this fill.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return Result(bitmap, Picasso.LoadedFrom.DISK)
                }
            }
        }
    }

    companion object {
        const val SCHEME_PDF: String = "pdf"
    }
}
