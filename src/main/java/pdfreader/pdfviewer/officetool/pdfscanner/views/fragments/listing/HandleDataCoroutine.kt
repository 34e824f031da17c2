/*
 * Turns one listing state into view changes: Loading shows the progress layout, Success filters
 * the files by the fragment tag and either fills the adapter or shows the empty layout, and Empty
 * and Failed show the empty layout. Success also launches device-file and summary jobs on the host
 * activity, and in non-recent sort order may launch a tooltip. The Loading and Success views
 * change only when the fragment is attached and its activity is a live HomeActivity. Exceptions
 * from that work are printed, not rethrown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.getSortType
import app.ui.binding.FileListingBinding
import com.brateRen.core.enums.SortType
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

/**
 * Renders one listing state onto the binding. Only the second element of the pair decides what is
 * shown; the collection type is only logged.
 */
class HandleDataCoroutine(
    private val states: Pair<FileCollectionType, DataStates<PdfModel>?>,
    private val fragment: FileListingFragment,
    private val binding: FileListingBinding
) {
    suspend operator fun invoke() {
        log("BottomNavTabIssue", "File Listing handleData: $states")
        val dataStates = states.second
        // A Loading state ends the call here whether or not the views were changed.
        if (dataStates is DataStates.Loading) {
            if (fragment.activity == null || !fragment.isAdded || fragment.isDetached) return
            val activity = fragment.activity ?: return
            try {
                // Hides the list and the empty and permission layouts, shows the progress layout,
                // and enables swipe refresh with its spinner off.
                if (!activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                    activity.toggleTabs()
                    binding.rvFiles.hide()
                    binding.srlFiles.isEnabled = true
                    binding.srlFiles.isRefreshing = false
                    binding.layoutProgress.root.show()
                    binding.layoutNoFiles.root.hide()
                    binding.layoutPermission.root.hide()
                    activity.unlockForCollapsing()
                    activity.setMarginBottom()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (dataStates is DataStates.Success) {
            // A Success with null data does nothing.
            val data = dataStates.data ?: return
            var files = data
            val tag = fragment.tag
            // The tag selects the file type to show; without one, the empty layout is shown and no
            // jobs start.
            if (tag == null) {
                fragment.showNoFilesLayout(binding, "handleDataJob Success")
                return
            }
            if (fragment.activity == null || !fragment.isAdded || fragment.isDetached) return
            val homeActivity = fragment.activity ?: return
            try {
                if (!homeActivity.isFinishing && !homeActivity.isDestroyed && homeActivity is HomeActivity) {
                    // The launched job gets the unfiltered list
                    fragment.launchMain { DeviceFilesUpdateLambda(tag, homeActivity, data)() }
                    fragment.launchMain { SummaryFloatLambda(homeActivity)() }
                    if (files.isNotEmpty()) {
                        homeActivity.setListEmpty(false)
                        when (homeActivity.getSortType()) {
                            SortType.RECENTS -> {
                                files = when {
                                    files.isEmpty() -> ArrayList()
                                    // Example: tag "PDF" with two PDFs and one DOCX in the data
                                    // leaves two files for the adapter, while tag "ALL" keeps all
                                    // three.
                                    tag != "ALL" -> {
                                        files.filter { it.fileType == tag }.takeIf { it.isNotEmpty() }
                                            ?.let { ArrayList(it) } ?: ArrayList()
                                    }

                                    else -> files
                                }
                                fragment.addListToAdapter(binding, files)
                                // Recent files are fetched only while the view model has none, so
                                // repeated Success states do not refetch.
                                if (fragment.listingViewModel.recentFiles.value == null) {
                                    fragment.listingViewModel.fetchRecentFiles()
                                }
                            }

                            else -> {
                                files = when {
                                    files.isEmpty() -> ArrayList()
                                    tag != "ALL" -> {
                                        files.filter { it.fileType == tag }.takeIf { it.isNotEmpty() }
                                            ?.let { ArrayList(it) } ?: ArrayList()
                                    }

                                    else -> files
                                }

                                // The tooltip launches only for the ALL tab with at least two
                                // files: two files launch it, one does not.
                                if (files.count() > 1 && tag == "ALL") {
                                    fragment.launchMain { FileListTooltipLambda(fragment)() }
                                }
                                fragment.addListToAdapter(binding, files)
                                homeActivity.showFloatingButtons()
                            }
                        }
                    } else {
                        // Empty data shows the empty layout for every tag.
                        fragment.showNoFilesLayout(binding, "handleData handleDataJob")
                        // The flag makes the chooser open at most once per view model while the AI
                        // collection is empty; of Home's seven pages, only the one shown opens it.
                        if (fragment.listingViewModel.filesCollectionType.value == FileCollectionType.AI
                            && !fragment.listingViewModel.triggeredActivityIntentOnce
                            && tag == homeActivity.selectedTab
                        ) {
                            // The flag is set before the chooser opens, so a later empty state
                            // cannot open it again.
                            fragment.listingViewModel.triggeredActivityIntentOnce = true
                            fragment.openChooseFile(ToolType.CHAT_WITH_PDF)
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // Reached when the activity is finishing, destroyed or not a HomeActivity, so nothing
            // is rendered.
            return
        }
        // Empty shows the no-files layout and passes the tag, or an empty string when there is
        // none.
        if (dataStates is DataStates.Empty) {
            val tag = fragment.tag
            fragment.showNoFilesLayout(binding, tag ?: "")
            return
        }
        // Failed shows the empty layout and then a failure toast from a launched job; a null state
        // matches no branch and changes nothing.
        if (dataStates is DataStates.Failed) {
            log("HomeView", "homeview:failed")
            fragment.showNoFilesLayout(binding, "handleData Failed")
            fragment.launchMain { fragment.toast("Failed to fetch your files.") }
        }
    }
}
