/*
 * Tells DiffUtil how to match and compare rows of the file lists, so updates animate as moves and
 * changes rather than full reloads.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import androidx.recyclerview.widget.DiffUtil
import items.ListItem

/**
 * Rows of the file lists: a file row is the same row while its path is the same, the ad row while
 * it stays the ad row; contents compare by the rows' equality.
 */
object PdfItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    /**
     * Two rows match only if their paths are equal and both or neither is an ad. A file row and an
     * ad row never match, even if both have no path. Two file rows with the same path match, so an
     * edited file animates as a change rather than a remove and an insert.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.pdfModel?.mAbsolute_path == newItem.pdfModel?.mAbsolute_path && (oldItem.ad == null) == (newItem.ad == null)

    /**
     * Contents are compared with ListItem's own equals.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}
