/*
 * Lets the user drag rows of a ConvertImagesAdapter in any direction. Each move is applied to the
 * adapter's data first and then announced to the RecyclerView. Swiping is turned off, because the
 * swipe flags are 0.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ConvertImagesAdapter

/** Drag-to-reorder for a list of images (convert-to-PDF, page order): the row follows the finger and the adapter's list moves with it. */
class ItemTouchCallback : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Any other adapter type refuses the move.
        val adapter = recyclerView.adapter as? ConvertImagesAdapter ?: return false
        val from = viewHolder.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition
        // A holder that is being removed or rebound has no position, so the move is refused.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        // The data moves before the notification, so the rebound rows match their new positions.
        adapter.moveItem(from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    /**
     * With swipe flags of 0, this callback is never triggered.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
