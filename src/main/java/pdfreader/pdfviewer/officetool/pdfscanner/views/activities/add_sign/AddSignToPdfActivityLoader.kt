/*
 * Loads a PDF's pages as bitmaps for the add-sign screen, hiding the drag handle on the main
 * thread while pdfModelToBitmapList runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList

internal suspend fun AddSignToPdfActivity.loadPdfPages(pdfModel: PdfModel) {
    withContext(Dispatchers.Main) {
        binding.dragHandle.hide()
    }
    // The first callback leaves the screen, the second one handles the loaded pages.
    pdfModelToBitmapList(
        pdfModel,
        { onBackPress() },
        ::handlePdfData
    )
    // Reached only after pdfModelToBitmapList returns; switching to Main keeps this view change on
    // the UI thread.
    withContext(Dispatchers.Main) {
        binding.dragHandle.show()
    }
}
