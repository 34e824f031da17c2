/*
 * Shows a list of plain text lines in a RecyclerView, one inflated UpdatesItemBinding row per
 * string. setMainList swaps in a whole new list and redraws everything, while
 * removeItemFromPosition drops a single row with a removal animation. Both methods act on the same
 * items list that getItemCount and onBindViewHolder read.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.UpdatesItemBinding

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class UpdatesAdapter : RecyclerView.Adapter<UpdatesAdapter.WhatsNewViewHolder>() {

    private var items = ArrayList<String>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Out-of-range positions, such as -1 or items.size, are ignored silently, so a stale index
     * cannot throw.
     */
    fun removeItemFromPosition(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setMainList(list: ArrayList<String>) {
        // Keeps a reference to the caller's list rather than a copy, so later removals here also
        // change that list.
        this.items = list
        notifyDataSetChanged()
    }

    inner class WhatsNewViewHolder(private val binding: UpdatesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(text: String) {
            binding.tvUpdates.text = text
            binding.root.setSmartClickListener {  }
        }

    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        val binding = UpdatesItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return WhatsNewViewHolder(binding)
    }

}
