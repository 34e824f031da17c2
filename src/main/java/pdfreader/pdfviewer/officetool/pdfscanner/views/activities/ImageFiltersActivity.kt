/*
 * Shows one or more images so the user can apply filters, rotate, mirror, crop or delete them.
 * Images come either from a "LIST" of paths or from a single "PATH", which may be resolved from a
 * viewed Uri. A launch with a data Uri first waits for a file-open interstitial, bounded by a
 * remote timeout, and only then reaches checkIntentAndProceed. That method checks the file's
 * protection before updateViews decodes the bitmaps on a background coroutine. Received paths,
 * unfiltered bitmaps and the displayed ImageItem list are all addressed by the pager's current
 * index, and back presses or dialog results decide whether to offer saving, return to the gallery
 * or go home.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AdProvider as AdSdkType
import app.model2.FlowCategory as AnalyticsCategory
import app.model2.AnalyticsEvent as AnalyticsEventName
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.dorrodex.ad_managers.showInterstitialAd
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.AdsUtils as AdEventLogger
import com.belrivio.firebase.utils.FirstOpenTracker
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.yalantis.ucrop.UCrop
import com.zomato.photofilters.imageprocessors.Filter
import databinding.ActivityImageFiltersBinding
import imagefilters.FiltersLoader
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import models.ImageItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction.Operation as PasswordResult
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerAdMob
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerYandex
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import com.brateRen.core.utils.AdsUtils as CampaignUtils
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.ImportingImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.showApplyFilterDialog
import com.brateRen.core.enums.ProtectionType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.ToolType
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.arePermissionsGranted
import com.brateRen.core.utils.backgroundColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import com.brateRen.core.utils.textColor
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FiltersViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilterImagesAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ViewPagerImagesAdapter
import savedialog.SaveDialogFragment
import savedialog.SaveDialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity

/**
 * Implements DialogCallback so the password and save dialogs report back through onDialogCallback;
 * results of any other type are ignored there.
 */
class ImageFiltersActivity : AppCompatActivity(), DialogCallback {

    /**
     * Inflated on first access; the setContentView call in onCreate is that first access, and
     * every method below works on this same instance.
     */
    val binding: ActivityImageFiltersBinding by lazyAndroid { ActivityImageFiltersBinding.inflate(layoutInflater) }
    /**
     * Each newly loaded image is labelled with the first filter's name, so this list must not be
     * empty when images are added, because first() throws on an empty list. onDestroy casts it to
     * ArrayList and clears it.
     */
    val filters: List<Filter> by lazyAndroid { FiltersLoader.getFilterPack(this) }
    val filtersViewModel: FiltersViewModel by viewModel()
    /**
     * These three values come from the injected FiltersViewModel, so they are tied to the view
     * model rather than read separately by this screen.
     */
    val filesRepository: FilesRepository by lazyAndroid { filtersViewModel.repository }
    private val remoteConfig: RemoteAdSettings by lazyAndroid { filtersViewModel.remoteConfig }
    private val sharedPreferencesManager: SharedPreferencesManager by lazyAndroid { filtersViewModel.sharedPreferenceManager }
    private val networkListener: NetworkListener by inject()
    /**
     * Set by crop, delete, rotate and mirror; onBackPressed uses it to decide whether a save
     * dialog appears instead of leaving directly.
     */
    var isEdited = false
    var thumbs = ArrayList<ImageItem>()
    /**
     * Job of the single-image decode started in updateViews; onNewIntent cancels it before
     * clearing the lists for the new intent.
     */
    var jobImage2Pdf: Job? = null
    /**
     * File paths from the "LIST" extra, index-aligned with originalImagesList; crop uses them as
     * the crop source, and back and save pass them on to the gallery.
     */
    var imagesListReceived = ArrayList<String>()
    /**
     * Unfiltered decoded bitmaps, one per page; crop replaces the entry at the page index and
     * delete removes it.
     */
    var originalImagesList = ArrayList<Bitmap>()
    /**
     * Items the adapters display; each carries the bitmap currently shown and the Filter applied
     * to it, which crop and apply-to-all read back.
     */
    var imagesList = ArrayList<ImageItem>()
    var filterImagesAdapter: FilterImagesAdapter? = null
    var viewPagerImagesAdapter: ViewPagerImagesAdapter? = null
    /**
     * Stays true from onNewIntent until a password is accepted in onDialogCallback, so a reload
     * after the password dialog skips re-attaching listeners.
     */
    private var isNewIntent: Boolean = false
    /**
     * -1 means no fresh display ad has set a timer yet. loadDisplayAd resets it to -1, a
     * successful load sets it to the remote timer, and showDisplayAd drops it to 0 after one use.
     */
    private var reloadTimer = -1
    /**
     * Handler returned by delay() that carries the interstitial timeout; its queued message 0
     * tells the load and fail callbacks whether the timeout is still waiting.
     */
    private var openInterstitialHandler: Handler? = null
    /**
     * Holds an interstitial that loaded after the timeout, or that was not allowed to show. Once
     * it is non-null, loadFileOpenInterstitial skips loading and goes straight to the file check.
     */
    private var interstitialAd: Any? = null
    /**
     * Gate for the ad callbacks. onNewIntent sets it false so that timeout, load or fail callbacks
     * from the earlier launch do not start a second file check; decoding sets it back to true.
     */
    var proceedToCheckIntent = true
    /**
     * Weak reference to this activity, read by display-ad callbacks to skip work once the activity
     * is finishing or destroyed.
     */
    var weakActivity: WeakReference<Activity>? = null
    /**
     * Blocks a second display-ad request while one is in flight; it is cleared on failure, and on
     * success only while the activity is alive.
     */
    private var isLoadingDisplayAd = false

    companion object {
        init {
            // Loaded once when the class is initialised, before any Filter from the pack processes
            // a bitmap in this activity; if the library is absent, this throws
            // UnsatisfiedLinkError.
            System.loadLibrary("NativeImageProcessor")
        }
    }

    /** The screen's resources use the chosen app language from the start, as on the screens built on BaseActivity. */
    override fun attachBaseContext(newBase: android.content.Context) =
        super.attachBaseContext(pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper.onAttach(newBase))

