/*
 * Builds PdfModel objects from the file system for each emitted list of absolute paths and emits
 * the resulting list downstream, keeping the same order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize

class FileModelMappingCollector(val downstream: FlowCollector<List<PdfModel>>) :
    FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        downstream.emit(
            value.map { absolutePath ->
                val file = File(absolutePath)
                PdfModel().apply {
                    mFile_name = file.name
                    mAbsolute_path = file.absolutePath
                    // Every path is labelled PDF without its extension being checked.
                    fileType = "PDF"
                    // A path with no parent, such as a bare file name, gets an empty parent
                    // string.
                    mParent_file =
                        file.parent ?: ""
                    // lastModified is in milliseconds, so dividing by 1000 passes seconds; for
                    // example, 1,700,000,000,000 ms becomes 1,700,000,000.
                    mFileDate = getReadableDate(file.lastModified() / 1000)
                    sizeInDigit = file.length()
                    mFile_size = getReadableSize(file.length())
                    isViewed = 1
                }
            }
        )
    }
}
