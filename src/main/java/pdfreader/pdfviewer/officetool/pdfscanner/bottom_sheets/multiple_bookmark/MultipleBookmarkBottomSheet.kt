/*
 * Shows the page bookmarks of one PDF document in a bottom sheet and lets the user add, rename,
 * delete or open them. Each change is saved through the view model and mirrored in a list adapter.
 * Arguments are read in onCreate. Once the binding exists, setView loads the document's bookmarks
 * on an IO coroutine, then switches to the main thread to pick either the list layout or the empty
 * layout. Adapter callbacks lead to the delete, rename and select paths, and child dialogs report
 * back through onBottomSheetCallback. Results reach the listener as BookmarkOperation.Operation
 * with a chosen position, and as Cancel from onDismiss.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager


import app.bookmark.rename.RenameBookmarkDialog
import app.dialog.DeleteBookmarkDialog
import app.dialog.DialogAction

import app.model2.AnalyticsEvent
import app.model2.FlowCategory

import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore

import androidx.core.content.ContextCompat

import app.res.StringResources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.BookmarkSheetBinding as LayoutBottomSheetMultipleBookmarkBinding
import com.brateRen.core.utils.backgroundColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.backgroundDrawable
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.isLandscape
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showToastWithGravity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.MultipleBookmarkAdapter

/**
 * Acts as a BottomSheetListener itself, so the rename and delete-all dialogs opened on
 * childFragmentManager can report their results to it.
 */
class MultipleBookmarkBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetMultipleBookmarkBinding>(LayoutBottomSheetMultipleBookmarkBinding::inflate),
    BottomSheetListener {
    /**
     * Injected through Koin and used both for reads on IO coroutines and for the writes after
     * delete and rename.
     */
    private val multipleBookmarkViewModel: MultipleBookmarkViewModel by viewModel()
    /**
     * Lazy, so the adapter and its callbacks are created only when a path first uses it, whether
     * that is setView, addBookmark, deleteBookmark or the rename callback.
     */
    private val multipleBookmarkAdapter by lazy { createAdapter() }

    /**
     * These defaults hold until onCreate replaces them from the arguments, and they may become
     * null if the arguments are absent.
     */
    private var model: PdfModel? = PdfModel()
    private var pageCount: Int? = 1
    private var currentPage: Int? = 0
    private var lastBookmark: Int = 0

    /**
     * The page count, current page and document go into the arguments rather than fields, so
     * onCreate can read them back when the fragment is recreated.
     */
    companion object {
        @JvmStatic
        fun getInstance(pageCount: Int, model: PdfModel, currentPage: Int = 0) =
            MultipleBookmarkBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("pageCount", pageCount)
                    putInt("currentPage", currentPage)
                    putParcelable("model", model)
                }
            }
    }

    /**
     * The four lambdas are the adapter's only route back into this sheet. A tapped row sends its
     * position to the listener and then closes the sheet.
     */
    private fun createAdapter() = MultipleBookmarkAdapter(
        deleteClick = { pageSize, bookmark ->
            deleteBookmark(pageSize, bookmark)
        },
        onBottomSheetClick = { position ->
            listener?.onBottomSheetCallback(BookmarkOperation.Operation(position))
            dismiss()
        },
        emptyListListener = {
            setEmptyList()
        },
        renameClick = { updatedBookmark ->
            renameDialoge(updatedBookmark)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt falls back to 0 when the key is missing, and the safe call gives null only when
        // there are no arguments at all.
        currentPage = arguments?.getInt("currentPage")
        pageCount = arguments?.getInt("pageCount")
        model = arguments?.let {
            // From Android 13 the typed getParcelable overload is used. Older versions use the
            // untyped call with a safe cast, which yields null instead of throwing on a wrong
            // type.
            if (DeviceInfo.isAndroid13OrTiramisu()) it.getParcelable("model", PdfModel::class.java)
            else it.getParcelable<Parcelable>("model") as? PdfModel
        }
    }

    /**
     * Cancel is sent on every dismissal, including the ones this class triggers itself after a
     * selection, an add or a delete-all.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetCallback(BookmarkOperation.Cancel)
    }

    /**
     * Rather than rebuilding the layout for the new orientation, the sheet simply closes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this@MultipleBookmarkBottomSheet.dismiss()
    }


    /**
     * Clears the root colour and then applies the rounded dark drawable, before the view-binding
     * callback runs.
     */
    override fun onPreViewBindingCreated() {
        super.onPreViewBindingCreated()

        binding?.let { bindingValue ->
            bindingValue.root.backgroundColor(android.R.color.transparent)
            bindingValue.updateBottomSheetBG()
        }
    }

    private fun LayoutBottomSheetMultipleBookmarkBinding.updateBottomSheetBG() {
        root.backgroundDrawable(DrawableRes.background_rounded_corners_bottom_sheet_dark)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        // The work runs only while the host activity is available, and that activity supplies the
        // context for resolving the tint colour.
        isAlive { activity ->

            logEvent(underscore(AnalyticsEvent.MULTI_BOOKMARK, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
            binding?.let { bindingValue ->
                bindingValue.run {
                    delButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            ColorResources.text_bottom_sheet
                        )
                    )
                    // The bottom spacer is only needed in landscape
                    viewBottom.showIf(isLandscape())
                }
                // setView loads the data and chooses the layout, so it has to come after the
                // binding is ready.
                setView(bindingValue)
            }
        }
    }

    /**
     * Both add controls share one path. The one on the empty layout and the one on the list layout
     * differ only in the analytics event they log.
     */
    override fun LayoutBottomSheetMultipleBookmarkBinding.bindListeners() {

        btnAdd.setSmartClickListener {

            logEvent(underscore(AnalyticsEvent.MULTI_BOOKMARK, AnalyticsEvent.ADD), 1, FlowCategory.APPS_FLOW)
            btnAdd.hide()
            addBookmark()
        }
        addBookmarks.setSmartClickListener {

            logEvent(underscore(AnalyticsEvent.MULTI_BOOKMARK, AnalyticsEvent.ADD_BOOKMARK), 1, FlowCategory.APPS_FLOW)
            btnAdd.hide()
            addBookmark()
        }
        delButton.setSmartClickListener {
            isAlive {
                // The dialog's confirmation comes back through onBottomSheetCallback as
                // DialogAction.CancelAction, and that is what starts deleteAllConfirmed.
                DeleteBookmarkDialog.getInstance().show(childFragmentManager, "DeleteFile")

            }
        }

        labelDeleteAll.setSmartClickListener {
            // Forwards the tap so the label opens the same confirmation dialog as the icon.
            delButton.performClick()
        }
    }

    /**
     * If currentPage is null, nothing is inserted or shown. The id is the current time in
     * milliseconds, so two adds in the same millisecond would produce the same mbId.
     */
    private fun addBookmark() {
        isAlive { activity ->
            launchIO {
                (currentPage)?.let { pageIndex ->
                    val multipleBookmarkModel =
                        MultipleBookmarksEntity(
                            mbId = System.currentTimeMillis(),
                            absolutePath = model?.mAbsolute_path.toString(),
                            pageNumber = pageIndex,
                            pageName = ""
                        )
                    // The insert runs on the IO dispatcher, before the switch to Main for the
                    // adapter and view updates.
                    multipleBookmarkViewModel.insertPageBookmark(multipleBookmarkModel)

                    withContext(Dispatchers.Main) {
                        multipleBookmarkAdapter.addItem(multipleBookmarkModel)
                        // The 100 ms delay lets the adapter apply the new item before the list
                        // scrolls to position 0.
                        delay(100L) { binding?.bookmarkRecylerview?.smoothScrollToPosition(0) }
                        activity.showToastWithGravity(getString(StringResources.bookmark_added))
                        binding?.run {
                            imgMultiple.hide()
                            labelNo.hide()
                            labelDescription.hide()
                            addBookmarks.hide()
                            delButton.show()
                            bookmarkRecylerview.show()
                            labelDeleteAll.show()
                            btnAdded.show()
                        }
                        // The sheet closes right after the add, so the layout switch above is seen
                        // only briefly.
                        dismiss()
                    }
                }
            }
        }
    }


    /**
     * pageSize comes from the adapter along with the bookmark being removed. It gates whether the
     * add button comes back.
     */
    private fun deleteBookmark(pageSize: Int, bookmark: MultipleBookmarksEntity) {

        isAlive { activity ->

            logEvent(
                underscore(
                    AnalyticsEvent.MULTI_BOOKMARK,
                    AnalyticsEvent.REMOVED_ITEM
                ),
                1,
                FlowCategory.APPS_FLOW
            )
            lastBookmark = bookmark.pageNumber
            activity.showToastWithGravity(getString(StringResources.bookmark_removed))
            // Deletes by path and page number rather than by mbId, so any other bookmark on the
            // same page of this document is removed too.
            multipleBookmarkViewModel.deleteMultipleBookmarksByPage(bookmark.absolutePath, bookmark.pageNumber)
            multipleBookmarkAdapter.removeItem(bookmark)
            // The current page is no longer bookmarked, so offer to add it again
            if (currentPage == bookmark.pageNumber && pageSize > 1) {
                binding?.let { bindingValue ->
                    bindingValue.btnAdd.show()
                    bindingValue.btnAdded.hide()

                }
            }
        }
    }

    /**
     * Receives results from both child dialogs. A Rename result updates storage and then the
     * matching row; a null entity is ignored. Any other type falls through unhandled.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is BookmarkOperation.Rename) {
            val multipleBookmarksEntity = click.multipleBookmarksEntity
            log("renameDialoge", "=== $multipleBookmarksEntity")
            multipleBookmarksEntity?.let {
                multipleBookmarkViewModel.updatePageName(it.pageName, it.mbId)
                multipleBookmarkAdapter.updateItemName(it.mbId, it.pageName)
            }
        } else if (click is DialogAction.CancelAction) {
            deleteAllConfirmed()
        }
    }

    /**
     * Only the dialog is opened here. The new name arrives later through onBottomSheetCallback.
     */
    private fun renameDialoge(multipleBookmarksEntity: MultipleBookmarksEntity) {
        isAlive {

            logEvent(
                underscore(
                    AnalyticsEvent.MULTI_BOOKMARK,
                    AnalyticsEvent.RENAME
                ),
                1,
                FlowCategory.APPS_FLOW
            )
            RenameBookmarkDialog.getInstance(multipleBookmarksEntity)
                .show(childFragmentManager, "RenameDialoge")
        }

    }

    /**
     * A null model queries with an empty path.
     */
    private fun setView(bindingValue: LayoutBottomSheetMultipleBookmarkBinding) {

        launchIO {
            val allBookmarkList =
                multipleBookmarkViewModel.getMultipleBookmarksByPath(model?.mAbsolute_path ?: "")
            withContext(Dispatchers.Main) {
                if (allBookmarkList.isNotEmpty()) {
                    bindingValue.run {
                        imgMultiple.hide()
                        labelNo.hide()
                        labelDescription.hide()
                        addBookmarks.hide()
                        delButton.show()
                        bookmarkRecylerview.show()
                        labelDeleteAll.show()

                        val item =
                            allBookmarkList.find { currentPage != null && it.pageNumber == currentPage }
                        item?.let {
                            btnAdd.hide()
                            btnAdded.show()
                        } ?: run {
                            btnAdd.show()
                            btnAdded.hide()
                        }

                        // The adapter is attached before the list is submitted, so the rows appear
                        // as soon as the adapter receives them.
                        initRecyclerView()
                        // Newest bookmarks first
                        val sortedList =
                            allBookmarkList.sortedByDescending { it.bookmarkTime }
                        multipleBookmarkAdapter.submitList(sortedList)
                    }
                } else {
                    // The recycler is still set up on the empty path, so a later add has an
                    // attached adapter to insert into.
                    initRecyclerView()
                    setEmptyList()
                }
            }
        }
    }

    /**
     * Runs only when both the binding and the activity exist, and the activity is the context for
     * the layout manager.
     */
    private fun initRecyclerView() {
        binding?.let { bindingValue ->
            isAlive { activity ->
                bindingValue.bookmarkRecylerview.apply {
                    layoutManager = LinearLayoutManager(activity)
                    // Tells RecyclerView that changes to the adapter's contents do not change the
                    // list's own size.
                    setHasFixedSize(true)
                    adapter = multipleBookmarkAdapter
                }
            }
        }
    }

    /**
     * Also called by the adapter's empty-list callback. It hides both add and added buttons,
     * leaving addBookmarks as the only way to create a bookmark.
     */
    private fun setEmptyList() {
        binding?.run {
            btnAdded.hide()
            btnAdd.hide()
            imgMultiple.show()
            labelNo.show()
            labelDescription.show()
            addBookmarks.show()
            delButton.hide()
            bookmarkRecylerview.hide()
            labelDeleteAll.hide()
        }
    }

    /**
     * Removes every bookmark stored for this document's path on IO, then logs, shows a toast and
     * closes the sheet on the main thread.
     */
    private fun deleteAllConfirmed() {
        launchIO {
            multipleBookmarkViewModel.deleteMultipleBookmarksByPath(model?.mAbsolute_path ?: "")
            withContext(Dispatchers.Main) {
                logEvent(underscore(AnalyticsEvent.MULTI_BOOKMARK, AnalyticsEvent.DELETE_ALL), 1, FlowCategory.APPS_FLOW)
                activity?.showToastWithGravity(getString(StringResources.all_removed))
                dismiss()
            }
        }
    }
}
