/*
 * Lets the user place text, date and signature stickers over one bitmap from FilesRepository's
 * shared bitmapsList, picked by the POSITION extra, and on save writes the flattened result back
 * into that list. onCreate adjusts the layout, shows a cached display ad or starts a new load,
 * binds the image and sticker view, then opens a dialog chosen by the IS_TEXT extra, or a date
 * picker when that extra is absent. Dialog results pass through onSignatureCreated,
 * onTextStickerCreated and addSticker into the StickerView, and each of these sets isEdited, which
 * decides whether back opens SaveDialogFragment. The ad flow shares isLoadingDisplayAd,
 * reloadTimer and the repository's nativeAdTextImage LiveData, which onDestroy clears.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AdProvider
import app.model2.FlowCategory as AnalyticsCategory
import app.model2.FlowCategory as EventPlatform
import admodels.NativeAdResult
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Layout
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.belrivio.firebase.utils.RemoteAdDetails
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import app.model2.AnalyticsEvent as AnalyticsEventName
import app.ui.binding.ActivityImageTextBinding
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.showTextSignatureDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.EventParamFormatter
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.blackColor
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showDatePicker
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import savedialog.SaveDialogFragment
import savedialog.SaveDialogResult
import sticker.Sticker
import sticker.StickerDrawable
import sticker.StickerTextView
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Implements DialogCallback so the save dialog's choice arrives in onDialogCallback.
 */
class ImageTextActivity : AppCompatActivity(),DialogCallback {
    /**
     * Inflated on first access; onCreate reads it before setContentView, so the root that is set
     * and the views used later come from the same instance.
     */
    private val binding: ActivityImageTextBinding by lazyAndroid {
        ActivityImageTextBinding.inflate(layoutInflater)
    }
    private val filesRepository: FilesRepository by inject()
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    /**
     * Index into filesRepository.bitmapsList, 0 when the extra is missing; updateView and
     * updateStickerSize return early when it is out of bounds, and saveImageAndFinish writes at it
     * inside a try block.
     */
    private var imagePosition = 0
    /**
     * Set to true by every sticker add or replace and never reset here, so one sticker is enough
     * for back to ask about saving.
     */
    private var isEdited: Boolean = false
    private val remoteConfig: RemoteAdSettings by lazyAndroid { filesRepository.remoteAdSettings }
    /**
     * Blocks a second ad load while one is in flight; cleared on failure, and on success once the
     * activity is still alive.
     */
    private var isLoadingDisplayAd = false
    /**
     * -1 means no timer chosen yet; onDisplayAdLoaded sets the remote timer, showDisplayAd falls
     * back to the remote timer while it is negative and sets it to 0 after passing it on.
     */
    private var reloadTimer = -1
    /**
     * Ad callbacks check this reference and return early once the activity is finishing or
     * destroyed.
     */
    var weakActivity: WeakReference<Activity>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(
            colorId = R.color.colorDarkBackground,
            isBackgroundDark = true
        )
        imagePosition = intent?.getIntExtra("POSITION", 0) ?: 0
        // Reading the lazy property here forces inflation before the root is handed to
        // setContentView.
        val binding = binding
        setContentView(binding.root)
        weakActivity = WeakReference(this)

        // Position 0 moves the ad container under the toolbar instead of the bottom, pins the
        // add-date button to the parent bottom and starts the sticker view below the ad; any other
        // value keeps the XML constraints.
        if (remoteConfig.editNative.position == 0) {
            binding.includedAdLayout.root.layoutParams =
                (binding.includedAdLayout.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = binding.includedToolbarLayout.root.id
                }
            binding.tvAddDate.layoutParams =
                (binding.tvAddDate.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            binding.stickerView.layoutParams =
                (binding.stickerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = binding.includedAdLayout.root.id
                }
        }
        // A cached ad is shown at once; otherwise a load starts and showDisplayAd is reached later
        // from onDisplayAdLoaded.
        if (filesRepository.nativeAdTextImage.value == null) {
            loadDisplayAd(binding)
        } else {
            showDisplayAd(binding)
        }
        updateView(binding)
        clickListeners(binding)

        // When IS_TEXT is present, true opens the text dialog and false the signature dialog; when
        // it is absent, the picked date string becomes a new, non-edit date sticker.
        intent?.let {
            if (it.hasExtra("IS_TEXT")) {
                val isTextEdit = it.getBooleanExtra("IS_TEXT", true)
                if (isTextEdit) {
                    addTextSticker()
                } else {
                    addSignatureSticker()
                }
            } else {
                showDatePicker { date ->
                    addSticker(date, false, blackColor(this), true)
                }
            }
        }
    }

