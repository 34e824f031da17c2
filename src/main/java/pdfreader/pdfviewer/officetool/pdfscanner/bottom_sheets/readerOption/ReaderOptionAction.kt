/*
 * Sealed action type whose only variant carries an operation type string.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption

sealed class ReaderOptionAction {
    data class Operation(val type: String) : ReaderOptionAction()
}
