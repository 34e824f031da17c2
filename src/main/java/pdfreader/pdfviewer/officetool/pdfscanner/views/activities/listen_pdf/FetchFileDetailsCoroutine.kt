/*
 * Resolves a Uri opened from another app into file details, then takes one of three paths: it
 * shows a corrupt-file dialog when the resolved path has no file, fills the activity's pdfModel
 * and refreshes the views when it does, or toasts a failure and exits when no details come back.
 * As an extension on ListenPdfActivity it reads and writes the activity's own flag, model, view
 * model and fragment manager. All UI work is wrapped in launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.net.Uri
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.ui.binding.ActivityReadPdfFileBinding
import app.res.StringResources
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.scanMedia
import com.brateRen.core.utils.toast

internal fun ListenPdfActivity.fetchFileDetails(uri: Uri, binding: ActivityReadPdfFileBinding) {
    // Set before any branch runs, so the flag holds even when resolving fails.
    isFromIntent = true
    logEvent(
        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.FROM_INTENT),
        readPdfViewModel.getScreenCounter("PDF_READER"),
        FlowCategory.APPS_FLOW
    )
    scanMedia()
    // A null result means the Uri could not be mapped to details and leads to the toast-and-exit
    // branch at the end.
    val fileDetails = findRealPath(uri)

    if (fileDetails != null) {
        val file = File(fileDetails.filePath)

        log(AnalyticsEvent.PDF_READER, "filePath: ${fileDetails.filePath}")
        // A resolved path with nothing behind it is treated as corrupt, and pdfModel is left
        // untouched.
        if (!file.exists()) {
            // The dialog is only scheduled while the activity behind the weak reference is still
            // alive; otherwise nothing is shown.
            weakActivity?.get()?.let { act ->
                if (!act.isFinishing && !act.isDestroyed) {
                    launchMain {
                        logEvent(
                            AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.CORRUPT_PDF),
                            readPdfViewModel.getScreenCounter("PDF_READER"),
                            FlowCategory.APPS_FLOW
                        )
                        // launchWhenResumed holds the dialog until the lifecycle reaches RESUMED,
                        // so the fragment is not shown while the activity is paused or stopped.
                        lifecycleScope.launchWhenResumed {
                            CorruptFileDialog.getInstance(filePath = fileDetails.filePath)
                                .show(supportFragmentManager, "reader_dialog")
                        }
                    }
                }
            }
        } else {
            pdfModel.apply {
                mFile_name = fileDetails.fileName
                mAbsolute_path = fileDetails.filePath
                // sizeInDigit keeps the raw byte count, while mFile_size keeps the size value that
                // findRealPath returned.
                sizeInDigit = file.length()
                mFile_size = fileDetails.fileSize
                // Stored in seconds
                dateInDigit = file.lastModified() / 1000
                mFileDate = fileDetails.fileDate
                // parent is null for a path with no directory part, and an empty string is stored
                // in that case.
                mParent_file = File(fileDetails.filePath).parent ?: ""

                // fileType is assigned inside the callback, so its value depends on when
                // getFileTypeByPath invokes it.
                getFileTypeByPath(filePath = fileDetails.filePath) { type ->
                    fileType = type.name
                }
            }

            // Only the presence of a password is logged, never its value.
            log("PasswordChk", "filePath: ${if (pdfModel.password.isNullOrEmpty()) "" else "****"}")
            // Runs after pdfModel is filled, so the refreshed views see the new file details.
            launchMain {
                multipleBookmark(binding)
                binding.updateViews()
            }
        }
    } else {
        launchMain {
            toast(StringResources.failed_to_fetch_file_details)
            exitActivity()
        }
    }
}
