/*
 * Runs a document-scan screen around a CameraView. A capture takes a picture and scales it to a
 * bitmap no larger than 2048 pixels a side. The bitmap is saved on an IO coroutine, then added on
 * the main thread to the shared EditedImageManager, whose size drives the badge, the thumbnail and
 * the next button. Preview frames pass through onLiveFrame, which finds document corners on the
 * frame-processing thread and posts them to CameraPointsCallback for drawing. Most handlers are
 * static companion functions that take the activity as a parameter; the isCapturing and
 * isDetecting flags keep one capture and one detection in flight at a time.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.CameraOption
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.byteArrayToBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getContourEdgePoints
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.rotateBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.saveImageSuspend
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditingImageMeta
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorNavigator
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ScreenToolInfo
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryIntentData

/**
 * Document scanner: pages are shot with the camera (flash off, on, auto or torch), optionally with
 * live edge detection drawn over the preview, and collect in EditedImageManager; next opens the
 * image editor on them, which turns them into a PDF.
 */
class CameraActivity : BaseActivity<CameraOption>(CameraOption::inflate) {

    /**
     * Koin-provided view model holding the live-detection setting, the remote config, the premium
     * status and the loaded display ad.
     */
    private val cameraSettingsViewModel: CameraSettingsViewModel by viewModel()
    /**
     * Starts at defaults and is replaced from the launch intent in onPreViewBindingCreated. When
     * its toolType is non-empty, it is passed on to the editor and the gallery; otherwise
     * FROM_CAMERA_SCAN is used.
     */
    var mIntentData: CameraIntentData = CameraIntentData.default(this)
    /**
     * A getter rather than a stored field, so every read goes to the singleton and sees pages
     * changed elsewhere.
     */
    private val editedImages: EditedImageManager get() = EditedImageManager.getInstance()
    /**
     * Built on first use, when the activity already exists. The cast requires this supplier's
     * result to be an ImageEditorNavigator, or the first navigation throws ClassCastException.
     */
    private val editorNavigator by lazyAndroid { CameraValueSupplier(this, 0).invoke() as ImageEditorNavigator }

