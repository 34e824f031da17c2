package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View
import kotlin.jvm.internal.Ref

internal class ReadPdfClickListener(val ref: Ref.ObjectRef<*>, val activity: ReadPdfFileActivity, val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only index 0 takes the alternate handler; every other index shares the same click
        // action.
        when (index) {
            0 -> ReadPdfFileActivity.showSnackBarAltClick(ref, activity, view)
            else -> ReadPdfFileActivity.showSnackBarClickAction(ref, activity, view)
        }
    }
}
