/*
 * Callback that accepts any value, including null, and does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

object NoOpLambdaE : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }

}
