package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf


internal class ReadPdfActionRunner(
    val ref: String,
    val activity: ReadPdfFileActivity,
    val index: Int,
) : () -> Unit {

    // Dispatches to the activity handler selected by index
    override fun invoke() {
        // 1-3: the eye-protection snackbar's view, close and auto-timeout actions; 4, 5 and 0 the
        // bookmark snackbar's. ref is the snackbar's analytics tag.
        when (index) {
            0 -> activity.showSnackBarBookmarkAuto(ref, activity)
            1 -> activity.showSnackBarEyeProtectTap(ref, activity)
            2 -> activity.showSnackBarEyeProtectCross(ref, activity)
            3 -> activity.showSnackBarEyeProtectAuto(ref, activity)
            4 -> activity.showSnackBarBookmarkTap(ref, activity)
            else -> activity.showSnackBarBookmarkCross(ref, activity)
        }
    }
}
