/*
 * Opens a file given by URI in the PDF or office reader, depending on its detected type. The URI
 * is resolved to a real path first, and nothing opens when that fails. When storage permissions
 * are missing, a file outside the app's storage is copied in first, and the model then points at
 * the copy. Both branches serialize a PdfModel to JSON and start the reader inside launchMain,
 * leaving the home screen open.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.exportFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

internal class OpenUriFileCoroutine(
    private val activity: HomeActivity,
    private val uri: Uri
) : Runnable {
    override fun run() {
        activity.findRealPath(uri)?.let {
            // A path containing the app's package name is treated as already being in the app's
            // storage.
            val isInternallySaved = it.filePath.contains("pdfreader.pdfviewer.officetool.pdfscanner")
            // Without storage access, an outside file is first copied into the app's own storage
            if (!isInternallySaved && !activity.areStoragePermissionsGranted()) {
                // The copy's path, name, byte length and modification time go into the model. The
                // display size, date, parent folder and type still come from the original file.
                val exportedFilePath = activity.exportFile(File(it.filePath))
                val pdfModel = PdfModel()
                val file = File(exportedFilePath)
                val fromFileManager = Pair("FROM_FILE_MANAGER", true)
                pdfModel.mFile_name = file.name
                pdfModel.mAbsolute_path = exportedFilePath
                pdfModel.mFile_size = it.fileSize
                pdfModel.sizeInDigit = file.length()
                pdfModel.mFileDate = it.fileDate
                // lastModified gives milliseconds, and dividing by 1000 stores seconds, so
                // 1700000000123 becomes 1700000000.
                pdfModel.dateInDigit = file.lastModified() / 1000
                pdfModel.mParent_file = File(it.filePath).parent ?: ""
                activity.getFileTypeByPath(false, it.filePath) { type -> pdfModel.fileType = type.name }
                val params = Pair("PDF_MODEL", Gson().toJson(pdfModel))
                activity.launchMain {
                    // Only the type name PDF selects ReadPdfFileActivity; any other value opens
                    // ReadOfficeFilesActivity.
                    val isPdf = pdfModel.fileType == "PDF"
                    val mArguments = arrayOf(params, fromFileManager)
                    // Unlike the clicked-file path, no task flags are set here and the home
                    // activity is not finished.
                    Intent(activity, if (isPdf) ReadPdfFileActivity::class.java else ReadOfficeFilesActivity::class.java).apply {
                        fillIntentArguments(this, mArguments)
                        activity.startActivity(this)
                        activity.animateActivity(false)
                    }
                }
            } else {
                // Reached when the file is already in app storage or permissions allow reading it
                // in place, so the model uses the original path and file.
                val pdfModel = PdfModel()
                val file = File(it.filePath)
                val fromFileManager = Pair("FROM_FILE_MANAGER", true)
                pdfModel.mFile_name = it.fileName
                pdfModel.mAbsolute_path = it.filePath
                pdfModel.mFile_size = it.fileSize
                pdfModel.sizeInDigit = file.length()
                pdfModel.mFileDate = it.fileDate
                pdfModel.dateInDigit = file.lastModified() / 1000
                pdfModel.mParent_file = File(it.filePath).parent ?: ""
                activity.getFileTypeByPath(false, it.filePath) { type -> pdfModel.fileType = type.name }
                val params = Pair("PDF_MODEL", Gson().toJson(pdfModel))
                activity.launchMain {
                    val isPdf = pdfModel.fileType == "PDF"
                    val mArguments = arrayOf(params, fromFileManager)
                    Intent(activity, if (isPdf) ReadPdfFileActivity::class.java else ReadOfficeFilesActivity::class.java).apply {
                        fillIntentArguments(this, mArguments)
                        activity.startActivity(this)
                        activity.animateActivity(false)
                    }
                }
            }
        }
    }
}
