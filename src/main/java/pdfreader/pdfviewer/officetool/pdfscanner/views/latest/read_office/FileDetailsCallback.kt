/*
 * Takes a file's name, path, size and date as a four-argument function, and closes the activity
 * when the path no longer exists. Otherwise it copies the details into the activity's pdfModel and
 * then loads the pages. Both finish and loadPages are launched on the main dispatcher in the
 * activity's lifecycle scope, even if invoke runs on another thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

import androidx.lifecycle.lifecycleScope
import binding.ReadOfficeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileInfo

class FileDetailsCallback(
    private val activity: ReadOfficeFilesActivity,
    private val binding: ReadOfficeBinding): (String?, String, String, String) -> Unit {
    override fun invoke(
        mFileName: String?,
        filePath: String,
        fileSize: String,
        fileDate: String,
    ) {
        val f = File(filePath)
        if (!f.exists()) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.finish()
            }
        } else {
            val model = activity.pdfModel
            model.apply {
                this.mFile_name = mFileName
                this.mAbsolute_path = filePath
                sizeInDigit = f.length()
                this.mFile_size = fileSize
                // lastModified returns milliseconds, so dividing by 1000 stores whole seconds; for
                // example, 1500 ms becomes 1.
                dateInDigit = f.lastModified() / 1000
                this.mFileDate = fileDate
                // The !! throws when the path has no parent directory, such as a bare "a.pdf".
                mParent_file = File(filePath).parent!!
            }
            getFileInfo(activity, filePath) { }
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.loadPages(binding)
            }
        }

    }
}
