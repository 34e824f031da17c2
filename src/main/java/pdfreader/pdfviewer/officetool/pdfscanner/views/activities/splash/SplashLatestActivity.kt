/*
 * Runs the launch screen: it gathers ad consent when needed, initializes the configured ad SDK,
 * and preloads the splash fullscreen ad plus ads for the language and onboarding screens before
 * deciding where the user goes next. Two things can move the screen on. One is a fallback Handler
 * timer (setNavigationTime), which is dropped in onPause and posted again in onResume through
 * navigationDeadline. The other is a rendezvous that fires once both the splash ad and the
 * language-screen native have finished, tracked by isSplashAdProcessed and isNativeProcessed.
 * proceedSplashFlow then follows one of two remotely chosen orders: ad, permission step, paywall,
 * next screen; or paywall, ad, permission step, next screen. Ads handed on are kept in
 * splashViewModel.repository, and proceedToHomeActivity picks a deep-link target, the language
 * screen, onboarding or home.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import ads.DisplayAd
import android.app.Dialog
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.galvonor.view.ScreenType
import com.galvonor.view_model.BillingViewModel
import com.galvonor.view_model.PremiumViewModel
import com.applovin.sdk.AppLovinPrivacySettings
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.dorrodex.ad_managers.GoogleMobileAdsConsentManager
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.belrivio.firebase.utils.FirstOpenTracker
import com.belrivio.firebase.utils.checkForIntentFilters
import com.brateRen.core.utils.getCampaignType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.initializeAdMobSdk
import com.brateRen.core.utils.initializeYandexSdk
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.vungle.ads.VunglePrivacySettings
import app.model2.AdProvider
import app.model2.AdFormat as AdType
import app.model2.AnalyticsEvent
import app.model2.FlowCategory as EventCategory
import app.model2.ViewSize as NativeAdSize
import app.ui.binding.ActivitySplashBinding
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerLatest
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerYandex
import pdfreader.pdfviewer.officetool.pdfscanner.ads.SplashAppOpenAd
import pdfreader.pdfviewer.officetool.pdfscanner.ads.SplashAppOpenAdYandex
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.PermissionBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitorBuilder
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FirebaseEventTree as FirebaseEventSender
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchPaywallWithHomeNavigation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openActivity
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toHtml
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.LanguageScreenRequest
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import purchase.PurchaseSuccessDialog
import app.res.StringResources

class SplashLatestActivity :
    BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate),
    DialogCallback {

    /**
     * Billing state holder; in this file only its purchaseList flow is touched, by the collector
     * started in onViewBindingCreated.
     */
    private val viewModel: BillingViewModel by viewModel()

    private val revenueCatViewModel: PremiumViewModel by viewModel()

    /**
     * Supplies remote config, shared preferences and the ad repository. The repository fields
     * written by the load methods here are read back by showSplashFullscreenAd and
     * proceedToHomeActivity, and proceedToHomeActivity clears the splash ones.
     */
    val splashViewModel: SplashViewModel by viewModel()

    /**
     * Starts listening in onViewBindingCreated and stops in onDestroy, so its listening spans this
     * screen's lifetime.
     */
    private val networkListener : NetworkMonitor by inject()

    /**
     * Built on first access with the remote anrMonitor.timer threshold. That first access is
     * startMonitor when remote anrMonitor.show is true; otherwise it is the stopMonitor call in
     * onDestroy.
     */
    private val anrMonitor: AnrMonitor by lazy {
        AnrMonitorBuilder
            .withThreshold(splashViewModel.remoteConfig.anrMonitor.timer)
            .build()
    }
    /**
     * Handler returned by delay(...) that holds the single pending navigation timer.
     * removeCallbacksAndMessages(null) on it cancels that timer in setNavigationTime, in the
     * consent-shown callback, in onPause and in onDestroy.
     */
    private var delayJob: Handler? = null
    /**
     * Wall-clock time in ms at which the pending navigation timer should fire. Zero means there is
     * nothing to post again in onResume. It is cleared when the timer fires, when the consent form
     * appears, and when proceedSplashFlow runs while RESUMED.
     */
    private var navigationDeadline = 0L
    /**
     * Full fallback wait before proceedSplashFlow. onViewBindingCreated replaces it from remote
     * config. loadSplashInterstitialAd lowers it to 1000 when neither the splash interstitial nor
     * the language ad will load.
     */
    private var splashTime = 8000L
    /**
     * Minimum time, counted from the start of ad loading, before the ad rendezvous may proceed. It
     * is replaced from remote closeTimer in onViewBindingCreated.
     */
    private var splashNativeDelayTime = 4000L
    /**
     * Captured when the activity instance is created. The elapsed seconds logged with the
     * language, onboarding, home and back-press events are measured from here.
     */
    private var splashStartedTime = System.currentTimeMillis()
    /**
     * Absolute time before which the rendezvous must not proceed. Callbacks wait
     * splashAdRequestTime minus now. For example, if loads start at t with a 4000 ms delay and the
     * second ad finishes at t+1500, the flow waits about 2500 ms more.
     */
    private var splashAdRequestTime = 0L
    /**
     * Cleared after consent completes, so the re-entered loadAds no longer needs canRequestAds to
     * be true to skip gathering consent.
     */
    private var shouldCheckGoogleConsent = true

    override fun ActivitySplashBinding.bindViews() {
        // Same name that handleSubscriptionCallback and handleSubscriptionScreen pass to
        // sendBroadcast, so a purchase made here reaches onReceivedBroadcast.
        registerReceiver("premium_listener")
        if (isDarkModeEnabled()) {
            binding.tvAppName.text = getString(StringResources.pdf_reader_splash_dark).toHtml()
        } else {
            tvAppName.text = getString(StringResources.pdf_reader_splash).toHtml()
        }
        // The one-time bookkeeping below is skipped only when the session first-open flag is set
        // and either the persisted flag is already cleared or storage permissions are granted. In
        // that case, the install source is checked again only while getCampaignType() still
        // reports unknown, compared case-insensitively.
        if (FirstOpenTracker.isFirstOpen() && (!splashViewModel.sharedPreferenceManager.isFirstOpen || areStoragePermissionsGranted())) {
            if (getCampaignType().equals("unknown", true)) {
                checkUserInstallSource()
            }
        } else {
            // The persisted flag is cleared a few lines below, so the FIRST_OPEN event is logged
            // only while it is still true.
            if(splashViewModel.sharedPreferenceManager.isFirstOpen){
                logEvent(
                    AnalyticsEvent.FIRST_OPEN.underscore(AnalyticsEvent.SPLASH),
                    1, EventCategory.APPS_FLOW
                )
            }
            checkUserInstallSource()
            FirstOpenTracker.setFirstOpen(splashViewModel.sharedPreferenceManager.isFirstOpen)
            splashViewModel.sharedPreferenceManager.setFirstOpen(false)
            // Written only while unset (0), so later passes through this branch keep the earliest
            // recorded time.
            if (splashViewModel.sharedPreferenceManager.getFirstOpenTime() == 0L) {
                splashViewModel.sharedPreferenceManager.setFirstOpenTime(System.currentTimeMillis())
            }
        }

        // Logs the connectivity state once per bindViews call; the same isInternetConnected check
        // later decides between the online and offline paths in loadAds.
        if (isInternetConnected()) {
            logEvent(
                AnalyticsEvent.INTERNET_CONNECTED,
                AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
            )
        } else {
            logEvent(
                AnalyticsEvent.INTERNET_NOT_CONNECTED,
                AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
            )
        }
    }

    /**
     * Created only on the online path of loadAds, so it stays null offline. The ?. and == true
     * reads in checkAdAndProceed then count that as not able to request ads. It is released in
     * onDestroy.
     */
    private var googleConsent: GoogleMobileAdsConsentManager? = null
    /**
     * Offline, this goes straight to checkAdAndProceed, which posts a 2000 ms timer. Online, it
     * first passes the consent gate, which applies only to the AdMob provider. It then initializes
     * the SDK and starts the ad loads. The consent-complete callback calls this method again.
     */
    override fun ActivitySplashBinding.loadAds() {
        if (isInternetConnected()) {
            googleConsent = GoogleMobileAdsConsentManager.getInstance(this@SplashLatestActivity)
            // Consent is gathered unless it was already completed and ads can be requested (or the check is disabled)
            if (!(splashViewModel.isGoogleConsentDone() && (googleConsent?.canRequestAds == true || !shouldCheckGoogleConsent))
                && splashViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal
            ) {
                // Fallback timer in case the consent form never reports back. The shown-callback
                // cancels it while the form is on screen.
                setNavigationTime(splashTime)
                logEvent(
                    AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.CONSENT_REQUESTED), 1, EventCategory.APPS_FLOW
                )
                // Start time for the elapsed seconds logged with the consent shown and completed
                // events.
                val l = System.currentTimeMillis()
                // The first lambda runs when the consent form is displayed. The trailing lambda
                // runs on completion, and its argument is ignored.
                googleConsent?.gatherConsent(this@SplashLatestActivity, {
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.CONSENT_SHOWN),
                        (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                    )
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        // Cancels the timer and clears the deadline, so neither the timer nor the
                        // onResume re-post moves the user away while the form is open. The
                        // re-entered loadAds posts a fresh timer after completion.
                        delayJob?.removeCallbacksAndMessages(null)
                        navigationDeadline = 0L
                    }
                }) { _ ->
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.CONSENT_COMPLETED),
                        (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                    )
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        // Marks the mediation SDKs' privacy settings as consented. An exception is
                        // only printed, and the lines after the try block still run.
                        try {
                            val appContext = applicationContext
                            AppLovinPrivacySettings.setHasUserConsent(true, appContext)
                            AppLovinPrivacySettings.setDoNotSell(false, appContext)
                            VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
                            VunglePrivacySettings.setCCPAStatus(true)
                            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                            mBridgeSDK.setConsentStatus(appContext, 1)
                            mBridgeSDK.setDoNotTrackStatus(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Must be set before the recursive loadAds call. With consent recorded as
                        // done, the gate evaluates !(true && (canRequestAds || true)) = false and
                        // skips gathering, even when canRequestAds is false.
                        shouldCheckGoogleConsent = false
                        splashViewModel.updateGoogleConsentStatus()
                        loadAds()
                    }
                }
                // Returns here so that SDK init and ad loading start only from the re-entered call
                // after consent completes.
                return
            }
            // Posts the full fallback timer and shows the loading text before SDK init begins.
            setNavigationTime(splashTime)
            binding.tvAdIsLoading.showIf(isInternetConnected())

            // The provider is chosen by comparing the remote adSDK.type with the AdProvider.ADMOB
            // ordinal; any other value takes the else branch.
            if(splashViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                logEvent(
                    AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.ADMOB_REQUESTED),
                    1, EventCategory.APPS_FLOW
                )
                val l = System.currentTimeMillis()
                initializeAdMobSdk {
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.ADMOB_SUCCESS),
                        l.toCalculateSeconds(), EventCategory.APPS_FLOW
                    )
                    // Replaces whatever timer is pending, so the full splashTime is counted again
                    // from the moment init reports success and the loads start.
                    setNavigationTime(splashTime)
                    startLoadingAds(splashViewModel)
                }
            } else {
                logEvent(
                    AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.YANDEX_REQUESTED),
                    1, EventCategory.APPS_FLOW
                )
                val l = System.currentTimeMillis()
                initializeYandexSdk {
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.YANDEX_SUCCESS),
                        l.toCalculateSeconds(), EventCategory.APPS_FLOW
                    )
                    // Same restart of the fallback timer as the AdMob branch, then the same ad
                    // loads for the other SDK.
                    setNavigationTime(splashTime)
                    startLoadingAds(splashViewModel)
                }
            }

            checkAdAndProceed()
            return
        } else {
            // Offline, both branches of checkAdAndProceed choose 2000 ms, so the screen leaves
            // after about two seconds.
            checkAdAndProceed()
        }
    }

    /**
     * When ads may be requested or consent is recorded, it posts 2000 ms if the app is offline,
     * the user is premium or the splash ad is done; otherwise it posts splashTime. Without
     * consent, it only posts 2000 ms in those same three cases and leaves any pending timer alone.
     * For example, online, not premium, ad pending and consent done gives an 8000 ms timer with
     * the default.
     */
    fun checkAdAndProceed() {
        if (googleConsent?.canRequestAds == true || splashViewModel.isGoogleConsentDone()) {
            setNavigationTime(
                if (!isInternetConnected() || splashViewModel.readPremiumStatus() || isSplashAdProcessed) 2000L else splashTime
            )
        } else if (!isInternetConnected() || splashViewModel.readPremiumStatus() || isSplashAdProcessed) {
            setNavigationTime(2000L)
        }
    }

    /**
     * Set once the splash fullscreen ad load has ended (loaded, failed, or skipped because it is
     * disabled or already cached). With isNativeProcessed it forms the rendezvous; it also makes
     * checkAdAndProceed choose the 2000 ms timer.
     */
    private var isSplashAdProcessed = false
    /**
     * Set once the language-screen native has loaded, failed, or is not needed. Whichever of the
     * two flags becomes true second triggers proceedSplashFlow.
     */
    private var isNativeProcessed = false
    /**
     * Small ad shown on the splash itself; destroyed and detached in onDestroy.
     */
    private var splashNativeAd: DisplayAd? = null
    /**
     * For app-open ads, this takes the shown flag from the show callback. For the interstitial, it
     * is set to true just before showing. proceedToHomeActivity reads it to decide whether the
     * language-screen interstitial is still offered.
     */
    private var shownSplashAd = false
    /**
     * Set when a fullscreen show begins and reset only in proceedToHomeActivity. Later
     * proceedSplashFlow passes from the timer or the rendezvous therefore stop at the guards in
     * both show paths.
     */
    private var isSplashAdShowing = false

    /**
     * The parameter and this.splashViewModel are the same object here, because loadAds passes the
     * field.
     */
    private fun startLoadingAds(splashViewModel: SplashViewModel) {
        checkForIntentFilters(this.splashViewModel.remoteConfig)
        // Fixes the earliest rendezvous time relative to when the loads start, not relative to
        // screen creation.
        splashAdRequestTime = System.currentTimeMillis() + splashNativeDelayTime

        // Type 1 loads an app-open ad, and anything else loads the interstitial, matching the 0/1
        // legend printed by logSplashAdState.
        if (splashViewModel.remoteConfig.splashAd.type == 1) {
            loadSplashAppOpenAd()
        } else {
            loadSplashInterstitialAd()
        }

        // Once the language screen has been seen, its native is not needed, so the native flag is
        // set at once and the splash ad alone can complete the rendezvous.
        if (!splashViewModel.sharedPreferenceManager.isLanguageScreenSeen) {
            loadLanguageScreenAds()
        } else {
            isNativeProcessed = true
        }

        if (isShowOnBoard()) {
            loadOnboardingScreenAds()
        }

        if (splashViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
            // The app-open managers live on BaseApplication and are created only when none exists
            // yet. For AdMob, appOpenAdStrategy.show decides which one of the two classes is
            // built; at most one is created per check.
            if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                if (this.splashViewModel.remoteConfig.appOpenAdStrategy.show) {
                    BaseApplication.appOpenManagerLatest = AppOpenManagerLatest(application)
                } else {
                    BaseApplication.appOpenManager = AppOpenManager(application)
                }
            }
        } else {
            if (BaseApplication.appOpenManagerYandex == null) {
                BaseApplication.appOpenManagerYandex = AppOpenManagerYandex(application)
            }
        }
    }

    /**
     * Onboarding is used only when it has not been seen and remote config enables it;
     * proceedToHomeActivity uses the same check for routing.
     */
    private fun isShowOnBoard(): Boolean {
        return !splashViewModel.sharedPreferenceManager.isOnBoardingSeen &&
            splashViewModel.remoteConfig.onBoardingScreen.show
    }

    private fun loadSplashAppOpenAd() {
        // The small splash ad is scheduled through delay without an explicit time, so its load is
        // not started inline with the fullscreen request.
        delay {
            loadSplashDisplayAd(binding)
        }
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.APP_OPEN_REQUESTED),
            1, EventCategory.APPS_FLOW
        )
        val l = System.currentTimeMillis()
        // On first open, the splashAdFirstOpen config is used instead of splashAd; the
        // interstitial loader and logSplashAdState make the same choice.
        val splashAd = if(FirstOpenTracker.isFirstOpen()) splashViewModel.remoteConfig.splashAdFirstOpen
        else splashViewModel.remoteConfig.splashAd
        // When this config is disabled, no loader is created and nothing here sets
        // isSplashAdProcessed. Leaving the screen then depends on the navigation timer.
        if (AdsUtils.isAdEnabled(this, splashViewModel.sharedPreferenceManager, splashAd)) {
            if (splashViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                // The repository field holds the loader from the moment it is built.
                // showSplashFullscreenAd therefore sees it as non-null before loading ends, and
                // showAdIfAvailable decides whether anything is shown.
                splashViewModel.repository.appOpenAdSplash = SplashAppOpenAd(splashAd.appOpenAdId) {
                    onAppOpenAdFinished(l,it)
                }
            } else {
                // The loader for the other SDK also needs the application context; when
                // application is null, no loader is stored.
                val appContext = application
                if(appContext != null) {
                     splashViewModel.repository.appOpenAdSplashYandex =
                        SplashAppOpenAdYandex(splashAd.appOpenAdId, appContext) { shown ->
                            onAppOpenAdYandexFinished(l, shown)
                        }
                }
            }
        }
    }

    /**
     * Marks the splash ad as done and logs success or failure with the seconds since the request.
     * If the native is also done and the activity is alive, proceedSplashFlow runs once
     * splashAdRequestTime is reached. Otherwise the language native callback or the timer moves
     * the flow on.
     */
    private fun onAppOpenAdFinished(l: Long, it: Boolean) {
            isSplashAdProcessed = true
            logEvent(
                AnalyticsEvent.SPLASH.underscore(if(it) AnalyticsEvent.APP_OPEN_SUCCESS else AnalyticsEvent.APP_OPEN_FAILED),
                (l.toCalculateSeconds()), EventCategory.APPS_FLOW
            )
            val activity = weakActivity?.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (isNativeProcessed) {
                    delay(splashAdRequestTime - System.currentTimeMillis()) {
                        proceedSplashFlow()
                    }
                }
            }
    }
    /**
     * Same completion handling as onAppOpenAdFinished, for the loader stored in
     * appOpenAdSplashYandex.
     */
    private fun onAppOpenAdYandexFinished(l: Long, it: Boolean) {
        isSplashAdProcessed = true
        logEvent(
            AnalyticsEvent.SPLASH.underscore(if(it) AnalyticsEvent.APP_OPEN_SUCCESS else AnalyticsEvent.APP_OPEN_FAILED),
            (l.toCalculateSeconds()), EventCategory.APPS_FLOW
        )
        val activity = weakActivity?.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (isNativeProcessed) {

                delay(splashAdRequestTime - System.currentTimeMillis()) {
                    proceedSplashFlow()
                }
            }
        }
    }
    /**
     * Loads the small splash ad into the included ad layout when the splashNative config is
     * enabled. The result only affects that view; it plays no part in the navigation rendezvous.
     */
    private fun loadSplashDisplayAd(binding: ActivitySplashBinding) {
        val splashNative = splashViewModel.remoteConfig.splashNative
        if (AdsUtils.isAdEnabled(this, splashViewModel.sharedPreferenceManager, splashNative)) {
            logEvent(
                AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.DISPLAY_AD_REQUESTED),
                1, EventCategory.APPS_FLOW
            )
            // Passes both the native and the banner ids with splashNative.type, so remote config
            // decides which format is loaded into the container.
            loadDisplayAd(
                splashNative.nativeAdId,
                splashNative.bannerAdId,
                splashNative.type,
                binding.includedAdLayout.root,
                splashViewModel.remoteConfig.adSDK.type,
                onAdLoaded = {
                    (it as? DisplayAd)?.let { ad -> onSplashDisplayAdLoaded(binding, ad) }
                },
                onAdFailed = {
                    onSplashDisplayAdFailed()
                },
                onAdOpened = {
                    onSplashDisplayAdClicked()
                })
        }
    }

    /**
     * The success event is logged even if the activity is gone. The shown event and the rendering
     * happen only while it is alive.
     */
    private fun onSplashDisplayAdLoaded(
        binding: ActivitySplashBinding,
        displayAd: DisplayAd
    ) {
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.DISPLAY_AD_SUCCESS),
            1, EventCategory.APPS_FLOW
        )
        val activity = weakActivity?.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            logEvent(
                AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.DISPLAY_AD_SHOWN),
                1, EventCategory.APPS_FLOW
            )
            splashNativeAd = displayAd
            showSplashDisplayAd(binding)
        }
    }

    private fun onSplashDisplayAdFailed() {
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.DISPLAY_AD_FAILED),
            1, EventCategory.APPS_FLOW
        )
    }

    private fun onSplashDisplayAdClicked() {
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.DISPLAY_AD_CLICKED),
            1, EventCategory.APPS_FLOW
        )
    }

    /**
     * Displays the ad only in portrait for non-premium users, reading premium status from
     * preferences; in every other case the container is hidden. If no ad is stored yet, it returns
     * without changing the container.
     */
    private fun showSplashDisplayAd(binding: ActivitySplashBinding) {
        if (!isLandscape() && !splashViewModel.sharedPreferenceManager.readPremiumStatus()) {
            splashNativeAd?.let { ad ->
                binding.includedAdLayout.root.show()
                showDisplayAd(
                    ad,
                    binding.includedAdLayout.root,
                    nativeAdSize = NativeAdSize.SMALL,
                )
            }
            return
        }
        binding.includedAdLayout.root.hide()
    }

    /**
     * Loads the splash interstitial unless it is disabled or already held in the repository. Both
     * the success and the failure callbacks mark the splash ad as processed and take part in the
     * rendezvous.
     */
    private fun loadSplashInterstitialAd() {
        delay {
            loadSplashDisplayAd(binding)
        }
        val splashAd = if(FirstOpenTracker.isFirstOpen()) splashViewModel.remoteConfig.splashAdFirstOpen
        else splashViewModel.remoteConfig.splashAd
        log("SplashIssue","splashAd: $splashAd")
        val isAdEnabled = AdsUtils.isAdEnabled(this, splashViewModel.sharedPreferenceManager, splashAd)
        log("SplashIssue","isAdEnabled: $isAdEnabled")
        // True when the repository still holds a splash interstitial. proceedToHomeActivity clears
        // that field when leaving this screen.
        val isSplashInterstitialAlreadyCached =
            splashViewModel.repository.interstitialAdSplash != null
        // Passed through to loadInterstitialAd as its second argument; the same ViewModel check is
        // passed for the language and onboarding interstitials.
        val ignoreSplashInterstitialAdLoad = splashViewModel.shouldNotLoadInAppInterstitialAd()
        logSplashFlow(
            "loadSplashInterstitialAd: remoteShow=${splashAd.show}, isAdEnabled=$isAdEnabled, " +
                "alreadyCached=$isSplashInterstitialAlreadyCached, " +
                "ignoreAdLoad=$ignoreSplashInterstitialAdLoad, type=${splashAd.type}"
        )
        // Skipping still counts as processed, so the rendezvous can complete with only the
        // language native.
        if (!isAdEnabled || isSplashInterstitialAlreadyCached) {
            logSplashFlow(
                "loadSplashInterstitialAd: SKIP load — isAdEnabled=$isAdEnabled, " +
                    "alreadyCached=$isSplashInterstitialAlreadyCached"
            )
            isSplashAdProcessed = true
            // The language config is chosen the same way as the splash config: languageScreenFO on
            // first open, languageNative otherwise.
            val languageScreenAd = if(FirstOpenTracker.isFirstOpen()) splashViewModel.remoteConfig.languageScreenFO
            else splashViewModel.remoteConfig.languageNative
            if (!AdsUtils.isAdEnabled(this, splashViewModel.sharedPreferenceManager, languageScreenAd)) {
                // With isSplashAdProcessed just set, checkAdAndProceed posts 2000 ms in either
                // branch. The 1000 ms splashTime only affects later setNavigationTime(splashTime)
                // calls.
                splashTime = 1000L
                checkAdAndProceed()
            }
            return
        }
        logEvent(
            AnalyticsEvent.INTERSTITIAL_REQUESTED,
            AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
        )
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.INTERSTITIAL_REQUESTED),
            1, EventCategory.APPS_FLOW
        )
        val l = System.currentTimeMillis()
        // If the activity is already finishing or destroyed, no load is started and
        // isSplashAdProcessed stays false, which leaves the timer to move on.
        val activity = weakActivity?.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.loadInterstitialAd(
                splashAd.intAdId,
                ignoreSplashInterstitialAdLoad, splashViewModel.remoteConfig.adSDK.type,
                { interstitialAd ->
                    logSplashFlow("loadSplashInterstitialAd: LOAD SUCCESS — interstitial cached")
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_SUCCESS,
                        AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                    )
                    // The log timers are stored with the ad; onInterstitialClosed and
                    // onInterstitialClicked read them back to schedule the retention worker.
                    splashViewModel.repository.interstitialAdSplash = interstitialAd
                    splashViewModel.repository.interstitialAdSplashLogTimer =
                        splashAd.logTimerClosed
                    splashViewModel.repository.interstitialAdSplashLogTimerClicked =
                        splashAd.logTimerClicked
                    // The native flag is checked before this flag is set. If the native finishes
                    // later, its callback sees isSplashAdProcessed as true and makes the call
                    // itself.
                    if (isNativeProcessed) {
                        delay(splashAdRequestTime - System.currentTimeMillis()) {
                            proceedSplashFlow()
                        }
                    }
                    isSplashAdProcessed = true
                }, {
                    logSplashFlow("loadSplashInterstitialAd: LOAD FAILED — no interstitial to show")
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_FAILED,
                        AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                        (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                    )
                    // A failed load ends the wait the same way as a successful one, so the flow
                    // continues with no interstitial stored.
                    if (isNativeProcessed) {
                        delay(splashAdRequestTime - System.currentTimeMillis()) {
                            proceedSplashFlow()
                        }
                    }
                    isSplashAdProcessed = true
                })
        }
    }

    /**
     * Preloads the language screen's native and interstitial. Only the native takes part in the
     * rendezvous; every path that skips the native sets isNativeProcessed directly.
     */
    private fun loadLanguageScreenAds() {
        with(splashViewModel) {

            // On first open, the languageScreenFO.show switch gates both language ads; on later
            // opens they are always considered, subject to their own enable checks.
            if (if (FirstOpenTracker.isFirstOpen()) remoteConfig.languageScreenFO.show else true) {
                val languageNative = remoteConfig.languageNative

                // Skipped when the native is disabled or a native is already posted to the
                // repository LiveData, so a repeated call does not load a second one.
                if (AdsUtils.isAdEnabled(this@SplashLatestActivity, sharedPreferenceManager, languageNative) && repository.nativeAdLanguageScreen.value == null) {
                    logEvent(
                        AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.NATIVE_REQUESTED),
                        1, EventCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.NATIVE_REQUESTED,
                        AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                    )
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        // The display type is forced to NATIVE, and only the native id is passed,
                        // whatever the config type is.
                        activity.loadDisplayAd(
                            languageNative.nativeAdId,
                            displayAdType = AdType.NATIVE.ordinal,
                            adId = remoteConfig.adSDK.type,
                            onAdLoaded = {
                                isNativeProcessed = true
                                logEvent(
                                    AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.NATIVE_SUCCESS),
                                    1, EventCategory.APPS_FLOW
                                )
                                logEvent(
                                    AnalyticsEvent.NATIVE_SUCCESS,
                                    AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                                )
                                val current = weakActivity?.get()
                                if (current != null && !current.isFinishing && !current.isDestroyed) {
                                    // postValue sets the LiveData value later on the main thread.
                                    // proceedToHomeActivity reads .value when choosing the
                                    // language route.
                                    repository.nativeAdLanguageScreen.postValue(it)
                                    // Mirrors the splash-ad callbacks: the native finishing second
                                    // triggers proceedSplashFlow after the minimum delay.
                                    if (isSplashAdProcessed) {
                                        delay(splashAdRequestTime - System.currentTimeMillis()) {
                                            proceedSplashFlow()
                                        }
                                    }
                                }
                            },
                            onAdFailed = {
                                isNativeProcessed = true
                                logEvent(
                                    AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.NATIVE_FAILED),
                                    1, EventCategory.APPS_FLOW
                                )
                                logEvent(
                                    AnalyticsEvent.NATIVE_FAILED,
                                    AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                                )
                                val current = weakActivity?.get()
                                if (current != null && !current.isFinishing && !current.isDestroyed) {
                                    // A failed native still releases the rendezvous; without a
                                    // native, the language route then depends on the language
                                    // interstitial.
                                    if (isSplashAdProcessed) {
                                        delay(splashAdRequestTime - System.currentTimeMillis()) {
                                            proceedSplashFlow()
                                        }
                                    }

                                }
                            },
                            onAdOpened = {
                                logEvent(
                                    AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.NATIVE_CLICKED),
                                    1, EventCategory.APPS_FLOW
                                )
                                logEvent(
                                    AnalyticsEvent.NATIVE_CLICKED,
                                    AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                                )
                            })
                    }
                } else {
                    // Nothing to wait for, so the splash ad callback can proceed on its own.
                    isNativeProcessed = true
                }

                // Load interstitial ad for language selection
                val languageInterstitialAd = remoteConfig.languageInt

                // Loaded independently of the native and not part of the rendezvous. Its presence
                // in the repository decides the language route in proceedToHomeActivity.
                if (AdsUtils.isAdEnabled(this@SplashLatestActivity, sharedPreferenceManager, languageInterstitialAd) && repository.interstitialAdLanguageScreen == null) {
                    logEvent(
                        AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.INTERSTITIAL_REQUESTED),
                        1, EventCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_REQUESTED,
                        AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                    )
                    val l = System.currentTimeMillis()
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        activity.loadInterstitialAd(
                            languageInterstitialAd.intAdId,
                            shouldNotLoadInAppInterstitialAd(), remoteConfig.adSDK.type,
                            { interstitialAd ->
                                logEvent(
                                    AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                                    (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                                )
                                logEvent(
                                    AnalyticsEvent.INTERSTITIAL_SUCCESS,
                                    AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                                )
                                // The close and click log timers are stored next to the ad in the
                                // repository.
                                repository.interstitialAdLanguageScreen = interstitialAd
                                repository.languageScreenLogTimer = languageInterstitialAd.logTimerClosed
                                repository.languageScreenLogTimerClicked = languageInterstitialAd.logTimerClicked
                            }, {
                                logEvent(
                                    AnalyticsEvent.LANGUAGE_SCREEN.underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                                    (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                                )
                                logEvent(
                                    AnalyticsEvent.INTERSTITIAL_FAILED,
                                    AnalyticsEvent.LANGUAGE_SCREEN, EventCategory.APPS_FLOW
                                )
                            })
                    }
                }
            } else {
                // On first open with the language screen switched off, no language ad is loaded
                // and the native is treated as done.
                isNativeProcessed = true
            }
        }
    }

    /**
     * Preloads three onboarding ads (a native or banner, a fullscreen native, and an
     * interstitial). Each is skipped when disabled or already stored. None of them affects
     * navigation timing; results are stored only if the activity is still alive.
     */
    private fun loadOnboardingScreenAds() {
        with(splashViewModel) {
            val onboardingNative = remoteConfig.onboardingNative
            if (AdsUtils.isAdEnabled(
                    this@SplashLatestActivity,
                    sharedPreferenceManager,
                    onboardingNative
                ) && repository.onboardingDisplayAd == null
            ) {
                logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.NATIVE_REQUESTED),
                    1, EventCategory.APPS_FLOW
                )
                logEvent(
                    AnalyticsEvent.NATIVE_REQUESTED,
                    AnalyticsEvent.OB, EventCategory.APPS_FLOW
                )
                val activity = weakActivity?.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // Uses the native id, banner id and type from onboardingNative, the same way
                    // the small splash ad is loaded.
                    activity.loadDisplayAd(
                        onboardingNative.nativeAdId,
                        onboardingNative.bannerAdId,
                        onboardingNative.type,
                        adId = remoteConfig.adSDK.type,
                        onAdLoaded = {
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.NATIVE_SUCCESS),
                                1, EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.NATIVE_SUCCESS,
                                AnalyticsEvent.OB, EventCategory.APPS_FLOW
                            )
                            val current = weakActivity?.get()
                            if (current != null && !current.isFinishing && !current.isDestroyed) {
                                repository.onboardingDisplayAd = it
                            }
                        },
                        onAdFailed = {
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.NATIVE_FAILED),
                                1, EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.NATIVE_FAILED,
                                AnalyticsEvent.OB, EventCategory.APPS_FLOW
                            )
                        })
                }
            }

            // The fullscreen variant forces the NATIVE type, and its events carry an extra
            // FULLSCREEN suffix to keep them apart from the regular onboarding native.
            val onboardingFullscreenNative = remoteConfig.onboardingFullscreenNative
            if (AdsUtils.isAdEnabled(
                    this@SplashLatestActivity,
                    sharedPreferenceManager,
                    onboardingFullscreenNative
                ) && repository.onboardingFullscreenDisplayAd == null
            ) {
                logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN)
                        .underscore(AnalyticsEvent.NATIVE_REQUESTED), 1, EventCategory.APPS_FLOW
                )
                logEvent(
                    AnalyticsEvent.NATIVE_REQUESTED, AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN),
                    EventCategory.APPS_FLOW
                )
                val activity = weakActivity?.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.loadDisplayAd(
                        onboardingFullscreenNative.nativeAdId,
                        displayAdType = AdType.NATIVE.ordinal,
                        adId = remoteConfig.adSDK.type,
                        onAdLoaded = {
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN)
                                    .underscore(AnalyticsEvent.NATIVE_SUCCESS), 1,
                                EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.NATIVE_SUCCESS, AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN),
                                EventCategory.APPS_FLOW
                            )
                            val current = weakActivity?.get()
                            if (current != null && !current.isFinishing && !current.isDestroyed) {
                                repository.onboardingFullscreenDisplayAd = it
                            }
                        },
                        onAdFailed = {
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN)
                                    .underscore(AnalyticsEvent.NATIVE_FAILED), 1,
                                EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.NATIVE_FAILED, AnalyticsEvent.OB.underscore(AnalyticsEvent.FULLSCREEN),
                                EventCategory.APPS_FLOW
                            )
                        })
                }
            }

            // The interstitial's close and click log timers are saved with it for use on the
            // onboarding screen.
            val onboardingInt = remoteConfig.onboardingInt
            if (AdsUtils.isAdEnabled(
                    this@SplashLatestActivity,
                    sharedPreferenceManager,
                    onboardingInt
                ) && repository.onboardingInterstitialAd == null
            ) {
                logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_REQUESTED),
                    1, EventCategory.APPS_FLOW
                )
                logEvent(
                    AnalyticsEvent.INTERSTITIAL_REQUESTED,
                    AnalyticsEvent.OB, EventCategory.APPS_FLOW
                )
                val activity = weakActivity?.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    val l = System.currentTimeMillis()
                    activity.loadInterstitialAd(
                        onboardingInt.intAdId,
                        shouldNotLoadInAppInterstitialAd(), remoteConfig.adSDK.type,
                        { interstitialAd ->
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                                (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INTERSTITIAL_SUCCESS,
                                AnalyticsEvent.OB, EventCategory.APPS_FLOW
                            )
                            repository.onboardingInterstitialAd = interstitialAd
                            repository.onBoardingInterstitialLogTimer =
                                onboardingInt.logTimerClosed
                            repository.onBoardingInterstitialLogTimerClicked =
                                onboardingInt.logTimerClicked
                        }, {
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                                (l.toCalculateSeconds()), EventCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INTERSTITIAL_FAILED,
                                AnalyticsEvent.OB, EventCategory.APPS_FLOW
                            )
                        })

                }
            }
        }
    }

    /**
     * Common target of the navigation timer and the ad rendezvous. It can run more than once, so
     * the show paths guard against a second pass with the lifecycle, isSplashAdShowing,
     * permission-sheet and dialog checks.
     */
    private fun proceedSplashFlow() {

        val splashShowAdFirst = splashViewModel.remoteConfig.splashShowAdFirst

        // In the foreground the flow moves on from here, so the timer is not posted again on resume.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) navigationDeadline = 0L
        logSplashFlow("proceedSplashFlow: splash_show_ad_first.show=${splashShowAdFirst.show} → ${if (splashShowAdFirst.show) "AD_FIRST path" else "IAP_FIRST path"}")
        logSplashAdState("proceedSplashFlow")

        // splash_show_ad_first chooses the order: when true the ad comes first and the paywall
        // follows the permission step, when false the paywall comes first and the ad follows its
        // dismissal.
        if (splashShowAdFirst.show) {
            showAdOrProceed()
        } else {
            showIapFirstFlow()
        }
    }

    /**
     * Ad-first entry. It does nothing unless RESUMED, because a timer may fire while paused before
     * onPause drops it. After the fullscreen ad, or at once if there is none, it continues to
     * checkPermissionOrContinue.
     */
    private fun showAdOrProceed() {
        logSplashFlow("showAdOrProceed: entered (ad-first path)")
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            logSplashFlow("showAdOrProceed: SKIP — lifecycle not RESUMED (${lifecycle.currentState})")
            return
        }
        val permissionFragment =
            supportFragmentManager.findFragmentByTag("StoragePermissionDialogFullScreen") as? PermissionBottomSheet
        // Runs before the skip checks, so it is called on every pass, including ones that bail out
        // below.
        googleConsent?.shouldShowConsent(false)

        if (isSplashAdShowing) {
            logSplashFlow("showAdOrProceed: SKIP — splash ad already showing")
            return
        }
        // While the storage permission sheet is on screen, this pass is dropped, and the sheet's
        // outcome drives the flow instead.
        if (permissionFragment?.isVisible == true) {
            logSplashFlow("showAdOrProceed: SKIP — permission bottom sheet visible")
            return
        }

        logSplashAdState("showAdOrProceed")
        // The ad's finish callback, or an immediate call when no ad is shown, is the only way this
        // path reaches the permission step.
        showSplashFullscreenAd {
            checkPermissionOrContinue()
        }
    }

    /** Entry when splash_show_ad_first.show == false — try IAP first. */
    private fun showIapFirstFlow() {
        // Resumed state is required here as well, for the same reason as the ad-first path.
        logSplashFlow("showIapFirstFlow: entered")
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            logSplashFlow("showIapFirstFlow: SKIP — lifecycle not RESUMED (${lifecycle.currentState})")
            return
        }
        val permissionFragment =
            supportFragmentManager.findFragmentByTag("StoragePermissionDialogFullScreen") as? PermissionBottomSheet
        googleConsent?.shouldShowConsent(false)

        if (isSplashAdShowing) {
            logSplashFlow("showIapFirstFlow: SKIP — splash ad already showing")
            return
        }
        if (permissionFragment?.isVisible == true) {
            logSplashFlow("showIapFirstFlow: SKIP — permission bottom sheet visible")
            return
        }
        // Unlike the ad-first path, an open paywall also stops this pass, because this path is
        // about to open one.
        if (PremiumDialog.isShowing()) {
            logSplashFlow("showIapFirstFlow: SKIP — subscription dialog already showing")
            return
        }

        // The loading animation and text are hidden before either the paywall or the ad.
        hideSplashLoadingUi()

        // When the paywall is shown, the splash ad comes only after the user dismisses it
        // (handleSubscriptionCallback); a purchase skips the ad.
        if (logIapEligibility("showIapFirstFlow")) {
            logSplashFlow("showIapFirstFlow: SHOW IAP first")
            showSplashIap()
        } else {
            logSplashFlow("showIapFirstFlow: SKIP IAP (not eligible) → show splash ad")
            logSplashAdState("showIapFirstFlow")
            showSplashFullscreenAd { checkPermissionOrContinue() }
        }
    }

    /** Entry after the permission step. */
    private fun showPremiumOrProceed() {
        // Runs its block through launchOnResume and is reached from onPermissionGranted or
        // onPermissionDenied after the permission step.
        launchOnResume {
            logSplashFlow("showPremiumOrProceed: entered (after permission)")

            val splashShowAdFirst = splashViewModel.remoteConfig.splashShowAdFirst
            if (!splashShowAdFirst.show) {
                // IAP-first flow already tried IAP before ad; permission-stage pass is for completion only.
                logSplashFlow(
                    "showPremiumOrProceed: SKIP IAP — splash_show_ad_first.show=false " +
                        "(IAP already handled earlier) → proceedToHomeActivity",
                )
                proceedToHomeActivity()
                return@launchOnResume
            }

            if (PremiumDialog.isShowing()) {
                logSplashFlow("showPremiumOrProceed: SKIP — SubscriptionDialog already showing")
                return@launchOnResume
            }

            // checkPermissionOrContinue marks initial setup done before calling
            // onPermissionGranted or onPermissionDenied, so this check stops only calls that
            // arrive before that point.
            if (!splashViewModel.isInitialSetupDone()) {
                logSplashFlow("showPremiumOrProceed: SKIP — initialSetup not done yet")
                return@launchOnResume
            }

            hideSplashLoadingUi()

            // In the ad-first order this is the only place the paywall is offered; a dismissal
            // then leads to proceedToHomeActivity through handleSubscriptionCallback.
            if (logIapEligibility("showPremiumOrProceed")) {
                logSplashFlow("showPremiumOrProceed: SHOW IAP (ad-first flow, post-permission)")
                showSplashIap()
            } else {
                logSplashFlow("showPremiumOrProceed: SKIP IAP → proceedToHomeActivity")
                proceedToHomeActivity()
            }
        }
    }

    /**
     * Final routing. Deep links are handled first (the application host, then the launch intent),
     * and these branches clear the task and return without calling finish(). Otherwise it picks
     * the language screen, onboarding or home and finishes the splash.
     */
    private fun proceedToHomeActivity() {
        logSplashFlow("proceedToHomeActivity: navigating away from splash")
        isSplashAdShowing = false
        // The splash ad references are dropped here, so the already-cached check in
        // loadSplashInterstitialAd and the show paths start empty next time.
        splashViewModel.repository.appOpenAdSplash = null
        splashViewModel.repository.appOpenAdSplashYandex = null
        splashViewModel.repository.interstitialAdSplash = null
        val isDeepLink = checkForDeepLink()
        Log.e("testDeepLink", "test=== $isDeepLink")
        // A host recorded on BaseApplication is checked before the launch intent, and its events
        // are tagged as deferred links rather than direct ones.
        if ((application as? BaseApplication)?.host == "img2pdf_convertor") {
            logEvent(
                AnalyticsEvent.DEEP_LINK.underscore(AnalyticsEvent.DEFERRED_LINK)
                    .underscore(AnalyticsEvent.OPEN),
                AnalyticsEvent.FIRST_OPEN.underscore("${FirstOpenTracker.isFirstOpen()}"),
                EventCategory.APPS_FLOW
            )
            openActivity<HomeActivity>("DEEP_LINK" to true) {
                putExtra("FROM_SCREEN", "FROM_SPLASH")
                // NEW_TASK with CLEAR_TASK clears the current task, so HomeActivity becomes its
                // root and the splash leaves without a finish() call.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return
        }
        if ((application as? BaseApplication)?.host == "summarizer") {
            logEvent(
                AnalyticsEvent.DEEP_LINK.underscore(AnalyticsEvent.DEFERRED_LINK)
                    .underscore(AnalyticsEvent.OPEN),
                AnalyticsEvent.FIRST_OPEN.underscore("${FirstOpenTracker.isFirstOpen()}"),
                EventCategory.APPS_FLOW
            )
            openActivity<HomeActivity>("DEEP_LINK_SUMMARY" to true) {
                putExtra("FROM_SCREEN", "FROM_SPLASH")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return
        }
        // checkForDeepLink returns a path, a full URI or a host. The matching is case-sensitive,
        // and img2pdf_convertor is tested before summarizer.
        if (isDeepLink.isNotEmpty() && isDeepLink.contains("img2pdf_convertor")) {
            logEvent(
                AnalyticsEvent.DEEP_LINK.underscore(AnalyticsEvent.DIRECT_LINK)
                    .underscore(AnalyticsEvent.OPEN),
                AnalyticsEvent.FIRST_OPEN.underscore("${FirstOpenTracker.isFirstOpen()}"),
                EventCategory.APPS_FLOW
            )
            openActivity<HomeActivity>("DEEP_LINK" to true) {
                putExtra("FROM_SCREEN", "FROM_SPLASH")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return
        }
        if (isDeepLink.isNotEmpty() && isDeepLink.contains("summarizer")) {
            logEvent(
                AnalyticsEvent.DEEP_LINK.underscore(AnalyticsEvent.DIRECT_LINK)
                    .underscore(AnalyticsEvent.OPEN),
                AnalyticsEvent.FIRST_OPEN.underscore("${FirstOpenTracker.isFirstOpen()}"),
                EventCategory.APPS_FLOW
            )
            openActivity<HomeActivity>("DEEP_LINK_SUMMARY" to true) {
                putExtra("FROM_SCREEN", "FROM_SPLASH")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return
        }

        // With fallback, any stored language interstitial counts. Without fallback, it counts only
        // if no splash ad was shown. For example, a stored interstitial after a shown splash
        // interstitial gives true with fallback and false without.
        val showInterstitialLanguageScreen = if(splashViewModel.remoteConfig.languageInt.fallback) {
            splashViewModel.repository.interstitialAdLanguageScreen != null
        } else {
            splashViewModel.repository.interstitialAdLanguageScreen != null && !shownSplashAd
        }

        // The language screen needs three things: it has not been seen, there is a native or an
        // eligible interstitial, and the user is not premium. With no language ad at all, the user
        // goes straight to onboarding or home.
        if (!splashViewModel.sharedPreferenceManager.isLanguageScreenSeen && (splashViewModel.repository.nativeAdLanguageScreen.value != null || showInterstitialLanguageScreen) && !splashViewModel.readPremiumStatus()
        ) {
            logSplashFlow("proceedToHomeActivity: → Language screen")
            logEvent(
                AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.LANGUAGE_SCREEN),
                (splashStartedTime.toCalculateSeconds()), EventCategory.APPS_FLOW
            )
            // Without fallback, shownSplashAd reports whether a splash ad was shown. With
            // fallback it is always false.
            val fromSplash = if(!splashViewModel.remoteConfig.languageInt.fallback) shownSplashAd else false
            // The shown-splash flag passed on is the raw shownSplashAd without fallback and always
            // false with fallback, matching the eligibility rule above.
            LanguageScreenRequest(weakReference(this), isFromSplash = true, shownSplashAd = fromSplash).startActivity()
            finish()
        } else if (isShowOnBoard()) {
            logSplashFlow("proceedToHomeActivity: → Onboarding")
            logEvent(
                AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.OB),
                (splashStartedTime.toCalculateSeconds()), EventCategory.APPS_FLOW
            )
            // Onboarding comes second and is chosen only when isShowOnBoard holds; its ads were
            // preloaded by loadOnboardingScreenAds.
            openActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        } else {
            logSplashFlow("proceedToHomeActivity: → Home")
            logEvent(
                AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.HOME_SCREEN),
                (splashStartedTime.toCalculateSeconds()), EventCategory.APPS_FLOW
            )
            // Home is the default route and receives the FROM_SPLASH markers as extras.
            openActivity<HomeActivity>("FROM_SPLASH" to true, "FROM_SCREEN" to "FROM_SPLASH")
            finish()
        }
    }

    /**
     * Decides whether the splash paywall may be shown and logs each input. It returns true only
     * when all six checks hold: not premium, the preference time window allows it, the remote plan
     * is enabled, the plan's enable check passes, no subscription was shown at start, and the
     * device is online. One false check, such as a premium user, makes the result false.
     */
    private fun logIapEligibility(source: String): Boolean {
        // On first open the plan's foSplash entry is used, otherwise splash; showSplashIap picks
        // the plan the same way.
        val splashPremium = splashViewModel.repository.getNewIAPPayWallPlan().let { if(FirstOpenTracker.isFirstOpen()) it.foSplash else it.splash }
        val notPremium = !splashViewModel.readPremiumStatus()
        val isSplashIAPTimeToShow =  sharedPreferencesManager.isSplashIAPTimeToShow
        val nextShowAt = sharedPreferencesManager.getSplashIAPTimeToShow()
        val remoteLevelToShow = splashPremium.show
        val isAdEnabled = AdsUtils.isAdEnabled(
            this,
            splashViewModel.sharedPreferenceManager,
            splashPremium
        )
        val subscriptionNotShownAtStart = !splashViewModel.isSubscriptionShownAtStart()
        val hasInternet = isInternetConnected()

        val shouldShowIAPOnSplash = notPremium &&
                isSplashIAPTimeToShow &&
                remoteLevelToShow &&
                isAdEnabled &&
                subscriptionNotShownAtStart &&
                hasInternet

        val now = System.currentTimeMillis()
        // Read only for the log; which paywall is shown is decided separately in showSplashIap.
        val remotePaywallShow = splashViewModel.remoteConfig.splashRevenueCatPaywall.show

        logSplashFlow(
            """
                |[$source] IAP checks:
                |  notPremium=$notPremium
                |  isSplashIAPTimeToShow=$isSplashIAPTimeToShow (nextShowAt=$nextShowAt, now=$now)
                |  remote splashPremium.show=$remoteLevelToShow (isFirstOpen=${FirstOpenTracker.isFirstOpen()})
                |  isAdEnabled(iapPlan)=$isAdEnabled
                |  subscriptionNotShownAtStart=$subscriptionNotShownAtStart
                |  hasInternet=$hasInternet
                |  revenueCatPaywall.show=$remotePaywallShow
                |  => SHOW_IAP=$shouldShowIAPOnSplash
                """.trimMargin()
        )

        return shouldShowIAPOnSplash
    }

    /** Logs the current state of the splash ads. */
    private fun logSplashAdState(source: String) {
        // Reads the same first-open choice of splash config as the loaders, so the logged type and
        // show values match what was requested.
        val splashAd = if(FirstOpenTracker.isFirstOpen()) splashViewModel.remoteConfig.splashAdFirstOpen
        else splashViewModel.remoteConfig.splashAd
        val splashShowAdFirst = splashViewModel.remoteConfig.splashShowAdFirst
        val appOpenLoaded =
            splashViewModel.repository.appOpenAdSplash != null ||
                splashViewModel.repository.appOpenAdSplashYandex != null
        val interstitialLoaded = splashViewModel.repository.interstitialAdSplash != null
        val isPremium = splashViewModel.readPremiumStatus()
        val subscriptionDialogShowing = PremiumDialog.isShowing()

        logSplashFlow(
            """
                |[$source] Splash ad checks:
                |  splashShowAdFirst.show=${splashShowAdFirst.show} (true=ad before IAP)
                |  splashAd.type=${splashAd.type} (0=interstitial, 1=appOpen)
                |  splashAd.remoteShow=${splashAd.show}
                |  isPremium=$isPremium
                |  appOpenLoaded=$appOpenLoaded
                |  interstitialLoaded=$interstitialLoaded
                |  isSplashAdShowing=$isSplashAdShowing
                |  subscriptionDialogShowing=$subscriptionDialogShowing
                |  lifecycle=${lifecycle.currentState}
                """.trimMargin()
        )
    }

    /**
     * Cancels the animation before hiding it; onPermissionGranted and onPermissionDenied show the
     * animation view again.
     */
    private fun hideSplashLoadingUi() {
        binding.lottieAnimationView.apply { cancelAnimation(); hide() }
        binding.tvAdIsLoading.hide()
    }

    /**
     * Opens either the remote-configured paywall or PremiumDialog for the chosen plan. Both report
     * back through handleSubscriptionCallback with SUBSCRIBED or DISMISSED.
     */
    private fun showSplashIap() {
        val splashRevenueCatPaywall = splashViewModel.remoteConfig.splashRevenueCatPaywall
        logSplashFlow("showSplashIap: displaying paywall — type=${if (splashRevenueCatPaywall.show) "RevenueCat" else "SubscriptionDialog2024"}")
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.PREMIUM_SCREEN),
            1, EventCategory.APPS_FLOW
        )

        val plan = splashViewModel.repository.getNewIAPPayWallPlan().let { if(FirstOpenTracker.isFirstOpen()) it.foSplash else it.splash }

        if (splashRevenueCatPaywall.show) {
            // The remote paywall reports only success and dismissal, which are mapped to the
            // SUBSCRIBED and DISMISSED states.
            launchPaywallWithHomeNavigation(
                dialog = splashViewModel.remoteConfig.removeInterstitialAdsDialog,
                paywallTitle = splashRevenueCatPaywall.title,
                onSuccess = { handleSubscriptionCallback(SubscriptionStatus.SUBSCRIBED) },
                onDismiss = { handleSubscriptionCallback(SubscriptionStatus.DISMISSED) },
            )
        } else {
            // The dialog's callback value is cast to SubscriptionStatus and handled the same way
            // as the remote paywall's result.
            PremiumDialog
                .getInstance(
                    ScreenType.SPLASH,
                    plan,
                    "SplashLatestActivity"
                )
                .onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(callback: Any) {
                        handleSubscriptionCallback(callback as SubscriptionStatus)
                    }
                }).show(supportFragmentManager, null)
        }
    }

    /**
     * SUBSCRIBED saves premium status and shows the success dialog without navigating. DISMISSED
     * goes home in the ad-first order, or shows the splash ad and then the permission step in the
     * paywall-first order. Any other state does nothing.
     */
    private fun handleSubscriptionCallback(it: SubscriptionStatus) {
        val splashShowAdFirst = splashViewModel.remoteConfig.splashShowAdFirst
        logSplashFlow(
            "handleSubscriptionCallback: state=$it, splash_show_ad_first.show=${splashShowAdFirst.show}"
        )

        when (it) {
            SubscriptionStatus.SUBSCRIBED -> {
                logSplashFlow("handleSubscriptionCallback: user subscribed — show success dialog, skip splash ad")
                // Premium status is written before the broadcast, so the receiver's
                // readPremiumStatus check sees true and hides the splash ad container.
                splashViewModel.updatePremiumStatus(true,"SplashLatestActivity")
                logEvent(
                    AnalyticsEvent.PREMIUM_SCREEN.underscore(AnalyticsEvent.PURCHASED),
                    AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
                )
                sendBroadcast("premium_listener")
                // No navigation happens in this branch; onDialogCallback moves on to
                // proceedToHomeActivity when it receives a DialogCallback.Result.
                isActivityAlive {
                    PurchaseSuccessDialog.getInstance()
                        .show(supportFragmentManager, null)
                }
            }

            SubscriptionStatus.DISMISSED -> {
                logEvent(
                    AnalyticsEvent.PREMIUM_SCREEN.underscore(AnalyticsEvent.NOT_PURCHASED),
                    AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
                )
                val splashShowAdFirst = splashViewModel.remoteConfig.splashShowAdFirst
                if (splashShowAdFirst.show) {
                    logSplashFlow("handleSubscriptionCallback: IAP dismissed (ad-first) → proceedToHomeActivity")
                    proceedToHomeActivity()
                } else {
                    // In the paywall-first order, dismissal is what brings the splash ad; a
                    // purchase skips it, because showSplashFullscreenAd also returns early for
                    // premium users.
                    logSplashFlow("handleSubscriptionCallback: IAP dismissed (iap-first) → show splash ad next")
                    logSplashAdState("handleSubscriptionCallback.DISMISSED")
                    showSplashFullscreenAd {
                        checkPermissionOrContinue()
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Maps a subscription state to actions. SUBSCRIBED saves premium, broadcasts and calls
     * navigate(true). DISMISSED closes the given dialog and calls navigate(false). The other
     * states only print or do nothing.
     */
    private fun handleSubscriptionScreen(
        callbackState: SubscriptionStatus,
        navigate: (Boolean) -> Unit = {},
        dialog: Dialog? = null
    ) {
        when (callbackState) {
            SubscriptionStatus.SUBSCRIBED -> {
                savePremiumStatus(true)
                sendBroadcast("premium_listener")
                navigate(true)
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }
            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                navigate(false)
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {
            }
        }
    }

    /**
     * Shows the preloaded splash ad, preferring an app-open loader over the interstitial.
     * onFinished is called after the ad ends, or at once when the user is premium, a paywall is
     * open or nothing is loaded. Callers use it to reach the permission step.
     */
    private fun showSplashFullscreenAd(onFinished: () -> Unit) {
        logSplashFlow("showSplashFullscreenAd: entered")
        logSplashAdState("showSplashFullscreenAd")
        // Records whether an ad object was present, not whether it was actually displayed, for the
        // opportunity log at the end.
        var isAdAvailable = false
        if (splashViewModel.readPremiumStatus()) {
            logSplashFlow("showSplashFullscreenAd: SKIP ad — user is premium → onFinished (permission/next)")
            onFinished()
            return
        } else if (PremiumDialog.isShowing()) {
            logSplashFlow("showSplashFullscreenAd: SKIP ad — subscription dialog showing → onFinished")
            onFinished()
            return
        } else {
            // Either app-open loader wins over a stored interstitial; only one fullscreen ad is
            // attempted per call.
            if (splashViewModel.repository.appOpenAdSplash != null || splashViewModel.repository.appOpenAdSplashYandex != null) {
                logSplashFlow("showSplashFullscreenAd: SHOW app open ad")
                isAdAvailable = true
                logEvent(
                    AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.APP_OPEN_SHOWN), (1),
                    EventCategory.APPS_FLOW
                )
                // Set before the async show, so a proceedSplashFlow pass during the ad stops at
                // the isSplashAdShowing guard.
                isSplashAdShowing = true
                val appOpenAdSplash = splashViewModel.repository.appOpenAdSplash
                if (appOpenAdSplash != null) {
                    // showAdIfAvailable reports whether the ad was actually shown; that flag
                    // becomes shownSplashAd before onFinished runs.
                    appOpenAdSplash.showAdIfAvailable(
                        this@SplashLatestActivity
                    ) { shown ->
                        shownSplashAd = shown
                        logSplashFlow("showSplashFullscreenAd: app open finished, shown=$shown")
                        onFinished.invoke()
                    }
                } else {
                    val appOpenAdSplashYandex = splashViewModel.repository.appOpenAdSplashYandex
                    if (appOpenAdSplashYandex != null) {
                        appOpenAdSplashYandex.showAdIfAvailable(
                            this@SplashLatestActivity
                        ) { shown ->
                            shownSplashAd = shown
                            logSplashFlow("showSplashFullscreenAd: app open (yandex) finished, shown=$shown")
                            onFinished.invoke()
                        }
                    } else {
                        logSplashFlow("showSplashFullscreenAd: app open manager null — onFinished without ad")
                        onFinished()
                    }
                }
            } else if (splashViewModel.repository.interstitialAdSplash != null && !PremiumDialog.isShowing()) {
                logSplashFlow("showSplashFullscreenAd: SHOW interstitial ad")
                isAdAvailable = true
                logEvent(
                    AnalyticsEvent.INTERSTITIAL_SHOWN,
                    AnalyticsEvent.SPLASH, EventCategory.APPS_FLOW
                )
                logEvent(
                    AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
                    (1), EventCategory.APPS_FLOW
                )
                isSplashAdShowing = true
                // The interstitial counts as shown as soon as it is handed to showInterstitialAd,
                // before any close callback.
                splashViewModel.repository.interstitialAdSplash?.let { ad ->

                    shownSplashAd = true
                    // Every splash interstitial bumps the ViewModel's counter. When
                    // hasReachedInterstitialAdsThreshold reports the remote interval reached, the
                    // remove-ads-dialog counter is decremented.
                    splashViewModel.incrementInterstitialAdCounter()
                    if (sharedPreferencesManager.hasReachedInterstitialAdsThreshold(
                            splashViewModel.remoteConfig.removeInterstitialAdsDialog.interval
                        )
                    ) {
                        sharedPreferencesManager.decrementInterstitialAdCounterForRemoveAdsDialog()
                    }
                    val l = System.currentTimeMillis()
                    // The close callback continues the flow; the click callback only schedules
                    // logging.
                    showInterstitialAd(ad,
                        {
                            onInterstitialClosed(l, splashViewModel, onFinished)
                        }, {
                            onInterstitialClicked(l, splashViewModel)
                        })
                }  ?: run {
                    logSplashFlow("showSplashFullscreenAd: interstitial ref null — onFinished without ad")
                    onFinished()
                }
            } else {
                logSplashFlow(
                    "showSplashFullscreenAd: SKIP ad — no app open / interstitial loaded (check remote splashAd.show, load success, shouldNotLoadInAppInterstitialAd)"
                )
                onFinished()
            }
        }
        // Logged only when online and after the branches above, so it also runs after any
        // onFinished call made synchronously inside them.
        if (isInternetConnected())
            AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.SPLASH, isAdAvailable)

        logSplashFlow("showSplashFullscreenAd: done, isAdAvailable=$isAdAvailable")
    }

    /**
     * On close, starts the retention logging worker with the seconds since the show and the stored
     * close timer, then calls onFinished. Both steps run through launchOnResume.
     */
    private fun onInterstitialClosed(
        l: Long,
        splashViewModel: SplashViewModel,
        onFinished: () -> Unit
    ) {
        launchOnResume {
            UserRetainedLoggingWorker.startWorker(
                this@SplashLatestActivity,
                tag = "SPLASH",
                message = l.toCalculateSeconds(),
                timer = splashViewModel.repository.interstitialAdSplashLogTimer
            )
            onFinished()
        }
    }

    /**
     * A click schedules the worker with the click timer and clicked = true; it does not call
     * onFinished, which waits for the close.
     */
    private fun onInterstitialClicked(l: Long, splashViewModel: SplashViewModel) {
        UserRetainedLoggingWorker.startWorker(
            this,
            tag = "SPLASH",
            message = l.toCalculateSeconds(),
            timer = splashViewModel.repository.interstitialAdSplashLogTimerClicked,
            clicked = true
        )
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.INTERSTITIAL_CLICKED),
            (l.toCalculateSeconds()), EventCategory.APPS_FLOW
        )
    }

    /**
     * All flow tracing uses the SplashFlowDebug tag at info level.
     */
    fun logSplashFlow(message: String) {
        Log.i("SplashFlowDebug", message)
    }

    /**
     * Keeps at most one pending timer: the old one is removed before the new one is posted, and
     * the deadline is recorded for onResume. For example, time 8000 at t gives a deadline of
     * t+8000. When the timer fires, it clears the deadline before calling proceedSplashFlow.
     */
    private fun setNavigationTime(time: Long) {
        log("SplashIssue","setNavigationTime: time: $time")
        delayJob?.removeCallbacksAndMessages(null)
        navigationDeadline = System.currentTimeMillis() + time
        delayJob =  delay(time) {
            navigationDeadline = 0L
            proceedSplashFlow()
        }
    }

    /**
     * Fetches device files on the IO dispatcher only when storage permission is granted. It
     * fetches when no state exists yet or the last state is Failed; any other existing state is
     * left alone.
     */
    override fun ActivitySplashBinding.loadData() {
        if (areStoragePermissionsGranted()) {
            launchIO {
                val state = splashViewModel.deviceFiles.value
                if (state != null) {
                    if (state is DataStates.Failed) splashViewModel.fetchDeviceFiles()
                } else {
                    splashViewModel.fetchDeviceFiles()
                }
            }
        }
    }

    /**
     * Both permission outcomes continue to showPremiumOrProceed. This one skips loadData because
     * files cannot be read without permission.
     */
    override fun ActivitySplashBinding.onPermissionDenied() {
        Log.i("clickPermission", "onPermissionDenied: ${PremiumDialog.isShowing()} -- ${splashViewModel.isInitialSetupDone()}")

        showPremiumOrProceed()
        btnStart.hide()
        tvAdIsLoading.hide()
        lottieAnimationView.show()
    }

    override fun ActivitySplashBinding.onPermissionGranted() {
        Log.i("clickPermission", "onPermissionGranted: ${PremiumDialog.isShowing()} -- ${splashViewModel.isInitialSetupDone()}")
        // The granted path also starts the file fetch, since loadData does nothing until
        // permission is granted.
        showPremiumOrProceed()
        btnStart.hide()
        tvAdIsLoading.hide()
        lottieAnimationView.show()
        loadData()
    }

    /**
     * Reacts to the premium broadcast only when premium is actually stored, hiding the small
     * splash ad.
     */
    override fun ActivitySplashBinding.onReceivedBroadcast(intent: Intent) {
        if (splashViewModel.readPremiumStatus()) {
            includedAdLayout.root.hide()
        }
    }

    /**
     * Logs how long the splash was open before back was pressed, then defers to the base handling.
     */
    override fun onBackPress() {
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.BACK_PRESSED),
            (splashStartedTime.toCalculateSeconds()), EventCategory.APPS_FLOW
        )
        super.onBackPress()
    }

    /**
     * Releases the splash ad, stops monitors and listeners, cancels the navigation timer, and
     * cancels lifecycleScope. Errors while releasing the ad are ignored, so the rest of the
     * teardown still runs.
     */
    override fun onDestroy() {
        try {
            splashNativeAd?.destroyAd()
            splashNativeAd = null
            binding.includedAdLayout.root.removeAllViews()
        } catch (e: Exception) {
        }

        anrMonitor.stopMonitor()
        unregisterReceiver()
        googleConsent = null
        networkListener.stopListeningForNetworkChanges()
        // Removing the timer here stops a pending proceedSplashFlow from running against a
        // destroyed activity.
        delayJob?.removeCallbacksAndMessages(null)
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /**
     * Any DialogCallback.Result ends the splash through proceedToHomeActivity; other result types
     * are ignored.
     */
    override fun onDialogCallback(result: Any) {
        if (result is DialogCallback.Result) {
            proceedToHomeActivity()
        }
    }

    override fun onOriginalViewCreated() {
        super.onOriginalViewCreated()
        PremiumDialog.makeIsShowingDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The pending navigation timer is dropped when the screen pauses. The show paths bail out
        // unless the lifecycle is RESUMED, so a timer firing in the background would do nothing
        // anyway. A timer still pending at pause is posted again in onResume.
        delayJob?.removeCallbacksAndMessages(null)
    }

    /**
     * Posts the remaining part of a timer that onPause dropped. For example, with a deadline of
     * t+8000, resuming at t+5000 posts 3000 ms; resuming at t+10000 clamps to 0.
     */
    override fun onResume() {
        super.onResume()
        if (navigationDeadline != 0L) {
            setNavigationTime(maxOf(navigationDeadline - System.currentTimeMillis(), 0L))
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        // The lazy monitor is created and started only when remote config enables it.
        if (splashViewModel.remoteConfig.anrMonitor.show) {
            anrMonitor.startMonitor()
        }

        setStatusBarColor(ColorResources.colorBackground)
        AdOpportunityTracker.startScreenTimer("SPLASH")
        FirebaseEventSender.sendFirebaseEvent("splash_unique_user", "")

        logEvent(
            AnalyticsEvent.SPLASH_SCREEN.underscore(AnalyticsEvent.STD),
            1, EventCategory.APPS_FLOW
        )

        // The screen counter is bumped before being read, so the SHOWN event carries the count
        // that includes this visit.
        splashViewModel.updateScreenCounter("SPLASH")
        logEvent(
            AnalyticsEvent.SPLASH.underscore(AnalyticsEvent.SHOWN),
            splashViewModel.getScreenCounter("SPLASH"), EventCategory.APPS_FLOW
        )

        // Remote values are in seconds. A timer below 2 falls back to 8: timer 5 gives 5000 ms,
        // timer 1 gives 8000 ms.
        splashTime = (splashViewModel.remoteConfig.splashTimer.timer.takeIf { it >= 2 } ?: 8) * 1000L
        // A closeTimer below 1 falls back to 4 seconds: 0 gives 4000 ms, 3 gives 3000 ms.
        splashNativeDelayTime =
            (splashViewModel.remoteConfig.splashTimer.closeTimer.takeIf { it >= 1 } ?: 4) * 1000L

        launchIO {
            viewModel.purchaseList.collect {
            }
        }

        launchDefault {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

            }
        }

        // In dark mode this sets the dark title as plain text, without the toHtml conversion used
        // in bindViews.
        if (isDarkModeEnabled()) {
            binding.tvAppName.text = resources.getString(StringResources.pdf_reader_splash_dark)
        }
        networkListener.listenForNetworkChanges()
        splashViewModel.updateAppCounter()

        // Reset permission prompt flag for new session
        FirstOpenTracker.hasShownPermissionPromptThisSession = false

        // One color, chosen by dark mode, is applied to all four animation layers below.
        val color =
            if (isDarkModeEnabled()) getColor(ColorResources.splashAnimColorDark) else getColor(ColorResources.splashAnimColorLight)

        // The "**" segment matches each named layer and everything nested inside it, so every
        // shape in those layers is recolored.
        val key1 =
            KeyPath("Shape Layer 7", "**")
        val key2 =
            KeyPath("Shape Layer 5", "**")
        val key3 =
            KeyPath("Shape Layer 3", "**")
        val key4 =
            KeyPath("Shape Layer 2", "**")

        // SRC_ATOP paints the color only over the layer's existing pixels, so the shapes keep
        // their alpha and outline.
        binding.lottieAnimationView.addValueCallback(
            key1, LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
        )
        binding.lottieAnimationView.addValueCallback(
            key2, LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
        )
        binding.lottieAnimationView.addValueCallback(
            key3, LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
        )
        binding.lottieAnimationView.addValueCallback(
            key4, LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
        )

        printLine("SplashLatest: onViewBinding Before FromIntent:${splashViewModel.getIsFromIntent}")
        // Defaults the from-intent flag to false only when it has never been set, leaving an
        // existing true or false untouched.
        if (splashViewModel.getIsFromIntent == null) {
            splashViewModel.setIsFromIntent(false)
        }
        printLine("SplashLatest: onViewBinding After FromIntent:${splashViewModel.getIsFromIntent}")
        // Records the splash start time on the shared SplashTimer instance.
        SplashTimer.INSTANCE.setStartTime(System.currentTimeMillis())
    }

    /**
     * Runs the same checks and log as logIapEligibility, tagged with its own source name.
     */
    private fun shouldShowSplashIap(): Boolean = logIapEligibility("shouldShowSplashIap")

    /**
     * Permission step reached after the splash ad, run through launchOnResume. Every branch that
     * continues calls onPermissionGranted or onPermissionDenied, which go on to
     * showPremiumOrProceed. The one exception is the full-screen permission request, whose outcome
     * is handled elsewhere.
     */
    private fun checkPermissionOrContinue(){
        logSplashFlow("checkPermissionOrContinue: entered → permission then IAP/home routing")
        launchOnResume{
            val permissionFragment = supportFragmentManager.findFragmentByTag("StoragePermissionDialogFullScreen") as? PermissionBottomSheet

            if (splashViewModel.remoteConfig.permissionBottomSheet.show) {
                // The full-screen permission request is made only once: initial setup is marked
                // done first, so a later pass without permission falls to the denied branch
                // instead.
                if (!areStoragePermissionsGranted() && !splashViewModel.isInitialSetupDone()) {
                    binding.tvAdIsLoading.hide()
                    splashViewModel.updateInitialSetupStatus()
                    handleStoragePermissionFullScreen(SplashLatestActivity::class.java)
                } else if (areStoragePermissionsGranted()) {
                    splashViewModel.updateInitialSetupStatus()
                    binding.onPermissionGranted()
                } else if (permissionFragment== null || !permissionFragment.isVisible) {
                    // Treated as denied only when the permission sheet is not on screen, so an
                    // open sheet is left to finish first.
                    binding.onPermissionDenied()
                }
            } else {
                // With the remote permission sheet off, nothing is requested; setup is marked
                // done, and the current grant state alone decides the branch.
                splashViewModel.updateInitialSetupStatus()
                if (areStoragePermissionsGranted()) {
                    binding.onPermissionGranted()
                } else {
                    binding.onPermissionDenied()
                }
            }
        }
    }

    /**
     * Returns the link path when it contains img2pdf_convertor or summarizer, otherwise the whole
     * URI when that contains either word, otherwise the host. With no intent data it returns an
     * empty string. Matching is case-sensitive; for example, a path of /summarizer is returned as
     * is.
     */
    private fun checkForDeepLink(): String {
        val data = intent?.data
        Log.e("testDeepLink", "outer called")
        data?.let {
            val deepLink = it
            val host = deepLink.host
            val path = deepLink.path
            val query = deepLink.query

            Log.e("testDeepLink", "=====$host::path=== $path====::query:$query")
            if (path != null && path.contains(
                    "img2pdf_convertor",
                    false
                )
            ) {
                return path
            } else if (path != null && path.contains(
                    "summarizer",
                    false
                )
            ) {
                return path
            } else if (deepLink.toString().contains(
                    "img2pdf_convertor",
                    false
                )
            ) {
                return deepLink.toString()
            } else if (deepLink.toString().contains(
                    "summarizer",
                    false
                )
            ) {
                return deepLink.toString()
            } else {
                // When the URI has no host, Kotlin's toString on null yields the text "null", not
                // an empty string.
                return host.toString()
            }
        }
        return ""
    }

    /**
     * Writes premium status with this activity's name as the source; handleSubscriptionScreen
     * calls it on SUBSCRIBED.
     */
    fun savePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium,"SplashLatestActivity")
    }

    /**
     * FLOW_TAG holds the same tag text that logSplashFlow writes with.
     */
    companion object {
        private const val TAG = "SplashLatestActivity"
        private const val FLOW_TAG = "SplashFlowDebug"
    }
}
