package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import app.ui.binding.ActivityHomeBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.RatingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.list.listing.FileListingFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.splash.SplashLatest

@SuppressLint("MissingSuperCall")
class HomeActivity : BaseBindingActivity<ActivityHomeBinding>(
    HomeBindingInflater
) {
    companion object {
        const val REQ_CODE_VERSION_UPDATE = 678
    }

    /**
     * When true, recreate() does nothing, so the activity keeps its state instead of being
     * rebuilt.
     */
    private var skipRecreate: Boolean = false
    /**
     * Shared by selection mode and the bottom-bar scroll animation; animateBottomBarOnScroll hides
     * the bar only while this is false.
     */
    private var isSearchMode = false

    private val sharedViewModel: SharedViewModel by viewModels()

    //Initialize with koin
    val homeViewModel: HomeViewModel by viewModel()

    val containerFragment: Fragment? by lazy {
        supportFragmentManager.findFragmentById(R.id.container_frame_layout)
    }

    // Id of the currently selected bottom navigation item
    val selectedNavItemId: Int get() = binding.bottomNavigation.selectedItemId

    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    private val installStateListener = InstallStateListener(this)

    /**
     * Stops refreshContent from starting a second home ad load while one is in flight; reset only
     * on failure.
     */
    private var isAdLoading = false


    private fun loadHomeAd(binding: ActivityHomeBinding) {
        isAdLoading = true
        AdmobLoader.load(
            context = this,
            adUnit = "YOUR_HOME_NATIVE_AD_UNIT_ID",
            onLoaded = { ad ->
                homeViewModel.ads.setNativeAdHome(ad)
                showHomeNativeAd(binding)
            },
            onFailed = {
                isAdLoading = false
            },
        )
    }

    private fun showHomeNativeAd(b: ActivityHomeBinding) {
        // The ad stays hidden offline even if one is cached.
        if (!isNetworkConnected()) return

        homeViewModel.getNativeAdHome()?.let {
            b.viewTop.show()
            b.viewBelow.show()
            AdmobLoader.populate(
                ad = it,
                view = b.includedAdmobLayout.unifiedAdView,
                isRTL = isRtlLanguage
            )
        }
    }

    private fun setSearchMode(enabled: Boolean) {
        // Runs on the main dispatcher so it can be called from any thread before touching views.
        lifecycleScope.launch(Dispatchers.Main) {
            isSearchMode = enabled
            binding.run {
                if (enabled) {
                    // A transition is set only while switching into selection mode and is cleared
                    // at the end of the exit branch.
                    clHome.layoutTransition = LayoutTransition()
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    tabsListing.hide()
                    bottomNavigation.hide()
                    groupSearchSort.hide()
                    groupSelectionOptions.show()
                    // Starts at 1 because entering the mode selects one item; updateSelectedCount
                    // changes it later.
                    tvTitle.text = formatSelected(
                        "%d " + getString(R.string.text_selected).lowercase(),
                        1
                    )
                    tvTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    (tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart = resources.getDimension(R.dimen._40sdp).toInt()
                        tvTitle.layoutParams = this
                    }
                    ivDrawer.setImageResource(R.drawable.ic_arrow_back)
                    viewPager.setSwipeable(false)
                } else {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    tabsListing.show()
                    bottomNavigation.show()
                    groupSearchSort.show()
                    groupSelectionOptions.hide()
                    tvTitle.text = getString(R.string.pdf_reader_home).capitalizeText()
                    tvTitle.gravity = Gravity.CENTER
                    (tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart = 0
                        tvTitle.layoutParams = this
                    }
                    ivSearch.show()
                    ivSort.show()
                    ivDrawer.setImageResource(R.drawable.ic_drawer)
                    viewPager.setSwipeable(true)
                    // On leaving selection mode, the visible listing is reset: refresh enabled
                    // again, layout back to LISTING and every item unselected.
                    val currentPosition = viewPager.currentItem
                    getListingFragment(currentPosition)?.let { fragment ->
                        if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                            fragment.activity?.let { hostActivity ->
                                try {
                                    // Skipped if the host is finishing or destroyed; exceptions
                                    // are only printed so a stale fragment can't crash the exit.
                                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                                        if (hostActivity is HomeActivity) {
                                            fragment.run {
                                                binding?.swipeRefresh?.isEnabled = true
                                                adapter.setLayout(FileListState.LISTING)
                                                viewModel.state.value?.list?.forEach { f ->
                                                    f.isSelected = false
                                                }
                                                adapter.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Cleared only after all visibility changes, so the exit is not animated item
                    // by item.
                    clHome.layoutTransition = null
                }
            }
        }
    }

    // Back navigation: drawer, search mode, bottom navigation, tabs, then exit
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A visible search icon means selection mode is off; otherwise back leaves selection
            // mode first.
            val isIvSearchVisible = binding.ivSearch.visibility == View.VISIBLE
            if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                closeDrawer(binding)
            } else if (isIvSearchVisible) {
                if (binding.bottomNavigation.selectedItemId != R.id.bottomNavMenuDocs) {
                    binding.bottomNavigation.selectedItemId = R.id.bottomNavMenuDocs
                } else {
                    // Tab 1 is the PDF tab and acts as the default page; back returns there before
                    // offering exit.
                    if (binding.viewPager.currentItem != 1) {
                        binding.viewPager.currentItem = 1
                    } else {
                        // Exit order: exit ad dialog if one is loaded, else the rating prompt if
                        // not yet rated, due and online, else double-press to exit.
                        if (homeViewModel.ads.getNativeAdExit() != null) {
                            ExitNativeDialog().show(supportFragmentManager, null)
                        } else if (!homeViewModel.prefs.readRatingStatus() && homeViewModel.prefs.shouldShowRating() && isOnline(this@HomeActivity)) {
                            showRatingDialog(true)
                        } else {
                            exitHandler?.removeCallbacksAndMessages(null)
                            // Second back within 2000 ms exits; the handler clears the flag after
                            // that window.
                            if (backPressedOnce) {
                                lifecycleScope.launch { exitAppCoroutine() }
                                this@HomeActivity.finishAffinity()
                            } else {
                                backPressedOnce = true
                                showToast(R.string.text_again)
                                exitHandler = postDelayed(2000) {
                                    backPressedOnce = false
                                }
                            }
                        }
                    }
                }
            } else {
                // When not on the docs item, back first switches to it; the exit chain below
                // repeats the one above.
                if (selectedNavItemId == R.id.bottomNavMenuDocs) {
                    setSearchMode(false)
                } else {
                    if (binding.bottomNavigation.selectedItemId != R.id.bottomNavMenuDocs) {
                        binding.bottomNavigation.selectedItemId = R.id.bottomNavMenuDocs
                    } else {
                        if (binding.viewPager.currentItem != 1) {
                            binding.viewPager.currentItem = 1
                        } else {
                            if (homeViewModel.ads.getNativeAdExit() != null) {
                                ExitNativeDialog().show(supportFragmentManager, null)
                            } else if (!homeViewModel.prefs.readRatingStatus() && homeViewModel.prefs.shouldShowRating() && isOnline(this@HomeActivity)) {
                                showRatingDialog(true)
                            } else {
                                exitHandler?.removeCallbacksAndMessages(null)
                                if (backPressedOnce) {
                                    lifecycleScope.launch { exitAppCoroutine() }
                                    this@HomeActivity.finishAffinity()
                                } else {
                                    backPressedOnce = true
                                    showToast(R.string.text_again)
                                    exitHandler = postDelayed(2000) {
                                        backPressedOnce = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private var backPressedOnce = false
    private var ratingDialog: RatingDialog? = null
    private var exitHandler: Handler? = null

    /**
     * The chosen document is resolved on IO; a cancelled picker returns null and does nothing.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    ImportUriCoroutine(this@HomeActivity, it).run()
                }
            }
        }



    override fun bindViewListeners(binding: ActivityHomeBinding) {
        binding.includedFileManager.root.setSafeOnClickListener {
            requestStoragePermission()
        }
        //menu
        binding.ivDrawer.setSafeOnClickListener { toggleDrawer(binding) }

        //sort
        binding.ivSort.setSafeOnClickListener {
            showSortDialog(binding)
        }
        binding.ivSearch.setSafeOnClickListener {
            setSearchMode(true)
        }
        binding.run {
            ivDelete.setSafeOnClickListener {
                performDelete(binding)
            }
            ivShare.setSafeOnClickListener {
                performShare(binding)
            }
            ivDuplicate.setSafeOnClickListener {
                performDuplicate(binding)
            }
        }
        //bottom navigation
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            onBottomItemSelected(item, binding)

        }

        // Listener is added before the page is set to 1, so it sees that initial change.
        binding.viewPager.addOnPageChangeListener(PageListener(this, binding))

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Opens on the PDF tab rather than tab 0, matching where back navigation returns.
        binding.viewPager.currentItem = 1

        val menu = binding.includedMenu

        // Share on Click
        menu.tvShare.setSafeOnClickListener {
            shareApp(binding)
        }

        // Rate Us on Click
        menu.tvRateUs.setSafeOnClickListener {
            rateUs(binding)
        }

        // Manage Subscription on Click
        menu.tvManagerSubscription.setSafeOnClickListener {
            manageSubscription(binding)
        }

        // Privacy Policy on Click
        menu.tvPrivacyPolicy.setSafeOnClickListener {
            openPrivacyPolicy(binding)
        }

        // Language on Click
        menu.tvLanguage.setSafeOnClickListener {
            openLanguage(binding)
        }

        // Dark Mode Selection on Click
        menu.tvDarkModeSelection.setSafeOnClickListener {
            // The row forwards to the dark-mode toggle so both share one handler.
            menu.tvDarkMode.performClick()
        }

        // Dark Mode on Click
        menu.tvDarkMode.setSafeOnClickListener {
            toggleDarkMode(binding)
        }

        // Premium on Click
        menu.tvPremium.setSafeOnClickListener {
            openPremium(binding)
        }

        // Home on Click
        menu.tvHome.setSafeOnClickListener {
            openHome(binding)
        }

        // PDF tools on Click
        menu.tvPdfTools.setSafeOnClickListener {
            openPdfTools(binding)
        }
    }

    override fun observeViewModel(binding: ActivityHomeBinding) {
        homeViewModel.ads.internetListener.observe(this) { internet ->
            onConnectionChanged(internet, binding)
        }

        lifecycleScope.launch {
            observeAdsCoroutine(binding)
        }
        // State is collected on IO; UI work inside it must switch threads itself.
        lifecycleScope.launch(Dispatchers.IO) {
            observeStateCoroutine(binding)
        }
    }

    fun handleViewIntent(intent: Intent?) {
        println("FileLoadingLogs: handleViewIntent called")
        try {
            // A history launch carries the old intent data, so reopening the file is skipped.
            if (intent?.data != null && !intent.isFromHistory()) {
                // With "set_as_default" a congratulation dialog is shown, and its action clears
                // the extra and data so the file isn't reopened; the file is opened only when the
                // extra is absent.
                if (intent.getBooleanExtra("set_as_default", false) && isDefaultHandler()) {
                    SetDefaultDialog.newInstance(
                        this@HomeActivity.getString(R.string.default_congratulations),
                        null,
                        ClearDefaultIntentAction(intent, this@HomeActivity)
                    ).show(supportFragmentManager, null)
                } else if (!intent.getBooleanExtra("set_as_default", false)) {
                    println("FileLoadingLogs: finding real path")
                    lifecycleScope.launch(Dispatchers.IO) {
                        getRealPath(intent.data!!, FindRealPathCallback(this@HomeActivity, intent))
                    }
                }
            } else {
                println("FileLoadingLogs: handleViewIntent is null or launched from history")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupTabs(binding: ActivityHomeBinding) {
        // The container fragment is shown on the UI thread without animation.
        containerFragment?.let { fragment ->
            runOnUi(this@HomeActivity) {
                showContainerFragment(fragment, false)
            }
        }

        // Null keeps the menu icons' own colours instead of one tint.
        binding.bottomNavigation.itemIconTintList = null
        if (homeViewModel.prefs.showMoreDot()) {
            binding.bottomNavigation.getOrCreateBadge(R.id.bottomNavMenuMore)
        }
        // Attach TabLayout to ViewPager
        binding.tabsListing.apply {
            setupWithViewPager(binding.viewPager)

            // Tab order fixes the position used everywhere: 0 all, 1 PDF, 2 Word, 3 Excel, 4 PPT,
            // 5 TXT, 6 other.
            getTabAt(0)?.text = getString(R.string.text_all_files)
            getTabAt(1)?.text = getString(R.string.text_pdf)
            getTabAt(2)?.text = getString(R.string.text_word)
            getTabAt(3)?.text = getString(R.string.text_excel)
            getTabAt(4)?.text = getString(R.string.text_ppt)
            getTabAt(5)?.text = getString(R.string.text_txt)
            getTabAt(6)?.text = getString(R.string.text_other)
        }

        binding.includedMenu.tvDarkModeSelection.text = LocaleUtils.format(
            this@HomeActivity,
            LocaleUtils.current(this@HomeActivity)
        )
        binding.tvTitle.text = getString(R.string.pdf_reader_home).capitalizeText()
    }

    /**
     * Looks up by index in the fragment manager's list; any out-of-range or cast failure gives
     * null.
     */
    fun getListingFragment(value: Int): FileListingFragment? {
        return try {
            supportFragmentManager.fragments[value] as FileListingFragment
        } catch (e: Exception) {
            null
        }
    }

    override fun loadExitAd(binding: ActivityHomeBinding) {
        if (AdEligibility.check(
                this@HomeActivity,
                homeViewModel.prefs,
                homeViewModel.config.exitNative
            )
        ) {
            // A loaded exit ad is kept; after a click it is dropped so the next loadExitAd fetches
            // a new one.
            if (homeViewModel.ads.getNativeAdExit() == null) {
                AdmobLoader.load(
                    context = this@HomeActivity,
                    adUnit = "YOUR_EXIT_NATIVE_AD_UNIT_ID",
                    onLoaded = {
                        homeViewModel.ads.setNativeAdExit(it)
                    },
                    onFailed = {},
                    onAdClicked = {
                        homeViewModel.ads.setNativeAdExit(null)
                    }
                )
            }
        }
    }

    override fun refreshOnStart(binding: ActivityHomeBinding) {
        if (isNetworkConnected()) {
            // Uses the activity's own binding, not the parameter.
            refreshContent(this@HomeActivity.binding)
        }
    }

    override fun onPermissionGranted(binding: ActivityHomeBinding) {

        refreshContent(binding)
    }

    override fun handleSplashRedirect(savedInstanceState: Bundle?) {
        // Only when launched from history: finishes and restarts at the splash screen.
        intent?.isFromHistory()?.takeIf { it }?.let {
            isRedirecting = true
            this.finish()
            navigateTo<SplashLatest>()
            overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
    }


    fun refreshContent(binding: ActivityHomeBinding) {

        // Offline, ads and listing reload are skipped, but the view intent is still handled below.
        if (isNetworkConnected()) {
            binding.includedFileManager.root.hide()
            if (AdEligibility.check(
                    this@HomeActivity,
                    homeViewModel.prefs,
                    homeViewModel.config.homeNative
                )
            ) {
                homeViewModel.getNativeAdHome()?.let {
                    showHomeNativeAd(binding)
                } ?: run {
                    if (!isAdLoading) {
                        loadHomeAd(binding)
                    }
                }
            }
            val currentPosition = binding.viewPager.currentItem
            getListingFragment(currentPosition)?.let { fragment ->
                fragment.binding?.let {
                    fragment.loadData(it)
                }
            }

        }
        handleViewIntent(intent)

    }

    private fun toggleDrawer(binding: ActivityHomeBinding) {
        if (binding.drawer.isDrawerOpen(binding.navigationView)) {
            binding.drawer.closeDrawer(binding.navigationView, true)
        } else {
            binding.drawer.openDrawer(binding.navigationView, true)
        }
    }

    private fun closeDrawer(binding: ActivityHomeBinding, animate: Boolean = true) {
        binding.drawer.closeDrawer(binding.navigationView, animate)
    }


    fun applyTabColor(binding: ActivityHomeBinding, position: Int) {
        // Positions follow the tab order; 0 and any unknown value use the "all" colour.
        val color = when (position) {
            1 -> R.color.colorPdf
            2 -> R.color.colorWord
            3 -> R.color.colorExcel
            4 -> R.color.colorPowerPoint
            5 -> R.color.colorText
            6 -> R.color.colorOther
            else -> R.color.colorAll
        }

        setStatusBarColor(this, color)

        binding.viewTop.setBackgroundColorRes(color)
        binding.tabsListing.setBackgroundColorRes(color)
    }

    fun animateBottomBarOnScroll(scrollingUpward: Boolean) {
        val bottomBar = binding.bottomNavigation
        logMessage("ScrollingIssue", "scrollingUpward: $scrollingUpward")
        // Scrolling up hides the bar once; scrolling down restores it only if this method hid it.
        if (scrollingUpward && bottomBar.isShown && !isSearchMode) {
            isSearchMode = true
            bottomBar.animateView(R.anim.slide_out_down)
            logMessage("ScrollingIssue", "animateView slide_out_down")
        } else if (!scrollingUpward && !bottomBar.isShown) {
            if (isSearchMode) {
                isSearchMode = false
                bottomBar.animateView(R.anim.slide_in_up)
                logMessage("ScrollingIssue", "animateView slide_in_up")
            }
        }
    }


    /**
     * Offline, tabs and swiping are turned off and the file-manager panel is shown in their place.
     */
    fun updateLayoutForConnection() {
        if (isNetworkConnected()) {
            binding.tabsListing.show()
            binding.viewPager.setSwipeable(true)
            binding.includedFileManager.root.hide()
        } else {
            binding.tabsListing.hide()
            binding.viewPager.setSwipeable(false)
            binding.includedFileManager.root.show()
        }
    }

    fun updateSelectedCount(count: Int) {
        binding.tvTitle.text = formatSelected(
            "%d " + getString(R.string.text_selected).lowercase(), count
        )
    }

    private fun showRatingDialog(
        forceShow: Boolean = false,
        showCrossIcon: Boolean = true
    ) {

            // Shown only while the activity is alive; the rating time is saved only when the
            // dialog actually shows.
            try {
                val listener =
                    RatingListener(
                        activity = this@HomeActivity,
                        showIntentOptionIfNoPlayStoreOnDevice = forceShow,
                    )
                ratingDialog = RatingDialog(
                    activity = this@HomeActivity,
                    forceShow = forceShow,
                    callback = listener,
                    showNeverButton = showCrossIcon
                )
                if (!isFinishing && !isDestroyed) {
                    ratingDialog?.show()
                    homeViewModel.prefs.setRatingTime()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check again when the in-app update flow failed
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
            checkUpdate()
        }
    }

    fun checkUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Create a listener to track request state updates.
        appUpdateManager.registerListener(installStateListener)
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo != null) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@HomeActivity,
                        REQ_CODE_VERSION_UPDATE
                    )
                    // Once the update flow has started, the download and install checks below are
                    // skipped.
                    return@addOnSuccessListener
                }
            }
            if (appUpdateInfo != null) {
                // A downloaded update waiting for install gets a restart prompt.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    AppLogger.log("AppUpdated")
                        .log("Downloaded Version: 1.30.4")
                    runOnUi(
                        this@HomeActivity,
                        UpdateDownloadedCallback(this@HomeActivity)
                    )
                } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                    AppLogger.log("AppUpdated")
                        .log("Installed Version: 1.30.4")
                    appUpdateManager.unregisterListener(installStateListener)
                }
            }
        }

    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Update the existing intent with the new one
        setIntent(intent)

        println("FileLoadingLogs: onNewIntent")
        // Online refreshContent also handles the intent, so it is not called twice.
        if (isNetworkConnected()) {
            refreshContent(binding)
        } else {
            handleViewIntent(intent)
        }
    }

    override fun onCreateBinding(savedInstanceState: Bundle?) {
        if (isNetworkConnected()) {
            println("FileLoadingLogs: onCreate")
            checkUpdate()
            refreshContent(binding)
        } else {
            handleViewIntent(intent)
        }
    }


    override fun recreate() {
        // Suppressed while skipRecreate is set.
        if (skipRecreate.not()) {
            super.recreate()
        }
    }

}
