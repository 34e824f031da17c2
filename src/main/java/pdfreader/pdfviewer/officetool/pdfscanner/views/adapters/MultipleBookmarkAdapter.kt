package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.StringResources
import app.ui.binding.BookmarkItemBinding
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * The bookmarks of one file in the bookmark sheet. A tap hands the bookmark's page to
 * [onBottomSheetClick]; delete hands the list size before the removal and the bookmark to
 * [deleteClick], which removes it through [removeItem]; [emptyListListener] runs when the last
 * bookmark is gone.
 */
class MultipleBookmarkAdapter(
    private val deleteClick: (Int, MultipleBookmarksEntity) -> Unit,
    private val onBottomSheetClick: (Int) -> Unit,
    private val emptyListListener: () -> Unit,
    private val renameClick: (MultipleBookmarksEntity) -> Unit,
) : RecyclerView.Adapter<MultipleBookmarkAdapter.BookmarkViewHolder>() {

    private val items = ArrayList<MultipleBookmarksEntity>()

    class BookmarkViewHolder(val binding: BookmarkItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookmarkViewHolder(BookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = items[position]
        holder.binding.apply {
            val context = root.context
            tvFilename.text = bookmark.pageName.ifBlank { "${context.getString(StringResources.page)} ${bookmark.pageNumber}" }
            tvPageNum.text = "${context.getString(StringResources.page_number)}: ${bookmark.pageNumber}"
            root.setSmartClickListener(onClick = { onBottomSheetClick(bookmark.pageNumber) })
            rename.setSmartClickListener(onClick = { renameClick(bookmark) })
            delete.setSmartClickListener(onClick = { deleteClick(items.size, bookmark) })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<MultipleBookmarksEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** New bookmarks go first, as the list is shown newest first. */
    fun addItem(bookmark: MultipleBookmarksEntity) {
        items.add(0, bookmark)
        notifyItemInserted(0)
    }

    fun removeItem(bookmark: MultipleBookmarksEntity) {
        val index = items.indexOfFirst { it.mbId == bookmark.mbId }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
        if (items.isEmpty()) emptyListListener()
    }

    fun updateItemName(mbId: Long, pageName: String) {
        val index = items.indexOfFirst { it.mbId == mbId }
        if (index < 0) return
        items[index].pageName = pageName
        notifyItemChanged(index)
    }
}
