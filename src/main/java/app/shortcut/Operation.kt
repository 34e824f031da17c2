/*
 * Declares the one action this sheet reports, carrying a string type.
 */
package app.shortcut

sealed class ShortcutAction() {
    data class Operation(val type: String) : ShortcutAction()
}
