/*
 * Edits a list of pages shared through mEditedImages, with the pager's current item as the index
 * every page tool acts on. onCreate reads the launch data, builds the ImageEditorManager that does
 * the cropping, filtering and sticker work, wires the buttons and then shows the pages.
 * editorEvent holds the tool in use; setting it runs onEditorEventChanged, and the back button and
 * the filter apply return it to EditMode.None. Every exit goes through leaveEditor, which decides
 * whether the pages survive and which result the caller sees.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.ImageFilter
import app.model.ThumbnailItem
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.ImageEditorBinding
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.skydoves.balloon.Balloon
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.ExportOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.uriToBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ReOrderPagesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.ImageEditorListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.ImageEditorManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilterAdapter
import res.Strings
import savechanges.DialogAction

/**
 * Edits the pages held by EditedImageManager (from the camera, the gallery or a PDF's pages):
 * crop, filters, signature and text stickers, delete, reorder and retake, then exports them as a
 * PDF through the export sheet. The tools are the ImageEditorManager's; this screen switches
 * between them and moves through the pages.
 */
class ImageEditorActivity : BaseImageEditorActivity<ImageEditorBinding>(BindingInflater), ImageEditorListener {

    /**
     * Holds defaults until onCreate replaces it from the launch intent, so anything that reads
     * fromScreen, showCropFirst or keepEditedImages earlier sees the defaults.
     */
    var mIntentData: ImageEditorLauncher = ImageEditorLauncher.default(this)

    /**
     * Kept as a Lazy and handed to ImageEditorManager unopened, so the view model is created only
     * when the manager first reads it; NONE gives no locking, so it must be read from one thread
     * only.
     */
    private val signatureViewModel = lazy(LazyThreadSafetyMode.NONE) {
        SignatureViewModelProvider(this, null, null, null).invoke() as SignatureViewModel
    }

    /**
     * Null until onCreate builds it; every call goes through ?. so a call before that does
     * nothing.
     */
    var stickerAndCropperViewEvents: ImageEditorManager? = null

    var exportFileBottomSheet: PromoteToolsBottomSheet? = null

    /**
     * The tool in use; every change lays out the views for the new tool through
     * onEditorEventChanged.
     */
    var editorEvent: EditMode? by EditorEventObserver(null, this)

