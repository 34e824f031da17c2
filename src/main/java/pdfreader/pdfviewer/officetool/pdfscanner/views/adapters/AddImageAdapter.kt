/*
 * Shows picked image uris as removable thumbnails followed by one add tile. The list is the
 * caller's own ArrayList, which this adapter edits in place. Positions below the list size get
 * thumbnail holders and the next position gets the add tile, so view type, item count and binding
 * all depend on the current size. Each add or remove reports through callbackRemove whether the
 * list is now empty, then redraws everything.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.ui.binding.AddImageBinding
import app.ui.binding.SelectedImageFeedbackBinding
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class AddImageAdapter(
    private val imagesList: ArrayList<Uri>,
    private val callbackRemove: (Boolean) -> Unit,
    private val callbackAddImage: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType and onCreateViewHolder must agree on them.
     */
    private val ADD_IMAGE_ICON = 0x01
    private val ADD_IMAGE = 0x02

    /**
     * The list is never empty after an add, so callbackRemove always gets false here.
     */
    fun addImage(uri: Uri) {
        log("imageCehck", "before=>$uri====${imagesList.size}")
        imagesList.add(uri)
        callbackRemove(imagesList.size <= 0)
        log("imageCehck", "after=>$uri====${imagesList.size}")
        notifyDataSetChanged()
    }



    inner class ImageItemViewHolder(private val binding: SelectedImageFeedbackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The remove click deletes by value, so if the same uri is listed twice, the first copy
         * goes.
         */
        fun bind(uri: Uri) {
            log("ImagesLogs", "loadedUri: ${imagesList.size == 4}>>>${imagesList.size}")
            Glide.with(binding.imageViewMain).load(uri).into(binding.imageViewMain)
            binding.ivRemove.setSmartClickListener {
                imagesList.remove(uri)
                // This is true only when the last image is removed; the item count then drops to
                // zero, taking the add tile away too.
                callbackRemove(imagesList.size == 0)
                notifyDataSetChanged()
            }
        }
    }

    inner class AddIconViewHolder(private val binding: AddImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // At five images the tile stays but its icon is hidden. Below five the icon is shown
            // again, because holders are reused.
            if (imagesList.size == 5) {
                log("ImagesLogs", "imagesList:${imagesList.size}")
                binding.ivAddImage.hide()
            } else {
                binding.ivAddImage.show()
            }
            binding.ivAddImage.setSmartClickListener {
                callbackAddImage(true)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageItemViewHolder -> {
                holder.bind(imagesList[holder.absoluteAdapterPosition])
            }

            is AddIconViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * Example: three images give four items; positions 0 to 2 are ADD_IMAGE and 3 is
     * ADD_IMAGE_ICON.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < imagesList.size) {
            ADD_IMAGE
        } else {
            ADD_IMAGE_ICON
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
      return  when (viewType) {
            ADD_IMAGE -> {
                val binding = SelectedImageFeedbackBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ImageItemViewHolder(binding)
            }

            ADD_IMAGE_ICON -> {
                val binding = AddImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AddIconViewHolder(binding)
            }
            else -> {
                // Unknown types fall back to a thumbnail holder.
                val binding = SelectedImageFeedbackBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ImageItemViewHolder(binding)
            }
        }
    }


    /**
     * This is the same list the adapter edits, not a copy, so changes made through it show only
     * after a notify call.
     */
    fun getImageList() = imagesList

    // One extra slot for the add-image tile once there is at least one image.
    override fun getItemCount(): Int {
        return if (imagesList.isNotEmpty()) {
            imagesList.size + 1
        } else {
            imagesList.size
        }
    }

}
