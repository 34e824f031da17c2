package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.EditCropBinding
import app.ui.binding.SignatureBottomBinding
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.SignatureAction
import app.model2.StickerAction
import app.filter.ImageFilter
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sticker.edit.ImageEditorAdapterListener
import app.model.ImageEditorMetaModel
import pdfreader.pdfviewer.officetool.pdfscanner.DimenResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.createSafeBitmapDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setDrawableTop
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.uriToBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorAndStickerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SignatureListAdapter
import app.res.StringResources
import savechanges.SaveOptionDialog
import sticker.DrawableSticker
import sticker.StickerBase
import sticker.StickerDoubleTapData

class ImageEditorManager(
    addSignatureViewModel: Lazy<SignatureViewModel>,
    private val croppingViewBinding: EditCropBinding,
    private val coroutineScope: CoroutineScope,
    private val context: AppCompatActivity,
    private val viewPager: ViewPager2,
    private val stickerEventListener: ImageEditorListener,
    private val stickerBottomViewBinding: SignatureBottomBinding
) : Closeable {

    internal var editorOption = EditMode.Sign
    internal val viewModel by addSignatureViewModel
    private var croppingJob: Job? = null
    private var mSignatureListAdapter: SignatureListAdapter? = null
    private val mEditedImages get() = EditedImageManager.getInstance()

    private val signatureOptionCallBack = fun(position: Int, model: SignatureEntity, opr: SignatureAction) {
        when (opr) {
            SignatureAction.ADD_STICKER -> addStickerFromList(model)
            SignatureAction.DELETE -> viewModel.deleteSignature(model)
            SignatureAction.ADD_SIGN -> {
                coroutineScope.launch {
                    addSignatureSticker()
                }
            }
        }
    }

    private var mViewPagerAdapter: ImageEditorAndStickerAdapter? = null
    private val imageEditorAdapterListener = object : ImageEditorAdapterListener {
        override fun onProgressChangeListener(current: Int, total: Int) {
            // Converts to a percentage, e.g. 3 of 12 gives 25.0; a total of 0 yields NaN or
            // Infinity rather than an exception, since this is float division.
            stickerEventListener.onProgressUpdate((current.toFloat() / total.toFloat()) * 100)
        }

        override fun onStickerDoubleTap(sticker: DrawableSticker) {
            coroutineScope.launch {
                addSignatureSticker(sticker.stickerId, sticker.drawable.toBitmap(), sticker.stickerDrawWidth ?: 0f)
            }
        }

        override fun onStickerDoubleTap(sticker: StickerDoubleTapData) {
            sticker.text?.let {
                coroutineScope.launch {
                    addTextSticker(
                        text = it,
                        color = sticker.textColor,
                        textSize = sticker.convertPxToSp(context, sticker.maxTextSizePixels)
                    )
                }
            }
        }

        override fun disablePagerInteraction(allow: Boolean) {
            // The pager flag is written only when it changes.
            if (viewPager.isUserInputEnabled != allow) {
                viewPager.isUserInputEnabled = allow
            }
        }

        override fun filteredBitmap(position: Int, bitmap: Bitmap) {
            mEditedImages.updateBitmap(position, bitmap)
        }

        override fun checkForAutoCrop() {
            updateCropIconForIndex()
        }

        override fun callBack(stickerActionEnum: StickerAction) {
            when (stickerActionEnum) {
                // Pager swiping is disabled while a sticker is touched so dragging a sticker does
                // not turn the page, and enabled again when the drag or touch ends.
                StickerAction.ON_ACTION_DOWN -> {
                    viewPager.isUserInputEnabled = false
                }

                StickerAction.DRAG_FINISHED, StickerAction.ON_ACTION_UP -> {
                    viewPager.isUserInputEnabled = true
                }

                StickerAction.STICKER_CLICKED -> {

                }
            }
        }
    }


    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Page-dependent UI is refreshed only once scrolling has settled, not on every
        // intermediate frame.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                coroutineScope.launch {
                    updateCurrentPageAutoCrop()
                }
                // These helpers return early unless the matching edit mode is active, so calling
                // all of them here is harmless.
                updateCropIconForIndex()
                updateFilterSelectionForIndex()
                stickerEventListener.imageUIIndexUpdated()
            }
        }

    }

    init {
        stickerBottomViewBinding.createNew.setSmartClickListener {
            coroutineScope.launch {
                val type = if (editorOption == EditMode.Sign) {
                    AnalyticsEvent.CREATE_SIGN
                } else {
                    AnalyticsEvent.ADD_TEXT
                }
                val imgType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG)
                AdsUtils.logEvent(
                    AdsUtils.underscore(imgType, type), 1,
                    FlowCategory.APPS_FLOW
                )
                if (editorOption == EditMode.Sign) {
                    addSignatureSticker()
                } else {
                    addTextSticker()
                }
            }
        }

        // Auto crop touches views, so it is sent to Main; collecting signatures stays on IO and
        // insertDataToList switches to Main itself.
        coroutineScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                updateCurrentPageAutoCrop()
            }
            launch {
                // The collection runs for as long as coroutineScope lives, refreshing the list on
                // each new emission.
                viewModel.fetchSignaturesList.collect { signatures ->
                    insertDataToList(signatures)
                }
            }
        }

        croppingViewBinding.ivLeft.setSmartClickListener {
            val cropType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.CROP)
            AdsUtils.logEvent(AdsUtils.underscore(cropType, AnalyticsEvent.ROTATE_LEFT), 1, FlowCategory.APPS_FLOW)
            mViewPagerAdapter?.toggleLeft(context, viewPager.currentItem)
        }
        croppingViewBinding.ivRight.setSmartClickListener {
            val cropType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.CROP)
            AdsUtils.logEvent(AdsUtils.underscore(cropType, AnalyticsEvent.ROTATE_RIGHT), 1, FlowCategory.APPS_FLOW)
            mViewPagerAdapter?.toggleRight(context, viewPager.currentItem)
        }

        croppingViewBinding.ivReflect.setSmartClickListener {
            val cropType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.CROP)
            AdsUtils.logEvent(AdsUtils.underscore(AdsUtils.underscore(cropType, AnalyticsEvent.IMG), AnalyticsEvent.REFLECT), 1, FlowCategory.APPS_FLOW)
            mViewPagerAdapter?.toggleReflect(context, viewPager.currentItem)

        }
        croppingViewBinding.ivCrop.setSmartClickListener {
            val cropType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.CROP)
            AdsUtils.logEvent(AdsUtils.underscore(AdsUtils.underscore(cropType, AnalyticsEvent.IMG), AnalyticsEvent.CROP), 1, FlowCategory.APPS_FLOW)
            mViewPagerAdapter?.toggleForCrop(viewPager.currentItem)
            updateCropIconForIndex()
        }
    }

    private fun logAddSignatureEvent() {
        val imgType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG)
        AdsUtils.logEvent(
            AdsUtils.underscore(AdsUtils.underscore(imgType, AnalyticsEvent.SIGN), AnalyticsEvent.SAVE), 1,
            FlowCategory.APPS_FLOW
        )
    }

    internal suspend fun addSignatureSticker(stickerId: Long? = null, bitmap: Bitmap? = null, size: Float = 0f) {
        // Stickers still floating on the page are merged into the bitmap first, so the new sticker
        // does not stack on unmerged ones.
        if (mViewPagerAdapter?.hasUnmergedStickers() == true) {
            mViewPagerAdapter?.mergeUnmergedStickers(context)
        }
        GalleryDialogHost.addSignatureSticker(activity = context, stickerId=stickerId, bitmap=bitmap, size=size, signStickerView = mViewPagerAdapter?.getStickerView(viewPager.currentItem),viewModel.filesRepository)
        { logAddSignatureEvent() }
    }



    private fun addStickerFromList(model: SignatureEntity) {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // inScaled = false decodes the file at its stored pixel size, without density scaling.
        options.inScaled = false
        // If the file cannot be decoded, or no drawable is made from it, no sticker is added.
        createSafeBitmapDrawable(context.resources, BitmapFactory.decodeFile(model.signaturePath, options))?.let {
            val sticker: StickerBase = DrawableSticker(it).apply {
                stickerId = model.id
            }
            mViewPagerAdapter?.getStickerView(viewPager.currentItem)?.addSticker(sticker)
        }
    }

    suspend fun addTextSticker(text: String = "", color: Int? = null, textSize: Float = 0f) {
        // Same merge-before-add rule as for signature stickers.
        if (mViewPagerAdapter?.hasUnmergedStickers() == true) {
            mViewPagerAdapter?.mergeUnmergedStickers(context)
        }
        GalleryDialogHost.addTextSticker(
            activity = context, text = text, colorCode = color,
            textSize = textSize,
            mViewPagerAdapter?.getStickerView(viewPager.currentItem)
        ) { logAddTextEvent() }
    }

    private fun logAddTextEvent() {
        val imgType = AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG)
        AdsUtils.logEvent(
            AdsUtils.underscore(AdsUtils.underscore(imgType, AnalyticsEvent.TEXT), AnalyticsEvent.SAVE), 1,
            FlowCategory.APPS_FLOW
        )
    }

    internal suspend fun insertDataToList(list: List<SignatureEntity>) {
        Log.i(TAG, "insertDataToList: $list")
        // Adapter creation and visibility changes touch views and must run on the main thread.
        withContext(Dispatchers.Main) {
            if (mSignatureListAdapter == null) {
                mSignatureListAdapter = SignatureListAdapter(signatureOptionCallBack)
                stickerBottomViewBinding.rvSignatures.adapter = mSignatureListAdapter
            }
            // An empty list shows the create button in place of the list; otherwise the list
            // replaces the button.
            if (list.isEmpty()) {
                stickerBottomViewBinding.createNew.show()
                stickerBottomViewBinding.rvSignatures.hide()
            } else {
                stickerBottomViewBinding.createNew.hide()
                stickerBottomViewBinding.rvSignatures.show()
            }
            mSignatureListAdapter?.submitList(list)
        }
    }

    private fun updateCropIconForIndex() {
        if (editorOption != EditMode.Crop) return
        coroutineScope.launch(Dispatchers.Main) {
            // Only a definite false shows the crop action; true or a missing adapter (null) shows
            // the no-crop action.
            if (mViewPagerAdapter?.autoCrop(viewPager.currentItem) == false) {
                croppingViewBinding.ivCrop.text = context.resources.getString(StringResources.crop)
                croppingViewBinding.ivCrop.setDrawableTop(DrawableRes.ic_crop)
            } else {
                croppingViewBinding.ivCrop.text = context.resources.getString(StringResources.no_crop)
                croppingViewBinding.ivCrop.setDrawableTop(DrawableRes.ic_no_crop)
            }
        }

    }

    internal suspend fun updateCurrentPageAutoCrop() {
        // Auto crop is applied at most once per page; pages already marked are left as they are so
        // a user's own crop is not redone on every return.
        if (mViewPagerAdapter?.getAutoCropEnabledOnce(viewPager.currentItem) == true) return
        mViewPagerAdapter?.enableProgress(viewPager.currentItem)
        // The progress indicator is shown for 600 ms before auto crop is enabled on the page.
        delay(600)
        mViewPagerAdapter?.autoCropEnabled(viewPager.currentItem, true)
    }

    private fun updateFilterSelectionForIndex() {
        if (editorOption != EditMode.Filter) return
        // Looks up the filter off the main thread; onFilterChanged is called from that background
        // thread.
        coroutineScope.launch(Dispatchers.Default) {
            mViewPagerAdapter?.let {
                it.currentSelectedFilter(viewPager.currentItem)?.let { filter ->
                    stickerEventListener.onFilterChanged(filter)
                }
            }
        }

    }

    override fun close() {
        // The page callback registered in updateViewpager is removed here; the adapter and
        // signature collection are not touched.
        viewPager.unregisterOnPageChangeCallback(viewpagerCallback)
    }

    fun deleteAtCurrentIndex(currentIndex: Int) {
        mViewPagerAdapter?.deleteAtIndex(currentIndex)
    }

    fun disableCropForAll() {
        mViewPagerAdapter?.disableCropForAll()
    }

    fun enableCropForAll(force: Boolean = false) {
        mViewPagerAdapter?.enableCropForAll(force)
    }

    fun isViewPagerEmpty(): Boolean {
        return mViewPagerAdapter?.isViewPagerEmpty() == true
    }

    fun onPause() {
        // DO NOTHING
    }

    fun onResume() {
        // DO NOTHING
    }

    suspend fun mergeUnmergedStickers(goBack: Boolean = true) {
        // Runs the merge when the adapter reports unmerged stickers and also when there is no
        // adapter, since a null result is not false; only a definite false skips to completed().
        if (mViewPagerAdapter?.hasUnmergedStickers() != false) {
            mViewPagerAdapter?.mergeUnmergedStickers(context)
            // The 500 ms pause gives the merge time to take effect before saveAndGoBack checks
            // hasUnmergedStickers again; if that check still sees stickers, the save option dialog
            // is shown instead of finishing.
            delay(500)
            if (goBack) {
                saveAndGoBack(editorOption)
            }
        } else {
            stickerEventListener.completed()
        }
    }

    fun reset() {
        mViewPagerAdapter?.resetUnSavedStickers()
        saveAndGoBack(editorOption)
    }

    fun resetFilters(index: Int) {
        mViewPagerAdapter?.resetLastFilters(index)
    }

    fun saveAndGoBack(editorOption: EditMode) {
        if (mViewPagerAdapter?.hasUnmergedStickers() == true) {
            SaveOptionDialog.getInstance(editorOption).show(context.supportFragmentManager, "")
        } else {
            stickerEventListener.completed()
        }
    }

    fun saveCropAndGoBack() {

        Log.i(TAG, "saveCropAndGoBack: before ${croppingJob?.isActive}")
        // Only one crop save runs at a time; a second tap while croppingJob is active is ignored.
        if (croppingJob == null || croppingJob?.isActive == false) {
            Log.i(TAG, "saveCropAndGoBack: after ${croppingJob?.isActive}")
            croppingJob = coroutineScope.launch {
                mViewPagerAdapter?.savePolygonCroppedBitmap(context)
            }.apply {
                // The completion handler runs on success, failure and cancellation alike, so crop
                // is always disabled, progress reset to 0 and completed() called, and the job is
                // cleared so a later save can start.
                invokeOnCompletion {
                    disableCropForAll()
                    stickerEventListener.onProgressUpdate(0F)
                    stickerEventListener.completed()
                    croppingJob = null
                }
            }
        }

    }

    suspend fun saveFilterAndStickerModifiedBitmaps() {
        mViewPagerAdapter?.saveFilterAndStickerModifiedBitmaps(context)
    }

    fun updateEditorOption(editorOption: EditMode) {
        this.editorOption = editorOption
        when (editorOption) {
            EditMode.Text -> {
                stickerBottomViewBinding.createNew.show()
                stickerBottomViewBinding.rvSignatures.hide()
                stickerBottomViewBinding.tvLabel.text = context.getString(StringResources.add_text)
            }

            EditMode.None -> {
                // DO NOTHING
            }
            EditMode.Sign -> {
                // The list replaces the create button only when the adapter exists and holds
                // entries; otherwise the visibility set by an earlier mode is kept.
                mSignatureListAdapter?.let {
                    if (it.isNotEmpty()) {
                        stickerBottomViewBinding.createNew.hide()
                        stickerBottomViewBinding.rvSignatures.show()
                    }
                }
                stickerBottomViewBinding.tvLabel.text = context.getString(StringResources.signature_full)
            }

            EditMode.Crop -> {
                updateCropIconForIndex()
            }

            EditMode.Filter -> {
                updateFilterSelectionForIndex()
            }
        }
    }

    fun updateFilterAtPosition(mainPosition: Int, filterName: ImageFilter, filterPosition: Int) {
        mViewPagerAdapter?.updateFilterAtPosition(mainPosition, filterName, filterPosition)
        // The pager item and the stored edited image are both updated so the chosen filter is kept
        // outside the pager as well.
        mEditedImages.updateFilter(mainPosition, filterName)
    }

    fun updateFilterForAll(filterName: ImageFilter, position: Int) {
        mViewPagerAdapter?.updateFilterForAll(filterName, position)
        mEditedImages.updateAllFilters(filterName)
    }

    suspend fun updateOrder() {
        mViewPagerAdapter?.reorderByUris(mEditedImages.listUris)
        // After 500 ms the view returns to the first page in the new order.
        delay(500)
        viewPager.currentItem = 0
    }

    fun updateRender(): Job {
        return coroutineScope.launch {
            viewPager.post {
                Toast.makeText(context, "Update render", Toast.LENGTH_SHORT).show()
                viewPager.currentItem = 0
            }
        }
    }

    fun updateUriAtIndex(index: Int): Boolean {
        // Returns false when there is no entry at the index, the URI does not give a bitmap, there
        // is no adapter, or updateItem throws; true only once the item has been replaced.
        return mEditedImages.getAt(index)?.let { editedImageModel ->
            uriToBitmap(editedImageModel.imageUri, context)?.let { bitmap ->
                try {
                    mViewPagerAdapter?.let { adapter ->
                        adapter.updateItem(
                            index,
                            ImageEditorMetaModel(
                                imageBitmap = bitmap,
                                imageUri = editedImageModel.imageUri,
                                filterModel = editedImageModel.filter,
                                autoCrop = stickerEventListener.shouldEnableCropByDefault()
                            )
                        )
                        true
                    } ?: false
                } catch (e: Exception) {
                    false
                }
            } ?: false
        } ?: false
    }

    fun updateViewpager() {
        // The adapter, page callback, page margin and offscreen limit are set up only on the first
        // call; later calls just insert items.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = ImageEditorAndStickerAdapter(coroutineScope, imageEditorAdapterListener)
            viewPager.registerOnPageChangeCallback(viewpagerCallback)
            viewPager.adapter = mViewPagerAdapter
            viewPager.setPageTransformer(
                MarginPageTransformer(
                    context.resources.getDimensionPixelSize(DimenResources.margin_fab)
                )
            )
            // Keeps up to 3 pages on each side of the current one attached, so nearby pages keep
            // their views and sticker state while swiping.
            viewPager.offscreenPageLimit = 3
            stickerEventListener.adapterReady()
        }
        mViewPagerAdapter?.insert(
            mEditedImages.getEditedImageList().mapNotNull { model ->
                uriToBitmap(model.imageUri, context)?.let { bitmap ->
                    ImageEditorMetaModel(
                        imageBitmap = bitmap,
                        imageUri = model.imageUri,
                        filterModel = model.filter,
                        autoCrop = stickerEventListener.shouldEnableCropByDefault()
                    )
                }
            }
        )
    }

    companion object {
        private const val TAG = "StickerViewEvents"
    }
}
