/*
 * Loads and shows an AdMob app-open ad when the app comes back to the foreground. The class
 * registers itself for activity callbacks, which track the latest started activity, and for
 * process lifecycle events. Each process ON_START leads to showAdIfAvailable on the main thread.
 * That call either fetches an ad when none is held, or attaches a full-screen callback and hands
 * off to showAdIfAvailableDelayed. That method screens the activity, dialogs, premium state and
 * remote settings, may show a welcome back dialog first, and ends in showAppOpenAd. Dismissing the
 * ad or failing to show it clears the held ad and starts a new fetch. The single appOpenAd field
 * and the isLoadingAd flag keep at most one ad held and one load running.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import player.notification.PlayerNotificationManager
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

/**
 * Building an instance registers it with the given application and the process lifecycle, so it
 * starts reacting to activity and foreground events at once and holds a reference to itself from
 * both.
 */
class AppOpenAdManager(
    private var application: Application
) : KoinComponent, Application.ActivityLifecycleCallbacks, DialogCallback, AppOpenAdHolder {

    /**
     * Both dependencies are resolved lazily through Koin on first use, so Koin must have them
     * declared before any lifecycle callback reaches this class.
     */
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: FilesRepository by inject()
    /**
     * Both show paths check this flag, so setting it false stops ads from appearing. fetchAd does
     * not read it, so loading still goes on.
     */
    override var shouldShowAd = true
    /**
     * Set true only once the SDK reports the ad on screen, and set false on dismissal or show
     * failure. While it is true, showAdIfAvailable skips the show path and goes to fetchAd.
     */
    var isShowingAd = false
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * A non-null value is what counts as "available". It is cleared after the ad is dismissed,
     * after a show failure, and in destroyAd.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from the moment AppOpenAd.load is called until either load callback runs. It stops
     * overlapping fetchAd calls from starting a second load.
     */
    private var isLoadingAd = false
    /**
     * Replaced on every onActivityStarted and cleared only by destroyAd, so it can still point at
     * an activity that has since stopped.
     */
    private var currentActivity: Activity? = null
    /**
     * Holds an activity class name. It is written when an activity starts, when a load begins and
     * when the ad is shown.
     */
    override var adShownScreen: Any? = null

    /**
     * Created on first access; in this class that is the first onActivityDestroyed.
     */
    internal val customNotification: PlayerNotificationManager by lazyAndroid {
        createCustomNotification()
    }

    private fun createCustomNotification(): PlayerNotificationManager {
        return PlayerNotificationManager(application)
    }

    /**
     * Kept in a field so the same observer instance stays registered with the process lifecycle.
     */
    private val myLifecycleEventObserver = LifecycleEventObserver { source1, event ->
        onLifecycleEvent(source1, event)
    }

    init {
        this.application.registerActivityLifecycleCallbacks(this@AppOpenAdManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(myLifecycleEventObserver)
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    override fun isAppOpenAdAvailable(): Boolean {
        return isAdAvailable()
    }

    /**
     * Only the process-wide ON_START is handled; every other event is ignored. The show check
     * waits 500 ms on the IO dispatcher and then switches to Main, because showing the ad and its
     * dialogs touches the activity and its views.
     */
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                try {
                    AdsUtils.log("AppOpenAdsManager", "onStart")
                    CoroutineScope(Dispatchers.IO).launch {
                        kotlinx.coroutines.delay(500)
                        launch(Dispatchers.Main) {
                            showAdIfAvailable()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {

            }
        }
    }

    /**
     * This is the final gate before anything is shown. It requires a non-null current activity,
     * shouldShowAd, and a RESUMED lifecycle on the value returned by isAppCompact(). It also
     * rejects the splash, AdActivity and uninstall screens, an open premium or promotional dialog,
     * a premium user, and a disabled appOpenAd remote setting. If the activity is not an
     * AppCompatActivity, nothing is shown.
     */
    private fun showAdIfAvailableDelayed() {
        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: shouldShowAd:${shouldShowAd}")
        val appCompatActivity = currentActivity?.isAppCompact()
        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: appCompact: $appCompatActivity")
        val appCompatActivityLifecycle = appCompatActivity?.lifecycle?.currentState == Lifecycle.State.RESUMED
        AdsUtils.log("AppOpenAdsManager","showAdIfAvailable: RESUMED: $appCompatActivityLifecycle")
        AdsUtils.printAdsLog("AppOpenAdsManager showAdIfAvailable: PremiumScreen:${PremiumDialog.isShowing()}")
        // showAppOpenAd checks again at show time, so a change during the delay or while the
        // dialog is open can still cancel the show.
        if (currentActivity != null && shouldShowAd && appCompatActivity?.lifecycle?.currentState == Lifecycle.State.RESUMED && currentActivity !is SplashLatestActivity && currentActivity !is AdActivity && currentActivity !is UninstallActivity && !PremiumDialog.isShowing() && !PromotionalFullscreenDialog.isShowing() && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(application.applicationContext, sharedPreferencesManager, repository.getRemoteAdSettings().appOpenAd)){
            AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: appCompact: $appCompatActivity")
            // With the adLoading setting enabled, a welcome back dialog comes before the ad.
            // Without it, the ad goes straight through the delay helper with 500.
            if (currentActivity is AppCompatActivity) {
                if ((currentActivity as AppCompatActivity?)?.let {
                        AdAvailabilityUtils.isAdEnabled(it, sharedPreferencesManager, repository.getRemoteAdSettings().adLoading)
                    } == true) {
                    val dialogFragment =
                        (currentActivity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag(
                            "WelcomeBackDialog"
                        )
                    // A dialog already tagged "WelcomeBackDialog" is dismissed if it is one, and
                    // the ad is shown at once instead of stacking a second dialog. The same tag is
                    // used for show() below, so the lookup finds it.
                    if (dialogFragment != null) {
                        if (dialogFragment is WelcomeBackDialog) {
                            dialogFragment.dismiss()
                        }
                        showAppOpenAd()
                    } else {
                        var appCompactActivity = currentActivity
                        if (appCompactActivity is AppCompatActivity) {
                            try {
                                // The dialog is shown only on a live activity. Any exception from
                                // the fragment transaction is caught and printed, so no ad follows
                                // in that case.
                                if (!appCompactActivity.isFinishing && !appCompactActivity.isDestroyed) {
                                    AdsUtils.logEvent(
                                        AdsUtils.underscore(AnalyticsEvent.WELCOME_BACK_SCREEN, AnalyticsEvent.SHOWN),
                                        1,
                                        FlowCategory.APPS_FLOW
                                    )
                                    // Whatever result the dialog reports, this callback goes on to
                                    // the ad.
                                    WelcomeBackDialog.getInstance().onListenerAttached(object :
                                        DialogCallback {
                                        override fun onDialogCallback(result: Any) {
                                            showAppOpenAd()
                                        }
                                    }).show(appCompactActivity.supportFragmentManager, "WelcomeBackDialog")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                } else {
                    delay(500) {
                        showAppOpenAd()
                    }
                }
            }
        }
    }

    /**
     * Calls hideKeyboard on both the window and the currently focused view. Either one may be
     * null, and then that call is skipped.
     */
    private fun hideKeyboardOnActivity(it: Activity){
        val view = it.window
        view?.hideKeyboard()

        val focusView = it.currentFocus
        focusView?.hideKeyboard()
    }

    /**
     * Shows the held ad on the current activity. On the reading, converting, splitting and
     * file-choosing screens it first sets repository.openAppAdShown to true. If appOpenAd is null,
     * show is skipped by the safe call, but the keyboard is still hidden.
     */
    private fun showAppOpenAd() {
        val appCompatActivity = currentActivity?.isAppCompact()
        AdsUtils.log("AppOpenAdsManager", "showAppOpenAd: appCompact: $appCompatActivity")
        if (currentActivity != null && shouldShowAd) {
            if (appCompatActivity?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                if (currentActivity !is SplashLatestActivity && currentActivity !is AdActivity && !PremiumDialog.isShowing() && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(application.applicationContext, sharedPreferencesManager, repository.getRemoteAdSettings().appOpenAd)) {
                    currentActivity?.let { theCurrentActivity ->
                        AdsUtils.log("AppOpenAdsManager", "appOpenAdShown: currentActivity:$currentActivity")
                        currentActivity?.let {
                            when (it) {
                                is ReadPdfFileActivity, is ReadOfficeFilesActivity, is SplitPdfToImagesActivity, is ChooseFileActivity, is ConvertFileActivity -> {
                                    repository.openAppAdShown = true
                                }
                            }
                        }
                        appOpenAd?.show(theCurrentActivity)
                        // The keyboard is hidden through the delay helper, not in the same frame
                        // as the show call.
                        delay {
                            hideKeyboardOnActivity(theCurrentActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the entry point after each foreground event. For example, with an ad held and
     * isShowingAd false, a fresh callback is attached and the screening runs after the delay
     * helper with 100. If no ad is held, or one is already on screen, fetchAd runs instead.
     */
    private fun showAdIfAvailable() {
        try {
            runCatching {
                AdsUtils.log(
                    "AppOpenAdsManager",
                    "showAdIfAvailable: isShowingAd:${this@AppOpenAdManager.isShowingAd} & isAdAvailable:${isAdAvailable()}"
                )
                if (!this@AppOpenAdManager.isShowingAd && isAdAvailable()) {
                    // The callback is replaced on each call, so only the latest one set before
                    // show reacts to the ad's events.
                    appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            AdsUtils.log("AppOpenAdsManager", "onAdDismissedFullScreenContent")
                            // The ad must be cleared before fetchAd, because fetchAd only loads
                            // when appOpenAd is null. An app-open ad object is shown once, and the
                            // next foreground event then uses the freshly loaded one.
                            appOpenAd = null
                            this@AppOpenAdManager.isShowingAd = false
                            fetchAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            AdsUtils.log(
                                "AppOpenAdsManager",
                                "onAdFailedToShowFullScreenContent"
                            )
                            appOpenAd = null
                            this@AppOpenAdManager.isShowingAd = false
                            fetchAd()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Records the class name of the screen the ad appeared over, taken
                            // from the activity current at that moment.
                            isShowingAd = true
                            adShownScreen = currentActivity?.javaClass?.name
                            AdsUtils.log("AppOpenAdsManager", "onAdShowedFullScreenContent")
                        }
                    }
                    AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: currentActivity:${currentActivity}")
                    AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: shouldShowAd:${shouldShowAd}")
                    AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable: isShowing:${PremiumDialog.isShowing()}")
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
                    delay(100) {
                        showAdIfAvailableDelayed()
                    }
                } else {
                    AdsUtils.log("AppOpenAdsManager", "else fetchAd")
                    fetchAd()
                }
            }
        } catch (e: Exception) {
            AdsUtils.log("AppOpenAdsManager", "ex: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Clears the tracked activity and the held ad. Nothing can show again until an activity starts
     * and fetchAd completes a new load.
     */
    override fun destroyAd() {
        AdsUtils.log("AppOpenAdsManager", "destroying AppOpenAd")
        PremiumDialog.makeIsShowingDestroy()
        repository.openAppAdShown = false
        this.currentActivity = null
        this.appOpenAd = null
    }

    /**
     * The first check only logs; the load guard below repeats it. A load starts only with no held
     * ad, no load in progress, an internet connection, a non-premium user and appOpenAd enabled in
     * the remote settings.
     */
    fun fetchAd() {
        if (isAdAvailable()) {
            AdsUtils.log("AppOpenAdsManager", "fetchAd: isAdAvailable")
            println("AppOpenAdsManager-> AdmobAppOpenAd already loaded")
        }
        val appOpen=repository.getRemoteAdSettings().appOpenAd

        if (!isAdAvailable() && !isLoadingAd && AdsUtils.isInternetConnected(application.applicationContext) && !sharedPreferencesManager.readPremiumStatus() && AdAvailabilityUtils.isAdEnabled(application.applicationContext, sharedPreferencesManager, appOpen)) {

            // The remote id may carry a name after a '#'
            val (admobAdId, screenInfo) = if (appOpen.appOpenAdId.contains("#")) {
                appOpen.appOpenAdId.split("#")
            } else {
                listOf(appOpen.appOpenAdId, "AppOpenAd")
            }

            // Both outcomes clear isLoadingAd and reset openAppAdShown. Only success stores the ad
            // and registers the paid-event listener, tagged with the activity class name at load
            // time or "" if none.
            loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    isLoadingAd = false
                    repository.openAppAdShown = false
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    AdsUtils.setAdPaidEventListener(ad, application.applicationContext, admobAdId, "app_open_ad_admob", currentActivity?.javaClass?.name?:"")
                    appOpenAd = ad
                    isLoadingAd = false
                    repository.openAppAdShown = false
                }
            }
            // The flag is set before the asynchronous load starts, so a second fetchAd arriving
            // before the result (for example from dismissal and a new ON_START) is turned away.
            isLoadingAd = true
            adShownScreen = currentActivity?.javaClass?.name
            AppOpenAd.load(
                application.applicationContext,
                admobAdId,
                getAdRequest(),
                loadCallback!!
            )
        } else {
            AdsUtils.log("AppOpenAdsManager", "AppOpenAd already available or loading in progress")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * The activity started most recently becomes the one ads are checked against and shown on.
     */
    override fun onActivityStarted(activity: Activity) {
        AdsUtils.log("AppOpenAdsManager", "showAdIfAvailable onActivityStarted $activity")
        currentActivity = activity
        adShownScreen = activity.javaClass.name
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * The notification is removed whenever any activity is destroyed, not only the last one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        AdsUtils.log("AppOpenAdsManager", "onActivityDestroyed: $activity")
        customNotification.removeNotification()
    }
    /**
     * Only the welcome back dialog's result (CancelResult) shows the ad; any other result is ignored.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is DialogResult.CancelResult -> {
                showAppOpenAd()
            }
        }
    }
}

/** The names the screens hold this AdMob app-open manager under (BaseApplication.appOpenManager). */
typealias AppOpenManager = AppOpenAdManager
typealias AppOpenManagerAdMob = AppOpenAdManager
