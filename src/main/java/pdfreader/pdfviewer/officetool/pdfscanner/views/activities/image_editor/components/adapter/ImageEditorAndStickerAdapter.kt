/*
 * Shows editable page images in a RecyclerView, one ImageEditorMetaModel per page in the list that
 * getImageList exposes. Each change replaces an element with a modified copy. View holders call
 * back into the adapter to record crop outlines, frame sizes, sticker views and new bitmaps, and
 * several of these callbacks forward to imageEditorAdapterListener. Batch work (polygon cropping,
 * saving filtered pages, merging stickers) runs in suspend functions that read the same list, move
 * heavy work to background dispatchers and touch holders on the main thread. A visible page is
 * rebound through the attached recyclerView; a page off screen gets notifyItemChanged with one of
 * the companion payload keys.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sticker.edit.ImageEditorAdapterListener
import app.filter.ImageFilter
import app.model.ImageEditorMetaModel
import app.model2.StickerAction
import sticker.DrawableSticker
import sticker.StickerDoubleTapData
import app.ui.binding.ItemStickerManagerBinding
import com.telvofen.cropper.DocumentCropper
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.saveBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager

/**
 * lifeCycleScope launches the rotate, reflect and sticker-bitmap coroutines and is passed to every
 * holder created in onCreateViewHolder, so their lifetimes follow that scope.
 */
