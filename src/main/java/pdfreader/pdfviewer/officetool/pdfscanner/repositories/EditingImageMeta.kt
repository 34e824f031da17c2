/*
 * Holds an image being edited: its current and original URIs, a retake flag and filter state.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.graphics.Bitmap
import android.net.Uri
import app.filter.ImageFilter

/**
 * The bitmap is nullable; the other fields default when omitted.
 */
data class EditingImageMeta(
    val imageUri: Uri,
    val originalImageUri: Uri,
    val retakeEnabled: Boolean = false,
    val filterBitmap: Bitmap? = null,
    val filter: ImageFilter = ImageFilter()
)
