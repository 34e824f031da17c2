/*
 * Finishes a lock request using the output path from the encryption step. A non-blank path starts
 * ProtectFileHandler through the fragment's IO launcher. A blank path counts as failure and shows
 * a toast. ScanFileCoroutine invokes this step through the main launcher after the media scan.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources

class LockFileCoroutine(
    private val outputFilePath: String,
    private val fragment: FileListingFragment,
    private val pdfModel: PdfModel,
    private val activity: HomeActivity
) {
    suspend operator fun invoke() {

        // An empty or whitespace-only path is the only failure signal here; no exception is
        // raised.
        if (outputFilePath.isNotBlank()) {
            log("LockLogs", "file is locked")
            fragment.launchIO {
                fragment.ProtectFileHandler(pdfModel, outputFilePath, activity)
            }

        } else {
            log("LockLogs", "failed to lock file")
            log("LockLogs", "---------------------")
            // requireContext throws if the fragment is not attached to a context at this point.
            fragment.requireContext().toast(StringResources.failed_to_lock_file)
        }
    }
}
