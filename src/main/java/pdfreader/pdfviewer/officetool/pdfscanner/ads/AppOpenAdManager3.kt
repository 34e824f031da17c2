/*
 * Loads a single AdMob app-open ad for the splash and shows it at most once. Construction calls
 * fetchAd, which either starts a load and reports the outcome through the constructor callback, or
 * reports false at once. The splash then calls showAdIfAvailable, whose callback says whether the
 * ad was shown and closed. appOpenAd, isLoadingAd and isShowingAd are the state both paths share.
 * A dismissed or failed ad is cleared and never reloaded, since only init fetches.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.galvonor.view.PremiumDialog
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * The one-shot AdMob app-open ad of the splash, the AdMob twin of AppOpenAdManager4: it starts loading
 * when made and tells [callback] whether it loaded; the splash then shows it once with showAdIfAvailable.
 */
class AppOpenAdManager3(
    private var adId: String,
    private val callback: (Boolean) -> Unit,
) : KoinComponent {
    var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: FilesRepository by inject()
    private val context: Context by inject()

    /**
     * When no load starts, the callback runs before the constructor returns, so it must not depend
     * on the caller already holding this instance.
     */
    init {
        fetchAd()
    }

    private fun fetchAd() {
        // The ad id may carry a label after '#'
        val adIds = if (adId.contains("#")) adId.split("#") else listOf(adId, "AppOpenAd")
        val admobAppOpenAd = adIds[0]
        val adLabel = adIds[1]
        // Every condition must hold, including premium status and the remote splash switch; any
        // miss skips the load and reaches callback(false) below.
        if (!isAdAvailable() && !isLoadingAd &&
            AdsUtils.isInternetConnected(context) && !sharedPreferencesManager.readPremiumStatus() &&
            AdAvailabilityUtils.isAdEnabled(context, sharedPreferencesManager, repository.getRemoteAdSettings().splashAd)
        ) {
            isLoadingAd = true
            AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_REQUESTED, 1, FlowCategory.APPS_FLOW)
            AppOpenAd.load(context, admobAppOpenAd, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_SUCCESS, 1, FlowCategory.APPS_FLOW)
                    AdsUtils.setAdPaidEventListener(ad, context, admobAppOpenAd, "app_open_ad_splash", adLabel)
                    appOpenAd = ad
                    isLoadingAd = false
                    callback.invoke(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_FAILED, 1, FlowCategory.APPS_FLOW)
                    callback.invoke(false)
                }
            })
            return
        }
        callback.invoke(false)
    }

    private fun isAdAvailable(): Boolean = appOpenAd != null

    fun showAdIfAvailable(currentActivity: Activity, callback: (Boolean) -> Unit) {
        // Answers false when an ad is on screen or none is held: it was never loaded, it failed,
        // or it was already dismissed.
        if (isShowingAd || !isAdAvailable()) {
            callback.invoke(false)
            return
        }
        // Inside this object, callback means the parameter of showAdIfAvailable, which hides the
        // constructor's callback of the same name.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
                AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_SHOWN, 1, FlowCategory.APPS_FLOW)
            }

            override fun onAdDismissedFullScreenContent() {
                AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_CLOSED, 1, FlowCategory.APPS_FLOW)
                appOpenAd = null
                isShowingAd = false
                callback.invoke(true)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdsUtils.logEvent(AnalyticsEvent.APP_OPEN_FAILED_SHOW, 1, FlowCategory.APPS_FLOW)
                appOpenAd = null
                callback.invoke(false)
            }
        }
        // The checks run after the 100 ms delay on the main thread. A premium dialog, an
        // AdActivity in front, or premium bought in that window therefore cancels the show with
        // false.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!PremiumDialog.isShowing() && currentActivity !is AdActivity && !sharedPreferencesManager.readPremiumStatus()) {
                appOpenAd?.show(currentActivity)
            } else {
                callback.invoke(false)
            }
        }, 100L)
    }
}

/** The names the splash screens create this one-shot AdMob splash ad under. */
typealias SplashAppOpenAd = AppOpenAdManager3
typealias AppOpenAdSplash = AppOpenAdManager3
