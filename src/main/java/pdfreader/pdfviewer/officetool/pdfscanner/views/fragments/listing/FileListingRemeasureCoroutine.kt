/*
 * Restores the screen after the adapter commits a list. It hides progress, then either shows the
 * no-files layout for an empty list or shows the list, stops the refresh spinner and applies
 * one-shot scroll requests. The fragment flags shouldScrollToTop, lastVisibleItemIndex and
 * fileTypeChanged are each consumed and reset here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.ui.binding.FileListingBinding
import items.ListItem
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import androidx.recyclerview.widget.LinearLayoutManager

/** Measures every row again, e.g. after the rows of another file type were swapped in. */
private fun RecyclerView.forceFullRemeasure() {
    invalidateItemDecorations()
    layoutManager?.requestLayout()
    requestLayout()
}

private fun FileListingBinding.remeasureListing() {
    rvFiles.forceFullRemeasure()
}

suspend fun FileListingFragment.remeasureList(
    mBinding: FileListingBinding, listingModel: List<ListItem>
) {
    val progressLayout = mBinding.layoutProgress.root
    progressLayout.hide()
    // An empty list returns here, so the scroll and remeasure steps below are skipped and their
    // flags stay set.
    if (listingModel.isEmpty()) return showNoFilesLayout(mBinding, "submitList")
    mBinding.rvFiles.show()
    mBinding.srlFiles.isRefreshing = false
    mBinding.layoutPermission.root.hide()
    (activity as? HomeActivity)?.unlockForCollapsing()
    (activity as? HomeActivity)?.setMarginBottom()
    if (shouldScrollToTop) {
        mBinding.rvFiles.scrollToPosition(0)
        shouldScrollToTop = false
    }
    lastVisibleItemIndex?.let {
        try {
            val listHeight = mBinding.rvFiles.height
            val itemView = mBinding.rvFiles.findViewHolderForAdapterPosition(it)?.itemView
            val itemHeight = itemView?.height ?: 0
            // center the restored item vertically in the list
            val offset = (listHeight / 2) - (itemHeight / 2)
            (mBinding.rvFiles.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                it, offset
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lastVisibleItemIndex = null
    }
    if (listingViewModel.fileTypeChanged) {
        listingViewModel.fileTypeChanged = false
        // Posting defers the remeasure until after the view's current layout pass.
        mBinding.rvFiles.post { mBinding.remeasureListing() }
    }
}
