/*
 * Applies a finished rename to the listing view model. It refreshes the list only when the host is
 * a live HomeActivity on the AI tab, then shows a renamed toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources

class RenameFileAction(
    private val click: Any,
    private val fragment: FileListingFragment
) {
    suspend fun invoke() {
        // The cast throws ClassCastException for any other type; after it, click is smart-cast, so
        // click.pdfModel compiles.
        click as RenameOperation.PdfModelOperation
        fragment.listingViewModel.renameFile(click.pdfModel)

        // Guard against Fragment/Activity detachment before accessing activity
        if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
            val activity = fragment.activity
            if (activity != null) {
                try {
                    // Exceptions from this check or the refresh are printed and swallowed, so the
                    // toast below still runs.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (activity is HomeActivity && activity.getSelectedBottom() == ViewIds.bottomNavMenuAi) {
                            fragment.updateList(activity.getSelectedBottom())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The toast is shown whether or not the list was refreshed, while the fragment is attached.
        fragment.context?.toast(StringResources.text_renamed_file)
    }
}
