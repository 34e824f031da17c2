/*
 * Shows a list of page thumbnails in a ViewPager, one inflated layout per page. For each page, a
 * coroutine applies the item's filter on the IO dispatcher. Back on the main thread it loads the
 * result with Glide, applies rotation and flip, attaches the view and sets a hint chosen by the
 * tool type. The update methods replace the list, tool type or hint flag and, unless told not to,
 * call notifyDataSetChanged, which rebuilds every page. Each page's Job sits in its root view tag
 * so that destroyItem can cancel it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.show
import app.ui.binding.ImageLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.ThumbnailItem
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import app.res.StringResources

/**
 * The callback gets the tool type when the hint is tapped, and an empty string from
 * ThumbnailLoadListener after each image load.
 */
class ImagesPagerAdapter(
    val callback: ((String) -> Unit)? = null
) : PagerAdapter() {

    /**
     * The scope has its own Job and is never cancelled here; the work launched for a page is
     * cancelled when that page is destroyed.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)


    private var toolType: String = ""

    private var imagesList = ArrayList<ThumbnailItem>()
    private var signLayoutClicked: Boolean = true


    override fun getCount(): Int = imagesList.size

    /**
     * The page key returned by instantiateItem is the root layout itself, so a page matches only
     * its own view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as ConstraintLayout

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ImageLayoutBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )

        try {
            // The item is read when the page is created, so later list changes do not affect it.
            val thumbnailItem = imagesList[position]
            // Launch coroutine on IO thread
            binding.root.tag = scope.launch(Dispatchers.IO) {
                // If filtering throws, including OutOfMemoryError, the page falls back to the
                // unfiltered image instead of staying blank.
                val processedBitmap = try {
                    thumbnailItem.filter.processFilter(thumbnailItem.image)
                } catch (e: OutOfMemoryError) {
                    log("Filter", "OOM during filtering: ${e.message}")
                    thumbnailItem.image
                } catch (e: Exception) {
                    e.printStackTrace()
                    thumbnailItem.image
                }

                // Back on Main to show the page image and attach the page
                launch(Dispatchers.Main) {
                    // The position is passed as the request signature, so it becomes part of
                    // Glide's cache key.
                    Glide.with(binding.imageViewMain)
                        .load(processedBitmap)
                        .signature(ObjectKey(position))
                        .listener(ThumbnailLoadListener(this@ImagesPagerAdapter))
                        .into(binding.imageViewMain)

                    binding.imageViewMain.setBaseRotation(thumbnailItem.rotation)
                    // A scaleX of -1 mirrors the page horizontally.
                    binding.imageViewMain.scaleX = if (thumbnailItem.flip) -1f else 1f

                    // The root joins the container only here, after filtering, even though
                    // instantiateItem has already returned it.
                    container.addView(binding.root)
                }

                launch(Dispatchers.Main) {
                    // SIGN_PDF always shows the hint, while ADD_TEXT_PDF shows it only while
                    // signLayoutClicked is true. Any other value, including the empty default,
                    // hides it.
                    when (toolType) {
                        "SIGN_PDF" -> {
                            binding.tvToolCheck.text = binding.tvToolCheck.context.getString(
                                StringResources.str_tap_to_add_signature
                            )
                            binding.tvToolCheck.show()
                        }

                        "ADD_TEXT_PDF" -> {
                            binding.tvToolCheck.text = binding.tvToolCheck.context.getString(
                                StringResources.str_tap_to_add_text
                            )
                            binding.tvToolCheck.showIf(signLayoutClicked)
                        }

                        else -> binding.tvToolCheck.hide()
                    }

                    binding.tvToolCheck.setSmartClickListener { handleToolHintClick(this@ImagesPagerAdapter, it) }
                }
            }
        } catch (e: Exception) {

            log("AnrLogs","ViewPagerImagesAdapter: ex : ${e.message}")

            e.printStackTrace()
        }

        return binding.root
    }


    /**
     * Cancelling the Job stored in the tag stops pending filtering and UI work for a page that is
     * no longer shown.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        log("AnrLogs", "ViewPagerImagesAdapter: removed : $position")
        ((`object` as View).tag as? Job)?.cancel()
        container.removeView(`object` as ConstraintLayout)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages,
        // so the filters run again.
        return POSITION_NONE // Required for notifying data changes
    }

    /**
     * Toggles flip on a copy of the item without notifying, so the page updates only after a later
     * notify. Positions out of range are ignored.
     */
    fun flip(position: Int) {
        if (position > -1 && position < imagesList.size) {
            imagesList[position] = imagesList[position].copy(flip = !imagesList[position].flip)
        }
    }

    /**
     * The list is kept by reference, so clear() also empties the caller's list.
     */
    fun updateImageList(imagesList: ArrayList<ThumbnailItem>, notify: Boolean = true) {
        this.imagesList = imagesList
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun updateToolType(toolType: String, notify: Boolean = true) {
        this.toolType = toolType
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        imagesList.clear()
        notifyDataSetChanged()
    }

    /**
     * All three setters skip their own notify, so the pages are rebuilt once instead of three
     * times.
     */
    fun updateViewPagerDataState(
        imagesList: ArrayList<ThumbnailItem>,
        toolType: String,
        signLayoutClicked: Boolean
    ) {
        updateImageList(imagesList, false)
        updateToolType(toolType, false)
        updateSignLayoutClicked(signLayoutClicked, false)
        notifyDataSetChanged()
    }

    fun updateSignLayoutClicked(signLayoutClicked : Boolean,notify: Boolean = true){
        this.signLayoutClicked = signLayoutClicked
        if(notify){
            notifyDataSetChanged()
        }
    }

    /**
     * The callback fires for SIGN_PDF even when signLayoutClicked is false, which matches the hint
     * being shown there regardless.
     */
    private fun handleToolHintClick(adapter: ImagesPagerAdapter, view: View) {
        if (adapter.signLayoutClicked || adapter.toolType == "SIGN_PDF") {
            adapter.callback?.invoke(adapter.toolType)
        }
    }

}
