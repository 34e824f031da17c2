package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

/** The bookmark sheet's view model, under the name the sheet and the Koin module give it. */
typealias MultipleBookmarkViewModel = BookmarkManager
