package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog

/**
 * What [CorruptFileDialog] reports when it is closed. Screens check the result under this name or under
 * the [CorruptFileDialogEvents] and [CorruptFileDialogOutcome] names; the dialog's one result is all of
 * them.
 */
interface CorruptFileDialogResult

interface CorruptFileDialogEvents {
    interface CorruptFileDialogResult
}

interface CorruptFileDialogOutcome {
    interface CorruptFileDialogResult
}
