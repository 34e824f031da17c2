/*
 * Runs the app's launch screen: it rotates three description texts, fetches remote ad settings,
 * may preload a splash interstitial from one of two ad networks, and then opens MainActivity, plus
 * SubscriptionActivity on the very first pass. onCreate starts the text timer and billing, and
 * nativeRemoteCheck drives the rest. Once the remote config callback fires, it stores the
 * settings, starts the ad load when a network is connected, and calls initialScreenSetup. The ad
 * callbacks write onIntAdSuccess and the two loaded flags, which the delayed checks in
 * initialScreenSetup and navigateWithAdDisplay read to choose between showing the AdMob
 * interstitial and going straight on. A first-time user must tap btnStart, and pausing cancels
 * pending delays, which onRestart then schedules again.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.Keep

import b.a.a.a.a.e.f_2

import com.android.billingclient.api.Purchase
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import f.a.a.c
import f.c.a.a.h_2
import f.f.b.b.a.l_2
import f.g.a.b.i_2

import i.q.r

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_splash_new.*

import pdfreader.pdfviewer.officetool.pdfscanner.AppAdsManager
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.RemoteAdSettings
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.adapters.ListRowItemAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.AdPlacement
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.AdType
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel

@Keep
class SplashActivity : c(), AppAdsManager.a.a_2, h_2, View.OnClickListener {
    /**
     * Created in initBilling and stays null until onCreate has run that.
     */
    private var appBillingClient: b.a.a.a.a.a.a? = null
    /**
     * Assigned in initAdInterstitialAdMob, which onCreate calls before nativeRemoteCheck; any load
     * or show before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mInterstitialAdByAdmob: l_2
    /**
     * Resolved once when the activity object is constructed, before onCreate runs.
     */
    private val sharedPreferencesManager: SharedPreferencesManager =
        i_2.A(this).a.c().a(
            SharedPreferencesManager::class, null, null
        ) as SharedPreferencesManager
    private val repository: FilesRepository =
        i_2.A(this).a.c().a(FilesRepository::class, null, null) as FilesRepository
    private val appAdsManager: AppAdsManager = AppAdsManager(this)

    var PRODUCT_ID: String = ""

    /**
     * Delays in milliseconds. The ad wait uses MIN, then MID, then MAX, in that order: 3000 + 3000
     * + 2000, so a user with no ad loaded waits at most 8000 ms, while premium or offline users
     * wait 2000 ms.
     */
    val SPLASH_TIME_SHORT_WITHOUT_AD: Int = 2000
    val SPLASH_MAX_TIME_WITH_AD: Int = 2000
    val SPLASH_MID_TIME_WITH_AD: Int = 3000
    val SPLASH_MIN_TIME_WITH_AD: Int = 3000
    /**
     * Created with no looper argument while the activity is constructed on the main thread, so
     * posted navigation runs there; onPause and onDestroy clear all of its callbacks.
     */
    var handler = Handler()
    /**
     * Starts false; the ad loaded callbacks pass true to h and the final failure callbacks pass
     * false, and every waiting step reads it with d()!!.
     */
    val onIntAdSuccess: r<Boolean> = r(false)
    /**
     * Only this flag lets the wait show an ad; a Facebook load sets onIntAdSuccess but not this
     * flag, so that path goes home directly.
     */
    private var isAdMobIntLoaded = false
    /**
     * Passed to MainActivity as the isFacebookIntLoaded extra by proceedToHomeScreen.
     */
    private var isFacebookIntLoaded = false
    /**
     * Set when the remote config callback runs; onRestart uses it to choose initialScreenSetup
     * over a new nativeRemoteCheck.
     */
    var isRemoteConfigLoaded = false


    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access should come from a single
     * thread.
     */
    private val mainActivityViewModel: MainActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        i_2.D(this, MainActivityViewModel::class, null, null) as MainActivityViewModel
    }
    /**
     * Drives the rotating text; cancelled through stopTimer in onDestroy.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Created on the main thread; the timer thread posts text changes here because views may only
     * be touched from that thread.
     */
    val timerHandler = Handler()
    /**
     * Empty until onCreate fills it with three strings; startTimer indexes 0 to 2, so it must run
     * after that.
     */
    var textToShow = arrayOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_new)
        // Clears the stored PDF fragment loaded flag on every launch.
        sharedPreferencesManager.saveIsPdfFragLoaded(false)
        textToShow =
            arrayOf<String>(
                getString(R.string.text_splash_desc),
                getString(R.string.text_splash_desc_1),
                getString(R.string.text_splash_desc_2)
            )
        textSwitcher.setInAnimation(this, android.R.anim.fade_in)
        textSwitcher.setOutAnimation(this, android.R.anim.fade_out)
        // Must follow the filling of textToShow, since startTimer reads textToShow[0] at once.
        startTimer()
        PRODUCT_ID = resources.getString(R.string.InAppBillingId)
        addListeners()
        // Has to come before nativeRemoteCheck, whose callback may start a load into
        // mInterstitialAdByAdmob.
        initAdInterstitialAdMob()
        initBilling()
        // Navigation only starts from this fetch's completion callback, so the screen stays until
        // that callback fires.
        nativeRemoteCheck()
    }


    /**
     * Called from the remote config callback and from onRestart. With setup already done, it shows
     * the loading views and schedules navigation; otherwise it shows btnStart and leaves the next
     * step to onClick.
     */
    private fun initialScreenSetup() {
        if (sharedPreferencesManager.readInitialSetupStatus()) {
            btnStart.visibility = View.GONE
            llButton.visibility = View.VISIBLE
            lottieAnimationView.visibility = View.VISIBLE


            // Any network in the CONNECTED state sets this flag, whatever its type; if the lookup
            // throws, the flag stays false and the short 2000 ms path is taken.
            var haveConnectedWifi = false

            try {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo: Array<NetworkInfo>? = cm.allNetworkInfo
                if (netInfo != null) {
                    for (ni in netInfo) {
                        if (ni.state == NetworkInfo.State.CONNECTED) {
                            haveConnectedWifi = true
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (haveConnectedWifi) {
                // Premium users skip the ad wait and leave after 2000 ms.
                if (!sharedPreferencesManager.readPremiumStatus()) {
                    // Wait for the interstitial ad in up to three steps before continuing
                    handler.postDelayed(
                        {
                            // Example: an AdMob load that finishes at 4 s is missed by this check
                            // at 3000 ms but caught at 6000 ms, and the ad is shown. A
                            // Facebook-only load is caught too, but with isAdMobIntLoaded false it
                            // goes home at once. d()!! throws if the value is null.
                            when (onIntAdSuccess.d()!!) {
                                true -> {
                                    if (isAdMobIntLoaded) {
                                        showInterstitialAdByPriority()
                                    } else {
                                        proceedToHomeScreen()
                                    }
                                }
                                else -> {
                                    handler.postDelayed({
                                        when (onIntAdSuccess.d()!!) {
                                            true -> {
                                                if (isAdMobIntLoaded) {
                                                    showInterstitialAdByPriority()
                                                } else {
                                                    proceedToHomeScreen()
                                                }
                                            }
                                            else -> {
                                                handler.postDelayed({
                                                    when (onIntAdSuccess.d()!!) {
                                                        true -> {
                                                            if (isAdMobIntLoaded) {
                                                                showInterstitialAdByPriority()
                                                            } else {
                                                                proceedToHomeScreen()
                                                            }
                                                        }
                                                        else -> {
                                                            // After 8000 ms in all with no success, navigation
                                                            // continues without an ad.
                                                            proceedToHomeScreen()
                                                        }
                                                    }
                                                }, SPLASH_MAX_TIME_WITH_AD.toLong())

                                            }
                                        }
                                    }, SPLASH_MID_TIME_WITH_AD.toLong())
                                }
                            }
                        }, SPLASH_MIN_TIME_WITH_AD.toLong()
                    )
                } else {
                    handler.postDelayed({ proceedToHomeScreen() }, SPLASH_TIME_SHORT_WITHOUT_AD.toLong())
                }
            } else {
                handler.postDelayed({ proceedToHomeScreen() }, SPLASH_TIME_SHORT_WITHOUT_AD.toLong())
            }
        } else {
            // First launch: navigation waits for the user to tap btnStart.
            btnStart.visibility = View.VISIBLE
            llButton.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
        }
    }


    /**
     * Only btnStart is handled. Tapping it stores the setup status, so later launches and restarts
     * take the automatic branch of initialScreenSetup.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnStart -> {
                sharedPreferencesManager.saveInitialSetupStatus(true)
                btnStart.visibility = View.GONE
                llButton.visibility = View.VISIBLE
                lottieAnimationView.visibility = View.VISIBLE

                var haveConnectedWifi = false
                // Premium is checked here before the network, unlike in initialScreenSetup; either
                // order gives premium users a 2000 ms exit.
                if (sharedPreferencesManager.readPremiumStatus()) {
                    handler.postDelayed({ proceedToHomeScreen() }, SPLASH_TIME_SHORT_WITHOUT_AD.toLong())
                } else {
                    try {
                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val netInfo: Array<NetworkInfo>? = cm.allNetworkInfo
                        if (netInfo != null) {
                            for (ni in netInfo) {
                                if (ni.state == NetworkInfo.State.CONNECTED) {
                                    haveConnectedWifi = true
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (haveConnectedWifi) {
                        // The ad load was already started by the remote config callback; this only
                        // waits for its result.
                        navigateWithAdDisplay()
                    } else {
                        handler.postDelayed({ proceedToHomeScreen() }, SPLASH_TIME_SHORT_WITHOUT_AD.toLong())
                    }
                }
            }
        }
    }

    /**
     * Clears posted navigation and stops the text timer before the superclass call; any exception
     * is printed so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (!isDestroyed) {
                f.d.a.b_2.b(this).j.c(this).l()
            }
            handler.removeCallbacksAndMessages(null)
            stopTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }


    private fun addListeners() {
        btnStart.setOnClickListener(this)
    }

    /**
     * Creates the AdMob interstitial for this activity and hands it the admob_Splash_int string
     * through d; loading happens later in loadInterstitialAdByPriority or onFaceBookFail.
     */
    private fun initAdInterstitialAdMob() {
        mInterstitialAdByAdmob = l_2(this).apply {
            d(
                this@SplashActivity.resources.getString(R.string.admob_Splash_int)
            )
        }
    }

    /**
     * Connects the billing helper for the annual_sub product. The first listener only logs each
     * error case, and in the second listener only a has an effect.
     */
    private fun initBilling() {
        appBillingClient = b.a.a.a.a.a.a()
        appBillingClient?.c(
            this,
            "annual_sub",
            object : b.a.a.a.a.a.e.a {
                override fun e(
                    oneTimePurchaseItems: List<b.a.a.a.a.a.f.a>, subscriptionItems: List<b.a.a.a.a.a.f.e>
                ) {
                }

                override fun f() {
                    q.a.a.d.a("InappBilling simple error.")
                }

                override fun g() {
                    q.a.a.d.a("InappBilling feature not available.")
                }

                override fun h() {
                    q.a.a.d.a("InappBilling connection disconnected.")
                }

                override fun i() {
                    q.a.a.d.a("InappBilling service disconnected.")
                }

                override fun a() {
                    q.a.a.d.a("InappBilling service unavailable.")
                }

                override fun b() {
                    q.a.a.d.a("InappBilling developer error.")
                }

                override fun c() {
                    q.a.a.d.a("InappBilling billing unavailable.")
                }

                override fun d() {
                    q.a.a.d.a("InappBilling item not available.")
                }

            },
            object : b.a.a.a.a.a.e.b_2 {
                override fun a(skuItem: b.a.a.a.a.a.f.c) {
                    // Stores premium status, which the later readPremiumStatus checks on this
                    // screen use to skip the ad wait.
                    sharedPreferencesManager.savePremiumStatus(true)
                }

                override fun b() {

                }

                override fun c() {

                }

            })
    }

    /**
     * Chooses the network from splash_int.priority: 0 and 2 load AdMob, and 1 and 3 load Facebook,
     * with the second argument false for 0 and 1 and true for 2 and 3. Any other value loads
     * nothing, so onIntAdSuccess stays false and the wait runs its full 8000 ms. If the settings
     * or splash_int are null, !! throws.
     */
    private fun loadInterstitialAdByPriority() {
        when (repository.getRemoteAdSettings()?.splash_int!!.priority) {
            0 -> {
                appAdsManager.loadAdMobInterstitialAds(
                    AdPlacement.SPLASH.name,
                    false,
                    mInterstitialAdByAdmob,
                    null,
                    null
                )
            }
            2 -> {
                appAdsManager.loadAdMobInterstitialAds(
                    AdPlacement.SPLASH.name,
                    true,
                    mInterstitialAdByAdmob,
                    null,
                    null
                )
            }
            1 -> {
                repository.loadFacebookInterstitialAds(
                    AdPlacement.SPLASH.name,
                    false,
                    null,
                    null,
                    null,
                    0,
                    this
                )
            }
            3 -> {
                repository.loadFacebookInterstitialAds(
                    AdPlacement.SPLASH.name,
                    true,
                    null,
                    null,
                    null,
                    0,
                    this
                )
            }
        }
    }


    /**
     * Resets two stored flags, shows the loading views early for returning users, then starts the
     * remote config fetch; all later work happens in its completion callback.
     */
    private fun nativeRemoteCheck() {
        try {
            sharedPreferencesManager.saveLanguageChangeStatus(false)
            sharedPreferencesManager.saveIsAllFragLoaded(false)
            if (sharedPreferencesManager.readInitialSetupStatus()) {
                btnStart.visibility = View.GONE
                llButton.visibility = View.VISIBLE
                lottieAnimationView.visibility = View.VISIBLE
            }

            repository.firebaseRemoteConfig.a().b(
                this,
                object : f.f.b.b.g.d<Boolean> {
                    override fun a(task: f.f.b.b.g.i_2<Boolean>) {
                        // The task is not examined, so whenever this callback runs, the screen
                        // continues with whatever settings are built below.
                        isRemoteConfigLoaded = true
                        // Builds RemoteAdSettings from the config value under
                        // pdf_reader_settings_release and stores it in the repository, where
                        // loadInterstitialAdByPriority reads it.
                        val remoteAdSettings = f.f.d.i_2()
                            .b(
                                repository.firebaseRemoteConfig
                                    .b("pdf_reader_settings_release"), RemoteAdSettings::class.java
                            )
                        repository.setRemoteAdSettings(remoteAdSettings)

                        var haveConnectedWifi = false

                        try {
                            val cm =
                                this@SplashActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val netInfo: Array<NetworkInfo>? = cm.allNetworkInfo
                            if (netInfo != null) {
                                for (ni in netInfo) {
                                    if (ni.state == NetworkInfo.State.CONNECTED) {
                                        haveConnectedWifi = true
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The ad load starts only with a connected network and when isAdEnabled
                        // accepts the splash_int settings. Either way initialScreenSetup follows,
                        // so its wait overlaps the load.
                        if (haveConnectedWifi) {
                            val isIntAdEnabled = appAdsManager.isAdEnabled(
                                sharedPreferencesManager,
                                repository.getRemoteAdSettings()?.splash_int, true
                            )
                            if (isIntAdEnabled) {
                                loadInterstitialAdByPriority()
                            }
                        }
                        /*Starting Loading Application*/

                        initialScreenSetup()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Toast.makeText(this, Unit.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same three-step wait as in initialScreenSetup, used after a first-time tap on btnStart.
     */
    private fun navigateWithAdDisplay() {
        // Wait for the interstitial ad in up to three steps before continuing
        handler.postDelayed({
            // Only an AdMob load leads to showing an ad; a Facebook load also makes this true, but
            // it ends in proceedToHomeScreen with isFacebookIntLoaded passed on.
            when (onIntAdSuccess.d()!!) {
                true -> {
                    if (isAdMobIntLoaded) {
                        showInterstitialAdByPriority()
                    } else {
                        proceedToHomeScreen()
                    }
                }
                else -> {
                    handler.postDelayed({
                        when (onIntAdSuccess.d()!!) {
                            true -> {
                                if (isAdMobIntLoaded) {
                                    showInterstitialAdByPriority()
                                } else {
                                    proceedToHomeScreen()
                                }
                            }
                            else -> {
                                handler.postDelayed({
                                    when (onIntAdSuccess.d()!!) {
                                        true -> {
                                            if (isAdMobIntLoaded) {
                                                showInterstitialAdByPriority()
                                            } else {
                                                proceedToHomeScreen()
                                            }
                                        }
                                        else -> {
                                            proceedToHomeScreen()
                                        }
                                    }
                                }, SPLASH_MAX_TIME_WITH_AD.toLong())

                            }
                        }
                    }, SPLASH_MID_TIME_WITH_AD.toLong())
                }
            }
        }, SPLASH_MIN_TIME_WITH_AD.toLong())
    }

    /**
     * The first call ever stores the subscription-shown flag and starts MainActivity and
     * SubscriptionActivity together, so the subscription screen is on top with MainActivity under
     * it; later calls open only MainActivity. finish() only marks this activity for closing, so
     * starting activities after it still works.
     */
    fun proceedToHomeScreen() {
        if (sharedPreferencesManager.isSubscriptionShownAtStart()) {
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("isFacebookIntLoaded", isFacebookIntLoaded)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else {
            sharedPreferencesManager.setSubscriptionShownAtStart(true)
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("isFacebookIntLoaded", isFacebookIntLoaded)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val intent2 = Intent(this, SubscriptionActivity::class.java)
            startActivities(arrayOf(intent, intent2))
        }
    }

    /**
     * Calls f() and returns true only when a() reports true; onAdClosed then drives navigation,
     * while false makes the caller go home now.
     */
    private fun showAdInterstitialAdMob(): Boolean {
        if (mInterstitialAdByAdmob.a()) {
            mInterstitialAdByAdmob.f()
            return true
        }
        return false
    }


    override fun onPurchasesUpdated(
        billingResult: f.c.a.a.g_2,
        purchases: MutableList<Purchase>?
    ) {
    }

    fun handlePurchase(purchase: Purchase) {

    }

    /**
     * An IOException from f_2.a yields false.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            f_2.a(
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                signedData,
                signature
            )
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }


    override fun onAdClicked(position: Int) {

    }

    /**
     * Clears the stored ad dialog status first. A closing AdMob interstitial ends the splash
     * through proceedToHomeScreen, while a Facebook close passes true to the view model's
     * onFacebookAdClosed instead of navigating.
     */
    override fun onAdClosed(adType: AdType, isFacebookAd: Boolean) {
        sharedPreferencesManager.saveAdDialogStatus(false)
        if (adType == AdType.INTERSTITIAL) {
            if (!isFacebookAd) {
                proceedToHomeScreen()
            }
        }
        if (isFacebookAd) {
            mainActivityViewModel.onFacebookAdClosed.h(true)
        }
    }


    /**
     * Falls back to proceedToHomeScreen when the AdMob ad is not shown, so a failed show does not
     * leave the splash waiting for onAdClosed.
     */
    private fun showInterstitialAdByPriority() {
        if (!showAdInterstitialAdMob()) {
            proceedToHomeScreen()
        }
    }


    /**
     * With isAdLoading true, an AdMob interstitial failure switches to a Facebook load for the
     * same placement. Otherwise false goes to onIntAdSuccess and the wait continues without an ad.
     */
    override fun onAdmobFail(
        position: Int,
        adType: AdType,
        isAdLoading: Boolean,
        progressBar: View?,
        progressBar2: ProgressBar?,
        ivMetaAd: UnifiedNativeAdView?,
        adListener: ListRowItemAdapter.b_2?
    ) {

        if (adType == AdType.INTERSTITIAL) {
            if (isAdLoading) {
                repository.loadFacebookInterstitialAds(
                    AdPlacement.SPLASH.name,
                    false,
                    null,
                    null,
                    null,
                    0,
                    this
                )
            } else {
                onIntAdSuccess.h(false)
            }
        }
    }


    override fun onNewAdAdmodeLoaded(
        adType: AdType,
        ad: f.f.b.b.a.u.j_2?,
        position: Int,
        adLayout: View?,
        progressBar: ProgressBar?,
        ivMetaAd: UnifiedNativeAdView?
    ) {
        // Sets both onIntAdSuccess and isAdMobIntLoaded, the pair the waiting steps need before
        // showing the ad.
        if (adType == AdType.INTERSTITIAL) {
            onIntAdSuccess.h(true)
            isAdMobIntLoaded = true
        }
    }

    /**
     * Mirrors onAdmobFail: with isAdLoading true, a Facebook interstitial failure falls back to an
     * AdMob load.
     */
    override fun onFaceBookFail(
        position: Int,
        adType: AdType,
        isAdLoading: Boolean,
        progressBar: View?,
        progressBar2: ProgressBar?,
        iv5Ads: NativeAdLayout?,
        adListener: ListRowItemAdapter.f_2?
    ) {
        if (adType == AdType.INTERSTITIAL) {
            if (isAdLoading) {
                appAdsManager.loadAdMobInterstitialAds(
                    AdPlacement.SPLASH.name,
                    false,
                    mInterstitialAdByAdmob,
                    null,
                    null
                )
            } else {
                onIntAdSuccess.h(false)
            }
        }
    }

    override fun onNewAdFacebookLoaded(
        adType: AdType,
        ad: NativeAd?,
        adBannerNative: NativeBannerAd?,
        position: Int,
        adLayout: View?,
        progressBar: ProgressBar?,
        adView: NativeAdLayout?
    ) {
        // Sets onIntAdSuccess and isFacebookIntLoaded; the next waiting step then goes home at
        // once and MainActivity receives the flag.
        if (adType == AdType.INTERSTITIAL) {
            onIntAdSuccess.h(true)
            isFacebookIntLoaded = true
        }
    }

    /**
     * Shows textToShow[0] at once and then a new text every 2500 ms. The isFirst step makes the
     * first tick show index 1 instead of repeating 0, so the order is 0, 1, 2, 0, 1, 2 at 0, 2.5,
     * 5, 7.5 s and so on.
     */
    private fun startTimer() {
        var index = 0
        var isFirst = true
        textSwitcher.setText(textToShow[index])
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the text change is posted to
                // timerHandler for the main thread.
                timerHandler.post(object : Runnable {
                    override fun run() {
                        // index and isFirst are captured locals changed only inside these posted
                        // runnables, which all run on the main thread.
                        if (isFirst) {
                            if (index == 0) {
                                index = 1
                                isFirst = false
                            }
                        }
                        textSwitcher.setText(textToShow[index])
                        if (index == 2) {
                            index = 0
                        } else {
                            index++
                        }
                    }
                })
            }
        }
        timer!!.schedule(timerTask, 2500, 2500)
    }

    /**
     * cancel stops future ticks and purge drops the cancelled task; clearing timerHandler also
     * removes text updates that are posted but not yet run.
     */
    private fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timerHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Removing all handler callbacks cancels any pending delayed navigation while the screen is
     * not visible.
     */
    override fun onPause() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }


    /**
     * Picks up where onPause cut off: with settings already loaded, only the wait is scheduled
     * again; otherwise the remote config fetch is repeated. The timer is not stopped in onPause,
     * so it needs no restart here.
     */
    override fun onRestart() {
        try {
            if (isRemoteConfigLoaded)
                initialScreenSetup()
            else
                nativeRemoteCheck()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
        super.onRestart()
    }


}
