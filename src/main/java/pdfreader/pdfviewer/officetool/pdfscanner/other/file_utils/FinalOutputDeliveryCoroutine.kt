/*
 * Passes the callback whatever string the shared reference holds at the moment of invoke, not at
 * construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import kotlin.jvm.internal.Ref

/**
 * Delivers the final output file path.
 */
class FinalOutputDeliveryCoroutine(
    private val callback: (String) -> Unit,
    private val finalOutputFile: Ref.ObjectRef<String>
) {
    suspend operator fun invoke() {
        callback.invoke(finalOutputFile.element)
    }
}
