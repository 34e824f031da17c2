package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/**
 * Context.saveBitmap in the form the editor's adapters call it: the bitmap written as a JPEG at full
 * quality to a file or content uri; false when it could not be written.
 */
fun saveBitmap(context: Context, uri: Uri, bitmap: Bitmap): Boolean = context.saveBitmap(uri, bitmap)
