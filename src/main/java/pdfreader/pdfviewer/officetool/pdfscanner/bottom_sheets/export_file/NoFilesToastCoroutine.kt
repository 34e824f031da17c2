/*
 * Dismisses the sheet's dialog and then shows a toast saying there are no files.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import app.res.StringResources
import com.brateRen.core.utils.toast

suspend fun PromoteToolsBottomSheet.NoFilesToastCoroutine() {
    dialog?.dismiss()
    toast(getString(StringResources.error_no_files))
}
