/*
 * Shows and updates a blocking progress dialog for image imports. showImagesProcessingDialog
 * inflates the layout, sets the title and an initial "0 of size" line, and shows the dialog only
 * while the activity is alive. It then hands the binding and dialog to the caller, who pushes
 * progress through updateImagesProcessingDialog and finally closes the dialog with
 * dismissImagesProcessingDialog. Failures while building or showing the dialog are caught and
 * logged rather than thrown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.app.Dialog
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ImportingImagesDialogBinding
import com.brateRen.core.utils.log
import com.galvonor.StyleIds
import app.res.StringResources
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.divideToPercent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString

fun AppCompatActivity.showImagesProcessingDialog(
    size: Int = 1,
    title: String = getString(StringResources.importing_images),
    callback: (ImportingImagesDialogBinding, Dialog) -> Unit
) {
    try {
        log("IndexLogs", "showImagesProcessingDialog started")
        val dialogProgress = Dialog(this, StyleIds.ThemeDialog)
        dialogProgress.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so a back press or an outside touch cannot close it; only
        // an explicit dismiss ends it.
        dialogProgress.setCancelable(false)
        val viewBinding = ImportingImagesDialogBinding.inflate(LayoutInflater.from(this))
        log("IndexLogs", "binding: $viewBinding")

        dialogProgress.setContentView(viewBinding.root)

        viewBinding.tvTitle.text = title
        log("IndexLogs", "title: $title")
        // Starts the counter at item 0, so the text reads "0 of size" before any image is
        // processed.
        viewBinding.updateImagesProcessingDialog(item = 0, size = size)
        try {
            // If the activity is finishing or destroyed, the dialog is not shown and the callback
            // is skipped, so the caller never receives the binding or the dialog.
            if (!this.isFinishing && !this.isDestroyed) {

                if (!dialogProgress.isShowing) {
                    log("AnrLogs", "showImagesProcessingDialog showing")
                    dialogProgress.show()

                } else {
                    log("IndexLogs", "showImagesProcessingDialog already showing")
                }

                // Clears the window background, so only the layout's own background is visible.
                dialogProgress.window?.setBackgroundDrawableResource(android.R.color.transparent)
                callback(viewBinding, dialogProgress)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        log("IndexLogs", "Exception: ${e.message}")
        log("AnrLogs", "Exception: ${e.message}")
    }
}

fun Dialog.dismissImagesProcessingDialog() {
    log("AnrLogs", "dismissed")
    // The guard makes a repeated call do nothing except write the log line.
    if (this.isShowing) {
        this.dismiss()
    }
}

fun ImportingImagesDialogBinding.updateImagesProcessingDialog(
    item: Int = 1,
    size: Int = 1
) {
    try {
        // Each call launches on a new Main-dispatcher scope, so callers may be on a background
        // thread. The text changes later, when the main thread runs the coroutine, and the scope
        // is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // For item 3 and size 10 the text reads "<text_image> 3 of 10 (N%)", where N is
            // divideToPercent(3, 10); the doubled percent sign prints a literal %.
            tvDescription.text =
                String.format(
                    Locale.getDefault(),
                    "${tvDescription.context.getString(StringResources.text_image)} %d of %d (%d%%)",
                    item, size, divideToPercent(item, size)
                )
            log("ImagesLogs", "updateImagesProcessingDialog ${tvDescription.textString()}")
        }
    } catch (e: Exception) {
        log("ImagesLogs", "updateImagesProcessingDialog exception: ${e.message}")
    }
}
