/*
 * Hands the callback an empty string when invoked and does nothing else.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

/**
 * Delivers an empty string.
 */
class EmptyPathDeliveryCoroutine(
    private val callback: (String) -> Unit
) {
    suspend operator fun invoke() {
        callback.invoke("")
    }
}
