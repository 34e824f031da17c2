/*
 * Turns an incoming intent's URI into a PdfModel and opens it. The URI is resolved to a real path,
 * and if that yields null nothing happens. Otherwise the model is filled from the resolved info
 * and the file on disk, then turned into JSON. That JSON goes, with an external-storage flag, to
 * OpenFileCoroutine, which is launched through launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.content.Intent
import com.google.gson.Gson
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.log
import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import java.io.File

class LoadExternalFileCoroutine(
    private val activity: HomeActivity,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // intent.data must be non-null, or the !! throws.
        activity.findRealPath(intent.data!!)?.let { info ->
            val model = PdfModel()
            log("FileLoadingLogs: findRealPath filePath: ${info.filePath}")
            val file = File(info.filePath)
            model.mFile_name = info.fileName
            model.mAbsolute_path = info.filePath
            model.sizeInDigit = file.length()
            model.mFile_size = info.fileSize
            // lastModified is in milliseconds, so this stores seconds: 1_700_000_000_500 becomes
            // 1_700_000_000, and a missing file gives 0.
            model.dateInDigit = file.lastModified() / 1000
            model.mFileDate = info.fileDate
            model.mParent_file = File(info.filePath).parent ?: ""
            activity.getFileTypeByPath(filePath = info.filePath) { type: FileType ->
                log("FileLoadingLogs: type: $type")
                model.fileType = type.name
            }
            // The JSON holds a fileType only if the type callback has already run by this point.
            val params = "PDF_MODEL" to Gson().toJson(model)
            val from = "FROM_EXTERNAL_STORAGE" to true
            println("FileLoadingLogs: model: ${params.second}")
            activity.launchMain(
                block = OpenFileCoroutine(model, activity, params, from, intent)
            )
        }
    }
}
