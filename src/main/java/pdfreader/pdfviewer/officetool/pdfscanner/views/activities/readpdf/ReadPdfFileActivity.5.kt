package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.dorrodex.ad_managers.loadInterstitialAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import app.ui.binding.ActivityReadPdfFileBinding
import app.model2.AdProvider
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManagerLatest
import pdfreader.pdfviewer.officetool.pdfscanner.ads.YandexAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(),DialogCallback,BottomSheetListener,SummaryPromptClosedListener {


    private var isFirstInterstitialAdProcessed = false

    private fun loadInterstitial(
        readPdfViewModel: ReadPdfViewModel,
        loadBackPressIntAd: Boolean
    ) {
        // Requests only when asked, nothing is cached yet, and READER_COUNT is not a multiple of
        // the reader timer; on a multiple (for example 6 with a timer of 3) no back-press
        // interstitial is requested here. A timer of zero makes the remainder throw
        // ArithmeticException.
        if (loadBackPressIntAd && readPdfViewModel.getInterstitialAd() == null && readPdfViewModel.getScreenCounter(
                "READER_COUNT"
            ) % readPdfViewModel.getReaderIAPTimer() != 0L
        ) {
            // A non-null intent data means the file was opened from another app, so the intent
            // back-press config is used instead of the regular one and the regular branch below is
            // never reached.
            if (this.intent?.data != null) {
                val readerIntentBpInt = readPdfViewModel.remoteConfig.readerIntentBpInt
                if (
                    AdAvailabilityUtils.isAdEnabled(
                        context = this,
                        sharedPref = readPdfViewModel.getSharedPreferences(),
                        remoteAdDetails = readerIntentBpInt,
                    ) && readPdfViewModel.shouldLoadReaderIntentBackPressInterstitialAd()
                ) {
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.PDF_READER,
                                AnalyticsEvent.INTENT_BP
                            ),
                            AnalyticsEvent.INTERSTITIAL_REQUESTED
                        ), 1, flow = FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AnalyticsEvent.INTERSTITIAL_REQUESTED,
                        AnalyticsEvent.PDF_READER,
                        flow = FlowCategory.APPS_FLOW
                    )
                    // The load is started on the activity held by the weak reference; if it has
                    // been cleared, finishing or destroyed, nothing is requested, but the
                    // requested events above have already been logged.
                    val activityRef = weakActivity?.get()
                    activityRef?.let { activity ->
                        if (activity.isFinishing || activity.isDestroyed) return@let
                        val requestTime = System.currentTimeMillis()
                        loadInterstitialAd(
                            activity,
                            readerIntentBpInt.intAdId,
                            readPdfViewModel.shouldNotLoadInAppInterstitialAd(),
                            readPdfViewModel.remoteConfig.adSDK.type,
                            { interstitialAd ->
                                onIntentBpInterstitialLoaded(
                                    requestTime,
                                    this@ReadPdfFileActivity,
                                    readPdfViewModel,
                                    readerIntentBpInt,
                                    interstitialAd
                                )
                            },
                            { onIntentBpInterstitialFailed() },
                        )
                    }
                }
                // The intent counter advances on every pass through this branch, whether or not
                // the ad was enabled or a request was made.
                readPdfViewModel.updateReaderIntentBackPressIntCounter()
                return
            }

            val readerBpInt = readPdfViewModel.remoteConfig.readerBpInt
            if (
                AdAvailabilityUtils.isAdEnabled(
                    context = this,
                    sharedPref = readPdfViewModel.getSharedPreferences(),
                    remoteAdDetails = readerBpInt,
                ) &&
                readPdfViewModel.shouldLoadReaderBackPressInterstitialAd() &&
                this.intent?.getBooleanExtra("SHOWN_INTERSTITIAL_AD", false) != true
            ) {
                // Here the counter advances before the request, so it counts attempts rather than
                // successful loads.
                readPdfViewModel.updateReaderBackPressIntCounter()
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTERSTITIAL_REQUESTED
                    ), 1, flow = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.INTERSTITIAL_REQUESTED,
                    AnalyticsEvent.PDF_READER,
                    flow = FlowCategory.APPS_FLOW
                )
                val activityRef = weakActivity?.get()
                activityRef?.let { activity ->
                    if (activity.isFinishing || activity.isDestroyed)
                    {
                        return@let
                    }

                    val requestTime = System.currentTimeMillis()
                    loadInterstitialAd(
                        activity,
                        readerBpInt.intAdId,
                        readPdfViewModel.shouldNotLoadInAppInterstitialAd(),
                        readPdfViewModel.remoteConfig.adSDK.type,
                        { interstitialAd ->
                            onInterstitialLoaded(
                                this@ReadPdfFileActivity,
                                requestTime,
                                readPdfViewModel,
                                readerBpInt,
                                interstitialAd
                            )
                        },
                        { onInterstitialFailed(requestTime) },
                    )
                }
            } else if (
                AdAvailabilityUtils.isAdEnabled(
                    context = this,
                    sharedPref = readPdfViewModel.getSharedPreferences(),
                    remoteAdDetails = readerBpInt,
                ) &&
                !readPdfViewModel.shouldLoadReaderBackPressInterstitialAd()
            ) {
                readPdfViewModel.updateReaderBackPressIntCounter()
            }
        }
    }

    /**
     * Sets up the app-open manager for the configured SDK, loads or shows the reader display ad,
     * then decides on the back-press interstitial.
     */
    fun ActivityReadPdfFileBinding.loadOtherAds(loadBackPressIntAd: Boolean = true) {
        val viewModel = readPdfViewModel
        // Only the matching provider's manager is created, and only once per process because the
        // fields live on BaseApplication.
        if (viewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
            // For AdMob a single app-open manager is kept: if either variant already exists,
            // neither is created again, so a later strategy change does not swap them.
            if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                if (readPdfViewModel.remoteConfig.appOpenAdStrategy.show) {
                    BaseApplication.appOpenManagerLatest = AppOpenAdManagerLatest(application)
                } else {
                    BaseApplication.appOpenManager = AppOpenAdManager(application)
                }
            }
        } else {
            if (BaseApplication.appOpenManagerYandex == null) {
                BaseApplication.appOpenManagerYandex = YandexAppOpenAdManager(application)
            }
        }
        // Intent-opened files use the intent native slot; files opened inside the app use the
        // regular one.
        val details = if (intent.data != null) {
            viewModel.remoteConfig.readerIntentNative
        } else {
            viewModel.remoteConfig.readerNative
        }
        if (
            AdAvailabilityUtils.isAdEnabled(
                context = this@ReadPdfFileActivity,
                sharedPref = viewModel.getSharedPreferences(),
                remoteAdDetails = details,
            )
        ) {
            // A display ad already held by the view model is reused instead of requesting another.
            if (viewModel.readerDisplayAd == null) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.DISPLAY_AD_REQUESTED
                    ), 1, flow = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.DISPLAY_AD_REQUESTED,
                    AnalyticsEvent.PDF_READER,
                    flow = FlowCategory.APPS_FLOW
                )
                loadReaderDisplayAd()
            } else {
                showReaderDisplayAd()
            }
        }
        // Without an explicit request, the back-press interstitial still loads as a fallback when none is cached
        loadInterstitial(
            viewModel,
            loadBackPressIntAd || (viewModel.remoteConfig.readerIntentBpInt.fallback && viewModel.getInterstitialAd() == null)
        )
    }



    companion object {
        /**
         * Called from the ad SDK callback after the activity may have gone; the state check inside
         * the try guards against storing an ad for a dead screen. The success events are logged
         * before that check, so they count loads even when the ad is dropped.
         */
        private fun onIntentBpInterstitialLoaded(
            requestTime: Long,
            activity: ReadPdfFileActivity,
            readPdfViewModel: ReadPdfViewModel,
            remoteAdDetails: RemoteAdDetails,
            interstitialAd: Any?
        ) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTENT_BP
                    ),
                    AnalyticsEvent.INTERSTITIAL_SUCCESS
                ), requestTime.toCalculateSeconds(),
                flow = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_SUCCESS,
                AnalyticsEvent.PDF_READER,
                flow = FlowCategory.APPS_FLOW
            )
            try {

                // Returning here drops the loaded ad without storing it in the view model.
                if (activity.isFinishing || activity.isDestroyed) return
                // "PDF_READER" tags the stored ad with its placement; the closed and clicked timer
                // flags come from the same remote slot that was requested.
                readPdfViewModel.setInterstitialAd(
                    interstitialAd,
                    remoteAdDetails.logTimerClosed,
                    remoteAdDetails.logTimerClicked,
                    "PDF_READER"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * The intent failure event always carries 1, unlike the regular failure path, which
         * reports elapsed seconds.
         */
        private fun onIntentBpInterstitialFailed() {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTENT_BP
                    ),
                    AnalyticsEvent.INTERSTITIAL_FAILED
                ), 1, flow = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_FAILED,
                AnalyticsEvent.PDF_READER,
                flow = FlowCategory.APPS_FLOW
            )

        }
        private fun onInterstitialLoaded(
            activity: ReadPdfFileActivity,
            requestTime: Long,
            readPdfViewModel: ReadPdfViewModel,
            remoteAdDetails: RemoteAdDetails,
            interstitialAd: Any
        ) {
            try {
                // Unlike the intent path, the state check comes first, so success is logged only
                // when the activity is still alive.
                if (activity.isFinishing || activity.isDestroyed) return
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTERSTITIAL_SUCCESS
                    ), requestTime.toCalculateSeconds(),
                    flow = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.INTERSTITIAL_SUCCESS,
                    AnalyticsEvent.PDF_READER,
                    flow = FlowCategory.APPS_FLOW
                )
                // Set only after a regular back-press interstitial loads; intent-opened loads
                // leave it false.
                activity. isFirstInterstitialAdProcessed = true

                readPdfViewModel.setInterstitialAd(
                    interstitialAd,
                    remoteAdDetails.logTimerClosed,
                    remoteAdDetails.logTimerClicked,
                    "PDF_READER"
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        private fun onInterstitialFailed(requestTime: Long) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER,
                    AnalyticsEvent.INTERSTITIAL_FAILED
                ), requestTime.toCalculateSeconds(),
                flow = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_FAILED,
                AnalyticsEvent.PDF_READER,
                flow = FlowCategory.APPS_FLOW
            )

        }
    }


}
