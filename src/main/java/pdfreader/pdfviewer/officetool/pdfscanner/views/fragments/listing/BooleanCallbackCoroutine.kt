/*
 * Stores a callback and a boolean and, when run, calls the callback with that boolean.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

class BooleanCallbackCoroutine(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean
) {
    fun run() {
        callback.invoke(value)
    }
}
