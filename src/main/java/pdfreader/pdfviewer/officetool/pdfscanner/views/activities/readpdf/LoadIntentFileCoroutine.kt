/*
 * Opens a file handed to the reader by an external intent. It marks the activity as
 * intent-launched, logs an analytics event, resolves the Uri into file details and fills the
 * activity's shared pdfModel from them. If the resolved file exists on disk, it stores the file
 * type and refreshes bookmarks and views on the main thread. If the file is missing, it logs a
 * corrupt-file event and opens the corrupt dialog once the screen is resumed. If the Uri cannot be
 * resolved, it shows a toast and closes the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.net.Uri

import androidx.lifecycle.lifecycleScope

import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

import java.io.File

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.scanMedia
import com.brateRen.core.utils.toast
import app.res.StringResources
import app.model2.AnalyticsEvent as EventKeys
import app.model2.FlowCategory
import app.ui.binding.ActivityReadPdfFileBinding

internal class LoadIntentFileCoroutine(
    private val activity: ReadPdfFileActivity,
    private val uri: Uri,
    private val binding: ActivityReadPdfFileBinding
) {

    operator fun invoke() {
        // Set before any branching, so every path below, including the failing ones, leaves the
        // activity marked as opened from an intent.
        activity.isFromIntent = true
        val eventKey = EventKeys.PDF_READER.underscore(EventKeys.FROM_INTENT)
        eventKey.logEvent(activity.readPdfViewModel.getScreenCounter("PDF_READER"), FlowCategory.APPS_FLOW)
        activity.scanMedia()
        val newFile = activity.findRealPath(uri)
        if (newFile != null) {
            val file = File(newFile.filePath)
            log(EventKeys.PDF_READER, "filePath: ${newFile.filePath}")
            if (file.exists()) {
                // apply changes the activity's own pdfModel in place, so later reads of
                // activity.pdfModel, such as the password check below, see these values.
                val pdfModel = activity.pdfModel.apply {
                    mFile_name = newFile.fileName
                    mAbsolute_path = newFile.filePath
                    // sizeInDigit takes the raw byte count from disk, while mFile_size keeps the
                    // value from the resolved details.
                    sizeInDigit = file.length()
                    mFile_size = newFile.fileSize
                    // lastModified is in milliseconds, so dividing by 1000 stores whole seconds;
                    // for example, 5_999 becomes 5.
                    dateInDigit = file.lastModified() / 1000
                    mFileDate = newFile.fileDate
                    // A path with no parent gives null, which orEmpty turns into an empty string.
                    mParent_file = File(newFile.filePath).parent.orEmpty()

                }

                // applyFileType stores the enum's name as a string, not the enum itself.
                activity.getFileTypeByPath(filePath = newFile.filePath) { fileType ->
                    applyFileType(pdfModel, fileType)
                }

                // Only a mask is logged, so the password never reaches the log.
                log("PasswordChk", "filePath: ${if (activity.pdfModel.password.isNullOrEmpty()) "" else "****"}")
                activity.launchMain {
                    with(activity) {
                        // Inside with(activity), a bare binding would mean the activity's own
                        // property, so the qualified reference selects the binding passed to this
                        // class.
                        multipleBookmark(this@LoadIntentFileCoroutine.binding)
                        this@LoadIntentFileCoroutine.binding.updateViews()
                    }
                }

            } else {
                // The file is gone from disk: report it as corrupt while the screen is still alive
                val weakActivity = activity.weakActivity?.get()
                // UI work is posted only while the referenced activity is neither finishing nor
                // destroyed.
                if (weakActivity != null && !weakActivity.isFinishing && !weakActivity.isDestroyed) {
                    activity.launchMain {
                        EventKeys.PDF_READER.underscore(EventKeys.CORRUPT_PDF)
                            .logEvent(activity.readPdfViewModel.getScreenCounter("PDF_READER"), FlowCategory.APPS_FLOW)
                        // launchWhenResumed holds the dialog back until the activity is resumed,
                        // and suspends it while the activity is paused.
                        activity.lifecycleScope.launchWhenResumed {
                            activity.corruptFileDialogCoroutine(newFile)
                        }
                    }
                }
            }

        } else {
            // A null result from findRealPath means no file details, so the user is told and the
            // screen exits.
            activity.launchMain {
                activity.toast(StringResources.failed_to_fetch_file_details)
                activity.exitActivity()
            }
        }
    }

    companion object {
        fun applyFileType(pdfModel: PdfModel, fileType: FileType) {
            pdfModel.fileType = fileType.name
        }
    }

}
