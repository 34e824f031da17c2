/*
 * Shows the pages from EditedImageManager in a three-column grid that can be reordered by
 * dragging. On start it copies each page's Uri and bitmap into pages, and records the starting Uri
 * order in startOrder. On save it maps the current order back to starting indexes, rebuilds the
 * manager's list in that order, logs the event and returns the indexes. It also loads a native ad
 * for this screen and an interstitial that it stores in the repository. Companion functions give
 * static access to the activity's members and handlers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.IntentExtra
import app.ui.binding.ReorderPagesBinding
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditingImageMeta
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ConvertImagesAdapter

/**
 * Lets the user drag the pages being edited into a new order. Saving writes the order back to
 * EditedImageManager, which the image editor reads its pages from, and returns the pages'
 * former positions in their new order as REORDERED_INDEXES.
 */
class ReOrderPagesActivity : BaseActivity<ReorderPagesBinding>(ReorderPagesBinding::inflate) {

    /**
     * Shared with other screens; the interstitial loaded here is kept on it.
     */
    private val repository: FilesRepository by inject()

    /**
     * Created on first use; the cast throws if the supplier returns any other type.
     */
    val remoteConfig by lazyAndroid { ReOrderPagesSupplier(this, 2)() as RemoteAdSettings }

    /**
     * Attached to the grid in bindViews.
     */
    private val itemTouchHelper by lazyAndroid { ReOrderPagesSupplier(this, 3)() as ItemTouchHelper }

    /** Each page with its position before any move, so the moves can be reported back. */
    private val pages = ArrayList<Pair<Uri, Bitmap?>>()
    /**
     * Uris in the order first read; saveOrder uses each Uri's index here as its starting position.
     */
    private val startOrder = ArrayList<Uri>()

