/*
 * Drives the launch screen: it resets stored session flags, requests a splash interstitial and
 * remote config for non-premium online users, then waits and forwards to HomeActivity. On first
 * launch a Start button waits for a tap, which records setup and, on Android R and later without
 * storage access, opens a permission bottom sheet; later launches start waiting at once. The wait
 * is a coroutine held in delayJob that calls navigateToNextScreen only while resumed; onPause
 * cancels it and onResume restarts it. navigateToNextScreen may first show a one-time subscription
 * dialog, and openMainActivity shows any stored interstitial before starting HomeActivity in a
 * cleared task.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.galvonor.view.SubscriptionDialog
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.RemoteAdSettings
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity
import remoteconfig.AdSettingsSaver
import remoteconfig.RemoteConfigLoader
import tinydb.TinyDB
import com.galvonor.BillingManager
import billing.SubscriptionCallback
import com.galvonor.utils.SubscriptionStatus as SubscriptionResult
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel
import appads.AdEligibility
import appads.AppOpenAd2
import appads.AppOpenManager
import bottomsheet.BottomDialogFragment
import logging.AppLogger
import admob.AdmobLoader
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isAndroidAtLeast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted as hasStoragePermission
import com.brateRen.core.utils.hide
import extensions.launchActivity
import extensions.putExtras
import extensions.runDelayed
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import extensions.showPermissionDialog
import extensions.showToast
import extensions.toTitleCase
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

@Keep
class SplashActivityUpdated : AppCompatActivity(), View.OnClickListener {

    /**
     * Injected through Koin at construction; public because PremiumStatusCollector writes the
     * premium flag through it.
     */
    val sharedPreferencesManager: SharedPreferencesManager = get()
    val repository: FilesRepository = get()

    private val viewModel: HomeViewModel by viewModels()
    /**
     * The pending wait started by waitForAWhile; each call replaces it, and onPause cancels it so
     * that onResume can tell the wait was interrupted.
     */
    private var delayJob: Job? = null
    /**
     * Holds the handler returned by the latest checkPermission schedule so onResume and onDestroy
     * can drop its pending polls.
     */
    var handler: Handler? = null
    /**
     * Milliseconds for the standard wait: 11000 while an ad may still be loading, cut to 1000 in
     * onCreate for premium or offline users.
     */
    private var timeToWait1: Long = 11000
    /**
     * Lets onRemoteConfigFetched run its body only once per activity instance.
     */
    private var fetchedRemoteConfig = false
    /**
     * While true, navigateToNextScreen does nothing; set by onPause and when the subscription
     * dialog opens, and reset in onResume from whether that dialog is still showing.
     */
    var isPause = false
    /**
     * True once the splash interstitial has failed or was never requested, letting Start use a
     * 2000 ms wait instead of timeToWait1; a successful load leaves it false.
     */
    var adLoadingDone = false


    /**
     * Failure flags for the two splash ads; a failure callback navigates only when the other ad's
     * flag also says it failed.
     */
    private var interstitialAdFailed = false
    private var appOpenAdFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocaleHelper.onAttach(this)
        setContentView(R.layout.activity_splash_new)

        // Collection runs on the IO dispatcher for as long as lifecycleScope lives, so each
        // emission overwrites the stored premium flag.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.isPremiumPurchased.collect(PremiumStatusCollector(this@SplashActivityUpdated))
        }

        setStatusBarColor(R.color.colorBackground)

        findViewById<TextView>(R.id.tvAppName).text = getString(R.string.pdf_reader_splash).toTitleCase()

        sharedPreferencesManager.saveIsPdfFragLoaded(false)
        sharedPreferencesManager.saveIsWordFragLoaded(false)
        sharedPreferencesManager.saveIsPptFragLoaded(false)
        sharedPreferencesManager.saveIsExcelFragLoaded(false)
        sharedPreferencesManager.saveIsHorizontalModeEnabled(false)
        sharedPreferencesManager.saveLanguageChangeStatus(false)
        sharedPreferencesManager.saveIsAllFragLoaded(false)


        // The interstitial request receives a freshly constructed RemoteAdSettings, so whether it
        // is sent depends on that object's defaults, not on the config fetched next.
        if(!sharedPreferencesManager.readPremiumStatus() && AppLogger.isNetworkConnected(this)){
            loadSplashInterstitialAd(RemoteAdSettings())
            // Whether the plain fetch parsed settings or passed null, fetchRemoteConfig runs next;
            // the task argument only changes nothing but the printed text.
            fetch { task->
                if (task!=null){
                    println("fetch success: ${task != null}")
                    fetchRemoteConfig()
                }
                else{
                    println("fetch success: ${task != null}")
                    fetchRemoteConfig()
                }
            }
        }
        else{
            timeToWait1 = 1000 // premium user or no network
        }
        // Must come after the timeToWait1 adjustment, because a returning user starts waiting with
        // that value immediately.
        initViews()
        findViewById<Button>(R.id.btnStart).setOnClickListener(this@SplashActivityUpdated)

        // Notification permission is requested on API 33 and later with code 999, which
        // onRequestPermissionsResult does not match, so its answer triggers nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            ActivityCompat.requestPermissions(this, permissions, 999)
        }

    }

    private fun initViews() {
        // Setup status is written true by the Start tap, so only the first launch stops here for a
        // tap; any later launch hides the button and starts the timed wait.
        if (sharedPreferencesManager.readInitialSetupStatus()) {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnStart).hide()
            waitForAWhile(timeToWait1)
        } else {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.GONE
            findViewById<Button>(R.id.btnStart).show()
        }
    }

    override fun onResume() {
        super.onResume()
        println("onResume")

        // Stays paused only while the subscription dialog is still open; otherwise navigation is
        // allowed again.
        isPause = SubscriptionDialog.isShowing

        handler?.removeCallbacksAndMessages(null)

        delayJob.let {
            if(it!=null){
                println("onResume waitForAWhile")
                // A job cancelled by onPause or by navigateToNextScreen stopped before navigating,
                // so a fresh full wait is started; a job that finished normally is left alone.
                if (it.isCancelled) {
                    waitForAWhile(timeToWait1)
                }
            }

        }

    }


    private fun checkPermission() {

        // Polls every 500 ms: on grant it stops polling and brings this activity to the front;
        // otherwise it schedules the next check and stores the new handler.
        handler = runDelayed(500) {
            if (hasStoragePermission(this)) {
                AppLogger.log("DialogLogs", "PermissionsGranted true")
                handler?.removeCallbacksAndMessages(null)
                startActivity(
                    Intent(this, SplashActivityUpdated::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                )
            } else {
                AppLogger.log("DialogLogs", "PermissionsGranted false")
                checkPermission()
            }
        }
    }


    private fun fetch(callback: (RemoteAdSettings?) -> Unit) {
        // A plain fetch does not activate new values, so the string read in onAdSettingsFetched
        // comes from the config that is already active.
        repository.firebaseRemoteConfig.fetch().addOnCompleteListener {
            onAdSettingsFetched(callback, it)
        }
    }

    private fun onAdSettingsFetched(
        callback: (RemoteAdSettings?) -> Unit,
        it: Task<Void>
    ) {
        // The completion task is not inspected, so after a failed fetch the active JSON is still
        // parsed; any exception while parsing or storing reports null.
        try {
            val parser = Gson()
            val settings = parser
                .fromJson(repository.firebaseRemoteConfig.getString("pdf_reader_settings_release"), RemoteAdSettings::class.java)
            repository.setRemoteAdSettings(settings)
            callback(settings)
        } catch (_: Exception) {

            callback(null)
        }
    }


    private fun fetchRemoteConfig() {
        repository.firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) {
                onRemoteConfigFetched(it)
            }
            .addOnFailureListener {
                onRemoteConfigFetchFailed(it)
            }
    }

    private fun onRemoteConfigFetched(it: Task<Boolean>) {
        if (!fetchedRemoteConfig) {
            fetchedRemoteConfig = true
            val remoteAdSettings = RemoteConfigLoader.load(
                repository,
                "pdf_reader_settings_release",
                Gson(),
                RemoteAdSettings::class.java
            )
            repository.setRemoteAdSettings(remoteAdSettings)

            val tinyDb = TinyDB.getInstance(this)
            // AdSettingsSaver's boolean result is stored under is_enabled in the same TinyDB
            // preferences.
            val hasShown = AdSettingsSaver.save(
                remoteAdSettings,
                tinyDb,
                "tinyDB"
            )
            tinyDb.preferences.edit().putBoolean("is_enabled", hasShown).apply()

            var status = false
            // App-open ads count as enabled only when show is true and priority is 0 or 2; e.g.
            // show=true with priority 1 saves false, with priority 2 saves true.
            if (remoteAdSettings.appOpenAd.show && (remoteAdSettings.appOpenAd.priority == 0 || remoteAdSettings.appOpenAd.priority == 2)) {
                AppLogger.log(
                    "AppOpenIssue",
                    "remoteAdSettings.appOpenAd.show: ${remoteAdSettings.appOpenAd.show}"
                )
                AppLogger.log(
                    "AppOpenIssue",
                    "appOpenStatus: ${sharedPreferencesManager.readAppOpenAdStatus()}"
                )

                // AppOpenManager is constructed only when the previously saved flag is false; with
                // a stored true no new manager is created here.
                if (!sharedPreferencesManager.readAppOpenAdStatus()) {
                    AppLogger.log("AppOpenIssue", "Splash: Loading AppOpenAd")
                    AppOpenManager(application)
                }
                status = true
            }

            // The computed status overwrites the stored app-open flag, including false when
            // app-open ads are off.
            sharedPreferencesManager.saveAppOpenAdStatus(status)
        }
    }

    private fun onRemoteConfigFetchFailed(it: Exception) {
        println("AppOpenIssue:  fetchAndActivate failed")
    }


    private fun loadAppOpenAd() {
        // The callback records failure as !didLoad and navigates only when not paused, setup is
        // done and the interstitial has also failed.
        repository.setAppOpenAdSplash(AppOpenAd2(
            "YOUR_APP_OPEN_AD_UNIT_ID",{ didLoad ->

                appOpenAdFailed = !didLoad
                if(!isPause)
                if (sharedPreferencesManager.readInitialSetupStatus()) {
                    if(interstitialAdFailed) navigateToNextScreen()
                }
            }
        ))
    }

    private fun loadSplashInterstitialAd(remoteAdSettings: RemoteAdSettings?) {
        println("splash interstitial")

        // Null settings or a null splashInt both give false, which sends control to the else
        // branch.
        val adEnabled = remoteAdSettings?.splashInt?.show == true

        // Needs all of: enabled, online, no interstitial shown yet, not premium, and a priority
        // other than 1 or 3; the !! is reached only after adEnabled proved the settings non-null.
        if (adEnabled && AppLogger.isNetworkConnected(this) && !repository.interstitialAdShown && !sharedPreferencesManager.readPremiumStatus()
            && remoteAdSettings!!.splashInt.priority != 1 && remoteAdSettings.splashInt.priority != 3) {

            AppLogger.log("App Ads Manager", "ADMOB-INTERSTITIAL :  Request Sent")
            AppLogger.log("SplashAdLogs", "ADMOB-INTERSTITIAL :  Request Sent")

            AdmobLoader.loadInterstitialAd(
                this,
                "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID",
                { ad ->
                    AppLogger.log("SplashAdLogs", "ADMOB-INTERSTITIAL :  $ad")
                    // Subscription is rechecked after loading: a premium result leaves the ad
                    // unstored, while a free user gets a 2000 ms wait and the stored ad; the wait
                    // starts before the store, but both branches of waitForAWhile wait 2000 ms
                    // here.
                    BillingManager.checkSubscription(
                        this,
                        object : SubscriptionCallback {
                            override fun onSubscriptionChecked(isPremium: Boolean) {
                                if (!isPremium) {
                                    waitForAWhile(2000)
                                    repository.setInterstitialAdSplash(ad as InterstitialAd)
                                }
                            }
                        })
                },
                { error ->
                    adLoadingDone = true
                    // Navigation from here needs both failure flags; otherwise the timed wait
                    // still navigates once it ends.
                    interstitialAdFailed = true
                    if(!isPause)
                    if (sharedPreferencesManager.readInitialSetupStatus()) {
                        if(appOpenAdFailed && interstitialAdFailed) navigateToNextScreen()
                    }
                }
            )
        } else
        {
            // Splash interstitial is not requested, continue after a short delay
            adLoadingDone = true
            waitForAWhile(2000)
        }
    }


    private fun waitForAWhile(timeToWait: Long) {

        // With no stored interstitial it waits the given time, e.g. 11000 ms for a free user or
        // 1000 ms for a premium one; with a stored ad it waits 2000 ms whatever was passed.
        if (repository.interstitialAdSplash==null){

            delayJob = lifecycleScope.launch {
                delay(timeToWait)
                println("waitForAWhile")
                // Skipped unless resumed when the delay ends; onResume then restarts the wait only
                // if the job was cancelled.
                if(lifecycle.currentState == Lifecycle.State.RESUMED){
                    navigateToNextScreen()
                }
            }

        } else {
            // interstitial already loaded, only wait briefly
            delayJob = lifecycleScope.launch {
                delay(2000)
                if(lifecycle.currentState == Lifecycle.State.RESUMED){
                    navigateToNextScreen()
                }
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnStart -> {
                // Saved before the permission check, so a user who leaves at the permission step
                // still skips the Start button on the next launch.
                sharedPreferencesManager.saveInitialSetupStatus(true)
                if(!hasStoragePermission(this)){
                    // On Android R and later the bottom sheet leads to the all-files settings
                    // page; older versions use showPermissionDialog with an empty callback.
                    if (isAndroidAtLeast(Build.VERSION_CODES.R)) {
                        showBottomSheet{}
                    }
                    else{
                        showPermissionDialog(this){
                        }
                    }
                }
                else{
                    findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnStart).hide()
                    // With the ad request still pending it waits timeToWait1, though a stored ad
                    // still shortens that to 2000 ms inside waitForAWhile.
                    if(adLoadingDone)
                    waitForAWhile(2000)
                    else
                        waitForAWhile(timeToWait1)
                }
            }
        }
    }

 fun navigateToNextScreen() {

     // A visible Start button means first-launch setup is unfinished, so timer and ad callbacks
     // reaching here do nothing.
     if(findViewById<Button>(R.id.btnStart).visibility==View.VISIBLE)
         return
     if(isPause)
         return

     // Cancelling the pending wait stops a second navigation; when called from inside that wait
     // the job cancels itself, and a later onResume sees it cancelled and schedules another wait.
     if(delayJob!=null){
         val job = delayJob as Job
         if(job.isActive) {
             job.cancel()
         }
     }

    if (!sharedPreferencesManager.readPremiumStatus()) {
        // The dialog is offered at most once, since the flag is set before it shows; eligibility
        // also depends on the remote subscriptionScreen settings.
        if (!sharedPreferencesManager.isSubscriptionShownAtStart() &&  AdEligibility.isEligible(
                this,
                sharedPreferencesManager,
                repository.remoteAdSettings.subscriptionScreen
            )
        ) {
            sharedPreferencesManager.setSubscriptionShownAtStart(true)
            // Waits ending while the dialog is open cannot navigate; onResume keeps this true
            // while SubscriptionDialog.isShowing.
            isPause = true
            SubscriptionDialog.Companion.newInstance {
                // Any result other than DISMISSED stores premium as whether it equals SUBSCRIBED,
                // and only SUBSCRIBED then shows the toast and proceeds; DISMISSED proceeds
                // without touching the flag.
                if (it != SubscriptionResult.DISMISSED) {
                    sharedPreferencesManager.savePremiumStatus(it == SubscriptionResult.SUBSCRIBED)
                    if (it == SubscriptionResult.SUBSCRIBED) {
                        showToast(this,R.string.thank_you_subscribed_successfully)
                        openMainActivity()
                    }
                } else {
                    openMainActivity()
                }
            }.show(supportFragmentManager, "SubscriptionDialog")
        } else {
            openMainActivity()
        }
    } else {

        openMainActivity()
    }
}

    private fun openMainActivity() {

        AppLogger.log("SplashAdLogs", "currentState - ${lifecycle.currentState}")

        // A call while paused or stopped returns without navigating.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView)?.show()

            if (!sharedPreferencesManager.readPremiumStatus()) {
                // A free user with a stored interstitial sees it first, and Home starts from its
                // callback after the stored ad is cleared so later checks find no ad.
                if (repository.interstitialAdSplash != null) {
                    AdmobLoader.showInterstitialAd(this, repository.interstitialAdSplash) {
                         repository.setInterstitialAdSplash(null)
                        val intent = Intent(this, HomeActivity::class.java)
                        putExtras(
                            intent, arrayOf(
                                Pair("FROM_SPLASH", true),
                                Pair("LOAD_APP_OPEN_AD", true)
                            )
                        )
                        // NEW_TASK with CLEAR_TASK plus finishAffinity leaves HomeActivity alone
                        // in its task, so Back cannot return to this screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        launchActivity(this, intent)
                        finishAffinity()
                    }
                } else {
                    val intent = Intent(this, HomeActivity::class.java)
                    putExtras(
                        intent, arrayOf(
                            Pair("FROM_SPLASH", true),
                            Pair("LOAD_APP_OPEN_AD", true)
                        )
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    launchActivity(this, intent)
                    finishAffinity()
                }
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                putExtras(
                    intent, arrayOf(
                        Pair("FROM_SPLASH", true),
                        Pair("LOAD_APP_OPEN_AD", true)
                    )
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                launchActivity(this, intent)
                finishAffinity()
            }
        }
    }

    /**
     * Kept only so onDestroy can drop the reference.
     */
    private var bottomDialogFragment: BottomDialogFragment? = null

    private fun showBottomSheet(onRequested: () -> Unit) {

        try {

            // The result callback is assigned on the BottomDialogFragment type rather than on an
            // instance, so it is set before the sheet is added; whatever the answer, it then shows
            // the animation and starts a wait, e.g. 2000 ms once ad loading is done.
            BottomDialogFragment.onPermissionResult = { allowed ->

                if (allowed) {

                    if (isAndroidAtLeast(Build.VERSION_CODES.R)) {

                        try {
                            // Opens this package's all-files access page; if that intent fails to
                            // launch, the fallback opens the general all-files settings list, both
                            // with request code 1234.
                            val permission = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            permission.addCategory(Intent.CATEGORY_DEFAULT)
                            permission.data = Uri.parse(String.format("package:%s", packageName))
                            startActivityForResult(permission, 1234)
                        } catch (ez: Exception) {
                            val permission = Intent()
                            permission.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            startActivityForResult(permission, 1234)
                        }
                        onRequested()
                    } else {
                        // The legacy request uses code 123, whose answer
                        // onRequestPermissionsResult turns into a wait.
                        val permissions = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.INSTALL_SHORTCUT,
                            Manifest.permission.UNINSTALL_SHORTCUT,
                            Manifest.permission.READ_PHONE_STATE
                        )
                        ActivityCompat.requestPermissions(
                            this@SplashActivityUpdated,
                            permissions, 123
                        )
                    }
                }

                findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnStart).hide()
                if(adLoadingDone)
                    waitForAWhile(2000)
                else
                    waitForAWhile(timeToWait1)

            }

            val sheet = BottomDialogFragment()
            bottomDialogFragment = sheet


            // Pending transactions run first so the sheet's added state is current before it is
            // added under an empty tag.
            supportFragmentManager.let { fragmentManager ->
                fragmentManager.executePendingTransactions()
                val transaction = fragmentManager.beginTransaction()
                // drop an instance that is still attached before adding it again
                if (sheet.isAdded) {
                    val removal = fragmentManager.beginTransaction()
                    removal.remove(sheet)
                    removal.commit()
                }
                transaction.add(sheet, "")
                transaction.commit()
            }


        } catch (ez: Exception) {

            // A failure here starts no wait and leaves the Start button visible.
            ez.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the wait and the poll, drops held references, and clears the repository's splash
        // interstitial so a loaded ad does not outlive this screen.
        delayJob?.cancel()
        handler?.removeCallbacksAndMessages(null)
        delayJob = null
        handler = null
        bottomDialogFragment = null
        repository.setInterstitialAdSplash(null)
    }

    override fun onPause() {
        super.onPause()
        // The cancelled state is what onResume checks to restart the full wait after returning,
        // for example from the settings page.
        delayJob?.cancel()
        isPause = true
        println("onPause")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array, as for an interrupted request, does nothing; for code 123 any
        // answer, granted or denied, shows the animation and starts the wait.
        if(grantResults.isNotEmpty()){
            when (requestCode){
                123 ->{
                    findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnStart).hide()
                    if(adLoadingDone)
                        waitForAWhile(2000)
                    else
                        waitForAWhile(timeToWait1)

                }
            }
        }

    }

}
