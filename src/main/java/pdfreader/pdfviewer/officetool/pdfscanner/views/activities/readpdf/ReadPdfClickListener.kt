package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View

internal class ReadPdfClickListener(val ref: () -> Unit, val activity: ReadPdfFileActivity, val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Index 0 is the snackbar's main button, every other index its close button; both run
        // ref, then dismiss the snackbar.
        when (index) {
            0 -> activity.snackBarActionClickFirst(ref, activity, view)
            else -> activity.snackBarActionClickSecond(ref, activity, view)
        }
    }
}
