/*
 * Sealed result with two singleton outcomes for a dialog: Dismissed or Shown.
 */
package app.iap.dialog

sealed class DialogResult {
    data object Dismissed : DialogResult()
    data object Shown : DialogResult()
}
