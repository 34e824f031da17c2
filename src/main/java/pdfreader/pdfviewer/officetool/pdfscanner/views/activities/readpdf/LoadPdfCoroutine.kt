package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding

/**
 * Calls loadPdfFile directly; this function starts no coroutine itself.
 */
internal fun ReadPdfFileActivity.loadPdfCoroutine(binding: ActivityReadPdfFileBinding) {
    loadPdfFile(binding)
}
