/*
 * Builds a PdfModel from a resolved path and the caller's name, size and date strings, encodes it
 * with PdfModelJson, and opens PdfTitleActivity in OPEN_FILE mode with that JSON and a
 * from-file-manager flag; the start is launched on the main dispatcher in the activity's lifecycle
 * scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getPageSize
import java.io.File

class FindRealPathCallback(
    private val activity: HomeActivity,
    private val intent: Intent
) :
    (String?, String, String, String) -> Unit {

    override fun invoke(name: String?, filePath: String, fileSize: String, fileDate: String) {
        val model = PdfModel().apply {
            val file = File(filePath)
            mFile_name = name
            mAbsolute_path = filePath
            sizeInDigit = file.length()
            mFile_size = fileSize
            // Milliseconds to whole seconds, truncating: 5,500 ms becomes 5.
            dateInDigit = file.lastModified() / 1000
            mFileDate = fileDate
            // Throws if the path has no parent directory.
            mParent_file = File(filePath).parent!!
        }
        getPageSize(activity, filePath) {
            model.mWidth = it.widthInPixel
            model.mHeight = it.heightInPixel
        }
        // Encoding runs as soon as getPageSize returns, so width and height are in the JSON only
        // if its callback has run by then.
        val modelJson = PdfModelJson().encode(model)
        val bundle = arrayOf(
            "PDF_MODEL" to modelJson,
            "FROM_FILE_MANAGER" to true
        )
        println("FileLoadingLogs: model: $modelJson")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            PdfTitleActivity.start(
                ActivityName.OPEN_FILE,
                activity,
                bundle = bundle
            )
        }
    }
}
