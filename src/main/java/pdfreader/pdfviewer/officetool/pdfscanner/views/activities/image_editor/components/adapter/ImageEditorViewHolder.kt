/*
 * Drives one page of the image editor's pager. bind decodes the page from its path in a background
 * step and applies its filter unless it is the default one. setupView then waits until the frame
 * is measured, and loadImageIntoView hands the base image and the filtered overlay to Glide; for
 * crop pages it also shows the polygon and starts crop processing. thumbnailItem is the shared
 * state, and each stage replaces it with a copy holding the decoded, filtered or sticker-flattened
 * bitmap. Finished stickers are flattened into a new base image, and a released polygon is checked
 * and its points saved; both are reported through CroppingCallback, keyed by
 * absoluteAdapterPosition.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import app.model2.StickerAction
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import app.filter.ImageFilter
import app.model.ImageEditorMetaModel
import app.ui.binding.ItemStickerManagerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.chrisbanes.photoview.PhotoView
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import kotlinx.coroutines.CoroutineScope
import sticker.DrawableSticker
import sticker.StickerBase
import sticker.StickerDoubleTapData
import sticker.StickerOperationListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonTouchListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getOutlinePoints
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfBitmapUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.uriToBitmap
import sticker.edit.CroppingCallback
import com.bumptech.glide.signature.ObjectKey

/**
 * Binds one editor page: shows the base image and a filter overlay, hosts stickers and an optional
 * crop polygon, and reports edits to the callback keyed by the adapter position.
 */
