/*
 * Reports a corrupted outcome by passing ProtectionType.CORRUPTED with a count of zero to the
 * supplied callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import com.brateRen.core.enums.ProtectionType

/**
 * Delivers the corrupted result.
 */
class CorruptedResultCoroutine(
    private val callback: (Pair<ProtectionType, Int>) -> Unit
) {
    suspend operator fun invoke() {
        callback.invoke(Pair(ProtectionType.CORRUPTED, 0))
    }
}
