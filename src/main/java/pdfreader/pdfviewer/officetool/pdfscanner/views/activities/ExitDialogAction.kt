/*
 * Packages the activity's exit call as a no-argument function.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

internal class ExitDialogAction(private val activity: ViewPDFActivity) : Function0<Unit> {
    override fun invoke() = activity.exitActivity()
}
