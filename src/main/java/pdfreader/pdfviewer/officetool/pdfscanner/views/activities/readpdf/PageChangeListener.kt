/*
 * Reacts to each page change in the PDF view. It records the current page, updates the listening
 * UI, refreshes the player slider while playback is stopped, and saves reading progress with the
 * file's length. It also shows a bookmark snack bar once per activity, when the reader reaches the
 * page that LoadPdfFileCoroutine stored in the shared bookMarkPage.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import java.io.File

internal class PageChangeListener(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val bookMarkPage: Ref.IntRef,
) : OnPageChangeListener {

    override fun onPageChanged(page: Int, pageCount: Int) {
        val activity = activity
        activity.pagesModel.PageNo = page
        activity.updateBackToListeningVisibility(activity.binding, page)
        activity.syncListenMiniOverlayOnPageChanged(page)
        // The slider is rebuilt only while the play button is unchecked, so a running playback
        // keeps its own slider position.
        if (activity.binding.playerLayout.playButton.isChecked.not()) {
            with(activity) { binding.initPlayerSlider() }
        }
        val pdfPath = activity.pdfModel.mAbsolute_path
        // A null path becomes the empty path, whose File length is 0.
        activity.saveReadingProgress(
            page,
            binding.pdfView.pageCount,
            File(pdfPath.orEmpty()).length()
        )
        // Offer a bookmark once the reader reaches the page of the saved progress
        if (!activity.isShown && !activity.hasProgressReached) {
            val currentBookmarkPage = bookMarkPage.element
            // A stored page of 0 or less means there is no saved progress. With 12 stored, pages
            // 12 and later trigger the snack bar and page 11 does not. hasProgressReached is set
            // first, so later page changes skip this block.
            if (currentBookmarkPage > 0 && page >= currentBookmarkPage) {
                activity.hasProgressReached = true
                val readPdfViewModel = activity.readPdfViewModel
                val screenCount = activity.readPdfViewModel.getScreenCounter("PDF_READER")
                // pageNumber is given the total page count, while the screen counter is passed as
                // timer.
                readPdfViewModel.showBookmarkSnackBar(
                    timer = screenCount,
                    pageNumber = pageCount,
                ) { type, num1, num2, num3, num4, num5 ->
                    showPageSnackBar(activity, type, num1, num2, num3, num4, num5)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        private fun showPageSnackBar(
            readPdfFileActivity: ReadPdfFileActivity,
            readerToolType: ReaderToolType,
            num1: Int,
            num2: Int,
            num3: Int,
            num4: Int,
            num5: Int,
        ) {
            readPdfFileActivity.showSnackBar(readerToolType, num1, num2, num3, num4, num5)
        }
    }
}
