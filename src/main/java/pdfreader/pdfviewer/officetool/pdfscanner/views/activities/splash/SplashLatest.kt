/*
 * Runs the launch screen: when needed it gathers AdMob consent, starts the ad SDK chosen by remote
 * config (AdMob or Yandex), loads a splash ad (app open or interstitial) and the language-screen
 * ads, and then sends the user to a deep-linked Home screen, the language picker, onboarding or
 * Home. Two things drive navigation: a restartable Handler timer set by setNavigationTime, and the
 * ad load callbacks. Both call showAdOrProceed, which shows any ready splash ad and reaches
 * proceedToHomeActivity only while the activity is resumed. The splash and language ad callbacks
 * share the flags isSplashAdProcessed and isNativeProcessed, so the callback-driven call is
 * scheduled at splashAdRequestTime only after both sides have finished. Loaded ads go into
 * splashViewModel.repository, which the routing code reads.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.galvonor.view.BillingDialog
import com.galvonor.view_model.BillingViewModel
import com.applovin.sdk.AppLovinPrivacySettings
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.dorrodex.ad_managers.GoogleMobileAdsConsentManager
import com.brateRen.core.utils.initializeAdMobSdk
import com.brateRen.core.utils.initializeYandexSdk
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.belrivio.firebase.utils.NotificationsUtils
import com.vungle.ads.VunglePrivacySettings
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdSplash
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdSplashYandex
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerYandex
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.res.getCampaignType
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.StoragePermissionDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.arePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openActivity
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toHtml
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.dorrodex.ad_managers.showInterstitialAd
import admodel.NativeAd
import app.model2.AdFormat as AdInnerType
import app.model2.AdProvider as AdSdk
import app.model2.ViewSize as AdSize
import app.model2.FlowCategory as AnalyticsCategory
import app.model2.AnalyticsEvent as AnalyticsEventName
import app.ui.binding.ActivitySplashBinding
import results.AdDialogResult

/**
 * Launch screen activity. It implements DialogCallback so that an AdDialogResult can trigger
 * navigation, and it does its setup through the BaseActivity hooks onViewBindingCreated,
 * bindViews, loadAds and loadData.
 */
class SplashLatest : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate), DialogCallback {

    /**
     * Consent helper, obtained in loadAds only when the device is online. It stays null offline,
     * so checks on canRequestAds fall back to splashViewModel.isGoogleConsentDone. It is cleared
     * in onDestroy.
     */
    private var googleConsent: GoogleMobileAdsConsentManager? = null

    /**
     * Holds the splash display ad between the load callback in loadSplashDisplayAd and its
     * rendering in showSplashDisplayAd.
     */
    private var splashNativeAd : NativeAd? = null

    private val viewModel: BillingViewModel by viewModels()
    /**
     * Koin-provided view model that supplies remote config, preferences, consent state and the ad
     * repository that the loading and routing code read and write.
     */
    private val splashViewModel: SplashViewModel by koinViewModel()

    /**
     * Started in onViewBindingCreated and stopped in onDestroy.
     */
    private val networkListener: NetworkListener by inject()
    /**
     * Fallback navigation delay in ms. onViewBindingCreated overwrites it from remote config, and
     * loadSplashInterstitialAd lowers it to 1000 when neither splash nor language ads are enabled.
     */
    private var splashTime = 8000L
    /**
     * Minimum wait in ms from the start of ad loading until showAdOrProceed runs from the
     * callbacks; it is added to the current time to form splashAdRequestTime.
     */
    private var splashNativeDelayTime = 4000L
    /**
     * Set once the splash ad load has finished (loaded or failed) or was skipped. The language
     * native callbacks schedule navigation only when it is true, and checkAdAndProceed shortens
     * the fallback timer to 2000 ms once it is set.
     */
    private var isSplashAdProcessed = false
    /**
     * Set when the language native ad loads, fails or is not needed. The splash ad callbacks
     * schedule showAdOrProceed only if this is already true, so the side that finishes last does
     * the scheduling.
     */
    private var isNativeProcessed = false
    /**
     * Records whether a splash ad was actually displayed. It is passed to the language screen and
     * used in proceedToHomeActivity to decide whether a cached language interstitial still sends
     * the user there.
     */
    private var shownSplashAd = false
    /**
     * Set just before a splash ad is shown. The timer and an ad callback can both call
     * showAdOrProceed, and a second call must not start another ad. proceedToHomeActivity resets
     * it.
     */
    private var isSplashAdShowing = false
    /**
     * Taken when the activity object is created; elapsed seconds from it are logged with the
     * routing and back-press events.
     */
    private var splashStartedTime: Long = System.currentTimeMillis()
    /**
     * Allows loadAds to re-enter the consent branch while ads cannot be requested. It is cleared
     * after the consent flow completes, so on the loadAds call that follows only
     * isGoogleConsentDone can send it back there.
     */
    private var shouldCheckGoogleConsent = true
    /**
     * Absolute time in ms at which callback-driven navigation may happen: ad loading start plus
     * splashNativeDelayTime. It stays 0 until startLoadingAds runs. Example: loading starts at T
     * with a 4000 ms delay and the splash ad finishes at T+1500, so the callback waits 2500 ms.
     */
    private var splashAdRequestTime: Long = 0
    /**
     * Handler for the fallback navigation timer. setNavigationTime clears its pending callbacks
     * before scheduling again, and onPause, onDestroy and the consent-form callback clear it too.
     * Delays scheduled from ad callbacks are not stored here.
     */
    private var delayJob: Handler? = null

    /**
     * Chooses the fallback navigation delay. If consent allows ads or was recorded as done, it
     * waits splashTime only while the device is online, the user is not premium and the splash ad
     * is still loading; otherwise it waits 2000 ms. Without consent it uses 2000 ms when offline,
     * premium or already processed. In the remaining case it leaves any existing timer untouched,
     * for example while the consent form is pending.
     */
    private fun checkAdAndProceed() {
      if (googleConsent?.canRequestAds == true || splashViewModel.isGoogleConsentDone) {
        setNavigationTime(
          if (isInternetConnected() && !splashViewModel.readPremiumStatus() && !isSplashAdProcessed) splashTime else 2000L
        )
      } else if (!isInternetConnected() || splashViewModel.readPremiumStatus() || isSplashAdProcessed) {
        setNavigationTime(time = 2000)
      }
    }

