/*
 * Tells the bookmark list adapter how to diff bookmarks: identity is the id plus the page name,
 * and contents compare with equals.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import androidx.recyclerview.widget.DiffUtil
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity

class BookmarkDiffCallback : DiffUtil.ItemCallback<MultipleBookmarksEntity>() {
    /**
     * Because pageName is part of identity, a renamed bookmark counts as a different item and is
     * replaced rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: MultipleBookmarksEntity, newItem: MultipleBookmarksEntity) = oldItem.mbId == newItem.mbId && oldItem.pageName == newItem.pageName
    override fun areContentsTheSame(oldItem: MultipleBookmarksEntity, newItem: MultipleBookmarksEntity) = oldItem == newItem
}
