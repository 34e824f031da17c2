/*
 * Carries a save or discard choice from a dialog to its listener.
 */
package savechanges

sealed class DialogAction {
    data class Operation(
        val isSave: Boolean,
        val from: String,
        val isFromDiscard: Boolean
    ) : DialogAction()
}
