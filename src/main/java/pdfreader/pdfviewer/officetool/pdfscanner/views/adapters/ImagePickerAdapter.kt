package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageItem
import app.ui.binding.ExpandedGalleryBinding
import app.ui.binding.ImageThumbnailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setupItemForeground
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.NotifyingList

class ImagePickerAdapter(
    private val imageSelectListener: (Uri, Int) -> Unit = { _: Uri, _: Int -> },
    private val fullscreen: (Int) -> Unit = { _: Int -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectionCounter = 0
    private val imageList = ArrayList<ImageItem>()
    val tempSelectedImagesList = NotifyingList<Uri>(onChange = {
        Log.i(TAG, "List changed: fileSize = tempSelectedImages ${it.size} == $it")
    })
    var type = 1

    companion object {
        private const val TAG = "ImagePickerAdapter"
    }

    // Payload types for efficient partial updates
    class SelectionPayload
    class DeselectionPayload

    class ImageViewHolder(item: ImageThumbnailBinding) : RecyclerView.ViewHolder(item.root)
    class PagerViewHolder(item: ExpandedGalleryBinding) : RecyclerView.ViewHolder(item.root)

    // ==================== Image Loading Listeners ====================

    /**
     * Image load listener for ImageViewHolder.
     * Removes failed items from the list and notifies adapter.
     */
    private inner class ImageLoadListener(
        private val holder: ImageViewHolder
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The bounds check matters because the position can be stale once a load fails later.
            // A removal in the meantime may have shrunk the list, and an unchecked removeAt would
            // throw.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < imageList.size }?.let { position ->
                imageList.removeAt(position)
                notifyItemRemoved(position)
                // After the removal, every later row shifts down by one index. Rebinding the rest
                // of the list refreshes the positions those rows captured and the "n/size" text on
                // the pager.
                notifyItemRangeChanged(position, imageList.size)
            }
            // Returning false lets Glide go on and apply its own error handling to the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }

    /**
     * Image load listener for PagerViewHolder.
     * Removes failed items from the list and notifies adapter.
     */
    private inner class PagerLoadListener(
        private val holder: PagerViewHolder
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < imageList.size }?.let { position ->
                imageList.removeAt(position)
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, imageList.size)
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }

    // ==================== ViewHolder Binding Logic ====================

    /**
     * Binds data to the ImageViewHolder.
     * Sets up image loading, selection state display, and click listeners.
     */
    private fun bindImageViewHolder(holder: ImageViewHolder, item: ImageItem) {
        val binding = ImageThumbnailBinding.bind(holder.itemView)

        // Load image with Glide
        Glide.with(holder.itemView)
            .load(item.uri)
            .placeholder(DrawableRes.ic_image_placeholder)
            .thumbnail()
            .listener(ImageLoadListener(holder))
            .into(binding.iv)

        // Update selection UI
        binding.iv.setupItemForeground(item.isSelected)

        binding.tvNumber.apply {
            if (item.isSelected) {
                show()
                // An order of 1 is shown if a selected item has no order.
                text = (item.selectionOrder ?: 1).toString()
            } else {
                hide()
                text = ""
            }
        }

        // Click listener for selection toggle
        binding.root.setSmartClickListener {
            // getOrNull guards against NO_POSITION (-1) and stale indices. selectOrRemoveImage
            // checks its own bounds, so a stale click does nothing.
            val currentItem = imageList.getOrNull(holder.absoluteAdapterPosition)

            if (currentItem != null) {
                // The temp list is updated before the toggle, so the check reads the state from
                // before the click. Selecting adds the URI and deselecting removes it.
                if (!currentItem.isSelected) {
                    tempSelectedImagesList.add(currentItem.uri)
                } else {
                    tempSelectedImagesList.remove(currentItem.uri)
                }
            }
            selectOrRemoveImage(holder.absoluteAdapterPosition)
        }

        // Long press toggles selection like a click
        binding.root.setOnLongClickListener {
            // A long press goes through performClick, so it takes the same selection path as a
            // tap.
            binding.root.performClick()
            true
        }

        // Expand to full screen
        binding.ivExpand.setSmartClickListener {
            fullscreen.invoke(holder.absoluteAdapterPosition)
        }
    }

    /**
     * Binds data to the PagerViewHolder for the full-screen gallery view.
     * Sets up image loading, selection checkbox, and selection order indicator.
     */
    private fun bindPagerViewHolder(holder: PagerViewHolder, item: ImageItem) {
        val binding = ExpandedGalleryBinding.bind(holder.itemView)

        // Load image with Glide
        Glide.with(holder.itemView)
            .load(item.uri)
            .placeholder(ColorResources.colorImageThumbnailBack)
            .thumbnail()
            .listener(PagerLoadListener(holder))
            .into(binding.ivSelectedImage)

        // Selection checkbox state
        binding.tvSelect.apply {
            isChecked = item.isSelected
            text = context.getString(StringResources.text_select) + "  "
        }

        // Selection toggle click
        binding.tvSelect.setSmartClickListener {
            val position = holder.absoluteAdapterPosition
            // Like the thumbnail path, getOrNull guards against NO_POSITION (-1) and stale
            // positions, and selectOrRemoveImage checks its own bounds.
            val currentItem = imageList.getOrNull(position)
            if (currentItem != null) {
                if (!currentItem.isSelected) {
                    tempSelectedImagesList.add(currentItem.uri)
                } else {
                    tempSelectedImagesList.remove(currentItem.uri)
                }
            }
            selectOrRemoveImage(position)
        }

        // Selection order over total count (e.g., "3/10")
        binding.tvImageNumber.text = "${item.selectionOrder ?: 1}/${imageList.size}"
    }

    // ==================== Selection Management ====================

    /**
     * Finds the index of an image in the list by its URI.
     * Images whose URI starts with "file:///data/user" also match when their path is the same.
     */
    private fun findImageIndex(uri: Uri): Int {
        for (i in imageList.indices) {
            if (imageList[i].uri == uri) {
                return i
            }
            // Handle user-specific storage paths (e.g., /data/user/...)
            val imageUriString = imageList[i].uri.toString()
            if (imageUriString.startsWith("file:///data/user") && imageList[i].uri.path == uri.path) {
                return i
            }
        }
        return -1
    }

    /**
     * Toggles selection state of an image at the given position.
     * When selecting: assigns next sequential order number.
     * When deselecting: removes order number and re-numbers remaining selections.
     *
     * @param position Index of the item to toggle
     * @param notify Whether to notify listener and adapter of changes
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun selectOrRemoveImage(position: Int, notify: Boolean = true) {
        // Out-of-range positions, including NO_POSITION (-1), are ignored.
        if (position < 0 || position >= imageList.size) return

        val currentItem = imageList[position]
        if (!currentItem.isSelected) {
            // Select: increment counter and assign order
            selectionCounter++
            imageList[position] = currentItem.copy(
                isSelected = true,
                selectionOrder = selectionCounter
            )
        } else {
            // Deselect: remove order and re-number others
            val deletedOrder = currentItem.selectionOrder
            imageList[position] = currentItem.copy(
                isSelected = false,
                selectionOrder = null
            )

            // Re-number items that were selected after this one
            imageList.forEachIndexed { index, item ->
                if (item.selectionOrder != null && item.selectionOrder > deletedOrder!!) {
                    imageList[index] = item.copy(
                        selectionOrder = item.selectionOrder - 1
                    )
                }
            }
            // Decrementing after renumbering keeps selectionCounter equal to the number of
            // selected items. The next selection then gets count + 1.
            selectionCounter--
        }

        // With notify set to false, a batch caller can toggle many items and refresh the view
        // once. imageSelectListener is then never called for those items.
        if (notify) {
            notifyDataSetChanged()
            // The item is read back after the copy, so the listener gets the URI at the position
            // with its new state.
            imageSelectListener.invoke(imageList[position].uri, position)
        }
    }

    // ==================== Public API ====================

    fun clearTempSelectedImagesList() {
        tempSelectedImagesList.clear()
    }

    /** Returns the main image list (all images, not just selected ones). */
    fun getImagesList(): ArrayList<ImageItem> = imageList

    override fun getItemCount(): Int = imageList.size

    // Every row has the same view type. onCreateViewHolder picks the holder from the current type,
    // so type should be set before any holders are created: 0 gives thumbnails, any other value
    // gives the pager.
    override fun getItemViewType(position: Int): Int = type

    /**
     * Returns URIs of all selected images.
     */
    fun getSelectedUriArrayList(): ArrayList<Uri> {
        return ArrayList(imageList.filter { it.isSelected }.map { it.uri })
    }

    fun isEmpty(): Boolean = imageList.isEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = imageList[position]
        Log.i(TAG, "onBindViewHolder: type $type holder $holder")

        // A holder of any other class is left unbound.
        when (holder) {
            is ImageViewHolder -> bindImageViewHolder(holder, item)
            is PagerViewHolder -> bindPagerViewHolder(holder, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val binding = ImageThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding)
        } else {
            val binding = ExpandedGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PagerViewHolder(binding)
        }
    }

    /** Removes an item from the list at the specified position. */
    fun removeItemAtPosition(position: Int) {
        if (position >= 0 && position < imageList.size) {
            imageList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Replaces the entire image list with new data and resets the selection counter.
     * Use when loading a fresh set of images.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(images: ArrayList<ImageItem>, from: String) {
        val list = ArrayList(images.filter { it.isSelected })
        Log.i(TAG, "setData: $list == from $from")
        // The counter is reset to 0 even when the incoming images are already selected with
        // orders. A later selection can then reuse an order number that is already in the list.
        selectionCounter = 0
        imageList.clear()
        imageList.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * Syncs selection state with external URI list.
     * Clears all selections, then selects the given URIs in list order.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun syncSelectionWithList(selectedUris: List<Uri>) {
        imageList.forEachIndexed { index, _ ->
            val item = imageList[index]
            // Every selection is cleared first, so URIs left out of selectedUris end up
            // unselected.
            imageList[index] = item.copy(isSelected = false, selectionOrder = null)
        }

        selectedUris.forEachIndexed { orderIndex, uri ->
            val targetIndex = imageList.indexOfFirst { it.uri == uri }
            if (targetIndex != -1) {
                // Selection order follows the order in selectedUris, starting at 1. Only the first
                // item with a matching URI is selected.
                imageList[targetIndex] = imageList[targetIndex].copy(isSelected = true, selectionOrder = orderIndex + 1)
            }
        }

        // The counter is set to the number of URIs given, not the number found. If some URIs are
        // missing from imageList, the next selection skips numbers.
        selectionCounter = selectedUris.size
        notifyDataSetChanged()
    }

    /**
     * Toggles the selection of each image found for the given URIs.
     *
     * @param uri URIs whose matching images are toggled
     * @param from Source identifier for logging
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedImages(uri: Array<Uri>, from: String) {
        // An empty array leaves the list untouched and triggers no refresh.
        if (uri.isEmpty()) return

        val incomingList = ArrayList<Uri>(uri.size).apply { uri.forEach { add(it) } }
        val existingList = ArrayList<Uri>().apply { imageList.forEach { add(it.uri) } }

        Log.i(TAG, "setData update: $incomingList == $existingList === from $from")

        uri.forEach { imageUri ->
            val existingIndex = findImageIndex(imageUri)
            if (existingIndex != -1) {
                Log.i(TAG, "setData update: $imageUri == $existingIndex")
                // Each call toggles an item rather than forcing it on. A URI that is already
                // selected, or given twice, gets deselected.
                selectOrRemoveImage(existingIndex, notify = false)
            }
        }
        notifyDataSetChanged()
    }

    // ==================== Payload-Based Partial Updates ====================

    /**
     * Binds the ViewHolder with payload support for efficient partial updates.
     * When selection state changes, only update the selection UI instead of full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, as RecyclerView requires.
        if (payloads.isEmpty()) {
            // Full bind when no payloads
            onBindViewHolder(holder, position)
            return
        }

        // Handle selection payload (image/item is now selected)
        if (payloads.any { it is SelectionPayload }) {
            when (holder) {
                is ImageViewHolder -> {
                    // Index of the item in the list
                    val item = imageList[holder.absoluteAdapterPosition]
                    // This is the item's index in imageList, not its selection order, so the badge
                    // shows list index + 1. With the findImageIndex path rule, items sharing a
                    // path can show the same number.
                    val positionInSelection = findImageIndex(item.uri)

                    // Show selection number and visual feedback
                    val binding = ImageThumbnailBinding.bind(holder.itemView)
                    binding.tvNumber.show()
                    binding.tvNumber.text = (positionInSelection + 1).toString()
                    binding.iv.setupItemForeground(true)
                }

                is PagerViewHolder -> {
                    // Update checkbox state
                    val binding = ExpandedGalleryBinding.bind(holder.itemView)
                    binding.tvSelect.isChecked = true
                }
                else -> { /* Unknown holder type - skip update */ }
            }
            return
        }

        // Handle deselection payload (image/item is now unselected)
        if (payloads.any { it is DeselectionPayload }) {
            when (holder) {
                is ImageViewHolder -> {
                    // Clear selection number and visual feedback
                    val binding = ImageThumbnailBinding.bind(holder.itemView)
                    binding.tvNumber.hide()
                    binding.tvNumber.text = ""
                    binding.iv.setupItemForeground(false)
                }
                is PagerViewHolder -> {
                    // Update checkbox state
                    val binding = ExpandedGalleryBinding.bind(holder.itemView)
                    binding.tvSelect.isChecked = false
                }
                else -> { /* Unknown holder type - skip update */ }
            }
            return
        }

        // Fallback to full bind for unknown payload types
        onBindViewHolder(holder, position)
    }
}
