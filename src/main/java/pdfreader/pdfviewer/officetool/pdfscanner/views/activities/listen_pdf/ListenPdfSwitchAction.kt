package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import kotlin.jvm.internal.Ref

/**
 * Maps a fixed index to one snackbar handler; each instance always runs the same branch.
 */
class ListenPdfSwitchAction(private val ref: Ref.ObjectRef<*>, private val activity: ListenPdfActivity, private val switchIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (switchIndex) {
        0 -> {
            return showSnackBarWithAction(ref, activity) 
        }
        1 -> {
            return onSnackBarShown(ref, activity) 
        }
        2 -> {
            return showSnackBarInfo(ref, activity) 
        }
        3 -> {
            return showSnackBarAction(ref, activity) 
        }
        4 -> {
            return showSnackBarDismissAction(ref, activity) 
        }
        else -> {
            return showAutoClosedSnackBarForward(ref, activity) 
        }
        }
    }
}
