/*
 * Events a bottom sheet reports back, each carrying the name of the chosen operation.
 */
package app.notifpermission

sealed class BottomSheetEvent {
    data class Operation(val type: String) : BottomSheetEvent()
}
