/*
 * Runs the home screen: a pager of seven document-type listing pages, a bottom navigation that
 * either points those pages at another file collection or swaps in a tools fragment, a drawer of
 * settings and links, and the ad, in-app update, prompt and paywall flows around them. The
 * BaseActivity hooks it overrides set up session counters, views, listeners, observers, data and
 * ads. Clicks go to small router objects built with a selector number, and the companion holds
 * @JvmStatic handlers that take the activity, and often its binding, as arguments. The shared
 * state these paths read and change includes selectedBottom, the pager's current item,
 * isSelectionMode, backPressedOnce and isLoadingDisplayAd, together with the cached ads and
 * counters in homeViewModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ads.DisplayAd
import app.continuereading.ContinueClick
import app.continuereading.ContinueReadingBottomSheet
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.notifpermission.BottomSheetEvent
import app.notifpermission.NotifPermissionBottomSheet
import app.res.StringResources
import app.sorting.SortAction
import app.sorting.SortSheetFragment
import app.ui.binding.ActivityHomeBinding
import app.ui.binding.NavigationMenuBinding
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.dorrodex.ad_managers.GoogleMobileAdsConsentManager
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.galvonor.utils.SubscriptionStatus
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.skydoves.balloon.Balloon
import com.takusemba.spotlight.Spotlight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.ExitBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.ThemeSelectionDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools.ToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitorBuilder
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isNotificationPermissionGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openGalleryIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.IntentData2
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileCollectionType
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment
import com.galvonor.view_model.BillingViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchPaywallWithHomeNavigation
import com.brateRen.core.enums.SortType
import app.res.getOrderBy
import app.res.getSortType

/**
 * The main screen. Its pages list the device documents by type (all, PDF, Word, Excel, PPT, text,
 * other), each page a FileListingFragment tagged with its type. The bottom navigation switches the
 * pages between the documents, the recently opened, the AI-assisted and the bookmarked files, or
 * shows the tools; the drawer holds the settings.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding>(activityHomeInflater), BottomSheetListener {

    /**
     * Created on first access. Most handlers below reach the screen's state through it: the remote
     * config, the cached home, listing, exit and interstitial ads, and the session and screen
     * counters.
     */
    val homeViewModel: HomeViewModel by lazy(HomeViewModelLazy(this, null, null, null))

    /**
     * Its purchaseList flow is collected in bindObservers for as long as the activity's
     * lifecycleScope lives.
     */
    val billingViewModel: BillingViewModel by lazy(BillingViewModelLazy(this, null, null, null))

    /**
     * Its internetListener live data is observed in bindObservers, so connectivity changes reach
     * the screen.
     */
    private val networkMonitor by lazy(NetworkMonitorProvider(this, null, null))

    /**
     * The Play in-app update manager. checkUpdate registers installStateListener on it, and
     * onDestroy unregisters that same listener.
     */
    val appUpdateManager: AppUpdateManager by lazyAndroid { AppUpdateManagerFactory.create(this) }

    /**
     * Started in onResume and stopped in onPause, but only while the remote anrMonitor.show flag
     * is set. The thunk's result is cast to AnrMonitor, so it has to return one or this cast
     * throws on first use.
     */
    private val anrMonitor by lazyAndroid { HomeThunkHandler(this, 4)() as AnrMonitor }

    /**
     * Kept as a single instance so that the listener checkUpdate registers is the same object that
     * onDestroy can unregister.
     */
    private val installStateListener = InstallStateUpdatedListener { HomeInstallStateListener(this, 0).onStateUpdate(it) }

    /** The bottom navigation item selected now (a ViewIds.bottomNavMenu* id). */
    @get:JvmName("selectedBottomId")
    var selectedBottom: Int = ViewIds.bottomNavMenuDocs

    /**
     * The property's JVM getter is renamed selectedBottomId, because otherwise it would clash with
     * this function's JVM signature. Both return the same value.
     */
    fun getSelectedBottom(): Int = selectedBottom

    /** The type tag of the page shown now: ALL, PDF, WORD, EXCEL, PPT, TEXT or OTHER. */
    val selectedTab: String
        get() = PAGE_TAGS.getOrElse(binding.viewPager.currentItem) { PAGE_TAGS[1] }

    /**
     * Matches viewPager.currentItem. Positions follow PAGE_TAGS, so position 1 is the PDF page.
     */
    val currentPage: Int
        get() = binding.viewPager.currentItem

    /** Whether the listing asked to mark the AI tab once the AI list is known. */
    var updateBottomMenuIcon = false

    /**
     * The setter is renamed for the JVM so it does not clash with setListEmpty below.
     * getFilteredList writes this flag from the device files, and showSummarizeButton reads it.
     */
    @set:JvmName("setListEmptyValue")
    var listEmpty = false

    fun setListEmpty(isEmpty: Boolean) {
        listEmpty = isEmpty
    }

    /**
     * While true, animateBottomNavigation does nothing.
     */
    var isBottomNavigationHidden = false
    /**
     * Changed only through searchMode. In onBackPress, only an open drawer is handled before
     * selection mode.
     */
    var isSelectionMode = false
    var spotlight: Spotlight? = null

    /** Seconds before the home display ad is asked again, as the remote settings give them. */
    var reloadTimer = 0
    var reloadedAd = false
    /**
     * Stops loadHomeDisplayAd from starting a second request while one is still pending. It is
     * cleared in loadHomeDisplayAdCallback and in onHomeDisplayAdWithDetailsLoaded.
     */
    private var isLoadingDisplayAd = false

    /**
     * The first back press sets it, and exitHandler clears it two seconds later. A back press
     * while it is set finishes the task.
     */
    private var backPressedOnce = false
    /**
     * The handler AdsUtils.delay returns. onDestroy removes its pending callbacks, so the reset no
     * longer runs once the activity is gone.
     */
    private var exitHandler: Handler? = null
    /**
     * Dismissed by onContinueReadingSnackbarClick and by onListenerClick.
     */
    private var snackbar: Snackbar? = null

    /**
     * Registered while the activity is being constructed, because activity result launchers must
     * be registered before the activity starts. OpenDocument hands back a Uri, or null when the
     * picker is cancelled.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { HomeEventListener(this, 3).onActivityResult(it) }

    /**
     * Launched only from onBottomSheetCallback, and only on Android 13 and later, where
     * POST_NOTIFICATIONS is a runtime permission. The result is a granted flag.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { HomeEventListener(this, 1).onActivityResult(it) }

    /**
     * Runs before the binding exists, so it touches only the timer and the view model. The session
     * count is read, raised by one and stored (3 becomes 4), and the counter for SCREEN is
     * updated.
     */
    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        HomeTimer.INSTANCE.restartTimer()
        homeViewModel.setHomeSessionCount(homeViewModel.homeSessionCount() + 1)
        homeViewModel.updateScreenCounter(SCREEN)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The fake status bar view takes the top system-bar inset as its height, so the root
            // needs no top padding and the content starts below the status bar.
            binding.fakeStatusBar.layoutParams = binding.fakeStatusBar.layoutParams.apply { height = bars.top }
            // Only the left, right and bottom insets become padding, because fakeStatusBar already
            // covers the top. The insets are returned unchanged so child views still receive them.
            view.setPadding(bars.left, 0, bars.right, bars.bottom)
            insets
        }
        // Logs the home-shown event with the screen counter that was updated before the binding
        // was created.
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.SHOWN),
            homeViewModel.getScreenCounter(SCREEN),
            FlowCategory.APPS_FLOW
        )
    }

    override fun ActivityHomeBinding.bindViews() {
        HomeThunkHandler(this@HomeActivity, 6)()
        setupBottomNavigation()
        setupTabs()
        includedMenu.tvAppVersion.text = appVersion()
        includedMenu.switchPdfPreview.isChecked = homeViewModel.isPdfPreviewEnabled
        includedMenu.switchInAppNotification.isChecked = homeViewModel.isAppNotificationEnabled
        // Starts hidden. showSummarizeButton later decides whether it shows.
        conTSummarizeNew.root.hide()
        // Shows search and sort, the tabs and the floating buttons according to the storage
        // permission.
        updateLayoutForPermission()
        // When handelAfterPremium sends the premium_listener broadcast, it arrives in
        // onReceivedBroadcast.
        registerReceiver("premium_listener")
    }

    /**
     * Each view's click is passed, together with the clicked view, to a router built with a fixed
     * selector number.
     */
    override fun ActivityHomeBinding.bindListeners() {
        val activity = this@HomeActivity
        ivDrawer.setSmartClickListener { HomeCallbackRouter(activity, 21)(it) }
        ivSearch.setSmartClickListener { HomeCallbackRouter(activity, 18)(it) }
        ivSort.setSmartClickListener { HomeCallbackRouter(activity, 16)(it) }
        ivPremium.setSmartClickListener { HomeCallbackRouter(activity, 17)(it) }
        toolsFAB.setSmartClickListener { HomeCallbackRouter(activity, 19)(it) }
        fbScanner.setSmartClickListener { HomeCallbackRouter(activity, 20)(it) }
        conTSummarizeNew.root.setSmartClickListener { HomeCallbackRouter(activity, 7)(it) }
        bottomFlow.tvShare.setSmartClickListener { HomeCallbackRouter(activity, 8)(it) }
        bottomFlow.tvDelete.setSmartClickListener { HomeCallbackRouter(activity, 9)(it) }
        bottomFlow.tvDuplicate.setSmartClickListener { HomeCallbackRouter(activity, 10)(it) }
        // MERGE_INDEX is 0. performOperationClick turns index 0 into the MERGE tool and any other
        // index into SPLIT.
        bottomFlow.tvMerge.setSmartClickListener { HomeIndexedClickHandler(activity, MERGE_INDEX, 1)(it) }
        includedHeader.ivClose.setSmartClickListener { HomeViewClickRouter(activity, this, 1)(it) }
        bottomNavigation.setOnItemSelectedListener(HomeEventListener(activity, 0))
        viewPager.addOnPageChangeListener(PageChangeListener(activity, this))
        HomeThunkHandler(activity, 7)()
    }

    override fun ActivityHomeBinding.bindObservers() {
        // Connectivity values are passed on as a nullable Boolean, and a value that is not a
        // Boolean becomes null through the safe cast.
        networkMonitor.internetListener.observe(this@HomeActivity, InternetObserver { isConnected ->
            HomeViewClickRouter(this@HomeActivity, this, 12)(isConnected as? Boolean)
        })
        // Collected in lifecycleScope, so the collection is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { billingViewModel.purchaseList.collect(PremiumStateCollector(this@HomeActivity, this@bindObservers)) }
        // Null states are skipped. Each non-null device file state goes to a new
        // FilteredListCollector.
        lifecycleScope.launch { homeViewModel.deviceFiles.collect { state -> if (state != null) FilteredListCollector(this@HomeActivity).emit(state) } }
    }

    /**
     * The page reload, the delayed task and both prompts start only when storage permission is
     * granted. The update check runs either way.
     */
    override fun ActivityHomeBinding.loadData() {
        if (areStoragePermissionsGranted()) {
            // With isFromSorting false, every page fetches its list again, because fetch is the
            // negation of isFromSorting.
            updateAllTheViewpagerFragmentsForFileCollectionType(isSortApplied = false, isFromSorting = false)
            HomeDelayedTask(this@HomeActivity, this, 1).run()
            showNotificationPermissionIfDue()
            showContinueReadingIfDue()
        }
        checkUpdate()
    }

    override fun ActivityHomeBinding.loadAds() {
        loadHomeDisplayAd(this)
    }

    /**
     * After a grant, the layout shows the permission-gated views again and every page reloads. A
     * denial only refreshes the layout.
     */
    override fun ActivityHomeBinding.onPermissionGranted() {
        updateLayoutForPermission()
        updateAllTheViewpagerFragmentsForFileCollectionType(isSortApplied = false, isFromSorting = false)
    }

    override fun ActivityHomeBinding.onPermissionDenied() {
        updateLayoutForPermission()
    }

    override fun ActivityHomeBinding.onReceivedBroadcast(intent: Intent) {
        // Posted to the root's message queue instead of running inline, so the task runs on the
        // main thread after the current work finishes.
        root.post(HomeDelayedTask(this@HomeActivity, this))
    }

    /**
     * Set again in every onResume, so Firebase in-app messages go to this activity's display
     * component while it is in front.
     */
    override fun setFiamDisplayComponent() {
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(HomeEventListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Remote config decides whether the stall monitor runs. onPause checks the same flag to
        // stop it.
        if (homeViewModel.remoteConfig.anrMonitor.show) anrMonitor.startMonitor()
        setFiamDisplayComponent()
        binding.includedMenu.switchPdfPreview.isChecked = homeViewModel.isPdfPreviewEnabled
    }

    override fun onPause() {
        super.onPause()
        if (homeViewModel.remoteConfig.anrMonitor.show) anrMonitor.stopMonitor()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the launch intent.
        // handleDeepLinkIntent reads activity.intent, so it needs the new one.
        setIntent(intent)
        // Posted so the work runs after the current message on the main thread, when the binding
        // is settled.
        binding.root.post(HomeDelayedTask(this, binding, 1))
    }

    override fun onDestroy() {
        // The listener is unregistered and pending exit resets are dropped before the base class
        // tears down.
        appUpdateManager.unregisterListener(installStateListener)
        exitHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back steps down in order: the drawer, selection mode, the documents section, the PDF page,
     * then the exit sheet when an exit ad waits, else a second back within two seconds.
     */
    override fun onBackPress() {
        val binding = binding
        when {
            // Each branch handles one step and returns, so one press undoes only the topmost
            // state.
            binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> binding.drawerLayout.closeDrawer(GravityCompat.START)
            isSelectionMode -> searchMode(false)
            selectedBottom != ViewIds.bottomNavMenuDocs -> binding.bottomNavigation.selectedItemId = ViewIds.bottomNavMenuDocs
            // Page 1 is PDF, the start page that setupTabs sets. Any other page steps back to it
            // before the exit steps.
            binding.viewPager.currentItem != 1 -> binding.viewPager.currentItem = 1
            // Only when onAdsLoaded has cached an exit ad does the exit sheet replace the
            // double-back exit.
            homeViewModel.exitNativeAd != null -> ExitBottomSheet.getInstance().show(supportFragmentManager, "ExitBottomSheet")
            backPressedOnce -> {
                // The session timer is reset before finishAffinity closes every activity in this
                // task.
                HomeTimer.INSTANCE.resetTimer()
                finishAffinity()
            }
            else -> {
                backPressedOnce = true
                toast(StringResources.text_again)
                // For example, back at 0 ms sets the flag, and back at 1500 ms exits. A press at
                // 2500 ms would find the flag cleared and only set it again.
                exitHandler = AdsUtils.delay(2000) { backPressedOnce = false }
            }
        }
    }

    /**
     * Events from the bottom sheets are told apart by type. The last two branches accept anything,
     * so any new event type must come before them.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is ContinueClick -> launchIO { OpenClickedFileCoroutine(this@HomeActivity, click).run() }
            is SortAction.Cancel -> launchMain(block = ApplySortingCoroutine(this))
            is BottomSheetEvent.Operation -> if (click.toString().contains("ALLOW_CLICKED")) {
                // Below Android 13 notifications need no runtime permission, so nothing is
                // requested there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // The rating sheet reports Cancel on every dismiss, after it opened Feedback or the
            // store itself: nothing is left for Home to open.
            is RateUsResult.Cancel -> Unit
            is String -> openTool(click)
            else -> openTool(click.toString().substringAfter("(").substringBefore(")").substringAfter("="))
        }
    }

    // ---------------------------------------------------------------- pages and sections

    private fun ActivityHomeBinding.setupBottomNavigation() {
        // The menu is cleared first, so building it again never duplicates items. Each item's
        // index in BOTTOM_ITEMS becomes its order.
        val menu = bottomNavigation.menu
        menu.clear()
        BOTTOM_ITEMS.forEachIndexed { index, (id, title) ->
            menu.add(Menu.NONE, id, index, getString(title))
        }
        // A null tint keeps each icon's own colours instead of the navigation view's state tint.
        bottomNavigation.itemIconTintList = null
        // Restores the stored section, which is Documents on a fresh start.
        bottomNavigation.selectedItemId = selectedBottom
    }

    private fun ActivityHomeBinding.setupTabs() {
        // setupWithViewPager builds the tabs from the pager, so the titles are set after it.
        // getTabAt returns null beyond the tab count, and the safe call skips those.
        tabsListing.setupWithViewPager(viewPager)
        PAGE_TITLES.forEachIndexed { index, title -> tabsListing.getTabAt(index)?.text = getString(title) }
        tvTitle.text = getString(StringResources.pdf_reader_home)
        // The pager opens on page 1, the PDF page, which onBackPress also treats as home.
        viewPager.currentItem = 1
    }

    /** The listing page at [position], found by its type tag. */
    fun getListingFragment(position: Int): FileListingFragment? =
        supportFragmentManager.findFragmentByTag(PAGE_TAGS.getOrNull(position)) as? FileListingFragment

    /**
     * Only pages that have already been added are returned, and missing tags are dropped, so the
     * list can be shorter than seven.
     */
    private fun listingFragments(): List<FileListingFragment> =
        PAGE_TAGS.mapNotNull { supportFragmentManager.findFragmentByTag(it) as? FileListingFragment }

    /** The page colour, title and tab for the selected position. */
    fun updateUI(binding: ActivityHomeBinding, position: Int) {
        // A position outside PAGE_COLORS falls back to the all-files colour.
        val color = PAGE_COLORS.getOrElse(position) { PAGE_COLORS[0] }
        setStatusBarColor(color)
        binding.viewTop.setBackgroundResource(color)
        binding.tabsListing.setBackgroundResource(color)
        // Keeps the tab strip in step when the page changed by a swipe or from code.
        binding.tabsListing.getTabAt(position)?.select()
    }

    /** Every page reloads for the collection of the selected bottom section. */
    fun updateAllTheViewpagerFragmentsForFileCollectionType(isSortApplied: Boolean, isFromSorting: Boolean) {
        // Both Documents and Tools map to DOC, because every other id falls through to the else
        // branch.
        val type = when (selectedBottom) {
            ViewIds.bottomNavMenuRecent -> FileCollectionType.RECENT
            ViewIds.bottomNavMenuFavourites -> FileCollectionType.FAV
            ViewIds.bottomNavMenuAi -> FileCollectionType.AI
            else -> FileCollectionType.DOC
        }
        AdsUtils.log(TAG, "updateAllTheViewpagerFragmentsForFileCollectionType $type sort=$isSortApplied fromSorting=$isFromSorting")
        // Stored in the view model before the pages reload, so anything that reads the type sees
        // the new one.
        homeViewModel.setFileCollectionType(type)
        // With isFromSorting true, pages only re-sort what they already hold. Otherwise they fetch
        // again.
        listingFragments().forEach {
            it.onPageChanged(type, fetch = !isFromSorting, newSort = isSortApplied)
            it.updateList(selectedBottom)
        }
    }

    /** Sorts the device files by the saved order, then runs [onSorted] on the main thread. */
    fun performSorting(list: ArrayList<*>? = null, onSorted: () -> Unit) {
        // onSorted is wrapped in launchMain, so it runs on the main thread whatever thread the
        // view model calls back on.
        homeViewModel.performSorting(list, getSortType(), getOrderBy()) { launchMain { onSorted() } }
    }

    /** The device files changed: the Recent section's counter follows them. */
    fun getFilteredList(data: ArrayList<*>?) {
        // Items that are not PdfModel are dropped. A null list counts as empty and sets listEmpty
        // to true.
        val files = data.orEmpty().filterIsInstance<PdfModel>()
        listEmpty = files.isEmpty()
        // A file counts as recent when isViewed is above zero. For files with isViewed 0, 3 and 7,
        // two are recent.
        val recent = files.filter { it.isViewed > 0 }
        // Only the page currently shown receives the recent list, and it may be null if that page
        // has not been added yet.
        launchMain(block = UpdateRecentCountCoroutine(getListingFragment(binding.viewPager.currentItem), recent))
    }

    fun handleRecentFiles() {
        // Reruns the page-selected logic for the current page, as if it had just been selected.
        PageChangeListener.runPageSelectedLambda(getListingFragment(binding.viewPager.currentItem), binding)
    }

    /** Changes the bottom section from outside, e.g. a dialog that leads to the tools. */
    fun changeBottomNavFragment(menuId: Int, from: String = "") {
        AdsUtils.log(TAG, "changeBottomNavFragment from $from")
        // Setting selectedItemId runs the navigation view's item-selected listener, so the section
        // changes as if the item had been tapped.
        binding.bottomNavigation.selectedItemId = menuId
    }

    /**
     * Always returns true, so the navigation view marks the item as selected.
     */
    private fun showSection(itemId: Int): Boolean {
        selectedBottom = itemId
        // Every id other than the four matched falls back to Document.
        homeViewModel.currentSelectedBottomOption = when (itemId) {
            ViewIds.bottomNavMenuRecent -> HomeSection.Recent
            ViewIds.bottomNavMenuAi -> HomeSection.AIAssistant
            ViewIds.bottomNavMenuFavourites -> HomeSection.Favourite
            ViewIds.bottomNavMenuMore -> HomeSection.Tools
            else -> HomeSection.Document
        }
        val isTools = itemId == ViewIds.bottomNavMenuMore
        binding.viewPager.showIf(!isTools)
        binding.tabsListing.showIf(!isTools && itemId != ViewIds.bottomNavMenuAi)
        // The AI section hides the tabs and turns swiping off, so it stays on the page it is on.
        binding.viewPager.swipeable = itemId != ViewIds.bottomNavMenuAi
        if (isTools) {
            // The tools fragment is found again by its tag, so it is added once and only shown on
            // later visits.
            val tools: Fragment = supportFragmentManager.findFragmentByTag(TOOLS_TAG) ?: MoreFragment()
            // commitAllowingStateLoss lets the change go through even after state has been saved,
            // and such a change may be lost if the activity is restored.
            if (!tools.isAdded) supportFragmentManager.beginTransaction().add(binding.clHome.id, tools, TOOLS_TAG).commitAllowingStateLoss()
            else supportFragmentManager.beginTransaction().show(tools).commitAllowingStateLoss()
        } else {
            // Leaving tools hides the fragment instead of removing it, so its state survives.
            supportFragmentManager.findFragmentByTag(TOOLS_TAG)?.let {
                supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
            }
            // Every non-tools section reloads all pages with its own collection type.
            updateAllTheViewpagerFragmentsForFileCollectionType(isSortApplied = false, isFromSorting = false)
        }
        // The floating buttons are recomputed for the new section.
        updateToolsFabVisibility(binding)
        return true
    }

    /** Selection mode of the listing: the bottom bar gives way to the actions on the selection. */
    fun searchMode(enabled: Boolean) {
        isSelectionMode = enabled
        binding.run {
            // The layout transition animates the bar swap only when entering selection mode.
            // Leaving sets it to null, so the views change at once.
            clHome.layoutTransition = if (enabled) LayoutTransition() else null
            // The drawer is locked closed during selection, so it cannot be swiped open over the
            // selection actions.
            drawerLayout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
            tabsListing.showIf(!enabled)
            bottomNavigation.showIf(!enabled)
            groupSearchSort.showIf(!enabled)
            bottomFlow.root.showIf(enabled)
            tvTitle.gravity = if (enabled) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
            // The title goes back to the home text. While selection is on, updateSelectedCount
            // owns the title.
            if (!enabled) tvTitle.text = getString(StringResources.pdf_reader_home)
            viewPager.swipeable = !enabled
        }
        // Leaving selection clears the selected items on the current page only.
        if (!enabled) getListingFragment(binding.viewPager.currentItem)?.closeAdapterSelection()
    }

    fun updateSelectedCount(count: Int) {
        // The title becomes the count followed by the text_selected string, for example 3 and that
        // text.
        binding.tvTitle.text = "$count ${getString(StringResources.text_selected)}"
    }

    fun toggleTabs() {
        // The tabs show only with storage permission, outside selection mode and outside the AI
        // section.
        binding.tabsListing.showIf(areStoragePermissionsGranted() && !isSelectionMode && selectedBottom != ViewIds.bottomNavMenuAi)
    }

    fun unlockForCollapsing() {
        // Expands the app bar at once, without animation.
        binding.appbarListing.setExpanded(true, false)
    }

    /** The tabs stay in sight while the listing shows no list (e.g. the permission screen). */
    fun lockExpanded() {
        // Expands the app bar at once, just as unlockForCollapsing does.
        binding.appbarListing.setExpanded(true, false)
    }

    fun setMarginBottom() {
        // Returns without changes when the pager's layout params carry no margins.
        val params = binding.viewPager.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // isShown also needs every ancestor to be visible. Before layout the navigation view's
        // height is 0, which gives a margin of 0.
        params.bottomMargin = if (binding.bottomNavigation.isShown) binding.bottomNavigation.height else 0
        binding.viewPager.layoutParams = params
    }

    fun animateBottomNavigation(show: Boolean) {
        // Does nothing during selection mode or while the bar is marked hidden.
        if (isSelectionMode || isBottomNavigationHidden) return
        // Hiding slides the bar down by its own height, and showing brings it back to translation
        // 0.
        binding.bottomNavigation.animate().translationY(if (show) 0f else binding.bottomNavigation.height.toFloat()).start()
    }

    /**
     * Shows only what updateToolsFabVisibility allows for the current state.
     */
    fun showFloatingButtons() = updateToolsFabVisibility(binding)

    fun hideFloatingButtons() {
        binding.fbScanner.hide()
        binding.toolsFAB.hide()
    }

    fun showBadge(count: Int?) {
        // The badge always sits on the Recent item.
        binding.bottomNavigation.getOrCreateBadge(ViewIds.bottomNavMenuRecent).apply {
            // A null count counts as 0. The badge then stays attached but hidden: a count of 0
            // hides it, and 5 shows 5.
            isVisible = (count ?: 0) > 0
            number = count ?: 0
        }
    }

    fun hideBadge() {
        binding.bottomNavigation.removeBadge(ViewIds.bottomNavMenuRecent)
    }

    /** The AI section's summarize button shows while it has no files yet. */
    fun showSummarizeButton(from: String) {
        AdsUtils.log(TAG, "showSummarizeButton from $from")
        // Visible only in the AI section while listEmpty is true.
        binding.conTSummarizeNew.root.showIf(selectedBottom == ViewIds.bottomNavMenuAi && listEmpty)
    }

    fun showHideSummaryFloat() = showSummarizeButton("float")

    fun showSummarizeSheet(password: String, adShown: Boolean) {
        // Opens the tool chooser for PDFs with SUMMARIZE as the tool, just as
        // openTool("SUMMARIZE") does.
        IntentData2(weakActivity ?: java.lang.ref.WeakReference(this), fileType = "PDF", toolType = "SUMMARIZE").startActivity()
    }

    /**
     * True only for a non-premium user with a session count of at most 1 and a non-empty caller
     * name. The count is raised in onPreViewBindingCreated, so a stored 0 reads as 1 on the first
     * visit.
     */
    fun shouldShouldShowTooltip(from: String): Boolean =
        !sharedPreferencesManager.readPremiumStatus() && homeViewModel.homeSessionCount() <= 1 && from.isNotEmpty()

    private fun updateLayoutForPermission() {
        // Read once, so all three view updates see the same answer.
        val granted = areStoragePermissionsGranted()
        binding.groupSearchSort.showIf(granted)
        toggleTabs()
        updateToolsFabVisibility(binding)
    }

    // ---------------------------------------------------------------- files and tools

    /** Picks a document with the system file manager; the result opens in its reader. */
    fun openFileManager() {
        fileChooserLauncher.launch(arrayOf("*/*"))
    }

    fun onFilePicked(uri: Uri?) {
        // A cancelled picker gives null, and then nothing happens.
        uri ?: return
        // Loading the picked file runs on the IO dispatcher.
        launchIO { OpenUriFileCoroutine(this@HomeActivity, uri).run() }
    }

    /**
     * SCANNER, IMPORT_FILES and IMG2PDF each have their own route, and empty or "null" does
     * nothing. Any other tag opens the PDF chooser with that tag as the tool, falling back to a
     * fresh weak reference when weakActivity is null.
     */
    private fun openTool(tag: String) {
        when (tag) {
            "SCANNER" -> CameraIntentData(weakActivity ?: java.lang.ref.WeakReference(this), fileType = "FROM_CAMERA_SCAN").startActivity()
            "IMPORT_FILES" -> openFileManager()
            "IMG2PDF" -> openGalleryIntent()
            "", "null" -> Unit
            else -> IntentData2(weakActivity ?: java.lang.ref.WeakReference(this), fileType = "PDF", toolType = tag).startActivity()
        }
    }

    fun shareApp() {
        val text = "${getString(StringResources.app_name)}\n${getString(R.string.app_share_link)}"
        // The share text is the app name and the share link on two lines, sent through the system
        // chooser.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    fun getPremium() {
        // Performs a click on the premium icon, so the same click path runs.
        binding.ivPremium.performClick()
    }

    fun refreshOnSubscription() {
        // The premium flag is read from preferences each time, so these views follow the stored
        // status.
        binding.includedMenu.shimmerPremium.showIf(!sharedPreferencesManager.readPremiumStatus())
        binding.ivPremium.showIf(!sharedPreferencesManager.readPremiumStatus())
        // Asks for the home ad again, so the ad slot follows the new premium state.
        loadHomeDisplayAd(binding)
    }

    /** The result of a paywall: a purchase refreshes the screen for premium. */
    fun handelAfterPremium(status: SubscriptionStatus) {
        // Only SUBSCRIBED acts. It stores the premium flag and sends premium_listener, which
        // reaches onReceivedBroadcast.
        if (status == SubscriptionStatus.SUBSCRIBED) {
            homeViewModel.updatePremiumStatus(true)
            sendBroadcast("premium_listener")
        }
    }

    /** The paywall for a promotion; [onResult] learns whether the user subscribed. */
    fun openFullscreenSubscription(from: String, details: RemoteAdDetails, onResult: (Boolean) -> Unit) {
        // When offline, this shows a toast and returns without calling onResult.
        if (!isInternetConnected()) {
            toast(StringResources.nointernet)
            return
        }
        // The success callback stores premium before it reports true, so onResult sees the updated
        // state.
        launchPaywallWithHomeNavigation(details, from, {
            handelAfterPremium(SubscriptionStatus.SUBSCRIBED)
            onResult(true)
        }, { onResult(false) })
    }

    fun implementPromotionalBanner(from: String, details: RemoteAdDetails?, container: ViewGroup, showClose: Boolean) {
        // The banner is hidden when the details are missing, when it is switched off remotely, or
        // when the user is premium.
        if (details == null || !details.show || sharedPreferencesManager.readPremiumStatus()) {
            container.hide()
            return
        }
        container.show()
        // Each tap builds a new listener that handles the claim for these details.
        container.setOnClickListener { PromotionalBannerClickListener(this, details).onClaimClick() }
    }

    // ---------------------------------------------------------------- ads

    fun loadHomeDisplayAd(binding: ActivityHomeBinding) {
        val details = homeViewModel.remoteConfig.homeNative
        // Returns early while a load is pending or when isAdEnabled refuses the home ad details.
        if (isLoadingDisplayAd || !isAdEnabled(this, sharedPreferencesManager, details)) return
        // A cached ad is shown straight away, with no new request.
        homeViewModel.homeDisplayAd?.let { ad ->
            HomeAdLaunchBlock(this, ad, binding.includedAdLayout, homeViewModel, binding).launch()
            return
        }
        // Set before the request starts, so any call that comes in before a callback clears it
        // returns early.
        isLoadingDisplayAd = true
        // The reload delay is taken from the same remote details as the ad ids.
        reloadTimer = details.timer
        loadDisplayAd(
            details.nativeAdId,
            details.bannerAdId,
            details.type,
            binding.includedAdLayout,
            homeViewModel.remoteConfig.adSDK.type,
            { HomeAdLoadHandler(this, details, binding, 0)(it) },
            { HomeAdLoadHandler(this, details, binding, 1)(it) },
        )
    }

    /** Preloads the interstitial shown when a file is opened, once it is due and none waits. */
    fun loadFileOnClickInterstitial() {
        // Nothing is loaded while an ad is already cached, when the view model says it is not due,
        // or when ads are off for these details.
        val details = homeViewModel.remoteConfig.fileOnClickInterstitial
        if (homeViewModel.fileOnClickInterstitialAd != null || !homeViewModel.shouldLoadFileOnClickInterstitialAd() ||
            !isAdEnabled(this, sharedPreferencesManager, details)
        ) return
        val requestTime = System.currentTimeMillis()
        // Both outcomes go to onFileClickInterstitialResult, and a failure stores null, so a later
        // call can try again.
        loadInterstitialAd(
            details.intAdId,
            sharedPreferencesManager.readPremiumStatus(),
            homeViewModel.remoteConfig.adSDK.type,
            { onFileClickInterstitialResult(this, requestTime, it) },
            { onFileClickInterstitialResult(this, requestTime, null) },
        )
    }

    // ---------------------------------------------------------------- prompts

    private fun showNotificationPermissionIfDue() {
        // The view model decides whether the notification sheet is due.
        if (homeViewModel.shouldShowNotificationPermissionBS(this)) {
            NotifPermissionBottomSheet.newInstance().show(supportFragmentManager, "NotifPermissionBottomSheet")
        }
    }

    private fun showContinueReadingIfDue() {
        val config = homeViewModel.remoteConfig.continueReading
        // The remote interval decides whether the sheet is due.
        if (!homeViewModel.shouldShowContinueBottomSheet(config.interval)) return
        launchIO {
            // Only a Success state gives files. Any other state, or an empty list, ends the
            // coroutine without a sheet. Of recent files with isViewed 2, 9 and 4, the one with 9
            // is chosen.
            val last = homeViewModel.recentFiles.value.let { if (it is DataStates.Success) it.data.orEmpty().filterIsInstance<PdfModel>() else emptyList() }
                .maxByOrNull { it.isViewed } ?: return@launchIO
            // The sheet is shown back on the main thread, because fragment transactions must be
            // committed there.
            launchMain {
                ContinueReadingBottomSheet.newInstance(last.mFile_name.orEmpty(), last.mAbsolute_path.orEmpty(), "")
                    .show(supportFragmentManager, "ContinueReadingBottomSheet")
            }
        }
    }

    fun showRatingSheet() {
        RateUsBottomSheet.newInstance(SCREEN).show(supportFragmentManager, "RateUsBottomSheet")
        // The rating time is stored right after the sheet is shown.
        homeViewModel.setRatingTime()
    }

    // ---------------------------------------------------------------- in-app update

    fun checkUpdate() {
        // Registering here lets a download finish later and reach onInstallStateChanged.
        appUpdateManager.registerListener(installStateListener)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                binding.includedMenu.tagUpdatesAvailable.show()
            } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloaded()
            }
        }.addOnFailureListener(HomeEventListener(this, 0))
    }

    private fun showUpdateDownloaded() {
        // The action calls completeUpdate, which installs the downloaded update and restarts the
        // app.
        Snackbar.make(binding.root, R.string.update_downloaded, Snackbar.LENGTH_LONG)
            .setAction(R.string.restart_to_update) { appUpdateManager.completeUpdate() }
            .show()
    }

    /**
     * A failed lookup and a null versionName both give an empty string.
     */
    private fun appVersion(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    companion object {
        private const val TAG = "HomeActivity"
        private const val SCREEN = "HOME_SCREEN"
        private const val TOOLS_TAG = "MoreFragment"
        private const val MERGE_INDEX = 0
        /**
         * The request code passed to startUpdateFlowForResult in onCheckUpdateClick.
         */
        const val REQ_CODE_VERSION_UPDATE = 678

        /** The pages in their order: the tag of each page's FileListingFragment. */
        val PAGE_TAGS = listOf("ALL", "PDF", "WORD", "EXCEL", "PPT", "TEXT", "OTHER")

        /**
         * Must stay index-aligned with PAGE_TAGS. Position i uses PAGE_TAGS[i], PAGE_TITLES[i] and
         * PAGE_COLORS[i], and createHomeFragment's containers follow the same order.
         */
        private val PAGE_TITLES = listOf(
            StringResources.text_all_files, StringResources.text_pdf, StringResources.text_word,
            StringResources.text_excel, StringResources.text_ppt, StringResources.text_txt, StringResources.text_other
        )

        /**
         * The listed order is the tab order. updateUI falls back to the first colour for a
         * position past the end.
         */
        private val PAGE_COLORS = listOf(
            R.color.colorAll, R.color.colorPdf, R.color.colorWord, R.color.colorExcel,
            R.color.colorPowerPoint, R.color.colorText, R.color.colorOther
        )

        /**
         * Each pair is a menu id and its title. The position in this list becomes the menu order
         * in setupBottomNavigation.
         */
        private val BOTTOM_ITEMS = listOf(
            ViewIds.bottomNavMenuDocs to R.string.home_tab_documents,
            ViewIds.bottomNavMenuRecent to R.string.home_tab_recent,
            ViewIds.bottomNavMenuAi to R.string.home_tab_ai,
            ViewIds.bottomNavMenuFavourites to R.string.home_tab_favourites,
            ViewIds.bottomNavMenuMore to R.string.home_tab_tools,
        )

        // -------------------------------------------------------- drawer and toolbar clicks

        @JvmStatic
        fun onMenuIconClicked(activity: HomeActivity, view: View): Any =
            activity.binding.drawerLayout.openDrawer(GravityCompat.START)

        /**
         * Starts the search screen and then applies the screen transition animation.
         */
        @JvmStatic
        fun onSearchButtonClicked(activity: HomeActivity, view: View): Any {
            activity.startActivity(Intent(activity, SearchActivity::class.java))
            return activity.animateActivity(false)
        }

        /** The sort sheet; its dismissal sorts the pages. */
        @JvmStatic
        fun onBindClick(activity: HomeActivity, view: View): Any =
            SortSheetFragment.getInstance().show(activity.supportFragmentManager, "SortSheetFragment")

        /** The premium icon opens the paywall. */
        @JvmStatic
        fun onBindListenerClick(activity: HomeActivity, view: View): Any {
            // The same premium-screen path as launchPaywall, which needs an internet connection.
            return activity.launchPaywall()
        }

        /**
         * The floating tools button opens the tools sheet. Its choices come back through
         * onBottomSheetCallback.
         */
        @JvmStatic
        fun onToolsFabClicked(activity: HomeActivity, view: View): Any =
            ToolsBottomSheet.newInstance().show(activity.supportFragmentManager, "ToolsBottomSheet")

        /**
         * The scanner button goes through openTool, which starts the camera scan.
         */
        @JvmStatic
        fun onBindListenerTap(activity: HomeActivity, view: View): Any = activity.openTool("SCANNER")

        /**
         * Opens the PDF chooser with SUMMARIZE as the tool.
         */
        @JvmStatic
        fun bottomFlowClickHandler(activity: HomeActivity, view: View): Any = activity.openTool("SUMMARIZE")

        /**
         * Shares the selected items on the current page.
         */
        @JvmStatic
        fun onBottomFlowAltClick(activity: HomeActivity, view: View): Any = activity.selectionAction("SHARE")

        /**
         * Deletes the selected items on the current page.
         */
        @JvmStatic
        fun onBottomFlowClick(activity: HomeActivity, view: View): Any = activity.selectionAction("DELETE")

        /**
         * Duplicates the selected items on the current page.
         */
        @JvmStatic
        fun onBottomFlowClick2(activity: HomeActivity, view: View): Any = activity.selectionAction("DUPLICATE")

        /**
         * Starts the favourites screen with the transition animation.
         */
        @JvmStatic
        fun onDrawerFavouritesClick(activity: HomeActivity, view: View): Any {
            activity.startActivity(Intent(activity, FavoritesActivity::class.java))
            return activity.animateActivity(false)
        }

        /**
         * The selected item's id picks the section, and the result is always true.
         */
        @JvmStatic
        fun onBottomNavItemSelected(activity: HomeActivity, item: MenuItem): Boolean = activity.showSection(item.itemId)

        /**
         * Only closes the drawer.
         */
        @JvmStatic
        fun onNavigationDrawerItemClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any =
            binding.drawerLayout.closeDrawer(GravityCompat.START)

        /**
         * Does nothing with its argument and returns Unit.
         */
        @JvmStatic
        fun onNavigationDrawerItemClick(owner: Any?): Any = Unit

        /**
         * Only closes the drawer, which leaves Home as it is.
         */
        @JvmStatic
        fun onDrawerHomeClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any =
            binding.drawerLayout.closeDrawer(GravityCompat.START)

        @JvmStatic
        fun onDrawerDocumentsClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            // Closes the drawer first, then switches to the Documents section.
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return activity.changeBottomNavFragment(ViewIds.bottomNavMenuDocs, "drawer")
        }

        @JvmStatic
        fun onDrawerRecentClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // FILE_TYPE carries the current page's type tag, for example PDF on page 1.
            activity.startActivity(Intent(activity, RecentlyAddedActivity::class.java).putExtra("FILE_TYPE", activity.selectedTab))
            return activity.animateActivity(false)
        }

        @JvmStatic
        fun onDrawerShareClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            // Closes the drawer, then opens the share chooser.
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return activity.shareApp()
        }

        @JvmStatic
        fun onDrawerRateUsClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            // Closes the drawer, then shows the rating sheet, which also stores the rating time.
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return activity.showRatingSheet()
        }

        /**
         * Calls the same code as onDrawerRateUsClick.
         */
        @JvmStatic
        fun onDrawerRateClickAlt(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any =
            onDrawerRateUsClick(activity, binding, view)

        /** The feedback item opens the feedback screen. */
        @JvmStatic
        fun onDrawerSettingsClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // A fresh weak reference to the activity is passed on, with SCREEN as the source.
            return FeedbackIntentData(java.lang.ref.WeakReference(activity), fromScreen = SCREEN).startActivity()
        }

        /** The privacy policy in the browser. */
        @JvmStatic
        fun onNavigationDrawerClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // If no app can open the URL, the exception is printed instead of crashing, and the
            // catch still returns a value.
            return try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(StringResources.app_privacy_policy_url))))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Manage subscription: the store's subscriptions page for a subscriber, else the paywall. */
        @JvmStatic
        fun onDrawerBannerClick(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // A non-premium user is sent to the paywall, and only a subscriber gets the store's
            // subscriptions page.
            if (!activity.sharedPreferencesManager.readPremiumStatus()) return activity.launchPaywall()
            return try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}"))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** The language item opens the language screen. */
        @JvmStatic
        fun onNavigationDrawerItemClick3(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // Starts the language screen with the transition animation.
            activity.startActivity(Intent(activity, SelectLanguageActivity::class.java))
            return activity.animateActivity(false)
        }

        /** The theme item: light, dark or the system's. */
        @JvmStatic
        fun bindListenersClickHandler(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any =
            ThemeSelectionDialog.getInstance().show(activity.supportFragmentManager, "ThemeSelectionDialog")

        /** The file manager item picks a document to open. */
        @JvmStatic
        fun onNavigationDrawerItemClick2(activity: HomeActivity, binding: ActivityHomeBinding, view: View): Any {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // Closes the drawer, then opens the system document picker.
            return activity.openFileManager()
        }

        /** The PDF tools item shows the tools section. */
        @JvmStatic
        fun onDrawerPremiumClick(menu: NavigationMenuBinding, activity: HomeActivity, view: View): Any {
            // Closes the drawer and opens the paywall, with the same offline check as
            // launchPaywall.
            activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
            return activity.launchPaywall()
        }

        @JvmStatic
        fun onSmartClick(menu: NavigationMenuBinding, activity: HomeActivity, view: View): Any {
            // Closes the drawer, then switches to the tools section.
            activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
            return activity.changeBottomNavFragment(ViewIds.bottomNavMenuMore, "drawer")
        }

        /** Wires the drawer's rows to their routers. */
        @JvmStatic
        fun bindListenersMenuHandler(activity: HomeActivity): Any {
            // Each drawer row gets its own router, built with the activity, the binding and a
            // selector number.
            val binding = activity.binding
            val menu = binding.includedMenu
            menu.tvShare.setSmartClickListener { HomeViewClickRouter(activity, binding, 4)(it) }
            menu.tvRateUs.setSmartClickListener { HomeViewClickRouter(activity, binding, 5)(it) }
            menu.tvFeedbackSuggestion.setSmartClickListener { HomeViewClickRouter(activity, binding, 6)(it) }
            menu.tvPrivacyPolicy.setSmartClickListener { HomeViewClickRouter(activity, binding, 7)(it) }
            menu.layoutPremium.setSmartClickListener { HomeViewHandler(menu, activity)(it) }
            menu.tvManagerSubscription.setSmartClickListener { HomeViewClickRouter(activity, binding, 8)(it) }
            menu.tvLanguage.setSmartClickListener { HomeViewClickRouter(activity, binding, 9)(it) }
            menu.tvDarkMode.setSmartClickListener { HomeViewClickRouter(activity, binding, 10)(it) }
            menu.tvFileManager.setSmartClickListener { HomeViewClickRouter(activity, binding, 11)(it) }
            menu.tvPdfTools.setSmartClickListener { HomeViewHandler(activity, menu)(it) }
            // The check-updates row uses a plain click listener instead of setSmartClickListener.
            menu.tvCheckUpdates.setOnClickListener(HomeClickListener(activity, 2))
            // The choice is saved at once. The page refresh is posted, so it runs after the click
            // handling has finished.
            menu.switchPdfPreview.setOnCheckedChangeListener { _, isChecked ->
                activity.sharedPreferencesManager.setPdfPreviewStatus(isChecked)
                binding.root.post(HomeDelayedTask(activity, binding, 3))
            }
            // The notification switch only stores the setting, with no view refresh.
            menu.switchInAppNotification.setOnCheckedChangeListener { _, isChecked ->
                activity.homeViewModel.setAppNotificationEnabled(isChecked)
            }
            return Unit
        }

        @JvmStatic
        fun onCheckUpdateClick(activity: HomeActivity, view: View?) {
            // Asks Play on demand. An available update starts the flexible flow with
            // REQ_CODE_VERSION_UPDATE, and otherwise a toast says the app is up to date.
            activity.appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    @Suppress("DEPRECATION")
                    activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQ_CODE_VERSION_UPDATE)
                } else {
                    activity.toast(R.string.app_is_up_to_date)
                }
            }.addOnFailureListener(HomeEventListener(activity, 0))
        }

        /** The drawer's switches were turned: the pages show or drop the PDF previews. */
        @JvmStatic
        fun onDrawerSwitchAction(binding: ActivityHomeBinding, activity: HomeActivity) {
            // Reads the saved flag instead of the switch, so the pages follow what was stored.
            val show = activity.homeViewModel.isPdfPreviewEnabled
            // Only pages that have already been added are toggled.
            activity.listingFragments().forEach { it.togglePdfPreview(show) }
        }

        @JvmStatic
        fun onDrawerToggleChanged(activity: HomeActivity, menu: NavigationMenuBinding, binding: ActivityHomeBinding, button: android.widget.CompoundButton, isChecked: Boolean) {
            // Saves the flag first, so onDrawerSwitchAction reads the new value.
            activity.sharedPreferencesManager.setPdfPreviewStatus(isChecked)
            onDrawerSwitchAction(binding, activity)
        }

        @JvmStatic
        fun onDrawerCheckedChanged(activity: HomeActivity, binding: ActivityHomeBinding, button: android.widget.CompoundButton, isChecked: Boolean) {
            // Stores the notification choice.
            activity.homeViewModel.setAppNotificationEnabled(isChecked)
        }

        // -------------------------------------------------------- intents and broadcasts

        /**
         * A file opened from another app arrives as the intent's data; the splash's deep links
         * arrive as DEEP_LINK (image to PDF) or DEEP_LINK_SUMMARY.
         */
        @JvmStatic
        fun handleDeepLinkIntent(binding: ActivityHomeBinding, activity: HomeActivity) {
            // Without an intent there is nothing to handle.
            val intent = activity.intent ?: return
            // Data comes before the extras. Each extra is removed once handled, so a later call
            // with the same intent does not repeat it.
            when {
                // Loading the external file runs on the IO dispatcher.
                intent.data != null -> activity.launchIO(block = LoadExternalFileCoroutine(activity, intent))
                intent.getBooleanExtra("DEEP_LINK", false) -> {
                    intent.removeExtra("DEEP_LINK")
                    handleDeepLinkAppOpen(binding, activity)
                }
                intent.getBooleanExtra("DEEP_LINK_SUMMARY", false) -> {
                    intent.removeExtra("DEEP_LINK_SUMMARY")
                    activity.openTool("SUMMARIZE")
                }
            }
        }

        @JvmStatic
        fun handleDeepLinkAppOpen(binding: ActivityHomeBinding, activity: HomeActivity) {
            // Switches to the tools section.
            activity.changeBottomNavFragment(ViewIds.bottomNavMenuMore, "deeplink")
        }

        /** premium_listener: the user became premium, so the ads and paywall entries go. */
        @JvmStatic
        fun onReceivedBroadcastCallback(binding: ActivityHomeBinding, activity: HomeActivity) {
            // The cached ad is dropped first, so the loadHomeDisplayAd call inside
            // refreshOnSubscription cannot show it again and must pass its own checks.
            activity.homeViewModel.setHomeDisplayAd(null)
            // The ad slot is hidden before the screen refreshes for premium.
            binding.includedAdLayout.hide()
            activity.refreshOnSubscription()
        }

        @JvmStatic
        fun onBroadcastReceived(binding: ActivityHomeBinding, activity: HomeActivity, host: Activity): Any =
            onReceivedBroadcastCallback(binding, activity)

        @JvmStatic
        fun onLoadingStateChanged(isConnected: Boolean?, activity: HomeActivity, binding: ActivityHomeBinding): Any {
            // A reconnect loads the home ad only when none is cached. A null or false value does
            // nothing.
            if (isConnected == true && activity.homeViewModel.homeDisplayAd == null) activity.loadHomeDisplayAd(binding)
            return Unit
        }

        @JvmStatic
        fun onFilePicked(activity: HomeActivity, uri: Uri?) = activity.onFilePicked(uri)

        @JvmStatic
        fun onNotificationPermissionResult(activity: HomeActivity, isGranted: Boolean) {
            // The stored setting follows the answer. A denial also records its time.
            activity.homeViewModel.setAppNotificationEnabled(isGranted)
            if (!isGranted) activity.sharedPreferencesManager.setLastNotificationPermDeniedTime(System.currentTimeMillis())
        }

        @JvmStatic
        fun onGoToSettingsDialogCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun displayInAppMessageInternal(activity: HomeActivity, message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
            // Showing the in-app message runs on the main thread.
            activity.launchMain(block = ResumeLaunchCoroutine(activity, activity, message, callbacks))
        }

        @JvmStatic
        fun onUpdateCheckFailed(activity: HomeActivity, error: Exception) {
            // A failed update check is only logged.
            AdsUtils.log(TAG, "update check failed: ${error.message}")
        }

        @JvmStatic
        fun onInstallStateChanged(activity: HomeActivity, state: InstallState) {
            // A finished download brings up the restart snackbar.
            if (state.installStatus() == InstallStatus.DOWNLOADED) activity.showUpdateDownloaded()
        }

        // -------------------------------------------------------- ads

        @JvmStatic
        fun loadHomeDisplayAdCallback(activity: HomeActivity, details: RemoteAdDetails, binding: ActivityHomeBinding, ad: DisplayAd): Any {
            // The flag is cleared and the ad cached before the finishing check, so an ad that
            // arrives late is kept for the next visit.
            activity.isLoadingDisplayAd = false
            activity.homeViewModel.setHomeDisplayAd(ad)
            activity.homeViewModel.setHasLoadedHomeAds()
            if (activity.isFinishing || activity.isDestroyed) return Unit
            return HomeAdLaunchBlock(activity, ad, binding.includedAdLayout, activity.homeViewModel, binding).launch()
        }

        @JvmStatic
        fun onHomeDisplayAdWithDetailsLoaded(activity: HomeActivity, details: RemoteAdDetails, binding: ActivityHomeBinding, ad: DisplayAd?): Any {
            // The failure path clears the flag and hides the ad slot. Nothing is cached, so the
            // next call tries again.
            activity.isLoadingDisplayAd = false
            return binding.includedAdLayout.hide()
        }

        @JvmStatic
        fun onBannerAdLoaded(activity: HomeActivity, ad: DisplayAd): Any =
            activity.showDisplayAd(ad, activity.binding.includedAdLayout)

        @JvmStatic
        fun onListingNativeLoaded(activity: HomeActivity, ad: DisplayAd): Any {
            // The ad is cached for the listing, and only the current page gets it now. Other pages
            // can read it from the view model.
            activity.homeViewModel.setListingDisplayAd(ad)
            return activity.getListingFragment(activity.binding.viewPager.currentItem)?.updateListWithAd(ad) ?: Unit
        }

        @JvmStatic
        fun onListingNativeAdWithDetailsLoaded(activity: HomeActivity, viewModel: HomeViewModel, binding: ActivityHomeBinding, ad: DisplayAd): Any =
            onListingNativeLoaded(activity, ad)

        @JvmStatic
        fun onAdsLoaded(activity: HomeActivity, viewModel: HomeViewModel, ad: DisplayAd): Any {
            // The cached exit ad is what lets onBackPress show the exit sheet.
            viewModel.setExitNativeAd(ad)
            return Unit
        }

        @JvmStatic
        fun onAdsLoadedWithNative(activity: HomeActivity, viewModel: HomeViewModel, ad: DisplayAd): Any =
            onAdsLoaded(activity, viewModel, ad)

        @JvmStatic
        fun onPromotionalBannerShown(activity: HomeActivity, isShown: Boolean): Any {
            // The promotion times are stored only when the banner was actually shown.
            if (isShown) activity.homeViewModel.setPromotionTimes()
            return Unit
        }

        @JvmStatic
        fun onFileClickInterstitialResult(activity: HomeActivity, requestTime: Long, ad: Any?): Any {
            // Stores the ad, or null. loadFileOnClickInterstitial asks for a new one only while
            // this is null.
            activity.homeViewModel.setFileOnClickInterstitialAd(ad)
            return Unit
        }

        // -------------------------------------------------------- lazy parts and results

        /** The tab pages: each a FileListingFragment tagged with its file type. */
        @JvmStatic
        fun createHomeFragment(activity: HomeActivity): Any {
            val manager = activity.supportFragmentManager
            // The containers are listed in PAGE_TAGS order, so each container gets its own page's
            // tag.
            val containers = with(activity.binding) {
                listOf(fragmentAll, fragmentPdf, fragmentWord, fragmentExcel, fragmentPpt, fragmentText, fragmentOther)
            }
            val transaction = manager.beginTransaction()
            containers.forEachIndexed { index, container ->
                val tag = PAGE_TAGS[index]
                // Tags that already exist, for example after the activity is recreated, are
                // skipped, so no page is added twice.
                if (manager.findFragmentByTag(tag) == null) transaction.add(container.id, FileListingFragment(), tag)
            }
            // commitNow runs the transaction at once, so findFragmentByTag sees the pages right
            // after this call.
            return transaction.commitNowAllowingStateLoss()
        }

        @JvmStatic
        fun onBindingCreatedTab(activity: HomeActivity, position: Int): Any {
            // Moves the pager to the given position.
            activity.binding.viewPager.currentItem = position
            return Unit
        }

        /**
         * Refreshes the screen for premium status.
         */
        @JvmStatic
        fun handleListenerActivity(activity: HomeActivity, host: Activity): Any = activity.refreshOnSubscription()

        /**
         * Checks for updates again.
         */
        @JvmStatic
        fun onAppUpdateResult(activity: HomeActivity, host: Activity): Any = activity.checkUpdate()

        /**
         * Checks for updates again.
         */
        @JvmStatic
        fun onUpdateFlowResult(activity: HomeActivity, host: Activity): Any = activity.checkUpdate()

        /**
         * Checks for updates again.
         */
        @JvmStatic
        fun onUpdateActivityReady(activity: HomeActivity, host: Activity): Any = activity.checkUpdate()

        /**
         * Refreshes the screen for premium status.
         */
        @JvmStatic
        fun onAfterPremium(activity: HomeActivity, host: Activity): Any = activity.refreshOnSubscription()

        @JvmStatic
        fun onActivityResultReceived(activity: HomeActivity, host: Activity): Any =
            activity.updateAllTheViewpagerFragmentsForFileCollectionType(isSortApplied = false, isFromSorting = false)

        @JvmStatic
        fun handleAfterPremium(fragment: Fragment, host: Activity): Any =
            (fragment.activity as? HomeActivity)?.refreshOnSubscription() ?: Unit

        @JvmStatic
        fun onContinueReadingSnackbarClick(activity: HomeActivity, view: View?) {
            activity.snackbar?.dismiss()
            // Opens the recent file with the highest isViewed. Nothing opens when the state is not
            // Success, the list is empty or the path is null.
            activity.homeViewModel.recentFiles.value.let { if (it is DataStates.Success) it.data.orEmpty().filterIsInstance<PdfModel>() else emptyList() }
                .maxByOrNull { it.isViewed }?.mAbsolute_path?.let { path ->
                    activity.launchIO { OpenClickedFileCoroutine(activity, ContinueClick(path)).run() }
                }
        }

        @JvmStatic
        fun onListenerClick(activity: HomeActivity, view: View?) {
            // Only dismisses the snackbar.
            activity.snackbar?.dismiss()
        }

        @JvmStatic
        fun performOperationClick(activity: HomeActivity, index: Int, view: View): Any =
            activity.openTool(if (index == MERGE_INDEX) "MERGE" else "SPLIT")

        @JvmStatic
        fun onLargeToolsPromotionClick(activity: HomeActivity, index: Int, view: View): Any =
            activity.changeBottomNavFragment(ViewIds.bottomNavMenuMore, "promotion")

        @JvmStatic
        fun onNavigationDrawerItemAction(activity: HomeActivity): Any =
            activity.binding.drawerLayout.closeDrawer(GravityCompat.START)

        @JvmStatic
        fun onDrawerPromoClick(activity: HomeActivity): Any = activity.launchPaywall()

        @JvmStatic
        fun showFeedbackSheet(activity: HomeActivity): Any =
            FeedbackIntentData(java.lang.ref.WeakReference(activity), fromScreen = SCREEN).startActivity()

        @JvmStatic
        fun openFeedBackSheetRemoteHandler(activity: HomeActivity, answers: Map<*, *>): Any {
            // Keeps only entries whose key is an Int, each value turned into its text. For
            // example, {1: yes, "x": 2} gives {1: "yes"}.
            val typed = answers.entries.mapNotNull { (key, value) -> (key as? Int)?.let { it to value.toString() } }.toMap()
            // The feedback is sent on the IO dispatcher. Its callback marks the feedback as shown
            // in the view model.
            activity.launchIO { activity.submitFeedback(typed) { activity.homeViewModel.setFeedbackShown() } }
            return Unit
        }

        @JvmStatic
        fun onDrawerHandlersSet(activity: HomeActivity): Any = bindListenersMenuHandler(activity)

        /** Watches the main thread for stalls longer than the remote threshold. */
        @JvmStatic
        fun createAnrMonitor(activity: HomeActivity): Any =
            AnrMonitorBuilder.withThreshold(activity.homeViewModel.remoteConfig.anrMonitor.timer).build()

        @JvmStatic
        fun getGoogleConsent2(activity: HomeActivity): Any = GoogleMobileAdsConsentManager.getInstance(activity)

        @JvmStatic
        fun showTooltipOnAllTab2(activity: HomeActivity): Any = Unit

        // -------------------------------------------------------- tooltips

        @JvmStatic
        fun showScannerTooltipClick(balloon: Balloon, view: View): Any = balloon.dismiss()

        /**
         * This and the neighbouring tooltip handlers only dismiss the balloon they are given.
         */
        @JvmStatic
        fun showTooltipOnAiFeedback(balloon: Balloon, view: View): Any = balloon.dismiss()

        @JvmStatic
        fun onBottomToolTooltipClick(balloon: Balloon, view: View): Any = balloon.dismiss()

        @JvmStatic
        fun showTooltipOnBottomTab(balloon: Balloon, view: View): Any = balloon.dismiss()

        @JvmStatic
        fun showAllTabTooltipClick(balloon: Balloon, view: View): Any = balloon.dismiss()

        @JvmStatic
        fun showAiFeedbackTooltip(balloon: Balloon, activity: HomeActivity): Any =
            balloon.showAlignBottom(activity.binding.ivDrawer)

        @JvmStatic
        fun showScannerFbTooltipDismiss(balloon: Balloon, activity: HomeActivity): Any = balloon.dismiss()

        @JvmStatic
        fun onScannerTooltipClicked(balloon: Balloon, activity: HomeActivity, view: View): Any {
            // The balloon is dismissed before the scanner opens.
            balloon.dismiss()
            return activity.openTool("SCANNER")
        }

        @JvmStatic
        fun onAiFeedbackTooltipClick(balloon: Balloon, activity: HomeActivity, view: View): Any {
            // The balloon is dismissed before the feedback screen opens.
            balloon.dismiss()
            return showFeedbackSheet(activity)
        }

        @JvmStatic
        fun onAllTabTooltipDismiss(balloon: Balloon, activity: HomeActivity, view: View): Any {
            balloon.dismiss()
            // Moves the pager to page 0, the all-files page.
            activity.binding.viewPager.currentItem = 0
            return Unit
        }
    }

    private fun selectionAction(action: String) {
        // Nothing happens when no listing page is found at the current position.
        val fragment = getListingFragment(binding.viewPager.currentItem) ?: return
        // Any action other than SHARE or DELETE becomes a duplicate.
        fragment.performActionOnSelectedItems(
            when (action) {
                "SHARE" -> com.brateRen.core.enums.RowAction.SHARE_FILE
                "DELETE" -> com.brateRen.core.enums.RowAction.DELETE_FILE
                else -> com.brateRen.core.enums.RowAction.DUPLICATE_FILE
            }
        )
    }

    private fun launchPaywall() {
        // When offline, this shows a toast and opens nothing.
        if (!isInternetConnected()) {
            toast(StringResources.nointernet)
            return
        }
        // Opens the premium screen with SCREEN as the source. A purchase refreshes the screen for
        // premium, and a cancel does nothing.
        launchPaywallWithHomeNavigation(
            homeViewModel.remoteConfig.premiumScreen,
            SCREEN,
            { handelAfterPremium(SubscriptionStatus.SUBSCRIBED) },
            {}
        )
    }
}
