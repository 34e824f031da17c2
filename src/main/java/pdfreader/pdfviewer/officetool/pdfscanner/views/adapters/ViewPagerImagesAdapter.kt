package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.ImageLayoutBinding
import com.brateRen.core.utils.hide
import com.zomato.photofilters.imageprocessors.Filter
import databinding.ActivityImageFiltersBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import models.ImageItem
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FiltersViewModel

/**
 * The pages of the filters screen. Each page shows its item's filtered image; turns and mirrors
 * change both the unfiltered and the shown image. A filter picked on the strip (the view model's
 * selectedFilter) goes to the page on screen, or to every page while "apply to all" is checked;
 * with notify the pages are then redrawn and onFiltered is called. Drawing a page hides the
 * screen's spinner.
 */
class ViewPagerImagesAdapter(
    private val imagesList: ArrayList<ImageItem>,
    private val notify: Boolean,
    filtersViewModel: FiltersViewModel,
    scope: CoroutineScope,
    private val viewBinding: ActivityImageFiltersBinding,
    private val onFiltered: () -> Unit
) : PagerAdapter() {

    /**
     * The pages as of the last notifyDataSetChanged, so the pager's count only changes with a
     * notify.
     */
    private var pages: List<ImageItem> = ArrayList(imagesList)

    init {
        scope.launch {
            filtersViewModel.selectedFilter.collect { filter ->
                if (viewBinding.cbApplyToAll.isChecked) {
                    imagesList.indices.forEach { applyFilter(it, filter) }
                } else {
                    applyFilter(viewBinding.viewPager.currentItem, filter)
                }
                if (notify) {
                    notifyDataSetChanged()
                    onFiltered()
                }
            }
        }
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ImageLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.imageViewMain.setImageBitmap(pages[position].image)
        binding.ivClose.hide()
        binding.tvToolCheck.hide()
        container.addView(binding.root)
        // The screen shows its spinner while pages are turned or filtered; a drawn page ends it.
        viewBinding.includedProgressLayout.progressParent.hide()
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Every page is rebuilt on a notify, so changed bitmaps show on pages already on screen.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun notifyDataSetChanged() {
        pages = ArrayList(imagesList)
        super.notifyDataSetChanged()
    }

    fun shouldSelectItemAt(index: Int) {
        if (index in pages.indices) viewBinding.viewPager.currentItem = index
    }

    fun removeItem(index: Int) {
        if (index in imagesList.indices) {
            imagesList.removeAt(index)
            notifyDataSetChanged()
        }
    }

    fun applyToAll(index: Int, filter: Filter) = applyFilter(index, filter)

    fun rotateLeft(index: Int) = transform(index, Matrix().apply { postRotate(-90f) })

    fun rotateRight(index: Int) = transform(index, Matrix().apply { postRotate(90f) })

    fun flip(index: Int) = transform(index, Matrix().apply { postScale(-1f, 1f) })

    private fun applyFilter(index: Int, filter: Filter) {
        val item = imagesList.getOrNull(index) ?: return
        item.filter = filter
        item.description = filter.name
        item.original?.let { item.image = filter.processFilter(it.copy(Bitmap.Config.ARGB_8888, true)) }
    }

    private fun transform(index: Int, matrix: Matrix) {
        val item = imagesList.getOrNull(index) ?: return
        item.original = item.original?.transformed(matrix)
        item.image = item.image?.transformed(matrix)
    }

    private fun Bitmap.transformed(matrix: Matrix): Bitmap =
        Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
