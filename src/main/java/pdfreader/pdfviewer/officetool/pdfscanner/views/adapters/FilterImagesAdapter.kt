package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterImageItemBinding
import com.zomato.photofilters.imageprocessors.Filter
import imagefilters.FiltersLoader
import models.ImageItem
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FiltersViewModel

/**
 * The filter strip of the filters screen: each filter of the pack shown on a small copy of the
 * first page. A tap selects the filter and hands it to the view model's selectedFilter, which the
 * page adapter applies.
 */
class FilterImagesAdapter(
    private val imagesList: ArrayList<ImageItem>,
    private val filtersViewModel: FiltersViewModel
) : RecyclerView.Adapter<FilterImagesAdapter.FilterViewHolder>() {

    private var filters: List<Filter> = emptyList()
    private var selectedIndex = -1
    private var thumbnail: Bitmap? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        filters = FiltersLoader.getFilterPack(recyclerView.context)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filters.size

    fun shouldSelectItemAt(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        if (old > -1) notifyItemChanged(old)
        notifyItemChanged(index)
    }

    inner class FilterViewHolder(val binding: FilterImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(FilterImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        holder.binding.tvName.text = filter.name
        holder.binding.tvName.isChecked = position == selectedIndex
        holder.binding.imageViewMain.setImageBitmap(thumbnail()?.let { filter.processFilter(it.copy(Bitmap.Config.ARGB_8888, true)) })
        holder.itemView.setSmartClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION && index != selectedIndex) {
                shouldSelectItemAt(index)
                filtersViewModel.selectedFilter.tryEmit(filters[index])
            }
        }
    }

    /**
     * A copy of the first page, 120 px wide, made once the first page exists.
     */
    private fun thumbnail(): Bitmap? {
        if (thumbnail == null) {
            val source = imagesList.firstOrNull()?.original ?: return null
            val height = (source.height * 120f / source.width).toInt().coerceAtLeast(1)
            thumbnail = Bitmap.createScaledBitmap(source, 120, height, true)
        }
        return thumbnail
    }
}
