/*
 * Starts the bookmark-page work in a launchMain block, then sets up the player slider only when
 * the PDF view reports at least one page.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class InitPlayerSliderCoroutine(
    private val activity: ListenPdfActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val bookMarkPage: Ref.IntRef,
    private val pdfLoadingTime: Long
) {
    suspend fun run() {
        activity.launchMain {
            BookmarkPageCoroutine(activity, bookMarkPage, binding, pdfLoadingTime).run()
        }
        // A page count of zero skips slider setup entirely.
        if (binding.pdfView.pageCount > 0) {
            // with(activity) supplies the activity as receiver so initPlayerSlider resolves on the
            // binding in its scope.
            with(activity) { binding.initPlayerSlider() }
        }
    }
}
