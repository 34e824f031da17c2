package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.os.Handler
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.galvonor.utils.SubscriptionStatus
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.initializeAdMobSdk
import com.brateRen.core.utils.initializeYandexSdk
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isAliveWeak
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.model2.AdProvider
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.ActivityReadPdfFileBinding
import premium.PremiumPurchasedDialog
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.LatestAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.YandexAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

/**
 * Reader screen that adds subscription, summarize-button, continue-reading and open-interstitial
 * handling on top of ListenPlayerController.
 */
class ReadPdfFileActivity : ListenPlayerController(),DialogCallback, BottomSheetListener ,
    SummaryPromptClosedListener {
    private var fromLock = false
    private var openInterstitialHandler: Handler? = null

    private var isFullscreen = false

    companion object

    /**
     * Handles the result of the subscription dialog opened from the reader. fromLock is stored so
     * later flows know whether a locked feature triggered it.
     */
    private fun handelAfterSubscriptionDialog(
        it: SubscriptionStatus,
        fromLock: Boolean = false,
        dialog: DialogFragment? = null
    ) {
        this.fromLock = fromLock
        when (it) {
            SubscriptionStatus.SUBSCRIBED -> {
                readPdfViewModel.updatePremiumStatus(true)
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN,
                        AnalyticsEvent.PURCHASED
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
                // Dismissal is guarded because the dialog may already be detached when the billing
                // result arrives.
                dialog?.let { dialogFragment ->
                    isAliveWeak(dialogFragment) {
                        dialogFragment.dismiss()
                    }
                }
                sendBroadcast("premium_listener")
                // The success dialog is shown only while the activity is alive, since committing a
                // fragment after destruction throws.
                isActivityAlive(this){
                    PremiumPurchasedDialog.getInstance().show(supportFragmentManager, null)
                }
            }
            SubscriptionStatus.DISMISSED -> {
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN,
                        AnalyticsEvent.CANCELLED
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
                // Cancelling restores the orientation the subscription screen may have changed
                // before the locked action resumes.
                updateViewOrientation(binding, forceOrientation = true, fromSubscription = true)
                performAfterSubscriptionReward(fromLock)
            }
            else -> println("ReadPdfModel handelAfterSubscriptionDialog: else")
        }

    }

    /**
     * Unlike handelAfterSubscriptionDialog, this saves premium status and passes the re-read value
     * to the caller. NOT_SUBSCRIBED and PLAY_STORE_UNAVAILABLE leave the dialog open.
     */
    private fun handleSubscriptionScreen(
        it: SubscriptionStatus,
        callBack: (Boolean) -> Unit,
        dialog: DialogFragment? = null
    ) {
        when (it) {
            SubscriptionStatus.SUBSCRIBED -> {
                readPdfViewModel.savePremiumStatus(true)
                callBack.invoke(readPdfViewModel.readPremiumStatus())
                sendBroadcast("premium_listener")
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }
            SubscriptionStatus.DISMISSED->{
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {

            }
        }

    }

    private fun handleSummarizeBtn() {
        // Posted to the UI thread because callers may run off it, and every branch changes view
        // visibility.
        runOnUiThread {
            log(
                "summary_test",
                "== ${shouldShowSummarizeButton()} : isChecked = ${binding.bottomFlow.labelAudio.isChecked} : landscape = ${isLandscape()} : fullscreen = $isFullscreen : show = ${readPdfViewModel.remoteConfig.summarize.show} : baseurl = ${readPdfViewModel.remoteConfig.summarize.baseUrl}"
            )
            // The summarize entry is offered only in portrait, outside fullscreen, when neither
            // audio nor read mode is on, and when remote config both enables it and supplies a
            // base URL.
            if (shouldShowSummarizeButton() && !binding.bottomFlow.labelAudio.isChecked
                && !binding.ivReadMode.isChecked
                && !isLandscape() && !isFullscreen
                && readPdfViewModel.remoteConfig.summarize.show
                && readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty()
            ) {
                log("grouplayoutSummry", "====>handleSummarizeBtn()")
                binding.summarizeLottie.showIf(shouldShowSummarizeButton())
                log(
                    "ai_summry",
                    "=== handleSummarizeBtn $isFullscreen === ${pagesModel.pageNo} : pageno ${readPdfViewModel.sharedPreferences.isAiEnabled} "
                )
                // When AI is enabled, the summarize animation replaces the AI prompt animation.
                // Otherwise only the AI prompt can show.
                when (readPdfViewModel.sharedPreferences.isAiEnabled) {
                    true -> {
                        binding.lottieAi.hide()
                        binding.summarizeLottie.show()
                    }
                    false -> {
                        if (shouldShowSummarizeButton() && !isLandscape()) {
                            binding.lottieAi.show()
                        }
                        log("grouplayoutSummry", "====>false()")
                        binding.summarizeLottie.hide()
                    }
                }
            } else {
                binding.summarizeLottie.hide()
                binding.summarizeLottie.hide()
                log("grouplayoutSummry", "====>handleSummarizeBtn():else")
            }
        }
    }

    /**
     * Returns true only for files longer than continueReading.filePages where the reader has not
     * yet reached continueReading.timer percent. For example, page 10 of 200 is 5%, which is below
     * a threshold of 20. A zero page count returns false to avoid dividing by zero.
     */
    private fun isSendContinueNotification(currentPage: Int, totalPage: Int): Boolean {
        if (totalPage == 0) {
            return false
        }
        val percentage = currentPage.toFloat() / totalPage * 100f
        log(
            "EventKeys.PDF_READER",
            "isSendContinueNotification: $percentage----${readPdfViewModel.remoteConfig.continueReading.filePages}"
        )
        log(
            "EventKeys.PDF_READER",
            "totalPage: $totalPage percentage: $percentage filesPages: ${readPdfViewModel.remoteConfig.continueReading.filePages} time: ${readPdfViewModel.remoteConfig.continueReading.timer}"
        )
        // continueReading.timer is compared here as a percentage, not as a time.
        return totalPage > readPdfViewModel.remoteConfig.continueReading.filePages && percentage < readPdfViewModel.remoteConfig.continueReading.timer
    }

    /**
     * Reports false when no insets are attached yet, for example before the root view is laid out.
     */
    private fun isSystemNavigationBarVisible(): Boolean {
        val view = binding.root
        val windowInsets = ViewCompat.getRootWindowInsets(view)
        val isNavBarVisible =
            windowInsets != null && windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
        Log.i("ReadPdfFileActivity", "isSystemNavigationBarVisible: toolbar_pdf $isNavBarVisible")

        return isNavBarVisible
    }

    private fun ActivityReadPdfFileBinding.loadFileOpenInterstitial() {
        log("ReadPdfFileActivity", "loadFileOpenInterstitial:")
        // App-open managers are created lazily and only once per process. AdMob uses at most one
        // of the two managers, picked by appOpenAdStrategy.show, and any other provider value uses
        // the Yandex manager.
        if (readPdfViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
            if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                if (readPdfViewModel.remoteConfig.appOpenAdStrategy.show) {
                    BaseApplication.appOpenManagerLatest = LatestAppOpenAdManager(application)
                } else {
                    BaseApplication.appOpenManager = AppOpenAdManager(application)
                }
            }
        } else {
            BaseApplication.appOpenManagerYandex?:let {
                BaseApplication.appOpenManagerYandex = YandexAppOpenAdManager(application)
            }
        }

        // An interstitial already held by the view model skips the whole load path, and the file
        // opens at once with the other ads.
        if (readPdfViewModel.interstitialAd == null) {
            // The loader and the reader-open interstitial are only used when no app-open ad is ready
            if (AdAvailabilityUtils.isAdEnabled(
                    this@ReadPdfFileActivity,
                    readPdfViewModel.sharedPreferences,
                    readPdfViewModel.remoteConfig.readerIntentOpenInt
                ) && readPdfViewModel.shouldLoadReaderOpenInterstitialAd() &&
                BaseApplication.appOpenManager?.isAppOpenAdAvailable != true
                && BaseApplication.appOpenManagerLatest?.isAppOpenAdAvailable != true
                && BaseApplication.appOpenManagerYandex?.isAppOpenAdAvailable != true
            ) {
                includedProgressLayout.apply {
                    viewBackground.show()
                    progressParent.show()
                    progressInner.show()
                    progressBarLoading.progress = 0.5f
                    this@loadFileOpenInterstitial.toolbarPdf.hide()
                    tvProgressMessage.text = getString(StringResources.text_Loading)
                    tvContainAds.show()
                }
                // Progress overlay stays up for at most readerIntentOpenInt.timer seconds, e.g. a
                // timer of 5 gives a 5000 ms fallback. When it fires, the open continues without
                // the interstitial, and analytics records the missed opportunity with false.
                openInterstitialHandler =
                    delay(readPdfViewModel.remoteConfig.readerIntentOpenInt.timer * 1000L) {
                        try {
                            // The delayed block can run after the user has left, so it touches
                            // views and starts loading only while the activity is still alive.
                            if (!isFinishing && !isDestroyed) {
                                // Clearing the handler's queue keeps this fallback from running a
                                // second time.
                                openInterstitialHandler?.removeCallbacksAndMessages(null)
                                includedProgressLayout.tvContainAds.hide()
                                AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, false)
                                loadOtherAds(false)
                                fetchFileDetails()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                openInterstitialHandler?.sendEmptyMessage(0)
                val eventName = underscore(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN),
                    AnalyticsEvent.INTERSTITIAL_REQUESTED
                )
                logEvent(eventName, 1, FlowCategory.APPS_FLOW)
                logEvent(
                    AnalyticsEvent.INTERSTITIAL_REQUESTED,
                    AnalyticsEvent.PDF_READER_OPEN_INT,
                    FlowCategory.APPS_FLOW
                )

                // The interstitial is requested only after the matching SDK finishes initialising,
                // because loading before init would fail.
                if (readPdfViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                    initializeAdMobSdk(this@ReadPdfFileActivity) {
                        loadReaderOpenInterstitialAd()
                    }
                } else {
                    initializeYandexSdk(this@ReadPdfFileActivity) {
                        loadReaderOpenInterstitialAd()
                    }
                }
            } else {

                // Ads are enabled, but this open is not one that shows the interstitial, so only
                // the counter advances. This lets shouldLoadReaderOpenInterstitialAd pick a later
                // open.
                if (AdAvailabilityUtils.isAdEnabled(
                        this@ReadPdfFileActivity,
                        readPdfViewModel.sharedPreferences,
                        readPdfViewModel.remoteConfig.readerIntentOpenInt
                    ) && !readPdfViewModel.shouldLoadReaderOpenInterstitialAd()
                ) {
                    readPdfViewModel.updateReaderOpenIntCounter()
                }
                loadOtherAds()
                fetchFileDetails()
            }
        } else {
            loadOtherAds(false)
            fetchFileDetails()
        }


    }

}
