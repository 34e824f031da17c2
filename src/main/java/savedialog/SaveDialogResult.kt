package savedialog

/**
 * The answer of the save dialog: [isSave] true for save, false for discard; [from] is the tag the
 * dialog was opened with.
 */
data class SaveDialogResult(val isSave: Boolean, val from: String)
