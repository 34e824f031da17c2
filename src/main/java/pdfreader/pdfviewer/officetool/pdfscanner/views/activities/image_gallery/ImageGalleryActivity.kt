/*
 * Runs the gallery screen, which shows images only once storage access is granted and otherwise
 * shows a permission panel whose results bring the same check back. One RecyclerView switches
 * between a three-column grid and a one-image-per-page pager. The choice lives in three places
 * (the grid adapter's marks, the bottom strip's list and the shared EditedImageManager), and the
 * manager wins: the grid and strip are rebuilt from it on resume, on album change and on return
 * from the editor. Much of the handling sits in static companion functions that take the activity
 * as their first argument. A display ad is loaded, shown after a short delay and reloaded while
 * the screen is alive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ads.DisplayAd
import app.model.ImageItem
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.ActivityImageGalleryBinding
import app.ui.binding.GalleryAlbumsSheetBinding
import app.ui.binding.PopupMenuLayoutBinding
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.show
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.toast
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.galvonor.utils.format
import com.galvonor.view.PromotionalFullscreenDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.showImagesProcessingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorNavigator
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ScreenToolInfo
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components.SelectedImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.AlbumsAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagePickerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SelectedImageAdapter
import savechanges.DialogAction
import savechanges.SaveChangesDialog
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Image to PDF: the device's images by album; the chosen ones (up to 100, in the order chosen)
 * collect in the bottom strip and go to the image editor, which turns them into a PDF. The
 * choice is kept in EditedImageManager, so the editor and a return from it see the same images.
 */
class ImageGalleryActivity : AppCompatActivity(), BottomSheetListener {

    /**
     * Built lazily on first use; setContentView in onCreate is that first use, and
     * bottomSheetBinding reads its included layout, so this one must exist first.
     */
    val binding by lazyAndroid { ImageGalleryProvider(this, 2).invoke() as ActivityImageGalleryBinding }
    private val bottomSheetBinding by lazyAndroid {
        ImageGalleryProvider(this, 3).invoke() as GalleryAlbumsSheetBinding
    }
    /**
     * Inflated once and reused by every album popup, which is why onDropdownClicked detaches its
     * root before showing a new PopupWindow.
     */
    private val popUpMenuBinding by lazyAndroid { ImageGalleryProvider(this, 0).invoke() as PopupMenuLayoutBinding }
    private val editorNavigator by lazyAndroid { ImageGalleryProvider(this, 4).invoke() as ImageEditorNavigator }
    /**
     * The same helper is attached for pager mode and detached with null for grid mode, so
     * switching never leaves two fling listeners.
     */
    private val snapHelper: PagerSnapHelper by lazyAndroid { createSnapHelper() }
    /**
     * Kept so the pager's counter listener can be removed when going back to the grid; cleared in
     * onDestroy.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The open album menu, if any; back and album choice dismiss it, and onBackPress checks it
     * first.
     */
    private var albumsPopup: PopupWindow? = null

    val pdfToolsViewModel by viewModel<PdfToolsViewModel>()
    val filesViewModel by viewModel<FileFragmentsViewModel>()
    /**
     * Starts with defaults, then onCreate replaces it with the parsed launch data before
     * super.onCreate runs.
     */
    var mIntentData: ImageGalleryIntentData = ImageGalleryIntentData.default(this)
    /**
     * A getter rather than a stored field, so each read goes to getInstance and every screen
     * sharing the manager sees the same choice.
     */
    val editedImages: EditedImageManager get() = EditedImageManager.getInstance()
    /**
     * Lets ad callbacks that outlive the screen check whether it is finishing or destroyed before
     * doing anything.
     */
    var weakActivity: WeakReference<Activity>? = null
    /**
     * Set while an ad request is in flight so loadGalleryDisplayAd does not start a second one;
     * onDisplayAdLoaded and onGalleryAdFailed clear it.
     */
    private var isLoadingDisplayAd = false
    /**
     * Seconds handed to showDisplayAd: -1 means not set yet, a loaded ad stores its remote timer
     * here, and 0 is stored after each show.
     */
    private var reloadTimer = -1

