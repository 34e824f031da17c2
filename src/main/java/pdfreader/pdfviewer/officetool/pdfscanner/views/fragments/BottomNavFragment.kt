/*
 * Hosts the main documents screen: a ViewPager of file-type tabs bound to a TabLayout, a container
 * that swaps in a MoreFragment when the MORE tab is chosen, and a native ad area. onCreateView
 * binds the views by hand. onViewCreated uses two posts to reach finishViewCreatedSetup, which
 * adds the MoreFragment, builds the tabs, restores cached ads from the shared
 * MainActivityViewModel and then registers LiveData observers. Tab changes go through
 * onPageSelected and the selectedFragmentMain observer into updateUi, which recolors the tab strip
 * and asks MainActivity to recolor and swap its toolbar animation. Native ads are cached per tab
 * in fields and in the view model, and per-tab failed and loading flags stop repeat requests.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.get
import admob.AdmobLoader
import adbinding.AdContainerBinding
import adbinding.EmptyAdmobBinding
import adstate.AdShownFlag
import adrules.AdEligibility
import analytics.AnalyticsLogger
import extensions.hideView
import extensions.showView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled as isNightMode
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled as isDarkTheme
import adapters.MainTabsAdapter
import databinding.DocumentsBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

/**
 * The fragment takes no arguments bundle, so everything it shows is rebuilt from the
 * activity-scoped view model and from objects resolved through Koin.
 */
@Keep
class BottomNavFragment : Fragment() {

    /**
     * Set only in onCreateView, and only after every required child view has been found, so it
     * stays null until then. Every method that touches views reads it through a null check or
     * returns early.
     */
    private var binding: DocumentsBinding? = null
    /**
     * Scoped to the host activity, so its LiveData values (cached ads, selected tab, selection
     * mode) outlive this fragment's view and are shared with sibling fragments.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Resolved from Koin when the fragment is constructed. It supplies the premium status that
     * short-circuits every ad path below.
     */
    private val sharedPreferencesManager: SharedPreferencesManager = get()
    /**
     * Supplies the remote ad settings, whose per-tab show switches and eligibility inputs gate
     * each native ad request.
     */
    private val repository: FilesRepository = get()


    /**
     * The position passed to the previous updateUi call. It decides whether tab text colors are
     * reset: going from 0 to 3 applies grey and white text, while going from 2 to 3 leaves the
     * earlier colors in place.
     */
    private var previousPosition = 0

    /**
     * Cached native ad objects, one per tab, left untyped because AdmobLoader hands them back
     * untyped. Once a field is non-null, loadAdmobNativeAd shows it and makes no new request for
     * that tab.
     */
    private var homeNativeAd: Any? = null
    private var recentNativeAd: Any? = null
    private var bookmarkNativeAd: Any? = null
    private var moreNativeAd: Any? = null

    /**
     * Set to true only in the failure callbacks and never cleared in this class. After one
     * failure, that tab makes no further requests for the life of this fragment instance.
     */
    private var homeNativeAdFailed = false
    private var recentNativeAdFailed = false
    private var bookmarkNativeAdFailed = false
    private var moreNativeAdFailed = false

    /**
     * Set to true just before a request starts. No path in this class sets them back to false, so
     * each tab starts at most one request per fragment instance.
     */
    private var homeNativeAdLoading = false
    private var recentNativeAdLoading = false
    private var bookmarkNativeAdLoading = false
    private var moreNativeAdLoading = false

    companion object {
        /**
         * Plain factory: no arguments are passed, so there is nothing to restore from a bundle.
         */
        @JvmStatic
        fun newInstance(): BottomNavFragment {
            return BottomNavFragment()
        }
    }

