/*
 * Reacts to each page change in the PDF view. It stores the page on the activity, refreshes the
 * back-to-listening and mini overlay views, and resets the player slider while playback is off. It
 * then saves reading progress and may show a bookmark snackbar. bookMarkPage is shared by
 * reference, so each change reads its current value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.util.Log
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import app.ui.binding.ActivityReadPdfFileBinding
import java.io.File
import kotlin.jvm.internal.Ref

class PageChangeListener(
    private val activity: ListenPdfActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val bookMarkPage: Ref.IntRef,
) : OnPageChangeListener {
    override fun onPageChanged(page: Int, pageCount: Int) {
        activity.pagesModel.PageNo = page
        val playerVisible = activity.binding.playerLayout.root.visibility == View.VISIBLE
        Log.d(activity.BACK_TO_LISTENING_TAG, "onPageChanged page=$page/$pageCount playerVisible=$playerVisible")
        activity.updateBackToListeningVisibility(activity.binding, page)
        activity.syncListenMiniOverlayOnPageChanged(page)
        // The slider is only rebuilt while the play button is unchecked, so it is left alone
        // during playback.
        if (activity.binding.playerLayout.playButton.isChecked.not()) {
            with(activity) { binding.initPlayerSlider() }
        }

        // Save reading progress
        activity.saveReadingProgress(
            currentPage = page,
            totalPages = binding.pdfView.pageCount,
            fileSize = File(activity.pdfModel.mAbsolute_path ?: "").length()
        )

        // The snackbar fires at most once, because hasProgressReached latches. For example, with a
        // bookmark of 12, page 12 or later sets the flag and later changes skip this block. A
        // bookmark of 0 or less disables it.
        if (activity.isShown.not() && activity.hasProgressReached.not() &&
            bookMarkPage.element > 0 && page >= bookMarkPage.element
        ) {
            activity.hasProgressReached = true
            activity.readPdfViewModel.showBookmarkSnackBar(
                timer = activity.readPdfViewModel.getScreenCounter("PDF_READER"),
                pageNumber = pageCount
            ) { type, title, subtitle, btnText, closeTimer, icon ->
                activity.showSnackBar(type, title, subtitle, btnText, closeTimer, icon)
            }
        }
    }
}
