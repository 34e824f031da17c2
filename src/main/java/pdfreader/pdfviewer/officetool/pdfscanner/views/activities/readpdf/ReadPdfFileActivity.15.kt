package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.InflateException
import android.view.KeyEvent
import android.view.WindowInsets
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.destroyAd
import ads.DisplayAd
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import compat.ColorResolver
import app.iap.dialog.DialogResult
import dialog.DialogResults.DialogResultWithType
import subscription.SubscriptionDialog
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removePassword
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isWebViewAvailable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorMultiAction
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerWindowInsets
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {
    private var exitActivity = false
    private var fromLock = false
    private var openInterstitialHandler: Handler? = null
    internal lateinit var activityHandler: Handler
    private var savePassword: String? = null

    companion object

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        println("onConfigurationChanged called")

        // Handle orientation changes
        Log.i("ReadPdfFileActivity", "onConfigurationChanged: isLandScape ${isLandscape()}")
        log("ReaderLayerConfig", binding.ivReadMode.isChecked.toString())

        // On Android 15 the system bars are changed through the window insets controller before
        // the orientation-specific insets below are applied.
        if (DeviceInfo.isAndroid15OrVanillaIceCream) {
            if (isLandscape()) {
                // Landscape mode - hide system bars
                window.insetsController?.apply {
                    hide(WindowInsets.Type.systemBars())
                    androidx.core.view.C0_2.B(this)
                }
            } else {
                // Portrait mode - hide status bar only and show navigation bar
                window.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars())
                    show(WindowInsets.Type.navigationBars())
                    androidx.core.view.C0_2.B(this)
                }
            }
        }


        // Update system UI based on orientation
        if (isLandscape()) {
            windowInsets(
                statusBarColor = 0,
                navigationBarColor = 0, backgroundColor = 0
            )
            binding.permissionLayout.hide()
        } else {
            windowInsets(
                backgroundColor = 0
            )
            showPermission()

        }

        // The view model follows the device orientation only when the activity has not been locked
        // to portrait or landscape, so a locked orientation keeps its own layout.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            readPdfViewModel.setViewOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            binding.updateViewOrientation(false)
        }
        // Reader mode and the bottom reading bar are read before the bar is hidden below, so the
        // reader UI can be restored to the same state afterwards.
        val checked: Boolean = binding.ivReadMode.isChecked
        val isBottomReadingVisible = binding.bottomReading.root.isVisible


            val binding = this.binding
            System.out.println("ActivityReadPdfFileBinding onConfigurationChanged called")

            // Cancel auto-hide timers
            cancelReaderModeControlsAutoHide(binding)

            hideReaderModeControlsIndicator(binding)

            binding.bottomReading.root.hide()
            if (!checked) {
                binding.richWebView.hide()
            }

            // In landscape the bottom spacer collapses to 1 and the navigation bar height moves
            // into the margins of the PDF view, the summary prompt and the toolbar. Portrait
            // reverses this. Both constraint sets change the spacer height, but only the start set
            // changes the margins.
            if (isLandscape()) {
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.constrainHeight(ViewIds.view_bottom, 1)
                binding.motionLayout.getConstraintSet(ViewIds.end)
                    ?.constrainHeight(ViewIds.view_bottom, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.pdfView, 7, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(
                        ViewIds.summary_prompt_container,
                        7,
                        PlayerWindowInsets.navigationBarHeight
                    )
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.toolbar_pdf, 7, PlayerWindowInsets.navigationBarHeight)

                // Outside reader mode the motion layout goes back to its start state in landscape,
                // so no expanded state is left over from portrait.
                if (!checked) {
                    binding.motionLayout.transitionToState(ViewIds.start)
                }
            } else {
                // The navigation bar height is fetched again only when it is still 0, and it is
                // clamped to 1 afterwards, so the bottom spacer and the margins below never get a
                // height of 0.
                if (PlayerWindowInsets.navigationBarHeight == 0) {
                    binding.fetchNavigationHeight()
                }
                if (PlayerWindowInsets.navigationBarHeight == 0) {
                    PlayerWindowInsets.navigationBarHeight = 1
                }
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.constrainHeight(ViewIds.view_bottom, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.end)
                    ?.constrainHeight(ViewIds.view_bottom, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.pdfView, 7, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.summary_prompt_container, 7, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.toolbar_pdf, 7, 1)
            }

            if (checked) {
                restoreReaderModeUiAfterConfigurationChange(binding, isBottomReadingVisible)
            }
            binding.showReaderDisplayAd()

        // Any open "whats_new_bs" bottom sheet is dismissed on every configuration change.
        val whatsNewFrag =
            supportFragmentManager.findFragmentByTag("whats_new_bs") as? DialogFragment
        whatsNewFrag?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The custom factory is installed only when WebView is missing. It has to be in place
        // before super.onCreate inflates the layout, because the rich editor view needs WebView.
        if (!isWebViewAvailable(this)) {
            val currentFactory = layoutInflater.factory2
            layoutInflater.factory2 = RichEditorViewFactory(currentFactory, this)
        }
        try {
            super.onCreate(savedInstanceState)
        } catch (e: InflateException) {
            val exceptionMessage = e.message ?: ""
            val cause = e.cause
            val causeMessage = cause?.message ?: ""
            val causeClassName = cause?.javaClass?.name ?: ""

            // An inflate failure counts as a WebView problem when the message, the cause's message
            // or the cause's class name mentions WebView or RichEditor. In that case the user sees
            // a toast and the activity finishes. Any other InflateException is rethrown.
            val isWebViewRelated =
                exceptionMessage.contains("RichEditor", ignoreCase = true) ||
                        exceptionMessage.contains("WebView", ignoreCase = true) ||
                        causeMessage.contains("WebView", ignoreCase = true) ||
                        causeMessage.contains("MissingWebViewPackage", ignoreCase = true) ||
                        causeClassName.contains("WebViewFactory", ignoreCase = true) ||
                        causeClassName.contains("MissingWebViewPackage", ignoreCase = true)

            if (isWebViewRelated) {
                Log.e("ReadPdfFileActivity", "WebView not available, cannot inflate RichEditor", e)
                toast("WebView is not available on this device. Please install WebView from Play Store.")
                finish()
                return
            }
            throw e
        }
    }

    override fun onDestroy() {
        // The reader ad is destroyed and detached first, and any failure here is ignored so that
        // the rest of the teardown still runs.
        try {
            (readPdfViewModel.readerDisplayAd as? DisplayAd)?.destroyAd()
            readPdfViewModel.readerDisplayAd = null
            binding.includedAdLayout.root.removeAllViews()
        } catch (_: Exception) {}
        cleanupOrientationChanges()
        clearupSnackBarTooltip()
        anrMonitor.stopMonitor()
        // Pending callbacks are removed from both handlers so that nothing posted runs after the
        // activity is gone.
        activityHandler.removeCallbacksAndMessages(null)
        openInterstitialHandler?.removeCallbacksAndMessages(null)
        openInterstitialHandler = null
        super.onDestroy()
        networkListener.stopListeningForNetworkChanges()
        try {
            unregisterReceiver()

            //page before close
            if (pdfLoaded) {
                val currentPage = pagesModel.pageNo
                val totalPages = binding.pdfView.pageCount
                // Reading percentage derived from the current page
                val percentageRead = (currentPage?.let { it * 100 / binding.pdfView.pageCount })
                    ?.let { 100 - it }
                logEvent(
                    underscore(
                        underscore(
                            AnalyticsEvent.PDF_READER,
                            AnalyticsEvent.IN_APP_NOTI
                        ), AnalyticsEvent.CONTINUE_READING_DATA
                    ), "totalPages:" + totalPages + "-" + "readingPercentage:" + percentageRead,
                    FlowCategory.APPS_FLOW
                )
            }

            // The PDF view is recycled last, inside the same try block. Because of that, an
            // exception from the receiver or the analytics code skips this call.
            binding.pdfView.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDialogCallback(result: Any) {
        if (result is DialogResultWithType) {
            val actionType = result.type

            if (actionType == "LOCK_PDF") {
                try {
                    if (!isFinishing && !isDestroyed) {
                        launchDefault {
                            withContext(Dispatchers.Default) {
                                val savePassword = CustomDialogs.savePassword
                                // With no file path, the whole lock operation stops and the user
                                // sees no result.
                                var updatedFile = pdfModel.mAbsolute_path ?: return@withContext
                                // The password step runs before the fingerprint step, so the
                                // fingerprint is stamped onto the file that was just encrypted.
                                // Each step takes the path returned by the step before it.
                                if (result.aPassword) {
                                    updatedFile = encryptPdfWithPassword(
                                        updatedFile,
                                        savePassword,
                                        savePassword
                                    )
                                }
                                if (result.includeFingerPrint && result.fingerprintBitmap != null) {
                                    updatedFile = addFingerPrintToPdf(
                                        updatedFile,
                                        baseContext,
                                        result.fingerprintBitmap.WidthHeight().first,
                                        result.fingerprintBitmap.WidthHeight().second,
                                        umConverters.getBytesFromBitmap(
                                            result.fingerprintBitmap,
                                            Bitmap.CompressFormat.PNG
                                        ),
                                        130f, pdfModel.mAbsolute_path
                                    )
                                }

                                // The result dialog is shown only for a non-empty path. It has to
                                // be shown on the main thread because the work above runs on
                                // Dispatchers.Default.
                                if (updatedFile.isNotEmpty()) {
                                    val sc = SavingResult(
                                        true,
                                        if (result.aPassword) getString(R.string.password_saved_and_file_secured) else getString(
                                            R.string.file_locked_with_watermark
                                        ),
                                        null
                                    )

                                    withContext(Dispatchers.Main) {
                                        CustomDialogs.makeOperationResult(
                                            FileSaveType.Secure,
                                            sc,
                                            updatedFile,
                                            this@ReadPdfFileActivity
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (actionType == "UNLOCK_PDF") {
                log("LockLogs", "removing password")
                val renameValue = pdfModel.mAbsolute_path
                println("renameValue is ${renameValue}")
                try {
                    if (!isFinishing && !isDestroyed) {
                        removePassword(
                            this,
                            pdfModel.mAbsolute_path!!,
                            savePassword,
                            ImageEditorMultiAction(6, this, this, result)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (result is CorruptFileDialog.CorruptFileDialogResult) {
                exitActivity()
            } else if (result is SubscriptionDialog.SubscriptionRewardResult) {
                // After a subscription reward the layout is forced back to its orientation, and
                // then the pending action runs. The fromLock flag is reset so it applies to one
                // reward only.
                binding.updateViewOrientation(forceOrientation = true, fromSubscription = true)
                performAfterSubscriptionReward(fromLock)
                fromLock = false
            }else if (result is DialogResult.Shown) {
                binding.summarizeLottie.hide()
            } else if (result is DialogResult.Dismissed) {
                // When a dialog closes, the summarize button comes back only if it is allowed and
                // reader mode is off.
                binding.summarizeLottie.showIf(shouldShowSummarizeButton() && !binding.ivReadMode.isChecked)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Handle volume navigation for PDF pages when volume navigation is enabled
        if (readPdfViewModel.isVolumeNavigationEnabled && !binding.ivReadMode.isChecked) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Jump to the previous page
                    val currentPage = pagesModel.pageNo
                    // The page number is asserted non-null here, so a null page throws an
                    // exception.
                    if (currentPage!! > 0) {
                        binding.pdfView.jumpTo(currentPage - 1, true)
                    }
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // Jump to the next page
                    val currentPage = pagesModel.pageNo
                    if (currentPage!! < (binding.pdfView.pageCount - 1)) {
                        binding.pdfView.jumpTo(currentPage + 1, true)
                    }
                    return true
                }

                KeyEvent.KEYCODE_BACK -> {
                    // Handle back button navigation
                    try {
                        if (!isFinishing && !isDestroyed) {
                            onBackPress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
            // Every other key is consumed as well
            return true
        } else if (binding.ivReadMode.isChecked) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    binding.bottomReading.labelPrevious.performClick()
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    binding.bottomReading.labelNext.performClick()
                    return true
                }

                KeyEvent.KEYCODE_BACK -> {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            onBackPress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
            // Every other key is consumed as well
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (!isFinishing && !isDestroyed) {
                    onBackPress()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // Keys are passed on only when neither mode is active and the key is not BACK.
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents that do not open a PDF are ignored, and the current intent stays as it is.
        if (!isPdfOpenNewIntent(intent)) return
        this.setIntent(intent)

        log("EventKeys.PDF_READER", "onNewIntent: transitionToStart")
        log(
            "ReaderLayer5",
            "onNewIntent = ${binding.ivReadMode.isChecked}"
        )


        // Exit when the intent only carries the set_as_default flag
        if (intent.getBooleanExtra("set_as_default", false)) {
            exitActivity()
            return
        }
        // Stop listen sessions for the incoming PDF
        stopRemoteListenSessionForIncomingPdf(intent)
        stopListenSessionForIncomingPdfOnSameHost(intent)

        //intent shown log
        logEvent(
            underscore(underscore(AnalyticsEvent.INTENT, AnalyticsEvent.PDF),
                AnalyticsEvent.SHOWN),1,
            FlowCategory.APPS_FLOW)
        // Cancel any ongoing summary generation
        readPdfViewModel.cancelGenratingSummary()
        // Dismiss any open premium dialogs
        supportFragmentManager.fragments.forEach {
            if (it is PremiumDialog) {
                it.dismiss()
            }
        }

        log("ReaderLayer6", binding.ivReadMode.isChecked.toString())
        // Reader mode is turned off and its controls are torn down, so the incoming PDF opens in
        // the plain PDF view.
        binding.ivReadMode.isChecked = false
        binding.motionLayout.transitionToState(ViewIds.start)
        log("grouplayoutSummry", "====>onNewIntent")
        binding.summarizeLottie.hide()
        binding.ivReadMode.buttonDrawable =
            ColorResolver.getDrawable(this@ReadPdfFileActivity, DrawableRes.ic_reading_inactive)
        cancelReaderModeControlsAutoHide(binding)
        hideReaderModeControlsIndicator(binding)
        binding.bottomReading.root.hide()
        binding.bottomFlow.root.show()
        binding.richWebView.hide()
        binding.pdfView.show()
        this@ReadPdfFileActivity.setIntent(intent)
        // The intent is set again right before the binding is rebuilt, so onViewBindingCreated
        // reads the new PDF.
        onViewBindingCreated(null)
    }

}