    /**
     * Pulls a deep-link marker from the launching intent's URI: the path if it mentions
     * img2pdf_convertor or summarizer, otherwise the whole URI string if that does, otherwise the
     * host. A null host yields the text "null" through Kotlin's toString on null. It returns an
     * empty string when the intent has no data.
     */
    private fun checkForDeepLink(): String {
        val intent = intent
        val data = intent?.data

        Log.e("testDeepLink", "outer called")
        data?.let {
            val host: String? = data.host
            val path: String? = data.path
            val queryParams: String? = data.query
            Log.e("testDeepLink", "=====$host::path=== $path====::query:$queryParams")

             // Example: a URI whose path is /summarizer returns "/summarizer". A URI that names
             // summarizer only in its query returns the whole URI string, because the path check
             // fails but the full-string check matches.
             return if(path?.contains("img2pdf_convertor") == true || path?.contains("summarizer") == true) path.toString()
            else if(data.toString().contains("img2pdf_convertor") || data.toString().contains("summarizer")) data.toString()
            else host.toString()

        }
       return ""
    }

    /**
     * launchWhenResumed suspends while the activity is below RESUMED. A callback that arrives
     * while a full-screen ad still covers the activity therefore routes only once the activity is
     * back in front.
     */
    private fun checkPermissionOrContinue() {
        lifecycleScope.launchWhenResumed {
            showPremiumOrProceed()
        }
    }

    /**
     * Onboarding is offered only when the user has not seen it and remote config enables it.
     */
    private fun isShowOnBoard():Boolean {
        return (!splashViewModel.sharedPreferenceManager.isOnBoardingSeen() && splashViewModel.remoteConfig.onBoardingScreen.show)
    }

