/*
 * Selected implements both Action and ActionClick, so a host matching on either interface, or on
 * Event, gets the same object with the same three values. As a data class it compares equal to
 * another Selected with equal type, model and isBookmark.
 */
package app.ui.listingsheet

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * What the file-row sheet reports to its host: the chosen action ("SHARE_FILE", "LOCK_UNLOCK_FILE",
 * "DELETE_FILE" ...) for the file, and whether the file is bookmarked. The sheet sends Selected; the
 * hosts match it as Event, Action or ActionClick, the names they know the one event by.
 */
sealed class ListingBottomSheetEvents {
    interface Event {
        val type: String
        val model: PdfModel
        val isBookmark: Boolean
    }

    interface Action : Event

    interface ActionClick : Event

    data class Selected(
        override val type: String,
        override val model: PdfModel,
        override val isBookmark: Boolean
    ) : ListingBottomSheetEvents(), Action, ActionClick
}
