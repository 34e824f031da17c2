/*
 * A Runnable that routes three untyped arguments to one static helper. The helper is chosen by an
 * integer kind, and the helpers belong to the office reader, the PDF reader and the file listing
 * screens, plus `i_2$b_2$a`. The caller must build each instance with the argument types and order
 * that its kind expects. Nothing is checked until run is called, and a mismatch then fails as a
 * ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActivityReadPdfFileBinding
import app.ui.binding.FileListingBinding
import app.ui.binding.ReadOfficeFilesBinding
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.LoadPdfFileCoroutine
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.SubmitListingModels
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAddToAdapterCoroutine
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import retrofit2.Callback
import retrofit2.Response
import retrofit2.`i_2$b_2$a`

/**
 * Posted task that forwards its three arguments to one of several targets, chosen by [kind].
 */
class MainContainerPostAction(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
) : Runnable {

    /**
     * The argument order is not the same for every kind. Kind 0 takes the activity as arg2 and the
     * view model as arg1. Kind 4 takes the activity last. Kinds 5 and 6 take the list first or
     * second. Check the branch before posting.
     */
    override fun run() {
        // Any kind other than 0 to 7, such as 8 or -1, falls into the else branch and is read as
        // `i_2$b_2$a`, a Callback and a Throwable.
        when (kind) {
            0 -> ReadOfficeFilesActivity.applyViewOrientation(
                arg2 as ReadOfficeFilesActivity,
                arg1 as ReadOfficeViewModel,
                arg3 as ReadOfficeFilesBinding,
            )
            1 -> BaseOfficeReaderActivity.setupOfficeScrollListener(
                arg1 as BaseOfficeReaderActivity,
                arg2 as RelativeLayout,
                arg3 as View,
            )
            // Both holders are star-projected Ref.ObjectRef values, so the helper receives the
            // same mutable holders the poster created.
            2 -> BaseOfficeReaderActivity.scrollToSavedPosition(
                arg1 as View,
                arg2 as Ref.ObjectRef<*>,
                arg3 as Ref.ObjectRef<*>,
            )
            3 -> ReadPdfFileActivity.applyBindingUpdate(
                arg1 as ReadPdfFileActivity,
                arg2 as ReadPdfViewModel,
                arg3 as ActivityReadPdfFileBinding,
            )
            4 -> {
                LoadPdfFileCoroutine.syncBottomLayoutVisibility(
                    arg1 as ConstraintLayout,
                    arg2 as ActivityReadPdfFileBinding,
                    arg3 as ReadPdfFileActivity,
                )
            }
            5 -> SubmitListingModels.updateEmptyState(
                arg1 as List<*>,
                arg2 as FileListingBinding,
                arg3 as RecentlyAddedActivity,
            )
            6 -> FileListingAddToAdapterCoroutine.launchAddMissingDocuments(
                arg1 as FileListingFragment,
                arg2 as List<*>,
                arg3 as FileListingBinding,
            )
            // Kind 7 passes a retrofit Response as arg3, while the else branch passes a Throwable
            // in that slot.
            7 -> {
                // Callback and Response are generic, and erasure makes their casts unchecked,
                // which is why the warning is suppressed.
                @Suppress("UNCHECKED_CAST")
                `i_2$b_2$a`.b(
                    arg1 as `i_2$b_2$a`,
                    arg2 as Callback<Any?>,
                    arg3 as Response<Any?>,
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                `i_2$b_2$a`.a(
                    arg1 as `i_2$b_2$a`,
                    arg2 as Callback<Any?>,
                    arg3 as Throwable,
                )
            }
        }
    }
}
