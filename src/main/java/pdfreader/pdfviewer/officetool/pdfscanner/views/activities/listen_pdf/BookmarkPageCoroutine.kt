/*
 * Finishes setting up the reading screen once a PDF has loaded. run records the bookmark page,
 * logs load analytics, hides the loading overlay and, after a delay, moves the motion layout to
 * its start or end state. It works on the activity's view model and fields directly, so it must be
 * called on the main thread after pdfView has its pages. Audio mode is then switched on by
 * clicking the audio label if it is not already checked, and a later posted step hides the bottom
 * controls while audio is checked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.model2.AnalyticsEvent as EventKeys
import app.model2.FlowCategory
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesCount
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesSize

/**
 * Post-load setup. It writes bookMarkPage for PageChangeListener and settles the motion layout
 * state.
 */
class BookmarkPageCoroutine(
    private val activity: ListenPdfActivity,
    private val bookMarkPage: Ref.IntRef,
    private val binding: ActivityReadPdfFileBinding,
    private val pdfLoadingTime: Long
) {
    fun run() {
        with(activity) {
            Log.i("ListenPdfActivity", "loadPdfFile: $pdfModel")
            // Logs only whether a password exists, never its value.
            Log.d(
                "ListenPdfActivity",
                "loadPdfFile: password ${if (pdfModel.filePassword.isNullOrEmpty()) "absent" else "present"}"
            )
            // Reads the page count from the loaded pdfView, so this must run after loading
            // completes.
            bookMarkPage.element =
                readPdfViewModel.calculateProgress(binding.pdfView.pageCount)
            showingAIPrompter(false)
            applyListenPdfFocusedChrome(binding)
            // The first two events carry no timing; they mark the load and the core-feature use
            // for the reader.
            logEvent(EventKeys.FILE_LOADED, EventKeys.PDF_READER, FlowCategory.APPS_FLOW)
            logEvent(underscore(EventKeys.CORE_FEATURE1, EventKeys.STD), EventKeys.PDF_READER, FlowCategory.APPS_FLOW)
            // All three timing events use the same seconds value from pdfLoadingTime. Page count
            // and file size are bucketed into the event names.
            logEvent(
                underscore(EventKeys.PDF_READER, EventKeys.FILE_LOADED),
                toCalculateSeconds(pdfLoadingTime),
                FlowCategory.APPS_FLOW
            )
            logEvent(
                underscore(EventKeys.PDF_PAGES, binding.pdfView.pageCount.toPagesCount()),
                toCalculateSeconds(pdfLoadingTime),
                FlowCategory.APPS_FLOW
            )
            // The size comes from pdfModel.sizeInDigit, not from the loaded document.
            logEvent(
                underscore(EventKeys.PDF_SIZES, pdfModel.sizeInDigit.toPagesSize()),
                toCalculateSeconds(pdfLoadingTime),
                FlowCategory.APPS_FLOW
            )

            // Deferred rather than applied inline. The transition then clears
            // isMotionLayoutScrolling a further 1000 ms later.
            delay { applyMotionTransition(binding, activity) }
            binding.apply {
                // The dark-mode button's selected state follows the stored reader setting.
                ivDarkMode.isSelected = readPdfViewModel.getReaderDarkMode(activity)
            }
            log("PdfLoadingIssue", "ReadPDF: fetchFileDetails onLoad: hiding progress")
            // All three layers of the loading overlay are hidden together.
            binding.includedProgressLayout.apply {
                viewBackground.hide()
                progressInner.hide()
                progressParent.hide()
            }
            // Posted to run after the current UI pass, once the views above are updated.
            binding.root.post {
                ensureAudioChecked(binding)
            }
        }
    }

    /**
     * Runs from a post on mainContainer, so it reads the audio label as it is when that post runs,
     * not as it was when the transition was scheduled.
     */
    private fun hideIfAudioChecked(
        linearLayout: ConstraintLayout,
        binding: ActivityReadPdfFileBinding,
        activity: ListenPdfActivity
    ) {
        // With audio checked, both the bottom container and the permission layout are hidden.
        linearLayout.hideIf(binding.bottomFlow.labelAudio.isChecked)
        // The permission layout is hidden only here; an unchecked label leaves it as it is.
        if (binding.bottomFlow.labelAudio.isChecked) {
            activity.binding.permissionLayout.hide()
        }
    }

    /**
     * performClick runs the label's click handling as if the user had tapped it, so the audio
     * toggle's usual response also happens here.
     */
    private fun ensureAudioChecked(binding: ActivityReadPdfFileBinding) {
        // Clicks only when unchecked, so an already-checked audio label is not toggled back off.
        if (!binding.bottomFlow.labelAudio.isChecked) {
            binding.bottomFlow.labelAudio.performClick()
        }
    }

    private fun applyMotionTransition(
        binding: ActivityReadPdfFileBinding,
        activity: ListenPdfActivity
    ) {
        // The hide check goes to the back of the main thread's queue, so it runs after the motion
        // transition below has been started.
        val mainContainer = binding.bottomFlow.mainContainer
        mainContainer.post {
            hideIfAudioChecked(mainContainer, binding, activity)
        }
        // Until this runs, a true isMotionLayoutScrolling makes ScrollingUpCoroutine skip its
        // transition.
        delay(1000L) { resetMotionLayoutScrolling(activity) }

        // Landscape or fullscreen goes to the end state, otherwise the start state.
        if (isLandscape() || activity.readPdfViewModel.isFullscreenEnable) {
            log("EventKeys.PDF_READER", "loadPdfFile: transitionToEnd")
            binding.motionLayout.transitionToState(ViewIds.end)
        } else {
            log("EventKeys.PDF_READER", "loadPdfFile: transitionToStart")
            binding.motionLayout.transitionToState(ViewIds.start)
        }
    }

    private fun resetMotionLayoutScrolling(activity: ListenPdfActivity) {
        activity.isMotionLayoutScrolling = false
    }
}
