/*
 * Wraps the activity's exit as a no-argument callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

internal class ExitActivityAction(private val activity: ViewPDFActivity) : Function0<Unit> {
    override fun invoke() = activity.exitActivity()
}