@Suppress("PrivatePropertyName")
class ImageEditorAndStickerAdapter(
    private val lifeCycleScope: CoroutineScope,
    val imageEditorAdapterListener: ImageEditorAdapterListener,
) : CroppingAdapter() {

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; holder lookups and the context for
     * saving sticker bitmaps depend on it, so both quietly do nothing while the adapter is
     * detached.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Payload keys passed to notifyItemChanged when the page's holder is not on screen, so a later
     * partial bind can tell which field changed.
     */
    companion object {
        const val DISABLE_CROP_TOGGLE = "DISABLE_CROP_TOGGLE"
        const val ENABLE_CROP_TOGGLE = "ENABLE_CROP_TOGGLE"
        const val NEW_PATH_PATH = "NEW_REPLACED"
        const val FILTER_FIELD = "FILTER"
        const val STICKER_FIELD = "STICKER"
        const val CROP_TOGGLE = "CROP_TOGGLE"
        private const val TAG = "ImageEditorAndStickerAd"

    }

    override fun getItemCount(): Int {
        return getImageList().size
    }

    /**
     * Returns null for an out-of-range position instead of throwing, so callers may pass a stale
     * pager index.
     */
    fun currentSelectedFilter(position: Int): ImageFilter? {
        if (position < 0 || position >= getImageList().size) {
            return null
        }
        return getImageList()[position].filter
    }

    /**
     * The result is aligned by index with the page list, and a page without a sticker view gives a
     * null entry; applySavedState relies on that alignment.
     */
    fun getStickerViewStates(): List<StickerView.StickerState?> {
        return getImageList().map {
            it.stickerView?.onSaveInstanceState() as? StickerView.StickerState
        }
    }

    /**
     * States past the end of the current list are skipped. With 3 pages and 5 saved states, only
     * indices 0 to 2 are restored.
     */
    fun applySavedState(savedStates: List<StickerView.StickerState?>) {
        savedStates.forEachIndexed { index, state ->
            if (index in getImageList().indices) {
                getImageList()[index].stickerView?.onRestoreInstanceState(state)
            }
        }
    }

    /**
     * Stores the frame size the holder fitted the page into; savePolygonCroppedBitmap later uses
     * it to map outline points back to bitmap pixels.
     */
    override fun saveFrameSource(position: Int, frameWidth: Int, frameHeight: Int) {
        if (position < 0 || position >= getImageList().size) {
            return
        }
        getImageList()[position] = getImageList()[position].copy(
            frameSourceWidth = frameWidth,
            frameSourceHeight = frameHeight,
        )
    }

    /**
     * A null position fails the indices check (null is never in a range), so it returns before the
     * let block runs.
     */
    override fun noCropEnabled(position: Int?) {
        if (position !in getImageList().indices) {
            return
        }
        position?.let {
            getImageList()[it] = getImageList()[it].copy(
                autoCropEnabled = false,
            )
            imageEditorAdapterListener.checkForAutoCrop()
        }
    }

    fun autoCrop(position: Int): Boolean? {
        if (position < 0 || position >= getImageList().size) {
            return null
        }
        return getImageList()[position].autoCropEnabled
    }

    /**
     * Acts only when auto-crop is currently off: it sets both flags and, if enable is true,
     * rebinds the visible holder. The listener is told only when something changed, so a second
     * call for an enabled page does nothing.
     */
    override fun autoCropEnabled(position: Int?, enable: Boolean) {
        if (position !in getImageList().indices) {
            return
        }
        position?.let {
            if (!getImageList()[it].autoCropEnabled) {
                getImageList()[it] = getImageList()[it].copy(
                    autoCropEnabled = true,
                    autoCropEnabledOnce = true,
                )
                if (enable) {
                    (getViewHolderAtPosition(it) as? ImageEditorViewHolder)?.bind(getImageList()[it])
                }
                imageEditorAdapterListener.checkForAutoCrop()
            }
        }
    }

    fun getAutoCropEnabledOnce(position: Int): Boolean {
        if (position < 0 || position >= getImageList().size) {
            return false
        }
        return getImageList()[position].autoCropEnabledOnce
    }

    override fun disableViewPagerInteraction(enable: Boolean) {
        imageEditorAdapterListener.disablePagerInteraction(enable)
    }

    override fun filterBitmapReady(bitmap: Bitmap, position: Int) {
        imageEditorAdapterListener.filteredBitmap(position, bitmap)
    }

    /**
     * Setting pointUpdated is what selects this page for savePolygonCroppedBitmap; pages whose
     * outline was never saved are skipped there.
     */
    override fun savePolygonPoints(position: Int?, points: Map<Int, PointF>) {
        if (position !in getImageList().indices) {
            return
        }
        position?.let {
            getImageList()[it] = getImageList()[it].copy(
                polyPoints = points,
                pointUpdated = true,
            )
            Log.i(TAG, "savePolygonPoints: ${getImageList()[it].polyPoints}")
        }
    }

    /**
     * The bounds check runs inside the coroutine, against the list as it is when the coroutine
     * starts. The bitmap is written to the page's path only while a recyclerView gives a context,
     * but the in-memory image is replaced either way.
     */
    override fun updateStickerBitmap(bitmap: Bitmap, position: Int?) {
        Log.i(TAG, "updateStickerBitmap: $bitmap == position $position == list ${getImageList()}")
        lifeCycleScope.launch {
            if (position !in getImageList().indices) {
                return@launch
            }
            position?.let { index ->
                recyclerView?.context?.let { context ->
                    saveCroppedBitmap(
                        context = context,
                        croppedBitmap = bitmap,
                        position = index,
                        path = getImageList()[index].path
                    )
                }
                getImageList()[index] = getImageList()[index].copy(
                    image = bitmap
                )
            }
        }

    }

    /**
     * Clears every page's outline and pointUpdated, so a later savePolygonCroppedBitmap finds
     * nothing to crop. A visible holder is updated in place; other pages get the
     * DISABLE_CROP_TOGGLE payload.
     */
    fun disableCropForAll() {
        getImageList().forEachIndexed { index, imageEditorMetaModel ->
            getImageList()[index] = imageEditorMetaModel.copy(
                polyPoints = emptyMap(),
                enablePolygon = false,
                pointUpdated = false
            )
            Log.i(TAG, "disableCropForAll: ${getImageList()[index].filter.name}")
            (getViewHolderAtPosition(index) as? ImageEditorViewHolder)?.setCropOption(
                getImageList()[index]
            ) ?: notifyItemChanged(index, DISABLE_CROP_TOGGLE)
        }
    }

    /**
     * Returns null when detached or when the lookup throws, so callers fall back to
     * notifyItemChanged.
     */
    fun getViewHolderAtPosition(position: Int): RecyclerView.ViewHolder? {
        return try {
            recyclerView?.findViewHolderForAdapterPosition(position)
        } catch (e: Exception) {
            null
        }
    }

    override fun onStickerDoubleTap(sticker: DrawableSticker) {
        imageEditorAdapterListener.onStickerDoubleTap(sticker)
    }

    /**
     * Switches to Main because it touches holder views. Only holders currently found through
     * recyclerView are toggled; off-screen pages show no spinner.
     */
    private suspend fun progressForAll(enable: Boolean) {
        withContext(Dispatchers.Main) {

            getImageList().indices.forEach { index ->
                (getViewHolderAtPosition(index) as? ImageEditorViewHolder)?.apply {
                    if (enable)
                        enableProgress()
                    else
                        disableProgress()
                }
            }
        }
    }

    /**
     * Returns at once for a view with a non-zero size. Otherwise it suspends until the next layout
     * pass. The listener removes itself on its first call, so the continuation is resumed from it
     * only once.
     */
    suspend fun awaitLayout(view: View) {
        if (view.width > 0 && view.height > 0) return
        suspendCancellableCoroutine { cont ->
            val listener = object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    cont.resume(Unit)
                }
            }

            // If already laid out, resume immediately
            if (view.isLaidOut && !view.isLayoutRequested) {
                cont.resume(Unit)
            } else {
                view.addOnLayoutChangeListener(listener)
            }
        }
    }

    /**
     * Crops every page whose outline was saved, on Dispatchers.Default, showing progress on
     * visible holders for the whole run. Each cropped bitmap is handed to updatePolyCropResult and
     * the item is refreshed on Main. Returns at once for an empty list.
     */
    suspend fun savePolygonCroppedBitmap(
        context: Context,
    ) {

        withContext(Dispatchers.Default) {
            Log.i(TAG, "savePolygonCroppedBitmap: openCvLoaded=${DocumentCropper.isOpenCvLoaded()}")
            Log.i(TAG, "savePolygonCroppedBitmap: ${getImageList().size}")

            if (getImageList().isEmpty())
                return@withContext
            progressForAll(true)

            Log.i(TAG, "savePolygonCroppedBitmap: start")
            // Shared by all async blocks below and set once any crop result exists; nothing in
            // this method reads it to change the outcome.
            val errorOnce = Ref.BooleanRef()
            // Updated pages are split into pairs, and each pair runs sequentially in its own async
            // child. Five updated pages give three coroutines (2, 2 and 1); awaitAll holds the
            // method until all finish.
            getImageList().withIndex().filter { it.value.pointUpdated } .chunked(2)
                .map { modifiedImages ->
                    async {
                        modifiedImages.forEach { processImage ->
                            try {

                                val index = processImage.index
                                Log.i(TAG, "savePolygonCroppedBitmap: DEBUG_TAG  index: $index")
                                Log.i(TAG, "savePolygonCroppedBitmap: DEBUG_TAG  points: ${processImage.value.polyPoints}")
                                // A page with no decoded bitmap is skipped, and return@forEach
                                // moves on to the next page of the pair.
                                val image = processImage.value.image
                                if (image == null)
                                    return@forEach
                                // Scale the picture-space points to the bitmap's pixel space
                                val normalizedRevert: MutableMap<Int, PointF> = mutableMapOf()
                                // The outline is in the pixels of the page picture as fitted into
                                // the frame the holder saved (the page is decoded to cover the
                                // frame, then getScaledBitmapForContainer fits it), so each point
                                // is divided by that picture's size and multiplied by the bitmap
                                // size. An outline still on the picture's corners leaves the page
                                // as it is. A null point becomes 0. Only y gets the extra 0.5
                                // offset.
                                val fit = minOf(
                                    (processImage.value.frameSourceWidth ?: image.width).toFloat() / image.width,
                                    (processImage.value.frameSourceHeight ?: image.height).toFloat() / image.height
                                )
                                // Worked example: a 2000x1000 bitmap with a saved 1000x1000 frame
                                // gives fit = min(0.5, 1.0) = 0.5, so the picture is 1000x500. The
                                // point (500, 250) maps to (500/1000*2000, 250/500*1000 + 0.5) =
                                // (1000, 500.5). With no frame saved, fit is 1 and points map one
                                // to one.
                                val pictureWidth = (image.width * fit).toInt()
                                val pictureHeight = (image.height * fit).toInt()
                                // When shouldCropImage says no, the page keeps its bitmap and is
                                // not refreshed.
                                if (!shouldCropImage(processImage.value.polyPoints, pictureWidth, pictureHeight))
                                    return@forEach
                                processImage.value.polyPoints?.forEach { point ->
                                    normalizedRevert[point.key] = PointF(
                                        (point.value?.x?.div(pictureWidth) ?: 0f)
                                            .times(image.width),
                                        (point.value?.y?.div(pictureHeight) ?: 0f)
                                            .times(image.height).plus(0.5f)
                                    )
                                }
                                
                                // Outline keys 0 to 3 are read as top-left, top-right, bottom-left
                                // and bottom-right. If the polygon crop returns null, autoCrop on
                                // the whole bitmap is tried. If both return null, the page is left
                                // unchanged.
                                val polyBitmap =  DocumentCropper.cropWithPolygon(
                                    image,
                                    mapOf(
                                        DocumentCropper.PolygonPoints.TOP_LEFT to normalizedRevert[0],
                                        DocumentCropper.PolygonPoints.TOP_RIGHT to normalizedRevert[1],
                                        DocumentCropper.PolygonPoints.BOTTOM_LEFT to normalizedRevert[2],
                                        DocumentCropper.PolygonPoints.BOTTOM_RIGHT to normalizedRevert[3]
                                    )
                                )
                                    ?: DocumentCropper.autoCrop(image)
                                        .also { if (it != null)
                                            errorOnce.element = true
                                        }

                                polyBitmap?.let {
                                    if (errorOnce.element.not())
                                        errorOnce.element = true
                                    // Adapter and holder updates must happen on the main thread,
                                    // so only this step leaves Dispatchers.Default.
                                    withContext(Dispatchers.Main) {
                                        updatePolyCropResult(index, polyBitmap, context)
                                        notifyItemChanged(index)
                                    }
                                }

                            } catch (e: Exception) {
                                // Failures are caught per page, so one bad outline does not cancel
                                // the other pages in its pair or the awaitAll.
                                e.printStackTrace()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }.awaitAll()
            Log.i(TAG, "savePolygonCroppedBitmap: end")

            progressForAll(false)
        }
    }

    /**
     * Writes a filtered copy of every page that has a bitmap and a filter other than the default
     * one, on the IO dispatcher. The filter is applied to the in-memory image at save time, and
     * pages are saved one after another.
     */
    suspend fun saveFilterAndStickerModifiedBitmaps(context: Context) {
        // Perform the save operation on the IO dispatcher
        withContext(Dispatchers.IO) {

            getImageList().withIndex().filter { it.value.image != null && it.value.filter.name != ImageFilter.DEFAULT_FILTER }.forEach {
                // Call the saveBitmap function to save the bitmap to storage
                try {
                    Log.i(TAG, "saveFilterAndStickerModifiedBitmaps: $")

                    // All filtered copies go into one folder under the app's private files
                    // directory, created on first use.
                    val dir = File(context.filesDir, "app_pdf_reader")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }

                    // Create a File object with a unique filename
                    val file = File(dir, "filtered_image_${System.currentTimeMillis()}.jpg")
                    val uri = Uri.fromFile(file)

                    val result = context.saveBitmap(
                        uri = uri,
                        newBitmap = it.value.filter.processFilter(it.value.image!!)
                    )
                    // Only a successful write redirects EditedImageManager and the page's path to
                    // the new file; on failure the page keeps its old path.
                    if (result) {
                        // Point the edited image manager at the newly saved file
                        EditedImageManager.getInstance().replaceAtUriWithImageUri(
                            uri = it.value.path,
                            withUri = uri
                        )
                        getImageList()[it.index] = getImageList()[it.index].copy(
                            path = uri
                        )
                    }

                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
    }

    override fun stickerActions(stickerActionEnum: StickerAction) {
        imageEditorAdapterListener.callBack(stickerActionEnum)
    }


    /**
     * Each holder receives this adapter as its callback target and the shared scope for its own
     * coroutines.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageEditorViewHolder {
        val binding = ItemStickerManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageEditorViewHolder(binding, this, lifeCycleScope)
    }

    override fun onBindViewHolder(
        holder: ImageEditorViewHolder,
        position: Int
    ) {
        holder.bind(getImageList()[position])
    }

    override fun onStickerDoubleTap(sticker: StickerDoubleTapData) {
        imageEditorAdapterListener.onStickerDoubleTap(sticker)
    }

    override fun onStickerUpdate(stickerView: StickerView, position: Int) {
        if (position < 0 || position >= getImageList().size) {
            return
        }
        getImageList()[position] = getImageList()[position].copy(
            stickerView = stickerView
        )
    }

    /**
     * The page model's id, widened to Long.
     */
    override fun getItemId(position: Int): Long {
        return getImageList()[position].id.toLong()
    }

    /**
     * The launched routine receives this adapter. The Job is returned here but dropped by
     * toggleRight and toggleLeft.
     */
    private fun rotateImage(context: Context, position: Int, angle: Float): Job {
        return lifeCycleScope.launch {
            rotateImageRoutine(position, this@ImageEditorAndStickerAdapter, context, angle)
        }
    }

    fun toggleRight(context: Context, position: Int){
        rotateImage(context, position, 90f)
    }

    fun toggleLeft(context: Context, position: Int) {
        rotateImage(context, position, -90f)
    }

    /**
     * Flips auto-crop for one page, then rebinds the visible holder or, if none, notifies with the
     * CROP_TOGGLE payload.
     */
    fun toggleForCrop(position: Int) {
        if (position < 0 || position >= getImageList().size) {
            return
        }
        val imageEditorMetaModel = getImageList()[position].copy(
            autoCropEnabled = !getImageList()[position].autoCropEnabled
        )
        getImageList()[position] = imageEditorMetaModel
        val viewHolder = getViewHolderAtPosition(position) ?: notifyItemChanged(position, CROP_TOGGLE)
        if (viewHolder is ImageEditorViewHolder) {
            viewHolder.bind(getImageList()[position])
        } else {
            notifyItemChanged(position, CROP_TOGGLE)
        }
    }

    /**
     * Unlike the rotate helpers, this returns its Job so the caller can wait for or cancel it.
     */
    fun toggleReflect(context: Context, position: Int): Job {
        return lifeCycleScope.launch {
            toggleReflectRoutine(position, this@ImageEditorAndStickerAdapter, context)
        }
    }

    /**
     * Has no bounds check: position must be a valid index, or the list access throws.
     * getStickerViewAtPosition is the checked form.
     */
    fun getStickerView(position: Int): StickerView? {
        return getImageList()[position].stickerView
    }

    /**
     * Returns null for a null or out-of-range position.
     */
    override fun getStickerViewAtPosition(position: Int?): StickerView? {
        if (position in getImageList().indices) {
            return getStickerView(position ?: return null)
        }
        return null
    }

    fun enableProgress(position: Int) {
        getViewHolderAtPosition(position)?.let {
            (it as? ImageEditorViewHolder)?.enableProgress()
        }
    }

    /**
     * Replaces the whole page model. position must be a valid index, since this method does no
     * range check.
     */
    fun updateItem(position: Int, imageEditorMetaModel: ImageEditorMetaModel) {
        getImageList()[position] = imageEditorMetaModel
        val viewHolder = getViewHolderAtPosition(position) ?: notifyItemChanged(position, NEW_PATH_PATH)
        if (viewHolder is ImageEditorViewHolder) {
            viewHolder.bind(getImageList()[position])
        } else {
            notifyItemChanged(position, NEW_PATH_PATH)
        }
    }



    /**
     * Pages are matched by path. A URI not found in the list is skipped, and pages not named in
     * newOrder stay after the reordered ones. Example: [A, B, C] with order [C, A, B] moves C from
     * 2 to 0, and A and B are then already in place.
     */
    fun reorderByUris(newOrder: List<Uri>) {
        val oldImages = getImageList().toList()
        val newImages = newOrder.mapNotNull { uri ->
            oldImages.find { imageEditorMetaModel ->  imageEditorMetaModel.path == uri }
        }

        // Update the internal list and notify the adapter of position changes
        newImages.forEachIndexed { newPosition, imageEditorMetaModel ->
            val oldPosition = getImageList().indexOf(imageEditorMetaModel)
            // indexOf relies on model equality; after each move the list is re-read, so later old
            // positions reflect earlier moves.
            if (oldPosition != -1 && oldPosition != newPosition) {
                getImageList().removeAt(oldPosition)
                getImageList().add(newPosition, imageEditorMetaModel)
                notifyItemMoved(oldPosition, newPosition)
            }
        }
    }

    /**
     * Out-of-range positions are ignored. If the removal notification throws, the adapter falls
     * back to a full refresh.
     */
    fun deleteAtIndex(position: Int) {
        if (position < 0 || position >= getImageList().size) {
            return
        }
        getImageList().removeAt(position)
        try {
            notifyItemRemoved(position)
        }catch (e: Exception) {
            notifyDataSetChanged()
        }
    }


    /**
     * currentLastModifiedCount tags this change so that resetLastFilters can later revert exactly
     * the pages set with that count.
     */
    fun updateFilterAtPosition(
        position: Int,
        filter: ImageFilter,
        currentLastModifiedCount: Int
    ) {
        if (position < 0 || position >= getImageList().size) {
            return
        }
        getImageList()[position] = getImageList()[position].copy(
            filter = filter,
            lastModifiedCount = currentLastModifiedCount
        )
        val viewHolder = getViewHolderAtPosition(position) ?: notifyItemChanged(position, FILTER_FIELD)
        if (viewHolder is ImageEditorViewHolder) {
            viewHolder.bind(getImageList()[position])
        } else {
            notifyItemChanged(position, FILTER_FIELD)
        }
    }

    /**
     * Builds a new list and installs it with setImageList, so every page gets the same filter and
     * count. A range notification over the whole list then rebinds them.
     */
    fun updateFilterForAll(
        filter: ImageFilter,
        currentLastModifiedCount: Int
    ) {
        val images = getImageList().map { it.copy(
            filter = filter,
            lastModifiedCount = currentLastModifiedCount
        ) }
        setImageList(images.toMutableList())
        notifyItemRangeChanged(0, getImageList().size)
    }

    /**
     * Reverts to a default ImageFilter only the pages with a non-default filter whose count equals
     * the one given. Pages tagged with an earlier count keep their filter.
     */
    fun resetLastFilters(currentLastModifiedCount: Int) {
        val images = getImageList()
            .withIndex()
            .filter {
                it.value.filter.name != ImageFilter.DEFAULT_FILTER &&
                        it.value.lastModifiedCount == currentLastModifiedCount
            }
            .map { it.index }
        images.forEach { index ->
            getImageList()[index] = getImageList()[index].copy(
                filter = ImageFilter()
            )
            notifyItemChanged(index)
        }
    }

    /**
     * Replaces the whole list and refreshes all items, so no item animations run.
     */
    fun insert(list: List<ImageEditorMetaModel>) {
        setImageList(list.toMutableList())
        notifyDataSetChanged()
    }

    /**
     * Clears stickers from every page's sticker view without merging them into the bitmaps.
     */
    fun resetUnSavedStickers() {
        getImageList().forEach {
            it.stickerView?.removeAllStickers()
        }
    }

    fun isViewPagerEmpty(): Boolean {
        return getImageList().isEmpty()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Commits each non-null sticker of a holder that leaves the window, so the stickers are not
     * lost when its view is recycled.
     */
    override fun onViewDetachedFromWindow(holder: ImageEditorViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stickers().forEach {
            if (it != null) {
                holder.onStickerDone(it)
            }
        }
    }

    /**
     * Flattens each page's stickers into its bitmap. The merge runs on IO, and the list update,
     * file save, sticker clearing and rebind run on Main. Pages without a sticker view or with no
     * stickers are skipped.
     */
    suspend fun mergeUnmergedStickers(context: Context) {
        withContext(Dispatchers.Main) {
            getImageList().forEachIndexed { index, imageEditorMetaModel ->
                Log.i(TAG, "mergeUnmergedStickers: $imageEditorMetaModel")
                imageEditorMetaModel.stickerView?.let { s ->
                    if (s.stickers.isEmpty())
                        return@forEachIndexed
                    // runCatching limits a failed merge or save to that page; other pages are
                    // still processed.
                    runCatching {
                        val bitmap = withContext(Dispatchers.IO) {
                            mergeStickersInBackground(stickerView = s)
                        }
                        getImageList()[index] =
                            getImageList()[index].copy(
                                image = bitmap
                            )
                        saveCroppedBitmap(
                            context = context,
                            croppedBitmap = bitmap,
                            position = index,
                            path = imageEditorMetaModel.path
                        )
                        s.removeAllStickers()
                        imageEditorAdapterListener.filteredBitmap(index, bitmap)
                        notifyItemChanged(index)
                        val viewHolder = getViewHolderAtPosition(index) ?: notifyItemChanged(index, STICKER_FIELD)
                        if (viewHolder is ImageEditorViewHolder) {
                            viewHolder.bind(getImageList()[index])
                        } else {
                            notifyItemChanged(index, STICKER_FIELD)
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Turns on the polygon editor and turns off auto-crop for every page. When cropPossible is
     * true, a visible holder only updates its crop controls; otherwise it is fully rebound.
     * Off-screen pages get the ENABLE_CROP_TOGGLE payload.
     */
    fun enableCropForAll(cropPossible: Boolean = false) {
        getImageList().forEachIndexed { index, imageEditorMetaModel ->
            getImageList()[index] = imageEditorMetaModel.copy(
                enablePolygon = true,
                autoCropEnabled = false,
            )
            (getViewHolderAtPosition(index) as? ImageEditorViewHolder)?.apply {
                if (cropPossible)
                    setCropOption(getImageList()[index])
                else
                    bind(getImageList()[index])
            } ?: notifyItemChanged(index, ENABLE_CROP_TOGGLE)
        }
    }

    /**
     * True when any page's sticker view holds at least one sticker; pages without a sticker view
     * count as empty.
     */
    fun hasUnmergedStickers(): Boolean {
        return if (getImageList().isEmpty())
            false
        else
            getImageList().any {
                it.stickerView?.stickers.isNullOrEmpty().not()
            }
    }
}
