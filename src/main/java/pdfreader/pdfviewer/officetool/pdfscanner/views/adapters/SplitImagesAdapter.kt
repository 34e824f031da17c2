/*
 * Shows a numbered grid of bitmaps that the user can select one by one or all at once.
 * setArraySize first fills the list with empty items, and addItem then puts each bitmap into its
 * slot by a 1-based index. Selection is kept in two places: the isSelected flag on each item and
 * the selectedImages list of bitmaps. Both toggleSelection and updateSelection update the two
 * together. A toggle sends the new selected count to the callback, and getSelectedItems turns the
 * selected bitmaps back into 1-based positions.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.SplitImageItem
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.ConvertToPdfImageItemBinding
import callbacks.ActivityCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.toast

class SplitImagesAdapter(private val callback: ActivityCallback) :
    RecyclerView.Adapter<SplitImagesAdapter.ImageViewHolder>() {

    private var imagesList = mutableListOf<SplitImageItem>()
    /**
     * Holds bitmaps in the order they were selected and matches them by bitmap equality.
     */
    private var selectedImages = ArrayList<Bitmap>()

    // 1-based positions of the selected bitmaps (0 when a bitmap is no longer in the list)
    fun getSelectedItems(): IntArray {
        // The result follows selection order, not list order: selecting item 3 and then item 1
        // gives [3, 1].
        return selectedImages.map { selectedImage ->
            1 + imagesList.indexOfFirst { it.bitmap == selectedImage }
        }.toIntArray()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(selected: Boolean) {
        // Clearing first stops select-all from adding duplicates. Select-all adds only items that
        // already have a bitmap, but it sets isSelected on every item.
        selectedImages.clear()
        if (selected) {
            selectedImages.addAll(
                imagesList.filter { it.bitmap != null }.map { it.bitmap!!
            })
        }
        imagesList.forEachIndexed { index, item ->
            item.isSelected = selected
            imagesList[index] = item
        }
        // Redraws every row so that each checkbox matches the new flag.
        notifyItemRangeChanged(0, imagesList.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setArraySize(size: Int) {
        // Each empty item shows the placeholder colour until addItem replaces it.
        val list = ArrayList<SplitImageItem>(size)
        for (i in 0 until size) {
            list.add(SplitImageItem())
        }

        imagesList = list
        notifyDataSetChanged()
    }

    fun addItem(index: Int, item: SplitImageItem) {
        // The index is 1-based, so index 1 fills slot 0. An index of 0 or below is ignored, and an
        // index above the list size makes set throw.
        if (index > 0) {
            imagesList[index - 1] = item

            notifyItemChanged(index - 1)
        }
    }

    fun getArraylist(): MutableList<SplitImageItem> {
        // Returns the list object the adapter uses itself, so a caller that changes it also
        // changes the rows without any notify call.
        return imagesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            ConvertToPdfImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    override fun onBindViewHolder(holder: SplitImagesAdapter.ImageViewHolder, position: Int) {
        // Uses the holder's own position instead of the position parameter. getOrNull skips
        // binding when that position is out of range, such as -1 for a holder with no position.
        val item = imagesList.getOrNull(holder.absoluteAdapterPosition)
        if (item != null) {
            holder.bindData(item)
        }
    }

    inner class ImageViewHolder(private val binding: ConvertToPdfImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: SplitImageItem) {
            Glide.with(binding.root.context)
                .load(data.bitmap)
                .placeholder(ColorResources.colorPlaceholder)
                .error(ColorResources.colorPlaceholder)
                .signature(ObjectKey(absoluteAdapterPosition))
                .into(binding.imageViewMain)
            AdsUtils.show(binding.flSelection)
            // The displayed numbers are 1-based, so row 0 shows "1".
            binding.cbSelected.text = (absoluteAdapterPosition + 1).toString()
            binding.tvNumber.text = (absoluteAdapterPosition + 1).toString()
            binding.cbSelected.isChecked = data.isSelected
            binding.root.setSmartClickListener { toggleSelection(this@SplitImagesAdapter, this, binding, it) }
        }

        fun toggleSelection(adapter: SplitImagesAdapter, viewHolder: ImageViewHolder, binding: ConvertToPdfImageItemBinding, view: View) {
            val item = adapter.imagesList[viewHolder.absoluteAdapterPosition]
            // An item with no bitmap cannot be selected, and a toast asks the user to wait
            // instead.
            item.bitmap?.let { bitmap ->
                if (item.isSelected) {
                    // The analytics event is chosen from the item's state before this click
                    // changes it.
                    AdsUtils.logEvent(AdsUtils.underscore(
                        AnalyticsEvent.SPLIT_PDF2IMG, AnalyticsEvent.SELECT
                    ),1,FlowCategory.APPS_FLOW)
                } else{
                    AdsUtils.logEvent(AdsUtils.underscore(
                        AnalyticsEvent.SPLIT_PDF2IMG, AnalyticsEvent.DESELECT
                    ),1,FlowCategory.APPS_FLOW)
                }
                // The new state comes from the checkbox, which bindData set from isSelected. An
                // unchecked box means this click selects the item.
                item.isSelected = !binding.cbSelected.isChecked
                adapter.imagesList[viewHolder.absoluteAdapterPosition] = item

                // The bitmap is added or removed to match the new state. The callback then gets
                // the new count, so with 2 selected, selecting one more sends 3.
                if (!binding.cbSelected.isChecked) adapter.selectedImages.add(bitmap)
                else adapter.selectedImages.remove(bitmap)
                adapter.callback.invoke(adapter.selectedImages.size)
                // Rebinds the row so the checkbox shows the new state.
                adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
            }
                ?: view.context.toast(StringResources.please_wait_for_image_to_be_loaded)
        }
    }
}
