/*
 * Takes a resolved file's name, path, size and date and records them on the viewer activity. It
 * then hides the progress overlay and either reports a missing file or sets up the viewer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import java.io.File
import com.brateRen.core.utils.hide
import logging.AppLogger

internal class FileLoadedCallback(private val activity: ViewPDFActivity) : Function4<String?, String, String, String, Unit> {
    override fun invoke(fileName: String?, fileUri: String, size: String, date: String) {
        AppLogger.log("FileLoadingLogs", "handlerViaRealPath: $fileUri")
        with(activity) {
            isFromURI = false
            this.fileName = fileName
            fileDate = date
            fileSize = size
            filePath = fileUri
            // The fileUri argument is used as a filesystem path here.
            pdfFile = File(fileUri)
            binding.includedProgressLayout.progressParent.hide()
            if (pdfFile.exists().not())
                showEmptyFileError()
            else if (loadedFileName != pdfFile.name) {
                setUpToolbar()
                addListeners()
                activityInitialSetup()
            }
        }
    }
}
