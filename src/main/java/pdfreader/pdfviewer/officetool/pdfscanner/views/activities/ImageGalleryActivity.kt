package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.model2.AdProvider as AdSdk
import app.model2.FlowCategory as AnalyticsCategory
import app.model2.AnalyticsEvent as AnalyticsEventName
import com.galvonor.utils.format
import com.galvonor.view.BillingView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.intuit.sdp.R.dimen._150sdp
import com.intuit.sdp.R.dimen._155sdp
import com.intuit.sdp.R.dimen._70sdp
import com.intuit.sdp.R.dimen._75sdp
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import app.ui.binding.ActivityImageGalleryBinding
import databinding.BottomSheetGalleryBinding
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import app.model.ImagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import savedialog.SaveDialogFragment
import savedialog.SaveDialogResult

import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.showImagesProcessingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.convertStringArrayTOUriArray
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.State
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.arePermissionsGranted
import com.brateRen.core.utils.backgroundColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import com.brateRen.core.utils.colorFilter
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import com.brateRen.core.utils.getScreenWidthHeight
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import com.brateRen.core.utils.textColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.AlbumsAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagePickerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SelectedImagesAdapter

@Suppress("DEPRECATION")
class ImageGalleryActivity : AppCompatActivity(), DialogCallback {

    private val binding by lazyAndroid { ActivityImageGalleryBinding.inflate(layoutInflater) }
    private val bottomSheetBinding by lazyAndroid { BottomSheetGalleryBinding.bind(binding.includedBottomSheetLayout.root) }
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null
    private val snapHelper: PagerSnapHelper by lazyAndroid { PagerSnapHelper() }
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val pdfToolsViewModel by viewModel<PdfToolsViewModel>()
    private val filesViewModel by viewModel<FileFragmentsViewModel>()
    var weakActivity: WeakReference<Activity>? = null
    private var isLoadingDisplayAd = false
    private var reloadTimer = -1

    var imagesList = ArrayList<ImagesModel>()
    var selectedImagesList = ArrayList<Uri>()
    var albumsList = ArrayList<ImagesModel>()
    var isBottomSheetCollapsed = true
    var job: CompletableJob = Job()
    private var permissionCheckJob: Job? = null

