/*
 * Sealed operation type with a single case that carries a show-or-hide flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

sealed class ExportOperation {

    data class VisibilityChange(
        val isShow: Boolean,
    ) : ExportOperation()

}
