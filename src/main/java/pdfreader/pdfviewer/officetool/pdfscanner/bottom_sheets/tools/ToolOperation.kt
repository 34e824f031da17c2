/*
 * Wraps a tool operation name in a sealed type with one case.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools

sealed class ToolOperation {
    data class Operation(val operation: String) : ToolOperation()
}
