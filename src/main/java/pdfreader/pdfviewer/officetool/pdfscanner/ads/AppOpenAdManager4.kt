/*
 * Loads one Yandex app-open ad as soon as the manager is built and shows it later on request.
 * Construction runs fetchAd, which only starts a request when no ad is held, no load is in flight,
 * the device is online, the user is not premium and the remote splash setting enables it. The
 * constructor callback gets true on load and false on failure or skip. showAdIfAvailable attaches
 * an event listener and posts a ShowAdTask to the main looper, which shows the ad unless blocked
 * at that moment. Dismissal clears the ad, and since fetchAd runs only from init, nothing reloads
 * it afterwards.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galvonor.view.PremiumDialog
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdActivity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * The callback passed here reports only the load outcome; the show outcome goes to the callback
 * given to showAdIfAvailable.
 */
class AppOpenAdManager4(
    private var adId: String,
    private var application: Application,
    private val callback: (Boolean) -> Unit,
) : KoinComponent {
    /**
     * Null means either nothing has loaded yet or the loaded ad was dismissed; isAdAvailable reads
     * only this field.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Set just before loadAd and cleared in both load callbacks, so a second fetch during a
     * pending load is skipped.
     */
    private var isLoadingAd = false
    /**
     * Becomes true only when Yandex reports the ad shown, not when showing is requested, so two
     * calls before that report both pass the guard.
     */
    private var isShowingAd = false

    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: FilesRepository by inject()
    private val context: Context by inject()

    /**
     * The injected fields are resolved lazily by Koin's inject, so fetchAd can use them from init.
     */
    init {
        fetchAd()
    }

    private fun fetchAd() {
        // The ad id may carry a label after '#'
        val adIds = if (adId.contains("#")) adId.split("#") else listOf(adId, "AppOpenAd")
        val yandexAppOpenAd = adIds[0]
        val adLabel = adIds[1]

        // An already-loaded ad only logs here; the check below then fails and the constructor
        // callback receives false.
        if (isAdAvailable()) {
            println("AppOpenAdsManagerSplashYandex-> AdmobAppOpenAdSplash already loaded: $adLabel")
        }
        // Check if the ad is enabled using the reusable utility function
        if (!isAdAvailable() && !isLoadingAd &&
            AdsUtils.isInternetConnected(context) && !sharedPreferencesManager.readPremiumStatus() &&
            AdAvailabilityUtils.isAdEnabled(
                context,
                sharedPreferencesManager,
                repository.getRemoteAdSettings().splashAd,
            )
        ) {
            val appOpenLoader = AppOpenAdLoader(application)
            val adRequestConfiguration =
                AdRequestConfiguration.Builder(yandexAppOpenAd)
                    .build()
            isLoadingAd = true
            AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_REQUESTED, 1, FlowCategory.APPS_FLOW)

            appOpenLoader.setAdLoadListener(
                object : AppOpenAdLoadListener {
                    override fun onAdLoaded(appOpenAd: AppOpenAd) {
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_SUCCESS, 1, FlowCategory.APPS_FLOW)
                        AdsUtils.setAdPaidEventListener(
                            appOpenAd,
                            context,
                            yandexAppOpenAd,
                            "app_open_ad_splash_yandex",
                            adLabel,
                        )
                        // The ad is stored before the callback runs, so a caller may call
                        // showAdIfAvailable from inside the callback.
                        this@AppOpenAdManager4.appOpenAd = appOpenAd
                        isLoadingAd = false
                        callback.invoke(true)
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        isLoadingAd = false
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_FAILED, 1, FlowCategory.APPS_FLOW)
                        callback.invoke(false)
                    }
                },
            )
            println("AppOpenAdsManagerSplashYandex->AdmobAppOpenAdSplash loadAd $adLabel")
            appOpenLoader.loadAd(adRequestConfiguration)
            // Returning skips the false callback below; the load listener reports the result
            // instead.
            return
        }
        // Reached whenever any condition above fails, including offline, premium or disabled
        // splash settings.
        callback.invoke(false)
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    fun showAdIfAvailable(
        currentActivity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        // If the app open ad is already showing, do not show the ad again.
        try {
            AdsUtils.log("SplashIssue", "isAdAvailable: ${isAdAvailable()}")
            AdsUtils.log("SplashIssue", "isShowingAd: $isShowingAd")

            // Both the already-showing and no-ad cases report false at once without posting a
            // task.
            if (isShowingAd || !isAdAvailable()) {
                callback.invoke(false)
                return
            }

            val appOpenAdEventListener: AppOpenAdEventListener =
                object : AppOpenAdEventListener {
                    override fun onAdShown() {
                        AdsUtils.log("SplashIssue", "onAdShowedFullScreenContent")
                        isShowingAd = true
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_SHOWN, 1, FlowCategory.APPS_FLOW)
                    }

                    override fun onAdDismissed() {
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_CLOSED, 1, FlowCategory.APPS_FLOW)
                        // Clearing the ad before the callback makes any later showAdIfAvailable
                        // call report false.
                        appOpenAd = null
                        isShowingAd = false
                        AdsUtils.log("SplashIssue", "onAdDismissedFullScreenContent")
                        callback.invoke(true)
                    }

                    override fun onAdFailedToShow(adError: AdError) {
                        AdsUtils.log("SplashIssue", "onAdFailedToShowFullScreenContent")

                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_FAILED_SHOW, 1, FlowCategory.APPS_FLOW)
                        println("AppOpenAdsManagerSplashYandex->AdmobAppOpenAdSplash onAdFailedToShow: ${adError.description}")
                        callback.invoke(false)
                    }

                    override fun onAdImpression(impressionData: ImpressionData?) {
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_IMPRESSION, 1, FlowCategory.APPS_FLOW)
                    }

                    override fun onAdClicked() {
                        AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_CLICKED, 1, FlowCategory.APPS_FLOW)
                    }
                }
            appOpenAd?.setAdEventListener(appOpenAdEventListener)
            // The task runs 100 ms later on the main thread; the callback is passed through so a
            // blocked show still reports false.
            Handler(Looper.getMainLooper()).postDelayed(ShowAdTask(currentActivity, callback), 100L)
        } catch (e: Exception) {
            // Exceptions are only printed, so the callback is not invoked on this path.
            e.printStackTrace()
        }
    }

    /**
     * Inner so it can read the injected preferences and the current appOpenAd when it runs, not
     * when it is posted.
     */
    private inner class ShowAdTask(
        private val currentActivity: Activity,
        private val callback: (Boolean) -> Unit,
    ) : Runnable {
        override fun run() {
            AdsUtils.log("SplashIssue", "readePremiumStatus: ${sharedPreferencesManager.readPremiumStatus()}")
            AdsUtils.log("SplashIssue", "currentActivity: $currentActivity")
            AdsUtils.log("SplashIssue", "isShowing: ${PremiumDialog.isShowing()}")
            // Premium status and the premium dialog are checked again here because they may change
            // during the delay; an AdActivity is never used as the host.
            if (!PremiumDialog.isShowing() && currentActivity !is AdActivity && !sharedPreferencesManager.readPremiumStatus()) {
                appOpenAd?.show(currentActivity)
            } else {
                callback.invoke(false)
            }
        }
    }
}

/** The names the splash screens create this one-shot Yandex splash ad under. */
typealias SplashAppOpenAdYandex = AppOpenAdManager4
typealias AppOpenAdSplashYandex = AppOpenAdManager4
