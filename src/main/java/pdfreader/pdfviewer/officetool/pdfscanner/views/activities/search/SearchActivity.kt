/*
 * Drives the search screen from two inputs, the trimmed query text and the checked radio button.
 * showResults turns them into either the recent-search list or the filtered device files. Device
 * files load once on an IO coroutine, and recent searches arrive through a view-model callback.
 * Each arrival calls showResults again, so whichever lands last repaints the list. Most listeners
 * go through small callback objects built with this activity and an integer selector. The display
 * ad is reused from the view model when one is held; otherwise a new one is loaded and stored
 * there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.ListingMode
import app.model2.SearchAction
import app.ui.binding.SearchState
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.google.gson.Gson
import items.ListItem
import kotlinx.coroutines.flow.first
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.FileChooserViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter
import com.l4digital.fastscroll.FastScrollRecyclerView

/**
 * Searches the device files by name, narrowed to one file type by the radio buttons. With an
 * empty query it lists the recent searches, each of which can be removed; a file opened from the
 * results joins the recent searches.
 */
class SearchActivity : BaseActivity<SearchState>(SearchState::inflate) {

    val viewModel: SearchViewModel by viewModel()

    /** The device files searched through, as the repository holds them. */
    private var deviceFiles = ArrayList<PdfModel>()

    /** The recent searches, shown while the query is empty. */
    private var recentSearches = ArrayList<PdfModel>()

    /**
     * The two adapters share one RecyclerView. showResults swaps rvFiles.adapter between this one
     * and recentAdapter as the query empties or fills, and both send item actions to onItemAction,
     * dropping the last two arguments.
     */
    val resultsAdapter by lazyAndroid {
        FileListingAdapter(ListingMode.SEARCH_RESULT) { action, model, _, _ -> onItemAction(action, model) }
    }

    val recentAdapter by lazyAndroid {
        FileListingAdapter(ListingMode.SEARCH) { action, model, _, _ -> onItemAction(action, model) }
    }

