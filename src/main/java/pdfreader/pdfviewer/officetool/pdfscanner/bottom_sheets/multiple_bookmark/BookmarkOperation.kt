package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity

/**
 * Bookmark operation types: an operation with a number, or cancel, and the renamed bookmark that
 * the rename dialog hands back
 */
sealed class BookmarkOperation {
    /**
     * A single object, so every Cancel compares equal.
     */
    data object Cancel : BookmarkOperation()
    data class Operation(val number: Int) : BookmarkOperation()
    data class Rename(val multipleBookmarksEntity: MultipleBookmarksEntity?) : BookmarkOperation()
}
