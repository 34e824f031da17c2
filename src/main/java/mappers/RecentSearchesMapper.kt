/*
 * Rebuilds a PdfModel from a stored recent search by copying its text fields and reading the size
 * and date from disk.
 */
package mappers

import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity

/**
 * The file a recent search stands for, the reverse of PdfModel.toRecentSearches; the numeric size
 * and date are read from the file as it is now.
 */
fun RecentSearchesEntity.toPdfModel(): PdfModel {
    // Names the receiver, because inside apply this refers to the new PdfModel.
    val entity = this
    val file = File(absolutePath)
    return PdfModel().apply {
        mFile_name = entity.fileName
        mAbsolute_path = entity.absolutePath
        mFile_size = entity.fileSize
        mFileDate = entity.fileDate
        mParent_file = entity.parentFile
        fileType = entity.fileType
        // File.length() returns 0 for a file that no longer exists, so a deleted file maps to size
        // 0.
        sizeInDigit = file.length()
        // lastModified is in milliseconds and is also 0 for a missing file. Integer division turns
        // it into whole seconds, so 12345 becomes 12.
        dateInDigit = file.lastModified() / 1000
    }
}
