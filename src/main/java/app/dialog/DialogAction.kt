/*
 * Defines the actions a bottom sheet reports to its listener; the single case, CancelAction,
 * equals only itself, has a fixed hash and prints as Cancel.
 */
package app.dialog

sealed class DialogAction {
    object CancelAction : DialogAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CancelAction) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return -74176423
        }

        override fun toString(): String {
            return "Cancel"
        }
    }
}
