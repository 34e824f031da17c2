/*
 * Casts the value to String for the callback, so null or a non-String value throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

class StringResultForwarder(
    private val callback: (String) -> Unit
) : (Any?) -> Unit {
    override fun invoke(it: Any?) = callback(it as String)
}
