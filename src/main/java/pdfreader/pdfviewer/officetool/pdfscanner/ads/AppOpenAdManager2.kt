/*
 * Loads one AdMob app-open ad when the whole app goes to the background and tries to show it when
 * the app comes back to the foreground. The init block hooks two event sources: activity lifecycle
 * callbacks, which keep the latest started activity in currentActivity, and a process lifecycle
 * observer, which calls fetchAd on ON_PAUSE and showAdIfAvailable on ON_START after a 500 ms wait.
 * showAdIfAvailable checks premium status, open dialogs, the screen type, the resumed state and
 * the remote ad settings. It then either shows the ad straight away or first shows a
 * WelcomeBackDialog whose listener calls showAppOpenAd. The loaded ad lives in appOpenAd and is
 * cleared after it is dismissed or fails to show, so it is used once and the next background event
 * loads a new one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.galvonor.view.PremiumDialog
import com.galvonor.view.PromotionalFullscreenDialog
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog.DialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog.WelcomeBackDialog
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isAppCompact
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SplitPdfToImagesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.uninstall_activity.UninstallActivity
import player.notification.PlayerNotificationManager

/**
 * The instance registers itself with the Application and with ProcessLifecycleOwner in init, so
 * every instance created adds another set of callbacks and another observer.
 */
