/*
 * Shows a PDF bitmap in this ImageView through Glide, with the PDF icon as placeholder and error
 * image.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.signature.ObjectKey

suspend fun ImageView.pdfImageLoadCoroutine(bmp: Bitmap, pdfUri: Uri, callback: ActivityCallback) {
    withContext(Dispatchers.Main) {
        // Posting defers the Glide request to the view's message queue, so it runs after this
        // block.
        this@pdfImageLoadCoroutine.post {
            Glide.with(this@pdfImageLoadCoroutine).load(bmp).placeholder(R.drawable.ic_pdf).error(R.drawable.ic_pdf).diskCacheStrategy(
                DiskCacheStrategy.ALL).signature(ObjectKey(pdfUri)).into(this@pdfImageLoadCoroutine)
        }
        // Fires right away with the same bitmap, before the posted load has run.
        callback.invoke(bmp)
    }
}
