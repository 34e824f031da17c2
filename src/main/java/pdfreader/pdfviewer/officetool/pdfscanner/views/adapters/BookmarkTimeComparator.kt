/*
 * Supplies the order the bookmark adapter sorts by when a bookmark is added.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity

// Orders bookmarks newest first.
class BookmarkTimeComparator : Comparator<MultipleBookmarksEntity> {
    /**
     * The arguments are swapped, so times 5 and 9 give compareValues(9, 5) > 0 and 9 sorts first.
     */
    override fun compare(
        first: MultipleBookmarksEntity,
        second: MultipleBookmarksEntity
    ): Int = compareValues(second.bookmarkTime, first.bookmarkTime)

}
