/*
 * Reports a file as not protected, pairing ProtectionType.NOT_PROTECTED with the page count given
 * at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import com.brateRen.core.enums.ProtectionType

class NotProtectedResultCoroutine(
    private val callback: (Pair<ProtectionType, Int>) -> Unit,
    private val pages: Int
) {
    suspend operator fun invoke() {
        callback.invoke(Pair(ProtectionType.NOT_PROTECTED, pages))
    }
}
