package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Z_2
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class LoadPdfFileCoroutine(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val bookMarkPage: Z_2,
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
        if (binding.pdfView.pageCount > 0) initPlayerSlider(binding)
        addSpotOnSummary()
    }
}
