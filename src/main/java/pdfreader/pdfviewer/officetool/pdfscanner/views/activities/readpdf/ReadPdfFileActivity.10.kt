package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import analytics.AnalyticsFlow
import android.os.Handler
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import app.ui.binding.ActivityReadPdfFileBinding
import app.ui.binding.TooltipAiAssistantBinding
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback.FeedbackStartBottomSheetRemote
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getActionBarHeight
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerWindowInsets
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback,
    BottomSheetListener, SummaryPromptClosedListener {
    private var aiAssistantTooltip: Balloon? = null
    private var currentSnackBar: Snackbar? = null
    private var aiToolTipHandler: Handler? = null
    private var shouldShowAiTooltip = false
    private var isShown = false

    companion object

    private fun ActivityReadPdfFileBinding.setViewConstraints() {
        // Posted so the insets and action bar height are read after the root view is laid out;
        // reading them earlier can give zero.
        root.post {
            // Zero is replaced by 1 so view_bottom still gets an explicit height in both
            // constraint sets when no navigation bar height is known yet.
            val barHeight = if (PlayerWindowInsets.getNavigationBarHeight() == 0) 1 else PlayerWindowInsets.getNavigationBarHeight()

            // Fallback if status bar height is not available
            if (PlayerWindowInsets.getStatusBarHeight() == 0) {
                // Must run before dynamicToolbarHeight is computed below, otherwise a zero status
                // bar height leaves the toolbar only as tall as the action bar.
                PlayerWindowInsets.setStatusBarHeight(100)
            }

            // Set navigation view bottom constraints
            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                constrainHeight(ViewIds.view_bottom, barHeight)
            }
            motionLayout.getConstraintSet(ViewIds.end)?.apply {
                constrainHeight(ViewIds.view_bottom, barHeight)
            }
            // Margins are set only on the start set; the end set keeps whatever the layout
            // defines.
            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                setMargin(ViewIds.pdfView, 7, 0)
            }

            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                setMargin(ViewIds.toolbar_pdf, 7, 0)
            }

            val baseToolbarHeight = getActionBarHeight(this@ReadPdfFileActivity)

            // Toolbar spans the status bar area plus the action bar, e.g. 100 + 56 = 156 when the
            // fallback applies.
            val dynamicToolbarHeight = PlayerWindowInsets.getStatusBarHeight() + baseToolbarHeight

            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                constrainHeight(ViewIds.toolbar_pdf, dynamicToolbarHeight)
            }
            motionLayout.getConstraintSet(ViewIds.end)?.apply {
                constrainHeight(ViewIds.toolbar_pdf, dynamicToolbarHeight)
            }
            includedAdLayout.root.elevation = 10.0f
        }
    }

    internal fun shouldShowSummarizeButton(): Boolean {
        AdsUtils.log(
            "grouplayoutSummry", "summarize: ${readPdfViewModel.remoteConfig.summarize.show}" +
                    " & BASE_URL:${readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty()}" +
                    "PAGE_LIMIT_TO_SUMMARIZE_DOC: $MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC" +
                    " & pageCount: ${binding.pdfView.pageCount}" +
                    " & FILE_SIZE_LIMIT: ${FILE_SIZE_LIMIT}" +
                    " & length: ${isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)}" +
                    " & condition: ${
                        readPdfViewModel.remoteConfig.summarize.show &&
                                readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty() &&
                                binding.pdfView.pageCount < MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                                isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)
                    }"
        )
        return readPdfViewModel.remoteConfig.summarize.show &&
                readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty() &&
                binding.pdfView.pageCount < MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                binding.pdfView.pageCount > MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT) && currentSnackBar == null
    }

    internal fun showAiAssistantTooltip(@StringRes titleResId: Int, @StringRes descResId: Int) {
        // isShown is never reset in this file, so the tooltip is built at most once per activity
        // instance even after it is dismissed.
        if (aiAssistantTooltip == null && !isShown) {
            // Event name carries the 1-based tooltip index, e.g. index 0 gives the AI assistant
            // tooltip name suffixed with "1".
            val tooltipEventName = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.TOOLTIP),
                (readPdfViewModel.aiAssistantToolTipIndex + 1).toString()
            )
            // Stops snackbar updates before the tooltip is built; shouldShowSummarizeButton also
            // returns false while a snackbar is held.
            readPdfViewModel.stopSnackBarObserver()
            val tooltipBinding = TooltipAiAssistantBinding.inflate(layoutInflater)
            tooltipBinding.tvTitle.text = getString(titleResId)
            tooltipBinding.tvDescription.text = getString(descResId)
            aiAssistantTooltip = Balloon.Builder(this)
                .setLayout(tooltipBinding.root)
                .setBackgroundColorResource(android.R.color.transparent)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setIsVisibleArrow(false)
                .setDismissWhenClicked(false)
                .setLifecycleOwner(this)
                .setOnBalloonDismissListener {
                    aiAssistantTooltip = null
                    shouldShowAiTooltip = false
                }
                .build()
            isShown = true
            tooltipBinding.tooltipRoot.setSmartClickListener {
                AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.TAP), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                // A tap on the body disables the tooltip for good and opens the summary flow,
                // while the close button only increments the dismissed count.
                sharedPreferencesManager.setAiAssistantToolTipDisabled(true)
                aiAssistantTooltip?.dismiss()
                binding.summarizeLottie.performClick()
            }
            tooltipBinding.btnClose.setSmartClickListener {
                AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.CROSS), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                sharedPreferencesManager.updateAiToolTipDismissedCount(
                    sharedPreferencesManager.getAiToolTipDismissedCount() + 1
                )
                aiAssistantTooltip?.dismiss()
            }
            val closeTimer = readPdfViewModel.remoteConfig.aiAssistantToolTip.closeTimer
            // Posted so visibility is checked after the pending layout pass; if the button is not
            // visible the tooltip is built but never shown and no shown event or rotation happens.
            binding.summarizeLottie.post {
                if (binding.summarizeLottie.visibility == View.VISIBLE) {
                    AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.SHOWN), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                    aiAssistantTooltip?.showAlignTop(binding.summarizeLottie)
                    sharedPreferencesManager.rotateAiToolTipContent()
                    // Auto-dismiss the tooltip after the remote close timer (seconds)
                    aiToolTipHandler = Handler(mainLooper).apply {
                        postDelayed({
                            // Shown count is incremented only on timer expiry, not when the user
                            // taps or closes the tooltip first.
                            sharedPreferencesManager.updateAiToolTipShownCount(
                                sharedPreferencesManager.getAiToolTipShownCount() + 1
                            )
                            aiAssistantTooltip?.dismiss()
                        }, closeTimer * 1000L)
                    }
                }
            }
        }
    }

    internal fun showFeedbackSheetRemote() {
        val remotePdfReadingSurveySessionCount = readPdfViewModel.remotePdfReadingSurveySessionCount
        val remoteDocScannerSurveySessionCount = readPdfViewModel.remoteDocScannerSurveySessionCount
        // A session count of 0 or less in remote config disables the reader survey regardless of
        // the enabled flag.
        val readerSurvey = if (readPdfViewModel.isRemotePdfReadingSurveyEnabled() && remotePdfReadingSurveySessionCount > 0 &&
            remotePdfReadingSurveySessionCount <= readPdfViewModel.readPdfSessionCount() &&
            !readPdfViewModel.isReaderPdfFeedbackAlreadyShown()
        ) readPdfViewModel.parseRemotePdfReadingSurveyForDisplay() else null
        // Reader survey takes priority; the scanner survey is considered only when no reader
        // survey is shown in this call.
        if (readerSurvey != null) {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK), 1, AnalyticsFlow.APPS_FLOW)
            // Marked shown before the sheet is displayed so it is not offered again even if the
            // user dismisses it without choosing.
            readPdfViewModel.setReaderFeedbackShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners({
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_START), 1, AnalyticsFlow.APPS_FLOW)
                    openFeedBackSheetReaderRemote()
                }, {
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SKIP), 1, AnalyticsFlow.APPS_FLOW)
                })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteReader")
        } else if (readPdfViewModel.isRemoteDocScannerSurveyEnabled() && remoteDocScannerSurveySessionCount > 0 &&
            remoteDocScannerSurveySessionCount <= readPdfViewModel.scanPdfSessionCount() &&
            !readPdfViewModel.isScannerDocFeedbackAlreadyShown() &&
            readPdfViewModel.parseRemoteDocScannerSurveyForDisplay() != null
        ) {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK), 1, AnalyticsFlow.APPS_FLOW)
            readPdfViewModel.setScannerDocFeedbackShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners({
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_START), 1, AnalyticsFlow.APPS_FLOW)
                    openFeedBackSheetScannerRemote()
                }, {
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SKIP), 1, AnalyticsFlow.APPS_FLOW)
                })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteScanner")
        }
        // Count this session for both survey triggers
        val readSessionCount = readPdfViewModel.readPdfSessionCount() + 1
        readPdfViewModel.setReadPdfSessionCount(readSessionCount)
        readPdfViewModel.setScanPdfSessionCount(readPdfViewModel.scanPdfSessionCount() + 1)
    }

}
