/*
 * Shows a reorderable list of image paths received in the "LIST" extra and lets the user either
 * open a conversion bottom sheet with the current order or go back to ImageGalleryActivity to add
 * more. onCreate bumps the screen counter, requests the display and interstitial ads, then builds
 * the list and wires the click handlers. loadDisplayAd and showDisplayAd share isLoadingDisplayAd,
 * reloadTimer and the view model's convertPdfDisplayAd, and the show callback clears the cached ad
 * and loads a new one once the screen is resumed. Back presses and dialog or bottom sheet results
 * end in onDialogCallback, which reopens the gallery or finishes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AdProvider as AdSdkType
import app.model2.FlowCategory.APPS_FLOW
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.model2.AnalyticsEvent.ADD_MORE
import app.model2.AnalyticsEvent.BACK_PRESSED
import app.model2.AnalyticsEvent.CONVERT_TO_PDF
import app.model2.AnalyticsEvent.DISPLAY_AD_CLICKED
import app.model2.AnalyticsEvent.DISPLAY_AD_FAILED
import app.model2.AnalyticsEvent.DISPLAY_AD_REQUESTED
import app.model2.AnalyticsEvent.DISPLAY_AD_SHOWN
import app.model2.AnalyticsEvent.DISPLAY_AD_SUCCESS
import app.model2.AnalyticsEvent.INTERSTITIAL_FAILED
import app.model2.AnalyticsEvent.INTERSTITIAL_REQUESTED
import app.model2.AnalyticsEvent.INTERSTITIAL_SUCCESS
import app.model2.AnalyticsEvent.SHOWN
import app.model2.IntentExtra.FROM_PDF_VIEW
import app.model2.IntentExtra.PATH
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import databinding.ActivityConvertToPdfBinding
import java.io.File
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet as ConvertPdfBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.show
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.textColor
import com.brateRen.core.utils.backgroundColor
import com.brateRen.core.utils.colorFilter
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.ConvertPdfViewModel as ConvertToPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ConvertImagesAdapter as ConvertImagesToPdfAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.brateRen.core.utils.BottomSheetListener
import savechanges.SaveChangesDialog
import savechanges.DialogAction
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity

/**
 * Bottom sheet callbacks are forwarded to onDialogCallback, so both interfaces share one handler.
 */
class ConvertToPdfActivity : AppCompatActivity(), DialogCallback, BottomSheetListener {

    private val binding by lazyAndroid { ActivityConvertToPdfBinding.inflate(layoutInflater) }

    /**
     * Set to this activity in onCreate; ad callbacks read it to skip work once the activity is
     * finishing or destroyed.
     */
    var weakActivity: WeakReference<Activity>? = null

    /**
     * Starts as the "LIST" extra and is replaced by the adapter's current order in
     * saveImagesAndAddMore.
     */
    private var imagesListReceived = ArrayList<String>()
    private val convertToPdfViewModel by viewModel<ConvertToPdfViewModel>()
    private val sharedPreferencesManager by lazyAndroid { convertToPdfViewModel.sharedPreferenceManager }
    private val remoteConfig by lazyAndroid { convertToPdfViewModel.getRemoteConfig() }