class ImageEditorViewHolder(
    private val binding: ItemStickerManagerBinding,
    private val stickerViewListener: CroppingCallback,
    private val coroutineScope: CoroutineScope?,
) :
    CroppingViewHolder(binding.root, coroutineScope), StickerOperationListener,
    PolygonTouchListener {

    /**
     * Set by bind before any decoding starts. setupView dereferences it with !!, so setupView must
     * not run before a bind.
     */
    private var thumbnailItem: ImageEditorMetaModel? = null
    private val imageView: PhotoView get() = binding.imageView
    private val polyView: PolygonView get() = binding.polygonView
    private val progressBar: ProgressBar get() = binding.progressBar

    /**
     * bottomImage is the frame-scaled base picture and imagePath is the filtered overlay, which
     * may be null. itemPosition becomes part of both Glide cache keys.
     */
    private fun loadImageIntoView(
        cropFlag: Boolean,
        autoEnhance: Boolean,
        bottomImage: Bitmap,
        imagePath: Bitmap?,
        itemPosition: Int,
    ) {
        val context = imageView.context
        // Skips loading once the host activity is finishing, since Glide requests against a
        // finishing activity are not wanted.
        if (context == null || (context is Activity && context.isFinishing)) return

        // The progress bar is hidden as soon as Glide is asked to load; the loads themselves are
        // not awaited.
        disableProgress()
        // The overlay view gets the filtered bitmap and the PhotoView below it gets the base
        // image. Neither load uses the disk cache.
        Glide.with(binding.filterPreviewOverlay)
            .load(imagePath)
            .signature(ObjectKey(itemPosition))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.filterPreviewOverlay)

        Glide.with(imageView)
            .load(bottomImage)
            .signature(ObjectKey(itemPosition))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)

        if (cropFlag) {
            enablePolygon()
            polyView.setCroppingBitmap(bottomImage)
            // Reset so the polygon recomputes its mapping for the newly set bitmap.
            polyView.setMatrixInit(false)
        } else {
            disablePolygon()
        }
        // Called for every page, because processCrop itself ignores pages that are not crop pages.
        processCrop(cropFlag, bottomImage, autoEnhance)
    }

    private fun setupView() {

        val context = imageView.context
        if (context == null || (context is Activity && context.isFinishing)) return

        // With no decoded image there is nothing to show, so the spinner is cleared and setup
        // stops.
        val imagePath = thumbnailItem!!.image ?: run {
            disableProgress()
            return
        }

        // hasPolygon and isAutoEnhance are captured now, while the filter bitmap is read from
        // thumbnailItem only when the posted load runs.
        val hasPolygon = thumbnailItem!!.enablePolygon
        val isAutoEnhance = thumbnailItem!!.autoCropEnabled

        // Scaled to the frame's current size, which may still be 0x0 here; that result is only
        // used in the branch where both sides are non-zero.
        val bottomImage = stickerViewListener.getScaledBitmapForContainer(
            imagePath, binding.frameSource.width, binding.frameSource.height
        )

        // Before the first layout the frame measures 0x0, so the scaled bitmap is useless; setup
        // is retried on the next frame until both sides are non-zero.
        if (binding.frameSource.width == 0 || binding.frameSource.height == 0) {
            binding.frameSource.post {
                setupView()
            }
            disableProgress()
        } else {
            // Posting delays loading until after pending layout, so the views are measured when
            // Glide and the polygon take the bitmap.
            binding.frameSource.post {
                loadImageIntoView(
                    hasPolygon,
                    isAutoEnhance,
                    bottomImage,
                    thumbnailItem?.filterBitmap,
                    absoluteAdapterPosition
                )
            }
        }

    }

    /**
     * Reports the page as auto-cropped with false as the second argument, the same call the
     * release path in onTouchPolygonView makes.
     */
    override fun autoCropEnabled() {
        stickerViewListener.autoCropEnabled(absoluteAdapterPosition, false)
    }

    /**
     * Runs in three steps through asyncMain: onPre shows progress, onBackground decodes and
     * filters, and onPost sets up the view. When coroutineScope is null the ?. call skips all
     * three steps, although thumbnailItem and both listeners have already been set.
     */
    fun bind(thumbnailItem: ImageEditorMetaModel) {
        this.thumbnailItem = thumbnailItem
        polyView.setCallback(this)
        binding.root.setOnStickerOperationListener(this)
        Log.i(TAG, "bind: ${thumbnailItem.filter.name}")
        coroutineScope?.asyncMain(
            onPre = {
                enableProgress()
            },
            onBackground = {
                val drawable = PdfBitmapUtils.getBitmapFromUriNew(
                    stickerView.context, thumbnailItem.path, binding.frameSource.height, true
                ) ?: uriToBitmap(
                    thumbnailItem.path, stickerView.context
                )
                this@ImageEditorViewHolder.thumbnailItem = thumbnailItem.copy(image = drawable)
                if (this@ImageEditorViewHolder.thumbnailItem?.filter?.name != ImageFilter.DEFAULT_FILTER) {
                    // For a non-default filter, filterBitmap is produced from the decoded image.
                    // An OutOfMemoryError or any exception makes filterBitmap fall back to the
                    // unfiltered image, so the overlay then shows the plain page.
                    this@ImageEditorViewHolder.thumbnailItem =
                        this@ImageEditorViewHolder.thumbnailItem?.let {
                            val bitmap = try {
                                it.filter.processFilter(this@ImageEditorViewHolder.thumbnailItem!!.image)
                            } catch (e: OutOfMemoryError) {
                                Log.i(TAG, "bind: $e")
                                this@ImageEditorViewHolder.thumbnailItem!!.image
                            } catch (e: Exception) {
                                Log.i(TAG, "bind: $e")
                                e.printStackTrace()
                                this@ImageEditorViewHolder.thumbnailItem!!.image
                            }
                            it.copy(filterBitmap = bitmap)
                        }
                }
            },
            onPost = {
                if (this@ImageEditorViewHolder.thumbnailItem?.image == null) {
                    // image is null only when decoding produced no bitmap, so only the spinner is
                    // cleared and the listeners hear nothing.
                    disableProgress()
                } else {
                    setupView()
                    // Notifies only when a decoded image exists, so listeners never receive a null
                    // bitmap.
                    this@ImageEditorViewHolder.thumbnailItem?.image?.let {
                        // Listeners receive the unfiltered decoded image rather than filterBitmap,
                        // followed by the sticker view for this position.
                        stickerViewListener.filterBitmapReady(it, absoluteAdapterPosition)
                        stickerViewListener.onStickerUpdate(
                            stickerView, absoluteAdapterPosition
                        )
                    }

                }
            },
        )
    }

    /**
     * Visibility and the enabled state are changed together here and in enablePolygon.
     */
    fun disablePolygon() {
        polyView.visibility = View.GONE
        polyView.isEnabled = false
    }

    fun disableProgress() {
        progressBar.hide()
    }

    fun enablePolygon() {
        polyView.visibility = View.VISIBLE
        polyView.isEnabled = true
    }

    fun enableProgress() {
        progressBar.show()
    }

    /**
     * Returns the matrix the PhotoView currently draws the base image with.
     */
    override fun getMatrix(): Matrix {
        return imageView.imageMatrix
    }

    override val polygonView: PolygonView
        get() = polyView

    override fun noCropEnabled() {
        stickerViewListener.noCropEnabled(absoluteAdapterPosition)
    }

    /**
     * Both touch callbacks ignore their Boolean argument and send a fixed action.
     */
    override fun onStickerActionDown(isDown: Boolean) {
        stickerViewListener.stickerActions(StickerAction.ON_ACTION_DOWN)
    }

    override fun onStickerActionUp(isUp: Boolean) {
        stickerViewListener.stickerActions(StickerAction.ON_ACTION_UP)
    }

    override fun onStickerAdded(sticker: StickerBase) {}

    override fun onStickerClicked(sticker: StickerBase) {}

    override fun onStickerDeleted(sticker: StickerBase) {}

    /**
     * Flattens the stickers into the page. It captures the sticker view as a bitmap, hands it to
     * the listener as the page's sticker result, removes the stickers, makes the capture the new
     * base image and reruns setupView. Only exceptions from an immediate capture or from adding
     * the listener are logged here; the deferred capture runs outside this try.
     */
    override fun onStickerDone(sticker: StickerBase) {
        try {
            // createBitmap needs a laid-out view; otherwise the capture waits for the next layout
            // pass.
            if (stickerView.isLaidOut && !stickerView.isLayoutRequested) {
                val stickerBitmap: Bitmap = stickerView.createBitmap()
                stickerViewListener.updateStickerBitmap(stickerBitmap, absoluteAdapterPosition)
                // Stickers are flattened into the new base image, so they are removed to avoid
                // drawing them twice.
                stickerView.removeAllStickers()
                thumbnailItem = thumbnailItem?.copy(image = stickerBitmap)
                setupView()
                // filterBitmapReady receives the flattened capture, so the listener's bitmap
                // matches the new base image.
                stickerViewListener.filterBitmapReady(stickerBitmap, absoluteAdapterPosition)
            } else {
                stickerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // One-shot listener: removed first so later layout passes do not capture
                        // and flatten again.
                        v.removeOnLayoutChangeListener(this)
                        val stickerBitmap: Bitmap = stickerView.createBitmap()
                        stickerViewListener.updateStickerBitmap(
                            stickerBitmap,
                            absoluteAdapterPosition
                        )
                        stickerView.removeAllStickers()
                        thumbnailItem = thumbnailItem?.copy(image = stickerBitmap)
                        setupView()
                        stickerViewListener.filterBitmapReady(stickerBitmap, absoluteAdapterPosition)
                    }
                })
            }
        } catch (e: Exception) {
            Log.e(TAG, "onStickerDone: Error processing sticker", e)
        }
    }

    override fun onStickerDoubleTapped(sticker: StickerBase) {
        // The tapped sticker is taken off the canvas before being handed back for editing.
        stickerView.removeCurrentSticker()
        // Only these two sticker types are handed back; a sticker of any other type is still
        // removed, with no callback.
        when (sticker) {
            is StickerDoubleTapData -> {
                stickerViewListener.onStickerDoubleTap(sticker)
            }

            is DrawableSticker -> {
                stickerViewListener.onStickerDoubleTap(sticker)
            }
        }
    }

    override fun onStickerDragFinished(sticker: StickerBase) {
        stickerViewListener.stickerActions(StickerAction.DRAG_FINISHED)
    }

    override fun onStickerFlipped(sticker: StickerBase) {}

    override fun onStickerNotClicked() {}

    override fun onStickerTouchedDown(sticker: StickerBase) {
    }

    override fun onStickerZoomFinished(sticker: StickerBase) {}

    /**
     * isTouch is true while a corner is held and false on release.
     */
    override fun onTouchPolygonView(isTouch: Boolean) {
        Log.i(TAG, "onTouchPolygonView: isTouch $isTouch")
        if (thumbnailItem != null) {
            // Paging is blocked while a corner is dragged and allowed again on release.
            stickerViewListener.disableViewPagerInteraction(!isTouch)
            // Points are checked and saved only on release, not during the drag.
            if (!isTouch) {
                thumbnailItem?.let {
                    // Without a decoded image there are no bounds to check the points against, so
                    // nothing is saved.
                    if (it.image == null) return@let
                    val pointsMap = polyView.getPoints()
                    // The points are validated against the image before the crop decision below
                    // can reset the polygon.
                    val validatePoints = validatePolygonPoints(pointsMap, it.image!!)
                    // When the check fails, the crop is treated as automatic and the polygon snaps
                    // back to the image outline.
                    if (shouldCropImagePolygonTouch(
                            pointsMap, it.image!!.width, it.image!!.height
                        )
                    ) {
                        stickerViewListener.noCropEnabled(absoluteAdapterPosition)
                    } else {
                        stickerViewListener.autoCropEnabled(absoluteAdapterPosition, false)
                        // Reset PolygonView to the outline points of the image
                        val bitmap = it.image!!
                        val outlinePoints = getOutlinePoints(bitmap)
                        polyView.setPoints(outlinePoints)
                    }
                    // Saves the points validated before any reset, not the outline points set just
                    // above.
                    stickerViewListener.savePolygonPoints(absoluteAdapterPosition, validatePoints)
                }
            }
        }
    }

    /**
     * Runs only for crop pages; posting waits until the polygon has been shown and laid out.
     */
    fun processCrop(cropFlag: Boolean, bitmap: Bitmap, processFilter: Boolean) {
        if (cropFlag) {
            binding.root.post {
                // processFilter carries the page's autoCropEnabled value, passed down from
                // setupView through loadImageIntoView.
                performImageProcessing(bitmap, processFilter)
            }
        }
    }

    /**
     * The frame size is saved with the points because the points are in the pixels of the page picture as fitted into that frame.
     */
    override fun savePolyPoints(pointFs: Map<Int, PointF?>?) {
        stickerViewListener.savePolygonPoints(absoluteAdapterPosition, pointFs)
        stickerViewListener.saveFrameSource(
            absoluteAdapterPosition,
            binding.frameSource.width,
            binding.frameSource.height
        )
    }

    /**
     * bind also sets thumbnailItem, so this assignment is repeated.
     */
    fun setCropOption(model: ImageEditorMetaModel) {
        // bind then starts a fresh decode for the model, so changing the crop option reloads the
        // whole page.
        this.thumbnailItem = model
        bind(model)
    }

    /**
     * The crop decision is delegated to the adapter's callback, with the same points and size.
     */
    override fun shouldCropImage(pointsMap: Map<Int, PointF>?, width: Int, height: Int): Boolean {
        return stickerViewListener.shouldCropImage(pointsMap, width, height)
    }

    /**
     * The stickers currently on this page's canvas; onStickerDone empties this list when it
     * flattens them.
     */
    fun stickers(): List<StickerBase> {
        return stickerView.stickers
    }

    companion object {
        private const val TAG = "StickerViewHolder"
    }
}
