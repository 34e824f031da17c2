/*
 * Callback that takes any value, null included, and ignores it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

object NoOpLambdaG : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }

}