  /**
   * A non-null bitmap means an existing signature is being edited; otherwise the dialog gets what
   * EventParamFormatter loads, the same store onSignatureCreated saves into. The original bitmap
   * is passed on so the result replaces rather than adds.
   */
  fun addSignatureSticker(bitmap: Bitmap? = null) {
      showTextSignatureDialog(
          bitmap ?: EventParamFormatter(this).load(),
          isSignature = false,
      ) { result, color ->
          onSignatureCreated(bitmap, result, color)
      }
  }

  /**
   * The empty default text marks a new sticker; onTextStickerCreated treats a non-empty original
   * text as an edit and replaces the current sticker.
   */
  fun addTextSticker(text: String = "", color: Int = blackColor(this)) {
      showTextSignatureDialog(
          text,
          color,
      ) { result, textColor ->
          onTextStickerCreated(text, result, textColor)
      }
  }

  /**
   * Builds a centred, auto-resized StickerTextView on a transparent background; isEdit false adds
   * it with the argument 1, true swaps it in for the current sticker through replace.
   */
  private fun addSticker(
      uText: String = "",
      isEdit: Boolean,
      textColor: Int,
      isDate: Boolean = false
  ) {
      isEdited = true
      val textView = StickerTextView(
          this,
          ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background)
      ).setText1(uText)
          .setTextColor(textColor)
          .setTextAlign(Layout.Alignment.ALIGN_CENTER)
          .resizeText()
          .setIsDate(isDate)
      if (!isEdit) {
          binding.stickerView.addSticker(textView, 1)
      } else {
          binding.stickerView.replace(textView)
      }
  }
    /**
     * signature is the original bitmap when editing: null adds the new drawable, non-null replaces
     * the current sticker; result must be a Bitmap or the cast throws.
     */
    private fun onSignatureCreated(signature: Bitmap?, result: Any, from: Int) {
        isEdited = true

        val bitmap = result as Bitmap

        // Saving each new signature lets a later addSignatureSticker call without a bitmap offer
        // it again.
        EventParamFormatter(this)
            .save(bitmap)

        val icon = BitmapDrawable(resources, bitmap)
        val currentSignature = StickerDrawable(
            icon
        )
        if (signature == null) {
            binding.stickerView.addSticker(currentSignature, 1)
        } else {
            binding.stickerView.replace(currentSignature)
        }
    }

    /**
     * from carries the dialog's text colour; isEdit comes from the original text, so editing
     * "Hello" replaces the sticker while a new one started from "" is added.
     */
    private fun onTextStickerCreated(uText: String, result: Any, from: Int) {
        addSticker(result as String,uText.isNotEmpty(),from)
    }



    /**
     * Each control is bound through setSmartClickListener to a handler below.
     */
    private fun clickListeners(binding: ActivityImageTextBinding) {

        binding.includedToolbarLayout.ivBack.setSmartClickListener { onBackClick(it) }

        binding.includedToolbarLayout.tvDone.setSmartClickListener { onSaveClick(it) }

        binding.tvAddText.setSmartClickListener { onAddTextClick(it) }

        binding.tvAddDate.setSmartClickListener { onDateClick(it) }

        binding.tvSignature.setSmartClickListener { onSignatureClick(it) }
    }

    /**
     * Back goes through onBackPressed so unsaved edits still prompt the save dialog.
     */
    private fun onBackClick(view: View?) =  onBackPressed()

    private fun onSaveClick(view: View?) = saveImageAndFinish()

    private fun onAddTextClick(view: View?) = addTextSticker()

    /**
     * Unlike the date sticker added from onCreate, which uses blackColor(this), this path uses
     * Color.BLACK.
     */
    private fun onDateClick(view: View?) = showDatePicker {
        addSticker(it,false, Color.BLACK,true)
    }

    private fun onSignatureClick(view: View?) =
       addSignatureSticker()


    /**
     * Renders the sticker view, overlays included, with createBitmap and replaces the entry at
     * imagePosition, then returns RESULT_OK with an empty intent, so the caller reads the updated
     * list; an exception is printed and the activity stays open.
     */
    private fun saveImageAndFinish() {
        try {
            val binding = binding
            filesRepository.bitmapsList[imagePosition] = binding.stickerView.createBitmap()
            val data = Intent()
            setResult(RESULT_OK, data)
            finish()
            animateActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Returns at once when a load is already running or isAdEnabled rejects the editNative
     * settings.
     */
    private fun loadDisplayAd(binding: ActivityImageTextBinding) {
        if (isLoadingDisplayAd || !isAdEnabled(
                context = this@ImageTextActivity,
                sharedPreferencesManager = sharedPreferencesManager,
                adDetailsRemote = remoteConfig.editNative
            )
        ) {
            return
        }
        logEvent(
            underscore(AnalyticsEventName.EDIT_PDF, AnalyticsEventName.DISPLAY_AD_REQUESTED),
            73,
            EventPlatform.APPS_FLOW
        )

        val editNative = remoteConfig.editNative
        val type = editNative.type
        log(AnalyticsEventName.EDIT_PDF, "editNative: $editNative")

        val (nativeAdUnitId, bannerAdUnitId) = Pair(
            "ca-app-pub-0000000000000000/0000000000#EDIT_PDF_NATIVE",
            "ca-app-pub-0000000000000000/0000000000#EDIT_PDF_BANNER"
        )
        // For the YANDEX provider the adaptive id is fixed at 2; otherwise the remote type is
        // used.
        val adaptiveNativeAdId = if (remoteConfig.adSDK.type == AdProvider.YANDEX.ordinal) 2 else type
        val (yandexNativeAdUnitId, yandexBannerAdUnitId) = Pair(
            "#EDIT_PDF_NATIVE_YANDEX",
            "#EDIT_PDF_BANNER_YANDEX"
        )
        // Set before the call so re-entry is blocked; reloadTimer stays -1 until a load succeeds.
        isLoadingDisplayAd = true
        reloadTimer = -1
        // Calls the ad_managers loader, routing its load, failure and click callbacks to the three
        // handlers below.
        loadDisplayAd(
            activityContext = this@ImageTextActivity,
            nativeAdUnitId = nativeAdUnitId,
            bannerAdUnitId = bannerAdUnitId,
            yandexNativeAdUnitId = yandexNativeAdUnitId,
            yandexBannerAdUnitId = yandexBannerAdUnitId,
            adaptiveNativeAdId = adaptiveNativeAdId,
            layout = binding.includedAdLayout.root,
            adSDK = remoteConfig.adSDK.type,
            onAdLoaded = { nativeAd ->
                onDisplayAdLoaded(
                    editNative = editNative,
                    binding = binding,
                    displayAd = nativeAd
                )
            },
            onAdFailedToLoad = { onDisplayAdFailed() },
            onAdClicked = { onDisplayAdClicked() }
        )
    }

    /**
     * The success event is logged before the liveness check, so it is recorded even when the
     * activity has gone and the rest is skipped.
     */
    private fun onDisplayAdLoaded(
        editNative: RemoteAdDetails,
        binding: ActivityImageTextBinding,
        displayAd: NativeAdResult
    ) {
        logEvent(
            underscore(AnalyticsEventName.EDIT_PDF, AnalyticsEventName.DISPLAY_AD_SUCCESS),
            73,
            EventPlatform.APPS_FLOW
        )
        weakActivity?.get().takeIf { it != null && !it.isFinishing && !it.isDestroyed } ?: run {
            return
        }
        isLoadingDisplayAd = false
        reloadTimer = editNative.timer
        // Publishing to the shared LiveData is what the observer registered in showDisplayAd
        // reacts to.
        filesRepository.nativeAdTextImage.value = displayAd
        logEvent(
            underscore(AnalyticsEventName.EDIT_PDF, AnalyticsEventName.DISPLAY_AD_SHOWN),
            73,
            EventPlatform.APPS_FLOW
        )
        // The 300 ms delay defers showing until after the loaded ad is stored.
        delay(300) {
            showDisplayAd(binding)
        }
    }

    /**
     * Clearing the flag lets a later loadDisplayAd call retry; the ad container is not touched.
     */
    private fun onDisplayAdFailed() {
        isLoadingDisplayAd = false
        logEvent(
            underscore(AnalyticsEventName.EDIT_PDF, AnalyticsEventName.DISPLAY_AD_FAILED),
            73,
            EventPlatform.APPS_FLOW
        )
    }

    private fun onDisplayAdClicked() {
        logEvent(
            underscore(AnalyticsEventName.EDIT_PDF, AnalyticsEventName.DISPLAY_AD_CLICKED),
            73,
            EventPlatform.APPS_FLOW
        )
    }

    /**
     * Hides the container in landscape or for premium users. Otherwise it observes
     * nativeAdTextImage with this activity as lifecycle owner and skips null values. The first
     * emission with a negative reloadTimer takes the remote timer, for example 30; after it is
     * passed on, reloadTimer becomes 0, so later emissions pass 0 unless onDisplayAdLoaded sets a
     * timer again.
     */
    private fun showDisplayAd(binding: ActivityImageTextBinding) {
        if (isLandscape() || sharedPreferencesManager.readPremiumStatus()) {
            binding.includedAdLayout.root.hide()
            return
        }
        filesRepository.nativeAdTextImage.observe(this) { displayAd: Any? ->
            displayAd ?: return@observe
            binding.includedAdLayout.root.show()
            if (reloadTimer < 0) {
                reloadTimer = remoteConfig.editNative.timer
            }
            // The trailing lambda is the callback given to ad_managers' showDisplayAd; it re-shows
            // the ad through launchAdWhenResumed.
            showDisplayAd(
                nativeAdObject = displayAd,
                layout = binding.includedAdLayout.root,
                reloadTimer = reloadTimer,
                hasLayoutListener = true
            ) {
                launchAdWhenResumed(binding)
            }
            reloadTimer = 0
        }

    }

    /**
     * launchWhenResumed suspends until the lifecycle reaches RESUMED, so the ad is not re-shown
     * while the screen is paused.
     */
    private fun launchAdWhenResumed(binding: ActivityImageTextBinding) {
        weakActivity?.get().takeIf { it != null && !it.isFinishing && !it.isDestroyed } ?: run {
            return
        }
        lifecycleScope.launchWhenResumed {
            showDisplayAdLater(binding)
        }
    }

    /**
     * Checked again because the activity can finish between scheduling and resuming.
     */
    private fun showDisplayAdLater(binding: ActivityImageTextBinding) {
        weakActivity?.get().takeIf { it != null && !it.isFinishing && !it.isDestroyed } ?: run {
            return
        }
        showDisplayAd(binding)
    }


    /**
     * An out-of-range position returns before anything runs, leaving the progress layout visible.
     * Otherwise it hides progress, crop and delete, relabels Done as Save, loads the bitmap with
     * Glide under the fixed key "image", and sets up the sticker view.
     */
    private fun updateView(binding: ActivityImageTextBinding) {
        val bitmapsList = filesRepository.bitmapsList
        if (imagePosition <= -1 || imagePosition >= bitmapsList.size) {
            return
        }
        binding.includedProgressLayout.progressParent.hide()
        binding.includedToolbarLayout.apply {
            ivCrop.hide()
            ivDelete.hide()
            tvDone.show()
            tvDone.text = getString(R.string.text_save)
        }

        Glide.with(binding.root)
            .load(filesRepository.bitmapsList[imagePosition])
            .signature(ObjectKey("image"))
            .into(binding.ivImage)
        
        binding.stickerView.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@ImageTextActivity,
                    R.color.colorDarkBackground
                )
            )
            setLocked(false)
            setConstrained(true)
            // Only onStickerEdit acts; every other callback has an empty body.
            setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
                override fun onStickerEdit(sticker: Sticker, uText: String, color: Int) {
                    sticker as StickerDrawable
                    // The current sticker is deleted and its bitmap is rendered at the image
                    // view's size before the edit dialog opens.
                    binding.stickerView.deleteCurrentSticker()
                    val bitmap = sticker.toBitmap(binding.ivImage.width, binding.ivImage.height)
                    // A non-empty text routes to the text dialog and an empty one to the signature
                    // dialog, which receives the rendered bitmap for replacement.
                    if(uText.isNotEmpty())  {
                        addTextSticker(
                            text = uText,
                        )
                    }else{
                        addSignatureSticker(
                            bitmap = bitmap
                        )
                    }
                }

                override fun onStickerAdded(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerClicked(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerDeleted(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerDragFinished(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerFlipped(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerTouchedDown(sticker: Sticker, uText: String, color: Int) {
                }

                override fun onStickerZoomFinished(sticker: Sticker, uText: String, color: Int) {
                }

            })
        }
        // Posting waits until layout has run, so the sticker view reports its measured width and
        // height rather than 0.
        binding.stickerView.post {
            updateStickerSize(binding.stickerView)
        }
    }

    // Shrinks the sticker view to the image's scaled size so no empty space surrounds it
    private fun updateStickerSize(stickerView: StickerView) {
        // The bounds check repeats because this runs later from a posted task.
        val bitmapsList = filesRepository.bitmapsList
        if (imagePosition <= -1 || imagePosition >= bitmapsList.size) {
            return
        }
        val imageWidth = filesRepository.bitmapsList[imagePosition].width.toDouble()
        val imageHeight = filesRepository.bitmapsList[imagePosition].height.toDouble()
        log("ExtraSpaceIssue", "imageWidth: $imageWidth")
        log("ExtraSpaceIssue", "imageHeight: $imageHeight")

        val viewWidth = stickerView.width
        val viewHeight = stickerView.height
        log("ExtraSpaceIssue", "viewWidth: $viewWidth")
        log("ExtraSpaceIssue", "viewHeight: $viewHeight")

        // Scale factor d is the ratio of view size to image size on the longer image axis.
        // Example: a 2000x1000 image in a 1000-wide view gives d = 1000/2000 = 0.5, so the target
        // size is 1000x500. If the image is smaller than the view (500 wide in 1000), d is 2 and
        // the view matches the displayed image. A zero view size gives d = 0 and a 0x0 target.
        val d = if (imageWidth > imageHeight) {
            (stickerView.width.toDouble() / imageWidth).also {
                log("ExtraSpaceIssue", "d: $it")
            }
        } else {
            (stickerView.height.toDouble() / imageHeight).also {
                log("ExtraSpaceIssue", "d: $it")
            }
        }
        // Only the chosen axis is guaranteed to fit: a 2000x1000 image in a 1000x300 view gives d
        // = 0.5 and a height of 500, more than 300.
        val updatedWidth = d * imageWidth
        log("ExtraSpaceIssue", "updatedWidth: $updatedWidth")

        val updatedHeight = d * imageHeight
        log("ExtraSpaceIssue", "updatedHeight: $updatedHeight")

        // Layout params are replaced only when the size differs; toInt truncates, so an updated
        // width of 333.3 becomes 333.
        if ((updatedWidth != stickerView.width.toDouble()) || (updatedHeight != stickerView.height.toDouble())) {
            stickerView.layoutParams = stickerView.layoutParams.apply {
                width = updatedWidth.toInt()
                height = updatedHeight.toInt()
            }
        }
    }


    /**
     * With edits, it shows SaveDialogFragment, whose result comes back through onDialogCallback;
     * without edits, it finishes with the transition animation.
     */
    override fun onBackPressed() {
        if (isEdited) {
            SaveDialogFragment.getInstance().show(supportFragmentManager, null)
        } else {
            finish()
            animateActivity()
        }
    }

    /**
     * Only a SaveDialogResult is handled; isSave true saves and finishes, false discards the edits
     * and finishes.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is SaveDialogResult -> {
                val isSave = result.isSave
                if (isSave) {
                    saveImageAndFinish()
                } else {
                    finish()
                    animateActivity()
                }
            }

        }
    }

    /**
     * Clearing the shared ad makes the next opening of this screen start a fresh load instead of
     * reusing this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        filesRepository.nativeAdTextImage.value = null
    }


}
