package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Index 0 selects the first click handler; every other value selects the second.
 */
class ListenPdfClickListener(private val ref: Ref.ObjectRef<*>, private val activity: ListenPdfActivity, private val switchIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (switchIndex) {
        0 -> {
            showSnackBarOnClick(ref, activity, view) 
        }
        else -> {
            showSnackBarActionClick(ref, activity, view) 
        }
        }
    }
}
