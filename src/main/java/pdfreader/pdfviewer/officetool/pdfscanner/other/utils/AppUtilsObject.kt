package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.view.View

/**
 * The helpers of this package, reached as AppUtils.name(receiver, ...) by the screens that call
 * them in that form. Each member hands on to the top-level function of the same name.
 */
object AppUtils {
    fun getReadableDate(seconds: Long): String = seconds.getReadableDate()

    fun getReadableSize(bytes: Long): String = bytes.getReadableSize()

    fun setSmartClickListener(view: View, interval: Long = SMART_CLICK_INTERVAL, onClick: (View) -> Unit) =
        view.setSmartClickListener(interval, onClick)

    fun delay(delayInMillis: Long = 500, runnable: Runnable) = com.brateRen.core.utils.delay(delayInMillis, runnable)
}

/** Checks on images before the app keeps them. */
object AppUtil {
    /** A bitmap that still holds pixels: not recycled and not empty. */
    fun isSupportedBitmap(bitmap: Bitmap): Boolean = !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
}
