/*
 * Turns the file from an EditPdf click into a bitmap list through pdfModelToBitmapList, then opens
 * the image editor in edit mode, tagged as coming from the PDF reader. The companion gives static
 * entry points that send the activity back or open the editor with a fixed set of options.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.EditPdf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorLauncher

class PdfBitmapLoadCoroutine(
    private val activity: ReadPdfFileActivity,
    private val click: EditPdf
) {
    suspend fun run() {
        // With no file on the click, nothing is converted and no screen changes.
        val pdfFile = click.pdfFile ?: return
        // The first callback only navigates back; the editor opens from the second one.
        activity.pdfModelToBitmapList(
            pdfFile,
            { activity.onBackPress() },
            { ImageEditorLauncher(activity.weakReference(), editEnabled = true, fromScreen = "PDF_READER").startActivity() }
        )
    }

    companion object {
        @JvmStatic
        fun onBackPressedListener(activity: ReadPdfFileActivity, retainChange: Boolean) {
            activity.onBackPress()
        }

        @JvmStatic
        fun openImageEditor(activity: ReadPdfFileActivity) {
            // The options are passed by position, so their order must match ImageEditorLauncher's
            // constructor parameters.
            ImageEditorLauncher(
                weakReference(activity),
                false,
                0,
                true,
                false,
                false,
                false,
                "PDF_READER",
                false
            )
                .startActivity()
        }
    }
}