class AppOpenAdManager2(private val application: Application) : KoinComponent, AppOpenAdHolder,
    Application.ActivityLifecycleCallbacks, DialogCallback {

    /**
     * A non-null value is the whole meaning of "available" here. It is set in onAdLoaded and
     * cleared on dismissal, on a failure to show and in destroyAd.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Becomes true only when the SDK reports the ad on screen, not when show is called, and goes
     * back to false on dismissal or failure. showAdIfAvailable does nothing while it is true.
     */
    var isShowingAd = false

    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Set only in onActivityStarted and cleared only in destroyAd, so it can still point to a
     * stopped activity. The RESUMED checks in both show paths keep the ad from appearing over such
     * a screen.
     */
    private var currentActivity: Activity? = null
    private val sharedPreferencesManager by inject<SharedPreferencesManager>()
    private val repository by inject<FilesRepository>()
    /**
     * Guards against a second load starting while one is in flight. Both load callbacks reset it,
     * so a failed load does not block later attempts.
     */
    private var isLoadingAd = false
    /**
     * Switch that outside code can turn off through AppOpenAdHolder. Both showAdIfAvailable and
     * showAppOpenAd return early while it is false.
     */
    override var shouldShowAd = true
    /**
     * Holds a screen class name. It is overwritten on each activity start, on each load request
     * and when the ad is shown.
     */
    override var adShownScreen: Any? = null

    private val myLifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            try {
                AdsUtils.log("AppOpenAdsManager", "onStart")
                // The wait runs on an IO coroutine, and the call then moves to Main because
                // showing the ad and dialogs touches views. Each ON_START creates a new, unscoped
                // CoroutineScope.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(500)
                    launch(Dispatchers.Main) {
                        showAdIfAvailable()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // ON_PAUSE from ProcessLifecycleOwner means the app as a whole is leaving the foreground.
        // Loading at this point gives the next ON_START an ad to show.
        if (event == Lifecycle.Event.ON_PAUSE) {
            try {
                AdsUtils.log("AppOpenAdsManager", "ON_PAUSE")
                fetchAd()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Created on first use. In this class it is used only in onActivityDestroyed.
     */
    internal val customNotification: PlayerNotificationManager by lazyAndroid {
        PlayerNotificationManager(application)
    }


    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(myLifecycleEventObserver)
    }

    /**
     * Nothing is loaded here. If no ad is ready, the else branch only logs, and the next ON_PAUSE
     * triggers the load.
     */
    private fun showAdIfAvailable() {
        try {
            runCatching {
                AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: isShowingAd:$isShowingAd & isAdAvailable:${isAdAvailable()}")
                if (!isShowingAd && isAdAvailable()) {
                    val fullScreenContentCallback: FullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            // Clearing the reference makes the ad single-use. isAdAvailable turns
                            // false, so the next fetchAd is allowed to load again.
                            override fun onAdDismissedFullScreenContent() {
                                AdsUtils.log("AppOpenAdsManager", "onAdDismissedFullScreenContent")
                                appOpenAd = null
                                isShowingAd = false
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                super.onAdFailedToShowFullScreenContent(p0)
                                AdsUtils.log("AppOpenAdsManager", "onAdFailedToShowFullScreenContent")
                                appOpenAd = null
                                isShowingAd = false
                            }

                            override fun onAdShowedFullScreenContent() {
                                isShowingAd = true
                                adShownScreen = currentActivity?.javaClass?.name
                                AdsUtils.log("AppOpenAdsManager", "onAdShowedFullScreenContent")

                            }
                        }
                    // The callback is attached before any show call, so the dismiss, fail and
                    // shown events update this manager's flags.
                    appOpenAd?.fullScreenContentCallback = fullScreenContentCallback


                    AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: currentActivity:$currentActivity")
                    AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: shouldShowAd:$shouldShowAd")
                    AdsUtils.log(
                        "AppOpenAdsManager",
                        "showAdIfAvailable: isShowing:${PremiumDialog.isShowing()}"
                    )
                    AdsUtils.log(
                        "AppOpenAdsManager",
                        "showAdIfAvailable: appOpenAd:${
                            AdAvailabilityUtils.isAdEnabled(
                                application.applicationContext,
                                sharedPreferencesManager,
                                repository.getRemoteAdSettings().appOpenAd
                            )
                        }"
                    )
                    // The checks inside this block run after the short wait, so they read
                    // currentActivity and the dialog state as they are then, not as logged above.
                    delay(100) {
                        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: shouldShowAd:$shouldShowAd")
                        val appCompact = currentActivity?.isAppCompact()
                        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: appCompact: $appCompact")
                        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: RESUMED: ${appCompact?.lifecycle?.currentState == Lifecycle.State.RESUMED}")
                        AdsUtils.printAdsLog("AppOpenAdsManager showAdIfAvailable: PremiumScreen:${PremiumDialog.isShowing()}")


                        // Any one of these conditions ends only the delayed block, and the ad
                        // stays loaded for a later ON_START. Splash, ad, uninstall and premium
                        // screens, open premium or promotional dialogs, and premium users all
                        // block it.
                        if (currentActivity == null || !shouldShowAd || appCompact?.lifecycle?.currentState != Lifecycle.State.RESUMED ||
                            currentActivity is SplashLatestActivity || currentActivity is AdActivity ||
                            currentActivity is UninstallActivity || PremiumDialog.isShowing() || PromotionalFullscreenDialog.isShowing() || sharedPreferencesManager.readPremiumStatus()) {
                            return@delay
                        } else if (AdAvailabilityUtils.isAdEnabled(
                                application.applicationContext,
                                sharedPreferencesManager,
                                repository.getRemoteAdSettings().appOpenAd
                            )
                        ) {
                            AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: appCompact: $appCompact")
                            // The welcome-back flow needs a supportFragmentManager, so only an
                            // AppCompatActivity can go on from here.
                            if (currentActivity !is AppCompatActivity) {
                                return@delay
                            }

                            // When the remote adLoading setting is disabled, the dialog is skipped
                            // and the ad is shown directly after a further 500 ms.
                            val loadingActivity = currentActivity
                            if (loadingActivity == null || !AdAvailabilityUtils.isAdEnabled(
                                    loadingActivity,
                                    sharedPreferencesManager,
                                    repository.getRemoteAdSettings().adLoading
                                )
                            ) {
                                delay(500) {
                                    showAppOpenAd()
                                }
                                return@delay
                            }
                            val activityAppComp = (currentActivity as? AppCompatActivity)

                            // A WelcomeBackDialog already attached under the same tag is
                            // dismissed, and the ad is shown at once. This keeps a second dialog
                            // from stacking on top of the first.
                            val welcomeBackDialogDismiss =
                                activityAppComp?.supportFragmentManager?.findFragmentByTag("WelcomeBackDialog")

                            if (welcomeBackDialogDismiss != null) {
                                (welcomeBackDialogDismiss as? WelcomeBackDialog)?.dismiss()
                                showAppOpenAd()
                                return@delay
                            }
                            val activity = currentActivity as? AppCompatActivity
                            try {
                                // Showing a fragment on a finishing or destroyed activity can
                                // throw. This guard, plus the catch below, keeps that from
                                // crashing the return to the app.
                                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                    // Records that the welcome-back screen was shown, once for
                                    // each dialog shown.
                                    AdsUtils.logEvent(
                                        AdsUtils.underscore(AnalyticsEvent.WELCOME_BACK_SCREEN, AnalyticsEvent.SHOWN),
                                        1,
                                        FlowCategory.APPS_FLOW
                                    )
                                    // The ad is shown only from the dialog's listener. The dialog
                                    // comes first and the ad follows. DialogResult.CancelResult in
                                    // onDialogCallback leads to the same showAppOpenAd.
                                    WelcomeBackDialog.getInstance()
                                        .onListenerAttached {
                                            showAppOpenAd()
                                        }
                                        .show(activity.supportFragmentManager, "WelcomeBackDialog")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    AdsUtils.log("AppOpenAdsManager", "else fetchAd")

                }
            }
        } catch (e: Exception) {
            AdsUtils.log("AppOpenAdsManager", "ex: ${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * The gates are checked again because this runs later, from the dialog listener, from
     * onDialogCallback or after a delay. By then the activity, the premium state or the remote
     * settings may have changed.
     */
    private fun showAppOpenAd() {
        val appCompact = currentActivity?.isAppCompact()
        AdsUtils.log("AppOpenAdsManager", "showAppOpenAd: appCompact: $appCompact")

        if (currentActivity == null || !shouldShowAd || appCompact?.lifecycle?.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (currentActivity is SplashLatestActivity) {
            return
        } else if (currentActivity is AdActivity) {
            return
        }


        if (PremiumDialog.isShowing() ||
            sharedPreferencesManager.readPremiumStatus()) {
            return
        }

        if (!AdAvailabilityUtils.isAdEnabled(application.applicationContext, sharedPreferencesManager,
                repository.getRemoteAdSettings().appOpenAd
            )
        ) {
            return
        }

        currentActivity?.let { activity ->
            AdsUtils.log("AppOpenAdsManager", "appOpenAdShown: currentActivity:$currentActivity")
            // The repository flag is raised only for these document and conversion screens. Loads,
            // load failures and destroyAd set it back to false.
            when (activity) {
                is ReadPdfFileActivity, is ReadOfficeFilesActivity,
                is SplitPdfToImagesActivity, is ChooseFileActivity,
                is ConvertFileActivity -> {
                    repository.openAppAdShown = true
                }
            }
            // The safe call makes this a no-op if the ad was cleared in the meantime, for example
            // by destroyAd.
            appOpenAd?.show(activity)

            // After the ad appears, the soft keyboard is hidden for both the window and the
            // focused view, so it is not left open behind the full-screen ad.
            delay {
                activity.window?.run {
                    this.hideKeyboard()
                }

                activity.currentFocus?.hideKeyboard()
            }
        }
    }


    /**
     * Clears the ad, the current activity and the repository flag, but keeps the lifecycle
     * callbacks and observer registered. A later ON_PAUSE can therefore load a new ad.
     */
    override fun destroyAd() {
        AdsUtils.log("AppOpenAdsManager", "destroying AppOpenAd")

        PremiumDialog.makeIsShowingDestroy()
        repository.openAppAdShown = false
        currentActivity = null
        appOpenAd = null
    }

    /**
     * A load is skipped if an ad is already held, a load is running, there is no internet, the
     * user is premium or the remote appOpenAd setting is disabled.
     */
    fun fetchAd() {
        if (isAdAvailable()) {
            AdsUtils.log("AppOpenAdsManager", "fetchAd: isAdAvailable")

            println("AppOpenAdsManager-> AdmobAppOpenAd already loaded")
        }
        val appOpenAd = repository.getRemoteAdSettings().appOpenAd
        if (isAdAvailable() ||
            isLoadingAd ||
            !AdsUtils.isInternetConnected(application.applicationContext) ||
            sharedPreferencesManager.readPremiumStatus() ||
            !AdAvailabilityUtils.isAdEnabled(
                application.applicationContext,
                sharedPreferencesManager,
                appOpenAd
            )
        ) {
            AdsUtils.log("AppOpenAdsManager", "AppOpenAd already available or loading in progress")

            return
        }
        val admobAdId: String
        val fullScreenName: String
        // The configured id is either "adId" or "adId#name"
        val appOpenAdData = appOpenAd.appOpenAdId
        // The configured value "id1#Home" gives admobAdId "id1" and fullScreenName "Home". A value
        // without "#" keeps the whole string as the id and uses "AppOpenAd". With "id1#Home#x",
        // only the first two parts are used.
        if (appOpenAdData.contains("#")) {
            val appOpenAdData = appOpenAdData.split("#")
            admobAdId = appOpenAdData[0]
            fullScreenName = appOpenAdData[1]
        } else {
            admobAdId = appOpenAdData
            fullScreenName = "AppOpenAd"
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            // Only the flags are reset. No retry is scheduled, so the next attempt happens on the
            // following ON_PAUSE.
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                isLoadingAd = false
                repository.openAppAdShown = false
            }

            override fun onAdLoaded(p0: AppOpenAd) {
                super.onAdLoaded(p0)
                // The paid-event listener gets the unit id and the current screen's class name, or
                // "" when no activity has started.
                AdsUtils.setAdPaidEventListener(
                    p0,
                    application.applicationContext,
                    admobAdId,
                    "app_open_ad_admob",
                    currentActivity?.javaClass?.name ?: ""
                )
                this@AppOpenAdManager2.appOpenAd = p0
                isLoadingAd = false
                repository.openAppAdShown = false
            }
        }
        // Set before the request goes out, so a second ON_PAUSE during the load takes the early
        // return above.
        isLoadingAd = true

        adShownScreen = currentActivity?.javaClass?.name ?: null
        // The non-null assertion holds because loadCallback was assigned just above.
        AppOpenAd.load(
            application.applicationContext,
            admobAdId,
            getAdRequest(), loadCallback!!
        )
    }


    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    /**
     * Gives AppOpenAdHolder users the same test: an ad object is held, with no other condition.
     */
    override fun isAppOpenAdAvailable(): Boolean {
        return isAdAvailable()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * This is the only place currentActivity is set, so both show paths target the activity that
     * started most recently.
     */
    override fun onActivityStarted(activity: Activity) {
        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable onActivityStarted $activity")

        currentActivity = activity
        adShownScreen = activity.javaClass.name

    }

    override fun onActivityResumed(activity: Activity) {
    }


    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    /**
     * Runs for every destroyed activity, not only the last one, so the notification is removed
     * whenever any screen is destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        AdsUtils.log("AppOpenAdsManager", "onActivityDestroyed: $activity")
        customNotification.removeNotification()
    }

    /**
     * Any result other than DialogResult.CancelResult is ignored here.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is DialogResult.CancelResult -> {
                showAppOpenAd()
            }
        }
    }

}

/** The names the screens hold this AdMob app-open manager under (BaseApplication.appOpenManagerLatest). */
typealias AppOpenManagerLatest = AppOpenAdManager2
typealias AppOpenAdManagerLatest = AppOpenAdManager2
typealias LatestAppOpenAdManager = AppOpenAdManager2
