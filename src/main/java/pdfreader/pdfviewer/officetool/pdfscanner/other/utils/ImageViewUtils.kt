/*
 * Sets an ImageView's bitmap while skipping bitmaps that were already recycled.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows the bitmap unless it has been recycled (drawing a recycled bitmap throws); the view is then
 * left empty instead.
 */
fun ImageView.setImageBitmapSafe(bitmap: Bitmap?) {
    // A null bitmap also clears the view.
    setImageBitmap(bitmap?.takeUnless { it.isRecycled })
}
