package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

/**
 * Bookmark operation types: an operation with a number, or cancel
 */
sealed class BookmarkOperation {
    /**
     * A single object, so every Cancel compares equal.
     */
    data object Cancel : BookmarkOperation()
    data class Operation(val number: Int) : BookmarkOperation()
}
