/*
 * Lets the user pick the app language from a list and then routes onward to onboarding, Home, or
 * back to the previous screen. bindViews builds the list from two parallel string arrays, the
 * adapter's click callback moves the single selected row, and the apply button writes the locale
 * and calls onBackPress. onBackPress clears the native ad, may show the language-screen
 * interstitial, and then calls openNextScreen once the ad closes or right away if none is held.
 * Native and interstitial ads are shared through the injected FilesRepository. The isFromSplash
 * flag from the intent data picks the ad layout, the analytics labels and the exit route.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import ads.DisplayAd
import app.ads.binding.MediumNativeAdFilledCtaBinding
import app.ads.binding.NativeShimmerDisplayAdsBinding
import app.model.LanguageModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.dorrodex.ad_managers.*
import com.brateRen.core.utils.LocaleHelper
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.ignoreAdClosingAction
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.ui.binding.ActivitySelectLanguageBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.LanguagesAdapter as LanguageAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class SelectLanguageActivity :
    BaseActivity<ActivitySelectLanguageBinding>(ActivitySelectLanguageBinding::inflate) {

    /**
     * Replaced in onCreate by the intent-derived data; this default only covers reads that happen
     * before that.
     */
    private var mIntentData = LanguageIntentData.default(this)
    private var isLanguageChange = false
    /**
     * Index into arrayList of the currently checked row; updateSelectedLanguage and the apply
     * button both depend on it matching the built list.
     */
    private var selectedPosition = 0
    private var defaultLanguagePosition = 0
    /**
     * Language code in effect when the screen opened, set in bindViews; the apply button compares
     * against it to decide isLanguageChange.
     */
    private var previousLanguage = "en"

    private val langViewModel: SplashViewModel by viewModel()

    private val arrayList by lazy { ArrayList<LanguageModel>() }
    /**
     * Each row click is logged and then forwarded as an Int position to updateSelectedLanguage,
     * which keeps exactly one row marked selected.
     */
    private val languageAdapter by lazyAndroid {
        LanguageAdapter(arrayList) { position ->
            logEvent(
                underscore(AnalyticsEvent.LANGUAGE_SCREEN, AnalyticsEvent.ITEM_CLICKED),
                if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
                FlowCategory.APPS_FLOW
            )
            updateSelectedLanguage(position as Int)
        }
    }

    /**
     * Only one of these two ad bindings is ever set, chosen by inflateAdLayout from isFromSplash;
     * the ad observer fills whichever is present.
     */
    private var bindingExternal: MediumNativeAdFilledCtaBinding? = null
    private var bindingInternal: NativeShimmerDisplayAdsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so isFromSplash and shownSplashAd are already set before any
        // base-class setup runs.
        mIntentData = mIntentData.getDataHandler() as LanguageIntentData
        super.onCreate(savedInstanceState)
        setStatusBarColor(ColorResources.colorBackground, true)
        logEvent(
            underscore(
                AnalyticsEvent.LANGUAGE_SCREEN,
                if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
            ), 1, FlowCategory.APPS_FLOW
        )
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        // Only the non-splash path starts a native ad load here; the splash path shows whatever ad
        // the repository already holds, through the observer in bindObservers.
        inflateAdLayout(mIntentData.isFromSplash)
        if (mIntentData.isFromSplash.not()) {
            bindingInternal?.let {
                loadLanguageNativeAd(it)
            }
        }
        // Clearing FLAG_LAYOUT_NO_LIMITS keeps the window's content inside the screen bounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        AdOpportunityTracker.startScreenTimer("LANGUAGE_SCREEN")
    }

    /**
     * Swaps the placeholder container's content for a fresh ad layout, removing old children first
     * so that only one ad view is ever attached.
     */
    private fun inflateAdLayout(isFromSplash: Boolean = true) {
        if (isFromSplash) {
            val adBinding = MediumNativeAdFilledCtaBinding.inflate(layoutInflater)
            binding.includedAdLayout.apply {
                removeAllViews()
                addView(adBinding.root)
            }
            bindingExternal = adBinding
        } else {
            val adBinding = NativeShimmerDisplayAdsBinding.inflate(layoutInflater)
            binding.includedAdLayout.apply {
                removeAllViews()
                addView(adBinding.root)
            }
            bindingInternal = adBinding
        }
    }

    override fun ActivitySelectLanguageBinding.bindViews() {
        ivBack.hideIf(mIntentData.isFromSplash)
        // appLanguages and appLanguageCodes are parallel arrays: index i of one names the language
        // whose code is at index i of the other.
        val languages = resources.getStringArray(R.array.appLanguages)
        var languageCodes = resources.getStringArray(R.array.appLanguageCodes)

        // An unknown code falls back to index 0. For example, codes [en, fr, de] with saved locale
        // de give 2, and a device locale of xx gives a default position of 0.
        selectedPosition = languageCodes.indexOf(LocaleHelper.getLanguage(this@SelectLanguageActivity)).let {
            if (it > -1) it else 0
        }
        defaultLanguagePosition =
            languageCodes.indexOf(Resources.getSystem().configuration.locales[0].language).let {
                if (it > -1) it else 0
            }

        previousLanguage = languageCodes.get(selectedPosition)

        // The device's own language gets a system-default suffix. On the else path, any existing
        // parenthesised text is cut at the first "(" before the suffix is added, so the label
        // carries a single suffix.
        if (defaultLanguagePosition == 0) {
            languages[defaultLanguagePosition] =
                languages.first() + " (${getString(R.string.system_default)})"
        } else {
            languages[defaultLanguagePosition] =
                languages[defaultLanguagePosition].split("(").first() +
                        " (${getString(R.string.system_default)})"

            // The current language is moved to the top of the list
            val selectedLanguage: String = languages[selectedPosition]
            // Worked case: languages [A,B,C,D], selectedPosition 2, default 1. B is relabelled,
            // then the rows become [C,A,B',D], the codes are reordered the same way, and row 0 is
            // marked selected.
            languages.toMutableList().apply {
                removeAt(selectedPosition)
                add(0, selectedLanguage)
            }.toTypedArray().let {
                // The codes must be moved exactly like the labels, or arrayList would pair each
                // name with the wrong code.
                languageCodes = languageCodes.toMutableList().apply {
                    val languageCodeSelected: String = get(selectedPosition)
                    removeAt(selectedPosition)
                    add(0, languageCodeSelected)
                }.toTypedArray()

                for (i in it.indices) {
                    arrayList.add(LanguageModel(it[i], languageCodes[i], i == 0))
                }

                rvLanguages.apply {
                    layoutManager = LinearLayoutManager(this@SelectLanguageActivity)
                    adapter = languageAdapter
                    itemAnimator = null
                    // These assign the activity's fields, not RecyclerView properties. They point
                    // the selection at the moved row, now at index 0, so later clicks and the
                    // apply button read the correct entry.
                    selectedPosition = 0
                    defaultLanguagePosition = 0
                }
                // Returns early so the unreordered list below is not added a second time.
                return
            }
        }

        // Reached when the device language is the first entry or is not in the list; the rows keep
        // array order with the saved language checked.
        for (i in languages.indices) {
            arrayList.add(LanguageModel(languages[i], languageCodes[i], i == selectedPosition))
        }

        rvLanguages.apply {
            layoutManager = LinearLayoutManager(this@SelectLanguageActivity)
            adapter = languageAdapter
            itemAnimator = null
            // Rows 0 to 6 are assumed visible already, so the list scrolls only for a selection
            // further down.
            if (selectedPosition > 6) scrollToPosition(selectedPosition)
        }
    }

    override fun ActivitySelectLanguageBinding.bindListeners() {
        tvSelectLanguage.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.LANGUAGE_SCREEN, AnalyticsEvent.APPLIED),
                if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
                FlowCategory.APPS_FLOW
            )
            // The bounds check guards against an empty list; without it, indexing arrayList would
            // throw. With a valid selection the locale is saved and marked as changed only when
            // its code differs from previousLanguage.
            if (selectedPosition > -1 && selectedPosition < arrayList.size) {
                if (previousLanguage != arrayList[selectedPosition].code)
                    isLanguageChange = true
                LocaleHelper.setLocale(
                    this@SelectLanguageActivity,
                    arrayList[selectedPosition].code
                )
            }
            // Applying and pressing back share one exit path, so the interstitial and the routing
            // run either way.
            onBackPress()
        }
        ivBack.setSmartClickListener {
            logEvent(
                underscore(
                    AnalyticsEvent.LANGUAGE_SCREEN,
                    AnalyticsEvent.BACK_PRESSED
                ),
                if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
                FlowCategory.APPS_FLOW
            )
            onBackPress()
        }
    }

    override fun ActivitySelectLanguageBinding.bindObservers() {
        // Recorded as soon as observers are bound, so simply opening the screen counts as having
        // seen it.
        sharedPreferencesManager.setLanguageScreenSeen(true)

        // Any non-null ad posted to the repository is shown in whichever ad binding exists; null
        // values, such as the one posted by onBackPress, are ignored here.
        repository.nativeAdLanguageScreen.observe(this@SelectLanguageActivity) { displayAd ->
            if (displayAd != null) {
                logEvent(
                    underscore(
                        AnalyticsEvent.LANGUAGE_SCREEN,
                        AnalyticsEvent.NATIVE_SHOWN
                    ),
                    if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
                    FlowCategory.APPS_FLOW
                )
                bindingInternal?.let { adBinding ->
                    showDisplayAd(
                        displayAd, adBinding.root
                    )
                }
                bindingExternal?.let { adBinding ->
                    showDisplayAd(
                        displayAd, adBinding.root
                    )
                }
            }
        }
    }

    private val loadingAds = hashMapOf<AnalyticsEvent, Boolean>()

    /** Whether a load of this slot is in flight; if not, the caller's load starts now and is marked. */
    private fun HashMap<AnalyticsEvent, Boolean>.isAdLoading(slot: AnalyticsEvent): Boolean =
        put(slot, true) == true
    private fun loadLanguageNativeAd(languageBinding: NativeShimmerDisplayAdsBinding) {
        val languageConfig = repository.remoteAdSettings.languageHomeNative
        val isAdEnabled = isAdEnabled(
            this,
            sharedPreferencesManager,
            languageConfig
        )
        // Proceeds only when remote settings allow the ad and no load for this slot is already in
        // flight.
        if (isAdEnabled && loadingAds.isAdLoading(AnalyticsEvent.LanguageHomeNative).not()) {
            if (repository.nativeAdLanguageScreen.value == null) {
                this.loadDisplayAd(
                    languageConfig.nativeAdId,
                    languageConfig.bannerAdId,
                    languageConfig.type,
                    languageBinding.root,
                    repository.remoteAdSettings.adSDK.type,
                    { displayAd ->
                        setLanguageDisplayAd(displayAd)
                        // The in-flight flag is reset in both the success and failure callbacks,
                        // so a later call can retry.
                        loadingAds[AnalyticsEvent.LanguageHomeNative] = false
                        showLanguageDisplayAd(languageBinding)
                    },
                    {
                        loadingAds[AnalyticsEvent.LanguageHomeNative] = false
                    }
                )
            } else {
                // An ad cached by an earlier visit is reused instead of loading a new one, with
                // the shimmer shown first.
                showLanguageDisplayAd(languageBinding, true)
            }
        }
    }

    /**
     * Does nothing when the same row is clicked again. Otherwise, with both indices in range, it
     * unchecks the old row, checks the new one and redraws just those two items.
     */
    private fun updateSelectedLanguage(clickedPosition: Int) {
        if (selectedPosition != clickedPosition) {
            if (clickedPosition > -1 && clickedPosition < arrayList.size
                && selectedPosition > -1 && selectedPosition < arrayList.size
            ) {
                arrayList[selectedPosition].isSelected = false
                languageAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = clickedPosition
                arrayList[selectedPosition].isSelected = true
                languageAdapter.notifyItemChanged(selectedPosition)
                // The chosen code is also stored as the audio accent language as soon as the row
                // is clicked, before the apply button is pressed.
                sharedPreferencesManager.setAudioAccentLangCode(arrayList[selectedPosition].code)
            }
        }
    }

    private fun showLanguageDisplayAd(
        bindingKeep: NativeShimmerDisplayAdsBinding, fromPrevious: Boolean = false
    ) {
        // Hops to the main dispatcher, because the view changes below must run on the UI thread.
        launchIO {
            this@SelectLanguageActivity.launchMain {
                if (fromPrevious) {
                    bindingKeep.root.show()
                    bindingKeep.shimmer.show()
                    bindingKeep.shimmer.startShimmer()
                }

                val displayAd = repository.nativeAdLanguageScreen.value
                if (displayAd != null) {
                    showDisplayAd(
                        displayAd, bindingKeep.root, -1
                    )
                } else {
                    // When no ad is held, the whole ad container is hidden instead of leaving an
                    // empty shimmer.
                    bindingKeep.root.hide()
                }
            }
        }
    }

    /**
     * True only when onboarding has not yet been seen and the remote config enables the onboarding
     * screen.
     */
    private fun isShowOnBoard(): Boolean {
        return !langViewModel.sharedPreferenceManager.isOnBoardingSeen &&
                langViewModel.remoteConfig.onBoardingScreen.show
    }

    private val repository: FilesRepository
            by inject()

    /**
     * A non-null ad is cached in the repository. A null argument destroys the underlying NativeAd
     * or AdView of the cached ad before clearing it, releasing the ad's resources.
     */
    private fun setLanguageDisplayAd(displayAd: Any?) {
        displayAd?.apply {
            repository.nativeAdLanguageScreen.value = this
        } ?: run {
            (repository.nativeAdLanguageScreen.value as? DisplayAd)?.apply {
                (data as? NativeAd)?.destroy()
                (data as? AdView)?.destroy()
            }
            repository.nativeAdLanguageScreen.value = null
        }
    }

    private fun showAdAndMoveForward() {
        val isAdReadyToShow = repository.interstitialAdLanguageScreen != null

        // The ad opportunity is logged only while online, recording whether an interstitial was
        // ready.
        if (this.isInternetConnected()) {
            AdOpportunityTracker.logAdOpportunity(
                screenName = AnalyticsEvent.LANGUAGE_SCREEN,
                isAdAvailable = isAdReadyToShow
            )
        }

        repository.interstitialAdLanguageScreen?.let { interstitialAd ->
            logEvent(
                underscore(
                    AnalyticsEvent.LANGUAGE_SCREEN,
                    AnalyticsEvent.INTERSTITIAL_SHOWN
                ),
                if (mIntentData.isFromSplash.not()) AnalyticsEvent.TOOLS else AnalyticsEvent.SPLASH,
                FlowCategory.APPS_FLOW
            )

            // The counter is incremented before the ad is shown, so it counts display attempts.
            repository.incrementInterstitialAdCounter()

            // Start of the interval that toCalculateSeconds reports when the ad is closed or
            // clicked.
            val startTime = System.currentTimeMillis()

            showInterstitialAd(
                interstitialAd,
                {
                    logEvent(
                        underscore(
                            AnalyticsEvent.LANGUAGE_SCREEN, AnalyticsEvent.INTERSTITIAL_CLOSED
                        ), startTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                    UserRetainedLoggingWorker.startWorker(
                        context = this,
                        tag = "LANGUAGE_SCREEN",
                        message = startTime.toCalculateSeconds(),
                        timer = repository.languageScreenLogTimer
                    )
                    // Cleared on close so the same interstitial is not shown again on a later
                    // exit.
                    repository.interstitialAdLanguageScreen = null

                    // Navigation after closing is skipped while ignoreAdClosingAction is set;
                    // otherwise the user moves on only once the ad is dismissed.
                    if (ignoreAdClosingAction.not()) {
                        openNextScreen()
                    }
                },
                {
                    UserRetainedLoggingWorker.startWorker(
                        context = this,
                        tag = "LANGUAGE_SCREEN",
                        message = startTime.toCalculateSeconds(),
                        timer = repository.languageScreenLogTimerClicked,
                        clicked = true
                    )
                    logEvent(
                        underscore(
                            AnalyticsEvent.LANGUAGE_SCREEN, AnalyticsEvent.INTERSTITIAL_CLICKED
                        ), startTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                }
            )
        } ?: run {
            // No interstitial held, so the user moves on at once.
            openNextScreen()
        }
    }

    override fun onBackPress() {
        // postValue applies the null later on the main thread. The observer skips null values, so
        // this clears the cached ad without redrawing the ad view.
        repository.nativeAdLanguageScreen.postValue(null)
        // After a splash ad has already been shown, the language interstitial is dropped, so
        // showAdAndMoveForward navigates without a second full-screen ad.
        if (mIntentData.shownSplashAd)
            repository.interstitialAdLanguageScreen = null
        showAdAndMoveForward()
    }

    private fun openNextScreen() {
        repository.nativeAdLanguageScreen.value.apply {
            if (this is NativeAd) {
                destroy()
            }
        }

        // Opened from tools with no language change, the screen simply finishes and returns to its
        // caller.
        if (mIntentData.isFromSplash.not() && isLanguageChange.not()) {
            animateActivity()
            finish()
            return
        }

        // Onboarding is reachable only from the splash flow; finishAffinity removes every activity
        // below it in the task.
        if (isShowOnBoard() && mIntentData.isFromSplash) {
            logEvent(
                underscore(
                    AnalyticsEvent.LANGUAGE_SCREEN,
                    AnalyticsEvent.OB
                ), "", FlowCategory.APPS_FLOW
            )
            startActivity(Intent(this, OnboardingActivity::class.java))
            animateActivity(false)
            finishAffinity()
        } else {
            logEvent(
                underscore(
                    AnalyticsEvent.LANGUAGE_SCREEN,
                    AnalyticsEvent.HOME_SCREEN
                ), "fromSplash:${mIntentData.isFromSplash}", FlowCategory.APPS_FLOW
            )
            val intent = Intent(this, HomeActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every existing activity, so Home starts as the only
            // activity in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            fillIntentArguments(intent, arrayOf("FROM_SCREEN" to "FROM_LANGUAGES"))
            startActivity(intent)
            finish()
        }
    }
}