    /**
     * Built on first use in onCreate; a click on a filter goes to ImageEditorResultListener with
     * index 0.
     */
    private val filterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FilterAdapter { filter, _ -> ImageEditorResultListener(this, 0).onFilterClickListener(filter) }
    }

    /**
     * The reorder screen reports back here.
     */
    private val reorderLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ImageEditorResultListener(this, 0).onActivityResult(it)
        }

    private val retakeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ImageEditorResultListener(this, 1).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        applyWindowInsets(this)
        // getDataHandler returns the base handler type, hence the cast; this must run before the
        // retake check and shouldEnableCropByDefault read mIntentData.
        mIntentData = mIntentData.getDataHandler() as ImageEditorLauncher
        AdsUtils.logEvent(
            AdsUtils.underscore(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG), AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW
        )
        // The manager receives this activity twice and the lifecycle scope for its work; it must
        // exist before bindListeners, whose tools call it.
        stickerAndCropperViewEvents = ImageEditorManager(
            signatureViewModel,
            binding.layoutCropEditOptions,
            lifecycleScope,
            this,
            binding.viewPager,
            this,
            binding.signatureLayout
        )
        bindListeners(binding)
        binding.rvFilters.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvFilters.adapter = filterAdapter
        // Retake goes back to the camera, so it is offered only for scanned pages.
        if (mIntentData.fromScreen != "FROM_CAMERA_SCAN") binding.ivRetake.hide()
        // The system back is routed through ivBack's click, so the gesture and the button take the
        // same path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.ivBack.performClick()
            }
        })
        // A file handed over by another app is turned into pages first.
        if (intent?.data != null) checkFileValidity() else onEditedImagesListReady()
    }

    private fun bindListeners(binding: ImageEditorBinding) {
        // Each button gets ImageEditorToolClick with its own index, from 0 for back to 10 for
        // text.
        binding.ivBack.setSmartClickListener(onClick = ImageEditorToolClick(this, 0)::invoke)
        binding.ivDone.setSmartClickListener(onClick = ImageEditorToolClick(this, 1)::invoke)
        binding.ivDelete.setSmartClickListener(onClick = ImageEditorToolClick(this, 2)::invoke)
        binding.ivReorder.setSmartClickListener(onClick = ImageEditorToolClick(this, 3)::invoke)
        binding.ivRetake.setSmartClickListener(onClick = ImageEditorToolClick(this, 4)::invoke)
        binding.ivPrevious.setSmartClickListener(onClick = ImageEditorToolClick(this, 5)::invoke)
        binding.ivNext.setSmartClickListener(onClick = ImageEditorToolClick(this, 6)::invoke)
        binding.layoutEditOptions.ivCrop.setSmartClickListener(onClick = ImageEditorToolClick(this, 7)::invoke)
        binding.layoutEditOptions.ivFilter.setSmartClickListener(onClick = ImageEditorToolClick(this, 8)::invoke)
        binding.layoutEditOptions.ivAddSign.setSmartClickListener(onClick = ImageEditorToolClick(this, 9)::invoke)
        binding.layoutEditOptions.ivAdText.setSmartClickListener(onClick = ImageEditorToolClick(this, 10)::invoke)
        // Export and save use ImageEditorViewAction, and apply uses ImageEditorArgFunction; both
        // take the binding as well.
        binding.layoutEditOptions.tvExport.setSmartClickListener(onClick = ImageEditorViewAction(this, binding, 0)::invoke)
        binding.layoutCropEditOptions.tvSave.setSmartClickListener(onClick = ImageEditorViewAction(this, binding, 1)::invoke)
        binding.tvApply.setSmartClickListener(onClick = ImageEditorArgFunction(binding, 0)::invoke)
    }

    /**
     * The pages are in EditedImageManager; they are shown, and a camera scan opens on the crop
     * tool when asked to.
     */
    override fun onEditedImagesListReady() {
        // No pages to edit: the editor closes with RESULT_CANCELED through onBackCallBack.
        if (mEditedImages.isEmpty()) {
            onBackCallBack(true)
            return
        }
        binding.includedProgressLayout.progressParent.hide()
        // The pager is refreshed before indexing, so the counter reads the new page count.
        stickerAndCropperViewEvents?.updateViewpager()
        imageUIIndexing()
        // showCropFirst is nullable, so only an explicit true opens the crop tool.
        if (mIntentData.showCropFirst == true) editorEvent = EditMode.Crop
    }

    override fun scrollToEnd() {
        // The last page's index: with four pages the pager moves to item 3.
        binding.viewPager.currentItem = mEditedImages.getSize() - 1
    }

    override fun onBackCallBack(forward: Boolean) {
        super.onBackCallBack(forward)
        leaveEditor(Activity.RESULT_CANCELED)
    }

    private fun leaveEditor(resultCode: Int) {
        // The gallery and the camera keep their pages to go on choosing; other callers start
        // afresh next time.
        if (resultCode != Activity.RESULT_OK && mIntentData.keepEditedImages != true) mEditedImages.clear()
        // The result is set only for callers that asked for one, and before finish so that it
        // reaches them.
        if (mIntentData.hasResultCode) setResult(resultCode)
        finish()
        animateActivity()
    }

    /**
     * The page counter, and the arrows at the first and the last page.
     */
    fun imageUIIndexing() {
        val size = mEditedImages.getSize()
        val current = binding.viewPager.currentItem
        // With three pages and the first shown, the counter reads "1/3", back is off and next is
        // on; with no pages it reads "0/0" and both are off.
        binding.tvCroppingImageIndex.text = "${if (size == 0) 0 else current + 1}/$size"
        binding.ivPrevious.isEnabled = current > 0
        binding.ivNext.isEnabled = current < size - 1
    }

    fun onEditorEventChanged(property: KProperty<*>, oldValue: EditMode?, newValue: EditMode?) {
        // The old tool's views are turned off before the new tool's are turned on, so views the
        // two share end in the new tool's state.
        oldValue?.apply(binding, false)
        newValue?.apply(binding, true)
        // A null tool only turns the old views off; any other value, None included, is passed to
        // the manager.
        newValue?.let { stickerAndCropperViewEvents?.updateEditorOption(it) }
        // Crop is switched on for every page, not just the current one.
        if (newValue == EditMode.Crop) stickerAndCropperViewEvents?.enableCropForAll()
    }

    /**
     * The filter strip: the current page through each filter ImageFilter.processFilter applies, "Original" first,
     * with the page's own filter chosen.
     */
    private fun showFilters() {
        // Nothing happens when the current index has no page.
        val page = mEditedImages.getAt(binding.viewPager.currentItem) ?: return
        lifecycleScope.launch {
            // Decoding and filtering run on Dispatchers.Default; the adapter is updated back on
            // the main thread of lifecycleScope.
            val filters = withContext(Dispatchers.Default) {
                val preview = uriToBitmap(page.imageUri, this@ImageEditorActivity)?.let {
                    // The preview is 120 pixels wide with the page's aspect ratio and at least one
                    // pixel high: a 1000x1500 page gives 120x180, while a 4000x20 strip gives 0,
                    // raised to 1.
                    Bitmap.createScaledBitmap(it, 120, maxOf(1, 120 * it.height / it.width), true)
                }
                listOf(ImageFilter.DEFAULT_FILTER, getString(Strings.magic), getString(Strings.grey), getString(Strings.polish), getString(Strings.b_w))
                    .map { name ->
                        val filter = ImageFilter(this@ImageEditorActivity).apply { setName(name) }
                        // When the page cannot be decoded each thumbnail has no bitmap; the item
                        // whose name matches the page's filter is the selected one.
                        ThumbnailItem(preview?.let { filter.processFilter(it) }, filter, name == page.filter.name)
                    }
            }
            filterAdapter.updateFilters(filters)
        }
    }

    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is DialogAction.Operation -> {
                if (click.isSave) {
                    // Save merges the stickers not yet merged into their pages, in a coroutine;
                    // any other choice resets the manager.
                    lifecycleScope.launch { MergeUnmergedStickersAction(this@ImageEditorActivity)() }
                } else {
                    stickerAndCropperViewEvents?.reset()
                }
            }
            is ExportOperation.VisibilityChange -> {
                // The export sheet's busy state is mirrored by the full-screen progress layout.
                if (click.isShow) binding.includedProgressLayout.progressParent.show()
                else binding.includedProgressLayout.progressParent.hide()
            }
            is String -> handleStringResult(this, click)
            else -> {}
        }
    }

    override fun onDestroy() {
        // The manager is closed before the base class tears down the activity.
        stickerAndCropperViewEvents?.close()
        super.onDestroy()
    }

    // ---- ImageEditorListener ----

    override fun imageUIIndexUpdated() = imageUIIndexing()

    /**
     * The manager reports the ends of the pager; only the arrow on that side is disabled.
     */
    override fun maxPageReached() {
        binding.ivNext.isEnabled = false
    }

    override fun minPageReached() {
        binding.ivPrevious.isEnabled = false
    }

    /**
     * A tool finished: back to the page view with no tool chosen.
     */
    override fun completed() {
        // The reset runs only while the activity is neither finishing nor destroyed, so the views
        // of a closing screen are not changed.
        isActivityAlive(ImageEditorArgFunction(binding, 1)::invoke)
    }

    override fun onProgressUpdate(progress: Float) {
        // Progress counts to 100: 0 or less and 100 or more hide the bar, and 42.7 shows as 42.
        if (progress <= 0f || progress >= 100f) {
            binding.linearProgress.hide()
        } else {
            binding.linearProgress.show()
            binding.linearProgress.progress = progress.toInt()
        }
    }

    override suspend fun onFilterChanged(imageFilter: ImageFilter) {
        // The manager calls this from a coroutine; the adapter is touched only on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            filterAdapter.updateSelection(filterAdapter.indexOfFilter(imageFilter))
        }
    }

    override fun adapterReady() = imageUIIndexing()

    /**
     * The same rule as onEditedImagesListReady: only an explicit true.
     */
    override fun shouldEnableCropByDefault(): Boolean = mIntentData.showCropFirst == true

    private fun isActivityAlive(callback: (Activity) -> Any?) {
        if (!isFinishing && !isDestroyed) callback(this)
    }

    companion object {
        private const val TAG = "ImageEditorActivity"

        @JvmStatic
        fun createBinding(activity: ImageEditorActivity): ImageEditorBinding = BindingInflater(activity.layoutInflater)

        @JvmStatic
        fun applyWindowInsets(activity: ImageEditorActivity) {
            ViewCompat.setOnApplyWindowInsetsListener(activity.binding.main) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The root is padded by the system bars because the window is drawn edge to edge,
                // and the insets are returned unconsumed so children still get them.
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }

        // ---- tools ----

        /**
         * Back: inside a tool it leaves the tool without its changes; otherwise it leaves the
         * editor.
         */
        @JvmStatic
        fun onFirstToolClick(activity: ImageEditorActivity, view: View): Any {
            val events = activity.stickerAndCropperViewEvents
            // Sign and Text return early: the manager's saveAndGoBack leaves the tool, and
            // editorEvent is not reset here.
            when (activity.editorEvent) {
                EditMode.Crop -> events?.disableCropForAll()
                EditMode.Filter -> events?.resetFilters(activity.binding.viewPager.currentItem)
                EditMode.Sign, EditMode.Text -> {
                    events?.saveAndGoBack(activity.editorEvent ?: EditMode.None)
                    return Unit
                }
                else -> {
                    // With no tool in use, back leaves the editor with RESULT_CANCELED.
                    activity.leaveEditor(Activity.RESULT_CANCELED)
                    return Unit
                }
            }
            activity.editorEvent = EditMode.None
            return Unit
        }

        /**
         * Done: the changes of the tool in use are kept.
         */
        @JvmStatic
        fun onSecondToolClick(activity: ImageEditorActivity, view: View): Any {
            // Crop is saved by the manager, and Sign and Text merge their stickers in a coroutine;
            // Filter or no tool runs completed.
            when (activity.editorEvent) {
                EditMode.Crop -> activity.stickerAndCropperViewEvents?.saveCropAndGoBack()
                EditMode.Sign, EditMode.Text ->
                    activity.lifecycleScope.launch { MergeUnmergedStickersCopy(activity)() }
                else -> activity.completed()
            }
            return Unit
        }

        @JvmStatic
        fun onThirdToolClick(activity: ImageEditorActivity, view: View): Any {
            val index = activity.binding.viewPager.currentItem
            // The page is removed from the manager and from the list at the same index; deleting
            // the last page leaves the editor.
            activity.stickerAndCropperViewEvents?.deleteAtCurrentIndex(index)
            activity.mEditedImages.removeAt(index)
            if (activity.mEditedImages.isEmpty()) activity.leaveEditor(Activity.RESULT_CANCELED)
            else activity.imageUIIndexing()
            return Unit
        }

        @JvmStatic
        fun onFourthToolClick(activity: ImageEditorActivity, view: View): Any {
            activity.lifecycleScope.launch {
                // The edited bitmaps are saved before the reorder screen opens; since both run in
                // one coroutine, the launch waits for the save.
                activity.stickerAndCropperViewEvents?.saveFilterAndStickerModifiedBitmaps()
                activity.reorderLauncher.launch(Intent(activity, ReOrderPagesActivity::class.java))
            }
            return Unit
        }

        /**
         * Retake: the page is marked, and the camera replaces it with its next shot.
         */
        @JvmStatic
        fun onFifthToolClick(activity: ImageEditorActivity, view: View): Any {
            // The flag survives only when keepEditedImages is true, because a cancel otherwise
            // clears the pages in leaveEditor.
            activity.mEditedImages.updateFlagAtIndex(activity.binding.viewPager.currentItem)
            activity.leaveEditor(Activity.RESULT_CANCELED)
            return Unit
        }

        @JvmStatic
        fun onSixthToolClick(activity: ImageEditorActivity, view: View): Any {
            val pager = activity.binding.viewPager
            // The arrows stop at the first and the last page; the counter is refreshed either way.
            if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
            activity.imageUIIndexing()
            return Unit
        }

        @JvmStatic
        fun onSeventhToolClick(activity: ImageEditorActivity, view: View): Any {
            val pager = activity.binding.viewPager
            if (pager.currentItem < activity.mEditedImages.getSize() - 1) pager.currentItem = pager.currentItem + 1
            activity.imageUIIndexing()
            return Unit
        }

        @JvmStatic
        fun onEighthToolClick(activity: ImageEditorActivity, view: View): Any {
            activity.editorEvent = EditMode.Crop
            return Unit
        }

        @JvmStatic
        fun onNinthToolClick(activity: ImageEditorActivity, view: View): Any {
            activity.editorEvent = EditMode.Filter
            // Filter mode is set first, then the strip for the current page is built.
            activity.showFilters()
            return Unit
        }

        @JvmStatic
        fun onTenthToolClick(activity: ImageEditorActivity, view: View): Any {
            activity.editorEvent = EditMode.Sign
            return Unit
        }

        @JvmStatic
        fun onEleventhToolClick(activity: ImageEditorActivity, view: View): Any {
            activity.editorEvent = EditMode.Text
            return Unit
        }

        /**
         * Export: the pages go to the export sheet, which writes the PDF.
         */
        @JvmStatic
        fun onFirstBoundViewClick(activity: ImageEditorActivity, binding: ImageEditorBinding, view: View): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG), AnalyticsEvent.SAVE), 1, FlowCategory.APPS_FLOW
            )
            // The progress and the export run in ShowProgressAndExportAction; the saved file's
            // path comes back through onBottomSheetCallback.
            ShowProgressAndExportAction(binding, activity)()
            return Unit
        }

        @JvmStatic
        fun onSecondBoundViewClick(activity: ImageEditorActivity, binding: ImageEditorBinding, view: View): Any =
            onSecondToolClick(activity, view)

        /**
         * Apply in the filter tool: with "apply to all" checked the chosen filter goes to every page.
         */
        @JvmStatic
        fun onBindingViewClick(binding: ImageEditorBinding, view: View): Any {
            // Acts only when the root view's context is this activity.
            val activity = binding.root.context as? ImageEditorActivity ?: return Unit
            if (binding.cbApplyToAll.isChecked) {
                // The current page's filter is copied to all pages along with its index in the
                // strip; with no page at that index nothing changes, and the tool stays on.
                val filter = activity.mEditedImages.getAt(binding.viewPager.currentItem)?.filter ?: return Unit
                activity.stickerAndCropperViewEvents?.updateFilterForAll(filter, activity.filterAdapter.indexOfFilter(filter))
            }
            activity.editorEvent = EditMode.None
            return Unit
        }

        @JvmStatic
        fun onBindingActivityReady(binding: ImageEditorBinding, host: Activity): Any {
            // The host must be this activity; both progress indicators are hidden, any tool is
            // left and the counter is refreshed.
            val activity = host as? ImageEditorActivity ?: return Unit
            binding.linearProgress.hide()
            binding.includedProgressLayout.progressParent.hide()
            activity.editorEvent = EditMode.None
            activity.imageUIIndexing()
            return Unit
        }

        // ---- results ----

        /**
         * Back from reordering: the pages follow the new order.
         */
        @JvmStatic
        fun onFirstLauncherResult(activity: ImageEditorActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled reorder keeps the old order; the update runs in a coroutine.
                activity.lifecycleScope.launch { UpdateOrderAction(activity)() }
            }
        }

        @JvmStatic
        fun onSecondLauncherResult(activity: ImageEditorActivity, result: ActivityResult) {
            // After a retake the pages are shown again from the list.
            if (result.resultCode == Activity.RESULT_OK) activity.onEditedImagesListReady()
        }

        @JvmStatic
        fun onFilterClicked(activity: ImageEditorActivity, filter: ImageFilter) {
            val index = activity.filterAdapter.indexOfFilter(filter)
            // The strip shows the choice at once, and the manager applies the filter to the
            // current page only.
            activity.filterAdapter.updateSelection(index)
            activity.stickerAndCropperViewEvents?.updateFilterAtPosition(activity.binding.viewPager.currentItem, filter, index)
        }

        /**
         * The export sheet reports the path of the saved PDF: the pages are done with.
         */
        @JvmStatic
        fun handleStringResult(activity: ImageEditorActivity, path: String): Any {
            if (path.isNotEmpty()) {
                // Temporary files are removed and the list is cleared before leaving with
                // RESULT_OK; an empty path changes nothing.
                CleanTempFilesAction(activity)()
                activity.mEditedImages.clear()
                activity.leaveEditor(Activity.RESULT_OK)
            }
            return Unit
        }

        @JvmStatic
        fun onInterstitialResult(activity: ImageEditorActivity, startTime: Long, ad: Any?): Any {
            // The export sheet opens whatever the ad outcome, even with no ad.
            ShowExportSheetAction(activity, activity.binding)()
            return Unit
        }

        @JvmStatic
        fun onAdLoaded(activity: ImageEditorActivity, ad: Any?): Any = Unit

        // ---- tooltips ----

        @JvmStatic
        fun runFirstBalloonTask(balloon: Balloon, activity: ImageEditorActivity) {
            // The tooltip is anchored above the crop button, unless the screen is finishing.
            if (!activity.isFinishing) balloon.showAlignTop(activity.binding.layoutEditOptions.ivCrop)
        }

        @JvmStatic
        fun runSecondBalloonTask(balloon: Balloon, activity: ImageEditorActivity) {
            balloon.dismiss()
        }

        @JvmStatic
        fun onToolTipClick(balloon: Balloon, view: View): Any {
            balloon.dismiss()
            return Unit
        }

        @JvmStatic
        fun onToolTipDismiss(activity: ImageEditorActivity): Any = Unit

        @JvmStatic
        fun onToolTipShown(balloon: Balloon, activity: ImageEditorActivity): Any {
            // Three seconds after the tooltip appears, ImageEditorDelayedAction with index 1 is
            // posted on the root view.
            activity.binding.root.postDelayed(ImageEditorDelayedAction(balloon, activity, 1), 3000L)
            return Unit
        }
    }
}
