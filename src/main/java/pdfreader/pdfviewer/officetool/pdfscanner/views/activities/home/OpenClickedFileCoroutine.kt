/*
 * Resolves the path of a continue-reading click into file details and packs them into a PdfModel
 * serialized as JSON. It then opens the PDF reader in place of the home screen. Nothing happens
 * when the path cannot be resolved. The reader here is always ReadPdfFileActivity, whatever file
 * type is found.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.content.Intent
import android.net.Uri
import app.continuereading.ContinueClick
import com.google.gson.Gson
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

internal class OpenClickedFileCoroutine(
    private val activity: HomeActivity,
    private val click: ContinueClick
) : Runnable {
    override fun run() {
        activity.findRealPath(Uri.fromFile(File(click.path)))?.let {
            val fromFileManager = Pair("FROM_FILE_MANAGER", true)
            val gson = Gson()
            val pdfModel = PdfModel()
            pdfModel.mFile_name = it.fileName
            pdfModel.mAbsolute_path = it.filePath
            pdfModel.mFile_size = it.fileSize
            pdfModel.mFileDate = it.fileDate
            // A path with no parent, such as a root, stores an empty string.
            pdfModel.mParent_file = File(it.filePath).parent ?: ""
            // The model is serialized just below, so the type appears in the JSON only if this
            // callback has already run by then.
            activity.getFileTypeByPath(false, it.filePath) { type -> pdfModel.fileType = type.name }
            val mArguments = arrayOf(fromFileManager, Pair("PDF_MODEL", gson.toJson(pdfModel)))
            Intent(activity, ReadPdfFileActivity::class.java).apply {
                // If a reader is already in the task, the activities above it are cleared and that
                // instance receives the new intent.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                fillIntentArguments(this, mArguments)
                activity.startActivity(this)
                activity.finish()
                activity.animateActivity(false)
            }
        }
    }
}
