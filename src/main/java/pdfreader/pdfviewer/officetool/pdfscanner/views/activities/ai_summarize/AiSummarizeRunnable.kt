/*
 * Holds an integer tag and two untyped payload slots in one Runnable, and run() routes them to one
 * of many static handlers across activities, fragments and overlays. Before each call it casts the
 * slots to the types that handler expects. Construction fixes the tag and both payloads, and run()
 * only reads them, so the same instance can be run more than once. Callers must pair each tag with
 * payloads of the right types in the right slots. A mismatch shows up only when run() executes, as
 * a ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.graphics.Point
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatEditText
import app.ui.binding.ActivityHomeBinding
import app.ui.binding.ActivityImageGalleryBinding
import app.ui.binding.ActivityImageTextBinding
import app.ui.binding.ChooseFileBinding
import app.ui.binding.CameraOption
import app.ui.binding.FragmentMoreNewBinding
import app.ui.binding.ListenMiniOverlayBinding
import app.ui.binding.FileItemBinding as PdfItemBinding
import app.ui.binding.QnaBinding
import app.ui.binding.ReadOfficeFilesBinding
import com.network.FaqsModel
import com.network.NetworkResponse
import com.network.QueryResponse
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraPointsCallback
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature.ImageTextActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfMiniOverlay
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenMiniOverlayController
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.PdfItemViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment
import shared.StringDispatcher
import shared.StringTarget

class AiSummarizeRunnable : Runnable {

    /**
     * Selects the branch in run(); tags 0 to 26 have their own handlers and every other value goes
     * to the final fallback.
     */
    val type: Int
    /**
     * Which slot is the receiver and which is the argument depends on the tag: most tags read
     * first as the receiver, but tags 5, 17 and 21 pass second before first.
     */
    val first: Any?
    val second: Any?

    constructor(activity: AiAssistantActivity, faq: FaqsModel) {
        // Same as the three-argument constructor called with (faq, activity, 1), which matches the
        // casts in branch 1 of run().
        type = 1
        first = faq
        second = activity
    }

    /**
     * Casts happen inside each branch, so a wrong payload fails here rather than at construction,
     * and the exception propagates to whoever runs this.
     */
    override fun run() {

        when (type) {
            // The generic type argument is erased at runtime, so only the NetworkResponse class
            // itself is checked; a response with a different payload type passes this cast.
            0 -> AiAssistantActivity.handleNetworkResponse(first as NetworkResponse<QueryResponse?>, second as AiAssistantActivity)
            1 -> AiAssistantActivity.forwardSetSuggestionToText(this.second as AiAssistantActivity, this.first as FaqsModel)
            2 -> ChatAiActivity.loadAds2(this.first as ChatAiActivity, this.second as QnaBinding)
            3 -> ChatAiActivity.setQueryDataOnView2(this.first as NetworkResponse<QueryResponse?>, this.second as ChatAiActivity)
            4 -> ChatAiActivity.showSuggestionAnswer(this.first as ChatAiActivity, this.second as FaqsModel)
            // The handler takes the binding first, so second is cast to ChooseFileBinding and
            // first to the activity.
            5 -> ChooseFileActivity.runLoadDisplayAdCallback(this.second as ChooseFileBinding, this.first as ChooseFileActivity)
            6 -> ChooseFileActivity.showSafeDialog(this.first as ChooseFileActivity, this.second as String)
            7 -> CameraActivity.showLoadedDisplayAd(this.first as CameraActivity, this.second as CameraOption)
            // The payload must be an actual Array<Point>; a List of points fails this cast.
            8 -> CameraPointsCallback.onPointsDetected(this.first as CameraActivity, this.second as Array<Point>)
            9 -> HomeActivity.showHideSummaryFloat2(this.first as HomeActivity, this.second as FileListingFragment)
            10 -> HomeActivity.onInterstitialAdLoaded(this.first as HomeActivity, this.second as HomeViewModel)
            11 -> HomeActivity.moreFragmentHandler(this.first as HomeActivity, this.second as MenuItem)
            12 -> pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.PageChangeListener.runPageSelectedLambda(this.first as FileListingFragment, this.second as ActivityHomeBinding)
            13 -> ImageEditorActivity.handleStringResult(this.first as ImageEditorActivity, this.second as String)
            14 -> ImageGalleryActivity.showDisplayAdDelayed(this.first as ImageGalleryActivity, this.second as ActivityImageGalleryBinding)
            15 -> ImageTextActivity.fitStickerToBitmap(this.first as StickerView, this.second as ImageTextActivity)
            16 -> ImageTextActivity.runShowDisplayAd(this.first as ImageTextActivity, this.second as ActivityImageTextBinding)
            // Here the ObjectRef travels in second and is handed over before the activity, as in
            // tag 21.
            17 -> ListenPdfActivity.showSnackBarFor(this.second as Ref.ObjectRef<*>, this.first as ListenPdfActivity)
            18 -> ListenPdfMiniOverlay.onSizeApplied(this.first as ListenPdfMiniOverlay, this.second as ListenPdfMiniOverlay.OverlaySize)
            19 -> ListenPdfMiniOverlay.OverlayLoadCompleteListener.setupAfterLoad(this.first as ListenMiniOverlayBinding, this.second as View.OnTouchListener)
            20 -> ReadOfficeFilesActivity.toggleSearchOptionsView(this.first as AppCompatEditText, this.second as ReadOfficeFilesBinding)
            21 -> ReadPdfFileActivity.showSnackBarAction(this.second as Ref.ObjectRef<*>, this.first as ReadPdfFileActivity)
            22 -> ListenMiniOverlayController.showListenDiscoveryTooltipOnView(this.first as ListenMiniOverlayController, this.second as AppCompatCheckedTextView)
            23 -> ListenMiniOverlayController.showPipDiscoveryTooltipOnView(this.first as ListenMiniOverlayController, this.second as ImageView)
            // Only the List class is checked; element types are not verified by this cast.
            24 -> FileListingFragment.applyFileList(this.first as FileListingFragment, this.second as List<*>)
            25 -> PdfItemViewHolder.setFileSizeFromPath(this.first as String, this.second as PdfItemBinding)
            // Tag 26 is the last numbered branch; any other tag, negative included, goes to
            // StringDispatcher with first cast to String and second to StringTarget.
            26 -> MoreFragment.setupBinding(this.first as MoreFragment, this.second as FragmentMoreNewBinding)
            else -> StringDispatcher.dispatch(this.first as String, this.second as StringTarget)
        }
    }

    /**
     * The tag comes last in this parameter list, after both payloads, unlike the field order
     * above.
     */
    constructor(first: Any?, second: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
    }
}
