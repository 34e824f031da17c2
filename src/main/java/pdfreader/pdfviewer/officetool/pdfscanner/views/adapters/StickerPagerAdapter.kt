/*
 * Backs a ViewPager of page bitmaps. Each page is a StickerView wrapping a zoomable PhotoView, and
 * stickers placed on a page are flattened into its bitmap either by the sticker's done action or
 * all at once by mergeUnmergedStickers. The bitmaps list is the shared state: flattening,
 * updateBitmapAt and the save routine all read or write it by index, and each StickerView's tag
 * holds the index its page was built for. Touch and drag events reach the host as strings through
 * callback, while double-tapped stickers are removed from the page and handed back through one of
 * two typed callbacks.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sticker.DrawableSticker
import sticker.StickerBase
import sticker.StickerDoubleTapData
import sticker.StickerOperationListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.saveBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setImageBitmapSafe
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import java.io.File
import kotlin.math.min

class StickerPagerAdapter(

    internal val bitmaps: MutableList<Bitmap>,
    private val callback: (String) -> Unit = {},
    private val stickerDrawableTouchEvent: (DrawableSticker) -> Unit = {},
    private val stickerTextTouchEvent: (StickerDoubleTapData) -> Unit = {}
) : PagerAdapter() {

    // Holds only the pages the pager currently has instantiated, since destroyItem drops them, so
    // any lookup by position sees live pages only.
    private val stickerViews = ArrayList<StickerView>()

    override fun getCount(): Int = bitmaps.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    // Matches on the tag set in instantiateItem and throws NoSuchElementException when no live
    // page carries that position, for example one the pager has already destroyed.
    fun getStickerView(position: Int): StickerView = stickerViews.first { it.tag == position }
    // Returns true as soon as any live page holds at least one sticker; pages already destroyed by
    // the pager are not checked.
    fun hasUnmergedStickers(): Boolean {
        if(stickerViews.isEmpty()){
            return false

        }else{
            stickerViews.forEach{
                if(it.stickers.isNotEmpty()){
                    return true
                }
            }
        }
        return false
    }
    fun mergeUnmergedStickers() {
        // Each StickerView's page in bitmaps is the position in its tag. Pages without stickers
        // stay as they are.
        stickerViews.forEach { stickerView ->
            if (stickerView.stickers.isEmpty()) return@forEach
            val index = stickerView.tag as? Int ?: return@forEach

            val merged = pageWithStickers(stickerView, bitmaps[index])

            // The old children are cleared and a fresh PhotoView showing the merged bitmap is
            // added, then the stickers are removed so they are not drawn again over their baked-in
            // copy.
            bitmaps[index] = merged
            stickerView.removeAllViews()
            val imageView = PhotoView(stickerView.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageBitmapSafe(merged)

            }
            stickerView.addView(imageView)
            stickerView.removeAllStickers()

        }
    }
    /**
     * A copy of [page] at its own size with the stickers of [stickerView] drawn where the user
     * placed them: the page view shows the page FIT_CENTER, so view points map back onto the
     * page's pixels.
     */
    private fun pageWithStickers(stickerView: StickerView, page: Bitmap): Bitmap {
        // A mutable ARGB_8888 copy is needed because Canvas can only draw into a mutable bitmap,
        // and it leaves the page passed in untouched.
        val merged = page.copy(Bitmap.Config.ARGB_8888, true)
        // Expects the StickerView to be laid out, since its size sets the scale. Example: a
        // 1080x1920 view and a 2160x2880 page give scale min(0.5, 0.667) = 0.5, so the page shows
        // as 1080x1440 with 240 px above it. The canvas then scales by 2 after shifting by (0,
        // -240), so a sticker at view point (100, 340) lands on page pixel (200, 200).
        val scale = min(stickerView.width / page.width.toFloat(), stickerView.height / page.height.toFloat())
        Canvas(merged).apply {
            scale(1 / scale, 1 / scale)
            translate(-(stickerView.width - page.width * scale) / 2, -(stickerView.height - page.height * scale) / 2)
            stickerView.stickers.forEach { it.draw(this) }
        }
        return merged
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context

        val stickerView = StickerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val imageView = PhotoView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmapSafe(bitmaps[position])

        }

        stickerView.addView(imageView)

        // Only drag end, action down and up, double tap and done do anything; the other events are
        // ignored.
        stickerView.onStickerOperationListener = object : StickerOperationListener {
            override fun onStickerZoomFinished(sticker: StickerBase) {}

            override fun onStickerFlipped(sticker: StickerBase) {}

            override fun onStickerDragFinished(sticker: StickerBase) {
                callback("DRAG_FINISHED")
            }

            override fun onStickerTouchedDown(sticker: StickerBase) {
            }

            override fun onStickerClicked(sticker: StickerBase) {

            }

            // The sticker is taken off the page before it is passed on, so the host receives it
            // back for editing; stickers that are neither type are simply removed.
            override fun onStickerDoubleTapped(sticker: StickerBase) {
                stickerView.removeCurrentSticker()
                if(sticker is DrawableSticker){
                    stickerDrawableTouchEvent.invoke(sticker)
                }else if(sticker is StickerDoubleTapData){
                    stickerTextTouchEvent.invoke(sticker)
                }
            }

            override fun onStickerDeleted(sticker: StickerBase) {

            }

            // Flattens every sticker on this page, not only the one tapped, into bitmaps at the
            // position captured when the page was built, using the same steps as
            // mergeUnmergedStickers.
            override fun onStickerDone(sticker: StickerBase) {

                Log.e("StickerPagerAdapter", "Done clicked at pos=$position")

                // Get the current StickerView
                val currentPdfView = stickerView


                // Draw all applied stickers → returns NEW merged bitmap
                val merged = pageWithStickers(currentPdfView, bitmaps[position])

                // Replace bitmap in list
                bitmaps[position] = merged
                currentPdfView.removeAllViews()
                // Add the updated bitmap to StickerView
                val imageView = PhotoView(currentPdfView.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageBitmapSafe(merged)

                }
                currentPdfView.addView(imageView)
                // Remove stickers AFTER updating
                currentPdfView.removeAllStickers()

            }

            override fun onStickerNotClicked() {

            }

            override fun onStickerAdded(sticker: StickerBase) {
            }

            override fun onStickerActionDown(isClickSticker: Boolean) {
                callback("ON_ACTION_DOWN")
            }

            override fun onStickerActionUp(isClickSticker: Boolean) {
                callback("ON_ACTION_UP")
            }

        }

        // This tag is the key that getStickerView, mergeUnmergedStickers and updateBitmapAt use to
        // find the page.
        stickerView.tag = position
        container.addView(stickerView)

         // A page inserted at or below the current size goes at its own index, anything else is
         // appended. getStickerView and mergeUnmergedStickers find a page by its tag, not by index.
         if (position >= 0 && position <= stickerViews.size) {
             stickerViews.add(position, stickerView)
         } else {
             stickerViews.add(stickerView)
         }

        return stickerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the page view from the container and drops its tracked entry.
        container.removeView(obj as View)
        stickerViews.remove(obj)
    }
    // Out-of-range indexes are ignored without error. Otherwise the list entry is replaced and the
    // new bitmap is pushed straight into the PhotoView of any live page with that tag; stickers
    // still on that page stay on its overlay.
    fun updateBitmapAt(index: Int, newBitmap: Bitmap) {

        AdsUtils.log("finalSticker","updateBitmapAt ===> ${index}")

        if (index < 0 || index >= bitmaps.size) return
        bitmaps[index] = newBitmap
        stickerViews.filter { it.tag == index }.forEach { page ->
            for (i in 0 until page.childCount) (page.getChildAt(i) as? PhotoView)?.setImageBitmapSafe(newBitmap)
        }
        notifyDataSetChanged()  // triggers full redraw

    }

    // Runs on the IO dispatcher and handles each page on its own, so an exception while saving one
    // page is printed and the loop moves on to the next.
    suspend fun saveFilterAndStickerModifiedBitmaps(context: Context) {
        withContext(Dispatchers.IO) {
            val imageManager = EditedImageManager.getInstance()

            bitmaps.forEachIndexed { index, bmp ->

                try {
                    // Create uri
                    val dir = File(context.filesDir, "app_pdf_reader")
                    if (!dir.exists()) dir.mkdirs()

                    val filteredFile = File(dir, "filtered_image_${System.currentTimeMillis()}.jpg")
                    // The file name is built from the current time, so each save writes a new file
                    // rather than overwriting an earlier one.
                    val newUri = Uri.fromFile(filteredFile)

                    // Save bitmap
                    val saved = saveBitmap(context, newUri, bmp)

                    // The manager's entry at the same index is swapped for the new file's URI only
                    // when saveBitmap reports success. With no manager nothing is recorded, and
                    // with no entry at that index Uri.EMPTY is passed as the old URI.
                    if (saved) {
                        val oldUri = imageManager?.getAt(index)?.imageUri ?: Uri.EMPTY
                        imageManager?.replaceAtUriWithImageUri(oldUri, newUri)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
