/*
 * Writes the error's message, which may be null, to the log under the HomeActivity tag and returns
 * Unit.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.app.Activity
import com.brateRen.core.utils.AdsUtils

/**
 * A failure reported to the home screen from its listings: it is logged, the screen stays as it is.
 */
object FileListingErrorHandler {
    @JvmStatic
    fun onError(activity: Activity, error: Throwable): Any {
        AdsUtils.log("HomeActivity", "listing error: ${error.message}")
        return Unit
    }
}
