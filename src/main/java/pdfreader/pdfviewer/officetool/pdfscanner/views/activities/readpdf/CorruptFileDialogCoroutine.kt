/*
 * Shows the corrupt-file dialog for the file's path, tagged "reader_dialog".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FileMeta

internal fun ReadPdfFileActivity.corruptFileDialogCoroutine(fileMeta: FileMeta) {
    CorruptFileDialog.getInstance(fileMeta.filePath).show(
        supportFragmentManager, "reader_dialog"
    )
}
