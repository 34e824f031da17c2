package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.resources.SdpDimenIds
import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    companion object {
        private const val TAG = "ReadPdfFileActivity"

    }

    private var mPermissionCall = false
    private var activityHandler: Handler? = null

    override fun ActivityReadPdfFileBinding.bindViews() {

        // If audio is checked when views are bound, the player is cancelled first so that any
        // running listen session is stopped before the layout is rebuilt.
        if (binding.bottomFlow.labelAudio.isChecked) {
            binding.playerLayout.playerCancel.performClick()
        }

        val dataProviderAds =
            if (intent.data != null) readPdfViewModel.remoteConfig.readerIntentNative else readPdfViewModel.remoteConfig.readerNative

        // Position 1 moves the ad above the bottom view and re-chains the bottom bar, PDF view and
        // web view around it; any other value keeps the layout as inflated.
        if (dataProviderAds.position == 1) {

            includedAdLayout.root.layoutParams =
                (includedAdLayout.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = viewBottom.id
                }


            includedAdLayout.includedAdmobLayout.nativeAdView.layoutParams =
                (includedAdLayout.includedAdmobLayout.nativeAdView.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = resources.getDimension(SdpDimenIds._4sdp).toInt()
                    bottomMargin = 0
                }
            includedAdLayout.includedYandexLayout.nativeAdViewYandex.layoutParams =
                (includedAdLayout.includedYandexLayout.nativeAdViewYandex.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = resources.getDimension(SdpDimenIds._4sdp).toInt()
                    bottomMargin = 0
                }

            // The bottom bar is anchored above the ad container so the two never overlap once the
            // ad moves down.
            bottomFlow.root.layoutParams =
                (bottomFlow.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = includedAdLayout.root.id
                }

            pdfView.layoutParams =
                (pdfView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = barrier.id
                    topToBottom = toolbarPdf.id
                    Log.i(TAG, "bindViews: toolbar_pdf id")
                }
            richWebView.layoutParams =
                (richWebView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = toolbarPdf.id
                    Log.i(TAG, "bindViews: richWebView toolbar_pdf id")
                }
        }

        activityHandler = delay(
            runnable = ReadPdfRunnableTask(this, this@ReadPdfFileActivity, 6)
        )
        multipleBookmark()

        // The launch is skipped when the weak reference is gone or the activity is finishing or
        // destroyed, so no collector is started for a dead screen.
        weakActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.let {
            launchMain {
                // repeatOnLifecycle cancels the collector each time the activity drops below
                // RESUMED and restarts it on resume, so state is only consumed while the screen is
                // in front.
                this@ReadPdfFileActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    readPdfViewModel.collectReadPdfState(this@ReadPdfFileActivity)
                }
            }
        }
    }

    override fun ActivityReadPdfFileBinding.onPermissionDenied() {
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.PERMISSION_NOT_ALLOWED
            ),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
    }

    override fun ActivityReadPdfFileBinding.onPermissionGranted() {
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.PERMISSION_ALLOWED
            ),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )

        // Fetch device files when permission is granted and we have no list yet
        if (readPdfViewModel.isDeviceFileListNull()) {
            readPdfViewModel.fetchDeviceFiles()
        }

        permissionLayout.hide()
        // Only bind views if not already called
        if (!mPermissionCall) {
            // The flag is set before calling bindViews so repeated permission grants bind views
            // only once per activity instance.
            mPermissionCall = true
            bindViews()
        }
    }

    override fun ActivityReadPdfFileBinding.onReceivedBroadcast(intent: Intent) {

        val activity = weakActivity?.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {

            val action = intent.action.toString()
            // Player broadcasts are handled here and return early; every other action posts task 5
            // to run after the current layout pass.
            if (action.contains("player_listener")) {
                ttsPlayerHandler?.handlePlayerAction(action)
                refreshListenMiniOverlayFromPlayerBroadcast()
                return
            }
            root.post(
                ReadPdfRunnableTask(this@ReadPdfFileActivity, this, 5)
            )
        }


    }


}
