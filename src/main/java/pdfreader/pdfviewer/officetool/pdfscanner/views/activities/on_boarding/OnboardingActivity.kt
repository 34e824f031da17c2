/*
 * Runs the first-launch introduction as a ViewPager2 of three content slides. A fullscreen native
 * ad page can be inserted at a position set in remote config, and a display ad in an included
 * layout reloads itself on a timer. Each page selection changes several things: the animated title
 * and description text, the pager's constraints and elevation, the app-open ad flag and the Next
 * button's look. Next on the last slide and Skip show an optional interstitial first, while back
 * goes straight to the exit check. Every exit then opens either a premium dialog or HomeActivity.
 * Ads, remote config and the paywall plan are read from OnboardingViewModel, while the activity
 * fields isLoadingDisplayAd and reloadTimer are shared by loadDisplayAd and showDisplayAd.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding

import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.galvonor.view.ScreenType
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import purchase.PurchaseSuccessDialog
import subscription.SubscriptionRewardResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.RawResources
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.ui.binding.OnboardingActivityBinding as ActivityOnboardingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.disappear
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources

/**
 * Implements DialogCallback so dialogs shown from this screen can hand a result back through
 * onDialogCallback.
 */
class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>(ActivityOnboardingBinding::inflate),
    DialogCallback {

    /**
     * Obtained through the viewModel() delegate, so it is scoped to this activity and keeps
     * displayAd, fullscreenDisplayAd and interstitialAd across configuration changes. displayAd
     * may already be set when setup runs, which is why onViewBindingCreated checks it before
     * loading.
     */
    val onboardingViewModel: OnboardingViewModel by viewModel()

    /**
     * The three content slides. Next compares currentItem + 1 with this size, and the page
     * callback compares positions with its lastIndex, which is 2.
     */
    private val onboardingItems = arrayListOf(
        OnboardingItem(RawResources.welcome_ob),
        OnboardingItem(RawResources.summarization_ob),
        OnboardingItem(RawResources.convert)
    )
    /**
     * Set only by startAutoScroll, which stores the Handler returned by delay. Skip and
     * goToMainScreen clear its pending callbacks; while it is null those calls do nothing.
     */
    private var handler: Handler? = null
    /**
     * Stops loadDisplayAd from starting a second request while one is in flight. It is set when a
     * request starts and cleared on failure or on a success that finds the activity still alive.
     */
    private var isLoadingDisplayAd = false

    /**
     * A value of -1 means no reload interval has been chosen yet. loadDisplayAd resets it to -1 at
     * each request and sets nativeModel.timer on success, and showDisplayAd falls back to
     * onboardingNative.timer while it is still negative.
     */
    private var reloadTimer = -1

    /**
     * Logs a back-press event for the current page, then leaves through goToMainScreenViaIAPCheck
     * without offering an interstitial. Page indices above 4 log nothing but still leave.
     */
    override fun onBackPress() {
        //Analytics
        val onboardingFullscreenNativeModel = onboardingViewModel.remoteConfig.onboardingFullscreenNative
        // The index counts adapter pages, including an inserted ad page. Cases 3 and 4 are reached
        // only when the adapter holds more than three or four pages.
        when(binding.viewPager.currentItem){
            0 -> logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.ONE)
                    .underscore(AnalyticsEvent.BACK_PRESSED),
                "ad: ${onboardingFullscreenNativeModel.show} at ${onboardingFullscreenNativeModel.position}",
                FlowCategory.APPS_FLOW
            )
            1 -> logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.TWO)
                    .underscore(AnalyticsEvent.BACK_PRESSED),
                "ad: ${onboardingFullscreenNativeModel.show} at ${onboardingFullscreenNativeModel.position}",
                FlowCategory.APPS_FLOW
            )
            2 -> logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.THREE)
                    .underscore(AnalyticsEvent.BACK_PRESSED),
                88,
                FlowCategory.APPS_FLOW
            )
            3 -> logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.FOUR)
                    .underscore(AnalyticsEvent.BACK_PRESSED),
                "ad: ${onboardingFullscreenNativeModel.show} at ${onboardingFullscreenNativeModel.position}",
                FlowCategory.APPS_FLOW
            )
            4 -> logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.FIVE)
                    .underscore(AnalyticsEvent.BACK_PRESSED),
                "ad: ${onboardingFullscreenNativeModel.show} at ${onboardingFullscreenNativeModel.position}",
                FlowCategory.APPS_FLOW
            )
        }
        //Analytics

        goToMainScreenViaIAPCheck()
    }

    /**
     * Setup runs in this order: start the screen timer, log the screen as shown, attach the
     * adapter and dots, insert the fullscreen ad page, show or request the display ad, and mark
     * onboarding as seen.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        // Starts the ad-opportunity timer under the "OB" key. showInterstitialAd later reports
        // opportunities for this screen through the same tracker.
        AdOpportunityTracker.startScreenTimer("OB")
        binding.also {
            //Analytics
            logEvent(
                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.SHOWN),
                88,
                FlowCategory.APPS_FLOW
            )

            //Analytics
            it.viewPager.adapter = OnboardingPagerAdapter(onboardingItems)
            // The indicator is bound only after the adapter has been assigned to the pager it
            // follows.
            it.dotsIndicator.setViewPager2(it.viewPager)

            // Add fullscreen ad at the specified position
            onboardingViewModel.fullscreenDisplayAd?.let { ad ->
                (it.viewPager.adapter as? OnboardingPagerAdapter)?.items?.add(
                    onboardingViewModel.remoteConfig.onboardingFullscreenNative.position,
                    OnboardingItem(adData = ad)
                )
            }

            // An ad already held by the view model is shown at once instead of requesting a new
            // one. Otherwise a request starts, and its success path calls showDisplayAd after
            // storing the ad.
            if (onboardingViewModel.displayAd != null) {
                showDisplayAd(it)
            } else {
                loadDisplayAd(it)
            }
            // The seen flag is written during setup, before any slide is viewed, so leaving by
            // back, Skip or Next at any point still counts as seen.
            sharedPreferencesManager.setOnBoardingSeen(true)
        }

    }

    /**
     * Declared as an extension on the binding so the views can be referenced directly. This method
     * wires the two buttons and the page callback that drives all per-page UI changes.
     */
    override fun ActivityOnboardingBinding.bindListeners() {
        tvNextButton.setSmartClickListener {
            //Analytics
            when (viewPager.currentItem) {
                // Only indices 0, 1 and 2 are logged. A Next press on a higher index logs nothing
                // but still advances or leaves.
                0 -> logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.ONE)
                        .underscore(AnalyticsEvent.NEXT).underscore(AnalyticsEvent.CLICKED),
                    88,
                    FlowCategory.APPS_FLOW
                )
                1 -> logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.TWO)
                        .underscore(AnalyticsEvent.NEXT).underscore(AnalyticsEvent.CLICKED),
                    88,
                    FlowCategory.APPS_FLOW
                )
                // Index 2 is logged as the explore-files click, matching the label the page
                // callback gives the button at onboardingItems.lastIndex.
                2 -> logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.THREE)
                        .underscore(AnalyticsEvent.EXPLORE_FILE).underscore(AnalyticsEvent.CLICKED),
                    88,
                    FlowCategory.APPS_FLOW
                )
            }
            //Analytics
            if (viewPager.currentItem + 1 < onboardingItems.size) {
                // The bound is onboardingItems.size. From index 1, 1 + 1 = 2 < 3 moves to index 2;
                // from index 2, 3 is not below 3, so the else branch leaves the screen.
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                // showInterstitialAd runs this callback right away when no interstitial is held.
                // Otherwise the callback runs only after the ad is closed and the activity is
                // resumed again.
                showInterstitialAd(this@OnboardingActivity) {
                    goToMainScreenViaIAPCheck()
                }
            }
        }
        // Skip logs only for indices 0 and 1, and it takes the same exit path as Next on the last
        // slide.
        skipButton.setSmartClickListener {
            //Analytics
            when (viewPager.currentItem) {
                0 -> logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.ONE)
                        .underscore(AnalyticsEvent.SKIP).underscore(AnalyticsEvent.CLICKED),
                    88,
                    FlowCategory.APPS_FLOW
                )
                1 -> logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.TWO)
                        .underscore(AnalyticsEvent.SKIP).underscore(AnalyticsEvent.CLICKED),
                    88,
                    FlowCategory.APPS_FLOW
                )
            }
            //Analytics
            handler?.removeCallbacksAndMessages(null)
            // The handler's queued callbacks are cleared first, so a pending auto-scroll step
            // cannot move the pager during the interstitial or after leaving.
            showInterstitialAd(this@OnboardingActivity) {
                goToMainScreenViaIAPCheck()
            }
        }

        // Fires for every selection, including those made by Next and by runAutoScrollStep.
        // Per-page text, layout, elevation and app-open ad flags are all set here rather than in
        // the adapter.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Skip is hidden on onboardingItems.lastIndex (2) and shown on every other index.
                if (position == onboardingItems.lastIndex) {
                    skipButton.disappear()
                } else {
                    skipButton.show()
                }

                // Check if the fullscreen ad is displayed at this position
                when (position) {
                    // Index 0 is always the welcome slide, because the ad page is never inserted
                    // before it in the cases handled here.
                    0 -> {
                        //Analytics
                        logEvent(
                            AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.ONE)
                                .underscore(AnalyticsEvent.SHOWN),
                            88,
                            FlowCategory.APPS_FLOW
                        )
                        //Analytics
                        animateTextViewTextChange(
                            tvTitleText,
                            resources.getString(StringResources.welcome_to_pdf_reader),
                            isHtmlString = true
                        )
                        animateTextViewTextChange(
                            tvTitleTextTwo,
                            resources.getString(StringResources.pdf_reader_),
                            isHtmlString = true
                        )
                        animateTextViewTextChange(
                            tvDescriptionText, resources.getString(StringResources.welcome_descp),
                            isHtmlString = false
                        )
                        // -1 is ConstraintLayout.LayoutParams.UNSET and 0 is PARENT_ID. Content
                        // pages anchor the pager's top to the skip button's bottom and its bottom
                        // to the title's bottom, and reassigning layoutParams makes the view lay
                        // out again with them.
                        val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                        params.topToBottom = skipButton.id
                        params.topToTop = -1
                        params.bottomToBottom = tvTitleText.id
                        viewPager.layoutParams = params
                        // Content pages set shouldShowAd to true on both app-open managers, and
                        // the ad-page branches set it to false. The flag therefore follows
                        // whichever page is current.
                        BaseApplication.appOpenManager?.shouldShowAd = true
                        BaseApplication.appOpenManagerLatest?.shouldShowAd = true

                    }

                    // Index 1 is treated as the ad page only when the configured position is 1 and
                    // displayAd is non-null; otherwise it shows the second slide's text.
                    1 -> {
                        // Adjust for the second slide with ad at position 1
                        if (
                            onboardingViewModel.remoteConfig.onboardingFullscreenNative.position == 1 &&
                            onboardingViewModel.displayAd != null
                        ) {
                            // On the ad page the pager's top and bottom are pinned to the parent
                            // so it fills the screen. An elevation of 1000 draws it above its
                            // sibling views, such as the title and buttons.
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = -1
                            params.topToTop = 0
                            params.bottomToBottom = 0
                            viewPager.layoutParams = params
                            viewPager.elevation = 1000f
                            BaseApplication.appOpenManager?.shouldShowAd = false
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = false
                        } else {
                            //Analytics
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.TWO)
                                    .underscore(AnalyticsEvent.SHOWN),
                                88,
                                FlowCategory.APPS_FLOW
                            )
                            //Analytics
                            animateTextViewTextChange(
                                tvTitleText,
                                resources.getString(StringResources.summarize_and_convert),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvTitleTextTwo,
                                resources.getString(StringResources.in_seconds),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvDescriptionText, resources.getString(StringResources.ai_powered_tool),
                                isHtmlString = false
                            )
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = skipButton.id
                            params.topToTop = -1
                            params.bottomToBottom = tvTitleText.id
                            viewPager.layoutParams = params
                            viewPager.elevation = 0f
                            BaseApplication.appOpenManager?.shouldShowAd = true
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                        }

                    }

                    // The content shown at index 2 depends on where the ad sits. With position 2
                    // this is the ad page. With position 1 the pages run welcome, ad, second
                    // slide, third slide, so index 2 shows the second slide. With no ad it is the
                    // third slide.
                    2 -> {
                        // Adjust for the third slide with ad at position 2
                        if (
                            onboardingViewModel.remoteConfig.onboardingFullscreenNative.position == 2 &&
                            onboardingViewModel.displayAd != null
                        ) {
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = -1
                            params.topToTop = 0
                            params.bottomToBottom = 0
                            viewPager.layoutParams = params
                            viewPager.elevation = 1000f
                            BaseApplication.appOpenManager?.shouldShowAd = false
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = false
                        } else if (
                            onboardingViewModel.remoteConfig.onboardingFullscreenNative.position == 1 &&
                            onboardingViewModel.displayAd != null
                        ) {
                            // The ad page sits before this one, so this page shows the second slide's content
                            //Analytics
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.TWO)
                                    .underscore(AnalyticsEvent.SHOWN),
                                88,
                                FlowCategory.APPS_FLOW
                            )
                            //Analytics
                            animateTextViewTextChange(
                                tvTitleText,
                                resources.getString(StringResources.summarize_and_convert),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvTitleTextTwo,
                                resources.getString(StringResources.in_seconds),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvDescriptionText, resources.getString(StringResources.ai_powered_tool),
                                isHtmlString = false
                            )
                            // These are the same content-page constraints as index 0. Elevation
                            // goes back to 0 so the pager no longer covers the title and buttons
                            // after leaving an ad page.
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = skipButton.id
                            params.topToTop = -1
                            params.bottomToBottom = tvTitleText.id
                            viewPager.layoutParams = params
                            viewPager.elevation = 0f
                            BaseApplication.appOpenManager?.shouldShowAd = true
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                        } else {
                            //Analytics
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.THREE)
                                    .underscore(AnalyticsEvent.SHOWN),
                                88,
                                FlowCategory.APPS_FLOW
                            )
                            //Analytics
                            animateTextViewTextChange(
                                tvTitleText,
                                resources.getString(StringResources.convert_images_to_pdf),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvTitleTextTwo,
                                resources.getString(StringResources.pdf_instantly),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvDescriptionText, resources.getString(StringResources.convert_photos),
                                isHtmlString = false
                            )
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = skipButton.id
                            params.topToTop = -1
                            params.bottomToBottom = tvTitleText.id
                            viewPager.layoutParams = params
                            viewPager.elevation = 0f
                            BaseApplication.appOpenManager?.shouldShowAd = true
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                        }

                    }

                    // Index 3 exists only when the adapter holds a fourth page. With position 3 it
                    // is the ad page; otherwise it shows the third slide, for example after
                    // welcome, second slide and the ad at 2.
                    3 -> {
                        // Adjust for the fourth slide with ad at position 3
                        if (
                            onboardingViewModel.remoteConfig.onboardingFullscreenNative.position == 3 &&
                            onboardingViewModel.displayAd != null
                        ) {
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = -1
                            params.topToTop = 0
                            params.bottomToBottom = 0
                            viewPager.layoutParams = params
                            viewPager.elevation = 1000f
                            BaseApplication.appOpenManager?.shouldShowAd = false
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = false
                        } else {
                            //Analytics
                            logEvent(
                                AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.THREE)
                                    .underscore(AnalyticsEvent.SHOWN),
                                88,
                                FlowCategory.APPS_FLOW
                            )
                            //Analytics
                            animateTextViewTextChange(
                                tvTitleText,
                                resources.getString(StringResources.convert_images_to_pdf),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvTitleTextTwo,
                                resources.getString(StringResources.pdf_instantly),
                                isHtmlString = true
                            )
                            animateTextViewTextChange(
                                tvDescriptionText, resources.getString(StringResources.convert_photos),
                                isHtmlString = false
                            )
                            val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            params.topToBottom = skipButton.id
                            params.topToTop = -1
                            params.bottomToBottom = tvTitleText.id
                            viewPager.layoutParams = params
                            viewPager.elevation = 0f
                            BaseApplication.appOpenManager?.shouldShowAd = true
                            BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                        }

                    }

                    // Index 4 always shows the third slide's text and content-page layout, with no
                    // ad-page check.
                    4 -> {
                        //Analytics
                        logEvent(
                            AnalyticsEvent.OB.underscore(AnalyticsEvent.SCREEN).underscore(AnalyticsEvent.THREE)
                                .underscore(AnalyticsEvent.SHOWN),
                            88,
                            FlowCategory.APPS_FLOW
                        )
                        //Analytics
                        animateTextViewTextChange(
                            tvTitleText,
                            resources.getString(StringResources.convert_images_to_pdf),
                            isHtmlString = true
                        )
                        animateTextViewTextChange(
                            tvTitleTextTwo,
                            resources.getString(StringResources.pdf_instantly),
                            isHtmlString = true
                        )
                        animateTextViewTextChange(
                            tvDescriptionText, resources.getString(StringResources.convert_photos),
                            isHtmlString = false
                        )
                        val params = viewPager.layoutParams as ConstraintLayout.LayoutParams
                        params.topToBottom = skipButton.id
                        params.topToTop = -1
                        params.bottomToBottom = tvTitleText.id
                        viewPager.layoutParams = params
                        viewPager.elevation = 0f
                        BaseApplication.appOpenManager?.shouldShowAd = true
                        BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                    }
                }

                // The Next button's look is keyed to onboardingItems.lastIndex. Index 2 gets the
                // red background, the explore_files label and white text, and every other index
                // gets the next label and its styling.
                if (position == onboardingItems.lastIndex) {
                    tvNextButton.background = ContextCompat.getDrawable(tvNextButton.context,
                        DrawableRes.bg_round_view_red)
                    tvNextButton.text =
                        tvNextButton.resources.getString(StringResources.explore_files)
                    tvNextButton.setTextColor(ContextCompat.getColor(
                        tvNextButton.context,
                        ColorResources.whitetxt))
                } else {
                    tvNextButton.background = ContextCompat.getDrawable(tvNextButton.context,
                        DrawableRes.bg_next_btn)
                    tvNextButton.text =
                        tvNextButton.resources.getString(StringResources.next)
                    tvNextButton.setTextColor(ContextCompat.getColor(
                        tvNextButton.context,
                        ColorResources.solidicondoc))
                }
            }
        })
    }

    /**
     * repeatOnLifecycle(RESUMED) reruns hideNavigation each time the activity resumes and cancels
     * the block when the activity drops below RESUMED. This restores immersive mode after dialogs,
     * interstitials or leaving the app.
     */
    override fun ActivityOnboardingBinding.bindObservers() {

        launchMain {
            this@OnboardingActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hideNavigation()
            }
        }
    }


    /**
     * Only a SubscriptionRewardResult leads anywhere, straight to HomeActivity; any other result
     * type is ignored.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is SubscriptionRewardResult -> {
                goToMainScreen()
            }
        }
    }

    /**
     * Passes the "OnBoarding" source label along with the premium flag.
     */
    fun savePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium, "OnBoarding")
    }

    /**
     * This is the single exit decision for back, Skip and Next: show the paywall dialog when
     * isShowAfterOnBoardingIAP allows it, otherwise go home directly.
     */
    private fun goToMainScreenViaIAPCheck() {
        if (isShowAfterOnBoardingIAP()) {
            onShowAfterOnBoardingIAP()
        } else {
            goToMainScreen()
        }
    }

    /**
     * Pending handler work is cleared before leaving. finish() only schedules this activity's
     * close, so starting HomeActivity afterwards from this context still works.
     */
    fun goToMainScreen() {
        handler?.removeCallbacksAndMessages(null)
        // Log the extras, close this screen and open HomeActivity with them
        val params = arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_ONBOARDING")
        // Formats each extra as a key/value line for the info log before the intent is built.
        val paramsLog = params.map { "\nkey: ${it.first} value: ${it.second}" }
        Log.i("TAGFilterActivity", "openActivity : params $paramsLog")
        finish()
        val intent = Intent(this, HomeActivity::class.java)
        // The array always holds the single FROM_SCREEN pair, so fillIntentArguments runs every
        // time.
        if (params.isNotEmpty()) {
            intent.fillIntentArguments(params)
        }
        startActivity(intent)
        animateActivity(false)
    }

    /**
     * Uses the non-short-circuit and, so all four conditions are evaluated even when the first is
     * already false. The dialog shows only for a non-premium user who is online, whose splash-IAP
     * timing allows it, and whose onboarding paywall plan has show set; a premium user always gets
     * false.
     */
    private fun isShowAfterOnBoardingIAP(): Boolean {
        return !sharedPreferencesManager.readPremiumStatus() and
                isInternetConnected() and
                sharedPreferencesManager.isSplashIAPTimeToShow and
                onboardingViewModel.newIAPPayWallPlan.onboarding.show
    }

    /**
     * Opens PremiumDialog with the onboarding plan and attaches ClaimClickListener, which turns
     * the dialog's outcome into navigation.
     */
    private fun onShowAfterOnBoardingIAP() {
        PremiumDialog.getInstance(
            ScreenType.ON_BOARDING,
            onboardingViewModel.newIAPPayWallPlan.onboarding,
            "OnboardingActivity"
        )
            .onListenerAttached(ClaimClickListener())
            .show(supportFragmentManager, null)
    }

    /**
     * An inner class so it can reach this activity's supportFragmentManager, goToMainScreen and
     * handleSubscriptionScreen.
     */
    inner class ClaimClickListener : ClaimClickCallback {
        /**
         * The cast is unchecked, so a callback that is not a SubscriptionStatus throws
         * ClassCastException here.
         */
        override fun onClaimClick(callback: Any) {
            handleSubscriptionScreen(
                callbackState = callback as SubscriptionStatus,
                navigate = { isSubscribed ->
                    if (isSubscribed) {
                        // On success only PurchaseSuccessDialog is shown, and only while the
                        // activity is alive; this branch does not call goToMainScreen itself.
                        isActivityAlive {
                            PurchaseSuccessDialog.getInstance().show(supportFragmentManager, null)
                        }
                    } else {
                        goToMainScreen()
                    }
                }
            )
        }
    }

    /**
     * Requests a new display ad into the included ad layout. The success path destroys any
     * previous ad, stores the new one and shows it after 300 ms, and showDisplayAd's reload hook
     * calls back here, forming a load, show, reload cycle.
     */
    fun loadDisplayAd(binding: ActivityOnboardingBinding) {
        val nativeModel = onboardingViewModel.remoteConfig.onboardingNative

        // Returns early when a request is already running or isAdEnabled rejects the
        // onboardingNative settings; in both cases nothing is logged.
        if (isLoadingDisplayAd ||
            !isAdEnabled(this, onboardingViewModel.sharedPreferenceManager, nativeModel)
        ) return

        // Analytics - Request
        logEvent(AnalyticsEvent.OB.underscore(AnalyticsEvent.DISPLAY_AD_REQUESTED), 1, FlowCategory.APPS_FLOW)
        // Analytics - Request
        isLoadingDisplayAd = true
        // The reload interval is cleared while the request runs, so a showDisplayAd call before
        // success falls back to the config timer.
        reloadTimer = -1
        val loadStartTime = System.currentTimeMillis()

        val nativeId = nativeModel.nativeAdId
        val bannerId = nativeModel.bannerAdId
        val frequency = nativeModel.type

        // Calls the imported loader with the native and banner ids, the type, the ad container and
        // the ad SDK type. The three lambdas handle a loaded ad, a failure and a click, in that
        // order.
        loadDisplayAd(
            nativeId,
            bannerId,
            frequency,
            binding.includedAdLayout.root,
            onboardingViewModel.remoteConfig.adSDK.type,
            { newAd ->
                logEvent(
                    AnalyticsEvent.OB.underscore(AnalyticsEvent.DISPLAY_AD_SUCCESS),
                    loadStartTime.toCalculateSeconds(),
                    FlowCategory.APPS_FLOW
                )
                // State is updated only while the activity is neither finishing nor destroyed;
                // otherwise the loaded ad is not stored.
                val activity = weakActivity?.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    isLoadingDisplayAd = false
                    // Sets the interval from nativeModel.timer so the next showDisplayAd reloads
                    // on that schedule instead of falling back.
                    reloadTimer = nativeModel.timer

                    (onboardingViewModel.displayAd as? DisplayAd)?.let { oldAd ->
                        oldAd.destroyAd()
                    }
                    // The previous ad is destroyed before the view model switches to the new one,
                    // so the view model never keeps two DisplayAd objects; a value that is not a
                    // DisplayAd is simply replaced.
                    onboardingViewModel.displayAd = newAd
                    // Showing is deferred by 300 ms through delay and reads the ad back from the
                    // view model.
                    delay(300L) { showDisplayAd(binding) }
                }
            },
            { ad -> onDisplayAdLoadFailed(loadStartTime, ad as? DisplayAd) },
            { ad -> onDisplayAdClicked(ad as? DisplayAd) }
        )
    }

    /**
     * Clears the in-flight flag so a later call can request again, but no retry is scheduled from
     * here. The log value is the seconds since the request started.
     */
    private fun onDisplayAdLoadFailed(startTime: Long, ad: DisplayAd?) {
        isLoadingDisplayAd = false
        // Analytics
        logEvent(
            AnalyticsEvent.OB.underscore(AnalyticsEvent.DISPLAY_AD_FAILED),
            startTime.toCalculateSeconds(),
            FlowCategory.APPS_FLOW
        )
    }

    /**
     * Does nothing without a held ad. Otherwise it makes the container visible, makes sure
     * reloadTimer is non-negative and hands the ad, container and interval to the imported
     * showDisplayAd.
     */
    private fun showDisplayAd(binding: ActivityOnboardingBinding) {
        val ad = onboardingViewModel.displayAd ?: return
        binding.includedAdLayout.root.show()
        if (reloadTimer < 0) reloadTimer = onboardingViewModel.remoteConfig.onboardingNative.timer
        // Analytics - Shown
        logEvent(AnalyticsEvent.OB.underscore(AnalyticsEvent.DISPLAY_AD_SHOWN), 1, FlowCategory.APPS_FLOW)
        // Analytics - Shown
        showDisplayAd(
            ad,
            binding.includedAdLayout.root,
            reloadTimer
        ) {
            // The trailing lambda is the reload hook. It runs only if the activity is still alive,
            // waits for a resume through launchOnResume and requests a new ad only for non-premium
            // users.
            val activity = weakActivity?.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                launchOnResume {
                    if (!onboardingViewModel.readPremiumStatus()) loadDisplayAd(binding)
                }
            }
        }
    }

    /**
     * Only logs the click event with the value 1.
     */
    private fun onDisplayAdClicked(displayAd: DisplayAd?) {
        // Analytics
        logEvent(AnalyticsEvent.OB.underscore(AnalyticsEvent.DISPLAY_AD_CLICKED), 1, FlowCategory.APPS_FLOW)
    }


    /**
     * Runs callback either right away or after the interstitial closes. An opportunity is logged
     * only when online, recording whether an interstitial was held at that moment.
     */
    private fun showInterstitialAd(activity: AppCompatActivity, callback: () -> Unit) {
        val isAdReady = onboardingViewModel.interstitialAd != null
        if (activity.isInternetConnected()) {
            AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.OB, isAdReady)
        }
        val interstitialAd = onboardingViewModel.interstitialAd
        if (interstitialAd != null) {
            //Analytics
            logEvent(AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_SHOWN), "", FlowCategory.APPS_FLOW)
            //Analytics
            onboardingViewModel.repository.incrementInterstitialAdCounter()
            // Start time for the closed and clicked durations, which toCalculateSeconds converts.
            val startTime = System.currentTimeMillis()
            activity.showInterstitialAd(
                interstitialAd,
                {
                    // Ad closed
                    activity.launchOnResume {
                        // The close handling waits for launchOnResume, so the callback navigates
                        // only once the activity is resumed again.
                        logEvent(
                            AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_CLOSED),
                            startTime.toCalculateSeconds(),
                            FlowCategory.APPS_FLOW
                        )
                        // Schedules the retention worker tagged "OB" with the display duration and
                        // the view model's close timer. The click branch does the same with the
                        // clicked timer and clicked = true.
                        UserRetainedLoggingWorker.startWorker(
                            context = this@OnboardingActivity,
                            tag = "OB",
                            message = startTime.toCalculateSeconds(),
                            timer = onboardingViewModel.interstitialAdLogTimer
                        )
                        // The interstitial is removed before callback runs, so a later exit cannot
                        // show the same ad again.
                        onboardingViewModel.removeInterstitialAd()
                        callback.invoke()
                    }
                },
                {
                    // Ad clicked
                    UserRetainedLoggingWorker.startWorker(
                        context = this,
                        tag = "OB",
                        message = startTime.toCalculateSeconds(),
                        timer = onboardingViewModel.interstitialAdLogTimerClicked,
                        clicked = true
                    )
                    // A click only logs and starts the worker; leaving the screen still waits for
                    // the close callback.
                    logEvent(
                        AnalyticsEvent.OB.underscore(AnalyticsEvent.INTERSTITIAL_CLICKED),
                        startTime.toCalculateSeconds(),
                        FlowCategory.APPS_FLOW
                    )
                }
            )
        } else {
            // With no interstitial held, the exit continues at once with nothing logged besides
            // the opportunity.
            callback.invoke()
        }
    }

    /**
     * Cancels any queued step, then schedules runAutoScrollStep 5000 ms later and keeps the
     * returned Handler for later cancellation.
     */
    private fun startAutoScroll(binding: ActivityOnboardingBinding) {
        handler?.removeCallbacksAndMessages(null)
        handler = delay(5000L) { runAutoScrollStep(binding) }
    }

    /**
     * Steps through pages 0 → 1 → 2, rescheduling after each move. On index 2 or higher the chain
     * stops, so starting from 0 gives two moves, 5 s apart.
     */
    private fun runAutoScrollStep(binding: ActivityOnboardingBinding) {
        when (binding.viewPager.currentItem) {
            0 -> {
                binding.viewPager.setCurrentItem(1, true)
                startAutoScroll(binding)
            }
            1 -> {
                binding.viewPager.setCurrentItem(2, true)
                startAutoScroll(binding)
            }
            else -> handler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Fades and slides the old text out by 100 px over 300 ms, swaps the text in the end action,
     * then slides in from the opposite side over 900 ms. With toLeft true the offset is -100: the
     * text leaves to -100, jumps to +100 and returns to 0.
     */
    private fun animateTextViewTextChange(
        textView: AppCompatTextView,
        newText: String,
        toLeft: Boolean = true,
        isHtmlString: Boolean
    ) {
        // Slide the old text out, then slide the new text in from the opposite side
        val offset = (if (toLeft) -1 else 1) * 100f
        textView.animate().translationX(offset).alpha(0f).setDuration(300L).withEndAction {
            // HTML strings go through toHtml so their markup is rendered; plain strings are set as
            // they are.
            textView.text = if (isHtmlString) newText.toHtml() else newText
            textView.translationX = -offset
            textView.animate().translationX(0f).alpha(1f).setDuration(900L).start()
        }.start()
    }

    /**
     * Lays the content out edge to edge and hides the status and navigation bars; bindObservers
     * calls it on every resume.
     */
    fun hideNavigation() {
        // The short-edges cutout mode lets content extend into a display cutout, and it is set
        // only when isAndroid9OrPie is true.
        if (DeviceInfo.isAndroid9OrPie()) {
            window?.attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // IMMERSIVE_STICKY lets a swipe bring the bars back briefly before they hide again, while
        // the LAYOUT flags keep the content sized as if the bars were absent.
        binding.root.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }


    /**
     * Maps the purchase status to navigation. PLAY_STORE_UNAVAILABLE and NOT_SUBSCRIBED call
     * navigate in neither direction. dialog defaults to null, and ClaimClickListener passes none,
     * so dismiss does nothing there.
     */
    private fun handleSubscriptionScreen(
        callbackState: SubscriptionStatus,
        navigate: (Boolean) -> Unit,
        dialog: Dialog? = null,
    ) {
        when (callbackState) {
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {
            }

            // A dismissed paywall calls navigate(false), which ClaimClickListener turns into
            // goToMainScreen.
            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                navigate.invoke(false)
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            // The premium flag is saved before "premium_listener" is passed to sendBroadcast and
            // before navigate(true) runs, so anything reacting to either already sees the new
            // status.
            SubscriptionStatus.SUBSCRIBED -> {
                savePremiumStatus(true)
                sendBroadcast("premium_listener")
                navigate.invoke(true)
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }

            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }
        }
    }

    companion object {
        private const val TAG = "OnboardingActivity"
    }


}
