/*
 * Reports a password-protected outcome to the callback, pairing ProtectionType.PASSWORD_PROTECTED
 * with zero because no page count is read.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import com.brateRen.core.enums.ProtectionType

/**
 * Delivers the password-protected result.
 */
class PasswordProtectedResultCoroutine(
    private val callback: (Pair<ProtectionType, Int>) -> Unit
) {
    suspend operator fun invoke() {
        callback.invoke(Pair(ProtectionType.PASSWORD_PROTECTED, 0))
    }
}
