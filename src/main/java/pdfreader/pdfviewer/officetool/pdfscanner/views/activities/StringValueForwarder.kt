/*
 * Hands the value to the callback as a String, and any null or non-String value fails the cast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

class StringValueForwarder(
    private val callback: (String) -> Unit
) : (Any?) -> Unit {
    override fun invoke(it: Any?) = callback(it as String)
}
