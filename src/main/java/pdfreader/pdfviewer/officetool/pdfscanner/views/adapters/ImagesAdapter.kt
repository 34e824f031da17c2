/*
 * Shows a list of image items, loading each item's uri into its row's image view with Glide and
 * showing a placeholder until the image arrives. setData replaces the whole list and redraws every
 * row.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageItem
import app.ui.binding.GalleryFullscreenItemBinding
import com.bumptech.glide.Glide
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes

class ImagesAdapter : RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {

     private val imagesList = arrayListOf<ImageItem>()

    class ImageViewHolder(val binding: GalleryFullscreenItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = imagesList.size
    /**
     * Copies the elements into the adapter's own list and redraws all rows; there is no per-item
     * diffing.
     */
    fun setData(list: ArrayList<ImageItem>) {
        this.imagesList.clear()
        this.imagesList.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val gridModel = imagesList[position]
        val binding = holder.binding
        // Loading into a recycled view replaces Glide's earlier request for that view, so a fast
        // scroll does not leave a stale image in the row.
        Glide.with(binding.ivImage).load(gridModel.uri).placeholder(DrawableRes.ic_image_placeholder)
            .into(binding.ivImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = GalleryFullscreenItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ImageViewHolder(binding)
    }

}