    private fun clickListeners(binding: ActivityConvertToPdfBinding) = binding.run {
        includedToolbarLayout.ivBack.setSmartClickListener {
            onBackPressed()
        }
        tvAddImage.setSmartClickListener {
            saveImagesAndAddMore()
        }
        tvConvertToPdf.setSmartClickListener {
            try {
                // updateView sets the adapter and runs before clickListeners in onCreate, so this
                // return only guards a missing adapter.
                if (rvImages.adapter == null) return@setSmartClickListener
                val images = arrayListOf<String>()
                // The first element of each adapter pair is the image Uri, so the bottom sheet
                // receives the paths in the adapter's current order.
                images.addAll((rvImages.adapter as ConvertImagesToPdfAdapter).getItems().map { it.first.toString() })
                ConvertPdfBottomSheet.newInstance(
                    images,
                    getIntentBoolean(FROM_PDF_VIEW)
                ).show(supportFragmentManager, "")
            } catch (e: Exception) {
                // A failed cast or a failed show is printed and the tap is ignored.
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops overlapping display ad requests; it is set before each load and cleared on failure, or
     * on success only while the activity is still alive.
     */
    private var isLoadingDisplayAd = false
    private fun loadDisplayAd(binding: ActivityConvertToPdfBinding) {
        if (!isLoadingDisplayAd && isAdEnabled(sharedPreferencesManager, remoteConfig.convertToPdfNative)) {
            logEvent(CONVERT_TO_PDF.underscore(DISPLAY_AD_REQUESTED), 73, APPS_FLOW)
            val detail = remoteConfig.convertToPdfNative
            val type = detail.type
            log(CONVERT_TO_PDF, "reOrderNative: $detail")
            val (adKey, adName) = "ca-app-pub-0000000000000000/0000000001#RE_ORDER_NATIVE" to
                    "ca-app-pub-0000000000000000/0000000002#RE_ORDER_BANNER"
            // When the remote SDK type equals the YANDEX ordinal, the ad type is forced to 2;
            // otherwise the configured type is used.
            val adType = if (remoteConfig.adSDK.type == AdSdkType.YANDEX.ordinal) 2 else type
            val (yandexAdKey, yandexAdName) = "#RE_ORDER_NATIVE_YANDEX" to "#RE_ORDER_BANNER_YANDEX"

            isLoadingDisplayAd = true
            // -1 makes showDisplayAd fall back to the configured timer if it runs before this load
            // succeeds.
            reloadTimer = -1
            loadDisplayAd(
                adKey,
                adName,
                adType,
                binding.includedAdLayout.root,
                remoteConfig.adSDK.type,
                {
                    logEvent(CONVERT_TO_PDF.underscore(DISPLAY_AD_SUCCESS), 73, APPS_FLOW)
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        isLoadingDisplayAd = false
                        reloadTimer = detail.timer
                        convertToPdfViewModel.convertPdfDisplayAd = it
                        logEvent(CONVERT_TO_PDF.underscore(DISPLAY_AD_SHOWN), 73, APPS_FLOW)
                        // The ad is shown after a 300 ms delay rather than straight from the load
                        // callback.
                        delay(300L) { showDisplayAd(binding) }
                    }
                },
                {
                    isLoadingDisplayAd = false
                    logEvent(CONVERT_TO_PDF.underscore(DISPLAY_AD_FAILED), 73, APPS_FLOW)
                }
            ) {
                logEvent(CONVERT_TO_PDF.underscore(DISPLAY_AD_CLICKED), 73, APPS_FLOW)
            }
        }
    }

    private fun loadInterstitialAd() {
        // An interstitial already cached in the view model is reused instead of requesting another
        // one.
        if (isAdEnabled(sharedPreferencesManager, remoteConfig.convertToPdfInterstitial) &&
            convertToPdfViewModel.getConvertPdfInterstitialAd() == null
        ) {
            logEvent(CONVERT_TO_PDF.underscore(INTERSTITIAL_REQUESTED), 73, APPS_FLOW)
            // A remote interstitial type of 99 selects the flooring-test ad key; any other type
            // uses the regular key.
            val (adKey, adName) = (if (remoteConfig.convertToPdfInterstitial.type == 99) {
                "ca-app-pub-0000000000000000/0000000003#CONVERT_TO_PDF_INTERSTITIAL_FLOORING_TEST"
            } else {
                "ca-app-pub-0000000000000000/0000000003#CONVERT_TO_PDF_INTERSTITIAL"
            }) to "#CONVERT_TO_PDF_INTERSTITIAL"
            // Start time for the request; both callbacks log the elapsed seconds from it.
            val timer = System.currentTimeMillis()
            loadInterstitialAd(
                adKey,
                convertToPdfViewModel.shouldNotLoadInAppInterstitialAd(),
                remoteConfig.adSDK.type,
                {
                    logEvent(CONVERT_TO_PDF.underscore(INTERSTITIAL_SUCCESS), timer.toCalculateSeconds(), APPS_FLOW)
                    convertToPdfViewModel.setConvertPdfInterstitialAd(it, remoteConfig.convertToPdfInterstitial.logTimerClosed, remoteConfig.convertToPdfInterstitial.logTimerClicked)
                }
            ) {
                logEvent(CONVERT_TO_PDF.underscore(INTERSTITIAL_FAILED), timer.toCalculateSeconds(), APPS_FLOW)
            }
        }
    }

    /**
     * Passes the current list and the FROM_PDF_VIEW flag to the gallery and finishes this screen,
     * so the list is rebuilt from the extra when it comes back.
     */
    private fun saveImagesAndAddMore() {
        logEvent(
            CONVERT_TO_PDF.underscore(ADD_MORE),
            convertToPdfViewModel.getScreenCounter("CONVERT_TO_PDF"),
            APPS_FLOW
        )
        val intent = Intent(this, ImageGalleryActivity::class.java)
        val adapter = binding.rvImages.adapter
        if (adapter != null) {
            // If the adapter is missing, the list received in onCreate is sent unchanged.
            imagesListReceived = (adapter as ConvertImagesToPdfAdapter).getItems().mapTo(ArrayList()) { it.first.toString() }
        }
        intent.putStringArrayListExtra("LIST", ArrayList(imagesListReceived))
        // Re-reads the boolean extra and forwards it, with false when it is missing.
        intent.putExtra("FROM_PDF_VIEW", getIntent()?.getBooleanExtra("FROM_PDF_VIEW", false) ?: false)
        startActivity(intent)
        finish()
        animateActivity()
    }

    /**
     * -1 means take the timer from remote config on the next show; for example, a load that
     * succeeds with a timer of 30 passes 30 to the first show, and that show then sets it to 0.
     */
    private var reloadTimer = -1
    private fun showDisplayAd(binding: ActivityConvertToPdfBinding) {
        // The ad layout is hidden in landscape and for premium users.
        if (!isLandscape() && !convertToPdfViewModel.readPremiumStatus()) {
            val viewModel = convertToPdfViewModel
            // With no cached ad this returns early and leaves the ad layout's visibility
            // unchanged.
            val displayAd = viewModel.convertPdfDisplayAd ?: return
            binding.includedAdLayout.root.show()
            if (reloadTimer < 0) reloadTimer =
                viewModel.getRemoteConfig().convertToPdfNative.timer
            showDisplayAd(
                displayAd,
                binding.includedAdLayout.root,
                reloadTimer
            ) {
                val activity = weakActivity?.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // Request a fresh display ad once the screen is resumed again
                    lifecycleScope.launchWhenResumed {
                        // The cached ad is cleared before reloading so that a show cannot reuse
                        // the old one.
                        viewModel.convertPdfDisplayAd = null
                        loadDisplayAd(binding)
                    }
                }
            }
            reloadTimer = 0
        } else {
            binding.includedAdLayout.root.hide()
        }
    }

    private fun updateView(binding: ActivityConvertToPdfBinding) = binding.run {
        includedToolbarLayout.run {
            root.backgroundColor(R.color.colorBackground)
            ivBack.colorFilter(R.color.colorTextBlack)
            tvTitle.textColor(R.color.colorTextBlack)
            tvTitle.text = getString(R.string.re_order)
            ivCrop.hide()
            ivDelete.hide()
            tvDone.hide()
        }
        // For the demo PDF path the add-image button is hidden, and onBackPressed skips the save
        // dialog for the same path.
        if (getIntentString(PATH) == File(filesDir, "Demo PDF.pdf").absolutePath) {
            tvAddImage.hide()
        }
        // Attaches drag handling to the RecyclerView before the adapter is filled.
        itemTouchHelper.attachToRecyclerView(rvImages)
        val imagesAdapter = ConvertImagesToPdfAdapter { }
        rvImages.adapter = imagesAdapter
        // Each stored path is parsed into a Uri and paired with null, the pair form that getItems
        // later hands back.
        imagesAdapter.updateItems(imagesListReceived.map { Uri.parse(it) to null })
    }

    /**
     * Created on first use in updateView.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            ItemTouchCallback()
        )
    }

    override fun onBackPressed() {
        try {
            logEvent(
                CONVERT_TO_PDF.underscore(BACK_PRESSED),
                convertToPdfViewModel.getScreenCounter("CONVERT_TO_PDF"),
                APPS_FLOW
            )
            // Any path other than the demo file asks through SaveChangesDialog; the answer comes
            // back through onDialogCallback.
            if (getIntentString(PATH) != File(filesDir, "Demo PDF.pdf").absolutePath) {
                SaveChangesDialog.getInstance()
                    .show(supportFragmentManager, null)
            } else {
                finish()
                animateActivity()
            }
        } catch (e: Exception) {
            // Failures while logging or showing the dialog are printed, and the back press does
            // nothing further.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        log("onCreate", "savedInstanceState called")
        weakActivity = WeakReference(this)
        setStatusBarColor(R.color.colorBackground)
        convertToPdfViewModel.updateScreenCounter("CONVERT_TO_PDF")
        logEvent(
            CONVERT_TO_PDF.underscore(SHOWN),
            convertToPdfViewModel.getScreenCounter("CONVERT_TO_PDF"),
            APPS_FLOW
        )
        // Falls back to an empty list when the extra or the intent is missing.
        imagesListReceived = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
        // Reads the lazy binding once and passes this local copy to the setup calls below.
        val binding = binding
        // Ad loads start before the list is built; their results arrive later through callbacks.
        loadDisplayAd(binding)
        loadInterstitialAd()
        updateView(binding)
        clickListeners(binding)
    }

    override fun onBottomSheetCallback(click: Any) = onDialogCallback(click)

    override fun onDialogCallback(result: Any) {
        // A nullable Boolean that is null when there is no intent and false when the extra is
        // absent.
        val directlyShowDialog = intent?.getBooleanExtra("FROM_PDF_VIEW", false)
        if (result is DialogAction.Operation) {
            // The when subject is isSave, so a save result always goes back to the gallery with
            // the current list.
            when (result.isSave) {
                true -> saveImagesAndAddMore()
                // The branch value is false only when the extra is true, so it matches here only
                // when isSave is false and the extra is true. If the intent is null, it falls
                // through to the false branch.
                (directlyShowDialog != true) -> {
                    finish()
                    animateActivity()
                }
                // Reached when the extra is false or missing; the gallery is started without the
                // "LIST" extra after this screen finishes.
                false -> {
                    finish()
                    startActivity(Intent(this, ImageGalleryActivity::class.java))
                    animateActivity(false)
                }
            }
        }
    }
}
