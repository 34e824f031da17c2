/*
 * Lets the user place text, date or signature stickers over one bitmap from the shared bitmap list
 * in FilesRepository, and write the result back into that list. The intent's position picks the
 * bitmap, and its isText flag picks the mode: true opens the text dialog, false opens a bottom
 * sheet of saved signatures fed by the view model's flow, and null opens a date picker. The
 * isEdited flag tracks unsaved changes, so back either finishes at once or shows
 * SaveChangesDialog, whose choice comes back through onBottomSheetCallback. A display ad is loaded
 * into a slot under the toolbar and kept in the repository's nativeAdTextImage holder, which
 * onDestroy clears.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature

import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.SignatureAction
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.loadDisplayAd as loadAdsDisplayAd
import com.dorrodex.ad_managers.showDisplayAd as showAdsDisplayAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.brateRen.core.utils.viewInsets
import app.ui.binding.ActivityImageTextBinding
import app.ui.binding.LayoutBottomSheetAddSignatureBinding
import savechanges.DialogAction
import savechanges.SaveChangesDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.blackColor
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showMaterialDatePicker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SignatureListAdapter
import sticker.DrawableSticker
import sticker.StickerBase
import sticker.StickerDoubleTapData
import sticker.StickerOperationListener
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Implements BottomSheetListener so the save-or-discard choice from SaveChangesDialog arrives in
 * onBottomSheetCallback, which acts only on DialogAction.Operation.
 */
class ImageTextActivity : AppCompatActivity(), BottomSheetListener {

    /**
     * Set to this in onCreate. The ad callbacks read it and stop when it is null, finishing or
     * destroyed, so a late ad result does not touch a dead screen.
     */
    var weakActivity: WeakReference<Activity>? = null
    private var signatureDbId: Long = 0L
    /**
     * Guards against overlapping ad loads. loadDisplayAd sets it, and the loaded and failed
     * callbacks clear it.
     */
    private var isLoadingDisplayAd = false
    /**
     * Becomes true when a sticker is added and decides whether back shows the save dialog.
     * onStickerDeleted recomputes it from the sticker count.
     */
    private var isEdited = false

    private val binding by lazyAndroid { ActivityImageTextBinding.inflate(layoutInflater) }
    /**
     * Replaced in onCreate and onNewIntent by the intent's data. Its position indexes bitmapsList,
     * and its isText selects the mode.
     */
    private var mIntentData = ImageTextIntent.default(this)
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null
    private val bottomSheetBinding by lazyAndroid { LayoutBottomSheetAddSignatureBinding.bind(binding.includedBottomSheetLayout.root) }

    private val filesRepository by inject<FilesRepository>()
    private val sharedPreferencesManager by inject<SharedPreferencesManager>()
    private val remoteConfig by lazy { filesRepository.remoteAdSettings }
    /**
     * A negative value means no timer is known yet, so showDisplayAd substitutes
     * remoteConfig.editNative.timer. loadDisplayAd resets it to -1, and a successful load sets it
     * from the loaded ad's details.
     */
    private var reloadTimer = -1
    /**
     * The adapter passes untyped arguments, which are cast to Int, SignatureEntity and
     * SignatureAction before routing. An argument of another type throws ClassCastException.
     */
    private val signatureListAdapter by lazy { SignatureListAdapter { position, model, opr -> handleSignatureOperation(position as Int, model as SignatureEntity, opr as SignatureAction) } }

    private val addSignatureViewModel by viewModel<SignatureViewModel>()

    companion object {
        private const val TAG = "ImageTextActivity"
    }

    /**
     * The list on screen changes only through what fetchSignaturesList emits afterwards; nothing
     * is removed from the adapter here.
     */
    private fun deleteSignature(item: SignatureEntity) {
        addSignatureViewModel.deleteSignature(item)
    }

    /**
     * Runs only in signature mode. The sheet opens expanded and can be dragged. Because it is not
     * hideable it can collapse to the 40sdp peek height but never leave the screen. The list, the
     * add button and the list observer are then wired to it.
     */
    private fun initBottomSheet() {
        val binding = bottomSheetBinding

        behavior = BottomSheetBehavior.from(binding.root)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = true
        behavior?.isHideable = false
        behavior?.peekHeight =
            resources.getDimension(R.dimen._40sdp).roundToInt()

        // The callback only prints state names; no state change triggers other behaviour.
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        println("BS_Logs: STATE_DRAGGING")
                        if (behavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                            behavior?.state
                        }
                    }

