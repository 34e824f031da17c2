/*
 * Runs the reader screen's steps once the PDF view has finished loading and knows its page count.
 * It stores the saved reading progress in the shared bookMarkPage holder, which PageChangeListener
 * later reads. It then picks the AI prompter or summary path, reveals toolbar icons, logs load
 * analytics and hides the loading overlay. It queues the summarize button, what's-new sheet and
 * feedback sheet to run only once the activity is resumed. The companion helpers settle the bottom
 * bar and motion layout state on a deferred call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.AdsUtils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesCount
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesSize
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Used as a no-argument function by the activity; pdfLoadingTime is the start value that
 * toCalculateSeconds turns into the elapsed seconds sent with the timing events.
 */
internal class LoadPdfFileCoroutine(
    private val activity: ReadPdfFileActivity,
    private val bookMarkPage: Ref.IntRef,
    private val binding: ActivityReadPdfFileBinding,
    private val pdfLoadingTime: Long,
) : Function0<Unit> {

    override fun invoke() {
        Log.i("ReadPdfFileActivity", "loadPdfFile: ${activity.pdfModel}")
        Log.i("ReadPdfFileActivity", "loadPdfFile: hasPassword=${!activity.pdfModel.filePassword.isNullOrEmpty()}")
        // calculateProgress is given the loaded page count, so this must run after pdfView has
        // pages; the stored value is the page that PageChangeListener compares against.
        bookMarkPage.element = activity.readPdfViewModel.calculateProgress(binding.pdfView.pageCount)
        // The summary fragment is tried only when all three hold: the remote flag is on, the page
        // count is below MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC, and the file length passes
        // isFileSizeValid against FILE_SIZE_LIMIT; any one failing turns the prompter off instead.
        // java.io.File reports length 0 for a path that does not exist.
        if ((activity.readPdfViewModel.remoteConfig.readerImmersiveAI.show && activity.binding.pdfView.pageCount < MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC && isFileSizeValid(File(activity.pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)).not()) {
            activity.showingAIPrompter(false)
        } else {
            activity.showGenerateSummaryFragmentIfOnline()
        }
        show(binding.ivShare)
        show(binding.ivOptions)
        show(binding.ivDarkMode)
        // Both animations are hidden here; ShowSummarizeButtonCoroutine shows summarizeLottie
        // again later, under its own conditions.
        if (activity.shouldShowSummarizeButton()) {
            hide(binding.lottieAi)
            log("grouplayoutSummry", "====>onLoad")
            hide(binding.summarizeLottie)
        }
        logEvent(AnalyticsEvent.FILE_LOADED, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
        logEvent(underscore(AnalyticsEvent.CORE_FEATURE1, AnalyticsEvent.STD), AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
        // The last three events carry the load time in seconds as their second argument, while the
        // first two carry the reader screen name.
        logEvent(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FILE_LOADED), toCalculateSeconds(pdfLoadingTime), FlowCategory.APPS_FLOW)
        logEvent(underscore(AnalyticsEvent.PDF_PAGES, toPagesCount(binding.pdfView.pageCount)), toCalculateSeconds(pdfLoadingTime), FlowCategory.APPS_FLOW)
        logEvent(underscore(AnalyticsEvent.PDF_SIZES, toPagesSize(activity.pdfModel.sizeInDigit)), toCalculateSeconds(pdfLoadingTime), FlowCategory.APPS_FLOW)
        // Deferred so the motion layout and bottom bar are set after this load pass, not during
        // it.
        delay {
            updateMotionLayoutState(binding, activity)
        }
        // launchWhenResumed holds the block until the lifecycle reaches RESUMED, so the button is
        // not shown while the activity is paused.
        activity.lifecycleScope.launchWhenResumed { ShowSummarizeButtonCoroutine(activity, binding).invoke() }
        binding.ivDarkMode.isSelected = activity.readPdfViewModel.getReaderDarkMode(activity)
        log("PdfLoadingIssue", "ReadPDF: fetchFileDetails onLoad: hiding progress")
        // The overlay is three views, and all of them must be hidden or part of the spinner stays
        // over the page.
        val progressListBinding = binding.includedProgressLayout
        hide(progressListBinding.viewBackground)
        hide(progressListBinding.progressInner)
        hide(progressListBinding.progressParent)
        // The what's new sheet is shown once, to returning readers, and never for the demo file
        if (activity.getWhatsNewShowed() || activity.readPdfViewModel.sharedPreferences.hasUserWatchedPDFTutorial || activity.readPdfViewModel.getScreenCounter("PDF_READER") <= 1L || activity.pdfModel.mAbsolute_path == File(activity.filesDir, "Demo PDF.pdf").absolutePath || !activity.readPdfViewModel.remoteConfig.readerWhatsNew.show) {
            hide(binding.bottomFlow.newTagBookMark)
        } else {
            // The flag is set before the sheet is queued, so a later load sees it and takes the
            // hide branch instead of queueing the sheet again.
            activity.setWhatsNewShowed(true)
            log("whatsnewBottomSheet", "called")
            activity.lifecycleScope.launchWhenResumed { ShowWhatsNewDialogCoroutine(activity).invoke() }
        }
        activity.onReaderPdfLoadedForListenDiscovery()
        // This runs after the what's-new branch, so the bookmark tag that branch hid is shown
        // again until the user has clicked bookmark.
        if (!activity.readPdfViewModel.sharedPreferences.isBookMarkClicked) {
            show(binding.bottomFlow.newTagBookMark)
        }
        // The activity flag limits the feedback sheet to one attempt per activity instance, even
        // if the PDF loads more than once.
        if (!activity.hasAttemptedRemoteReaderFeedbackThisActivity) {
            activity.hasAttemptedRemoteReaderFeedbackThisActivity = true
            activity.lifecycleScope.launchWhenResumed { ShowFeedbackCoroutine(activity).invoke() }
        }
    }

    companion object {
        @JvmStatic
        fun syncBottomLayoutVisibility(
            constraintLayout: ConstraintLayout,
            activityReadPdfFileBinding: ActivityReadPdfFileBinding,
            readPdfFileActivity: ReadPdfFileActivity,
        ) {
            constraintLayout.hideIf(activityReadPdfFileBinding.bottomFlow.labelAudio.isChecked)
            if (activityReadPdfFileBinding.bottomFlow.labelAudio.isChecked) {
                hide(readPdfFileActivity.binding.permissionLayout)
            }
            if (constraintLayout.visibility != View.VISIBLE || activityReadPdfFileBinding.bottomFlow.labelAudio.isChecked || activityReadPdfFileBinding.ivReadMode.isChecked) {
                return
            }
            readPdfFileActivity.onReaderBottomNavVisible()
        }

        @JvmStatic
        fun resetMotionLayoutScrolling(readPdfFileActivity: ReadPdfFileActivity) {
            readPdfFileActivity.isMotionLayoutScrolling = false
        }

        @JvmStatic
        fun updateMotionLayoutState(activityReadPdfFileBinding: ActivityReadPdfFileBinding, readPdfFileActivity: ReadPdfFileActivity) {
            var mainContainer = activityReadPdfFileBinding.bottomFlow.mainContainer
            mainContainer.post {
                syncBottomLayoutVisibility(mainContainer, activityReadPdfFileBinding, readPdfFileActivity)
            }
            delay(1000L) {
                resetMotionLayoutScrolling(readPdfFileActivity)
            }
            if (!isLandscape() && !readPdfFileActivity.readPdfViewModel.isFullscreenEnable) {
                log("EventKeys.PDF_READER", "loadPdfFile: transitionToStart")
                activityReadPdfFileBinding.motionLayout.transitionToState(R.id.start)
                // The transition to start has already run; leaving here keeps the bottom bar as it
                // is and skips the visible callback while audio or read mode is on.
                if (activityReadPdfFileBinding.bottomFlow.labelAudio.isChecked || activityReadPdfFileBinding.ivReadMode.isChecked) {
                    return
                }
                var constraintLayout = activityReadPdfFileBinding.bottomFlow.mainContainer
                show(constraintLayout)
                readPdfFileActivity.onReaderBottomNavVisible()
            } else {
                log("EventKeys.PDF_READER", "loadPdfFile: transitionToEnd")
                activityReadPdfFileBinding.motionLayout.transitionToState(R.id.end)
            }
        }
    }
}
