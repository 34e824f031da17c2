/*
 * Converts a text document to PDF, then closes the progress dialog and opens the result in
 * ReadPdfFileActivity. run builds a TextToPdfConfig from the current page size, the file name and
 * the source Uri, and hands it to TextToPDFUtils. The output path comes back through a callback
 * and goes to logAndOpenFile. logAndOpenFile is also the failure path: it is called with a null
 * path, so the dialog is closed but nothing is opened. All dialog and navigation work in
 * logAndOpenFile runs inside a launchMain block.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.net.Uri
import com.brateRen.core.utils.AdsUtils
import dialogs.DialogResults
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.PageSizeHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPDFUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPdfConfig
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import com.google.gson.Gson
import android.content.Intent
import android.widget.Toast
import app.res.StringResources

class ConvertTextToPdfCoroutine2(
    private val activity: ReadOfficeFilesActivity,
    private val filename: String,
    private val document: Uri,
    private val result: Any?
) {
    fun run() {
        try {
            val pageSize = PageSizeHelper(activity).pageSize
            val config = TextToPdfConfig.Builder(activity).setFileName(filename).setPageSize(pageSize)
                .setInFileUri(document).build()
            AdsUtils.log("FileIssue", "filename: $filename")
            val textToPDFUtils = TextToPDFUtils(activity)
            // result must be a DialogResults.DialogResultWithType; any other value throws here and
            // the catch below handles it, so nothing is converted or opened.
            val mAbsolutePath = (result as DialogResults.DialogResultWithType).pdfModel.mAbsolute_path
            // Uses the extension of the source model's absolute path, or ".txt" when that path is
            // null.
            val fileExtension = mAbsolutePath?.let { it.getExtension() } ?: ".txt"
            // The path passed to this callback decides what happens next: a non-null path is
            // opened, and a null path only closes the dialog.
            textToPDFUtils.createPdfFromTextFile(config, fileExtension) { path ->
                logAndOpenFile(activity, result, path)
            }
        } catch (e: Throwable) {
            // Conversion failures close the dialog and show the error
            e.printStackTrace()
            // A null path here means the dialog is dismissed but no reader is started.
            logAndOpenFile(activity, result, null)
            // The toast goes through launchMain, the same way logAndOpenFile does its dialog and
            // navigation work.
            launchMain(activity) {
                Toast.makeText(activity, StringResources.unexpected_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Logs the outcome and then, in the launchMain block, dismisses the dialog carried by
         * result. For a non-null path, it also builds a PdfModel from the file on disk and starts
         * ReadPdfFileActivity with that model as JSON.
         */
        fun logAndOpenFile(
            activity: ReadOfficeFilesActivity,
            result: Any?,
            path: String?
        ) {
            AdsUtils.log("FileIssue", "done: $path")
            launchMain(activity) {
                try {
                    // A dialog is only touched while its activity is alive, because dismissing a
                    // dialog whose window is gone can throw. The surrounding catch also absorbs a
                    // result that is not a DialogResultWithType, so the rest of the block still
                    // runs.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val dialog = (result as DialogResults.DialogResultWithType).dialog
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (path != null) {
                    val file = File(path)
                    val pdfModel = PdfModel().apply {
                        setMFile_name(file.name)
                        setMAbsolute_path(file.absolutePath)
                        // Size is stored as a byte count string and the date as epoch
                        // milliseconds. java.io.File reports 0 for both when the file does not
                        // exist.
                        mFile_size = file.length().toString()
                        mFileDate = file.lastModified().toString()

                        // Folder that contains the file's own directory
                        mParent_file = File(file.parent).parent ?: ""
                    }

                    // The callback stores the detected type's enum name on this same pdfModel
                    // through applyFileType.
                    activity.getFileTypeByPath(filePath = file.absolutePath) { type ->
                        applyFileType(pdfModel, type)
                    }

                    // The reader receives the model as JSON under "PDF_MODEL", plus a true
                    // "FROM_EXTERNAL_STORAGE" flag.
                    val bundle = arrayOf(
                        "PDF_MODEL" to Gson().toJson(pdfModel),
                        "FROM_EXTERNAL_STORAGE" to true
                    )
                    val intent = Intent(activity, ReadPdfFileActivity::class.java)
                    fillIntentArguments(intent, bundle)
                    activity.startActivity(intent)
                    animateActivity(activity, animate = false)
                }
            }
        }
    }
}
