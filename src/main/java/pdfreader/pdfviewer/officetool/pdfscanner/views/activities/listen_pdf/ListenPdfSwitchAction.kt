/*
 * Wraps one of six snackbar routines of ListenPdfActivity as a no-argument function chosen by
 * switchIndex, so it can be handed on where a callback is expected. Each routine gets ref.element
 * cast to String together with the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import kotlin.jvm.internal.Ref

/**
 * ref is read when invoke runs, not at construction, so a later change to its element is seen.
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
            // Every index other than 0 to 4, negative ones included, ends up here.
            return showAutoClosedSnackBarForward(ref, activity) 
        }
        }
    }
}

// The reader's snackbar actions in its runner's order (0: bookmark auto-close; 1-3: eye-protect
// tap, cross, auto-close; 4, 5: bookmark tap, cross); ref holds the snackbar's analytics tag.
private fun showSnackBarWithAction(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarBookmarkAuto(ref.element as String, activity)

/**
 * Each wrapper throws ClassCastException if ref.element is not a String.
 */
private fun onSnackBarShown(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarEyeProtectTap(ref.element as String, activity)

private fun showSnackBarInfo(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarEyeProtectCross(ref.element as String, activity)

private fun showSnackBarAction(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarEyeProtectAuto(ref.element as String, activity)

private fun showSnackBarDismissAction(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarBookmarkTap(ref.element as String, activity)

private fun showAutoClosedSnackBarForward(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) =
    activity.showSnackBarBookmarkCross(ref.element as String, activity)