    /**
     * Registered while the activity is constructed, as ActivityResult launchers must be registered
     * before the activity starts; the answer goes to a new SearchActivityListener.
     */
    private val micPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        SearchActivityListener(this).onActivityResult(it)
    }

    /**
     * Only RESULT_OK with a non-blank first recognition result replaces the query. setText fires
     * doAfterTextChanged, so the list refreshes by itself, and the cursor moves to the end.
     */
    private val voiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == Activity.RESULT_OK && !spoken.isNullOrBlank()) {
            binding.etSearch.setText(spoken)
            binding.etSearch.setSelection(spoken.length)
        }
    }

    /**
     * Trimmed and never null: an empty or whitespace-only field reads as "", which showResults
     * treats as no query.
     */
    val query: String get() = binding.etSearch.text?.toString()?.trim().orEmpty()

    override fun windowInsets(
        paddingLeft: Int?,
        paddingTop: Int?,
        paddingRight: Int?,
        paddingBottom: Int?,
        targetView: View?
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SearchActivityListener(this))
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        // The counter is updated before the SHOWN event is logged, so the event carries the value
        // after this update.
        viewModel.updateScreenCounter("SEARCH_SCREEN")
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.SEARCH, AnalyticsEvent.SHOWN),
            viewModel.getScreenCounter("SEARCH_SCREEN"),
            FlowCategory.APPS_FLOW
        )
    }

    override fun SearchState.bindViews() {
        // Starts on the recent list with the clear icon and empty state hidden. SearchTask 0 is
        // posted, so it runs on a later pass of the UI thread rather than during binding.
        rvFiles.adapter = recentAdapter
        ivClearSearch.hide()
        includedNoFilesLayout.root.hide()
        etSearch.post(SearchTask(this, 0))
    }

    override fun SearchState.bindListeners() {
        // Each event builds a new callback object, told apart by its integer. SearchViewCallback
        // with 0 also serves as the ad-failure callback in loadAds.
        ivBack.setSmartClickListener { SearchViewCallback(this@SearchActivity, 1)(it) }
        ivMic.setSmartClickListener { SearchViewCallback(this@SearchActivity, 2)(it) }
        ivClearSearch.setSmartClickListener { SearchResultCallback(this@SearchActivity, this, 1)(it) }
        rgFileType.setOnCheckedChangeListener { _, checkedId -> SearchViewCallback(this@SearchActivity, 3)(checkedId) }
        // The toggle only flips visibility, with selected meaning collapsed; showResults reads the
        // same isSelected when it returns to recent searches.
        ivExpandRecentSearches.setSmartClickListener {
            it.isSelected = !it.isSelected
            rvFiles.visibility = if (it.isSelected) View.GONE else View.VISIBLE
        }
        // Every text change rebuilds the list, including setText from voice search and the clear
        // button.
        etSearch.doAfterTextChanged { showResults(this) }
        // Returning true consumes every editor action, so the keyboard's default handling for it
        // does not run.
        etSearch.setOnEditorActionListener { _, _, _ ->
            etSearch.post(SearchTask(this, 2))
            true
        }
    }

    override fun SearchState.loadData() {
        viewModel.getRecentSearches { SearchResultCallback(this@SearchActivity, this, 0)(it) }
        launchIO {
            // first { it != null } suspends until the flow gives a non-null state. Any state other
            // than Success leaves the list empty, and only PdfModel entries are kept.
            val state = viewModel.getDeviceFiles().first { it != null }
            val files = if (state is DataStates.Success) state.data.orEmpty().filterIsInstance<PdfModel>() else emptyList()
            launchMain {
                // deviceFiles is replaced inside launchMain, and the results repaint only if a
                // query was typed while loading; an empty query keeps the recent list.
                deviceFiles = ArrayList(files)
                if (query.isNotEmpty()) showResults(this@loadData)
            }
        }
    }

    override fun SearchState.loadAds() {
        // There are three outcomes. Disabled ads hide the slot. An ad already held by the view
        // model is shown without a new request. Otherwise a new load starts, and its success goes
        // through onSearchAdLoaded, which stores the ad.
        val searchAd = viewModel.getRemoteConfig().searchRemote
        if (!isAdEnabled(this@SearchActivity, viewModel.getSharedPreferenceManager(), searchAd)) {
            includeAdLayout.root.hide()
            return
        }
        viewModel.getSearchAd()?.let {
            onSearchAdLoaded(viewModel, this@SearchActivity, it as DisplayAd)
            return
        }
        loadDisplayAd(
            searchAd.nativeAdId,
            searchAd.bannerAdId,
            searchAd.type,
            includeAdLayout.root,
            viewModel.getRemoteConfig().adSDK.type,
            { onSearchAdLoaded(viewModel, this@SearchActivity, it as DisplayAd) },
            { SearchViewCallback(this@SearchActivity, 0)(it) },
        )
    }

    /** The query decides the list: recent searches while empty, otherwise the matching files. */
    fun showResults(binding: SearchState) {
        // Example: typing " ab " gives query "ab", shows the clear icon and filters by name.
        // Deleting back to only spaces returns to the recent searches.
        binding.ivClearSearch.showIf(query.isNotEmpty())
        if (query.isEmpty()) {
            binding.groupRecentSearches.showIf(recentSearches.isNotEmpty())
            binding.includedNoFilesLayout.root.hide()
            // Keeps the collapsed or expanded state chosen with the expand toggle.
            binding.rvFiles.visibility = if (binding.ivExpandRecentSearches.isSelected) View.GONE else View.VISIBLE
            binding.rvFiles.adapter = recentAdapter
            recentAdapter.submitList(recentSearches.map { ListItem(pdfModel = it) }, FileChooserViewHolder(binding.rvFiles, 2))
        } else {
            binding.groupRecentSearches.hide()
            binding.rvFiles.adapter = resultsAdapter
            submitListingAndFilter(deviceFiles, resultsAdapter, binding, this)
        }
    }

    /** The file types the checked radio button stands for; null stands for every type. */
    private fun selectedTypes(binding: SearchState): Set<String>? = when (binding.rgFileType.checkedRadioButtonId) {
        binding.rbPdf.id -> setOf("PDF")
        binding.rbWord.id -> setOf("WORD")
        binding.rbExcel.id -> setOf("EXCEL")
        binding.rbPPT.id -> setOf("PPT")
        binding.rbText.id -> setOf("TEXT")
        // Other gathers four stored type names under one button. Any id not listed, including -1
        // when nothing is checked, gives null and no type filtering.
        binding.rbOther.id -> setOf("OTHER", "JSON", "XML", "HTML")
        else -> null
    }

    private fun onItemAction(action: SearchAction, model: PdfModel) {
        when (action) {
            SearchAction.OPEN_FILE -> openFile(model)
            // Stores the model through toRecentSearches; recentSearches in memory is not changed
            // here.
            SearchAction.ADD_RECENT_SEARCH -> viewModel.addNewSearch(model.toRecentSearches())
            // Removal waits for the view model's answer. False leaves the list as it is; true
            // removes the model from recentSearches and repaints inside launchMain.
            SearchAction.REMOVE_RECENT_SEARCH -> viewModel.deleteRecentSearch(model.mAbsolute_path.orEmpty()) { removed ->
                if (removed) launchMain {
                    recentSearches.remove(model)
                    showResults(binding)
                }
            }
            else -> Unit
        }
    }

    private fun openFile(model: PdfModel) {
        // Posts SearchTask 2, the same task the editor action posts. Only fileType "PDF" opens the
        // PDF reader; every other type, null included, opens the office reader.
        binding.etSearch.post(SearchTask(binding, 2))
        val target = if (model.fileType == "PDF") ReadPdfFileActivity::class.java else ReadOfficeFilesActivity::class.java
        // The model travels as JSON under PDF_MODEL, the same key the office screen uses when it
        // opens a converted file.
        startActivity(Intent(this, target).fillIntentArguments("PDF_MODEL" to Gson().toJson(model)))
        animateActivity(false)
    }

    private fun View.showIf(condition: Boolean) {
        if (condition) show() else hide()
    }

    companion object {

        @JvmStatic
        fun createBinding(activity: SearchActivity): SearchState = activity.binding

        @JvmStatic
        fun applyWindowInsets(activity: SearchActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // System bars and the IME are merged, so the bottom padding lifts the list above an
            // open keyboard. The top inset becomes fakeStatusBar's height instead of padding.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            activity.binding.fakeStatusBar.layoutParams = activity.binding.fakeStatusBar.layoutParams.apply { height = bars.top }
            view.setPadding(bars.left, 0, bars.right, bars.bottom)
            // The insets are returned as received, not consumed, so child views still get them.
            return insets
        }

        /** The recent searches arrive: kept for an empty query, newest first. */
        @JvmStatic
        fun onSearchResultsLoaded(activity: SearchActivity, binding: SearchState, results: ArrayList<PdfModel>): Any {
            // Example: stored [a, b, c] is shown as [c, b, a].
            activity.recentSearches = ArrayList(results.reversed())
            // The Any return type is met by the Unit that showResults returns.
            return activity.showResults(binding)
        }

        @JvmStatic
        fun onClearSearchClick(activity: SearchActivity, binding: SearchState, view: View): Any {
            binding.etSearch.text?.clear()
            return binding.etSearch.post(SearchTask(binding, 1))
        }

        @JvmStatic
        fun focusSearchInput(binding: SearchState) {
            binding.etSearch.requestFocus()
            binding.etSearch.post(SearchTask(binding, 1))
        }

        @JvmStatic
        fun showSearchKeyboard(binding: SearchState) = binding.etSearch.showKeyboard()

        @JvmStatic
        fun hideSearchKeyboard(binding: SearchState) = binding.etSearch.hideKeyboard()

        @JvmStatic
        fun scrollResultsToTop(binding: SearchState) = scrollResultsToTop(binding.rvFiles)

        @JvmStatic
        fun scrollResultsToTop(recyclerView: FastScrollRecyclerView) = recyclerView.scrollToPosition(0)

        @JvmStatic
        fun scrollFilteredResultsToTop(recyclerView: FastScrollRecyclerView) {
            // Only an idle list jumps to the top, so a fling or drag already in progress is not
            // cut off.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) recyclerView.scrollToPosition(0)
        }

        /**
         * Narrows the device files to the query and the checked file type and hands them to the
         * adapter; with no match the no-files layout stands in for the list.
         */
        @JvmStatic
        fun submitListingAndFilter(
            files: ArrayList<PdfModel>,
            adapter: FileListingAdapter,
            binding: SearchState,
            activity: SearchActivity
        ) {
            // Matching is a case-insensitive substring test on the name: query "rep" matches
            // "Report.PDF". A null name acts as "" and matches only an empty query, and a null
            // fileType fails any type set.
            val query = activity.query
            val types = activity.selectedTypes(binding)
            val matches = files.filter { model ->
                model.mFile_name.orEmpty().contains(query, ignoreCase = true) && (types == null || model.fileType in types)
            }
            // Exactly one of the empty layout and the list is visible; both use GONE, not
            // INVISIBLE, so the hidden one takes no space.
            binding.includedNoFilesLayout.root.showIfAny(matches.isEmpty())
            binding.rvFiles.showIfAny(matches.isNotEmpty())
            adapter.submitList(matches.map { ListItem(pdfModel = it) }, FileChooserViewHolder(binding.rvFiles, 3))
        }

        private fun View.showIfAny(condition: Boolean) {
            visibility = if (condition) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun onSearchAdLoaded(viewModel: SearchViewModel, activity: SearchActivity, ad: DisplayAd): Any {
            // The ad is stored on the view model before the lifecycle check, so a later loadAds
            // can reuse it even when this activity is already finishing.
            viewModel.setSearchDisplayAd(ad)
            if (activity.isFinishing || activity.isDestroyed) return Unit
            return activity.showDisplayAd(ad, activity.binding.includeAdLayout.root)
        }

        /** A banner that failed to load or went away leaves no empty slot behind. */
        @JvmStatic
        fun onBannerAdDismissed(activity: SearchActivity, ad: DisplayAd?): Any {
            // Clearing the stored ad makes the next loadAds request a new one instead of reusing
            // this one.
            activity.viewModel.setSearchDisplayAd(null)
            return activity.binding.includeAdLayout.root.hide()
        }

        @JvmStatic
        fun onBannerAdEmpty(ad: DisplayAd?): Any = Unit

        @JvmStatic
        fun onBackClick(activity: SearchActivity, view: View): Any {
            activity.binding.etSearch.hideKeyboard()
            return activity.onBackPress()
        }

        /**
         * Voice search always asks for RECORD_AUDIO first; the answer arrives at
         * micPermissionLauncher registered above.
         */
        @JvmStatic
        fun onVoiceSearchClick(activity: SearchActivity, view: View): Any =
            activity.micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        fun onMicPermissionResult(activity: SearchActivity, isGranted: Boolean) {
            // A denial shows a toast and starts no recognizer.
            if (!isGranted) {
                activity.toast(R.string.microphone_permission_needed)
                return
            }
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // A device without a speech recognizer makes launch throw ActivityNotFoundException,
            // which is turned into a toast.
            try {
                activity.voiceLauncher.launch(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                activity.toast(R.string.voice_search_unavailable)
            }
        }

        /** The checked file type changed: the results are filtered again. */
        @JvmStatic
        fun onReloadRequested(activity: SearchActivity, checkedId: Int): Any {
            // The label shows the checked button's text; an id not found in the group sets null
            // text.
            activity.binding.tvFileType.text =
                activity.binding.rgFileType.findViewById<android.widget.RadioButton>(checkedId)?.text
            return activity.showResults(activity.binding)
        }
    }
}