    /**
     * The adapter receives this list; saveOrder reads pages for the order after dragging. Taps do
     * nothing.
     */
    private val pagesAdapter by lazyAndroid { ConvertImagesAdapter(pages) {} }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        // The counter is increased before logging, so the logged value includes this visit.
        sharedPreferencesManager.updateScreenCounter(SCREEN)
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.RE_ORDER, AnalyticsEvent.SHOWN),
            sharedPreferencesManager.getScreenCounter(SCREEN),
            FlowCategory.APPS_FLOW
        )
    }

    override fun ReorderPagesBinding.bindViews() {
        // Pages with a null Uri are left out of both lists.
        EditedImageManager.getInstance().getListUriAndBitmap().forEach { (uri, bitmap) ->
            if (uri != null) {
                pages += uri to bitmap
                startOrder += uri
            }
        }
        // These views are hidden on this screen.
        tvConvertToPdf.hide()
        dropdownMenu.hide()
        rvImages.layoutManager = GridLayoutManager(this@ReOrderPagesActivity, SPAN_COUNT)
        rvImages.adapter = pagesAdapter
        // Dragging works only after this attachment.
        itemTouchHelper.attachToRecyclerView(rvImages)
    }

    override fun ReorderPagesBinding.bindListeners() {
        ivBack.setSmartClickListener { ReOrderPagesClickHandler(this@ReOrderPagesActivity, 1)(it) }
        tvDone.setSmartClickListener { ReOrderPagesClickHandler(this@ReOrderPagesActivity, 2)(it) }
    }

    /**
     * The native ad loads only when isAdEnabled allows it; otherwise its container is hidden.
     */
    override fun ReorderPagesBinding.loadAds() {
        val nativeAd = remoteConfig.convertToPdfNative
        if (isAdEnabled(this@ReOrderPagesActivity, sharedPreferencesManager, nativeAd)) {
            loadDisplayAd(
                nativeAd.nativeAdId,
                nativeAd.bannerAdId,
                nativeAd.type,
                includedAdLayout.root,
                remoteConfig.adSDK.type,
                { showDisplayAd(it ?: return@loadDisplayAd, includedAdLayout.root) },
                { ReOrderPagesClickHandler(this@ReOrderPagesActivity, 0)(it) },
            )
        } else {
            includedAdLayout.root.hide()
        }
        // The interstitial is kept for the export that follows the editor.
        val interstitial = remoteConfig.convertImageToPdf
        // An interstitial is loaded only when none is already waiting in the repository, so two
        // are never requested.
        if (isAdEnabled(this@ReOrderPagesActivity, sharedPreferencesManager, interstitial) &&
            repository.convertToPdfInterstitial == null
        ) {
            // Kept so the success and failure logs can report the seconds elapsed since the
            // request.
            val requestTime = System.currentTimeMillis()
            loadInterstitialAd(
                interstitial.intAdId,
                repository.shouldNotLoadInAppInterstitialAd(),
                remoteConfig.adSDK.type,
                { onInterstitialAdLoaded(requestTime, this@ReOrderPagesActivity, interstitial, it) },
                { onInterstitialAdFailed(this@ReOrderPagesActivity, requestTime, it) },
            )
        }
    }

    private fun saveOrder() {
        // Example: starting order [A, B, C] dragged to [C, A, B] gives [2, 0, 1].
        val newOrder = pages.map { startOrder.indexOf(it.first) }
        val editedImages = EditedImageManager.getInstance()
        // Entries that are not EditingImageMeta are dropped here.
        val metas = newOrder.mapNotNull { editedImages.getAt(it) as? EditingImageMeta }
        // The manager is rebuilt only when every position was resolved; otherwise it keeps its old
        // order, but the indexes are still returned.
        if (metas.size == editedImages.getSize()) {
            editedImages.clear()
            editedImages.addAll(metas)
        }
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.RE_ORDER, AnalyticsEvent.DONE),
            sharedPreferencesManager.getScreenCounter(SCREEN),
            FlowCategory.APPS_FLOW
        )
        // The caller reads the indexes under the REORDERED_INDEXES name, as an IntArray.
        setResult(Activity.RESULT_OK, Intent().putExtra(IntentExtra.REORDERED_INDEXES.name, newOrder.toIntArray()))
        finish()
    }

    companion object {
        private const val SCREEN = "RE_ORDER"
        /**
         * The grid has three columns.
         */
        private const val SPAN_COUNT = 3

        /**
         * These static helpers give access to members and handlers of a given instance, and each
         * returns Any.
         */
        @JvmStatic
        fun bindingOf(activity: ReOrderPagesActivity): ReorderPagesBinding = activity.binding

        @JvmStatic
        fun sharedPreferencesOf(activity: ReOrderPagesActivity): SharedPreferencesManager =
            activity.sharedPreferencesManager

        @JvmStatic
        fun remoteConfigOf(activity: ReOrderPagesActivity): RemoteAdSettings =
            activity.repository.getRemoteAdSettings()

        @JvmStatic
        fun itemTouchHelperOf(activity: ReOrderPagesActivity): ItemTouchHelper = ItemTouchHelper(ItemTouchCallback())

        /**
         * Delegates to the back handling of BaseActivity.
         */
        @JvmStatic
        fun onBackClicked(activity: ReOrderPagesActivity, view: View): Any = activity.onBackPress()

        @JvmStatic
        fun onSaveClicked(activity: ReOrderPagesActivity, view: View): Any = activity.saveOrder()

        /**
         * A failed native ad hides its container so no empty space remains.
         */
        @JvmStatic
        fun onDisplayAdFailed(activity: ReOrderPagesActivity, ad: DisplayAd?): Any =
            activity.binding.includedAdLayout.root.hide()

        @JvmStatic
        fun onInterstitialAdLoaded(requestTime: Long, activity: ReOrderPagesActivity, details: RemoteAdDetails, ad: Any?): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.RE_ORDER, AnalyticsEvent.INTERSTITIAL_SUCCESS),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )
            activity.repository.convertToPdfInterstitial = ad
            activity.repository.convertToPdfLogTimer = details.logTimerClosed
            activity.repository.convertToPdfLogTimerClicked = details.logTimerClicked
            return Unit
        }

        @JvmStatic
        fun onInterstitialAdFailed(activity: ReOrderPagesActivity, requestTime: Long, error: Any?): Any =
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.RE_ORDER, AnalyticsEvent.INTERSTITIAL_FAILED),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )

        /**
         * Returns Unit typed as Any.
         */
        @JvmStatic
        fun noOpUnit(): Any = Unit
    }
}
