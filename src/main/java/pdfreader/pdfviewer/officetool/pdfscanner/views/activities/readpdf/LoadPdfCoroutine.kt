package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.show
import com.github.barteksc.pdfviewer.PDFView

/**
 * Calls loadPdfFile directly; this function starts no coroutine itself.
 */
internal fun ReadPdfFileActivity.displayPdf(binding: ActivityReadPdfFileBinding) {
    loadPdfFile(binding)
}

/** The PDF view is shown before the file is loaded into it. */
internal fun setupView(pdfView: PDFView, activity: ReadPdfFileActivity) {
    pdfView.show()
}
