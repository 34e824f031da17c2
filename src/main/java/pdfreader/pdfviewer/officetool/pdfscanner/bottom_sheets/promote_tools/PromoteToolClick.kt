package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.promote_tools

/**
 * The tool picked on the promote-tools sheet: "EDIT_PDF", "SPLIT_PDF", "LOCK" or "MERGE".
 */
data class PromoteToolClick(val type: String)