    /**
     * Albums for the menu and the strip title; while it is empty the album menu does not open.
     */
    var albumsList = ArrayList<ImageItem>()

    /**
     * Both permission launchers, like the editor and picker launchers, are registered as fields,
     * which Activity Result APIs need before the activity reaches STARTED.
     */
    private val permissionFiles =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ImageGalleryResultHandler(this, 1).onActivityResult(it)
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            ImageGalleryResultHandler(this, 2).onActivityResult(it)
        }

    private val imageEditorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ImageGalleryResultHandler(this, 0).onActivityResult(it)
        }

    /**
     * Opens the system document picker for several files at once; an empty result is ignored in
     * onUrisPicked.
     */
    private val documentsPicker =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
            ImageGalleryResultHandler(this, 3).onActivityResult(it)
        }

    /**
     * Nullable so onDestroy can drop it; the many `?.` and `?: return` uses on it turn late
     * callbacks into no-ops.
     */
    var imagePickerAdapter: ImagePickerAdapter? = ImagePickerAdapter(
        { uri, position -> ImageGalleryIndexCallback(this, 1).invoke(uri, position) },
        { position -> ImageGalleryViewHandler(this, 9).invoke(position) }
    )

    /**
     * The strip of chosen images; its list is rebuilt from EditedImageManager by
     * syncWithEditedImages, not kept on its own.
     */
    var selectedImagesAdapter: SelectedImageAdapter? = SelectedImageAdapter(
        { uri, position -> ImageGalleryIndexCallback(this, 3).invoke(uri, position) },
        { position -> ImageGalleryViewHandler(this, 10).invoke(position) as? Uri ?: Uri.EMPTY },
        { uri, position -> ImageGalleryIndexCallback(this, 0).invoke(uri, position) }
    )

    /**
     * Album rows in the popup menu; a tap on a row is handed to a view handler with the chosen
     * ImageItem.
     */
    private val albumsAdapter = AlbumsAdapter { album -> ImageGalleryViewHandler(this, 11).invoke(album) }

    /** The screen's resources use the chosen app language from the start, as on the screens built on BaseActivity. */
    override fun attachBaseContext(newBase: android.content.Context) =
        super.attachBaseContext(pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper.onAttach(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Parsed before super.onCreate, so everything created during onCreate, including the
        // editor navigator's toolType, sees the real launch data.
        mIntentData = mIntentData.getDataHandler() as ImageGalleryIntentData
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(pdfreader.pdfviewer.officetool.pdfscanner.R.color.colorBackground)
        weakActivity = WeakReference(this)
        binding.includedPermissionLayout.layoutDummy.root.hide()
        // The counter is raised before it is read for the event below, so the logged count
        // includes this visit.
        pdfToolsViewModel.updateScreenCounter("IMAGE_GALLERY")
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.SHOWN),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), FlowCategory.APPS_FLOW
        )
        // Launches from the home-screen shortcut log an extra event and send the conversion event
        // to the view model.
        if (intent?.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false) == true) {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.FROM_SHORTCUT),
                pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), FlowCategory.APPS_FLOW
            )
            pdfToolsViewModel.sendConvertToPdfAdjustEvent()
        }
        binding.includedProgressLayout.tvProgressMessage.text = getString(StringResources.loading_images)
        binding.includedToolbarLayout.apply {
            tvTitle.text = getString(StringResources.image_to_pdf)
            ivCrop.hide()
            ivDelete.hide()
            ivSort.hide()
            ivMirror.hide()
        }
        // Called while the adapter's type is not 0, so it takes the grid branch and switches the
        // type to 0.
        bindRecyclerView(binding)
        bottomSheetBinding.rvSelectedFiles.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        bottomSheetBinding.rvSelectedFiles.adapter = selectedImagesAdapter
        clickListeners(binding)
        // Every back press, system or toolbar, goes through onBackPress so the layered closing
        // order applies to both.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPress()
        })
        // Decides between the permission panel and loading the images; the permission results call
        // it again.
        checkPermissionAndProceed(binding)
        // Counted only when this screen opened a fresh task, as from a shortcut.
        if (isTaskRoot) pdfToolsViewModel.updateAppCounter()
    }

    override fun onResume() {
        super.onResume()
        // The editor may have removed or replaced images; the grid and the strip follow it.
        syncWithEditedImages()
    }

    /**
     * Each listener gets its own handler object built with a code; the clicks reach behaviour only
     * through those objects.
     */
    private fun clickListeners(binding: ActivityImageGalleryBinding) {
        binding.includedPermissionLayout.tvAllowPermission.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 1)::invoke)
        binding.includedToolbarLayout.ivBack.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 2)::invoke)
        binding.includedToolbarLayout.dropdownMenu.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 3)::invoke)
        binding.bgDim.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 4)::invoke)
        bottomSheetBinding.tvImport.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 5)::invoke)
        bottomSheetBinding.clArrow.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 6)::invoke)
        bottomSheetBinding.tvAlbumTitle.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 7)::invoke)
        bottomSheetBinding.clFileManager.setSmartClickListener(onClick = ImageGalleryViewHandler(this, 8)::invoke)
    }

    /**
     * Adapter type 0 shows the grid, type 1 the full-screen pager that opens on an image.
     */
    private fun bindRecyclerView(binding: ActivityImageGalleryBinding, position: Int = 0) {
        // The first branch turns the pager back into the grid; the second turns the grid into a
        // horizontal pager opened at position.
        val adapter = imagePickerAdapter ?: return
        if (adapter.type != 0) {
            adapter.type = 0
            // The pager's counter listener must go, or it would keep rewriting the hidden counter
            // while the grid scrolls.
            scrollListener?.let { binding.rvImages.removeOnScrollListener(it) }
            binding.tvImageNumber.hide()
            binding.rvImages.onFlingListener = null
            snapHelper.attachToRecyclerView(null)
            val layoutManager = GridLayoutManager(this, 3)
            binding.rvImages.layoutManager = layoutManager
            // Posted so the scroll runs after the new layout manager has been attached and laid
            // out.
            binding.rvImages.post { layoutManager.scrollToPosition(position) }
        } else {
            adapter.type = 1
            binding.rvImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // A RecyclerView takes one fling listener; the snap helper pages one image at a time.
            binding.rvImages.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.rvImages)
            binding.rvImages.scrollToPosition(position)
            binding.tvImageNumber.show()
            updateImageNumber(position)
            // The counter is updated only when scrolling stops, from the first fully visible page;
            // mid-swipe it keeps the old number.
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val current = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstCompletelyVisibleItemPosition() ?: return
                    if (current != RecyclerView.NO_POSITION) updateImageNumber(current)
                }
            }.also { binding.rvImages.addOnScrollListener(it) }
        }
        // Reassigned in both branches so the adapter rebinds its items with the new type.
        binding.rvImages.adapter = adapter
    }

    private fun updateImageNumber(position: Int) {
        // One-based for the user: page index 2 of 20 items reads "3/20"; onBackPress reads the
        // number before the slash back out of this text.
        binding.tvImageNumber.text = format("%d/%d", position + 1, imagePickerAdapter?.itemCount ?: 0)
    }

    private fun checkPermissionAndProceed(binding: ActivityImageGalleryBinding) {
        // On grant, progress shows while the images load; the observer is set up before loadImages
        // so it receives the result, and the ad load starts alongside.
        if (areStoragePermissionsGranted()) {
            binding.rvImages.show()
            binding.includedBottomSheetLayout.root.show()
            binding.includedPermissionLayout.root.hide()
            binding.includedProgressLayout.root.show()
            ImagesObserver(this, binding).invoke()
            filesViewModel.loadImages()
            GalleryAdLoader(pdfToolsViewModel, this, binding).invoke()
        } else {
            binding.rvImages.hide()
            binding.includedProgressLayout.root.hide()
            binding.includedBottomSheetLayout.root.hide()
            binding.includedPermissionLayout.root.show()
            // No grant: the grid and the strip are hidden and the panel text is updated to match
            // the rationale state.
            PermissionRationaleUpdater(this, binding).invoke()
        }
    }

    /**
     * After AlbumsBuilder: the toolbar's album menu and the album list.
     */
    fun albumsHandling(binding: ActivityImageGalleryBinding) {
        // The first album in albumsList sets the titles of the strip and the toolbar.
        launchMain {
            ToolbarAlbumsUpdater(binding, this@ImageGalleryActivity).invoke()
            albumsAdapter.submitList(albumsList)
            albumsList.firstOrNull()?.let { all ->
                bottomSheetBinding.tvAlbumTitle.text = all.album
                bottomSheetBinding.tvAlbumSize.text = all.albumSize.toString()
                binding.includedToolbarLayout.tvTitle.text = all.album
            }
        }
    }

    fun updateBottomSheetView() {
        // Reads the strip's own list, so it must run after the strip has been updated.
        val count = selectedImagesAdapter?.getSelectedImages()?.size ?: 0
        if (count > 0) bottomSheetBinding.rvSelectedFiles.show() else bottomSheetBinding.rvSelectedFiles.hide()
        // Scrolls to the last chosen image: with three chosen, index 2, the newest.
        bottomSheetBinding.rvSelectedFiles.scrollToPosition(count - 1)
    }

    fun updateBottomSheet() {
        // The import button is checked and shows the count only when something is chosen; with
        // four chosen it formats import_args with 4.
        val count = selectedImagesAdapter?.getSelectedImages()?.size ?: 0
        val tvImport = bottomSheetBinding.tvImport
        tvImport.isChecked = count > 0
        tvImport.text = if (count > 0) {
            String.format(Locale.getDefault(), getString(StringResources.import_args), count)
        } else {
            getString(StringResources.import_)
        }
    }

    private fun syncWithEditedImages() {
        // Null original URIs are dropped before the grid and strip are filled, so both show the
        // manager's images in its order.
        val uris = editedImages.getOriginalUris().filterNotNull()
        imagePickerAdapter?.syncSelectionWithList(uris)
        // The strip is emptied and refilled rather than merged, so images the editor removed
        // disappear from it.
        selectedImagesAdapter?.clear()
        selectedImagesAdapter?.updateList(uris)
        updateBottomSheetView()
        updateBottomSheet()
    }

    fun loadGalleryDisplayAd(binding: ActivityImageGalleryBinding) {
        val galleryNative = pdfToolsViewModel.remoteConfig.galleryNative
        // Skipped while a request is in flight or when the remote setting and stored preferences
        // turn the gallery ad off.
        if (isLoadingDisplayAd || !isAdEnabled(this, pdfToolsViewModel.getSharedPreferenceManager(), galleryNative)) return
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.DISPLAY_AD_REQUESTED),
            73, FlowCategory.APPS_FLOW
        )
        isLoadingDisplayAd = true
        // Reset so that a show happening before this load finishes picks up the remote timer
        // instead of a stale value.
        reloadTimer = -1
        loadDisplayAd(
            displayAdType = galleryNative.type,
            llContainerAd = binding.includedAdLayout.root,
            adId = pdfToolsViewModel.remoteConfig.adSDK.type,
            onAdLoaded = { ad ->
                (ad as? DisplayAd)?.let { onDisplayAdLoaded(this, galleryNative, binding, it) }
                    ?: ImageGalleryViewHandler(this, 0).invoke(ad)
            },
            onAdFailed = { ad -> ImageGalleryViewHandler(this, 0).invoke(ad) },
            onAdOpened = { ad -> onGalleryAdClicked(this, ad) }
        )
    }

    private fun showGalleryDisplayAd(binding: ActivityImageGalleryBinding) {
        // Ads show only in portrait and only for non-premium users.
        val galleryDisplayAd = pdfToolsViewModel.galleryDisplayAd
        // When nothing can be shown the ad container is hidden rather than left empty.
        if (isLandscape() || pdfToolsViewModel.readPremiumStatus() || galleryDisplayAd == null) {
            binding.includedAdLayout.root.hide()
            return
        }
        binding.includedAdLayout.root.show()
        // Only an unset timer (-1) takes the remote value; a timer stored by onDisplayAdLoaded is
        // kept, and after this show it is set to 0.
        if (reloadTimer < 0) reloadTimer = pdfToolsViewModel.remoteConfig.galleryNative.timer
        // The reload callback requests a new ad only while the activity is alive and waits until
        // the screen is resumed.
        showDisplayAd(galleryDisplayAd, binding.includedAdLayout.root, reloadTimer) {
            weakActivity?.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    lifecycleScope.launchWhenResumed { loadGalleryDisplayAd(binding) }
                }
            }
        }
        reloadTimer = 0
    }

    /**
     * Back closes, in order: the album menu, the full-screen pager, then asks about a pending
     * selection, and only then leaves. Leaving the task's only screen opens home.
     */
    fun onBackPress() {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.BACK_PRESSED),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), FlowCategory.APPS_FLOW
        )
        when {
            albumsPopup?.isShowing == true -> albumsPopup?.dismiss()
            // The page to return to comes from the counter text: "7/30" gives grid position 6, and
            // unreadable text falls back to 0.
            imagePickerAdapter?.type == 1 -> bindRecyclerView(
                binding,
                (binding.tvImageNumber.textString().substringBefore("/").toIntOrNull() ?: 1) - 1
            )
            // A pending choice asks first; onBottomSheetCallback handles the answer.
            editedImages.isNotEmpty() -> SaveChangesDialog.getInstance(true).show(supportFragmentManager, null)
            else -> leaveScreen()
        }
    }

    private fun leaveScreen() {
        // As the task's only screen, the task is closed and home opens with the source marked, so
        // back does not simply leave the app.
        if (isTaskRoot) {
            finishAffinity()
            val homeIntent = Intent(this, HomeActivity::class.java)
            homeIntent.fillIntentArguments("FROM_SCREEN" to "FROM_IMG2PDF")
            startActivity(homeIntent)
            animateActivity(false)
        } else {
            finish()
            animateActivity()
        }
    }

    override fun onBottomSheetCallback(click: Any) {
        // Discarding the selections drops the chosen images and leaves; keeping them stays.
        if (click is DialogAction.Operation && !click.isSave) {
            editedImages.clear()
            leaveScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the promotional dialog's shown state along with this screen.
        PromotionalFullscreenDialog.makeIsShowingDestroy()
        // Dismissed so the popup window does not outlive the activity that owns it.
        albumsPopup?.dismiss()
        scrollListener = null
        // Dropping the adapters turns any later adapter callback into a no-op through the null
        // checks in the companion functions.
        imagePickerAdapter = null
        selectedImagesAdapter = null
    }

    private fun createSnapHelper(): PagerSnapHelper = PagerSnapHelper()

    companion object {
        private const val TAG = "ImageGalleryActivity"

        // ---- factories ----

        @JvmStatic
        fun createBinding(activity: ImageGalleryActivity): ActivityImageGalleryBinding =
            ActivityImageGalleryBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun createBottomSheetBinding(activity: ImageGalleryActivity): GalleryAlbumsSheetBinding =
            activity.binding.includedBottomSheetLayout

        @JvmStatic
        fun createPopUpMenuBinding(activity: ImageGalleryActivity): PopupMenuLayoutBinding =
            PopupMenuLayoutBinding.inflate(LayoutInflater.from(activity)).apply {
                rvFiles.layoutManager = LinearLayoutManager(activity)
                rvFiles.adapter = activity.albumsAdapter
            }

        @JvmStatic
        fun createImageEditorNavigator(activity: ImageGalleryActivity): ImageEditorNavigator =
            ImageEditorNavigator(activity, object : ScreenToolInfo {
                override fun fromScreen(): String = "IMAGE_GALLERY"
                // An empty toolType from the launch data falls back to the gallery source.
                override fun toolType(): String = activity.mIntentData.toolType.ifEmpty { "FROM_GALLERY" }
            })

        /**
         * Import: the chosen images go to the image editor, which reports back when it is left.
         */
        @JvmStatic
        fun clickImportButton(activity: ImageGalleryActivity): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.IMPORT),
                activity.pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), FlowCategory.APPS_FLOW
            )
            // The shared manager is checked, not the strip, so the editor is opened only when
            // there are images for it to receive.
            if (activity.editedImages.isEmpty()) {
                toast(activity, StringResources.please_select_image)
            } else {
                activity.editorNavigator.navigateToImageEditorActivity(activity.imageEditorLauncher)
            }
            return Unit
        }

        // ---- views ----

        @JvmStatic
        fun onAllowPermissionClicked(activity: ImageGalleryActivity, view: View): Any {
            // From Android R the grant happens in system settings.
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                activity.permissionFiles.launch(getSettingsIntent(activity))
            } else if (!checkPermissionRationale(activity) && activity.pdfToolsViewModel.requestedStoragePermission()) {
                activity.permissionFiles.launch(getSettingsIntent(activity))
            } else {
                activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The request is recorded through the view model, whose requestedStoragePermission
                // the middle branch reads on later taps.
                activity.pdfToolsViewModel.updatePermissionRequestStatus()
            }
            return Unit
        }

        @JvmStatic
        fun checkPermissionRationale(activity: ImageGalleryActivity): Boolean = activity.checkPermissionRationale()

        @JvmStatic
        fun onBackClicked(activity: ImageGalleryActivity, view: View): Any = activity.onBackPress()

        /**
         * The toolbar's album menu lists the albums; choosing one shows only its images.
         */
        @JvmStatic
        fun onDropdownClicked(activity: ImageGalleryActivity, view: View): Any {
            // Nothing to list, so no popup is made.
            if (activity.albumsList.isEmpty()) return Unit
            val popup = PopupWindow(
                activity.popUpMenuBinding.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // Marks the album whose name the strip title now shows, so the open menu highlights
            // the current album.
            activity.albumsAdapter.updateItem(activity.bottomSheetBinding.tvAlbumTitle.textString())
            (activity.popUpMenuBinding.root.parent as? ViewGroup)?.removeView(activity.popUpMenuBinding.root)
            popup.showAsDropDown(view)
            activity.albumsPopup = popup
            return Unit
        }

        @JvmStatic
        fun onCollapseClicked(activity: ImageGalleryActivity, view: View): Any {
            activity.albumsPopup?.dismiss()
            return Unit
        }

        @JvmStatic
        fun onImportClicked(activity: ImageGalleryActivity, view: View): Any = clickImportButton(activity)

        /**
         * The strip's arrow folds the chosen images away and back.
         */
        @JvmStatic
        fun onSheetToggleClicked(activity: ImageGalleryActivity, view: View): Any {
            val strip = activity.bottomSheetBinding.groupCollapsed
            // The arrow faces up (0°) while the strip is shown and is turned 180° while it is
            // hidden.
            if (strip.visibility == View.VISIBLE) strip.hide() else strip.show()
            activity.bottomSheetBinding.ivArrow.rotation = if (strip.visibility == View.VISIBLE) 0f else 180f
            return Unit
        }

        @JvmStatic
        fun onAlbumsClicked(activity: ImageGalleryActivity, view: View): Any =
            onDropdownClicked(activity, activity.binding.includedToolbarLayout.dropdownMenu)

        /**
         * Images from the system picker join the chosen ones.
         */
        @JvmStatic
        fun onFileManagerClicked(activity: ImageGalleryActivity, view: View): Any {
            toast(activity, StringResources.long_click_on_any_item_to_select)
            // Only PNG and JPEG types are offered in the picker.
            activity.documentsPicker.launch(arrayOf(FilesManager.png, FilesManager.jpg, FilesManager.jpeg))
            return Unit
        }

        @JvmStatic
        fun openFullScreenGallery(activity: ImageGalleryActivity, position: Int): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.FULLSCREEN),
                activity.pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), FlowCategory.APPS_FLOW
            )
            // Only the grid opens the pager; a call already in pager mode does nothing.
            if (activity.imagePickerAdapter?.type == 0) activity.bindRecyclerView(activity.binding, position)
            return Unit
        }

        @JvmStatic
        fun getEditedImageUri(activity: ImageGalleryActivity, position: Int): Uri? =
            activity.editedImages.getAt(position)?.imageUri

        /**
         * An album from the menu: the grid shows its images, "all images" shows every one.
         */
        @JvmStatic
        fun onImageItemClicked(activity: ImageGalleryActivity, album: ImageItem): Any {
            activity.albumsPopup?.dismiss()
            val images = activity.filesViewModel.images.value ?: arrayListOf()
            // The all-images entry keeps the full list; any other album keeps images whose album
            // name matches, so a 12-image album out of 40 shows 12.
            val list = if (album.album == activity.getString(StringResources.all_images)) images
            else ArrayList(images.filter { it.album == album.album })
            activity.bottomSheetBinding.tvAlbumTitle.text = album.album
            activity.bottomSheetBinding.tvAlbumSize.text = list.size.toString()
            activity.binding.includedToolbarLayout.tvTitle.text = album.album
            activity.imagePickerAdapter?.setData(list, "onImageItemClicked")
            // setData replaces the grid's list, so the marks are redone from the manager to keep
            // chosen images marked in the new album.
            activity.imagePickerAdapter?.syncSelectionWithList(activity.editedImages.getOriginalUris().filterNotNull())
            activity.binding.rvImages.scrollToPosition(0)
            return Unit
        }

        // ---- choosing ----

        /**
         * A tap in the grid chooses the image or gives it back; at most 100 images are chosen.
         */
        @JvmStatic
        fun onGalleryItemToggled(activity: ImageGalleryActivity, uri: Uri, position: Int): Any {
            val adapter = activity.selectedImagesAdapter ?: return Unit
            // The limit blocks only new images: at 100 chosen, a new tap shows the toast, but
            // tapping a chosen image still removes it.
            if (!adapter.getSelectedImages().contains(uri) && adapter.getSelectedImages().size >= 100) {
                toast(activity, StringResources.only_first_100_images_will_be_selected)
                return Unit
            }
            // The callback gets the new state, which is passed first to the manager-side handler
            // and then to the grid-side handler.
            adapter.addOrRemoveItem(uri) { selected ->
                ImageGalleryUriCallback(activity, uri, 0).invoke(selected)
                ImageGalleryUriCallback(activity, uri, 1).invoke(selected)
            }
            activity.updateBottomSheetView()
            activity.updateBottomSheet()
            return Unit
        }

        @JvmStatic
        fun onSelectedImageToggled(activity: ImageGalleryActivity, uri: Uri, position: Int): Any {
            // The dialog gets a copy of the chosen list, so removals made inside it do not change
            // the strip's list directly.
            val chosen = activity.selectedImagesAdapter?.getSelectedImages() ?: return Unit
            SelectedImagesDialog.getInstance(
                ArrayList(chosen),
                position,
                { removed, index -> ImageGalleryIndexCallback(activity, 2).invoke(removed, index) },
                { ImageGalleryProvider(activity, 1).invoke() }
            )?.show(activity.supportFragmentManager, "SelectedImagesDialog")
            return Unit
        }

        @JvmStatic
        fun onEditedImageRemoved(activity: ImageGalleryActivity, uri: Uri, position: Int): Any {
            // Toggles an image that is already chosen, so it is removed from the strip, then the
            // manager and grid are told of the new state.
            activity.selectedImagesAdapter?.addOrRemoveItem(uri) { selected ->
                ImageGalleryUriCallback(activity, uri, 0).invoke(selected)
                ImageGalleryUriCallback(activity, uri, 1).invoke(selected)
            }
            activity.updateBottomSheetView()
            activity.updateBottomSheet()
            return Unit
        }

        @JvmStatic
        fun onSelectedImageRemoved(activity: ImageGalleryActivity, uri: Uri, position: Int): Any {
            // Reported as removed without touching the strip; updateBottomSheetView and
            // updateBottomSheet then refresh from the strip's current list.
            ImageGalleryUriCallback(activity, uri, 0).invoke(false)
            ImageGalleryUriCallback(activity, uri, 1).invoke(false)
            activity.updateBottomSheetView()
            activity.updateBottomSheet()
            return Unit
        }

        @JvmStatic
        fun syncEditedImages2(activity: ImageGalleryActivity, uri: Uri, selected: Boolean): Any {
            activity.editedImages.syncEditedImages(uri, selected)
            return Unit
        }

        @JvmStatic
        fun syncGalleryImageSelection(activity: ImageGalleryActivity, uri: Uri, selected: Boolean): Any {
            // Ignores uri and selected and rebuilds all marks from the manager, so it must run
            // after the manager has been updated.
            activity.imagePickerAdapter?.syncSelectionWithList(activity.editedImages.getOriginalUris().filterNotNull())
            return Unit
        }

        /**
         * Images picked in the system picker: chosen without the grid's toggle, so one already
         * chosen stays chosen.
         */
        @JvmStatic
        fun syncEditedImageFromAd(activity: ImageGalleryActivity, uri: Uri, selected: Boolean): Any {
            // A false value is ignored, so this path never removes an image.
            if (selected) activity.editedImages.syncEditedImages(uri, true)
            return Unit
        }

        // ---- results ----

        /**
         * Back from the editor: a saved PDF ends the gallery, otherwise the choice follows what
         * the editor kept.
         */
        @JvmStatic
        fun onImageEditorResult(activity: ImageGalleryActivity, result: ActivityResult) {
            // RESULT_OK means the editor finished; any other code, including cancel, keeps the
            // screen and rebuilds the choice from the manager.
            if (result.resultCode == Activity.RESULT_OK) {
                activity.editedImages.clear()
                activity.leaveScreen()
            } else {
                activity.syncWithEditedImages()
            }
        }

        @JvmStatic
        fun onPermissionFilesResult(activity: ImageGalleryActivity, result: ActivityResult) =
            activity.checkPermissionAndProceed(activity.binding)

        @JvmStatic
        fun onStoragePermissionResult(activity: ImageGalleryActivity, granted: Boolean) =
            activity.checkPermissionAndProceed(activity.binding)

        @JvmStatic
        fun onUrisPicked(activity: ImageGalleryActivity, uris: List<Uri>) {
            if (uris.isEmpty()) return
            // The picked images are handed to the strip updater first, then each uri goes through
            // the same callback marked chosen, with one more call for the first uri.
            SelectImagesUpdater(activity, uris).invoke()
            uris.forEach { uri -> ImageGalleryUriCallback(activity, uri, 2).invoke(true) }
            ImageGalleryUriCallback(activity, uris.first(), 1).invoke(true)
        }

        // ---- ads ----

        @JvmStatic
        fun onDisplayAdLoaded(
            activity: ImageGalleryActivity,
            details: RemoteAdDetails,
            binding: ActivityImageGalleryBinding,
            ad: DisplayAd
        ): Any {
            // Stops only when the activity is still referenced and finishing or destroyed; the
            // in-flight flag then stays set.
            activity.weakActivity?.get()?.let { alive ->
                if (alive.isFinishing || alive.isDestroyed) return Unit
            }
            activity.isLoadingDisplayAd = false
            // Stores the remote timer so the next show passes it to showDisplayAd instead of 0.
            activity.reloadTimer = details.timer
            activity.pdfToolsViewModel.galleryDisplayAd = ad
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.DISPLAY_AD_SHOWN),
                73, FlowCategory.APPS_FLOW
            )
            // The ad appears 300 ms after it loads, through showGalleryDisplayAd, which checks
            // orientation and premium status again.
            binding.root.postDelayed({ showDisplayAdDelayed(activity, binding) }, 300L)
            return Unit
        }

        @JvmStatic
        fun showDisplayAdDelayed(activity: ImageGalleryActivity, binding: ActivityImageGalleryBinding) =
            activity.showGalleryDisplayAd(binding)

        @JvmStatic
        fun onGalleryAdFailed(activity: ImageGalleryActivity, ad: Any?): Any {
            // Clearing the flag lets the next call of loadGalleryDisplayAd try again.
            activity.isLoadingDisplayAd = false
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.DISPLAY_AD_FAILED),
                73, FlowCategory.APPS_FLOW
            )
            return Unit
        }

        @JvmStatic
        fun onGalleryAdClicked(activity: ImageGalleryActivity, ad: Any?): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.IMAGE_GALLERY, AnalyticsEvent.DISPLAY_AD_CLICKED),
                73, FlowCategory.APPS_FLOW
            )
            return Unit
        }

        @JvmStatic
        fun toast(activity: ImageGalleryActivity, message: Int) = activity.toast(message)
    }
}
