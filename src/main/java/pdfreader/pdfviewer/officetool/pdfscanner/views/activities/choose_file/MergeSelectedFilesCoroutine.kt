/*
 * Checks the chosen files and opens the merge tool with them, converting each PdfModel to a
 * selection model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ToolActivityLauncher

class MergeSelectedFilesCoroutine(
    private val selectedItems: List<PdfModel>,
    private val activity: ChooseFileActivity
) {
    operator fun invoke() {
        // With no files chosen it shows a toast and returns before the view model's device list is
        // cleared or any screen starts.
        if (selectedItems.isEmpty()) {
            activity.toast("No files selected")
            return
        }
        activity.pdfToolsViewModel.clearDeviceFileListForSelection()
        // Keeps the order of selectedItems, and toCollection builds a mutable ArrayList for the
        // launcher.
        val list = selectedItems.map { it.toPdfSelectionModel() }.toCollection(ArrayList())
        ToolActivityLauncher(
            activity = activity.weakReference(),
            finish = true,
            toolType = "MERGE",
            list = list
        ).startActivity()
    }
}
