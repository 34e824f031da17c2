/*
 * Runs the launch screen: it syncs premium status, fetches remote config, preloads ads and then
 * leaves for the language picker or the home screen. onViewBindingCreated and the RESUMED
 * collector call scheduleNavigation, which posts one delayed call to showAppOpenAdOrProceed
 * through the shared handler. That call does nothing while the start button is visible, so the
 * Start click has to hide it first. The app-open ad that loadAds registers, or its absence, then
 * leads to navigateToNext, which clears the stored splash ads and replaces the task with the next
 * activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.splash

import admob.AdmobLoader
import ads.AdEligibility
import ads.AppOpenAd2
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseBindingActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel
import com.galvonor.view.SubscriptionDialog
import extensions.delayedAction
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted as isPermissionGranted
import com.brateRen.core.utils.hide
import extensions.putExtras
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener as setDebouncedClick
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import extensions.showToast
import extensions.startActivitySafely
import extensions.toPlainText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.ActivitySplashLatestBinding
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils.FileLoadState
import splash.MainViewModel
import com.galvonor.utils.SubscriptionStatus as SubscriptionResult
import com.brateRen.core.utils.isInternetConnected as isNetworkAvailable

class SplashLatest : BaseBindingActivity<ActivitySplashLatestBinding>(
    ActivitySplashLatestBinding::inflate
) {

    /**
     * Holds the single pending navigation callback; it is cancelled before rescheduling, on pause
     * and on destroy, so at most one is queued.
     */
    private var handler: Handler? = null

    /**
     * Its purchases flow feeds the premium flag saved in onViewBindingCreated.
     */
    val splashViewModel: HomeViewModel by viewModels()

    val mainViewModel: MainViewModel by viewModel()

    /**
     * Set to true once the language native ad loads, when that ad is skipped, or for returning
     * users.
     */
    private var languageScreenShown = false
    /**
     * When true, scheduleNavigation uses the short 2000 ms delay instead of splashDelayMillis.
     */
    private var adShown = false

    /**
     * 100 * 100 = 10000 ms, the wait used online for non-premium users so ads have time to load.
     */
    private var splashDelayMillis: Long = 100 * 100

    companion object {
        const val DEFAULT_FLAG = 0

    }


    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.colorBackground)
        // Keep the stored premium status in sync with the purchases list
        lifecycleScope.launch(Dispatchers.IO) {
            // Null emissions are skipped so an unloaded purchase list does not overwrite the
            // stored flag; any non-empty list counts as premium.
            splashViewModel.purchases
                .collect { purchases ->
                    if (purchases != null) {
                        mainViewModel.sharedPreferences.savePremiumStatus(purchases.isNotEmpty())
                    }
                }
        }
        // Remote config is only fetched when a connection exists; ad eligibility checks later read
        // the remote ad settings.
        if (isNetworkAvailable()) {
            mainViewModel.remoteConfigSource.fetchRemoteConfig()
        }

        lifecycleScope.launch {
            // Reschedules navigation on every return to RESUMED, because onPause drops the pending
            // callback.
            this@SplashLatest.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                scheduleNavigation()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the notification permission is requested with request code 999
            // each time this screen is created.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 999)
        }
        mainViewModel.filesRepository.listenForNetworkChanges(this)
        val ss = mainViewModel.sharedPreferences
        // Adds one to the stored launch counter on each creation of this activity.
        ss.updateAppCounter(ss.getAppCounter() + 1)

    }

    override fun bindClicks(binding: ActivitySplashLatestBinding) {
        binding.btnStart.setDebouncedClick {
            onPermissionGranted(binding)
        }
    }

    override fun bindViews(binding: ActivitySplashLatestBinding) {
        binding.tvSlogan.text = getString(R.string.pdf_reader_splash).toPlainText()
        // With auto-proceed the animation shows and the scheduled navigation can run; otherwise
        // the visible button blocks showAppOpenAdOrProceed until clicked.
        if (mainViewModel.shouldAutoProceed()) {
            binding.btnStart.hide()
            binding.lottieAnimationView.show()
        } else {
            binding.btnStart.show()
            binding.lottieAnimationView.hide()
        }
    }

    override fun loadAds(binding: ActivitySplashLatestBinding) {
        val vm = mainViewModel

        // First-run users get language-screen ads preloaded and the first-run app-open unit;
        // returning users only get the returning app-open unit.
        if (!vm.sharedPreferences.isLanguageScreenSeen()) {
            with(vm) {
                // The native ad is requested only when eligible and none is already cached, so a
                // repeated call does not load a second one.
                if (AdEligibility.check(
                        context = this@SplashLatest,
                        interstitialCapping = sharedPreferences,
                        cfg = filesRepository.getRemoteAdSettings().getLanguageNative()
                    ) && filesRepository.getNativeAdLanguageScreen().value == null
                ) {
                    AdmobLoader.loadNative(this@SplashLatest, "LANGUAGE_NATIVE_AD_UNIT_ID", null,
                        onSuccess = {
                            languageScreenShown = true
                        }, onFailure = {}, preLoadNext = {}
                    )
                } else {
                    languageScreenShown = true
                }
                // The interstitial is preloaded for the language screen under the same eligibility
                // and not-yet-cached rule.
                if (AdEligibility.check(
                        context = this@SplashLatest,
                        interstitialCapping = sharedPreferences,
                        cfg = filesRepository.getRemoteAdSettings().getLanguageInt()
                    ) && filesRepository.getInterstitialAdLanguageScreen() == null
                ) {
                    AdmobLoader.loadInterstitial(this@SplashLatest, "LANGUAGE_INTERSTITIAL_AD_UNIT_ID",
                        onSuccess = {}, onError={}
                    )
                }
            }
            // The stored ad's dismissal callback routes into navigateToNext with whether an ad was
            // actually shown.
            vm.filesRepository.setAppOpenAdSplash(
                AppOpenAd2(
                    adUnitId = "SPLASH_APP_OPEN_AD_UNIT_ID",
                    onAdDismissed = { showedAd: Boolean -> navigateToNext(showedAd) }
                )
            )


        } else {
            languageScreenShown = true
            vm.filesRepository.setAppOpenAdSplash(
                AppOpenAd2(
                    adUnitId = "RETURNING_APP_OPEN_AD_UNIT_ID",
                    onAdDismissed = { showedAd: Boolean -> navigateToNext(showedAd) }
                )
            )

        }
    }


    override fun showSplashContent(binding: ActivitySplashLatestBinding) {
        // Same sequence as the first half of onPermissionGranted: start the timer, then swap the
        // button for the animation.
        scheduleNavigation()
        binding.btnStart.hide()
        binding.lottieAnimationView.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        // Cancels the purchases collector and the lifecycle loop along with the pending handler
        // callback.
        lifecycleScope.cancel()
    }

    fun scheduleNavigation() {
        // Example: online and not premium with adShown false gives 10000 ms; offline or premium
        // gives 2000 ms.
        val delay = if (isNetworkAvailable()) {
            if (mainViewModel.isPremium() || adShown) {
                2000L
            } else {
                splashDelayMillis
            }
        } else {
            2000L
        }
        handler?.removeCallbacksAndMessages(null)
        // The previous callback was removed above, so replacing handler here cannot leave an older
        // navigation running.
        handler = delayedAction(delay) {
            showAppOpenAdOrProceed()
        }
    }

    override fun onPermissionGranted(binding: ActivitySplashLatestBinding) {
        // The timer starts before the button is hidden, but it only acts after its delay, by which
        // time the button check passes.
        scheduleNavigation()
        binding.btnStart.hide()
        binding.lottieAnimationView.show()
        if (isPermissionGranted()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val vm = mainViewModel
                // A null load state or a FAILED one both lead to appOpenAdController.show(null).
                val state = vm.filesRepository.getDeviceAllFiles().value
                if (state != null) {
                    if (state.state == FileLoadState.FAILED) {
                        vm.appOpenAdController.show(null)
                    }
                } else {
                    vm.appOpenAdController.show(null)
                }
            }
        }
    }

    fun navigateToNext(showedAd: Boolean) {
        val vm = mainViewModel
        // Clearing both splash ad slots keeps them from being shown again after leaving this
        // screen.
        vm.filesRepository.setAppOpenAdSplash(null)
        vm.filesRepository.setInterstitialAdSplash(null)

        val nextIntent =
            if (!vm.sharedPreferences.isLanguageScreenSeen() && vm.filesRepository.getNativeAdLanguageScreen().value != null && !vm.isPremium()) {
                Intent(this, SelectLanguageActivity::class.java).apply {
                    putExtras("SHOWN_SPLASH_AD" to showedAd)
                }
            } else {
                Intent(this, HomeActivity::class.java).apply {
                    putExtras("FROM_SPLASH" to true)
                }
            }
        Log.d("SplashIssue", "intent: $nextIntent")
        val resultIntent =
            nextIntent.apply { this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        startActivitySafely(resultIntent)
        finishAffinity()
    }


    fun showAppOpenAdOrProceed() {
        Log.d("SplashIssue", "showAdOrProceed")
        // Skips when not resumed or while the Start button is still waiting for a click; a later
        // resume reschedules the call.
        if (lifecycle.currentState != Lifecycle.State.RESUMED || binding.btnStart.isVisible) {
            return
        }
        Log.d("SplashIssue", "showAdOrProceed")
        findViewById<View>(R.id.lottieAnimationView)?.hide()

        val vm = mainViewModel
        Log.d("SplashIssue", "appOpenAd: ${vm.filesRepository.getAppOpenAdSplash()}")

        // Premium users, or cases with no registered ad, go straight on with showedAd false.
        if (!vm.isPremium() && vm.filesRepository.getAppOpenAdSplash() != null) {
            vm.filesRepository.getAppOpenAdSplash()?.let { ad ->
                ad.show(this) { showedAd ->
                    navigateToNext(showedAd)
                }
            }
        } else {
            navigateToNext(false)
        }
    }

    fun showSubscriptionIfNeeded() {
        // Ensure lifecycle is valid
        if (lifecycle.currentState != Lifecycle.State.RESUMED || binding.btnStart.isVisible) {
            return
        }

        // A dialog already on screen means a result callback is still pending, so nothing is
        // started twice.
        if (!SubscriptionDialog.isShowing) {
            val vm = mainViewModel
            // The dark overlay is shown before the premium check, so it appears on both the dialog
            // path and the direct-proceed path.
            binding.viewDark.show()
            if (!vm.isPremium()) {
                Log.d("SplashIssue", "readPremiumStatus: ${vm.isPremium()}")
                if (!vm.sharedPreferences.isSubscriptionShownAtStart() && AdEligibility.check(context = this, interstitialCapping = vm.sharedPreferences, cfg = vm.filesRepository.getRemoteAdSettings().getSubscriptionScreen())) {
                    Log.d("SplashIssue", "isSubscriptionShownAtStart: if")
                    // The flag is saved before the dialog opens, so the start-up offer is shown at
                    // most once even if the dialog is left without a result.
                    vm.sharedPreferences.setSubscriptionShownAtStart(true)

                    SubscriptionDialog.newInstance { result ->
                        val isPremium = result == SubscriptionResult.SUBSCRIBED
                        // DISMISSED proceeds; any other result stores premium as result ==
                        // SUBSCRIBED, and only SUBSCRIBED shows the toast and proceeds.
                        when (result) {
                            SubscriptionResult.DISMISSED -> {
                                showAppOpenAdOrProceed()
                            }
                            else -> {
                                Log.d("SplashIssue", "isPremium: $isPremium")
                                vm.sharedPreferences.savePremiumStatus(isPremium)
                                if (isPremium) {
                                    showToast(R.string.thank_you_subscribed_successfully)
                                    showAppOpenAdOrProceed()
                                }
                            }
                        }
                    }.show(supportFragmentManager, null)
                } else {
                    Log.d("SplashIssue", "isSubscriptionShownAtStart: else")
                    showAppOpenAdOrProceed()
                }
            } else {
                Log.d("SplashIssue", "readPremiumStatus: else")
                showAppOpenAdOrProceed()
            }
        }
    }
    /**
     * The callback cancelled here is restored by the RESUMED loop in onViewBindingCreated when the
     * screen comes back.
     */
    override fun onPause() {
        super.onPause()
        // Cancel any pending navigation callback
        handler?.removeCallbacksAndMessages(null)

    }
}
