package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled as checkAdRestrictions
import ads.loadBannerAd
import com.dorrodex.ad_managers.loadInterstitialAd
import ads.loadNativeAd
import ads.populateNativeAd
import ads.showBannerAd
import com.dorrodex.ad_managers.showInterstitialAd
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.MainControl
import com.evtavo.office.wp.control.WPControl
import binding.ReadOfficeBinding
import extensions.applyTo
import extensions.createHandler
import extensions.getPlainText
import extensions.gone
import extensions.press
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import extensions.setTextColorRes
import extensions.setTintColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import extensions.shortToast
import extensions.shouldRedirectToSplash
import extensions.visible
import helpers.isKeyNavigationEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import officereader.BackClick
import officereader.BackwardClick
import officereader.BaseBindingActivity
import officereader.ClearSearchClick
import officereader.ForwardClick
import officereader.GoToPageAction
import officereader.OfficeHandler
import officereader.OfficeViewClick
import officereader.OpenAdFailed
import officereader.OpenAdLoaded
import officereader.OptionsClick
import officereader.RatingAction
import officereader.RatingFlowCallback
import officereader.ReadOfficeViewModel
import officereader.SearchClick
import officereader.SearchEditorActionListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.SearchTextWatcher
import officereader.ShareClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.RatingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileDetailsFromUri
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.splash.SplashLatest
import rating.showRatingFlow
import sheets.GoToPageSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.ViewActionRunnable
import tasks.BindingRunnable
import toolbar.ToolsbarView
import utils.AppLogger
import java.util.Locale

@SuppressLint("MissingSuperCall")
class ReadOfficeFilesActivity : BaseBindingActivity<ReadOfficeBinding>() {