                    BottomSheetBehavior.STATE_SETTLING -> println("BS_Logs: STATE_SETTLING")

                    BottomSheetBehavior.STATE_EXPANDED -> println("BS_Logs: STATE_EXPANDED")

                    BottomSheetBehavior.STATE_COLLAPSED -> println("BS_Logs: STATE_COLLAPSED")

                    BottomSheetBehavior.STATE_HIDDEN -> println("BS_Logs: STATE_HIDDEN")

                    else -> {
                        println("BS_Logs: else")
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        bindBottomSheetList(binding)
        clickListenersBottomSheet(binding)
        observerBottomSheet(binding)
    }

    private fun bindBottomSheetList(bottomSheetBinding: LayoutBottomSheetAddSignatureBinding) {
        bottomSheetBinding.rvSignatures.adapter = signatureListAdapter
    }

    /**
     * Back marks the screen as edited whenever any sticker remains, even if isEdited had been
     * cleared, so the save dialog appears. Done saves without asking.
     */
    private fun clickListeners(binding: ActivityImageTextBinding) {
        binding.ivBack.setSmartClickListener {
            if (binding.stickerView.stickerCount > 0) {
                isEdited = true
            }
            onBackPressed()
        }
        binding.tvDone.setSmartClickListener {
            saveImageAndFinish()
        }
    }

    private fun clickListenersBottomSheet(bottomSheetBinding: LayoutBottomSheetAddSignatureBinding) {
        bottomSheetBinding.tvAdd.setSmartClickListener {
            addSignatureSticker()
        }

    }

    /**
     * Collects on the IO dispatcher; SignatureListCollector switches to Main for all view work.
     */
    private fun observerBottomSheet(bottomSheetBinding: LayoutBottomSheetAddSignatureBinding) {
        launchIO {
            addSignatureViewModel.fetchSignaturesList.collect(
                SignatureListCollector(
                    bottomSheetBinding,
                    this@ImageTextActivity
                )
            )
        }
    }

    /**
     * Toggles the empty placeholder against the list group on each emission. An empty list is not
     * submitted, so the adapter keeps the last non-empty list behind the hidden group. For
     * example, emitting three items then zero leaves three rows in the adapter while only the
     * placeholder shows.
     */
    class SignatureListCollector(
        private val bottomSheetBinding: LayoutBottomSheetAddSignatureBinding,
        private val activity: ImageTextActivity,
    ) :
        FlowCollector<List<SignatureEntity>> {
        override suspend fun emit(value: List<SignatureEntity>) {
            Log.i("SignatureList", "onCreate: ${value.size}")

            if (value.isEmpty()) {
                withContext(Dispatchers.Main) {
                    bottomSheetBinding.tvNoSignatureAdded.show()
                    bottomSheetBinding.groupSignAdded.hide()
                }
            } else {
                withContext(Dispatchers.Main) {
                    activity.signatureListAdapter.submitList(value)
                    bottomSheetBinding.tvNoSignatureAdded.hide()
                    bottomSheetBinding.groupSignAdded.show()
                }
            }
        }
    }