    /**
     * Preloads the language screen's native and interstitial ads into splashViewModel.repository,
     * where proceedToHomeActivity checks them when choosing the language screen. Every path
     * eventually sets isNativeProcessed: at once when no native is needed, or inside the native
     * callbacks. The splash ad callbacks wait on that flag.
     */
    private fun loadLanguageScreenAds() {
        // ============= Language Screen Ads ===============
        val shouldLoadLanguageAds = if (NotificationsUtils.isFirstOpen()) {splashViewModel.remoteConfig.languageScreenFO.show} else {true}
        // On a first open the languageScreenFO flag decides. On later opens both ads go on to
        // their own enable checks below.
        if (shouldLoadLanguageAds) {
            // No request is made if the placement is disabled or a native ad is already cached in
            // the repository; both cases count as processed in the else branch.
            if (isAdEnabled(splashViewModel.sharedPreferenceManager, splashViewModel.remoteConfig.languageNative)
                && splashViewModel.repository.nativeAdLanguageScreen.value == null) {

                logEvent(
                    AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.NATIVE_REQUESTED),
                    73, AnalyticsCategory.APPS_FLOW
                )
                logEvent(AnalyticsEventName.NATIVE_REQUESTED, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)

                val (admobNativeId, yandexNativeId) = Pair(
                    "YOUR_ADMOB_AD_UNIT_ID#LanguageNative",
                    "YOUR_YANDEX_AD_UNIT_ID#LanguageNative"
                )

                loadDisplayAd(
                    admobNativeId = admobNativeId,
                    yandexNativeId = yandexNativeId,
                    adType = AdInnerType.NATIVE.ordinal,
                    adSdk = splashViewModel.remoteConfig.adSDK.type,
                    onAdLoaded = { ad ->
                        isNativeProcessed = true
                        logEvent(
                            AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.NATIVE_SUCCESS),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        logEvent(AnalyticsEventName.NATIVE_SUCCESS, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)
                        val activity = weakActivity?.get()
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            // postValue hands the ad to the LiveData from any thread.
                            // proceedToHomeActivity later reads .value to decide on the language
                            // screen.
                            splashViewModel.repository.nativeAdLanguageScreen.postValue(ad)
                            // If the splash ad has already finished, this callback is the last one
                            // and schedules showAdOrProceed for splashAdRequestTime; otherwise the
                            // splash ad callback does it.
                            if (isSplashAdProcessed) {
                                delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                            }
                        }
                    },
                    onAdFailed = {
                        isNativeProcessed = true
                        logEvent(
                            AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.NATIVE_FAILED),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        logEvent(AnalyticsEventName.NATIVE_FAILED, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)
                        val activity = weakActivity?.get()
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isSplashAdProcessed) {
                            // A failed native still counts as processed. Navigation is scheduled
                            // here only if the splash ad finished first and the activity is alive.
                            delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                        }
                    },
                    onAdClicked = {
                        logEvent(
                            AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.NATIVE_CLICKED),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        logEvent(AnalyticsEventName.NATIVE_CLICKED, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)
                    }
                )
            }else{
                // The native is disabled or already cached, so the splash callbacks have nothing
                // to wait for.
                isNativeProcessed = true
            }

            // The language interstitial loads on its own and never changes isNativeProcessed, so
            // navigation does not wait for it.
            if (isAdEnabled(splashViewModel.sharedPreferenceManager, splashViewModel.remoteConfig.languageInt) &&
                splashViewModel.repository.interstitialAdLanguageScreen == null) {

                logEvent(
                    AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.INTERSTITIAL_REQUESTED),
                    73, AnalyticsCategory.APPS_FLOW
                )
                logEvent(AnalyticsEventName.INTERSTITIAL_REQUESTED, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)

                // A languageInt type of 99 selects the _FLOORING_TEST unit; any other type uses
                // the regular one.
                val adId: String = if (splashViewModel.remoteConfig.languageInt.type == 99)
                    "YOUR_ADMOB_AD_UNIT_ID#LanguageInt_FLOORING_TEST"
                else "YOUR_ADMOB_AD_UNIT_ID#LanguageInt"
                val (admobId, yandexId) = Pair(adId, "YOUR_YANDEX_AD_UNIT_ID#LanguageInt")
                // Start time for the load duration that toCalculateSeconds logs in both callbacks.
                val requestTime = System.currentTimeMillis()

                loadInterstitialAd(
                    admobId, yandexId, splashViewModel.remoteConfig.adSDK.type,
                    { ad ->
                        logEvent(
                            AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.INTERSTITIAL_SUCCESS),
                            toCalculateSeconds(requestTime), AnalyticsCategory.APPS_FLOW
                        )
                        logEvent(AnalyticsEventName.INTERSTITIAL_SUCCESS, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)
                        // Cached for the language screen. In proceedToHomeActivity a non-null
                        // value can send the user there, depending on the fallback flag and
                        // shownSplashAd.
                        splashViewModel.repository.interstitialAdLanguageScreen = ad
                    },
                    {
                        logEvent(
                            AnalyticsEventName.LANGUAGE_SCREEN.underscore(AnalyticsEventName.INTERSTITIAL_FAILED),
                            toCalculateSeconds(requestTime), AnalyticsCategory.APPS_FLOW
                        )
                        logEvent(AnalyticsEventName.INTERSTITIAL_FAILED, AnalyticsEventName.LANGUAGE_SCREEN, AnalyticsCategory.APPS_FLOW)
                    }
                )
            }

        } else {
            // Language ads are not wanted on this first open. Native is marked done so the splash
            // ad callbacks are not blocked.
            isNativeProcessed = true
        }
    }

    /**
     * Creates the app-open splash ad for the configured SDK and stores it in the repository, where
     * showAdOrProceed looks for it. The load result arrives through the constructor callback,
     * which marks the splash ad processed and schedules showAdOrProceed if the language native is
     * done too. When the splashAd placement is disabled, nothing is created and
     * isSplashAdProcessed stays false, so navigation depends on the setNavigationTime timer.
     */
    private fun loadSplashAppOpenAd(adIdAdmob: String, adIdYandex: String) {
        splashViewModel.apply {
            logEvent(
                AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.APP_OPEN_REQUESTED),
                73, AnalyticsCategory.APPS_FLOW
            )

            val requestTime = System.currentTimeMillis()

            if (isAdEnabled(sharedPreferenceManager, remoteConfig.splashAd)) {
                // Any adSDK type other than the AdMob ordinal takes the Yandex branch.
                if (remoteConfig.adSDK.type == AdSdk.ADMOB.ordinal) {
                    repository.appOpenAdSplash = AppOpenAdSplash(adIdAdmob) { isLoaded ->
                        isSplashAdProcessed = true
                        val result = if (isLoaded) AnalyticsEventName.APP_OPEN_SUCCESS else AnalyticsEventName.APP_OPEN_FAILED
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(result),
                            toCalculateSeconds(requestTime), AnalyticsCategory.APPS_FLOW
                        )
                        val activity = weakActivity?.get()
                        // Scheduled only while the activity is alive and the native side is done;
                        // otherwise the language native callback or the fallback timer triggers
                        // navigation.
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isNativeProcessed) {
                            delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                        }
                    }
                } else {
                    // The Yandex app-open object is built with the Application object as well as
                    // the unit ID.
                    this@SplashLatest.application?.let {
                        repository.appOpenAdSplashYandex = AppOpenAdSplashYandex(adIdYandex, it) { isLoaded ->
                            isSplashAdProcessed = true
                            val result = if (isLoaded) AnalyticsEventName.APP_OPEN_SUCCESS else AnalyticsEventName.APP_OPEN_FAILED
                            logEvent(
                                AnalyticsEventName.SPLASH.underscore(result),
                                toCalculateSeconds(requestTime), AnalyticsCategory.APPS_FLOW
                            )
                            val activity = weakActivity?.get()
                            if (activity != null && !activity.isFinishing && !activity.isDestroyed && isNativeProcessed) {
                                delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the splash display ad when splashNative is enabled. splashNative.type is passed as
     * the format, and loadDisplayAd receives both a native and a banner unit ID. On success, and
     * only while the activity is alive, the ad is kept in splashNativeAd and rendered at once. A
     * failure only logs and does not affect navigation.
     */
    private fun loadSplashDisplayAd(binding : ActivitySplashBinding) {
        splashViewModel.apply {
            if(isAdEnabled(sharedPreferenceManager, remoteConfig.splashNative)){

                val TAG = AnalyticsEventName.SPLASH
                logEvent(
                    TAG.underscore(AnalyticsEventName.DISPLAY_AD_REQUESTED), 73, AnalyticsCategory.APPS_FLOW
                )
                val splashNative = remoteConfig.splashNative
                log(TAG, "splashNative: $splashNative")

                val (admobNativeId, admobBannerId) = Pair(
                    "YOUR_ADMOB_AD_UNIT_ID#SPLASH_NATIVE",
                    "YOUR_ADMOB_AD_UNIT_ID#SPLASH_BANNER"
                )
                // The included layout's root is both the load target and the view that
                // showSplashDisplayAd and the premium broadcast show or hide.
                val adContainer = binding.includedAdLayout.root

                loadDisplayAd(
                    admobNativeId, admobBannerId,
                    adType = splashNative.type,
                    adContainer = adContainer,
                    adSdk = remoteConfig.adSDK.type,
                    onAdLoaded = { ad ->
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.DISPLAY_AD_SUCCESS),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        val activity = weakActivity?.get()
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            logEvent(
                                AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.DISPLAY_AD_SHOWN),
                                73, AnalyticsCategory.APPS_FLOW
                            )
                            splashNativeAd = ad
                            showSplashDisplayAd(binding)
                        }
                    },
                    onAdFailed = {
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.DISPLAY_AD_FAILED),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                    },
                    onAdClicked = {
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.DISPLAY_AD_CLICKED),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                    }
                )
            }
        }
    }

    /**
     * Loads the interstitial used as the splash ad whenever splashAd.type is neither 0 nor 2, and
     * queues the display ad load. The unit ID depends on whether this is a first open, whether
     * splashAdType.type enables tiered units for that user group, and the tier in splashAd.type.
     */
    private fun loadSplashInterstitialAd() {

        splashViewModel.apply {

            // The display ad is requested through delay with no explicit time instead of
            // immediately.
            delay {
                loadSplashDisplayAd(binding)
            }

            // The request is skipped when a splash interstitial is already cached or the placement
            // is disabled. First opens are checked against splashAdFirstOpen, later opens against
            // splashAd.
            if (isAdEnabled(
                    sharedPreferenceManager,
                    if (NotificationsUtils.isFirstOpen()) remoteConfig.splashAdFirstOpen else remoteConfig.splashAd
                ) && repository.interstitialAdSplash == null) {
                val splashIntAdID: String
                val splashIntYandexId: String

                // Tiered units apply to new users when splashAdType.type is 0 or 2, and to
                // returning users when it is 1 or 2. Example: a first open with splashAdType 2 and
                // splashAd.type 5 gets the SplashIntNewUserMedium unit, while a returning user
                // with splashAdType 0 gets the plain SplashIntReturningUser unit.
                if (NotificationsUtils.isFirstOpen()) {
                    // For new users
                    splashIntAdID = if (remoteConfig.splashAdType.type == 0 || remoteConfig.splashAdType.type == 2) {
                        when (remoteConfig.splashAd.type) {
                            3 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUserBaseline"
                            5 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUserMedium"
                            6 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUserHigh"
                            4 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUserAll"
                            99 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUser_FLOORING_TEST"
                            else -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUser"
                        }
                    } else {
                        "YOUR_ADMOB_AD_UNIT_ID#SplashIntNewUser"
                    }
                    splashIntYandexId = "YOUR_YANDEX_AD_UNIT_ID#SplashIntNewUser"
                } else {
                    // For returning users
                    splashIntAdID = if (remoteConfig.splashAdType.type == 1 || remoteConfig.splashAdType.type == 2) {
                        when (remoteConfig.splashAd.type) {
                            3 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUserBaseline"
                            5 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUserMedium"
                            6 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUserHigh"
                            4 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUserAll"
                            99 -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUser_FLOORING_TEST"
                            else -> "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUser"
                        }
                    } else {
                        "YOUR_ADMOB_AD_UNIT_ID#SplashIntReturningUser"
                    }
                    splashIntYandexId = "YOUR_YANDEX_AD_UNIT_ID#SplashIntReturningUser"
                }

                val adPair = Pair(splashIntAdID, splashIntYandexId)
                val (admobId, yandexId) = adPair
                logEvent(AnalyticsEventName.INTERSTITIAL_REQUESTED, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                logEvent(
                    AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_REQUESTED),
                    73, AnalyticsCategory.APPS_FLOW
                )
                // Start time for the load duration logged in both callbacks.
                val startTime = System.currentTimeMillis()
                loadInterstitialAd(
                    admobId, yandexId, remoteConfig.adSDK.type,
                    { ad ->
                        logEvent(AnalyticsEventName.INTERSTITIAL_SUCCESS, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_SUCCESS),
                            toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                        )
                        // Stored so showAdOrProceed can show it. Navigation is scheduled here only
                        // if native is already done; if native finishes later, its own callback
                        // sees isSplashAdProcessed and schedules it.
                        repository.interstitialAdSplash = ad
                        if (isNativeProcessed) {
                            delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                        }
                        isSplashAdProcessed = true
                    },
                    {
                        logEvent(AnalyticsEventName.INTERSTITIAL_FAILED, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_FAILED),
                            toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                        )
                        // A failed load still marks the splash ad processed, so the language
                        // callbacks and checkAdAndProceed stop waiting for it.
                        if (isNativeProcessed) {
                            delay(splashAdRequestTime - System.currentTimeMillis()) { showAdOrProceed() }
                        }
                        isSplashAdProcessed = true
                    }
                )
            } else {
                // Nothing to load, so the splash side counts as done.
                isSplashAdProcessed = true
                // If the language ad that would otherwise be awaited is disabled too
                // (languageScreenFO on a first open, languageNative otherwise), navigation is
                // rescheduled now. Because isSplashAdProcessed is already true, checkAdAndProceed
                // takes its 2000 ms path.
                if (!isAdEnabled(
                        sharedPreferenceManager,
                        if (NotificationsUtils.isFirstOpen()) remoteConfig.languageScreenFO else remoteConfig.languageNative
                    )) {
                    // No splash or language ads to wait for
                    splashTime = 1000L
                    checkAdAndProceed()
                }
            }

        }
    }

    /**
     * Final routing step. It is reached through showPremiumOrProceed after any splash ad, and also
     * from onDialogCallback. It drops the splash ad references so they cannot be shown again, then
     * checks in order: a deferred-link host stored on BaseApplication, a direct link in the
     * launching intent, and finally the first-run screens.
     */
    fun proceedToHomeActivity() {
        splashViewModel.apply {
            isSplashAdShowing = false
            repository.appOpenAdSplash = null
            repository.appOpenAdSplashYandex = null
            repository.interstitialAdSplash = null

            val deepLink = checkForDeepLink()
            Log.e("testDeepLink", "test=== $deepLink")

            // Deferred links take precedence over direct links. The BaseApplication host must
            // equal the keyword exactly, while the intent's link only has to contain it.
            if ((this@SplashLatest.application as? BaseApplication)?.host == "img2pdf_convertor") {
                val analyticsEvent =
                    AnalyticsEventName.DEEP_LINK.underscore(AnalyticsEventName.DEFERRED_LINK)
                        .underscore(AnalyticsEventName.OPEN)

                val firstOpenKey = AnalyticsEventName.FIRST_OPEN.underscore(NotificationsUtils.isFirstOpen().toString())

                logEvent(
                    analyticsEvent,
                    firstOpenKey,
                    AnalyticsCategory.APPS_FLOW
                )
                // With NEW_TASK plus CLEAR_TASK the system clears the existing task before
                // HomeActivity starts, which also removes this splash activity. None of the
                // deep-link branches call finish().
                val intent = Intent(this@SplashLatest, HomeActivity::class.java)
                // DEEP_LINK is the extra for img2pdf_convertor links; summarizer links set
                // DEEP_LINK_SUMMARY instead.
                fillIntentArguments(intent, arrayOf("DEEP_LINK" to true))
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                openActivity(intent)
            } else if ((this@SplashLatest.application as? BaseApplication)?.host == "summarizer") {
                val analyticsEvent =
                    AnalyticsEventName.DEEP_LINK.underscore(AnalyticsEventName.DEFERRED_LINK)
                        .underscore(AnalyticsEventName.OPEN)

                val firstOpenKey = AnalyticsEventName.FIRST_OPEN.underscore(NotificationsUtils.isFirstOpen().toString())

                logEvent(
                    analyticsEvent,
                    firstOpenKey,
                    AnalyticsCategory.APPS_FLOW
                )
                val intent = Intent(this@SplashLatest, HomeActivity::class.java)
                fillIntentArguments(intent, arrayOf("DEEP_LINK_SUMMARY" to true))
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                openActivity(intent)
            } else if (deepLink.isNotEmpty() && deepLink.contains("img2pdf_convertor")) {
                val analyticsEvent =
                    AnalyticsEventName.DEEP_LINK.underscore(AnalyticsEventName.DIRECT_LINK)
                        .underscore(AnalyticsEventName.OPEN)

                val firstOpenKey = AnalyticsEventName.FIRST_OPEN.underscore(NotificationsUtils.isFirstOpen().toString())

                logEvent(
                    analyticsEvent,
                    firstOpenKey,
                    AnalyticsCategory.APPS_FLOW
                )
                val intent = Intent(this@SplashLatest, HomeActivity::class.java)
                fillIntentArguments(intent, arrayOf("DEEP_LINK" to true))
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                openActivity(intent)
            } else if (deepLink.isNotEmpty() && deepLink.contains("summarizer")) {
                val analyticsEvent =
                    AnalyticsEventName.DEEP_LINK.underscore(AnalyticsEventName.DIRECT_LINK)
                        .underscore(AnalyticsEventName.OPEN)

                val firstOpenKey = AnalyticsEventName.FIRST_OPEN.underscore(NotificationsUtils.isFirstOpen().toString())

                logEvent(
                    analyticsEvent,
                    firstOpenKey,
                    AnalyticsCategory.APPS_FLOW
                )
                val intent = Intent(this@SplashLatest, HomeActivity::class.java)
                fillIntentArguments(intent, arrayOf("DEEP_LINK_SUMMARY" to true))
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                openActivity(intent)
            } else {
                // True when no language interstitial is cached or a splash ad was already shown.
                val goToNativeLanguage =
                    repository.interstitialAdLanguageScreen == null || shownSplashAd

               // The language screen is chosen only when it has not been seen, the user is not
               // premium, and either a language native is cached or the language interstitial
               // still applies. With fallback on, any cached interstitial applies; with fallback
               // off it must be cached and no splash ad may have been shown. Example: no native,
               // interstitial cached, shownSplashAd true: fallback off gives false (onboarding or
               // Home), fallback on gives true.
               val goToLanguage =
                    (!sharedPreferenceManager.isLanguageScreenSeen() && ((repository.nativeAdLanguageScreen.value != null) || !(if (remoteConfig.languageInt.fallback) repository.interstitialAdLanguageScreen == null else goToNativeLanguage)) && !readPremiumStatus())

               val intent = when {
                    goToLanguage -> {
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.LANGUAGE_SCREEN),
                            toCalculateSeconds(splashStartedTime),
                            AnalyticsCategory.APPS_FLOW
                        )
                        // With fallback enabled, the language screen is told that no splash ad was
                        // shown, whatever shownSplashAd holds.
                        Intent(this@SplashLatest, SelectLanguageActivity::class.java).also {
                            fillIntentArguments(
                                it,
                                arrayOf("SHOWN_SPLASH_AD" to (if (remoteConfig.languageInt.fallback) false else shownSplashAd))
                            )
                        }
                    }

                    // Checked only when the language screen is not chosen.
                    isShowOnBoard() -> {
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.OB),
                            toCalculateSeconds(splashStartedTime),
                            AnalyticsCategory.APPS_FLOW
                        )
                        Intent(this@SplashLatest, OnboardingActivity::class.java)
                    }

                    else -> {
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.HOME_SCREEN),
                            toCalculateSeconds(splashStartedTime),
                            AnalyticsCategory.APPS_FLOW
                        )
                        Intent(this@SplashLatest, HomeActivity::class.java).also {
                            fillIntentArguments(it, arrayOf("FROM_SPLASH" to true, "FROM_SCREEN" to "FROM_SPLASH"))
                        }
                    }
                }
                openActivity(intent)
                // Only this normal routing branch finishes the splash activity explicitly.
                finish()
            }
        }
    }

    /**
     * Restarts the fallback timer: it drops every pending callback on the old Handler and
     * schedules showAdOrProceed time ms from now. Example: loadAds sets 8000 ms; if the AdMob init
     * callback fires 1 s later, it resets the deadline to 8000 ms from then, about 9 s after the
     * first call.
     */
    private fun setNavigationTime(time: Long) {
        log("SplashIssue", "setNavigationTime: time: " + time)
        delayJob?.removeCallbacksAndMessages(null)
        delayJob = delay(time) {
            showAdOrProceed()
        }
    }

    /**
     * Shows a ready splash ad or moves on. It does nothing unless the activity is RESUMED, no
     * splash ad is already showing and the full-screen storage permission dialog is not visible;
     * in those cases navigation waits for a later call. App-open ads take priority over the
     * interstitial, and premium users or an open BillingDialog skip ads. Every branch past those
     * checks ends in checkPermissionOrContinue, either directly or from an ad callback.
     */
    private fun showAdOrProceed() {
        // Ensure the activity is in the RESUMED state
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Get the current fragment to check if it's visible
            val dialog = supportFragmentManager.findFragmentByTag("StoragePermissionDialogFullScreen") as? StoragePermissionDialog

            googleConsent?.shouldShowConsent(false)

            Log.i("showAdOrProceed", "${dialog?.isVisible}")

            // Proceed only if no splash ad is showing and the fragment is not visible
            if (!isSplashAdShowing && dialog?.isVisible != true) {

                // Check if premium status is not active and no dialogs are showing
                if (!splashViewModel.readPremiumStatus() && !BillingDialog.isShowing) {

                    // Check if app open ads are available
                    if (splashViewModel.repository.appOpenAdSplash != null || splashViewModel.repository.appOpenAdSplashYandex != null) {

                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.APP_OPEN_SHOWN),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        // Set before showing so that a second timer or callback call skips the ad
                        // logic entirely.
                        isSplashAdShowing = true

                        // Show app open ad if available from Admob, or show Yandex ad if available
                        splashViewModel.repository.appOpenAdSplash?.showAdIfAvailable(this) { shown ->
                            shownSplashAd = shown
                            checkPermissionOrContinue()  // Proceed after the ad is shown
                        } ?: splashViewModel.repository.appOpenAdSplashYandex?.showAdIfAvailable(this) { shown ->
                            shownSplashAd = shown
                            checkPermissionOrContinue()  // Proceed after the ad is shown
                        } ?: run {
                            // If neither ad is available, proceed without showing an ad
                            checkPermissionOrContinue()
                        }

                    } else if (splashViewModel.repository.interstitialAdSplash != null && !BillingDialog.isShowing) {
                        // Check if interstitial ad should be shown

                        logEvent(AnalyticsEventName.INTERSTITIAL_SHOWN, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                        logEvent(
                            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_SHOWN),
                            73, AnalyticsCategory.APPS_FLOW
                        )
                        isSplashAdShowing = true

                        // Show the interstitial ad if available
                        splashViewModel.repository.interstitialAdSplash?.let { interstitialAd ->
                            shownSplashAd = true
                            // shownSplashAd was set to true just before this call. The first
                            // lambda runs when the ad is closed and continues navigation; the
                            // trailing lambda only logs clicks.
                            showInterstitialAd(
                                interstitialAd,
                                {
                                    logEvent(AnalyticsEventName.INTERSTITIAL_CLOSED, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                                    logEvent(
                                        AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_CLOSED),
                                        73, AnalyticsCategory.APPS_FLOW
                                    )
                                    checkPermissionOrContinue()
                                }
                            ) {
                                logEvent(AnalyticsEventName.INTERSTITIAL_CLICKED, AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
                                logEvent(
                                    AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.INTERSTITIAL_CLICKED),
                                    73, AnalyticsCategory.APPS_FLOW
                                )
                            }
                        } ?: run {
                            // If the interstitial ad is not available, proceed without it
                            checkPermissionOrContinue()
                        }
                    } else {
                        // No splash ad to show, proceed normally
                        checkPermissionOrContinue()
                    }
                } else {
                    // Premium user or a dialog is showing, proceed without showing ads
                    checkPermissionOrContinue()
                }
            }
        }
    }

    /**
     * Renders the stored display ad at SMALL size with the dark-mode setting used for ads, but
     * hides the container in landscape or for premium users. In portrait for non-premium users
     * with no ad stored yet, the container is left unchanged.
     */
    private fun showSplashDisplayAd(binding: ActivitySplashBinding) {

      if (!isLandscape() && !splashViewModel.sharedPreferenceManager.readPremiumStatus()) {
        val nativeAd = splashNativeAd

        if (nativeAd != null) {
          binding.includedAdLayout.root.show()

          showDisplayAd(
            nativeAd,
            binding.includedAdLayout.root,
            adSize = AdSize.SMALL,
            isDarkMode = isDarkModeEnabledForAds(),
          )
        }
      } else {
        binding.includedAdLayout.root.hide()
      }
    }

  /**
   * Called only from the SDK init callbacks in loadAds. It sets splashAdRequestTime, starts the
   * splash ad, starts the language ads unless that screen was seen, and finally creates the
   * app-open manager for the configured SDK if BaseApplication does not already hold one.
   */
  private fun startLoadingAds(viewModel: SplashViewModel) {
      // Calculate the delay time for splash ad requests
      splashAdRequestTime = System.currentTimeMillis() + splashNativeDelayTime

      // Determine which splash ad to load based on the remote configuration
      when (viewModel.remoteConfig.splashAd.type) {
          // Types 0 and 2 both load app-open ads and differ only in unit IDs. Each picks new-user
          // or returning-user units by NotificationsUtils.isFirstOpen.
          0 -> { // AppOpen ads
              if (NotificationsUtils.isFirstOpen()) {
                  loadSplashAppOpenAd(
                      "YOUR_ADMOB_AD_UNIT_ID#SplashAppOpenNewUser",
                      "YOUR_YANDEX_AD_UNIT_ID#SplashAppOpenNewUser"
                  )
              } else {
                  loadSplashAppOpenAd(
                      "YOUR_ADMOB_AD_UNIT_ID#SplashAppOpenReturningUser",
                      "YOUR_YANDEX_AD_UNIT_ID#SplashAppOpenReturningUser"
                  )
              }
          }
          2 -> { // AppOpen ads with the newer placements
              if (NotificationsUtils.isFirstOpen()) {
                  loadSplashAppOpenAd(
                      "YOUR_ADMOB_AD_UNIT_ID#NewSplashAppOpenNewUser",
                      "#NewSplashAppOpenNewUser"
                  )
              } else {
                  loadSplashAppOpenAd(
                      "YOUR_ADMOB_AD_UNIT_ID#NewSplashAppOpenReturningUser",
                      "#NewSplashAppOpenReturningUser"
                  )
              }
          }
          else -> { // Default to loading interstitial ads
              loadSplashInterstitialAd()
          }
      }

      // Check if the language screen has been seen
      if (!viewModel.sharedPreferenceManager.isLanguageScreenSeen()) {
          loadLanguageScreenAds()
      } else {
          // The language screen was already seen, so no native is loaded and the splash ad
          // callbacks must not wait for one.
          isNativeProcessed = true // Mark native processing as done
      }

      // Create the app open manager for the configured ad SDK
      if (viewModel.remoteConfig.adSDK.type == AdSdk.ADMOB.ordinal) {
          // Initialize AppOpenManager for AdMob
          if (BaseApplication.appOpenManager == null) {
              // Created only when no manager exists yet on BaseApplication, so later splash
              // launches reuse the existing one.
              BaseApplication.appOpenManager = AppOpenManager(application)
          }
      } else {
          // Initialize AppOpenManagerYandex for Yandex
          if (BaseApplication.appOpenManagerYandex == null) {
              BaseApplication.appOpenManagerYandex = AppOpenManagerYandex(application)
          }
      }
  }
    /**
     * Initial setup: it stores weakActivity for the liveness checks in the ad callbacks, reads the
     * timer lengths from remote config, starts the counters and a first checkAdAndProceed, listens
     * for network changes, tints the Lottie animation for the current theme, and defaults the
     * from-intent flag.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        setStatusBarColor(R.color.colorBackground)
        weakActivity = WeakReference(this)
        splashViewModel.updateScreenCounter("SPLASH")
        // Remote timers are in seconds, and values at or below their minimum fall back to
        // defaults. Example: timer 5 gives 5000 ms and timer 3 gives 8000 ms; closeTimer 2 gives
        // 2000 ms and closeTimer 1 gives 4000 ms.
        splashTime = (splashViewModel.remoteConfig.splashTimer.timer.takeIf { it > 3 } ?: 8) * 1000L
        splashNativeDelayTime = (splashViewModel.remoteConfig.splashTimer.closeTimer.takeIf { it > 1 } ?: 4) * 1000L
        launchIO { splashViewModel.initAppCounters() }
        // May schedule an early fallback timer; loadAds recalculates it once consent and SDK state
        // are known.
        lifecycleScope.launch {
          checkAdAndProceed()
        }

        // Start listening for network changes
        networkListener.listenForNetworkChanges()

        splashViewModel.updateAppCounter()

      val isDarkMode = isDarkModeEnabled()
      val colorValue = if (isDarkMode) {
        getColor(R.color.splashAnimColorDark)
      } else {
        getColor(R.color.splashAnimColorLight)
      }

      // Define KeyPaths for each Lottie layer
      val keyPath = KeyPath("Shape Layer 7", "**")
      val keyPathTwo = KeyPath("Shape Layer 5", "**")
      val keyPathThree = KeyPath("Shape Layer 3", "**")
      val keyPathFour = KeyPath("Shape Layer 2", "**")

      // Apply the SRC_ATOP color filter to each KeyPath
      binding.lottieAnimationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER) {
        PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP)
      }

      binding.lottieAnimationView.addValueCallback(keyPathTwo, LottieProperty.COLOR_FILTER) {
        PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP)
      }

      binding.lottieAnimationView.addValueCallback(keyPathThree, LottieProperty.COLOR_FILTER) {
        PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP)
      }

      binding.lottieAnimationView.addValueCallback(keyPathFour, LottieProperty.COLOR_FILTER) {
        PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP)
      }

        // Check if the splash screen is being accessed from an intent
        printLine("SplashLatest: onViewBinding Before FromIntent:" + splashViewModel.getIsFromIntent)
        // Only an unset flag is defaulted to false; a value already in the view model is kept.
        if (splashViewModel.getIsFromIntent == null) {
            splashViewModel.setIsFromIntent(false)
        }
        printLine("SplashLatest: onViewBinding After FromIntent:" + splashViewModel.getIsFromIntent)
    }

    /**
     * Sets the title and maintains the first-open flags before ads load.
     * NotificationsUtils.isFirstOpen is what the ad code reads to pick new-user units.
     */
    override fun ActivitySplashBinding.bindViews() {
        registerReceiver("premium_listener")
        tvAppName.text = getString(R.string.pdf_reader_splash).toHtml()
        // While NotificationsUtils still reports a first open and the stored preference is already
        // cleared or permissions are granted, the flags stay as they are. The install source is
        // looked up again only if the campaign type is still unknown.
        if (NotificationsUtils.isFirstOpen() && (!splashViewModel.sharedPreferenceManager.isFirstOpen() || arePermissionsGranted())) {
            if (getCampaignType().equals("unknown", ignoreCase = true)) {
                checkUserInstallSource()
            }
        }else{
            if (splashViewModel.sharedPreferenceManager.isFirstOpen()) {
                logEvent(
                    AnalyticsEventName.FIRST_OPEN.underscore(AnalyticsEventName.SPLASH), 73, AnalyticsCategory.APPS_FLOW
                )
            }
            checkUserInstallSource()
            // Order matters: the stored preference is copied into NotificationsUtils before
            // setFirstOpen(false) clears it, so this run keeps the first-open value.
            NotificationsUtils.setFirstOpen(splashViewModel.sharedPreferenceManager.isFirstOpen())
            splashViewModel.sharedPreferenceManager.setFirstOpen(false)
        }

        logEvent(
            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.SHOWN), splashViewModel.getScreenCounter("SPLASH"),
            AnalyticsCategory.APPS_FLOW
        )

        if (isInternetConnected()) {
            logEvent(AnalyticsEventName.INTERNET_CONNECTED,
                AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
        }else{
            logEvent(AnalyticsEventName.INTERNET_NOT_CONNECTED,
                AnalyticsEventName.SPLASH, AnalyticsCategory.APPS_FLOW)
        }
    }

    /**
     * When online, it first ensures AdMob consent, then initializes the configured SDK and starts
     * ad loading from the SDK's init callback. When offline, it only reschedules navigation
     * through checkAdAndProceed, which then always picks 2000 ms.
     */
    override fun ActivitySplashBinding.loadAds() {
        splashViewModel.apply {
            // Proceed with loading ads if there is an internet connection
          if (isInternetConnected()) {
            // Initialize Google Mobile Ads Consent Manager
            googleConsent = GoogleMobileAdsConsentManager.getInstance(this@SplashLatest)

            // Gather consent with AdMob unless it has already been completed
            if ((!isGoogleConsentDone || (googleConsent?.canRequestAds != true && shouldCheckGoogleConsent))
                && remoteConfig.adSDK.type == AdSdk.ADMOB.ordinal) {
                // Fallback timer so the splash moves on if the consent flow never reports back;
                // the form-shown callback cancels it.
                setNavigationTime(splashTime)

                logEvent(
                  AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.CONSENT_REQUESTED),
                  73, AnalyticsCategory.APPS_FLOW
                )
                val startTime = System.currentTimeMillis()

                googleConsent?.gatherConsent(this@SplashLatest,
                  {
                    // Log consent shown
                    logEvent(
                      AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.CONSENT_SHOWN),
                      toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                    )

                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                      // The consent form is on screen, so the fallback timer is cancelled;
                      // otherwise it could navigate away underneath the form.
                      delayJob?.removeCallbacksAndMessages(null)
                    }

                  }, {
                    // Handle consent completion
                    logEvent(
                      AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.CONSENT_COMPLETED),
                      toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                    )

                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                      // Consent is then passed to the other ad networks' SDKs. Any exception from
                      // them is printed and ignored so the flow continues.
                      try {
                        AppLovinPrivacySettings.setHasUserConsent(true, this@SplashLatest)
                        AppLovinPrivacySettings.setDoNotSell(false, this@SplashLatest)
                        VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
                        VunglePrivacySettings.setCCPAStatus(true)
                        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                        mBridgeSDK.setConsentStatus(this@SplashLatest, 1)
                        mBridgeSDK.setDoNotTrackStatus(false)
                      } catch (e: Exception) {
                        e.printStackTrace()
                      }

                      // Stops the canRequestAds check from re-entering this branch, then runs
                      // loadAds again to initialize the SDK now that consent is settled.
                      shouldCheckGoogleConsent = false
                      updateGoogleConsentStatus()
                      loadAds()
                    }
                  })
                // The rest of loadAds runs from the consent callback instead.
                return
            }

            // Fallback timer for the normal path; the AdMob init callback restarts it.
            setNavigationTime(splashTime)

            // Show the loading message for ads
            binding.tvAdIsLoading.showIf(isInternetConnected())

            // Initialize the appropriate ad SDK based on the configuration
            if (remoteConfig.adSDK.type == AdSdk.ADMOB.ordinal) {
              // Log and initialize for AdMob ads
              logEvent(AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.ADMOB_REQUESTED), 73, AnalyticsCategory.APPS_FLOW)
              val startTime = System.currentTimeMillis()

              // startLoadingAds is called only from the init callback, so no ad requests are made
              // before initialization reports back.
              initializeAdMobSdk {
                setNavigationTime(splashTime)
                logEvent(
                  AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.ADMOB_SUCCESS),
                  toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                )
                startLoadingAds(this@apply)
              }

            } else {
              // Log and initialize for Yandex ads
              logEvent(AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.YANDEX_REQUESTED), 73, AnalyticsCategory.APPS_FLOW)
              val startTime = System.currentTimeMillis()

              // Unlike the AdMob branch, the Yandex init callback does not restart the fallback
              // timer.
              initializeYandexSdk {
                logEvent(
                  AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.YANDEX_SUCCESS),
                  toCalculateSeconds(startTime), AnalyticsCategory.APPS_FLOW
                )
                startLoadingAds(this@apply) // Start loading ads once initialized
              }
            }

            // Recomputes the fallback delay now that googleConsent is set. With consent granted
            // and the splash ad still loading, this is splashTime.
            checkAdAndProceed()
          } else {
            // No internet connection: navigate without loading ads
            checkAdAndProceed()
          }
        }
    }

  /**
   * Background data loading runs only when permissions are granted; onPermissionGranted calls this
   * again.
   */
  override fun ActivitySplashBinding.loadData() {
        if(arePermissionsGranted()) launchIO {
            splashViewModel.loadDataInBackground()
        }
    }

    /**
     * Logs the seconds spent on the splash screen before the base back handling runs.
     */
    override fun onBackPress() {
        logEvent(
            AnalyticsEventName.SPLASH.underscore(AnalyticsEventName.BACK_PRESSED),
            toCalculateSeconds(splashStartedTime), AnalyticsCategory.APPS_FLOW
        )
        super.onBackPress()
    }

  /**
   * Both permission outcomes continue routing the same way and restore the loading animation; only
   * the granted path also starts background data loading.
   */
  override fun ActivitySplashBinding.onPermissionDenied() {
        Log.i("clickPermission", "onPermissionDenied: ${BillingDialog.isShowing} -- ${splashViewModel.isInitialSetupDone()}")
        showPremiumOrProceed()
      btnStart.hide()
      tvAdIsLoading.hide()
      lottieAnimationView.show()
    }

  override fun ActivitySplashBinding.onPermissionGranted() {
        Log.i("clickPermission", "onPermissionGranted: ${BillingDialog.isShowing} -- ${splashViewModel.isInitialSetupDone()}")
        showPremiumOrProceed()
      btnStart.hide()
      tvAdIsLoading.hide()
      lottieAnimationView.show()
      loadData()
    }
    /**
     * Broadcast handler (bindViews registers premium_listener). Once the user is premium, the
     * splash ad container is hidden.
     */
    override fun ActivitySplashBinding.onReceivedBroadcast(intent: Intent) {
        if (splashViewModel.readPremiumStatus()) {
            includedAdLayout.root.hide()
        }
    }

    /**
     * Only an AdDialogResult triggers routing; any other result is ignored.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is AdDialogResult -> {
                proceedToHomeActivity()
            }
        }
    }

  /**
   * Calls BillingDialog.makeIsShowingDestroy after the base setup. showAdOrProceed reads
   * BillingDialog.isShowing when deciding whether to show ads.
   */
  override fun onOriginalViewCreated() {
    super.onOriginalViewCreated()
    BillingDialog.makeIsShowingDestroy()
  }

  /**
   * Releases the receiver, consent helper and network listener, and removes the pending fallback
   * timer so it cannot fire after destruction.
   */
  override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
        googleConsent = null
        networkListener.stopListeningForNetworkChanges()
        delayJob?.removeCallbacksAndMessages(null)
        lifecycleScope.cancel()
    }

  /**
   * Stops the fallback timer while in the background; showAdOrProceed would do nothing there
   * anyway unless RESUMED.
   */
  override fun onPause() {
    super.onPause()
    delayJob?.removeCallbacksAndMessages(null)
  }

  /**
   * Routes through proceedToHomeActivity once launchOnResume sees the activity resumed.
   */
  private fun showPremiumOrProceed(isPermissionsGranted: Boolean = false) {
      launchOnResume {
          proceedToHomeActivity()
      }
    }
}
