package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.rename_dialog

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation

/** The rename sheet and its result, under the names the file-ready screen uses. */
typealias RenameDialog = pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog

typealias RenameResult = RenameOperation.PdfModelOperation
