/*
 * Shows Yandex app-open ads when the app returns to the foreground, and keeps one loaded ad ready
 * for the next time. Constructing the manager registers it for activity callbacks, so
 * onActivityStarted always knows the latest started activity, and for process ON_START, which
 * drives showAdIfAvailable. If an ad is loaded and not showing, an event listener is attached and
 * tryShowAdOnResume runs after a short delay. It then either opens the welcome back dialog, whose
 * callback later calls showAppOpenAd, or shows the ad directly. Without a loaded ad, fetchAd
 * starts a load; dismissing or failing to show an ad clears it and loads the next one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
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
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog.DialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog.WelcomeBackDialog
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isAppCompact
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SplitPdfToImagesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity

/**
 * Ignores the dialog result and always calls showAppOpenAd, so every way of closing the welcome
 * back dialog leads to the ad.
 */
private class AppOpenAdDialogCallback(private val manager: AppOpenAdManager5) : DialogCallback {
    override fun onDialogCallback(result: Any) {
        manager.showAppOpenAd()
    }
}


/**
 * The init block registers each new instance for callbacks at once, so every instance adds its own
 * activity callbacks and process observer.
 */
class AppOpenAdManager5(
    private var application: Application,
) : KoinComponent, Application.ActivityLifecycleCallbacks, DialogCallback, AppOpenAdHolder {

    /**
     * Koin resolves both injected fields lazily, on first access rather than at construction.
     */
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: FilesRepository by inject()
    /**
     * Non-null means an ad is loaded and not yet used; onAdDismissed, onAdFailedToShow and
     * destroyAd set it back to null.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set to true just before loadAd and back to false in both load callbacks, so fetchAd does not
     * start a second load while one is running.
     */
    private var isLoadingAd = false
    /**
     * Only onAdShown sets this to true, and only the dismiss and failed-show callbacks reset it.
     */
    var isShowingAd = false
    /**
     * Updated on every activity start, but cleared only by destroyAd, so it can still point to a
     * stopped activity.
     */
    private var currentActivity: Activity? = null
    override var adShownScreen: Any? = null
    /**
     * An outside switch that both showAppOpenAd and tryShowAdOnResume check before doing anything.
     */
    override var shouldShowAd = true
    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not on
     * each activity start.
     */
    private val myLifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            try {
                AdsUtils.log("AppOpenAdsManagerYandex", "onStart")
                showAdIfAvailable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        // LifecycleRegistry accepts addObserver only on the main thread, so the manager has to be
        // constructed there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(myLifecycleEventObserver)
    }

    /** Check if an ad is loaded.  */
    private val isAdAvailable: Boolean
        get() = appOpenAd != null

    /**
     * Shows the ad if one isn't already showing.
     */
    private fun showAdIfAvailable() {
        try {
            runCatching {
                AdsUtils.log(
                    "AppOpenAdsManagerYandex",
                    "showAdIfAvailable: isShowingAd:" + isShowingAd + " & isAdAvailable:" + isAdAvailable
                )
                // Example: if an ad is loaded but already showing, the else branch runs and
                // fetchAd only logs, because its own check sees an ad is available.
                if (!isShowingAd && isAdAvailable) {
                    // A new listener is attached on each show attempt and replaces the previous
                    // one on the same ad.
                    val fullScreenContentCallback: AppOpenAdEventListener = object : AppOpenAdEventListener {

                        override fun onAdClicked() {
                            AdsUtils.log("AppOpenAdsManagerYandex", "onAdClicked")
                        }

                        // Clearing the ad before fetchAd matters, because fetchAd skips loading
                        // while an ad is still held.
                        override fun onAdDismissed() {
                            AdsUtils.log("AppOpenAdsManagerYandex", "onAdDismissedFullScreenContent")
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null
                            isShowingAd = false
                            fetchAd()
                        }

                        override fun onAdFailedToShow(adError: AdError) {
                            AdsUtils.log("AppOpenAdsManagerYandex", "onAdFailedToShowFullScreenContent")
                            appOpenAd = null
                            isShowingAd = false
                            fetchAd()
                        }

                        override fun onAdImpression(impressionData: ImpressionData?) {
                            AdsUtils.log("AppOpenAdsManagerYandex", "onAdImpression")
                        }

                        override fun onAdShown() {
                            isShowingAd = true
                            // Records which screen was on top when the ad actually appeared,
                            // overwriting the value set at start or fetch.
                            adShownScreen = currentActivity?.javaClass?.name
                            AdsUtils.log("AppOpenAdsManagerYandex", "onAdShowedFullScreenContent")
                        }
                    }

                    appOpenAd?.setAdEventListener(fullScreenContentCallback)
                    AdsUtils.log(
                        "AppOpenAdsManagerYandex",
                        "showAdIfAvailable: currentActivity:" + currentActivity
                    )
                    AdsUtils.log(
                        "AppOpenAdsManagerYandex",
                        "showAdIfAvailable: shouldShowAd:" + shouldShowAd
                    )
                    AdsUtils.log(
                        "AppOpenAdsManagerYandex",
                        "showAdIfAvailable: isShowing:" + PremiumDialog.isShowing()
                    )
                    // ON_START arrives before the activity is RESUMED, and tryShowAdOnResume
                    // requires RESUMED. Deferring the call through delay gives the activity time
                    // to reach that state.
                    delay(100) {
                        tryShowAdOnResume()
                    }
                } else {
                    AdsUtils.log("AppOpenAdsManagerYandex", "else fetchAd")
                    fetchAd()
                }
            }
        } catch (e: Exception) {
            AdsUtils.log("AppOpenAdsManagerYandex", "ex: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Runs the same checks as tryShowAdOnResume again, because the dialog callback can arrive
     * later, when the state may have changed.
     */
    fun showAppOpenAd() {
        val appCompatActivity = currentActivity?.isAppCompact()
        // Every check must pass: an activity is known; shouldShowAd is true; the lifecycle of what
        // isAppCompact returns is RESUMED (a null result fails); the screen is not the splash or
        // ad activity; the premium dialog is not showing; the user is not premium; and the remote
        // app-open setting is enabled.
        if (currentActivity != null && shouldShowAd && appCompatActivity?.lifecycle?.currentState == Lifecycle.State.RESUMED && currentActivity !is SplashLatestActivity && currentActivity !is AdActivity && !PremiumDialog.isShowing() && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(
                application.applicationContext,
                sharedPreferencesManager,
                repository.getRemoteAdSettings().appOpenAd
            )
        ) {
            // Copying the mutable property to a local val lets the compiler treat it as non-null
            // below.
            val activity = currentActivity
            if (activity != null) {
                AdsUtils.log(
                    "AppOpenAdsManagerYandex",
                    "appOpenAdShown: currentActivity:" + currentActivity
                )

                // Only these file-handling screens set openAppAdShown; it is set before show,
                // whether or not an ad is actually loaded.
                if (currentActivity is ReadPdfFileActivity || currentActivity is ReadOfficeFilesActivity || currentActivity is SplitPdfToImagesActivity || currentActivity is ChooseFileActivity || currentActivity is ConvertFileActivity)
                    repository.openAppAdShown = true

                // Show the ad (if available) when the app moves to foreground.
                appOpenAd?.show(activity)

                // Hiding the keyboard is deferred so that it runs after show has been requested on
                // the same activity.
                delay {
                    activity.hideKeyboardForActivity()
                }
            }
        }
    }

    /**
     * isLoadingAd is left unchanged, so a load already in progress can still store its ad after
     * this reset.
     */
    override fun destroyAd() {
        AdsUtils.log("AppOpenAdsManagerYandex", "destroying AppOpenAd")
        PremiumDialog.makeIsShowingDestroy()
        repository.openAppAdShown = false
        // clear the activity and the loaded ad.
        currentActivity = null
        appOpenAd = null
    }

    /**
     * Request an ad.
     */
    fun fetchAd() {
        // This branch only logs and does not return; the condition below checks availability again
        // and then skips loading.
        if (isAdAvailable) {
            AdsUtils.log("AppOpenAdsManagerYandex", "fetchAd: isAdAvailable")
            println("AppOpenAdsManagerYandex-> AdmobAppOpenAd already loaded")
        }
        val model = repository.getRemoteAdSettings().appOpenAd

        // A load starts only if no ad is held, no load is running, the device is online, the user
        // is not premium and the remote setting enables app-open ads.
        if (!isAdAvailable && !isLoadingAd && AdsUtils.isInternetConnected(
                application.applicationContext
            ) && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(
                application.applicationContext,
                sharedPreferencesManager,
                model
            )
        ) {
            val adId = model.appOpenAdId
            val adLoader = AppOpenAdLoader(application)

            val adRequest =
                AdRequestConfiguration.Builder(adId).build()

// load the ad
            isLoadingAd = true
            // adShownScreen is set to the screen the load was requested from; onAdShown later
            // replaces it.
            val screenName = currentActivity?.javaClass?.name
            adShownScreen = screenName
            adLoader.setAdLoadListener(object : AppOpenAdLoadListener {
                // A successful load stores the ad, ends loading and resets openAppAdShown, so the
                // next show on a file screen can set it again.
                override fun onAdLoaded(ad: AppOpenAd) {

                    // Called when an app open ad has loaded.
                    // Keep the reference to the ad object so you can show it when the app enters foreground again.
                    AdsUtils.setAdPaidEventListener(
                        openAd = ad,
                        context = application.applicationContext,
                        adUnitId = adId,
                        analyticsID = "app_open_ad_yandex",
                        screen = currentActivity?.javaClass?.name ?: ""
                    )
                    appOpenAd = ad
                    isLoadingAd = false
                    repository.openAppAdShown = false
                }

                // No retry happens here; the next attempt comes from fetchAd on a later ON_START
                // or after an ad is dismissed.
                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    // Called when an OpenAd failed to load.
                    isLoadingAd = false

                    repository.openAppAdShown = false
                }
            })
            adLoader.loadAd(adRequest)
        } else {

            AdsUtils.log("AppOpenAdsManagerYandex", "AppOpenAd already available or loading in progress")
        }

    }

    override fun isAppOpenAdAvailable(): Boolean {
        return isAdAvailable
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        AdsUtils.log("AppOpenAdsManagerYandex", "onActivityDestroyed: $activity")
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    /**
     * The ad and the welcome back dialog always target the most recently started activity.
     */
    override fun onActivityStarted(activity: Activity) {
        AdsUtils.log("AppOpenAdsManagerYandex", "showAdIfAvailable onActivityStarted $activity")
        currentActivity = activity
        adShownScreen = currentActivity?.javaClass?.name
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Only the welcome back dialog's result (CancelResult) leads to the ad; any other result is ignored.
     */
    override fun onDialogCallback(result: Any) {
        // The when has no else branch, so every result other than CancelResult does nothing here.
        when (result) {
            is DialogResult.CancelResult -> {
                showAppOpenAd()
            }
        }
    }

    companion object {
        // Shows the welcome back dialog (or the ad directly if that dialog is already there) once the app is resumed.
        fun AppOpenAdManager5.tryShowAdOnResume() {
            AdsUtils.log(
                "AppOpenAdsManagerYandex",
                "showAdIfAvailable: shouldShowAd:" + shouldShowAd
            )
            val appCompatActivity = currentActivity?.isAppCompact()
            if (currentActivity != null && shouldShowAd && appCompatActivity?.lifecycle?.currentState == Lifecycle.State.RESUMED && currentActivity !is SplashLatestActivity && currentActivity !is AdActivity && !PremiumDialog.isShowing() && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(
                    application.applicationContext,
                    sharedPreferencesManager,
                    repository.getRemoteAdSettings().appOpenAd
                )
            ) {
                // If the current activity is not an AppCompatActivity, nothing is shown and the
                // loaded ad is kept.
                if (currentActivity is AppCompatActivity) {
                    // The remote adLoading setting decides whether the welcome back dialog appears
                    // before the ad.
                    if ((currentActivity as? AppCompatActivity)?.let {
                            AdAvailabilityUtils.isAdEnabled(
                                it,
                                sharedPreferencesManager,
                                repository.getRemoteAdSettings().adLoading
                            )
                        } == true
                    ) {
                        // The tag used in show below is also used to find a dialog that is already
                        // open.
                        val welcomeBackDialog = (currentActivity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag(
                            "WelcomeBackDialog"
                        )
                        // If a dialog with this tag is already open, it is dismissed and the ad is
                        // shown at once, so a second dialog is never stacked on top of it.
                        if (welcomeBackDialog != null) {
                            (welcomeBackDialog as? WelcomeBackDialog)?.dismiss()
                            showAppOpenAd()
                        } else {
                            try {
                                val activity = (currentActivity as? AppCompatActivity)
                                // Showing a fragment from a finishing or destroyed activity's
                                // manager is skipped, so nothing is logged or shown then.
                                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                    AdsUtils.logEvent(
                                        AdsUtils.underscore(
                                            AnalyticsEvent.WELCOME_BACK_SCREEN,
                                            AnalyticsEvent.SHOWN
                                        ),
                                        1,
                                        FlowCategory.APPS_FLOW
                                    )
                                    // The callback shows the ad on any dialog result, unlike
                                    // onDialogCallback on the manager, which reacts only to
                                    // CancelResult.
                                    WelcomeBackDialog.getInstance()
                                        .onListenerAttached(AppOpenAdDialogCallback(this))
                                        .show(
                                            activity.supportFragmentManager,
                                            "WelcomeBackDialog"
                                        )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    } else {
                        // Without the dialog, the ad is shown directly after a 500 ms delay, again
                        // through all of showAppOpenAd's checks.
                        delay(500) {
                            runShowAppOpenAd()
                        }
                    }
                }
            }
        }

        private fun AppOpenAdManager5.runShowAppOpenAd() {
            showAppOpenAd()
        }

        /**
         * Hides the keyboard through both the window and the focused view; either one may be null.
         */
        private fun Activity.hideKeyboardForActivity() {
            window?.hideKeyboard()
            currentFocus?.hideKeyboard()
        }
    }
}

/** The names the screens hold this Yandex app-open manager under (BaseApplication.appOpenManagerYandex). */
typealias AppOpenManagerYandex = AppOpenAdManager5
/**
 * A second alias for the same class, so code that uses either name refers to one type.
 */
typealias YandexAppOpenAdManager = AppOpenAdManager5