    /**
     * Returning from the settings screen rechecks access whatever the result code is, since
     * settings report no useful result.
     */
    private val permissionFiles =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkPermissionAndProceed(binding)
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            checkPermissionAndProceed(binding)
        }

    private val registerActivityForResult =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { list ->
            lifecycleScope.launch(Dispatchers.Main) {
                if (list.isNotEmpty()) {
                    selectedImagesList.addAll(list)
                    imagePickerAdapter?.setSelectedImages(selectedImagesList)
                    updateSelectedImagesAdapter(selectedImagesList)
                }
            }
        }

    var imagePickerAdapter: ImagePickerAdapter? = ImagePickerAdapter({ updatedList ->
        updateSelectedImagesAdapter(updatedList)
    }, { position ->
        logEvent(
            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.FULLSCREEN),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"),
            AnalyticsCategory.APPS_FLOW
        )
        binding.apply {
            tvImageNumber.show()
            tvImageNumber.text =
                format(
                    "%d/%d",
                    position,
                    bottomSheetBinding.tvAlbumSize.textString().toInt()
                )
            bindRecyclerView(binding, position)
        }
    })

    var selectedImagesAdapter: SelectedImagesAdapter? = SelectedImagesAdapter(selectedImagesList, { file ->
        logEvent(
            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.REMOVED_ITEM),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"),
            AnalyticsCategory.APPS_FLOW
        )

        selectedImagesList.remove(file)
        imagePickerAdapter?.setSelectedImages(selectedImagesList)
        val tvImport = binding.includedBottomSheetLayout.tvImport
        // The import button is checked and shows the count while anything is selected, and reverts
        // to the plain label when the selection is empty.
        if (selectedImagesList.size > 0) {
            tvImport.isChecked = true
            tvImport.text =
                String.format(
                    Locale.getDefault(),
                    getString(R.string.import_args),
                    selectedImagesList.size
                )
        } else {
            tvImport.isChecked = false
            tvImport.text = getString(R.string.import_)
        }
        updateBottomSheetView(selectedImagesList)
    })

    private var albumsAdapter: AlbumsAdapter? =
        AlbumsAdapter {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            updateAlbumDetails(it)
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            checkPermissionAndProceed(binding)
        }
    }

    fun bindBottomSheetAlbums(bottomSheet: BottomSheetGalleryBinding) {
        val linearLayoutManager =
            LinearLayoutManager(bottomSheet.root.context, RecyclerView.VERTICAL, false)
        bottomSheet.rvFiles.layoutManager = linearLayoutManager
        bottomSheet.rvFiles.adapter = albumsAdapter
        albumsAdapter?.submitList(albumsList)
    }

    fun bindBottomSheetSelectedImages(bottomSheet: BottomSheetGalleryBinding) {
        val linearLayoutManager =
            LinearLayoutManager(bottomSheet.root.context, RecyclerView.HORIZONTAL, false)
        bottomSheet.rvFiles.layoutManager = linearLayoutManager
        bottomSheet.rvFiles.adapter = selectedImagesAdapter
    }

    // Adapter type 0 shows the grid, type 1 the full-screen pager.
    private fun bindRecyclerView(
        binding: ActivityImageGalleryBinding,
        position: Int = 0,
    ) {
        try {
            if (imagePickerAdapter?.type == 0) {
                imagePickerAdapter?.type = 1
                binding.rvImages.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                // A RecyclerView accepts only one fling listener, and attaching a snap helper
                // fails while another is set, so it is cleared first; the snap helper then makes
                // the horizontal list page one image at a time.
                binding.rvImages.onFlingListener = null
                snapHelper.attachToRecyclerView(binding.rvImages)
                binding.rvImages.scrollToPosition(position)

                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Only a fully visible item counts as the current page, so mid-swipe
                            // partial items never update the counter; a missing layout manager
                            // simply ends the callback.
                            val current = (recyclerView.layoutManager as? LinearLayoutManager)
                                ?.findFirstCompletelyVisibleItemPosition() ?: return
                            if (current != RecyclerView.NO_POSITION) {
                                binding.tvImageNumber.text = format(
                                    "%d/%d",
                                    current,
                                    bottomSheetBinding.tvAlbumSize.textString().toInt()
                                )
                            }
                        }
                    }
                }
                binding.rvImages.addOnScrollListener(scrollListener!!)
            } else {
                imagePickerAdapter?.type = 0
                val layoutManager =
                    GridLayoutManager(this, 3)
                binding.rvImages.layoutManager = layoutManager
                // The pager's listener is removed when returning to the grid, otherwise it would
                // keep rewriting the counter, and a new one is added each time the pager opens.
                scrollListener?.let {
                    binding.rvImages.removeOnScrollListener(it)
                }
                binding.tvImageNumber.hide()
                // Posted so the scroll runs after the new grid layout manager has laid out;
                // scrolling at once could be lost when the manager is swapped.
                binding.rvImages.post { layoutManager.scrollToPosition(position) }
                // Cleared again before detaching so the grid never keeps the pager's snapping
                // fling behaviour.
                binding.rvImages.onFlingListener = null
                snapHelper.attachToRecyclerView(null)
            }
            binding.rvImages.adapter = imagePickerAdapter
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    private fun bindViews(binding: ActivityImageGalleryBinding) {
        binding.includedProgressLayout.tvProgressMessage.text = getString(R.string.loading_images)
        intent?.let {
            if (it.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)) {
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.FROM_SHORTCUT),
                    pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"),
                    AnalyticsCategory.APPS_FLOW
                )
                pdfToolsViewModel.sendConvertToPdfAdjustEvent()
            }
        }
    }

    private fun checkPermissionAndProceed(binding: ActivityImageGalleryBinding) {
        if (arePermissionsGranted(this)) {
            // Cancelling first stops a load from an earlier permission pass before a new one
            // starts.
            job.cancel()
            bindViews(binding)
            loadGalleryDisplayAd(binding)
            getImages(binding)
            binding.rvImages.show()
            binding.includedBottomSheetLayout.root.show()
            binding.includedPermissionLayout.root.hide()
            (pdfToolsViewModel.deviceFiles.value)?.let {
                if (it.status == State.FAILED) {
                    pdfToolsViewModel.fetchDeviceFiles()
                }
            } ?: run {
                pdfToolsViewModel.fetchDeviceFiles()
            }
        } else {
            binding.rvImages.hide()
            binding.includedProgressLayout.root.hide()
            binding.includedBottomSheetLayout.root.hide()
            binding.includedPermissionLayout.root.show()
            // Before Android R the permission prompt opens by itself, but only the first time, as
            // recorded by the view model; later passes wait for a tap.
            if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                lifecycleScope.launch {
                    if (!pdfToolsViewModel.requestedStoragePermission()) {
                        binding.includedPermissionLayout.tvAllowPermission.performClick()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun clickListeners(binding: ActivityImageGalleryBinding) {
        binding.apply {
            includedPermissionLayout.apply {
                tvAllowPermission.setSmartClickListener {
                    // From Android R onward the grant happens in system settings, so the result
                    // callback alone is not relied on and the state is polled as well.
                    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                        permissionFiles.launch(
                            getSettingsIntent(
                                this@ImageGalleryActivity
                            )
                        )
                        startContinuousPermissionCheck()
                    } else {
                        // When the user has already been asked once and the system no longer shows
                        // a rationale, the runtime dialog would not appear, so settings are opened
                        // instead.
                        if (!this@ImageGalleryActivity.checkPermissionRationale() && pdfToolsViewModel.requestedStoragePermission()) {
                            permissionFiles.launch(
                                getSettingsIntent(
                                    this@ImageGalleryActivity
                                )
                            )
                        } else {
                            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                            // Records that the runtime request was made, which the checks above
                            // use to choose between the dialog and settings.
                            pdfToolsViewModel.updatePermissionRequestStatus()
                        }
                    }
                }
            }
            includedToolbarLayout.apply {
                ivBack.setSmartClickListener { onBackPressed() }
                ivDelete.setSmartClickListener {
                    // The toolbar button toggles between selecting every loaded image and clearing
                    // the selection.
                    ivDelete.isSelected = !ivDelete.isSelected
                    if (ivDelete.isSelected) {
                        selectedImagesList.clear()
                        selectedImagesList.addAll(imagesList.map { it.uri })
                    } else {
                        selectedImagesList.clear()
                    }
                    imagePickerAdapter?.setSelectedImages(selectedImagesList)
                    updateSelectedImagesAdapter(selectedImagesList)
                }
            }
            bgDim.setSmartClickListener { behavior?.state = BottomSheetBehavior.STATE_COLLAPSED }
        }
    }

    private fun clickListenersBottomSheet(bottomSheet: BottomSheetGalleryBinding) {
        bottomSheet.apply {
            tvImport.setSmartClickListener {
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.IMPORT),
                    pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), AnalyticsCategory.APPS_FLOW
                )
                if (selectedImagesList.isEmpty()) {
                    this@ImageGalleryActivity.toast(R.string.please_select_image)
                } else {
                    this@ImageGalleryActivity.showImagesProcessingDialog(
                        selectedImagesList.size
                    ) { _, dialog ->
                        val list = selectedImagesList.map { _ -> "" }.toMutableList()
                        // The dialog is dismissed on the main thread because view work must not
                        // run on Dispatchers.IO.
                        lifecycleScope.launch(Dispatchers.IO) {
                            selectedImagesList.forEachIndexed { index, uri -> list[index] = uri.toString() }
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }

            tvAlbumTitle.setSmartClickListener {
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.ALBUMS),
                    pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), AnalyticsCategory.APPS_FLOW
                )
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

            clFileManager.setSmartClickListener {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                toast(
                    this@ImageGalleryActivity,
                    R.string.long_click_on_any_item_to_select
                )
                // Images picked through the system document picker are added to the current
                // selection; an empty pick changes nothing.
                registerActivityForResult.launch(
                    arrayOf(
                        FilesManager.png,
                        FilesManager.jpg,
                        FilesManager.jpeg
                    )
                )
            }
        }
    }

    private fun getImages(binding: ActivityImageGalleryBinding) {
        // A fresh job is made on each call because a cancelled job cannot start new coroutines,
        // and checkPermissionAndProceed cancels the previous one before calling here.
        job = Job()

        binding.includedProgressLayout.root.show()
        lifecycleScope.launch(Dispatchers.IO + job) {
            withContext(Dispatchers.Main) {
                binding.includedProgressLayout.root.hide()
                initBottomSheet()
                imagePickerAdapter?.setData(imagesList)
                imagePickerAdapter?.setSelectedImages(selectedImagesList)
                updateSelectedImagesAdapter(selectedImagesList)
            }
        }
    }

    fun initBottomSheet() {
        val bottomSheet = bottomSheetBinding
        behavior = BottomSheetBehavior.from(bottomSheet.root)
        // The sheet may grow to at most 80% of screen height, e.g. 1920 px tall gives a maximum of
        // 1536 px.
        behavior?.maxHeight = (this.getScreenWidthHeight().second.toDouble() * 0.8).roundToInt()
        // Dragging is disabled, so the sheet only changes state through the album title, dim
        // background, album pick and back.
        behavior?.isDraggable = false
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The dim overlay fades in step with the sheet's slide offset.
            override fun onSlide(p0: View, offset: Float) {
                binding.bgDim.alpha = offset
            }

            override fun onStateChanged(p0: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isBottomSheetCollapsed = true
                        // The same rvFiles list shows selected thumbnails while collapsed and
                        // albums while expanded, so its adapter and layout are swapped on each
                        // state change.
                        bindBottomSheetSelectedImages(bottomSheet)
                        binding.bgDim.alpha = 0f
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.bgDim.alpha = 0f
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isBottomSheetCollapsed = false
                        bindBottomSheetAlbums(bottomSheet)
                        albumsAdapter?.updateItem(bottomSheet.tvAlbumTitle.textString())
                        binding.bgDim.alpha = 0.8f
                    }
                }
            }
        })
        bottomSheet.apply {
            tvAlbumSize.text = imagesList.size.toString()
            bindBottomSheetSelectedImages(bottomSheet)
            clickListenersBottomSheet(bottomSheet)
        }
    }

    fun loadGalleryDisplayAd(binding: ActivityImageGalleryBinding) {
        if (isLoadingDisplayAd || !isAdEnabled(
                this,
                pdfToolsViewModel.sharedPreferenceManager,
                pdfToolsViewModel.remoteConfig.galleryNative
            )
        ) return

        logEvent(
            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.DISPLAY_AD_REQUESTED),
            73,
            AnalyticsCategory.APPS_FLOW
        )

        val galleryNative =
            pdfToolsViewModel.remoteConfig.galleryNative
        val type = galleryNative.type
        log(AnalyticsEventName.IMAGE_GALLERY, "galleryNative: $galleryNative")

        val (nativeId, bannerId) = Pair(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX#GALLERY_NATIVE",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX#GALLERY_BANNER"
        )
        // For the Yandex SDK the ad type is forced to 2 instead of the configured type.
        val adType = if (pdfToolsViewModel.remoteConfig.adSDK.type == AdSdk.YANDEX.ordinal) 2 else type
        val (nativeKey, bannerKey) = Pair("#GALLERY_NATIVE", "#GALLERY_BANNER")
        // The flag blocks a second request while one is in flight; it is reset on both success and
        // failure.
        isLoadingDisplayAd = true
        reloadTimer = -1
        loadDisplayAd(
            nativeId,
            bannerId,
            nativeKey,
            bannerKey,
            adType,
            binding.includedAdLayout.root,
            pdfToolsViewModel.remoteConfig.adSDK.type,
            { ad ->
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.DISPLAY_AD_SUCCESS),
                    73,
                    AnalyticsCategory.APPS_FLOW
                )
                // The callback may arrive after the activity is gone, so the weak reference is
                // checked before touching the view model or views.
                weakActivity?.get()?.let { activity ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        isLoadingDisplayAd = false
                        reloadTimer = galleryNative.timer
                        pdfToolsViewModel.setGalleryDisplayAd(ad)
                        logEvent(
                            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.DISPLAY_AD_SHOWN),
                            73,
                            AnalyticsCategory.APPS_FLOW
                        )
                        // The ad is shown after a 300 ms delay rather than inside the load
                        // callback.
                        delay(300L) {
                            showGalleryDisplayAd(binding)
                        }
                    }
                }
            },
            {
                isLoadingDisplayAd = false
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.DISPLAY_AD_FAILED),
                    73,
                    AnalyticsCategory.APPS_FLOW
                )
            },
            {
                logEvent(
                    AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.DISPLAY_AD_CLICKED),
                    73,
                    AnalyticsCategory.APPS_FLOW
                )
            }
        )
    }

    private fun showGalleryDisplayAd(binding: ActivityImageGalleryBinding) {
        // Ads are shown only in portrait and only for non-premium users; otherwise the ad area is
        // hidden.
        if (!isLandscape() && !pdfToolsViewModel.readPremiumStatus()) {
            val galleryDisplayAd = pdfToolsViewModel.galleryDisplayAd ?: return

            binding.includedAdLayout.root.show()

            // A negative timer means none was set by a successful load, so the configured refresh
            // interval is used.
            if (reloadTimer < 0) {
                reloadTimer = pdfToolsViewModel.remoteConfig.galleryNative.timer
            }

            showDisplayAd(
                galleryDisplayAd,
                binding.includedAdLayout.root,
                reloadTimer,
                isDarkMode = isDarkModeEnabledForAds(this)
            ) {
                // When the shown ad asks for a refresh, a new load starts only while the activity
                // is alive and resumed.
                weakActivity?.get()?.let { activity ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        lifecycleScope.launchWhenResumed {
                            loadGalleryDisplayAd(binding)
                        }
                    }
                }
            }

            // After the first show the timer is set to 0 for later shows.
            reloadTimer = 0
        } else {
            binding.includedAdLayout.root.hide()
        }
    }

    private fun startContinuousPermissionCheck() {
        permissionCheckJob =
            launchMain {
                // Polls once a second until access is granted, then shows the gallery; the loop
                // lives in the job kept in permissionCheckJob.
                while (!arePermissionsGranted(this@ImageGalleryActivity)) {
                    kotlinx.coroutines.delay(1000L)
                }
                checkPermissionAndProceed(binding)
            }
    }

    private fun updateAlbumDetails(item: ImagesModel) {
        binding.rvImages.scrollToPosition(0)
        // The adapter is told about the old title before the change and the new title after, so
        // both the previous and the newly chosen album rows can refresh their state.
        albumsAdapter?.updateItem(bottomSheetBinding.tvAlbumTitle.textString())
        bottomSheetBinding.tvAlbumTitle.text = item.album
        bottomSheetBinding.tvAlbumSize.text =
            item.albumSize.toString()
        albumsAdapter?.updateItem(bottomSheetBinding.tvAlbumTitle.textString())
        bottomSheetBinding.tvAlbumTitle.requestLayout()
        bottomSheetBinding.tvAlbumSize.requestLayout()

        // The filtered copy is replaced by the full list for the "all images" album, so that album
        // shows every image rather than those whose album field matches the label.
        var list =
            imagesList.filter { file -> file.album == item.album } as ArrayList<ImagesModel>
        if (item.album == getString(R.string.all_images)) {
            list = imagesList
        }
        imagePickerAdapter?.setData(list)
    }

    fun updateBottomSheetView(updatedList: List<Uri>) {
        updatedList.let {
            if (!it.isEmpty()) {
                // With a selection the peek height grows to show the thumbnail strip, and the
                // grid's bottom padding is kept 5sdp larger than the peek so its last row stays
                // above the sheet.
                behavior?.peekHeight =
                    resources.getDimension(_150sdp).roundToInt()
                binding.rvImages.apply {
                    setPadding(
                        this.paddingLeft,
                        this.paddingTop,
                        this.paddingRight,
                        resources.getDimension(_155sdp).roundToInt()
                    )
                }
            } else {
                behavior?.peekHeight = resources.getDimension(_70sdp).roundToInt()
                binding.rvImages.apply {
                    setPadding(
                        this.paddingLeft,
                        this.paddingTop,
                        this.paddingRight,
                        resources.getDimension(_75sdp).roundToInt()
                    )
                }
            }
        }
    }

    fun updateSelectedImagesAdapter(updatedList: ArrayList<Uri>) {
        try {
            // The given list replaces the field outright, so the caller's list and this activity
            // share one instance afterwards; callers that pass selectedImagesList itself keep the
            // same object.
            selectedImagesList = updatedList
            updateBottomSheetView(selectedImagesList)
            selectedImagesAdapter?.updateList(selectedImagesList)
            // lastIndex is -1 on an empty list; the scroll keeps the newest selected thumbnail in
            // view.
            binding.includedBottomSheetLayout.rvFiles.scrollToPosition(selectedImagesList.lastIndex)
            val tvImport = binding.includedBottomSheetLayout.tvImport
            if (selectedImagesList.size > 0) {
                tvImport.isChecked = true
                tvImport.text =
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.import_args),
                        selectedImagesList.size
                    )
            } else {
                tvImport.isChecked = false
                tvImport.text = getString(R.string.import_)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(R.color.colorBackground)
        weakActivity = WeakReference(this)
        binding.includedPermissionLayout.layoutDummy.root.hide()
        pdfToolsViewModel.updateScreenCounter("IMAGE_GALLERY")
        logEvent(
            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.SHOWN),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), AnalyticsCategory.APPS_FLOW
        )
        // Images passed in by the caller start out selected; a missing extra gives an empty
        // selection.
        val listToSelect = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
        selectedImagesList = convertStringArrayTOUriArray(listToSelect)
        checkPermissionAndProceed(binding)
        clickListeners(binding)
        // Called once at start with the adapter's type still at its default, which must be 0 for
        // this call to leave the grid showing.
        bindRecyclerView(binding)
        binding.includedToolbarLayout.apply {
            root.backgroundColor(R.color.colorBackground)
            ivBack.colorFilter(R.color.colorTextBlack)
            tvTitle.textColor(R.color.colorTextBlack)
            tvTitle.text = getString(R.string.image_to_pdf)
            ivCrop.hide()
            ivDelete.hide()
            ivDelete.setImageResource(0)
            ivDelete.background = getDrawable(R.drawable.bg_selection)
            ivDelete.isSelected = false
        }
        if (isTaskRoot) {
            pdfToolsViewModel.updateAppCounter()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        logEvent(
            AnalyticsEventName.IMAGE_GALLERY.underscore(AnalyticsEventName.BACK_PRESSED),
            pdfToolsViewModel.getScreenCounter("IMAGE_GALLERY"), AnalyticsCategory.APPS_FLOW
        )
        // Back closes layers in order: an expanded album sheet, then the full-screen pager, then a
        // non-default album, then asks to save a pending selection, and only then leaves the
        // screen.
        if (behavior != null && behavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            if (imagePickerAdapter?.type == 1) {
                // The counter text is "n/total", so the part before the slash is the page index
                // the pager last showed; passing it back makes the grid scroll to the same image
                // the user was viewing.
                bindRecyclerView(
                    binding,
                    binding.tvImageNumber.textString().split("/")[0].toInt()
                )
            } else {
                if (bottomSheetBinding.tvAlbumTitle.textString() != getString(R.string.all_images)) {
                    // Returning to "all images" reuses updateAlbumDetails with a synthetic album
                    // entry built from the first image and the full count; this needs imagesList
                    // to hold at least one item, since first() throws on an empty list.
                    updateAlbumDetails(ImagesModel(
                        imagesList.first().uri, getString(R.string.all_images),
                        true,
                        imagesList.size
                    )
                    )
                }
                else if (selectedImagesList.isNotEmpty()) {
                    val dialogFragment = SaveDialogFragment.getInstance(true)
                    dialogFragment.show(supportFragmentManager, null)
                }
                else if (isTaskRoot) {
                    // When this screen is the task's only activity, the task is cleared and home
                    // is opened instead, so back never drops the user out of the app.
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
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 456 || requestCode == 1234) {
            checkPermissionAndProceed(binding)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BillingView.makeIsShowingDestroy()
        try {
            job.cancel()
            imagesList.clear()
            selectedImagesList.clear()
            albumsList.clear()
            scrollListener = null
            imagePickerAdapter = null
            selectedImagesAdapter = null
            albumsAdapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDialogCallback(result: Any) {
        when (result) {
            is SaveDialogResult -> {
                if (result.isSave) {
                    // The intent's list is emptied so a recreated activity does not restore the
                    // selection that was just saved.
                    intent?.putExtra("LIST", arrayListOf<String>())
                    updateSelectedImagesAdapter(arrayListOf())
                    imagePickerAdapter?.setSelectedImages(selectedImagesList)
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
            }
        }
    }
}