    var handler: Handler? = null
    val viewModel: ReadOfficeViewModel by viewModel()
    val pagesModel by lazy { PagesModel() }
    val pdfModel by lazy { PdfModel() }
    var ratingDialog : RatingDialog?=null
    var languageScreenShown = false // this is meant for banner ad
    var adShown = false // this is meant for inter ad
    /**
     * Static helpers take the activity explicitly so the listener and runnable classes can call
     * them without holding their own state.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * At task root, finishing would leave no screen behind, so Home is started in a fresh task
         * instead; otherwise finishing returns to the previous screen.
         */
        fun finishToHome(activity: ReadOfficeFilesActivity){
            if (activity.isTaskRoot) {
                // Activity is the task root, so open Home
                val intent = Intent(activity, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            } else {
                activity.finish()
            }
        }

        /**
         * Hides the progress overlay before the office frame gets its handler, then opens the file
         * at the saved page.
         */
        fun initViewer(
            activity: ReadOfficeFilesActivity,
            binding: ReadOfficeBinding
        ) {
            binding.includedProgressLayout.progressParent.gone()
            activity.getOfficeFrame().setHandler(
                OfficeHandler(
                    activity
                )
            )
            // A negative saved page falls back to the first page, index 0.
            activity.mainControl = MainControl(
                activity, activity.getOfficeFrame(),
                activity.pagesModel.pageNo.takeIf { it >= 0 } ?: 0, activity.viewModel.isDarkMode
            ).apply {
                openFile(activity.pdfModel.mAbsolute_path)
            }
        }

        /**
         * Only word documents and slide decks get the go-to-page sheet; any other control leaves
         * appControl null and nothing is shown.
         */
        fun showSheet(activity: ReadOfficeFilesActivity) {
            activity.mainControl?.apply {
                var appControl: AbstractControl? = null
                var sum: Int = DEFAULT_INDEX
                val control = this.appControl
                if (control is WPControl) {
                    appControl = control
                    sum = control.wpView.pageCount
                } else if (control is PGControl) {
                    appControl = control
                    sum = control.pgView.slideCount
                }
                appControl?.let {
                    GoToPageSheet.newInstance(sum, GoToPageAction(it)).show(activity.supportFragmentManager, null)
                }
            }
        }

        /**
         * With the search box visible the posted runnable closes search; otherwise the read
         * options are hidden and action code 2 is posted to the search field.
         */
        fun hideSearch(activity: ReadOfficeFilesActivity, binding: ReadOfficeBinding) {
            if (binding.etSearch.visibility == View.VISIBLE) {
                binding.etSearch.post(BindingRunnable(binding.etSearch, binding))
            } else {
                binding.groupFileReadOptions.gone()
                binding.etSearch.post(ViewActionRunnable(binding.etSearch, 2))
            }
        }

        /**
         * Toggles between landscape and portrait. Ads are hidden in landscape; returning to
         * portrait shows the native ad if one is loaded, else the banner.
         */
        fun updateOrientation(activity: ReadOfficeFilesActivity, binding: ReadOfficeBinding) {
            val vm = activity.viewModel
            val z = !vm.isLandscape
            AppLogger.log("PdfLogs", "setViewOrientation: $z")
            vm.isLandscape = z
            val orientation: Int
             if (z) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                 binding.includedAdLayout.bannerAd.gone()
                 binding.includedAdLayout.unifiedAdView.gone()
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                 vm.nativeAd?.also {
                     populateNativeAd(it, binding.includedAdLayout.unifiedAdView, loadBackgroundNative = vm.isDarkMode)
                 } ?: run {
                     showBannerAd(binding.includedAdLayout.bannerAd)
                 }

            }
            activity.requestedOrientation = orientation
        }


    }

    /**
     * The observer body is empty; observing keeps the network listener active for this screen's
     * lifecycle.
     */
    override fun ReadOfficeBinding.observeViewModel() {
        viewModel.networkMonitor.internetListener.observe(this@ReadOfficeFilesActivity) { }
    }

    override fun getViewBackground(): Any =
        ContextCompat.getColor(
            this,
            if (viewModel.isDarkMode)
                R.color.colorDarkBackground
            else R.color.colorBackgroundLight
        )


    /**
     * The blocking loading overlay appears only when the screen was opened from a URI with the
     * network up and no interstitial cached yet. Every other path goes straight to loading the
     * file.
     */
    override fun initializeScreen(savedInstanceState: Bundle?) {
        val binding: ReadOfficeBinding = this.binding
        if (AppLogger.isInternetAvailable(this)) {
            intent.data?.also {
                val vm = viewModel
                if (vm.interstitialAd == null) {
                    (binding.includedProgressLayout.tvLoading as TextView).text = getString(R.string.text_ad_loading)
                    binding.includedProgressLayout.progressParent.visible()
                    if (checkAdRestrictions(
                            this, vm.prefs, vm.remoteConfig.pdfFileManagerOpenInt
                        )
                    ) {
                        // The 4000 ms handler bounds how long the opening ad may hold up the
                        // viewer; the ad callbacks and the timeout both lead to the same runnable.
                        handler = 4000L.createHandler(BindingRunnable(this, binding))
                        handler?.sendEmptyMessage(0)
                        loadInterstitialAd(
                            "YOUR_OPEN_INTERSTITIAL_AD_UNIT_ID",
                            OpenAdLoaded(this, vm, binding),
                            OpenAdFailed(this, binding)
                        )
                    } else {
                        loadAds(binding, true)
                        fetchFileDetails(binding)
                    }
                } else {
                    loadAds(binding, false)
                    fetchFileDetails(binding)
                }
                // Returns so the fetch below is not run twice; the opening ad callbacks take over
                // loading in that branch.
                return
            }
            loadAds(binding, true)
        }
        fetchFileDetails(binding)
    }

    /**
     * Native and banner load together while neither is cached. The native ad takes priority; the
     * banner is shown only after the native failed, recorded in languageScreenShown.
     */
    fun loadAds(binding: ReadOfficeBinding, shouldLoad: Boolean) {
        val y = viewModel
        if (y.nativeAd == null && y.bannerAd == null && checkAdRestrictions(this, y.prefs, y.remoteConfig.pdfTopNative)) {
            loadNativeAd("YOUR_NATIVE_AD_UNIT_ID",
                onAdLoaded = { ad ->
                    try {
                        // Callbacks can arrive after the screen has closed, so each one first
                        // checks finishing and destroyed state.
                        if (!isFinishing && !isDestroyed) {
                            y.nativeAd = ad
                            // The ad is kept even in landscape so that rotating back to portrait
                            // can show it.
                            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                val ad = y.nativeAd
                                populateNativeAd(ad, binding.includedAdLayout.unifiedAdView, loadBackgroundNative = y.isDarkMode)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                onAdFailed = {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            languageScreenShown = true
                            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                if (y.bannerAd != null){
                                    showBannerAd(binding.includedAdLayout.bannerAd)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            loadBannerAd("YOUR_BANNER_AD_UNIT_ID",
                binding.includedAdLayout.bannerAd,
                onAdLoaded = {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            y.bannerAd = it
                            // Shows the banner only if the native already failed; if the native is
                            // still loading, its own callback decides what appears.
                            if (languageScreenShown && y.nativeAd == null && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                if (y.bannerAd != null){
                                    showBannerAd(binding.includedAdLayout.bannerAd)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                onAdFailed = NoOpLambdaE)
        }
        // shouldLoad is false when an interstitial is already cached, so no second one is
        // requested.
        if (shouldLoad) {
            if (y.interstitialAd == null) {
                this.intent?.data?.also { _ ->
                    if (checkAdRestrictions(this, y.prefs, y.remoteConfig.pdfFileManagerBpInt)) loadInterstitialAd(
                        "YOUR_FILE_MANAGER_INTERSTITIAL_AD_UNIT_ID", {
                            try {
                                if (!isFinishing && !isDestroyed) {
                                    y.interstitialAd = it
                                    // A null ad sets shouldForceAd, which keeps the rating prompt
                                    // from appearing on back press.
                                    y.shouldForceAd = it == null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, NoOpLambdaG
                    )
                } ?: let {
                    if (checkAdRestrictions(this, y.prefs, y.remoteConfig.pdfBpInt)) loadInterstitialAd(
                        "YOUR_BACK_PRESS_INTERSTITIAL_AD_UNIT_ID", {
                            try {
                                if (!isFinishing && !isDestroyed) {
                                    adShown = true
                                    y.interstitialAd = it
                                    y.shouldForceAd = it == null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, NoOpLambdaI
                    )
                    if (checkAdRestrictions(this, y.prefs, y.remoteConfig.pdfBp2Int)) loadInterstitialAd(
                        "YOUR_BACK_PRESS_INTERSTITIAL_2_AD_UNIT_ID", {
                            try {
                                // Skipped once the first back-press unit has delivered, so the ad
                                // it stored is not replaced.
                                if (!isFinishing && !isDestroyed && !adShown) {
                                    y.interstitialAd = it
                                    y.shouldForceAd = it == null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, NoOpLambdaK
                    )
                }
            }
        }
    }

    /**
     * Runs on the main thread because loadPages calls it from a repository callback. With load
     * true it also opens the viewer after the theme has been applied.
     */
    fun updateViewTheme(binding: ReadOfficeBinding, load: Boolean) {
        val vm = viewModel
        lifecycleScope.launch(Dispatchers.Main) {
            val dark = vm.isDarkMode
            setStatusBarColor(if (dark)R.color.colorBackgroundDark else R.color.colorBackgroundLight, true)
            binding.tvFileName.setTextColorRes(if (dark) android.R.color.white else android.R.color.black)
            binding.ivBack.setTintColor(if (dark) android.R.color.white else android.R.color.black)
            binding.ivSearch.setTintColor(if (dark) android.R.color.white else android.R.color.black)
            binding.ivShare.setTintColor(if (dark) android.R.color.white else android.R.color.black)
            binding.ivOptions.setTintColor(if (dark) android.R.color.white else android.R.color.black)
            binding.etSearch.setTextColorRes(if (dark) android.R.color.white else android.R.color.black)
            binding.officeView.setBackgroundColor(
                ContextCompat.getColor(
                    this@ReadOfficeFilesActivity,
                    if (dark) R.color.colorDark else R.color.colorLight
                )
            )
            binding.toolbarLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this@ReadOfficeFilesActivity,
                    if (dark) R.color.colorBackgroundDark else
                        R.color.colorBackgroundLight
                )
            )
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    vm.nativeAd?.also { populateNativeAd(it, binding.includedAdLayout.unifiedAdView, loadBackgroundNative = dark) }
                        ?: vm.bannerAd?.also { showBannerAd(binding.includedAdLayout.bannerAd) }
                }
            if (load) initViewer(this@ReadOfficeFilesActivity,binding)
        }
    }

     /**
      * The file name is shown before the saved page lookup completes.
      */
     fun loadPages(binding: ReadOfficeBinding) {
        // Set file name immediately for UI
        binding.tvFileName.text = pdfModel.mFile_name
        val vm = viewModel
        vm.updatePdfModel(pdfModel)
        vm.getPagesModel(pdfModel.mAbsolute_path) { pagesModel ->
            applyTo(this@ReadOfficeFilesActivity.pagesModel, pagesModel)
            lifecycleScope.launch(Dispatchers.Main) {
                updateViewTheme(binding, true)
            }
        }
    }

    /** Load the file from intent or extras */
    fun fetchFileDetails(binding: ReadOfficeBinding) {
        (binding.includedProgressLayout.tvLoading as TextView).text = getString(R.string.text_Loading)
        binding.includedProgressLayout.progressParent.visible()
        intent?.data?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                getFileDetailsFromUri(
                    this@ReadOfficeFilesActivity,
                    it,
                    FileDetailsCallback(this@ReadOfficeFilesActivity, binding)
                )
            }
            return
        }
        // With neither a URI nor the extra, the progress overlay stays up and nothing loads.
        if (intent.hasExtra("PDF_MODEL")) {
            val model: PdfModel = Gson().fromJson(intent.getStringExtra("PDF_MODEL"), PdfModel::class.java)
            applyTo(pdfModel, model)
            loadPages(binding)
        }
    }

    override fun changePage(pageNo: Int) {
        // Incoming page numbers start at 1; pagesModel stores a 0-based index, so page 3 becomes
        // 2.
        pagesModel.pageNo = (pageNo -1)
    }

    override fun doActionEvent(action: Int, obj: Any?): Boolean {
        try {
            when (action) {
                15 ->  {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sys_url_evtavo))))
                }
                20 -> updateToolsbarStatus()
                25 -> setTitle(obj as String)
                536870913 -> shareFile(pdfModel.mAbsolute_path ?: "")
                788529152 -> {
                    // Queries are lowercased and trimmed; a blank query or no match hides the move
                    // options and shows the no-match toast.
                    val query = (obj as String).lowercase(Locale.ROOT).trim()
                    if (!query.isBlank()) {
                        // A null mainControl or finder also counts as handled here, so no toast is
                        // shown.
                        if (mainControl?.find?.find(query) != false) return true
                    }
                    binding.groupFileMoveOptions.gone()
                    shortToast(R.string.text_no_matches)
                }
                788529153 -> {
                    // One retry follows a failed step; the second result is ignored.
                    if (mainControl?.find?.findBackward() == false) mainControl?.find?.findBackward()
                }
                788529154 -> {
                    if (mainControl?.find?.findForward() == false) mainControl?.find?.findForward()
                }
                else -> return false
            }
        } catch (e: Exception) {
            // Any failure is logged and the action is still reported as handled.
            mainControl?.sysKit?.errorKit?.writerLog(e)
        }
        return true
    }

    /**
     * After layout, an open search is rerun so the matches fit the new layout.
     */
    override fun completeLayout() {
        if (binding.etSearch.visibility == View.VISIBLE)
            (binding.etSearch.getPlainText().lowercase(Locale.ROOT)).also {
                doActionEvent(
                    788529152,
                    it
                )
            }
    }

    override fun fullScreen(flag: Boolean) {
        binding.officeView.performClick()
    }

    override fun ReadOfficeBinding.bindViewListeners() {
        val activity = this@ReadOfficeFilesActivity
        onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        officeView.press(onClick = OfficeViewClick(activity, this))
        ivBack.press(onClick = BackClick(activity))
        ivShare.press(onClick = ShareClick(activity))
        ivSearch.press(onClick = SearchClick(activity, this))
        ivClear.press(onClick = ClearSearchClick(this))
        etSearch.setOnEditorActionListener(SearchEditorActionListener(this, activity))
        etSearch.addTextChangedListener(SearchTextWatcher(this))
        ivBackward.press(onClick = BackwardClick(activity, this))
        ivForward.press(onClick = ForwardClick(activity, this))
        ivOptions.press(onClick = OptionsClick(activity, this))
    }

    /**
     * Always consumes the key; with key navigation off, volume and back presses do nothing here.
     * Volume up and down move one page within 0 until count-1.
     */
    override fun onKeyDown(i: Int, keyevent: KeyEvent?): Boolean {
        if (isKeyNavigationEnabled(this)) {
            when (i) {
                KeyEvent.KEYCODE_BACK -> super.onKeyDown(i, keyevent)
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val pageNo: Int = pagesModel.pageNo
                    mainControl?.apply {
                        val control = appControl
                        if (control is WPControl) {
                            if (pageNo < control.wpView.pageCount - 1) {
                                control.actionEvent(
                                    805306370,
                                    pageNo + 1
                                )
                            }
                        } else if (control is PGControl && pageNo < control.pgView.slideCount - 1) {
                            control.pgView.h(
                                pageNo + 1, false
                            )
                        }
                    }
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val pageNo2: Int = pagesModel.pageNo
                    if (pageNo2 > 0) {
                        mainControl?.apply {
                            val control = appControl
                            if (control is WPControl) {
                                control.actionEvent(
                                    805306370,
                                    pageNo2 - 1
                                )
                            } else if (control is PGControl) {
                                control.pgView.h(
                                    pageNo2 - 1, false
                                )
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // The current page is saved whenever the screen stops, so reopening resumes there.
        viewModel.updatePagesModel(pagesModel)
    }

    override fun updateToolsbarStatus() {
        for (view in binding.officeView.children)
            if (view is ToolsbarView) {
                view.updateStatus()
            }
    }

    /**
     * Clears the task and opens the splash screen with no animation; redirectedToSplash records
     * that this happened.
     */
    override fun handleSplashRedirect(savedInstanceState: Bundle?) {
        if (intent != null && intent.shouldRedirectToSplash()) {
            redirectedToSplash = true
            Intent(this, SplashLatest::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
                overridePendingTransition(0,0)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one before the screen re-initialises, so the new URI or
        // extras are read.
        setIntent(intent)
        initializeScreen(null)
    }
    /**
     * Back press steps down in order: leave landscape, close search, show the interstitial, offer
     * a rating, then leave.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val activity = this@ReadOfficeFilesActivity
            val vm = viewModel
            if (vm.isLandscape) {
                updateOrientation(activity,binding)
            } else if (binding.etSearch.visibility == View.VISIBLE) {
                hideSearch(activity,binding)
            } else {
                val ad = vm.interstitialAd
                if (ad != null) {
                    // The cached ad is cleared before leaving so it cannot be shown twice.
                    activity.showInterstitialAd(ad) {
                        vm.updateAdState(null)
                        finishToHome(activity)
                    }
                } else if (vm.prefs.shouldShowRating() && vm.prefs.appCounter > 1 && vm.interstitialAd == null && AppLogger.isInternetAvailable(activity) && !vm.shouldForceAd){
                    try {
                        ratingDialog = RatingDialog(activity, null, false, RatingAction(activity))
                        showRatingFlow(activity, RatingFlowCallback(activity))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    finishToHome(activity)
                }
            }
        }
    }

}
