/*
 * Sealed result type handed to dialog callbacks; CancelResult is its only shown case, with fixed
 * equality, hash and text.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog

sealed class DialogResult {
    object CancelResult : DialogResult(){
        override fun equals(other: Any?): Boolean {
            return this === other || other is CancelResult
        }

        override fun hashCode(): Int {
            return -1141176961
        }

        override fun toString(): String {
            return "Cancel"
        }
    }
}
