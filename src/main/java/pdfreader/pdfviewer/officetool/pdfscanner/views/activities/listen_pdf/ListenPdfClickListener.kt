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

// ListenPdfActivity shows the reader's snackbar; ref holds the action of the tapped button (main
// or close), which runs before the snackbar is dismissed.
@Suppress("UNCHECKED_CAST")
private fun showSnackBarOnClick(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity, view: View) =
    activity.snackBarActionClickFirst(ref.element as () -> Unit, activity, view)

@Suppress("UNCHECKED_CAST")
private fun showSnackBarActionClick(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity, view: View) =
    activity.snackBarActionClickSecond(ref.element as () -> Unit, activity, view)
