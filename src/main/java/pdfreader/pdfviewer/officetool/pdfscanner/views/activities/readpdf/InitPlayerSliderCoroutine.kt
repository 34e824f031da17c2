package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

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
        if (binding.pdfView.pageCount > 0) initPlayerSlider(binding)
        addSpotOnSummary()
    }
}