    /**
     * Registers three observers tied to viewLifecycleOwner, so they stop when the view is
     * destroyed. They handle the back-to-home signal, premium purchase and the switch between the
     * tab pager and the More screen. It runs last in finishViewCreatedSetup, after the tabs exist,
     * because two of the observers read or select tabs.
     */
    private fun handleViewModelObservers(b: DocumentsBinding) {

        try {
            activityViewModel.isBackToHomeEnabled.observe(viewLifecycleOwner) {
                if (it) {
                    // Selecting tab 1, the PDF tab by the titles set in setUpTabLayout, goes
                    // through setupWithViewPager to the pager, so onPageSelected recolors the
                    // strip and logs the tab.
                    b.tabLayout.getTabAt(1)?.select()
                }
            }
            // On a successful premium purchase, only the ad area is hidden. The cached ad objects
            // stay in their fields.
            activityViewModel.premiumSuccess.observe(viewLifecycleOwner) {
                if (it) {
                    removeAds()
                }
            }

            // A LiveData observer gets the latest value as soon as its owner is active, so the
            // current main selection is applied right after registration as well as on later
            // changes.
            activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
                if (it == TabType.MORE) {
                    removeAds()
                    hideView(b.viewPager)
                    hideView(b.tabLayout)
                    showView(b.moreContainer)
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    val moreFragment = childFragmentManager.findFragmentById(R.id.moreContainer) ?: MoreFragment()
                    // The MoreFragment already in moreContainer is reused and shown; a new
                    // instance is added only when the container holds none.
                    if (!moreFragment.isAdded)
                        fragmentTransaction.add(R.id.moreContainer, moreFragment)
                    else
                        fragmentTransaction.show(moreFragment)
                    fragmentTransaction.commit()
                    // Position 0 maps to colorBackground in getColor and selects the regular
                    // toolbar animation, so the More screen shares the All tab's plain look.
                    updateUi(0)
                } else {
                    showView(b.viewPager)
                    showView(b.tabLayout)
                    hideView(b.moreContainer)
                    // Restores the colors of whichever tab the strip has selected, since the More
                    // branch left them at position 0's scheme.
                    updateUi(b.tabLayout.getSelectedTabPosition())
                    val moreFragment = MoreFragment()
                    if (moreFragment.isAdded) {
                        val fragmentTransaction = childFragmentManager.beginTransaction()
                        fragmentTransaction.remove(moreFragment)
                        fragmentTransaction.commit()
                    }
                    // Any tab other than ALL reached here sets the flag that
                    // finishViewCreatedSetup reads to decide whether to restore cached ads and
                    // request the home ad.
                    if (it != TabType.ALL) AdShownFlag.shown = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The posted block runs on a later pass of the main thread's message loop. It uses the
            // same b captured above; binding?.root only decides whether the post happens at all.
            try {
                // Retry later with only the tab visibility observer
                binding?.root?.post {
                    activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
                        if (it == TabType.MORE) {
                            removeAds()
                            hideView(b.viewPager)
                            hideView(b.tabLayout)
                            showView(b.moreContainer)
                            updateUi(0)
                        } else {
                            showView(b.viewPager)
                            showView(b.tabLayout)
                            hideView(b.moreContainer)
                            updateUi(b.tabLayout.getSelectedTabPosition())
                            if (it != TabType.ALL) AdShownFlag.shown = true
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * Binds the layout by looking up each required child in a fixed order and building
     * DocumentsBinding only when all of them are present. The first absent view ends the chain and
     * leads to the throw at the end.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_documents, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.includedAdmobEmptyLayout
        val includedAdmobEmptyLayout = ViewBindings.findChildViewById<View>(view, R.id.includedAdmobEmptyLayout)
        if (includedAdmobEmptyLayout != null) {
            val unAdView1 = EmptyAdmobBinding.bind(includedAdmobEmptyLayout)
            missingId = R.id.includedAdmobLayout
            val includedAdmobLayout = ViewBindings.findChildViewById<View>(view, R.id.includedAdmobLayout)
            if (includedAdmobLayout != null) {
                val unifiedAdView = AdContainerBinding.bind(includedAdmobLayout)
                missingId = R.id.moreContainer
                val moreContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.moreContainer)
                if (moreContainer != null) {
                    missingId = R.id.rlBothAds
                    val rlBothAds = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlBothAds)
                    if (rlBothAds != null) {
                        missingId = R.id.tabLayout
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                        if (tabLayout != null) {
                            missingId = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById<MyViewPager>(view, R.id.viewPager)
                            if (viewPager != null) {
                                // The layout root is cast to RelativeLayout, so a different root
                                // type in fragment_documents throws ClassCastException here.
                                binding = DocumentsBinding(
                                    view as RelativeLayout,
                                    unAdView1,
                                    unifiedAdView,
                                    moreContainer,
                                    rlBothAds,
                                    tabLayout,
                                    viewPager
                                )
                                return view
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id being looked up when the chain stopped. For example, if tabLayout
        // is absent, missingId was last set to R.id.tabLayout, and the message names that
        // resource.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    /**
     * finishViewCreatedSetup is reached only through two nested posts, so it runs at least two
     * message-loop passes after the view is created. It runs only while the fragment is attached
     * and its activity is a live MainActivity; otherwise setup is skipped entirely.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            view.post {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    view.post {
                                        finishViewCreatedSetup()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the pager and tab strip. The guards mean nothing is set up unless the host is a live
     * MainActivity. The adapter uses childFragmentManager, so the tab pages are owned by this
     * fragment.
     */
    private fun setUpTabLayout() {
        if (activity == null || !isAdded || isDetached) return
        activity?.let { activity ->
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity is MainActivity) {
                        val a = activity
                        binding?.apply {
                            val adapter = MainTabsAdapter(childFragmentManager)
                            adapter.populateTabs()
                            // Nine pages on each side of the current one stay attached, more than
                            // the seven tab titles set below. This keeps pages alive while
                            // switching tabs as long as the adapter has no more than that many.
                            viewPager.offscreenPageLimit = 9
                            viewPager.adapter = adapter
                            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                                }

                                // Order on each tab change: clear the activity's search, publish
                                // the position, recolor, log, then leave selection mode and reset
                                // the selection count to 0 if it was active.
                                override fun onPageSelected(position: Int) {
                                    a.clearSearch()
                                    activityViewModel.selectedTabPosition.value = position
                                    updateUi(position)
                                    logFirebaseEvent(position)
                                    if (activityViewModel.isInSelectionMode.value == true) {
                                         activityViewModel.isInSelectionMode.value = false
                                         activityViewModel.selectionCount.value = 0
                                    }
                                }

                                override fun onPageScrollStateChanged(state: Int) {

                                }
                            })
                            // The screen opens on page 1, the PDF tab. The position is published
                            // to the view model before the pager moves, and updateUi is called
                            // directly so the colors match page 1 even if no page-change callback
                            // fires.
                            activityViewModel.selectedTabPosition.value = 1
                            viewPager.currentItem = 1
                            updateUi(viewPager.currentItem)
                            // Bind the tabs to the ViewPager
                            tabLayout.setupWithViewPager(viewPager)
                            // Titles are set after setupWithViewPager because binding rebuilds the
                            // tabs from the adapter's page titles and would overwrite earlier
                            // text. getTabAt returns null past the tab count, so missing tabs are
                            // skipped.
                            tabLayout.getTabAt(0)?.text = getString(R.string.text_all_files)
                            tabLayout.getTabAt(1)?.text = getString(R.string.text_pdf)
                            tabLayout.getTabAt(2)?.text = getString(R.string.text_word)
                            tabLayout.getTabAt(3)?.text = getString(R.string.text_excel)
                            tabLayout.getTabAt(4)?.text = getString(R.string.text_ppt)
                            tabLayout.getTabAt(5)?.text = getString(R.string.text_txt)
                            tabLayout.getTabAt(6)?.text = getString(R.string.text_other)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the deferred setup in order: toolbar animation and MoreFragment, then tabs, then ad
     * restore, then observers. The observers come last so the tab layout they read and select
     * already exists.
     */
    private fun finishViewCreatedSetup() {
        if (activity != null && isAdded && !isDetached) {
            activity?.let { activity ->
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            activity.updateAnimation(R.raw.lottie_animation_main_toolbar_night, isCover = true)
                            val fragmentManager = childFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            val moreFragment = MoreFragment()
                            if (!moreFragment.isAdded) {
                                fragmentTransaction.add(R.id.moreContainer, moreFragment)
                            }
                            // Allowing state loss lets the add go through even if the activity's
                            // state was already saved; the add is then not kept across a state
                            // restore.
                            fragmentTransaction.commitAllowingStateLoss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Called outside the guard block above because setUpTabLayout repeats the same attachment
        // and activity checks itself.
        setUpTabLayout()
        // When the flag is set, cached ads are copied back from the view model. A home ad loaded
        // before the view was recreated is then shown by loadAdmobNativeAd without a new request.
        if(AdShownFlag.shown){
            homeNativeAd = activityViewModel.homeNativeAd.value
            recentNativeAd = activityViewModel.recentNativeAd.value
            bookmarkNativeAd = activityViewModel.bookmarkNativeAd.value
            moreNativeAd = activityViewModel.moreNativeAd.value
            loadAdmobNativeAd(tabType = TabType.ALL)
        }else{
            System.out.println("HomeAdLogs -> loadHomeNativeAd: loaded=${AdShownFlag.shown}")
        }

        binding?.let { handleViewModelObservers(it) }
     }

    /**
     * Returns a color resource id, not a color value. Positions 1 to 6 map to their file-type
     * colors, and 0 or any other value falls back to colorBackground, which updateUi checks by id.
     */
    private fun getColor(tabPosition: Int): Int {
        var color = R.color.colorBackground
        when (tabPosition) {
            1 -> {
                color = R.color.colorPdf
            }
            2 -> {
                color = R.color.colorWord
            }
            3 -> {
                color = R.color.colorExcel
            }
            4 -> {
                color = R.color.colorPowerPoint
            }
            5 -> {
                color = R.color.colorText
            }
            6 -> {
                color = R.color.colorOther
            }
            else -> {}
        }
        return color
    }


    /**
     * Logs one analytics event per tab position from 0 to 6. Any other position logs nothing. It
     * is called from onPageSelected, so programmatic tab changes are logged too.
     */
    fun logFirebaseEvent(i: Int) {
        when (i) {
            0 -> {
                AnalyticsLogger.event("Top_Tab_All").log("All tab is clicked from tab layout")
            }

            1 -> {
                AnalyticsLogger.event("Top_Tab_Pdf").log("Pdf tab is clicked from tab layout")
            }

            2 -> {
                AnalyticsLogger.event("Top_Tab_Word").log("Word tab is clicked from tab layout")
            }

            3 -> {
                AnalyticsLogger.event("Top_Tab_Excel").log("Excel tab is clicked from tab layout")
            }

            4 -> {
                AnalyticsLogger.event("Top_Tab_PPT").log("PPT tab is clicked from tab layout")
            }

            5 -> {
                AnalyticsLogger.event("Top_Tab_Text").log("Text tab is clicked from tab layout")
            }

            6 -> {
                AnalyticsLogger.event("Top_Tab_Other").log("Others tab is clicked from tab layout")
            }

            else -> {

            }
        }
    }

    fun updateTabTitle(
        tabIndex: Int,
        @StringRes titleResource: Int
    ) {
    }


    /**
     * Recolors the tab strip for a position. Position 0 gets the background color with unselected
     * and selected text colors, and the indicator is recolored only outside night mode. Moving
     * from 0 to, say, 3 sets the Excel background, grey and white text and a white indicator.
     * Moving from 2 to 3 changes only the background. The color id is then passed to MainActivity,
     * which gets the night toolbar animation for any position other than 0.
     */
    private fun updateUi(position: Int) {
        try {
            val b = binding ?: return
            if (activity == null || !isAdded || isDetached) return
            activity?.let { activity ->
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            val color = getColor(position)
                            b.tabLayout.setBackgroundColor(ContextCompat.getColor(activity, color))
                            if (color == R.color.colorBackground) {
                                b.tabLayout.setTabTextColors(
                                    ContextCompat.getColor(activity, R.color.colorTabTextUnSelected),
                                    ContextCompat.getColor(activity, R.color.colorTabTextSelected)
                                )
                                if (!isNightMode(activity)) {
                                    b.tabLayout.setSelectedTabIndicatorColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.colorTabIndicator
                                        )
                                    )
                                }
                            } else {
                                if (previousPosition == 0) {
                                    b.tabLayout.setTabTextColors(
                                        ContextCompat.getColor(activity, R.color.colorGreyLight2),
                                        ContextCompat.getColor(activity, android.R.color.white)
                                    )
                                    b.tabLayout.setSelectedTabIndicatorColor(
                                        ContextCompat.getColor(activity, android.R.color.white)
                                    )
                                }
                            }
                            activity.updateUi(color)
                            if (position != 0) {
                                activity.updateAnimation(R.raw.lottie_animation_main_toolbar_night)
                            } else {
                                activity.updateAnimation(R.raw.lottie_animation_main_toolbar)
                            }
                            // Updated last, so the previousPosition == 0 check above compares
                            // against the tab shown before this call.
                            previousPosition = position
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The pager's current page, or 1 (the starting PDF page) when the view is not bound.
     */
    val currentItemPosition: Int
        get() = if (binding != null && binding?.viewPager != null) binding?.viewPager?.currentItem!! else 1

    /**
     * Hides only the container holding both ad views. Cached ads and flags stay as they are, so
     * showAds can reveal the area again.
     */
    fun removeAds() {
        binding?.let { b ->
            b.rlBothAds?.let { hideView(it) }
        }
    }


    /**
     * Asks the adapter for pages 0 and 1 and refreshes them. Those pages are expected to be
     * AllFilesFragment and PdfFilesFragment; any other type or a missing adapter throws, which is
     * caught and skips the refresh.
     */
    @SuppressLint("CheckResult")
    fun updatePreview() {
        try {
            val b = binding ?: return
            val tf = b.viewPager.adapter?.instantiateItem(b.viewPager, 0) as AllFilesFragment
            tf.performRefresh()
            val tf2 = b.viewPager.adapter?.instantiateItem(b.viewPager, 1) as PdfFilesFragment
            tf2.performRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows or requests the native ad for one tab. Premium users return at once. Both ad views are
     * hidden first. A cached ad is shown right away; otherwise a request is made only if the
     * settings, flags and eligibility allow it. On success the ad is cached in its field and in
     * the view model and then shown; on failure the tab's failed flag is set. The empty argument
     * is passed through so showAdmobNativeAd hides the area instead. Tab types without a branch do
     * nothing.
     */
    fun loadAdmobNativeAd(tabType: TabType, empty:Boolean = false) {
        if (sharedPreferencesManager.readPremiumStatus()) return
        binding?.let {
            hideView(it.includedAdmobEmptyLayout.unAdView)
            hideView(it.includedAdmobLayout.unifiedAdView)
        }
        System.out.println("HomeAdLogs -> tabType: $tabType ->empty: $empty")
        // Read once for the show switches. The eligibility checks below read the settings from the
        // repository again.
        val adSettings = repository.getRemoteAdSettings()
        when(tabType){
            TabType.ALL -> {
                System.out.println(
                    "HomeAdLogs -> homeNativeAd: loaded=${homeNativeAd != null}"
                )
                if (homeNativeAd != null) {
                    showAdmobNativeAd(homeNativeAd, empty, tabType)
                    return
                }

                if (activity == null || !isAdded || isDetached) return
                activity?.let { activity ->
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@let
                        if (activity is MainActivity) {
                            val a = activity
                            // Any one of these stops the request: the home ad is switched off
                            // remotely, an earlier request failed, one is in progress, the user is
                            // premium, or AdEligibility rejects the home settings.
                            if (!adSettings.homeNative.show || homeNativeAdFailed || homeNativeAdLoading || sharedPreferencesManager.readPremiumStatus()
                                || !AdEligibility.isEligible(a, sharedPreferencesManager, repository.getRemoteAdSettings().homeNative)
                            ) return@let
                            System.out.println("HomeAdLogs: loadAd: ${AdShownFlag.shown}")
                            // Of all the tabs, only the home ad also requires AdShownFlag.shown
                            // before requesting.
                            if (AdShownFlag.shown){
                                homeNativeAdLoading = true
                                AdmobLoader.loadAd(a, "YOUR_HOME_NATIVE_AD_UNIT_ID", null, {
                                        it ->
                                    AnalyticsLogger.event("NativeAdLoaded").log("home")
                                    AnalyticsLogger.event("Home_NativeLoaded").log("ad loaded ")
                                    // Cached in both places, so a recreated view can copy it back
                                    // in finishViewCreatedSetup instead of requesting again.
                                    homeNativeAd = it
                                    activityViewModel.homeNativeAd.value = it

                                    if (it != null) {
                                        showAdmobNativeAd(it, empty,tabType)
                                    }

                                }, {
                                    AnalyticsLogger.event("NativeAdFailed").log("home")
                                    AnalyticsLogger.event("Home_NativeFailed").log("ad failed ")
                                    homeNativeAdFailed = true
                                }, null, 16)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Same flow as ALL, keyed to the recent-tab settings and fields, without the
            // AdShownFlag check.
            TabType.RECENT -> {
                System.out.println(
                    "HomeAdLogs -> recentNativeAd: loaded=${recentNativeAd != null}"
                )
                if (recentNativeAd != null) {
                    showAdmobNativeAd(recentNativeAd, empty,tabType)
                    return  // Exit if ad is already loaded for this tab
                }
                if (activity == null || !isAdded || isDetached) return
                activity?.let { activity ->
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@let
                        if (activity is MainActivity) {
                            val a = activity
                            if (!adSettings.recentNative.show || recentNativeAdFailed || recentNativeAdLoading || sharedPreferencesManager.readPremiumStatus()
                                || !AdEligibility.isEligible(a, sharedPreferencesManager, repository.getRemoteAdSettings().recentNative)
                            ) return@let
                            recentNativeAdLoading = true
                            AdmobLoader.loadAd(a, "YOUR_RECENT_NATIVE_AD_UNIT_ID", null, {
                                AnalyticsLogger.event("NativeAdLoaded").log("recent")
                                AnalyticsLogger.event("Recent_NativeLoaded").log("ad loaded ")
                                // Stored before display, so a later call for RECENT reuses this ad
                                // even when it is not shown now because another tab is selected.
                                recentNativeAd = it
                                activityViewModel.recentNativeAd.value = it
                                if (it != null) {
                                    showAdmobNativeAd(it, empty,tabType)
                                }
                            }, {
                                AnalyticsLogger.event("NativeAdFailed").log("recent")
                                AnalyticsLogger.event("Recent_NativeFailed").log("ad failed ")
                                // Blocks every later request for this tab in this fragment
                                // instance, because the flag is never cleared.
                                recentNativeAdFailed = true
                            }, null, 16)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Same flow as RECENT, keyed to the bookmark settings and fields.
            TabType.BOOKMARK -> {
                System.out.println(
                    "HomeAdLogs -> bookmarkNativeAd: loaded=${bookmarkNativeAd != null}"
                )
                if (bookmarkNativeAd != null) {
                    showAdmobNativeAd(bookmarkNativeAd, empty,tabType)
                    return  // Exit if ad is already loaded for this tab
                }
                if (activity == null || !isAdded || isDetached) return
                activity?.let { activity ->
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@let

                        if (activity is MainActivity) {
                            val a = activity
                            if (!adSettings.bookmarkNative.show || bookmarkNativeAdFailed || bookmarkNativeAdLoading || sharedPreferencesManager.readPremiumStatus()
                                || !AdEligibility.isEligible(a, sharedPreferencesManager, repository.getRemoteAdSettings().bookmarkNative)
                            ) return@let
                            bookmarkNativeAdLoading = true
                            AdmobLoader.loadAd(a, "YOUR_BOOKMARK_NATIVE_AD_UNIT_ID", null, {
                                AnalyticsLogger.event("NativeAdLoaded").log("bookmark")
                                AnalyticsLogger.event("Bookmark_NativeLoaded").log("ad loaded ")
                                bookmarkNativeAd = it
                                activityViewModel.bookmarkNativeAd.value = it
                                if (it != null) {
                                    showAdmobNativeAd(it, empty,tabType)
                                }
                            }, {
                                AnalyticsLogger.event("NativeAdFailed").log("bookmark")
                                AnalyticsLogger.event("Bookmark_NativeFailed").log("ad failed ")
                                // Blocks every later bookmark request in this fragment instance.
                                bookmarkNativeAdFailed = true
                            }, null, 16)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Same flow as the other tabs, keyed to the more-tab settings and fields. An ad shown
            // for MORE does not re-show the ad container in showAdmobNativeAd.
            TabType.MORE -> {
                System.out.println(
                    "HomeAdLogs -> moreNativeAd: loaded=${moreNativeAd != null}"
                )
                if (moreNativeAd != null) {
                    showAdmobNativeAd(moreNativeAd, empty,tabType)
                    return  // Exit if ad is already loaded for this tab
                }
                if (activity == null || !isAdded || isDetached) return
                activity?.let { activity ->
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@let

                        if (activity is MainActivity) {
                            val a = activity
                            if (!adSettings.moreNative.show || moreNativeAdFailed || moreNativeAdLoading || sharedPreferencesManager.readPremiumStatus()
                                || !AdEligibility.isEligible(a, sharedPreferencesManager, repository.getRemoteAdSettings().moreNative)
                            ) return@let
                            moreNativeAdLoading = true
                            AdmobLoader.loadAd(a, "YOUR_BOOKMARK_NATIVE_AD_UNIT_ID", null, {
                                AnalyticsLogger.event("NativeAdLoaded").log("more")
                                AnalyticsLogger.event("More_NativeLoaded").log("ad loaded ")
                                moreNativeAd = it
                                activityViewModel.moreNativeAd.value = it
                                if (it != null) {
                                    showAdmobNativeAd(it, empty,tabType)
                                }
                            }, {
                                AnalyticsLogger.event("NativeAdFailed").log("more")
                                AnalyticsLogger.event("More_NativeFailed").log("ad failed ")
                                // Blocks every later request for the more tab in this fragment
                                // instance.
                                moreNativeAdFailed = true
                            }, null, 16)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Places an ad in the unified ad view, or hides both ad views when empty is set or when the
     * user is premium and AdEligibility rejects the home settings. The ad is placed only if its
     * tab is the current main selection. For example, a RECENT ad arriving after the user switched
     * to BOOKMARK is not shown, but it stays cached for the next call.
     */
    private fun showAdmobNativeAd(o: Any?, empty: Boolean, type: TabType) {
        if (activity == null || !isAdded || isDetached) return
        activity?.let { activity ->
            try {
                if (activity.isFinishing || activity.isDestroyed) return@let
                if (activity is MainActivity) {
                    val a = activity
                    if ((sharedPreferencesManager.readPremiumStatus() && !AdEligibility.isEligible(a, sharedPreferencesManager, repository.getRemoteAdSettings().homeNative)) || empty) {
                        binding?.includedAdmobEmptyLayout?.let {
                            hideView(it.unAdView)
                        }
                        binding?.includedAdmobLayout?.let {
                            hideView(it.unifiedAdView)
                        }
                        return@let
                    }
                    if (type == activityViewModel.selectedFragmentMain.value){
                        binding?.let {
                            // The container stays hidden for MORE, which removeAds hid when that
                            // tab was chosen; for other tabs it is shown again.
                            if(type != TabType.MORE)showAds()
                            hideView(it.includedAdmobEmptyLayout.unAdView)
                            hideView(it.includedAdmobLayout.unifiedAdView)
                            // Both views are hidden just before populating, so each ad starts from
                            // the same hidden state whatever the previous tab showed.
                            AdmobLoader.populateAd(o, it.includedAdmobLayout.unifiedAdView, null, false, a.isDarkTheme())
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The counterpart of removeAds: it reveals the ad container only and loads nothing.
     */
    private fun showAds(){
        binding?.let { b ->
            b.rlBothAds?.let { showView(it) }
        }
    }
}
