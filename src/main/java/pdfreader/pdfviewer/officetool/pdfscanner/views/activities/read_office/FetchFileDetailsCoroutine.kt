/*
 * Loads details for a document opened through an incoming Uri and prepares the reader for it.
 * invoke marks the activity as opened from an intent, logs that, and triggers a media scan. It
 * then resolves the Uri to a real file path. If the file is missing, a corrupt-file dialog is
 * shown and the work stops. Otherwise the activity's pdfModel is filled from the file metadata,
 * the file type is resolved and logged through applyFileType, and updateViews is posted to the
 * main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ReadOfficeFilesBinding
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.scanMedia

class FetchFileDetailsCoroutine(
    private val activity: ReadOfficeFilesActivity, private val uri: Uri, private val binding: ReadOfficeFilesBinding
) {
    companion object {
        /**
         * Stores the enum name on the model and logs an intent event built by joining INTENT with
         * a reader-specific event. Any FileType other than the five listed falls back to
         * OFFICE_READER.
         */
        fun applyFileType(
            pdfModel: PdfModel,
            activity: ReadOfficeFilesActivity,
            it1: FileType,
        ) {
            pdfModel.fileType = it1.name
            val event = when (it1) {
                FileType.PPT -> AnalyticsEvent.PPT_READER
                FileType.WORD -> AnalyticsEvent.WORD_READER
                FileType.EXCEL -> AnalyticsEvent.EXCEL_READER
                FileType.TEXT -> AnalyticsEvent.TEXT_READER
                FileType.OTHER -> AnalyticsEvent.OTHER_READER
                else -> AnalyticsEvent.OFFICE_READER
            }
            logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.INTENT, event
                ),
                activity.readOfficeViewModel.getScreenCounter("OFFICE_READER"),
                FlowCategory.APPS_FLOW
            )
        }
    }

    operator fun invoke() {
        activity.isFromIntent = true
        logEvent(
            AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.FROM_INTENT),
            activity.readOfficeViewModel.getScreenCounter("OFFICE_READER"),
            FlowCategory.APPS_FLOW
        )
        activity.scanMedia()

        // If findRealPath returns null, nothing else happens: no dialog, no model update and no
        // view refresh.
        activity.findRealPath(uri)?.let { fileMeta ->
            val file = File(fileMeta.filePath)
            if (file.exists().not()) {
                try {
                    if (activity.isFinishing.not() && activity.isDestroyed.not()) {
                        activity.launchMain {
                            // launchWhenResumed holds the dialog back until the lifecycle reaches
                            // RESUMED, so it is not shown while the activity is in the background.
                            activity.lifecycleScope.launchWhenResumed {
                                CorruptFileDialog.getInstance(
                                    fileMeta.filePath
                                ).show(activity.supportFragmentManager, "reader_dialog")
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Leaves invoke early, so pdfModel keeps its previous values and updateViews is
                // never called for a missing file.
                return
            }

            activity.apply {
                pdfModel.apply {
                    mFile_name = fileMeta.fileName
                    mAbsolute_path = fileMeta.filePath
                    sizeInDigit = file.length()
                    mFile_size = fileMeta.fileSize
                    // lastModified is in milliseconds, and the integer division turns it into
                    // whole seconds. For example, 5500 ms gives 5.
                    dateInDigit = file.lastModified().div(1000)
                    mFileDate = fileMeta.fileDate
                    // A path with no directory part has a null parent, which is stored as an empty
                    // string.
                    mParent_file = File(fileMeta.filePath).parent ?: ""
                }

                getFileTypeByPath(filePath = fileMeta.filePath) { fileType ->
                    applyFileType(pdfModel, this@FetchFileDetailsCoroutine.activity, fileType)
                }

                // Runs after the model fields above are set, so updateViews reads the filled-in
                // pdfModel.
                launchMain {
                    this@FetchFileDetailsCoroutine.activity.updateViews(this@FetchFileDetailsCoroutine.binding)
                }
            }
        }
    }
}
