/*
 * Lists albums as rows with a cover image loaded by Glide, a checked title and a size count.
 * Tapping a row passes its ImageItem to the constructor callback. The owner can then call
 * updateItem with that album's name to flip its selection. submitList swaps in a new list and
 * redraws every row.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.ui.binding.LayoutItemAlbumsBinding

import app.model.ImageItem

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class AlbumsAdapter(
    private var albumsList: ArrayList<ImageItem> = arrayListOf(),
    private val callback: (data: ImageItem) -> Unit,
) : RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder>() {

    override fun getItemCount(): Int {
        return albumsList.size
    }

    fun submitList(list: ArrayList<ImageItem>) {
        albumsList = list
        notifyDataSetChanged()
    }

    fun updateItem(album: String) {
        // Matches on the album name and toggles only the first match, so duplicate names beyond it
        // stay unchanged.
        val item = albumsList.indexOfFirst { it.album == album }
        if (item == -1) return

        // Replaces the element with a copy that has the flag inverted, so false becomes true and
        // true becomes false. notifyItemChanged then rebinds just that row.
        albumsList[item] = albumsList[item].copy(isSelected = !albumsList[item].isSelected)
        notifyItemChanged(item)
    }


    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // Reads the holder's current absoluteAdapterPosition instead of the position parameter.
        val data = albumsList[holder.absoluteAdapterPosition]
        holder.bind(data)
    }

    inner class AlbumViewHolder(
        private val binding: LayoutItemAlbumsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            model: ImageItem,
        ) {
            Glide.with(binding.ivImage)
                .load(model.uri)
                .into(binding.ivImage)

            binding.tvTitle.isChecked = model.isSelected

            binding.tvTitle.text = model.album
            binding.tvSize.text = model.albumSize.toString()

            // The lambda captures the model from this bind. After updateItem replaces the element,
            // the rebind gives the row the new copy.
            binding.root.setSmartClickListener {
                callback(model)
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {

        return AlbumViewHolder(
            LayoutItemAlbumsBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false

            )
        )
    }


}
