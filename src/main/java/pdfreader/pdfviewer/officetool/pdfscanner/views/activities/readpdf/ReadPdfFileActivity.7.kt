package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.ActivityReadPdfFileBinding
import callbacks.ActivityCallback
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import displayad.DisplayAd
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    private var isLoadingDisplayAd = false
    private var openInterstitialHandler: Handler? = null; internal var activityHandler: Handler? = null; private var reloadTimer = 0

    /**
     * Requests the interstitial shown when the reader opens. Loaded and failed results go to the
     * companion handlers, which decide whether the file opens now or after the ad.
     */
    private fun loadReaderOpenInterstitialAd(binding: ActivityReadPdfFileBinding) {
        log("loadFileOpenInterstitial", "loadReaderOpenInterstitialAd called")
        val viewModel = readPdfViewModel
        // The counter is updated before the finishing check, so it counts every attempt, even when
        // the activity is already gone.
        viewModel.updateReaderOpenIntCounter()
        weakActivity?.get()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) return
            // Taken before the request so the load and fail callbacks can report how long the ad
            // took.
            val loadTime = System.currentTimeMillis()
            loadInterstitialAd(
                activity, viewModel.remoteConfig.readerIntentOpenInt.intAdId,
                viewModel.shouldNotLoadInAppInterstitialAd(), viewModel.remoteConfig.adSDK.type,
                { onOpenInterstitialLoaded(this@ReadPdfFileActivity, loadTime, binding, viewModel, it) },
                { onOpenInterstitialFailed(this@ReadPdfFileActivity, loadTime, binding, viewModel, it) }
            )
        }
    }

    /**
     * Checks the file's protection type off the shown code path and reports the result to
     * onProtectionChecked. Nothing happens if the weak reference is cleared or the activity is no
     * longer a live AppCompatActivity.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {
        weakActivity?.get()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) return
            (activity as? AppCompatActivity)?.isProtectedFile(pdfModel.mAbsolute_path.toString()) {
                onProtectionChecked(this@ReadPdfFileActivity, pdfModel, it)
            }
        }
    }

    /**
     * An empty path falls back to the model's path, and a null model path falls back to an empty
     * string. The observer is bound to this activity's lifecycle, so calling this again adds
     * another observer.
     */
    internal fun multipleBookmark(binding: ActivityReadPdfFileBinding, path: String = "") {
        val pdfPath = path.ifEmpty { pdfModel.mAbsolute_path ?: "" }
        readPdfViewModel.absolutePath = pdfPath
        readPdfViewModel.getMultipleBookmarksCount.observe(this) {
            // The badge is shown only when at least one bookmark exists. For example, three
            // bookmarks show "3", and none hides the badge.
            if (it.isNotEmpty()) {
                binding.bottomFlow.bookmarkValue.show()
                binding.bottomFlow.bookmarkValue.text = it.size.toString()
            } else binding.bottomFlow.bookmarkValue.hide()
        }
    }

    private fun oldSubscriptionDialog(iapPlan: PremiumPlan, callBack: ActivityCallback) {
        // Premium users never see the dialog.
        if (sharedPreferencesManager.readPremiumStatus()) {
            return
        }
        PremiumDialog.getInstance(
            iapPlan = iapPlan, sourceText = "ReadPdfFileActivity"
        ).onListenerAttached(object : ClaimClickCallback {
            override fun onClaimClick(callback: Any) {
                // The claim callback arrives untyped; anything other than a SubscriptionStatus
                // throws a ClassCastException here.
                handleSubscriptionScreen(callback as SubscriptionStatus, callBack)
            }
        }).show(supportFragmentManager, "SubscriptionDialog2024")
    }


    companion object {
        private fun showDisplayAdAfterDelay(
            activity: ReadPdfFileActivity, binding: ActivityReadPdfFileBinding
        ) {
            activity.showReaderDisplayAd(binding)
        }

        private fun onDisplayAdLoaded(
            activity: ReadPdfFileActivity, displayAdInfo: RemoteAdDetails,
            binding: ActivityReadPdfFileBinding, readerAd: DisplayAd
        ) {
            with(activity) {
                logEvent(
                    AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_SUCCESS), 1,
                    FlowCategory.APPS_FLOW
                )
                logEvent(AnalyticsEvent.DISPLAY_AD_SUCCESS, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                // The load can finish after the screen is gone. The old ad must not be replaced or
                // shown on a dead activity.
                weakActivity?.get()?.let { currentActivity ->
                    if (currentActivity.isFinishing || currentActivity.isDestroyed) return
                    isLoadingDisplayAd = false
                    // The remote timer for the next reload is kept from the config that loaded
                    // this ad.
                    reloadTimer = displayAdInfo.timer
                    (readPdfViewModel.readerDisplayAd as? DisplayAd)?.let { destroyAd(it) }
                    readPdfViewModel.readerDisplayAd = readerAd
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_SHOWN), 1,
                        FlowCategory.APPS_FLOW
                    )
                    logEvent(AnalyticsEvent.DISPLAY_AD_SHOWN, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                    // Showing is delayed by 300 ms. The handler is kept in activityHandler so the
                    // pending show can be cancelled.
                    activityHandler = delay(300L) {
                        showDisplayAdAfterDelay(activity, binding)
                    }
                }
            }
        }

        private fun onDisplayAdFailed(
            activity: ReadPdfFileActivity, displayAdInfo: RemoteAdDetails,
            binding: ActivityReadPdfFileBinding, readerAd: DisplayAd
        ) {
            with(activity) {
                // Cleared before anything else so a later request is not blocked by a load that
                // already failed.
                isLoadingDisplayAd = false
                logEvent(
                    AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_FAILED), 1,
                    FlowCategory.APPS_FLOW
                )
                logEvent(AnalyticsEvent.DISPLAY_AD_FAILED, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                // The tools promotion is used only when offline, the config allows showing and the
                // promotion priority is 2. Every other failure falls back to the general
                // promotional banner.
                if (!isInternetConnected(activity) && displayAdInfo.show && displayAdInfo.promotionPriority == 2) {
                    showToolsPromotionBanner(binding)
                } else {
                    showPromotionalBanner(binding)
                }
            }
        }

        private fun onDisplayAdClicked(readerAd: DisplayAd) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_CLICKED), 1,
                FlowCategory.APPS_FLOW
            )
            logEvent(AnalyticsEvent.DISPLAY_AD_CLICKED, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
        }

        private fun onOpenInterstitialLoaded(
            activity: ReadPdfFileActivity, loadTime: Long, binding: ActivityReadPdfFileBinding,
            viewModel: ReadPdfViewModel, absInterstitialAd: Any
        ) {
            with(activity) {
                try {
                    if (isFinishing || isDestroyed) return
                    // The success event carries the elapsed load time from loadTime in seconds
                    // instead of a count of 1.
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                            .underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        loadTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_SUCCESS, AnalyticsEvent.PDF_READER_OPEN_INT,
                        FlowCategory.APPS_FLOW
                    )
                    binding.includedProgressLayout.tvContainAds.hide()
                    // Act on the loaded ad only while the open-interstitial timeout is still
                    // pending (message 0 queued) and the view model allows showing it; otherwise
                    // the ad is only stored for later use.
                    if (openInterstitialHandler?.hasMessages(0) == true && viewModel.shouldShowOpenInterstitialAd()) {

                        // Cancel the pending timeout first so its fallback cannot also run
                        // loadOtherAds and fetchFileDetails a second time.
                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            // No app open ad belongs to this screen: keep the interstitial and go on
                            if ((BaseApplication.appOpenManager?.adShownScreen != ReadPdfFileActivity::class.java.name) &&
                                (BaseApplication.appOpenManagerLatest?.adShownScreen != ReadPdfFileActivity::class.java.name) &&
                                (BaseApplication.appOpenManagerYandex?.adShownScreen != ReadPdfFileActivity::class.java.name)
                            ) {
                                // The ad is stored without a completion block, so the reader
                                // continues at once through loadOtherAds and fetchFileDetails
                                // below.
                                viewModel.setInterstitialAd(
                                    interstitialAd = absInterstitialAd,
                                    newInterstitialAdConfig = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                    adLogClicksInfo = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                    scanner_ad_event = "PDF_READER"
                                )
                                loadOtherAds(binding, false)
                                fetchFileDetails(binding)
                                return
                            }
                            // showing interstitial Ad here
                            logEvent(
                                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                                    .underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
                                1, FlowCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INTERSTITIAL_SHOWN, AnalyticsEvent.PDF_READER_OPEN_INT,
                                FlowCategory.APPS_FLOW
                            )
                            // The ad is handed over only once the lifecycle is resumed; the screen
                            // continues from the completion block after the ad is done, not
                            // straight away.
                            lifecycleScope.launchWhenResumed {
                                viewModel.setInterstitialAd(
                                    interstitialAd = absInterstitialAd,
                                    newInterstitialAdConfig = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                    adLogClicksInfo = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                    scanner_ad_event = "PDF_READER"
                                ) {
                                    loadOtherAds(binding, false)
                                    fetchFileDetails(binding)
                                }
                            }
                        } else {
                            // Not resumed: the ad is stored and loading goes on without waiting,
                            // so the file still opens while the screen is in the background.
                            viewModel.setInterstitialAd(
                                interstitialAd = absInterstitialAd,
                                newInterstitialAdConfig = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                adLogClicksInfo = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                scanner_ad_event = "PDF_READER"
                            )
                            loadOtherAds(binding, false, )
                            fetchFileDetails(binding)
                        }
                    } else {
                        // The timeout already fired or showing is not allowed, so the ad is kept
                        // under a different event name and nothing else is triggered from here.
                        viewModel.setInterstitialAd(
                            interstitialAd = absInterstitialAd,
                            newInterstitialAdConfig = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                            adLogClicksInfo = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                            scanner_ad_event = "PDF_READER_OPEN_INT"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun onOpenInterstitialFailed(
            activity: ReadPdfFileActivity, loadTime: Long, binding: ActivityReadPdfFileBinding,
            viewModel: ReadPdfViewModel, iad_error: Any?
        ) {
            with(activity) {
                try {
                    if (isFinishing || isDestroyed) return
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                            .underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                        loadTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_FAILED, AnalyticsEvent.PDF_READER_OPEN_INT,
                        FlowCategory.APPS_FLOW
                    )

                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, false)
                    binding.includedProgressLayout.tvContainAds.hide()
                    // Timeout still pending: stop it and open the file now without an
                    // interstitial. Otherwise the file flow has already moved on, and a new
                    // interstitial load is started with the second flag set.
                    if (openInterstitialHandler?.hasMessages(0) == true) {
                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                        loadOtherAds(binding)
                        fetchFileDetails(binding)
                    } else {
                        activity.loadInterstitial(viewModel, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun onProtectionChecked(
            activity: ReadPdfFileActivity, model: PdfModel, protectionType: Pair<ProtectionType, Any>
        ) {
            with(activity) {
                weakActivity?.get()?.let { currentActivity ->
                    if (currentActivity.isFinishing || currentActivity.isDestroyed) return

                    model.isProtected = protectionType
                    // The dialog's "LOCK" or "UNLOCK" mode is chosen by PASSWORD1 or PASSWORD2.
                    // Any other result, including null, is treated as a corrupt file.
                    when (model.isProtected?.first) {
                        ProtectionType.PASSWORD1 -> {
                            // In landscape the view orientation is updated before the password
                            // dialog opens.
                            if (isLandscape()) {
                                updateViewOrientation(binding)
                            }
                            PasswordDialog.getInstance(
                                protectionType = "LOCK", model = model
                            ).show(supportFragmentManager, "reader_dialog")
                        }

                        ProtectionType.PASSWORD2 -> {
                            if (isLandscape()) {
                                updateViewOrientation(binding)
                            }

                            PasswordDialog.getInstance(
                                protectionType = "UNLOCK", protectionPath = model.mAbsolute_path!!,
                                model = model
                            ).show(supportFragmentManager, "reader_dialog")
                        }


                        else -> {
                            // The coroutine runs on the IO path, separately from the corrupt file
                            // dialog, which is shown right away.
                            launchIO(PdfModelShortCutCoroutine(activity, model))
                            CorruptFileDialog.getInstance(model.mAbsolute_path.toString())
                                .show(supportFragmentManager, "reader_dialog")
                        }
                    }
                }
            }
        }

        /**
         * Returning true consumes the long press, so no normal click follows it.
         */
        private fun longClickListener(activity: ReadPdfFileActivity, view: View): Boolean {
            activity.launchIO(LongPressRepeatCoroutine(view))
            return true
        }
    }}
