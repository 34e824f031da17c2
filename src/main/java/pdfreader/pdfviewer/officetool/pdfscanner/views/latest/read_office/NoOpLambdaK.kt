/*
 * Callback taking one value of any type, null included, with no effect.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

object NoOpLambdaK : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }

}
