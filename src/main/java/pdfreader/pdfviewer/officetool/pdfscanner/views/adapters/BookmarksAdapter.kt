/*
 * Shows a document's bookmarks in a diffing RecyclerView list and passes delete, open and rename
 * taps to the callbacks it is given. The adapter keeps its own mutable copy of the submitted list.
 * removeItem, addItem and updateItemName each edit that copy and resubmit it, and the overridden
 * submitList refills the copy, so it matches the last list submitted. A delete tap only reports to
 * callback; the row goes away only when removeItem is called.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookmarkItemBinding
import com.brateRen.core.utils.AdsUtils
import androidx.core.content.ContextCompat
import callbacks.ActivityCallback
import callbacks.BinaryCallback
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class BookmarksAdapter(
    private val callback: BinaryCallback,
    private val jumpToPage: ActivityCallback,
    private val listEmpty: ActivityCallback,
    private val renameCallback: ActivityCallback,
) : ListAdapter<MultipleBookmarksEntity, BookmarksAdapter.BookmarkViewHolder>(BookmarkDiffCallback()) {

    /**
     * Mutable mirror of the last submitted list; it hides ListAdapter's read-only currentList
     * inside this class, so every use here means this copy.
     */
    private val currentList = mutableListOf<MultipleBookmarksEntity>()

    inner class BookmarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: BookmarkItemBinding = BookmarkItemBinding.bind(view)

        fun bindData(model: MultipleBookmarksEntity) {
            binding.ivIcon.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorResources.black))
            // Named bookmarks show their name; unnamed ones show the localized page label plus the
            // number, so pageNumber 4 with no name shows the label followed by 4, and "(#4)" in
            // both cases.
            if (model.pageName.isNotEmpty()) {
                binding.tvFilename.text = model.pageName
                binding.tvPageNum.text = "(#${model.pageNumber})"
            } else {
                binding.tvFilename.text =
                    "${itemView.context.getString(StringResources.page)} ${model.pageNumber}"
                binding.tvPageNum.text = "(#${model.pageNumber})"
            }
            binding.delete.setSmartClickListener {
                // Passes the list size at tap time so the receiver can tell whether this is the
                // last bookmark; nothing is removed here.
                callback.invoke(this@BookmarksAdapter.currentList.size, model)
            }
            itemView.setSmartClickListener {
                jumpToPage.invoke(model.pageNumber)
            }
            binding.rename.setSmartClickListener{
                renameCallback.invoke(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BookmarkViewHolder(
        BookmarkItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
    )

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bindData(
            getItem(position)
        )
    }

    fun removeItem(model: MultipleBookmarksEntity) {
        currentList.remove(model)
        // listEmpty fires only on this path, when the last bookmark is removed, and before the
        // empty list is submitted.
        if (currentList.isEmpty()) {
            listEmpty.invoke(true)
        }
        // toList hands over a snapshot; passing the mirror itself would let submitList's clear()
        // empty the very list it then copies back from.
        submitList(currentList.toList())
    }

    /**
     * Runs the differ first, then copies the list into the mirror; a null list leaves the mirror
     * empty.
     */
    override fun submitList(list: List<MultipleBookmarksEntity>?) {
        super.submitList(list)
        currentList.clear()
        currentList.addAll(list ?: emptyList())
    }

    /**
     * After the append the whole list is re-sorted newest first, so the order shown follows
     * bookmarkTime, not insertion order.
     */
    fun addItem(newItem: MultipleBookmarksEntity) {
        currentList.add(newItem)
        submitList(currentList.sortedWith(BookmarkTimeComparator()).toList())
    }

    /**
     * Matches on mbId only; an unknown id gives index -1 and leaves the list untouched. The entry
     * is replaced by a copy, so the differ gets a new object for that position.
     */
    fun updateItemName(mbId: Long, newName: String) {
        val index = currentList.indexOfFirst { it.mbId == mbId }
        AdsUtils.log("renameDialoge","index === $index === $newName")
        if (index != -1) {
            val updatedList = currentList.toMutableList()
            updatedList[index] = updatedList[index].copy(pageName = newName)

            submitList(updatedList)
            notifyItemChanged(index)
        }
    }

}
