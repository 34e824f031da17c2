/*
 * Holds an internal list of chosen image uris and shows each as a thumbnail with a remove button.
 * Callers fill it through updateList or toggle entries through the two addOrRemoveItem overloads,
 * and each change redraws the whole list. Binding a row loads the uri with Glide. Its error source
 * is a copy made by copyUriToCache, or, when that returns null, the uri fallBackUri gives for the
 * position. Removal reports the uri and its former position through callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brateRen.core.utils.log
import app.ui.binding.SelectedImageItemBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import java.io.File

class SelectedImageAdapter(
    private val callback: (Uri, Int) -> Unit,
    private val fallBackUri: (Int) -> Uri,
    private val onItemClick: (Uri, Int) -> Unit = { u, i -> }
) : RecyclerView.Adapter<SelectedImageAdapter.ImageViewHolder>() {

    private val imagesList: ArrayList<Uri> = arrayListOf()


    inner class ImageViewHolder(private val binding: SelectedImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(uri: Uri) {
            // A copy is made on every bind, each under a new timestamped name.
            val file =
                copyUriToCache(binding.root.context, uri)
            Glide.with(binding.imageViewMain)
                .load(uri)
                .error(file?.absolutePath ?: fallBackUri.invoke((absoluteAdapterPosition)))
                .placeholder(R.drawable.ic_image_placeholder)
                .into(binding.imageViewMain)

            binding.imageViewMain.setSmartClickListener {
                onItemClick.invoke(uri, absoluteAdapterPosition)
            }

            binding.ivRemove.setSmartClickListener {
                // The position is read before removal, so callback gets the index the uri had; for
                // example, removing the second of three gives 1.
                val pos = absoluteAdapterPosition
                imagesList.remove(uri)
                callback.invoke(uri, pos)
                notifyDataSetChanged()
            }

        }
    }

    fun clear() {
        imagesList.clear()
        notifyDataSetChanged()
    }


    // An empty list is ignored rather than clearing the adapter; clear() empties it.
    fun updateList(list: List<Uri>) {
        log("originalUri", list)
        if (list.isEmpty()) {
            return
        }
        imagesList.clear()
        imagesList.addAll(list)
        notifyDataSetChanged()
    }

    // Returns the internal list itself, not a copy.
    fun getSelectedImages(): ArrayList<Uri> {
        return imagesList
    }

    // Each uri toggles: present ones are removed and absent ones added. For example, [a] toggled
    // with [a, b] becomes [b].
    fun addOrRemoveItem(uris: List<Uri>) {
        if (uris.isEmpty()) {
            return
        }
        uris.forEach {
            if (imagesList.contains(it)) {
                imagesList.remove(it)
            } else {
                imagesList.add(it)
            }
        }
        notifyDataSetChanged()
    }


    // isSelected reports whether the uri is now in the list.
    fun addOrRemoveItem(uri: Uri, isSelected: (Boolean) -> Unit = { u -> }) {
        if (imagesList.contains(uri)) {
            imagesList.remove(uri)
            isSelected(false)
        } else {
            imagesList.add(uri)
            isSelected(true)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int
    ) {
        val uri = imagesList[holder.absoluteAdapterPosition]
        holder.bind(uri)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageViewHolder {
        val binding = SelectedImageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }


    // Copies the content behind the uri into a new file in the app's files directory.
    fun copyUriToCache(context: Context?, uri: Uri): File? {
        if (context == null) return null
        // Returns the file even when openInputStream gives null, in which case nothing is written.
        // Any exception during the copy gives null.
        return try {
            val file = File(context.filesDir, "remote_file_${System.currentTimeMillis()}")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