    /**
     * Initializes all UI components and sets up the layout.
     * Called when the activity is starting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Self-reference held weakly so that ad callbacks which outlive the screen can check
        // whether it is still alive.
        weakActivity = WeakReference(this)
        setStatusBarColor(R.color.colorDark, true)
        // Paired with stopListeningForNetworkChanges in onDestroy.
        networkListener.listenForNetworkChanges()

        // Updates the FILTERS counter returned by getScreenCounter("FILTERS"); every FILTERS event
        // below carries that value.
        filtersViewModel.updateScreenCounter("FILTERS")

        // When the tracker is already first-open and either the stored flag is cleared or
        // permissions are granted, the install source is re-checked only while the campaign type
        // is still "unknown". Otherwise the else branch logs FIRST_OPEN if the stored flag is set,
        // checks the install source, copies the stored flag into FirstOpenTracker and then clears
        // it. Example: stored flag true and tracker false take the else branch, which logs the
        // event, sets the tracker true and stores false.
        if (FirstOpenTracker.isFirstOpen && (!sharedPreferencesManager.isFirstOpen || arePermissionsGranted())
        ) {
            if (CampaignUtils.getCampaignType(this).equals("unknown", ignoreCase = true)) {
                checkUserInstallSource()
            }
        } else {
            if (sharedPreferencesManager.isFirstOpen) {
                AdEventLogger.logEvent(
                    underscore(
                        AnalyticsEventName.FIRST_OPEN,
                        AnalyticsEventName.FILTERS
                    ),
                    73,
                    AnalyticsCategory.APPS_FLOW
                )
            }

            checkUserInstallSource()
            FirstOpenTracker.isFirstOpen = sharedPreferencesManager.isFirstOpen
            sharedPreferencesManager.setFirstOpen(false)
        }

        AdEventLogger.logEvent(
            underscore(AnalyticsEventName.FILTERS, AnalyticsEventName.SHOWN),
            filtersViewModel.getScreenCounter("FILTERS"),
            AnalyticsCategory.APPS_FLOW
        )
        // Position 0 moves the ad block from the bottom to just under the toolbar, pins tvEdit to
        // the parent bottom and hangs the pager below the ad; any other position keeps the XML
        // layout.
        if (remoteConfig.filtersNative.position == 0) {
            binding.includedAdLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToBottom = binding.includedToolbarLayout.root.id
            }
            binding.tvEdit.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = binding.includedAdLayout.root.id
            }
        }

        // Requested before any file work so the banner loads in parallel with the images.
        loadDisplayAd(binding)
        // A data Uri means the file came from outside the app. In that case the interstitial flow
        // runs first and calls checkIntentAndProceed when the ad closes, fails or times out;
        // in-app launches go straight to the file check.
        if (intent != null && intent.data != null) {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.FROM_INTENT
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            loadFileOpenInterstitial(binding)
        } else {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.FROM_APP
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            checkIntentAndProceed(binding)
        }
    }

    /**
     * On a successful result, shows the progress and handles the result in the background.
     */
    val registerActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Registered as a property initializer, which meets the Activity Result API's
            // requirement that registration happens before the activity starts.
            if (it.resultCode == Activity.RESULT_OK) {
                val viewBinding = binding
                viewBinding.includedProgressLayout.progressParent.show()
                // onEditResult only posts UI work, so this IO launch merely hands it off; the
                // progress shown above is hidden there.
                lifecycleScope.launch(Dispatchers.IO) {
                    onEditResult(viewBinding)
                }
            }
        }

    /**
     * Reattaches the pager adapter so its pages are rebuilt and hides the progress overlay, both
     * on the main thread because callers may be on IO.
     */
    private fun onEditResult(viewBinding: ActivityImageFiltersBinding) {
        runOnUiThread {
            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            viewBinding.includedProgressLayout.progressParent.hide()
        }
    }

    /**
     * Resolves the intent's data Uri to a file path and checks its protection, loading images only
     * for an unprotected file. Without a data Uri it loads directly from the LIST or PATH extras.
     * When isOnNewIntent is true, listeners are already attached, so they are not attached again.
     */
    private fun checkIntentAndProceed(viewBinding: ActivityImageFiltersBinding, isOnNewIntent: Boolean = false) {
        val data = intent?.data
        if (data != null) {
            viewBinding.includedProgressLayout.tvProgressMessage.text =
                getString(R.string.text_Loading)
            viewBinding.includedProgressLayout.progressParent.show()
            // The resolved path is written back as "PATH" so updateViews takes its single-image
            // branch and onBackPressed treats the screen as opened from a file.
            findRealPath(data) { _, filePath, _, _ ->
                intent?.putExtra("PATH", filePath)
                isProtectedFile(filePath) { result ->
                    try {
                        // The protection result can arrive after the user has left; in that case
                        // no dialog or view work is done.
                        if (!this.isFinishing && !this.isDestroyed) {
                            when (result.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    updateViews(viewBinding, isOnNewIntent)
                                    if (!isOnNewIntent) clickListeners(viewBinding)
                                }

                                // The password dialog reports through onDialogCallback, which
                                // re-checks the file with the typed password and continues loading
                                // there.
                                ProtectionType.PASSWORD_PROTECTED -> {
                                    val pdfModel = PdfModel()
                                    pdfModel.apply {
                                        mAbsolute_path = filePath
                                        mFile_name = File(filePath).name
                                    }
                                    PasswordDialog.getInstance(ToolType.PDF.name)
                                        .show(supportFragmentManager, "PasswordDialog")
                                }

                                // A corrupted file only gets a dialog; no images are loaded.
                                ProtectionType.CORRUPTED -> {
                                    CorruptFileDialog.getInstance(filePath)
                                        .show(supportFragmentManager, null)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            updateViews(viewBinding, isOnNewIntent)
            if (!isOnNewIntent) clickListeners(viewBinding)
        }
    }

    /**
     * Sets up click listeners for all interactive UI elements.
     */
    private fun clickListeners(viewBinding: ActivityImageFiltersBinding) {
        // Back goes through onBackPressed so the save-dialog and navigation rules apply.
        viewBinding.includedToolbarLayout.ivBack.setSmartClickListener {
            onBackPressed()
        }

        viewBinding.includedToolbarLayout.ivCrop.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.CROP
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            // Marked as edited before any crop result arrives, so it stays set even if the user
            // cancels cropping.
            isEdited = true
            val preparingImageForCropping = getString(R.string.preparing_image_for_cropping)
            // The preparing dialog appears first; the crop screen is set up on an IO coroutine,
            // which receives the dialog so it can dismiss it.
            showApplyFilterDialog(
                this@ImageFiltersActivity,
                preparingImageForCropping
            ) { dialog ->
                launchIO {
                    startCropFlow(viewBinding, dialog)
                }
            }
        }

        viewBinding.includedToolbarLayout.ivDelete.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.DELETE
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            isEdited = true
            // The index guard keeps removeAt within originalImagesList. imagesListReceived has its
            // own guard because the single-image PATH flow leaves it empty.
            val currentItem = viewBinding.viewPager.currentItem
            if (currentItem > -1 && currentItem < originalImagesList.size) {
                originalImagesList.removeAt(currentItem)
                if (currentItem < imagesListReceived.size) {
                    imagesListReceived.removeAt(currentItem)
                }
                // Deleting the last image resets isEdited, so onBackPressed leaves without a save
                // dialog.
                if (imagesListReceived.isEmpty() && originalImagesList.isEmpty()) {
                    isEdited = false
                    onBackPressed()
                } else {
                    // The pager adapter is asked to drop the same position; imagesList is not
                    // changed directly here. The adapter is then reassigned to rebuild the pages,
                    // and the old index is selected again.
                    viewPagerImagesAdapter?.removeItem(currentItem)
                    viewBinding.viewPager.adapter = viewPagerImagesAdapter
                    viewBinding.viewPager.currentItem = currentItem
                    viewPagerImagesAdapter?.count
                    // With one image left, the apply-to-all checkbox and page numbering are
                    // hidden. Example: deleting one of 3 images leaves 2 and the controls stay;
                    // deleting again leaves 1 and they hide.
                    if (imagesListReceived.size == 1 || originalImagesList.size == 1) {
                        viewBinding.cbApplyToAll.hide()
                        viewBinding.clViewPagerNumbering.hide()
                    } else {
                        viewBinding.cbApplyToAll.show()
                        viewBinding.clViewPagerNumbering.show()
                    }
                }
            }
        }

        viewBinding.ivPrevious.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.PREVIOUS
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            // Smooth-scrolls to the neighbouring page; the buttons are re-evaluated after 1000 ms,
            // once the pager's index has settled.
            viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem - 1, true)
            delay(1000L) {
                updateNavigationButtons(viewBinding, viewBinding.viewPager)
            }
        }

        viewBinding.ivNext.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.NEXT
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem + 1, true)
            delay(1000L) {
                updateNavigationButtons(viewBinding, viewBinding.viewPager)
            }
        }

        viewBinding.tvRotateLeft.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.ROTATE_LEFT
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            isEdited = true
            viewBinding.includedProgressLayout.progressParent.show()
            val oldPos = viewBinding.viewPager.currentItem
            // With apply-to-all checked, every index in imagesList is rotated; otherwise only the
            // visible page is. Rotate right and mirror below follow the same pattern.
            if (viewBinding.cbApplyToAll.isChecked) {
                imagesList.forEachIndexed { index, _ ->
                    viewPagerImagesAdapter?.rotateLeft(index)
                }
            } else {
                viewPagerImagesAdapter?.rotateLeft(oldPos)
            }
            // Reassigning the adapter makes the pager redraw the changed bitmaps; the position
            // saved beforehand is then restored.
            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            viewBinding.viewPager.currentItem = oldPos
        }
        viewBinding.tvRotateRight.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.ROTATE_RIGHT
                ),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            isEdited = true
            viewBinding.includedProgressLayout.progressParent.show()
            val oldPos = viewBinding.viewPager.currentItem
            if (viewBinding.cbApplyToAll.isChecked) {
                imagesList.forEachIndexed { index, _ ->
                    viewPagerImagesAdapter?.rotateRight(index)
                }
            } else {
                viewPagerImagesAdapter?.rotateRight(oldPos)
            }
            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            viewBinding.viewPager.currentItem = oldPos
        }
        viewBinding.tvMirror.setSmartClickListener {
            AdEventLogger.logEvent(
                underscore(AnalyticsEventName.FILTERS, AnalyticsEventName.MIRROR),
                filtersViewModel.getScreenCounter("FILTERS"),
                AnalyticsCategory.APPS_FLOW
            )
            isEdited = true
            viewBinding.includedProgressLayout.progressParent.show()
            val oldPos = viewBinding.viewPager.currentItem
            if (viewBinding.cbApplyToAll.isChecked) {
                imagesList.forEachIndexed { index, _ ->
                    viewPagerImagesAdapter?.flip(index)
                }
            } else {
                viewPagerImagesAdapter?.flip(oldPos)
            }
            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            viewBinding.viewPager.currentItem = oldPos
        }

        viewBinding.cbApplyToAll.setSmartClickListener { view ->
            view.post {
                if (viewBinding.cbApplyToAll.isChecked) {
                    AdEventLogger.logEvent(
                        underscore(
                            AnalyticsEventName.FILTERS,
                            AnalyticsEventName.APPLIED_ALL
                        ),
                        filtersViewModel.getScreenCounter("FILTERS"),
                        AnalyticsCategory.APPS_FLOW
                    )
                    val oldPos = viewBinding.viewPager.currentItem
                    viewBinding.includedProgressLayout.progressParent.show()
                    launchIO {
                        applyToAll(oldPos, viewBinding)
                    }
                }
            }
        }

        viewBinding.tvEdit.setSmartClickListener {
            // launchWhenResumed holds the view swap until the activity is in the resumed state.
            lifecycleScope.launchWhenResumed {
                onEditClicked(viewBinding)
            }
        }

        viewBinding.tvDoneChanges.setSmartClickListener {
            lifecycleScope.launchWhenResumed {
                onDoneChanges(binding)
            }
        }
    }

    /**
     * Dismisses the preparing dialog and opens the current image in the crop screen.
     * The result arrives in [onActivityResult].
     */
    private fun startCropFlow(
        viewBinding: ActivityImageFiltersBinding,
        dialog: Dialog
    ) {
        // This runs on an IO coroutine, so dismissing the dialog and starting the crop activity
        // are both posted to the main thread.
        runOnUiThread { dialog.dismiss() }
        try {
            val currentItem = viewBinding.viewPager.currentItem
            // In the LIST flow, the path at the pager index is cropped. When that index has no
            // path, as in the single-image flow, the "PATH" extra is used; with neither, nothing
            // happens.
            val sourcePath = imagesListReceived.getOrNull(currentItem) ?: intent?.getStringExtra("PATH")
            if (sourcePath != null) {
                // Output goes to a new file in cacheDir named by the current time in milliseconds,
                // so each crop writes a distinct file.
                val destinationUri = Uri.fromFile(File(cacheDir, "${System.currentTimeMillis()}.jpeg"))
                val crop = UCrop.of(Uri.fromFile(File(sourcePath)), destinationUri)
                    .useSourceImageAspectRatio()
                    .withOptions(UCrop.Options().apply {
                        // The frame starts at the source image's aspect ratio, and free-style
                        // cropping lets the user change it.
                        setFreeStyleCropEnabled(true)
                    })
                // UCrop starts its activity for result with UCrop.REQUEST_CROP, the code that
                // onActivityResult matches.
                runOnUiThread { crop.start(this) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyToAll(
        oldPos: Int,
        viewBinding: ActivityImageFiltersBinding
    ) {
        // Reads the filter of the page at oldPos and hands it, with each index, to the adapter's
        // applyToAll. The adapter is then reattached on the main thread, the page restored and the
        // progress from the checkbox click hidden.
        val filter2Apply = imagesList[oldPos].filter
        imagesList.forEachIndexed { index, _ ->
            viewPagerImagesAdapter?.applyToAll(index, filter2Apply)
        }
        runOnUiThread {
            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            viewBinding.viewPager.currentItem = oldPos
            viewBinding.includedProgressLayout.progressParent.hide()
        }
    }

    private fun onEditClicked(viewBinding: ActivityImageFiltersBinding) {
        // Edit mode swaps the Edit button for Done, shows the edit panels and hides the filter
        // strip; onDoneChanges is the exact reverse.
        viewBinding.tvEdit.hide()
        viewBinding.tvDoneChanges.show()
        viewBinding.clEditScreen.show()
        viewBinding.btnEditScreen.show()

        viewBinding.clFiltersMain.hide()
    }

    private fun onDoneChanges(viewBinding: ActivityImageFiltersBinding) {
        viewBinding.tvEdit.show()
        viewBinding.tvDoneChanges.hide()
        viewBinding.clEditScreen.hide()
        viewBinding.btnEditScreen.hide()

        viewBinding.clFiltersMain.show()
    }

    private fun updateNavigationButtons(
        viewBinding: ActivityImageFiltersBinding,
        viewPager: MyViewPager
    ) {
        // Next is disabled on the last index and Previous on index 0. Example: with 3 images at
        // index 2, Next is off and Previous on; with 1 image, both are off.
        viewBinding.ivNext.isEnabled = viewPager.currentItem != imagesList.lastIndex
        viewBinding.ivPrevious.isEnabled = viewPager.currentItem > 0
    }

    private fun getAllFilters(viewBinding: ActivityImageFiltersBinding, notify: Boolean = true) {
        // Builds the adapters on an IO coroutine; when notify is true, notifyDataSetChanged is
        // also called after attaching.
        launchIO {
            loadAllFilters(notify, viewBinding)
        }
    }

    /**
     * Creates the filter and pager adapters for the loaded images and attaches them.
     */
    private fun loadAllFilters(
        notify: Boolean,
        viewBinding: ActivityImageFiltersBinding
    ) {
        // Both adapters are built over imagesList off the main thread but attached on it; the
        // pager adapter also receives the lifecycle scope, the binding and an empty callback.
        filterImagesAdapter = FilterImagesAdapter(imagesList, filtersViewModel)
        viewPagerImagesAdapter = ViewPagerImagesAdapter(
            imagesList,
            notify,
            filtersViewModel,
            lifecycleScope,
            viewBinding
        ) {

        }

        runOnUiThread {
            viewBinding.rvFilters.adapter = filterImagesAdapter
            if (notify) filterImagesAdapter?.notifyDataSetChanged()
            // Filter 0 and page 0 are preselected so the strip and the pager start on the same
            // item.
            filterImagesAdapter?.shouldSelectItemAt(0)

            viewBinding.viewPager.adapter = viewPagerImagesAdapter
            if (notify) viewPagerImagesAdapter?.notifyDataSetChanged()
            viewPagerImagesAdapter?.shouldSelectItemAt(0)
            // The button state is checked after 1000 ms so that it reflects the pager once its
            // pages exist.
            delay(1000L) {
                updateNavigationButtons(viewBinding, viewBinding.viewPager)
            }
        }
    }

    /**
     * Loads the interstitial shown when a file is opened from outside the app.
     * If loading takes longer than the remote timer, the file is opened without the ad.
     */
    private fun loadFileOpenInterstitial(viewBinding: ActivityImageFiltersBinding) {
        // The load runs only while no interstitial is stored. Once one is held, the file check
        // proceeds at once, if proceedToCheckIntent allows it.
        if (interstitialAd == null) {
            // Creates the app-open manager for the configured SDK type if it is absent, because
            // onInterstitialLoaded compares its adShownScreen with this class before showing.
            if (remoteConfig.adSDK.type == AdSdkType.ADMOB.ordinal) {
                if (BaseApplication.appOpenManager == null) {
                    BaseApplication.appOpenManager = AppOpenManagerAdMob(application)
                }
            } else {
                if (BaseApplication.appOpenManagerYandex == null) {
                    BaseApplication.appOpenManagerYandex = AppOpenManagerYandex(application)
                }
            }

            // The overlay with the ad-loading text stays up until checkIntentAndProceed relabels
            // it with the file-loading message.
            viewBinding.includedProgressLayout.viewBackground.show()
            viewBinding.includedProgressLayout.progressParent.show()
            viewBinding.includedProgressLayout.tvProgressMessage.text =
                getString(R.string.text_ad_loading)
            proceedToCheckIntent = true

            if (isAdEnabled(sharedPreferencesManager, remoteConfig.editPdfInterstitial)) {
                // Timeout of editPdfInterstitial.timer seconds. Example: a timer of 4 posts the
                // fallback at 4000 ms; if neither the load nor the fail callback has taken over by
                // then, it clears the handler, including message 0, and opens the file.
                openInterstitialHandler = delay(
                    remoteConfig.editPdfInterstitial.timer * 1000L
                ) {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            openInterstitialHandler?.removeCallbacksAndMessages(null)
                            if (proceedToCheckIntent) checkIntentAndProceed(viewBinding)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.also {
                    // message 0 stays queued while the timeout is still pending
                    it?.sendEmptyMessageDelayed(0, remoteConfig.editPdfInterstitial.timer * 1000L)
                }
                AdEventLogger.logEvent(
                    underscore(
                        AnalyticsEventName.FILTERS,
                        AnalyticsEventName.INTERSTITIAL_REQUESTED
                    ),
                    filtersViewModel.getScreenCounter("FILTERS"),
                    AnalyticsCategory.APPS_FLOW
                )
                AdEventLogger.logEvent(
                    AnalyticsEventName.INTERSTITIAL_REQUESTED,
                    AnalyticsEventName.FILTERS,
                    AnalyticsCategory.APPS_FLOW
                )
                // The interstitial is requested only from the SDK initialisation callback.
                AdEventLogger.initializeAdMobSdk(this) {
                    loadInterstitialAdIO(viewBinding)
                }
            } else {
                // With this ad placement disabled, the file opens right away.
                if (proceedToCheckIntent) {
                    checkIntentAndProceed(viewBinding)
                }
            }
        } else {
            if (proceedToCheckIntent) {
                checkIntentAndProceed(viewBinding)
            }
        }
    }

    private fun loadInterstitialAdIO(viewBinding: ActivityImageFiltersBinding) {
        // The unit id and key are passed as-is to the imported loadInterstitialAd; the failure
        // callback ignores its argument.
        val (adUnitId, key) = Pair(
            "ADMOB_INTERSTITIAL_AD_UNIT_ID#EditPdfOpenInt",
            "#EditPdfOpenInt"
        )
        loadInterstitialAd(
            adUnitId,
            key,
            remoteConfig.adSDK.type,
            { loadedAd ->
                onInterstitialLoaded(viewBinding, loadedAd)
            },
            { _ ->
                onInterstitialFailed(viewBinding)
            })
    }

    /**
     * While the timeout is pending (message 0 queued) and the repository allows the open
     * interstitial, this callback cancels the timeout and takes over. Example with a 4 s timer: a
     * load after 2 s shows the ad on a resumed screen, or otherwise stores it and opens the file.
     * A load after 5 s finds no message 0, since the timeout already opened the file, so the ad is
     * only stored. If the repository refuses, the ad is stored and the pending timeout opens the
     * file later.
     */
    private fun onInterstitialLoaded(viewBinding: ActivityImageFiltersBinding, loadedAd: Any?) {
        try {
            if (!isFinishing && !isDestroyed) {
                AdEventLogger.logEvent(
                    underscore(
                        AnalyticsEventName.FILTERS,
                        AnalyticsEventName.INTERSTITIAL_SUCCESS
                    ),
                    filtersViewModel.getScreenCounter("FILTERS"),
                    AnalyticsCategory.APPS_FLOW
                )
                AdEventLogger.logEvent(
                    AnalyticsEventName.INTERSTITIAL_SUCCESS,
                    AnalyticsEventName.FILTERS,
                    AnalyticsCategory.APPS_FLOW
                )
                if (openInterstitialHandler != null && openInterstitialHandler!!.hasMessages(0) &&
                    filesRepository.shouldShowOpenInterstitialAd()
                ) {
                    openInterstitialHandler?.removeCallbacksAndMessages(null)

                    // the ad is shown only when an app-open manager has this screen as its shown screen
                    if (lifecycle.currentState == Lifecycle.State.RESUMED &&
                        (BaseApplication.appOpenManager?.adShownScreen == ImageFiltersActivity::class.java.name
                                || BaseApplication.appOpenManagerYandex?.adShownScreen == ImageFiltersActivity::class.java.name)
                    ) {
                        AdEventLogger.logEvent(
                            underscore(
                                AnalyticsEventName.FILTERS,
                                AnalyticsEventName.INTERSTITIAL_SHOWN
                            ),
                            filtersViewModel.getScreenCounter("FILTERS"),
                            AnalyticsCategory.APPS_FLOW
                        )
                        AdEventLogger.logEvent(
                            AnalyticsEventName.INTERSTITIAL_SHOWN,
                            AnalyticsEventName.FILTERS,
                            AnalyticsCategory.APPS_FLOW
                        )
                        // The file is opened only after the ad closes, through
                        // showInterstitialAndProceed.
                        lifecycleScope.launchWhenResumed {
                            showInterstitialAndProceed(loadedAd, viewBinding)
                        }
                    } else {
                        this.interstitialAd = loadedAd
                        if (proceedToCheckIntent) checkIntentAndProceed(viewBinding)
                    }
                } else {
                    this.interstitialAd = loadedAd
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showInterstitialAndProceed(
        loadedAd: Any?,
        viewBinding: ActivityImageFiltersBinding
    ) {
        // Hands the ad to the imported showInterstitialAd, whose close callback starts the file
        // check.
        showInterstitialAd(
            loadedAd,
            onAdClosed = {
                checkIntentAndProceed(viewBinding)
            }
        )
    }

    /**
     * A failure before the timeout fires cancels the timeout and opens the file at once. After the
     * timeout, the file was already opened, so only the events are logged.
     */
    private fun onInterstitialFailed(viewBinding: ActivityImageFiltersBinding) {
        try {
            if (!isFinishing && !isDestroyed) {
                AdEventLogger.logEvent(
                    underscore(
                        AnalyticsEventName.FILTERS,
                        AnalyticsEventName.INTERSTITIAL_FAILED
                    ),
                    filtersViewModel.getScreenCounter("FILTERS"),
                    AnalyticsCategory.APPS_FLOW
                )
                AdEventLogger.logEvent(
                    AnalyticsEventName.INTERSTITIAL_FAILED,
                    AnalyticsEventName.FILTERS,
                    AnalyticsCategory.APPS_FLOW
                )
                if (openInterstitialHandler != null && openInterstitialHandler!!.hasMessages(0)) {
                    openInterstitialHandler?.removeCallbacksAndMessages(null)
                    if (proceedToCheckIntent) checkIntentAndProceed(viewBinding)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDisplayAd(viewBinding: ActivityImageFiltersBinding) {
        // Hidden in landscape or for premium users. Otherwise it shows the ad cached on the view
        // model, if any, passing reloadTimer, and its callback requests a new ad only while the
        // activity is alive and resumed. Because reloadTimer drops to 0 after the call, a later
        // show without a new load passes 0. Example: with a remote timer of 30, the first call
        // passes 30 and the next passes 0.
        if (AdEventLogger.isLandscape() || filtersViewModel.readPremiumStatus()) {
            viewBinding.includedAdLayout.root.hide()
        } else {
            val filtersViewModel = filtersViewModel
            val filtersDisplayAd = filtersViewModel.filtersDisplayAd
            filtersDisplayAd?.let {
                viewBinding.includedAdLayout.root.show()
                if (reloadTimer < 0) {
                    reloadTimer = filtersViewModel.remoteConfig.filtersNative.timer
                }
                // This four-argument call resolves to the imported ad-manager showDisplayAd, not
                // to this method.
                showDisplayAd(
                    it,
                    viewBinding.includedAdLayout.root,
                    reloadTimer,
                ) {
                    val adActivity = weakActivity?.get()
                    if (adActivity != null && !adActivity.isFinishing && !adActivity.isDestroyed) {
                        lifecycleScope.launchWhenResumed {
                            loadDisplayAd(viewBinding)
                        }
                    }
                }
                reloadTimer = 0
            }
        }
    }

    fun loadDisplayAd(viewBinding: ActivityImageFiltersBinding) {
        // Skips the request while one is running or when the filtersNative placement is disabled.
        // The many-argument loadDisplayAd call below resolves to the imported ad-manager function.
        // A loaded ad is cached on filtersViewModel.filtersDisplayAd and shown after 300 ms.
        if (!isLoadingDisplayAd && isAdEnabled(sharedPreferencesManager, remoteConfig.filtersNative)) {
            AdEventLogger.logEvent(
                underscore(
                    AnalyticsEventName.FILTERS,
                    AnalyticsEventName.DISPLAY_AD_REQUESTED
                ),
                73,
                AnalyticsCategory.APPS_FLOW
            )
            val filtersNative = remoteConfig.filtersNative
            val originalType = filtersNative.type
            AdEventLogger.log(
                AnalyticsEventName.FILTERS,
                "filtersNative: $filtersNative"
            )
            val (nativeAdUnit, bannerAdUnit) = Pair(
                "ADMOB_NATIVE_AD_UNIT_ID#FILTERS_NATIVE",
                "ADMOB_BANNER_AD_UNIT_ID#FILTERS_BANNER"
            )
            // With the YANDEX SDK type, the display type passed on is 2 whatever
            // filtersNative.type says; otherwise the remote type is used.
            val type = if (remoteConfig.adSDK.type == AdSdkType.YANDEX.ordinal) 2 else originalType
            val (nativeAdUnitYandex, bannerAdUnitYandex) = Pair(
                "#FILTERS_NATIVE_YANDEX",
                "#FILTERS_BANNER_YANDEX"
            )
            // The flag is set and the timer reset just before the request, so a success can
            // install a fresh timer for showDisplayAd.
            isLoadingDisplayAd = true
            reloadTimer = -1
            loadDisplayAd(
                nativeAdUnit,
                bannerAdUnit,
                nativeAdUnitYandex,
                bannerAdUnitYandex,
                type,
                viewBinding.includedAdLayout.root,
                remoteConfig.adSDK.type,
                { ad ->
                    AdEventLogger.logEvent(
                        underscore(
                            AnalyticsEventName.FILTERS,
                            AnalyticsEventName.DISPLAY_AD_SUCCESS
                        ),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                    val adActivity = weakActivity?.get()
                    // Only a live activity accepts the ad, and isLoadingDisplayAd is cleared here
                    // rather than before this check.
                    if (adActivity != null && !adActivity.isFinishing && !adActivity.isDestroyed) {
                        isLoadingDisplayAd = false
                        reloadTimer = filtersNative.timer
                        filtersViewModel.filtersDisplayAd = ad
                        AdEventLogger.logEvent(
                            underscore(
                                AnalyticsEventName.FILTERS,
                                AnalyticsEventName.DISPLAY_AD_SHOWN
                            ),
                            73,
                            AnalyticsCategory.APPS_FLOW
                        )
                        delay(300L) {
                            showDisplayAd(viewBinding)
                        }
                    }
                },
                { _ ->
                    isLoadingDisplayAd = false
                    AdEventLogger.logEvent(
                        underscore(
                            AnalyticsEventName.FILTERS,
                            AnalyticsEventName.DISPLAY_AD_FAILED
                        ),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                },
                { _ ->
                    AdEventLogger.logEvent(
                        underscore(
                            AnalyticsEventName.FILTERS,
                            AnalyticsEventName.DISPLAY_AD_CLICKED
                        ),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                }
            )
        }
    }

    /**
     * Shows the images passed with "LIST" or the single image passed with "PATH".
     */
    private fun updateViews(viewBinding: ActivityImageFiltersBinding, isOnNewIntent: Boolean = false) {
        // The overlay is hidden and relabelled with the preparing text, while
        // ImportingImagesDialog shows the progress instead.
        viewBinding.includedProgressLayout.progressParent.hide()
        viewBinding.includedProgressLayout.tvProgressMessage.textColor(android.R.color.white)
        viewBinding.includedProgressLayout.tvProgressMessage.text = getString(R.string.preparing_images)
        // "LIST" takes priority over "PATH"; with neither extra, a toast is shown and the screen
        // closes.
        if (intent != null && intent.hasExtra("LIST")) {
            imagesListReceived = intent?.getStringArrayListExtra("LIST") ?: ArrayList()
            AdEventLogger.log(
                "ImagesIssue",
                "updateViews imagesListReceived: ${imagesListReceived.size}"
            )
            // The dialog is sized by the number of paths and dismissed by its tag once decoding
            // ends.
            ImportingImagesDialog.newInstance(imagesListReceived.size)
                .show(supportFragmentManager, "ImportingImagesDialog")
            // Decoding starts after delay()'s default wait, on an IO coroutine.
            delay {
                launchIO {
                    onImagesReceivedDelay(viewBinding)
                }
            }
        } else if (intent != null && intent.hasExtra("PATH")) {
            try {
                if (!this.isFinishing && !this.isDestroyed) {
                    var imagePath: String? = null
                    ImportingImagesDialog.newInstance(
                        title = getString(R.string.preparing_images)
                    ).show(supportFragmentManager, "ImportingImagesDialog")
                    // The job is kept so onNewIntent can cancel it; the path is read inside the
                    // coroutine from the current intent.
                    jobImage2Pdf = launchIO {
                        imagePath = intent?.getStringExtra("PATH")
                        convertImageToPdf(imagePath, viewBinding)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            toast(R.string.failed_to_fetch_file_details)
            finish()
        }
        viewBinding.includedToolbarLayout.root.backgroundColor(R.color.colorDark)
        // On a new intent the adapters built earlier are reused, so they are built only on the
        // first pass.
        if (!isOnNewIntent) getAllFilters(viewBinding)
    }

    /**
     * Finds the dialog by the tag used when showing it. dismissAllowingStateLoss still works after
     * state is saved, and nothing happens if the dialog is absent.
     */
    private fun dismissImportingImagesDialog() {
        (supportFragmentManager.findFragmentByTag("ImportingImagesDialog") as? ImportingImagesDialog)
            ?.dismissAllowingStateLoss()
    }

    /**
     * Decodes every received path on the calling IO thread. Then, on the main thread, it appends
     * one entry per bitmap to thumbs, imagesList and originalImagesList and refreshes whichever
     * adapters are attached to the views. The adapter instances created here are stored in the
     * fields but not attached by this method.
     */
    private fun onImagesReceivedDelay(viewBinding: ActivityImageFiltersBinding) {
        val decodedImages = imagesListReceived.map { path -> BitmapFactory.decodeFile(path) }
        filterImagesAdapter = FilterImagesAdapter(imagesList, filtersViewModel)
        viewPagerImagesAdapter =
            ViewPagerImagesAdapter(
                imagesList,
                false,
                filtersViewModel,
                lifecycleScope,
                viewBinding
            ) {

            }

        proceedToCheckIntent = true

        runOnUiThread {
            decodedImages.forEach { image ->
                thumbs.add(ImageItem(description = filters.first().name, image = image))
                imagesList.add(ImageItem(description = filters.first().name, image = image))
                originalImagesList.add(image)
            }
            viewBinding.rvFilters.adapter?.notifyDataSetChanged()
            viewBinding.viewPager.adapter?.notifyDataSetChanged()
            // The total comes from imagesList after appending; apply-to-all starts checked and is
            // hidden along with the numbering when only one image is present.
            viewBinding.tvTotalImages.text = imagesList.size.toString()
            viewBinding.cbApplyToAll.isChecked = true
            dismissImportingImagesDialog()

            if (imagesListReceived.size == 1 || originalImagesList.size == 1) {
                viewBinding.cbApplyToAll.hide()
                viewBinding.clViewPagerNumbering.hide()
            } else {
                viewBinding.cbApplyToAll.show()
                viewBinding.clViewPagerNumbering.show()
            }
            viewBinding.includedProgressLayout.progressParent.hide()
        }
    }

    /**
     * Loads the single image given by [path] and prepares the adapters for it.
     */
    private fun convertImageToPdf(
        path: String?,
        viewBinding: ActivityImageFiltersBinding
    ) {
        val image: Bitmap
        try {
            // A failed decode makes BitmapFactory return null. Assigning that platform value to
            // the non-null Bitmap throws, so it also lands in this catch, which closes the
            // importing dialog and stops.
            image = BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread { dismissImportingImagesDialog() }
            return
        }
        // If the user leaves while decoding, the method stops before the lists are filled.
        if (this.isFinishing || this.isDestroyed) return
        thumbs.add(ImageItem(description = filters.first().name, image = image))
        imagesList.add(ImageItem(description = filters.first().name, image = image))
        originalImagesList.add(image)

        filterImagesAdapter = FilterImagesAdapter(imagesList, filtersViewModel)
        viewPagerImagesAdapter =
            ViewPagerImagesAdapter(
                imagesList,
                false,
                filtersViewModel,
                lifecycleScope,
                viewBinding
            ) {

            }

        proceedToCheckIntent = true

        runOnUiThread {
            try {
                // This path holds a single image, so the total is fixed at 1 and, since
                // originalImagesList has one entry, the numbering controls end up hidden.
                viewBinding.tvTotalImages.text = "1"
                viewBinding.cbApplyToAll.isChecked = true
                dismissImportingImagesDialog()

                if (imagesListReceived.size == 1 || originalImagesList.size == 1) {
                    viewBinding.cbApplyToAll.hide()
                    viewBinding.clViewPagerNumbering.hide()
                } else {
                    viewBinding.cbApplyToAll.show()
                    viewBinding.clViewPagerNumbering.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful crop results are applied. The cropped file replaces the unfiltered
        // bitmap at the current page. The page's existing filter is then run on a mutable
        // ARGB_8888 copy, so the item shows the cropped image with the same filter while
        // originalImagesList keeps the unfiltered crop.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val viewBinding = binding
            val uri = if (data != null) UCrop.getOutput(data) else null
            val path = uri?.path
            if (path != null) {
                val oldPos = viewBinding.viewPager.currentItem
                val imageItem = imagesList[oldPos]
                val image = BitmapFactory.decodeFile(path)
                originalImagesList[oldPos] = image
                imageItem.apply {
                    this.image = (imagesList[oldPos].filter.processFilter(image.copy(Bitmap.Config.ARGB_8888, true)))
                }
                // Reassigning the adapter redraws the page, and the cropped page is then
                // reselected.
                viewBinding.viewPager.adapter = viewPagerImagesAdapter
                viewBinding.viewPager.currentItem = oldPos
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val errorMessage = "Sorry, failed to crop image. Please crop again."
            toast(errorMessage)
        }
    }

    override fun onBackPressed() {
        // Four outcomes are checked in order. An edited list flow (no PATH) gets the save dialog.
        // An unedited flow with no PATH and no FROM_PDF_VIEW returns to the gallery with the
        // current paths. An edited flow with PATH or FROM_PDF_VIEW gets the save dialog tagged
        // FROM_PDF_VIEW. Otherwise the screen finishes if other activities sit below it and there
        // is no data Uri; if not, the task is cleared and HomeActivity opens.
        AdEventLogger.logEvent(
            underscore(AnalyticsEventName.FILTERS, AnalyticsEventName.BACK_PRESSED),
            filtersViewModel.getScreenCounter("FILTERS"),
            AnalyticsCategory.APPS_FLOW
        )
        if (isEdited && intent != null && !intent.hasExtra("PATH")) {
            SaveDialogFragment.getInstance()
                .show(supportFragmentManager, null)
        } else if ((intent == null || !intent.hasExtra("PATH")) &&
            (intent == null || !intent.getBooleanExtra("FROM_PDF_VIEW", false))
        ) {
            // The gallery receives imagesListReceived, which already reflects deletions made here.
            val params = arrayOf<Pair<String, Any?>>("LIST" to imagesListReceived)
            finish()
            val galleryIntent = Intent(this@ImageFiltersActivity, ImageGalleryActivity::class.java)
            if (params.isNotEmpty()) fillIntentArguments(galleryIntent, params)
            startActivity(galleryIntent)
            animateActivity(false)
        } else if (isEdited) {
            SaveDialogFragment.getInstance(true, "FROM_PDF_VIEW")
                .show(supportFragmentManager, null)
        } else {
            // When opened from inside the app over other screens, finishing simply returns to
            // them.
            if (!isTaskRoot && intent?.data == null) {
                finish()
                animateActivity()
                return
            }
            // This screen was the task root or was opened from a Uri, so the stack is cleared and
            // Home starts with FROM_SCREEN set to FROM_IMG2PDF.
            finishAffinity()
            val params = arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_IMG2PDF")
            val homeIntent = Intent(this@ImageFiltersActivity, HomeActivity::class.java)
            fillIntentArguments(homeIntent, params)
            startActivity(homeIntent)
            animateActivity(false)
        }
    }

    override fun onDestroy() {
        // Stops the network listener and drops this activity's references to paths, bitmaps,
        // filters and adapters; any exception while clearing is only logged.
        super.onDestroy()
        networkListener.stopListeningForNetworkChanges()
        try {
            thumbs.clear()
            (filters as ArrayList<Filter>).clear()
            imagesListReceived.clear()
            originalImagesList.clear()
            viewPagerImagesAdapter = null
            filterImagesAdapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDialogCallback(result: Any) {
        // Password results re-run the protection check synchronously with the typed password. If
        // the file is no longer protected, the images load, with listeners attached only when this
        // is not a new-intent reload, and isNewIntent is reset. A still-protected or corrupted
        // result shows an error and leaves through onBackPressed.
        if (result is PasswordResult) {
            when (result.pdfModel.mAbsolute_path.toString()
                .isProtectedFile(result.password).first) {
                ProtectionType.NOT_PROTECTED -> {
                    updateViews(binding, isNewIntent)
                    if (!isNewIntent) clickListeners(binding)
                    isNewIntent = false
                }

                ProtectionType.PASSWORD_PROTECTED -> {
                    customErrorToast(R.string.text_error_password)
                    onBackPressed()
                }

                ProtectionType.CORRUPTED -> {
                    customErrorToast(R.string.error_desc_corruptfile)
                    onBackPressed()
                }
            }
        } else if (result is SaveDialogResult) {
            // Saving from the PDF view repeats onBackPressed's last exit: finish back to the
            // caller, or clear the task and open Home. Saving from the list shows the saving
            // dialog and opens the gallery from an IO coroutine. Declining goes to the gallery
            // with the current paths.
            if (result.isSave) {
                if (result.from == "FROM_PDF_VIEW") {
                    if (!isTaskRoot && intent?.data == null) {
                        finish()
                        animateActivity()
                        return
                    }
                    finishAffinity()
                    val params = arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_IMG2PDF")
                    val homeIntent = Intent(this@ImageFiltersActivity, HomeActivity::class.java)
                    fillIntentArguments(homeIntent, params)
                    startActivity(homeIntent)
                    animateActivity(false)
                    return
                }
                // This local intent shadows the activity's intent, so saveImagesAndOpen receives
                // the gallery intent.
                val intent = Intent(
                    this@ImageFiltersActivity, ImageGalleryActivity::class.java
                )
                ImportingImagesDialog.newInstance(imagesListReceived.size, getString(R.string.saving_images))
                    .show(supportFragmentManager, "ImportingImagesDialog")

                launchIO {
                    saveImagesAndOpen(intent)
                }
            } else {
                val params = arrayOf<Pair<String, Any?>>("LIST" to imagesListReceived)
                finish()
                val galleryIntent = Intent(this, ImageGalleryActivity::class.java)
                if (params.isNotEmpty()) fillIntentArguments(galleryIntent, params)
                startActivity(galleryIntent)
                animateActivity(false)
            }
        }
    }

    private fun saveImagesAndOpen(intent: Intent) {
        // Adds the current paths as "LIST"; then, on the main thread, it closes the dialog,
        // finishes this screen and opens the gallery.
        intent.putStringArrayListExtra("LIST", imagesListReceived)
        runOnUiThread {
            dismissImportingImagesDialog()
            finish()
            startActivity(intent)
            animateActivity(false)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Handles a new file or list sent to the already-open screen. setIntent makes later reads
        // see it, and proceedToCheckIntent false stops pending ad callbacks from the earlier
        // launch from loading again. The running decode is cancelled and the three collections are
        // cleared, and the reload then runs with isOnNewIntent true so the existing listeners and
        // adapters are reused.
        super.onNewIntent(intent)
        isNewIntent = true
        AdEventLogger.logEvent(
            underscore(
                AnalyticsEventName.FILTERS,
                AnalyticsEventName.FROM_NEW_INTENT
            ),
            filtersViewModel.getScreenCounter("FILTERS"),
            AnalyticsCategory.APPS_FLOW
        )
        setIntent(intent)
        dismissImportingImagesDialog()
        proceedToCheckIntent = false
        jobImage2Pdf?.cancel()
        imagesList.clear()
        originalImagesList.clear()
        imagesListReceived.clear()
        // The pager adapter is notified so it drops the pages of the cleared list before the
        // reload starts.
        viewPagerImagesAdapter?.notifyDataSetChanged()
        checkIntentAndProceed(binding, true)
    }
}
