/*
 * Finishes setting up the PDF reader once a document has loaded. It queues a jump to the saved
 * bookmark page together with a load-time log, sets up the player slider when the view has pages,
 * and adds the spot-on summary. The page arrives in a Ref.IntRef, so its element is read when the
 * launched block runs, not when this object is built.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds

class InitPlayerSliderCoroutine(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val bookMarkPage: Ref.IntRef,
    private val pdfLoadingTime: Long
) {
    operator fun invoke() : Unit = activity.run {
        launchMain {
            // The jump runs in a launched block, not inline, so it may land after the slider and
            // summary steps below.
            binding.pdfView.jumpTo(bookMarkPage.element)
            logPdfLoadingTime(pdfLoadingTime)
        }

        // Only after the view reports at least one page is the slider set up, so an empty or
        // unloaded document gets none.
        if (binding.pdfView.pageCount > 0) binding.initPlayerSlider()
        addSpotOnSummary()
    }
}

/** The time from the load request until the saved page is shown, in the reader's log. */
private fun logPdfLoadingTime(pdfLoadingTime: Long) =
    log("PdfLoadingIssue", "ReadPDF: shown after ${toCalculateSeconds(pdfLoadingTime)}")
