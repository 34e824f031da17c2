/*
 * Adapts sixteen different UI callbacks to one `(Any?) -> Any?` function type: caseId chooses a
 * handler and the stored receiver and target are passed to it with the call's argument. Cases 0 to
 * 14 each have their own handler, and every other caseId goes to MoreFragment.handleAdResult. The
 * types are checked only when invoke runs, not at construction: each case casts receiver, target
 * and p1 to the types its handler expects. A mismatch throws ClassCastException, and a null p1
 * cast to a non-null type also throws. The handler's return value is passed back unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.model.ImageItem
import ads.DisplayAd
import com.brateRen.core.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.ActivitySplashBinding
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenMiniOverlayController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesSelectionAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImageItemAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagePickerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ThumbnailAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.UriAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.FileViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment

/**
 * Forwards a one-argument callback to the handler selected by [caseId],
 * passing along the captured [receiver] and [target].
 */
class OfficeCallbackDispatcher(
    private val receiver: Any,
    private val target: Any,
    private val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Example: caseId 7 with p1 a RowAction calls FilesSelectionAdapter.onRowAction(adapter,
     * holder, action) and returns its result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // The view model and activity pair receives a Boolean progress flag; p1 must be
            // non-null.
            0 -> ReadOfficeFilesActivity.ReadOfficeFilesProgressHandler.handleProgressUpdate(
                receiver as ReadOfficeViewModel,
                target as ReadOfficeFilesActivity,
                p1 as Boolean,
            )

            // Same shape as case 0, but for the PDF reader, passing a Boolean bookmark state.
            1 -> ReadPdfFileActivity.FavouriteStatusCoroutine.updateBookmarkStatus(
                receiver as ReadPdfViewModel,
                target as ReadPdfFileActivity,
                p1 as Boolean,
            )

            // The overlay controller acts as receiver, and the checked text view goes with the
            // clicked View.
            2 -> ListenMiniOverlayController.onListenDiscoveryTryItClick(
                receiver as ListenMiniOverlayController,
                target as AppCompatCheckedTextView,
                p1 as View,
            )

            // A toggle state for a TextView in the recently-added screen.
            3 -> RecentlyAddedActivity.ToggleLabel.applyToggle(
                receiver as RecentlyAddedActivity,
                target as TextView,
                p1 as Boolean,
            )

            // Cases 4, 5 and the else branch all take a loaded DisplayAd, each paired with a
            // different receiver and target.
            4 -> SearchActivity.onSearchAdLoaded(
                receiver as SearchViewModel,
                target as SearchActivity,
                p1 as DisplayAd,
            )

            5 -> SplashLatestActivity.onSplashDisplayAdLoaded(
                receiver as SplashLatestActivity,
                target as ActivitySplashBinding,
                p1 as DisplayAd,
            )

            // Cases 6, 8, 9 and 10 are adapter click handlers; each passes the clicked View with
            // the item or holder it belongs to.
            6 -> ImageItemAdapter.ItemClickHandler.onItemClick(
                receiver as ImageItemAdapter,
                target as ImageItem,
                p1 as View,
            )

            // Unlike the other adapter cases, p1 here is a RowAction rather than a View.
            7 -> FilesSelectionAdapter.onRowAction(
                receiver as FilesSelectionAdapter,
                target as FileViewHolder,
                p1 as RowAction,
            )

            8 -> ImagePickerAdapter.onPagerItemClick(
                receiver as ImagePickerAdapter,
                target as ImagePickerAdapter.PagerViewHolder,
                p1 as View,
            )

            9 -> ThumbnailAdapter.onThumbnailClick(
                receiver as ThumbnailAdapter,
                target as ThumbnailAdapter.ThumbnailViewHolder,
                p1 as View,
            )

            10 -> UriAdapter.UriClickHandler.onUriClick(
                receiver as UriAdapter,
                target as Uri,
                p1 as View,
            )

            // Cases 11 to 14 all use FileListingFragment as receiver, each with a different target
            // and argument type.
            11 -> FileListingFragment.handleDialogResult(
                receiver as FileListingFragment,
                target as String,
                p1 as kotlin.t_2,
            )

            12 -> FileListingFragment.onViewToggled(
                receiver as FileListingFragment,
                target as TextView,
                p1 as Boolean,
            )

            13 -> FileListingFragment.SelectionCallback.onSelectionChanged(
                receiver as FileListingFragment,
                target as kotlin.jvm.internal.Ref.ObjectRef<*>,
                p1 as kotlin.t_2,
            )

            // The HomeActivity target comes with a PdfModel to add to the list.
            14 -> FileListingFragment.DuplicateFileAction.addModelToList(
                receiver as FileListingFragment,
                target as HomeActivity,
                p1 as PdfModel,
            )

            else -> MoreFragment.handleAdResult(
                receiver as MoreFragment,
                target as Context,
                p1 as DisplayAd,
            )
        }
    }
}