    /**
     * Live detection works on one frame at a time; frames that arrive meanwhile are skipped.
     */
    @Volatile
    private var isDetecting = false
    /**
     * Set in onCaptureClick and cleared only in showCaptureButton, so a second takePicture cannot
     * start while one is pending.
     */
    private var isCapturing = false
    /**
     * Stops loadAds from starting another request before the current one reports loaded or failed.
     */
    private var isLoadingDisplayAd = false

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            CameraResultHandler(this, 1).onActivityResult(it)
        }

    private val imageEditorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CameraResultHandler(this, 0).onActivityResult(it)
        }

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        // The cast assumes getDataHandler returns a CameraIntentData for this class.
        mIntentData = mIntentData.getDataHandler() as CameraIntentData
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW
        )
        // Posted to run on a later turn of the main looper, after this setup method has returned.
        binding.root.post(CameraTaskRunner(this, 0))
    }

    override fun CameraOption.bindViews() {
        // With a lifecycle owner, CameraView opens and closes the camera by itself as the activity
        // resumes and pauses.
        viewCam.setLifecycleOwner(this@CameraActivity)
        viewCam.addCameraListener(cameraListener)
        viewCam.addFrameProcessor(CameraFrameListener(this@CameraActivity))
        val liveDetection = cameraSettingsViewModel.getCameraLiveDetectionEnable()
        swtLiveMode.isChecked = liveDetection
        detectionView.setDrawBorderEnable(liveDetection)
        grpFlashMenu.hide()
        chipToast.hide()
        progressBar.hide()
        // Pages already in the manager show at once as count and thumbnail.
        updateCapturedCount(this)
    }

    override fun CameraOption.bindListeners() {
        ivBack.setSmartClickListener(onClick = CameraViewRouter(this@CameraActivity, 0)::invoke)
        ivGallery.setSmartClickListener(onClick = CameraViewRouter(this@CameraActivity, 1)::invoke)
        ivCapture.setSmartClickListener(onClick = CameraViewRouter(this@CameraActivity, 2)::invoke)
        thumbCap.root.setSmartClickListener(onClick = CameraViewRouter(this@CameraActivity, 3)::invoke)
        // Each click gets a fresh fade to 40% opacity; onNextClick sets its 150 ms duration.
        tvNext.setSmartClickListener { onNextClick(this@CameraActivity, AlphaAnimation(1f, 0.4f), it) }
        fbFlashMenu.setSmartClickListener {
            if (grpFlashMenu.visibility == View.VISIBLE) grpFlashMenu.hide() else grpFlashMenu.show()
        }
        fbFlashOff.setSmartClickListener(onClick = CameraModelViewRouter(this@CameraActivity, this, 0)::invoke)
        fbFlashOn.setSmartClickListener(onClick = CameraModelViewRouter(this@CameraActivity, this, 1)::invoke)
        fbFlashAuto.setSmartClickListener(onClick = CameraModelViewRouter(this@CameraActivity, this, 2)::invoke)
        fbTorch.setSmartClickListener(onClick = CameraModelViewRouter(this@CameraActivity, this, 3)::invoke)
        // Fires on every change, including changes made in code after this listener is set.
        swtLiveMode.setOnCheckedChangeListener { button, checked ->
            onLiveModeToggled(this@CameraActivity, this, button, checked)
        }
    }

    override fun CameraOption.loadAds() {
        val adDetails = cameraSettingsViewModel.getRemoteConfig().toolsFilesNative
        // Returns early while a load is pending or when ads are disabled for this slot, so
        // repeated calls start at most one request.
        if (isLoadingDisplayAd || !isAdEnabled(this@CameraActivity, sharedPreferencesManager, adDetails)) return
        isLoadingDisplayAd = true
        // Kept so a failure can be logged with the seconds it took.
        val startTime = System.currentTimeMillis()
        loadDisplayAd(
            displayAdType = adDetails.type,
            llContainerAd = includedAdLayout.root,
            adId = cameraSettingsViewModel.getRemoteConfig().adSDK.type,
            onAdLoaded = { ad ->
                isLoadingDisplayAd = false
                cameraSettingsViewModel.cameraDisplayAd = ad
                root.post { showLoadedDisplayAd(this@CameraActivity, this) }
            },
            onAdFailed = { ad ->
                isLoadingDisplayAd = false
                (ad as? DisplayAd)?.let { onDisplayAdFailed(this@CameraActivity, startTime, it) }
            },
            onAdOpened = { ad -> (ad as? DisplayAd)?.let { onDisplayAdClicked(it) } }
        )
    }

    override fun onResume() {
        super.onResume()
        // Pages removed in the editor leave the count.
        updateCapturedCount(binding)
    }

    override fun onBackPress() {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.BACK_PRESSED), 1, FlowCategory.APPS_FLOW
        )
        super.onBackPress()
    }

    private val cameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            // Only the flash modes the camera has are offered.
            val flashModes = options.supportedFlash
            // Only on, auto and torch are switched here; the off button is left as it is.
            binding.fbFlashOn.visibility = if (Flash.ON in flashModes) View.VISIBLE else View.GONE
            binding.fbFlashAuto.visibility = if (Flash.AUTO in flashModes) View.VISIBLE else View.GONE
            binding.fbTorch.visibility = if (Flash.TORCH in flashModes) View.VISIBLE else View.GONE
        }

        override fun onPictureTaken(result: PictureResult) {
            // The bitmap is scaled to fit 2048 by 2048 with its aspect ratio kept: a 4000x3000
            // shot becomes 2048x1536.
            result.toBitmap(2048, 2048) { bitmap ->
                if (bitmap == null) {
                    // A failed decode still resets the capture UI; otherwise isCapturing would
                    // stay true and block every later shot.
                    CameraEventListener.showCaptureButton(this@CameraActivity)
                } else {
                    onPageCaptured(bitmap)
                }
            }
        }

        override fun onCameraError(exception: com.otaliastudios.cameraview.CameraException) {
            exception.printStackTrace()
            binding.root.postDelayed(CameraTaskRunner(this@CameraActivity, 2), 500L)
        }
    }

    /**
     * A shot page joins the pages in EditedImageManager; a page marked for retake is replaced.
     */
    private fun onPageCaptured(bitmap: Bitmap) {
        // Saving runs on an IO coroutine, and the results come back on the main thread because
        // views may only be touched there.
        launchIO {
            val path = saveImageSuspend(this@CameraActivity, bitmap)
            launchMain {
                // An empty path means nothing was saved. No page is added, but the count refresh
                // and the button reset below still run.
                if (path.isNotEmpty()) {
                    val uri = Uri.fromFile(File(path))
                    editedImages.replaceImageOnRetakeIndexOrRemove(EditingImageMeta(uri, uri))
                    binding.chipToast.text = getString(StringResources.str_capture)
                    binding.chipToast.show()
                    binding.root.postDelayed(CameraTaskRunner(this@CameraActivity, 1), 1500L)
                }
                updateCapturedCount(binding)
                CameraEventListener.showCaptureButton(this@CameraActivity)
            }
        }
    }

    /**
     * Shows the page count on the badge and the newest page, at index size - 1, as the thumbnail:
     * with three pages, the page at index 2. With zero pages, the thumbnail and next are hidden,
     * so the editor cannot be opened with nothing in it.
     */
    private fun updateCapturedCount(binding: CameraOption) {
        val count = editedImages.getSize()
        binding.thumbCap.badge.setNumber(count)
        if (count > 0) {
            binding.thumbCap.root.show()
            binding.tvNext.show()
            editedImages.getAt(count - 1)?.imageUri?.let { binding.thumbCap.ivThumbCapPic.setImageURI(it) }
        } else {
            binding.thumbCap.root.hide()
            binding.tvNext.hide()
        }
    }

    private fun isCameraPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    /**
     * Ends a capture, whether it succeeded or failed. It clears isCapturing and removes the
     * overlay and spinner that onCaptureClick showed.
     */
    object CameraEventListener {
        @JvmStatic
        fun showCaptureButton(activity: CameraActivity) {
            activity.isCapturing = false
            activity.binding.progressBar.hide()
            activity.binding.ivCapture.isEnabled = true
            activity.binding.viewWhite.hide()
        }
    }

    companion object {
        private const val TAG = "CameraActivity"

        @JvmStatic
        fun createImageEditorNavigator(activity: CameraActivity): ImageEditorNavigator =
            ImageEditorNavigator(activity, object : ScreenToolInfo {
                override fun fromScreen(): String = "FROM_CAMERA_SCAN"
                override fun toolType(): String = activity.mIntentData.toolType.ifEmpty { "FROM_CAMERA_SCAN" }
            })

        @JvmStatic
        fun requestCameraPermission(activity: CameraActivity): Any {
            // The answer arrives in the cameraPermissionLauncher callback.
            activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return Unit
        }

        @JvmStatic
        fun finishOnPermissionCancel(activity: CameraActivity): Any {
            activity.finish()
            return Unit
        }

        /**
         * On start: the camera permission is asked for when it is missing.
         */
        @JvmStatic
        fun showPermissionSheetOnCreate(activity: CameraActivity) {
            if (!activity.isCameraPermissionGranted()) CameraValueSupplier(activity, 1).invoke()
        }

        @JvmStatic
        fun hideCaptureToast(activity: CameraActivity) = activity.binding.chipToast.hide()

        @JvmStatic
        fun restartCameraPreview(activity: CameraActivity) {
            // Does nothing without the permission. Otherwise it closes and then opens the camera,
            // so the preview starts again now that access is allowed.
            if (!activity.isCameraPermissionGranted()) return
            activity.binding.viewCam.close()
            activity.binding.viewCam.open()
        }

        @JvmStatic
        fun onCameraPermissionResult(activity: CameraActivity, granted: Boolean) {
            // If granted, the preview restarts. If denied, the dialog cannot be dismissed by back
            // or an outside touch, so the user must choose settings or cancel.
            if (granted) {
                restartCameraPreview(activity)
            } else {
                // Without the camera nothing can be scanned: settings, or leave.
                AlertDialog.Builder(activity)
                    .setMessage(StringResources.this_app_needs_the_camera_to_scan_documents_please_grant_the_permission)
                    .setPositiveButton(StringResources.action_settings, CameraDialogClickHandler(activity, 0))
                    .setNegativeButton(android.R.string.cancel, CameraDialogClickHandler(activity, 1))
                    .setCancelable(false)
                    .show()
            }
        }

        @JvmStatic
        fun onSettingsDialogOpen(activity: CameraActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Opens this app's details page in the system settings, where the permission can be
            // granted, and finishes this screen.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            activity.finish()
        }

        @JvmStatic
        fun onSettingsDialogCancel(activity: CameraActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            CameraValueSupplier(activity, 2).invoke()
        }

        /**
         * Back from the editor: a saved PDF ends the scan; otherwise scanning goes on.
         */
        @JvmStatic
        fun onImageEditorResult(activity: CameraActivity, result: ActivityResult) {
            // RESULT_OK means the pages became a PDF. They are cleared from the shared manager so
            // they don't reappear in the next scan.
            if (result.resultCode == Activity.RESULT_OK) {
                activity.editedImages.clear()
                activity.finish()
            } else {
                // Any other result keeps the pages. The count is refreshed because they may have
                // changed in the editor.
                activity.updateCapturedCount(activity.binding)
            }
        }

        // ---- views ----

        @JvmStatic
        fun onBackPressedClick(activity: CameraActivity, view: View): Any = activity.onBackPress()

        /**
         * The gallery button opens the app's image gallery for the same tool.
         */
        @JvmStatic
        fun onScannerGalleryClick(activity: CameraActivity, view: View): Any {
            ImageGalleryIntentData(
                activity.weakReference(),
                fileType = "FROM_CAMERA_SCAN",
                toolType = activity.mIntentData.toolType.ifEmpty { "FROM_CAMERA_SCAN" }
            ).startActivity()
            return Unit
        }

        @JvmStatic
        fun onCaptureClick(activity: CameraActivity, view: View): Any {
            // Ignored while a shot is pending or before the camera is open, so a double tap takes
            // one picture.
            if (activity.isCapturing || !activity.binding.viewCam.isOpened) return Unit
            activity.isCapturing = true
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.CAPTURE), 1, FlowCategory.APPS_FLOW
            )
            activity.binding.ivCapture.isEnabled = false
            activity.binding.progressBar.show()
            // A white overlay and the spinner cover the preview until showCaptureButton hides
            // them.
            activity.binding.viewWhite.show()
            // The picture is delivered to cameraListener.onPictureTaken.
            activity.binding.viewCam.takePicture()
            return Unit
        }

        /**
         * The thumbnail of the last page opens the pages in the editor.
         */
        @JvmStatic
        fun onImageGalleryClick(activity: CameraActivity, view: View): Any =
            onNextClick(activity, AlphaAnimation(1f, 0.4f), view)

        @JvmStatic
        fun onNextClick(activity: CameraActivity, animation: AlphaAnimation, view: View): Any {
            // With no pages there is no animation and no navigation.
            if (activity.editedImages.isEmpty()) return Unit
            animation.duration = 150L
            view.startAnimation(animation)
            // The editor's result comes back through imageEditorLauncher to onImageEditorResult.
            activity.editorNavigator.navigateToImageEditorActivity(activity.imageEditorLauncher)
            return Unit
        }

        @JvmStatic
        fun onFlashOffClick(activity: CameraActivity, binding: CameraOption, view: View): Any =
            setFlash(binding, Flash.OFF)

        @JvmStatic
        fun onFlashOnClick(activity: CameraActivity, binding: CameraOption, view: View): Any =
            setFlash(binding, Flash.ON)

        @JvmStatic
        fun onFlashAutoClick(activity: CameraActivity, binding: CameraOption, view: View): Any =
            setFlash(binding, Flash.AUTO)

        @JvmStatic
        fun onFlashTorchClick(activity: CameraActivity, binding: CameraOption, view: View): Any =
            setFlash(binding, Flash.TORCH)

        private fun setFlash(binding: CameraOption, flash: Flash): Any {
            binding.viewCam.flash = flash
            // TORCH, and any value not listed, maps to the torch button. The menu button takes the
            // icon of the chosen option, then the menu closes.
            val icon = when (flash) {
                Flash.OFF -> binding.fbFlashOff
                Flash.ON -> binding.fbFlashOn
                Flash.AUTO -> binding.fbFlashAuto
                else -> binding.fbTorch
            }
            binding.fbFlashMenu.icon = icon.drawable
            binding.grpFlashMenu.hide()
            return Unit
        }

        @JvmStatic
        fun onLiveModeToggled(activity: CameraActivity, binding: CameraOption, button: CompoundButton, checked: Boolean) {
            activity.cameraSettingsViewModel.setCameraLiveDetectionEnable(checked)
            binding.detectionView.setDrawBorderEnable(checked)
            // Turning live mode off also wipes any corners still drawn, since no new frames will
            // replace them.
            if (!checked) binding.detectionView.setPoints(emptyArray())
        }

        // ---- live detection ----

        /**
         * Each preview frame, while live detection is on: the document's corners found in the
         * frame are drawn over the preview.
         */
        @JvmStatic
        fun onLiveFrame(activity: CameraActivity, frame: Frame) {
            // Skips when live mode is off or a frame is already being processed; frames that are
            // not byte arrays cannot be decoded here.
            if (!activity.binding.swtLiveMode.isChecked || activity.isDetecting) return
            if (frame.dataClass != ByteArray::class.java) return
            activity.isDetecting = true
            try {
                val data: ByteArray = frame.getData()
                // A frame that fails to decode returns early, and the finally block still clears
                // isDetecting.
                val bitmap = data.byteArrayToBitmap(frame.size.width, frame.size.height, frame.format) ?: return
                // Rotated to the view's orientation so the corners line up with the preview the
                // user sees.
                val rotated = rotateBitmap(bitmap, frame.rotationToView, bitmap.config)
                val view = activity.binding.detectionView
                // Corners are scaled from bitmap pixels to view pixels on each axis. A 480x640
                // rotated frame on a 1080x1440 view scales by 2.25 both ways, so a corner at (100,
                // 200) is drawn at (225, 450); fractions are truncated.
                val scaleX = view.width.toFloat() / rotated.width
                val scaleY = view.height.toFloat() / rotated.height
                val points = getContourEdgePoints(rotated)
                    .map { Point((it.x * scaleX).toInt(), (it.y * scaleY).toInt()) }
                    .toTypedArray()
                // Drawing is posted to the view's queue; CameraPointsCallback drops it if the
                // screen is closing.
                view.post { CameraPointsCallback.onPointsDetected(activity, points) }
            } catch (e: Exception) {
                // Any failure in decoding or the contour search is logged and the frame dropped,
                // so one bad frame never stops detection.
                e.printStackTrace()
            } finally {
                activity.isDetecting = false
            }
        }

        // ---- ads ----

        @JvmStatic
        fun showLoadedDisplayAd(activity: CameraActivity, binding: CameraOption): Any {
            // Nothing is shown until an ad has been stored in the view model.
            val ad = activity.cameraSettingsViewModel.cameraDisplayAd ?: return Unit
            // For premium users the container is hidden even though an ad loaded.
            if (activity.cameraSettingsViewModel.readPremiumStatus()) {
                binding.includedAdLayout.root.hide()
                return Unit
            }
            activity.showDisplayAd(ad, binding.includedAdLayout.root)
            return Unit
        }

        @JvmStatic
        fun onDisplayAdFailed(activity: CameraActivity, startTime: Long, ad: DisplayAd): Any {
            // Elapsed time is logged in whole seconds by integer division: a failure after 2500 ms
            // logs 2.
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.DISPLAY_AD_FAILED),
                (System.currentTimeMillis() - startTime) / 1000,
                FlowCategory.APPS_FLOW
            )
            activity.binding.includedAdLayout.root.hide()
            return Unit
        }

        @JvmStatic
        fun onDisplayAdClicked(ad: DisplayAd): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.DISPLAY_AD_CLICKED), 1, FlowCategory.APPS_FLOW
            )
            return Unit
        }
    }
}

/**
 * The corners found in a preview frame, drawn on the detection view; an empty array clears it.
 */
object CameraPointsCallback {
    @JvmStatic
    fun onPointsDetected(activity: CameraActivity, points: Array<Point>) {
        // Points are posted and may arrive after the screen has closed; they are ignored then, so
        // a dead binding is never touched.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.binding.detectionView.setPoints(points)
    }
}
