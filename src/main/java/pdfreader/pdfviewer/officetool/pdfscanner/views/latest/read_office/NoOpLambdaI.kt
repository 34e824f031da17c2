/*
 * Function object that accepts any argument, even null, and does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.read_office

object NoOpLambdaI : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
