/*
 * Shows the pages chosen for a PDF as thumbnails, each built from a Uri paired with an optional
 * Bitmap. A Bitmap that is already present is drawn directly. Otherwise Glide loads the Uri and a
 * listener logs any failure. The same backing list is reordered in place by moveItem and refilled
 * by updateItems. getItems returns that list, so callers always see the current order. Every row
 * tap runs the no-argument callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

import com.brateRen.core.utils.log

import app.ui.binding.ConvertToPdfImageItemBinding

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setImageBitmapSafe
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class ConvertImagesAdapter(
    private val list: ArrayList<Pair<Uri, Bitmap?>> = arrayListOf(),
    private val callback: () -> Unit,
) : RecyclerView.Adapter<ConvertImagesAdapter.ImageViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    fun getItems(): List<Pair<Uri, Bitmap?>> {
        // This is the live backing list, not a snapshot, so moves made through moveItem show up in
        // it.
        return list
    }

    /**
     * Reorders the list only and sends no notification itself. Out-of-range indices throw
     * IndexOutOfBoundsException.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        log("PdfImageLogs", "move item from $fromPosition to $toPosition")
        val item = list[fromPosition]
        list.removeAt(fromPosition)
        // For example, [A, B, C] moved from 0 to 2 first becomes [B, C] after the removal, then
        // [B, C, A] after the insert at index 2.
        list.add(toPosition, item)
    }


    fun updateItems(updatedList: List<Pair<Uri, Bitmap?>>) {
        // Refills the existing list instance instead of replacing it, so references taken earlier
        // from getItems stay valid.
        list.clear()
        list.addAll(updatedList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindData(list[holder.absoluteAdapterPosition])
        // The listener is set again on every bind because recycled views would otherwise keep the
        // listener from their previous bind.
        holder.itemView.setSmartClickListener {
            callback()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding =
            ConvertToPdfImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only the root view is passed, and the holder rebuilds its binding from that view with
        // bind.
        return ImageViewHolder(binding.root)
    }


    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ConvertToPdfImageItemBinding.bind(view)
        fun bindData(imagePath: Pair<Uri, Bitmap?>) {
            // A bitmap already in the pair always wins, and Glide is used only when the bitmap is
            // null.
            if (imagePath.second != null) {
                binding.imageViewMain.setImageBitmapSafe(imagePath.second!!)
            } else {
                Glide.with(binding.imageViewMain)
                    .load(imagePath.first.toString())
                    .listener(ImageLoadListener())
                    .into(binding.imageViewMain)
            }

        }

        inner class ImageLoadListener : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Log.i(TAG, "onLoadFailed: $e")
                return false // Return false to allow Glide's default error handling
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the loaded drawable into the target itself.
                return false
            }
        }

    }


    companion object {
        private const val TAG = "ConvertImagesToPdfAdapt"
    }


}