    /**
     * With edits, only the dialog is shown and finishing waits for onBottomSheetCallback. Without
     * edits, the keyboard is hidden and, 200 ms later, the screen finishes with RESULT_OK and no
     * transition animation.
     */
    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed: ${isEdited}")
        if (isEdited) {
            SaveChangesDialog
                .getInstance().show(supportFragmentManager, null)
        } else {
            window?.hideKeyboard()
            binding.root.hideKeyboard()
            delay(200) {
                setResult(Activity.RESULT_OK, Intent()) // Set result to RESULT_OK
                finish()
                animateActivity(enterAnim = 0, exitAnim = 0)
            }
        }
    }

    /**
     * ADD_STICKER places the saved signature image on the canvas, DELETE removes the record
     * through the view model, and ADD_SIGN does nothing here. The position argument is not used.
     */
    private fun handleSignatureOperation(
        position: Int,
        model: SignatureEntity,
        opr: SignatureAction,
    ) {
        when (opr) {
            SignatureAction.ADD_SIGN -> {
            }

            SignatureAction.ADD_STICKER -> {
                addStickerFromList(model)
            }

            SignatureAction.DELETE -> {
                deleteSignature(model)
            }
        }
    }

    /**
     * Builds the date sticker: centred text on a transparent drawable, with equal min and max text
     * sizes so the text stays at textSize. shouldReplace is true when a double-tapped date is
     * re-picked, so the current sticker is swapped instead of a second one being added. The isDate
     * flag is what later routes a double tap back to the date picker.
     */
    private fun addSticker(
        text: String = "",
        shouldReplace: Boolean,
        color: Int,
        textSize: Float = 10f,
        isDate: Boolean = false
    ) {
        isEdited = true
        val stickerDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.sticker_transparent_background
        )

        val sticker = StickerDoubleTapData(this, stickerDrawable)
            .setText(text)
            .setTextColor(color)
            .setTextAlign(Layout.Alignment.ALIGN_CENTER)
            .setMaxTextSize(textSize)
            .setMinTextSize(textSize)
            .resizeText().setIsDate(isDate)

        if (!shouldReplace) {
            binding.stickerView.addSticker(sticker, 1)
        } else {
            binding.stickerView.replace(sticker)
        }
    }

    /**
     * Runs on the main dispatcher and hands the work to GalleryDialogHost. The bottom-sheet add
     * button passes no bitmap, while a double tap on a drawable sticker passes that sticker's
     * bitmap and drawn width. onAdded marks the screen edited.
     */
    fun addSignatureSticker(
        bitmap: Bitmap? = null,
        penWidth: Float = 0f
    ) = launchMain {
        val repo = filesRepository
        GalleryDialogHost.addSignatureSticker(
            activity = this@ImageTextActivity,
            item = bitmap,
            defaultPenWidth = penWidth,
            stickerView = binding.stickerView,
            repository = repo,
            onAdded = {
                isEdited = true
            }
        )
    }

    /**
     * An empty text opens the dialog blank, which is how onCreate starts text mode. A double tap
     * passes the sticker's text, colour and size converted from pixels to sp.
     */
    fun addTextSticker(
        text: String = "",
        color: Int = blackColor(),
        textSize: Float = 0f,
    ) = launchMain {
        GalleryDialogHost.addTextSticker(
            activity = this@ImageTextActivity,
            item = text,
            defaultTextColor = color,
            defaultTextSize = textSize,
            stickerView = binding.stickerView,
            onAdded = {
                isEdited = true
            }
        )
    }

    /**
     * Adds a sticker from the list to the sticker view.
     * Creates a [Drawable] from the signature path and adds it as a sticker.
     * @param model The signature entity containing the path to the signature image.
     */
    fun addStickerFromList(model: SignatureEntity) {
        val stickerDrawable = Drawable.createFromPath(model.signaturePath)
        val sticker = DrawableSticker(stickerDrawable)
        binding.stickerView.addSticker(sticker, 1)
    }

    /**
     * Replaces the bitmap at the intent position with the sticker view's rendered bitmap, then
     * finishes with RESULT_OK after the same 200 ms delay used by back. Any exception, such as a
     * position outside the list, is printed and the screen stays open without finishing.
     */
    private fun saveImageAndFinish() {
        try {
            val bmp = binding.stickerView.createBitmap()
            filesRepository.bitmapsList[mIntentData.position] = bmp
            window?.hideKeyboard()
            binding.root.hideKeyboard()
            delay(200) {
                setResult(Activity.RESULT_OK, Intent()) // Set result to RESULT_OK
                finish()
                animateActivity(enterAnim = 0, exitAnim = 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes a PNG named with the current millisecond time under the app's internal files
     * directory. The quality value 100 has no effect on PNG, which is lossless. The path is
     * returned even when the write threw and was only printed.
     */
    private fun saveSignatureToInternalStorage(bitmap: Bitmap): String {
        val fileName = "signature_${System.currentTimeMillis()}.png"
        val file = File(filesDir, fileName) // internal storage
        try {
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file.absolutePath
    }


    /**
     * Returns without work while a load is in flight or when ads are disabled for this placement.
     * Otherwise it logs the request and clears reloadTimer, so the timer from the coming load is
     * the one used.
     */
    private fun loadDisplayAd(binding: ActivityImageTextBinding) {
        val ad = remoteConfig.editNative
        if (isLoadingDisplayAd || !isAdEnabled(this, sharedPreferencesManager, ad)) return
        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_REQUESTED), 1, FlowCategory.APPS_FLOW)
        isLoadingDisplayAd = true
        reloadTimer = -1
        loadAdsDisplayAd(
            ad.nativeAdId,
            ad.bannerAdId,
            ad.type,
            binding.includedAdLayout.root,
            adId = remoteConfig.adSDK.type,
            onAdLoaded = { loadedAd -> onDisplayAdLoaded(ad, binding, loadedAd as DisplayAd) },
            onAdFailed = { onDisplayAdFailed(it as? DisplayAd) },
            onAdOpened = { onDisplayAdClicked(it as? DisplayAd) }
        )
    }

    /**
     * Logs success first, then ignores the ad if the screen is gone. Otherwise it stores the timer
     * from the remote details and publishes the ad through the shared holder.
     */
    private fun onDisplayAdLoaded(
        details: RemoteAdDetails,
        binding: ActivityImageTextBinding,
        ad: DisplayAd,
    ) {
        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_SUCCESS), 1, FlowCategory.APPS_FLOW)
        val activityRef = weakActivity?.get()
        if (activityRef == null || activityRef.isFinishing || activityRef.isDestroyed) return
        isLoadingDisplayAd = false
        reloadTimer = details.timer.toInt()

        // The previous ad in the holder is destroyed before being replaced, so the holder keeps
        // only the newest one.
        val oldAd = filesRepository.nativeAdTextImage.value
        if (oldAd is DisplayAd) {
            oldAd.destroyAd()
        }
        filesRepository.nativeAdTextImage.value = ad
        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_SHOWN), 1, FlowCategory.APPS_FLOW)
        // showDisplayAd re-registers the observer after 300 ms; because the holder already has a
        // value, the new observer receives this ad at once.
        delay(300) { showDisplayAd(binding) }
    }

    /**
     * Only clears the loading flag and logs; no retry is scheduled from here.
     */
    private fun onDisplayAdFailed(ad: DisplayAd?) {
        isLoadingDisplayAd = false
        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_FAILED), 1, FlowCategory.APPS_FLOW)
    }

    private fun onDisplayAdClicked(ad: DisplayAd?) {
        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_CLICKED), 1, FlowCategory.APPS_FLOW)
    }

    /**
     * In landscape, or for premium users, the ad slot is hidden and no observer is registered.
     */
    private fun showDisplayAd(binding: ActivityImageTextBinding) {
        if (isLandscape() || sharedPreferencesManager.readPremiumStatus()) {
            binding.includedAdLayout.root.hide()
        } else {
            // Only one observer is registered on the shared holder, and every emitted ad is
            // shown. After the first show, reloadTimer becomes 0, so later shows pass 0 instead of
            // the remote timer, unless a fresh load resets it.
            filesRepository.nativeAdTextImage.removeObservers(this)
            filesRepository.nativeAdTextImage.observe(this) {
                it?.let {
                    binding.includedAdLayout.root.show()
                    if (reloadTimer < 0) reloadTimer = remoteConfig.editNative.timer
                    showAdsDisplayAd(
                        it,
                        binding.includedAdLayout.root,
                        reloadTimer,
                        onAdReloaded = {
                            val activityRef = weakActivity?.get()
                            if (activityRef != null && !activityRef.isFinishing && !activityRef.isDestroyed) {
                                // The reload runs only once the screen is resumed and is skipped
                                // if the user has become premium in the meantime.
                                lifecycleScope.launchWhenResumed {
                                    if (!sharedPreferencesManager.readPremiumStatus()) {
                                        loadDisplayAd(binding)
                                    }
                                }
                            }
                        }
                    )
                    reloadTimer = 0
                }
            }
        }
    }

    /**
     * Returns before any setup when the position is outside bitmapsList, leaving the progress
     * layout visible and no sticker listener attached. Otherwise it hides the progress and delete
     * views, shows Done, and loads the bitmap into the image view with a fixed ObjectKey
     * signature.
     */
    private fun updateView(binding: ActivityImageTextBinding) {
        val bmpList = filesRepository.bitmapsList
        if (mIntentData.position <= -1 || mIntentData.position >= bmpList.size) return
        binding.includedProgressLayout.progressParent.hide()
        binding.ivDelete.hide()
        binding.tvDone.show()

        Glide.with(binding.root)
            .load(filesRepository.bitmapsList[mIntentData.position])
            .signature(ObjectKey("image"))
            .into(binding.ivImage)

        binding.stickerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkBackground))
        binding.stickerView.setLocked(false)
        binding.stickerView.setConstrained(true)

        binding.stickerView.setOnStickerOperationListener(object : StickerOperationListener {
            override fun onStickerTouchedDown(sticker: StickerBase) {
                logStickerLogs("onStickerTouchedDown")
            }

            override fun onStickerActionUp(actionNull: Boolean) {
            }

            override fun onStickerActionDown(actionNull: Boolean) {

            }

            override fun onStickerDragFinished(sticker: StickerBase) {
                logStickerLogs("onStickerDragFinished")
            }

            override fun onStickerZoomFinished(sticker: StickerBase) {
                logStickerLogs("onStickerZoomFinished")
            }

            override fun onStickerFlipped(sticker: StickerBase) {
                logStickerLogs("onStickerFlipped")
            }

            // Reopens the matching editor. A date sticker reopens the date picker seeded with its
            // text and replaces itself with the picked date. A text sticker reopens the text
            // dialog with its text, colour and size. A drawable sticker reopens the signature
            // dialog with its bitmap and drawn width, defaulting to 0 when none is set.
            override fun onStickerDoubleTapped(sticker: StickerBase) {
                if (sticker is StickerDoubleTapData) {
                    logStickerLogs("onStickerDoubleTapped ${sticker.maxTextSizePixels}")
                    sticker.text?.let {
                        if (sticker.isDate) {
                            showMaterialDatePicker(it) { date ->
                                addSticker(
                                    date,
                                    true,
                                    blackColor(),
                                    isDate = true
                                )
                            }
                        } else {
                            addTextSticker(
                                it,
                                sticker.textColor,
                                sticker.convertPxToSp(
                                    this@ImageTextActivity,
                                    sticker.maxTextSizePixels
                                )
                            )
                        }
                    }
                } else if (sticker is DrawableSticker) {
                    val drawable = sticker.drawable
                    addSignatureSticker(drawable.toBitmap(), sticker.stickerDrawWidth ?: 0f)
                }
            }

            override fun onStickerClicked(sticker: StickerBase) {
                logStickerLogs("onStickerClicked")
            }

            // Clears the edited flag only when no stickers remain. When the
            // last sticker is gone, back handling then finishes without the save dialog.
            override fun onStickerDeleted(sticker: StickerBase) {
                isEdited = binding.stickerView.stickerCount > 0
                if (binding.stickerView.stickerCount == 0) {
                    onBackPressed()
                }
            }

            override fun onStickerDone(sticker: StickerBase) {
                logStickerLogs("onStickerDoubleTapped")
            }

            // Together with the dialogs' onAdded callbacks, this keeps isEdited true after any
            // sticker reaches the view.
            override fun onStickerAdded(sticker: StickerBase) {
                isEdited = true
                logStickerLogs("onStickerAdded")
            }

            override fun onStickerNotClicked() {
                logStickerLogs("onStickerNotClicked: ${binding.stickerView.currentSticker}")
                binding.stickerView.setLocked(true)
                binding.stickerView.setLocked(false)
            }
        })

        // Posting defers the resize until after a layout pass, when the view has real dimensions.
        binding.stickerView.post {
            updateViewSticker(binding.stickerView)
        }
    }

    private fun logStickerLogs(msg: String) {
        log("StickerLogs", msg)
    }

    /**
     * Runs from a post to stickerView. Returns when the view still has a zero width or height,
     * so it resizes only a measured view; the fit below then works from those measured sizes.
     */
    private fun updateViewSticker(view: View) {
        if (view.width == 0 || view.height == 0) {
            return
        }
        val bmpList = filesRepository.bitmapsList
        if (mIntentData.position <= -1 || mIntentData.position >= bmpList.size) return

        val _viewWidth = filesRepository.bitmapsList[mIntentData.position].width.toDouble()
        val _viewHeight = filesRepository.bitmapsList[mIntentData.position].height.toDouble()

        val _parentWidth = view.width.toDouble()
        val _parentHeight = view.height.toDouble()

        var fittingScale = 1.0

        // Takes the smaller of the width and height ratios so the whole bitmap fits while keeping
        // its aspect ratio. For example, a 1000x2000 bitmap in a 500x800 view gives ratios 0.5 and
        // 0.4, so the scale is 0.4 and the view becomes 400x800.
        fittingScale =
            if (_parentWidth / _viewWidth < _parentHeight / _viewHeight) _parentWidth / _viewWidth else _parentHeight / _viewHeight

        val params = view.layoutParams
        params.width = (_viewWidth * fittingScale).toInt()
        params.height = (_viewHeight * fittingScale).toInt()

        view.layoutParams = params
    }

    /** The screen's resources use the chosen app language from the start, as on the screens built on BaseActivity. */
    override fun attachBaseContext(newBase: android.content.Context) =
        super.attachBaseContext(pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper.onAttach(newBase))

    /**
     * Order matters here. The intent data must be read before updateView uses its position, and
     * the ad slot and sticker view are re-constrained before the ad is shown. The mode-specific
     * editor opens last, after the canvas and listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Until this runs, mIntentData holds only the default built at construction.
        mIntentData = mIntentData.getDataHandler() as ImageTextIntent
        setStatusBarColor(R.color.colorDarkBackground, true)
        // On Android 15 the system bars are hidden and come back only briefly on a swipe.
        if (DeviceInfo.isAndroid15OrVanillaIceCream()) {
            val insetController = window.insetsController
            if (insetController != null) {
                insetController.hide(WindowInsets.Type.systemBars())
                insetController.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // With edge-to-edge drawing enabled, the content root is padded by the system bar insets
        // so controls stay clear of the bars.
        val main = findViewById<View>(android.R.id.content)
        main.viewInsets(false, false) { view, systemBars ->
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        }

        val binding = binding
        weakActivity = WeakReference(this)
        Log.i(TAG, "onCreate:  remoteConfig.editNative.position inside")
        // Detaches the ad slot from the parent's top and bottom and pins it under the toolbar. The
        // sticker view is then pinned under the ad slot and to the parent's other edges.
        binding.includedAdLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topToBottom = binding.includedToolbarLayout.id
        }
        binding.stickerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = binding.includedAdLayout.root.id
            topToTop = ConstraintLayout.LayoutParams.UNSET
            startToStart = 0
            endToEnd = 0
            bottomToBottom = 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
        }

        // An ad already in the shared holder is shown again instead of being loaded a second time.
        if (filesRepository.nativeAdTextImage.value == null) loadDisplayAd(binding)
        else showDisplayAd(binding)

        updateView(binding)
        clickListeners(binding)

        // true means text mode and false means signature mode with the bottom sheet. null means
        // date mode, where cancelling the picker with an empty result goes straight back.
        mIntentData.isText?.let {
            if (it) {
                this.binding.tvTitle.text = getString(StringResources.add_text)
                addTextSticker()
            } else {
                this.binding.tvTitle.text = getString(StringResources.str_add_signature)
                initBottomSheet()
                bottomSheetBinding.root.show()
            }
        } ?: run {
            this.binding.tvTitle.text = getString(StringResources.add_date)
            showMaterialDatePicker {
                if (it.isEmpty()) {
                    onBackPressed()
                } else {
                    addSticker(
                        it,
                        false,
                        blackColor(),
                        isDate = true
                    )
                }
            }
        }
    }

    /**
     * Clearing the shared holder means the next opening of this screen loads a new ad instead of
     * reusing this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        filesRepository.nativeAdTextImage.value = null
    }

    /**
     * Only mIntentData is refreshed, so later reads such as the position in saveImageAndFinish use
     * the new intent's values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mIntentData = mIntentData.getDataHandler() as ImageTextIntent
    }

    /**
     * Save goes through saveImageAndFinish and its delay. Discard finishes immediately with
     * RESULT_OK and leaves bitmapsList unchanged. Callbacks of any other type are ignored.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is DialogAction.Operation) {
            val isSave = click.isSave
            if (isSave) saveImageAndFinish() else {
                setResult(Activity.RESULT_OK, Intent()) // Set result to RESULT_OK
                finish()
                animateActivity(enterAnim = 0, exitAnim = 0)
            }
        }

    }
}
