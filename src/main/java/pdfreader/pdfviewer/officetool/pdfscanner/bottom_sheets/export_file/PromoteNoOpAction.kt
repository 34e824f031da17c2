/*
 * Declares a suspend function with an empty body that does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

internal suspend fun promoteNoOpAction() {
}
