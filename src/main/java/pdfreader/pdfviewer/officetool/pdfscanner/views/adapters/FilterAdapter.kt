/*
 * Shows a strip of filter thumbnails with a single selected entry. updateFilters installs a new
 * list. A click on an unselected thumbnail reports its filter to the callback and then moves the
 * selection mark with updateSelection. indexOfFilter lets the owner find a filter's row by name,
 * so it can call updateSelection itself.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.FilterImageItemBinding
import app.model.ImageEditorMetaModel
import app.model.ThumbnailItem
import imageeditor.ImageEditorModel
import app.filter.ImageFilter
import com.bumptech.glide.signature.ObjectKey
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setupItemForegroundS3

class FilterAdapter(
    private val callback: (ImageFilter, Int) -> Unit
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    /**
     * Holds a private mutable copy of the list passed to updateFilters, so later edits here don't
     * touch the caller's list.
     */
    private var filterList: MutableList<ImageEditorModel> = arrayListOf()

    override fun getItemCount(): Int = filterList.size

    /**
     * Returns -1 when no filter has that name.
     */
    fun indexOfFilter(filter: ImageFilter): Int {
        return filterList.indexOfFirst { it.filter.name == filter.name }
    }

    fun updateFilters(filterList: List<ImageEditorModel>) {
        this.filterList = filterList.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * The selected flag is changed by replacing the entry with a copy; only ThumbnailItem and
     * ImageEditorMetaModel entries are copied, and any other model keeps its flag. Example: with
     * row 2 selected, updateSelection(5) swaps row 2 for an unselected copy and row 5 for a
     * selected copy, then redraws both rows.
     */
    fun updateSelection(index: Int) {
        if (index > -1 && index < filterList.size) {
            val oldIndex = filterList.indexOfFirst { it.isSelected }
            val currentIndex = filterList.indexOfFirst { it.isSelected }

            // Deselect the previously selected filter, then select the new one
            if (currentIndex != -1) {
                filterList[currentIndex] = when (val model = filterList[currentIndex]) {
                    is ThumbnailItem -> {
                        model.copy(isSelected = false)
                    }

                    is ImageEditorMetaModel -> {
                        model.copy(isSelected = false)
                    }

                    else -> model
                }
            }
            filterList[index] = when (val model = filterList[index]) {
                is ThumbnailItem -> {
                    model.copy(isSelected = true)
                }

                is ImageEditorMetaModel -> {
                    model.copy(isSelected = true)
                }

                else -> model
            }

            notifyItemChanged(oldIndex)
            notifyItemChanged(index)
        }
    }

    inner class FilterViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val binding = FilterImageItemBinding.bind(view)

        fun bindData(model: ImageEditorModel) {
            binding.run {
                // Keying the Glide request on the filter name keeps cached results apart for
                // thumbnails that share one source image but show different filters.
                Glide.with(imageViewMain)
                    .load(model.image)
                    .signature(ObjectKey(model.filter.name))
                    .into(imageViewMain)


                imageViewMain.setupItemForegroundS3(
                    model.isSelected,
                    DrawableRes.bg_round_transparent_s3
                )
                tvName.text = model.filter.name
                tvName.isChecked = model.isSelected
            }
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, i: Int) {
        val index = holder.absoluteAdapterPosition
        val model = filterList[index]

        holder.bindData(model)

        holder.itemView.setSmartClickListener {
            // Clicks on the row that is already selected do nothing.
            if (!model.isSelected) {
                callback.invoke(model.filter, i)

                updateSelection(holder.absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FilterViewHolder = FilterViewHolder(
        FilterImageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        ).root
    )
}
