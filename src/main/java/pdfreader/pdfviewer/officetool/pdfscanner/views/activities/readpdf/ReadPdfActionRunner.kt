package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import kotlin.jvm.internal.Ref

internal class ReadPdfActionRunner(
    val ref: Ref.ObjectRef<*>,
    val activity: ReadPdfFileActivity,
    val index: Int,
) : () -> Any? {

    // Dispatches to the activity handler selected by index
    override fun invoke(): Any? {
        // Indices map to handlers out of name order: 3 calls showSnackBar2 and 2 calls
        // showSnackBar3.
        return when (index) {
            0 -> ReadPdfFileActivity.showSnackBar1(ref, activity)
            1 -> ReadPdfFileActivity.showSnackBarAction2(ref, activity)
            2 -> ReadPdfFileActivity.showSnackBar3(ref, activity)
            3 -> ReadPdfFileActivity.showSnackBar2(ref, activity)
            4 -> ReadPdfFileActivity.showSnackBar4(ref, activity)
            else -> ReadPdfFileActivity.showSnackBarDefault(ref, activity)
        }
    }
}
