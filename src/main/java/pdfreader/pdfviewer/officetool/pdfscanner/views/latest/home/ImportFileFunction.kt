/*
 * Opens a picked file in PdfTitleActivity on the main dispatcher. A path containing the app's
 * package name is used in place; any other path is first copied into the activity's files
 * directory, and the model then describes that copy. Either way a PdfModel is filled from the
 * file, given page size through getPageSize, encoded by PdfModelJson and passed under "PDF_MODEL".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getPageSize
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class ImportFileFunction(
    private val activity: HomeActivity
) :
    (String?, String, String, String) -> Unit {
    override fun invoke(name: String?, filePath: String, fileSize: String, fileDate: String) {
        // A path that contains the package name is opened where it is, with no copy.
        if (filePath.contains("pdfreader.pdfviewer.officetool.pdfscanner")) {
            val model = PdfModel().apply {
                val file = File(filePath)
                mFile_name = name
                mAbsolute_path = filePath
                sizeInDigit = file.length()
                mFile_size = fileSize
                dateInDigit = file.lastModified() / 1000
                mFileDate = fileDate
                // Throws if the path has no parent; the copy branch below falls back to an empty
                // string instead.
                mParent_file = File(filePath).parent!!
            }
            getPageSize(activity, filePath) {
                model.mWidth = it.widthInPixel
                model.mHeight = it.heightInPixel
            }
            val modelJson = PdfModelJson().encode(model)
            val modelPair = "PDF_MODEL" to modelJson

            activity.lifecycleScope.launch(Dispatchers.Main) {
                PdfTitleActivity.start(
                    ActivityName.OPEN_FILE,
                    activity,
                    bundle = arrayOf(modelPair)
                )
            }
        } else {
            // Copy the file into the app's files directory and open the copy
            val file = File(filePath)
            logMessage("ExportLogs", "src: ${file.absolutePath}")
            // The copy keeps the source's file name, so an earlier import with the same name is
            // overwritten.
            val expFile = File(activity.filesDir, file.name)
            logMessage("ExportLogs", "dst: ${expFile.absolutePath}")
            var inChannel: FileChannel? = null
            var outChannel: FileChannel? = null
            try {
                if (file.exists()) {
                    logMessage("ExportLogs", "copying...")
                    // The overwrite flag replaces an existing destination; a missing source skips
                    // this copy and then fails on the stream open below.
                    file.copyTo(expFile, true)
                    logMessage("ExportLogs", "copied")
                }
                // A missing or unreadable file ends the import here and nothing is opened.
                inChannel = FileInputStream(file).channel
                logMessage("ExportLogs", "inChannel: $inChannel")
                // Opening this stream truncates expFile, so its final contents come from the
                // channel transfer below.
                outChannel = FileOutputStream(expFile).channel
                logMessage("ExportLogs", "outChannel: $outChannel")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // If only the output open failed, the already opened input channel is closed
                // before returning.
                inChannel?.close()
                return
            }
            try {
                if (inChannel != null) {
                    inChannel.transferTo(0L, inChannel.size(), outChannel)
                }
            } finally {
                inChannel?.close()
                outChannel?.close()
            }
            val absolutePath = expFile.absolutePath

            val model = PdfModel().apply {
                val exportedFile = File(absolutePath)
                mFile_name = exportedFile.name
                mAbsolute_path = absolutePath
                sizeInDigit = exportedFile.length()
                // Size here is the raw byte count as text, e.g. 2048 bytes gives "2048", not a
                // caller-formatted size string.
                mFile_size = exportedFile.length().toString()
                dateInDigit = exportedFile.lastModified() / 1000
                mFileDate = (exportedFile.lastModified() / 1000).toString()
                mParent_file = File(filePath).parent ?: ""
            }
            // Page size is read from the original path, not from the copy.
            getPageSize(activity, filePath) {
                model.mWidth = it.widthInPixel
                model.mHeight = it.heightInPixel
            }
            val modelJson = PdfModelJson().encode(model)
            val modelPair = "PDF_MODEL" to modelJson

            activity.lifecycleScope.launch(Dispatchers.Main) {
                PdfTitleActivity.start(
                    ActivityName.OPEN_FILE,
                    activity,
                    bundle = arrayOf(modelPair)
                )
            }
        }
    }
}
