/*
 * Shows the options sheet for an open document and turns each tap into a command for the listener,
 * usually followed by closing the sheet. getInstance packs page count, document model, current
 * page and reader-mode flag into the arguments Bundle, and onCreate reads them back.
 * onPreViewBindingCreated fills in file details and switch states from ReaderOptionViewModel,
 * bindListeners wires the taps, and bindViews adapts the layout to the file type and loads the
 * file icon. Settings such as eye protect, fullscreen or page-by-page are toggled in the view
 * model before the listener is told, so the host reads the new value. Editing a PDF may first go
 * through a premium paywall.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.AdsUtils.logEvent
import com.brateRen.core.utils.AdsUtils.show
import com.brateRen.core.utils.DeviceInfo
import androidx.core.content.ContextCompat
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.BottomSheetReaderNewDesignBinding as LayoutBottomSheetReaderNewDesignBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.DocumentLaunchBuilder
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources
import com.bumptech.glide.signature.ObjectKey
import subscription.SubscriptionRewardResult
import purchase.PurchaseSuccessDialog

/**
 * Depends on the arguments Bundle built by getInstance. Without it, pageCount, currentPage and
 * readerMode end up null and model becomes an empty PdfModel.
 */
class ReaderOptionsBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetReaderNewDesignBinding>(LayoutBottomSheetReaderNewDesignBinding::inflate), DialogCallback {
    private val readerOptionsViewModel by viewModel<ReaderOptionViewModel>()
    /**
     * Null only when arguments are absent. Every use falls back to 0 with ?: 0.
     */
    private var pageCount: Int?= 1
    private var currentPage: Int?= 0
    var model: PdfModel? = PdfModel()
    /**
     * Checks compare against true or false explicitly, so a null value counts as neither:
     * page-by-page stays hidden and the reader icon shows as inactive.
     */
    private var readerMode: Boolean?= false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so pageCount is null only when arguments
        // itself is null.
        pageCount = arguments?.getInt("pageCount")
        model = arguments?.let {
            // The typed getParcelable overload exists from Android 13. The older path casts with
            // as?, so a parcel of another type yields null and falls through to an empty PdfModel.
            if (DeviceInfo.isAndroid13OrTiramisu()) it.getParcelable("model", PdfModel::class.java)
            else it.getParcelable<Parcelable>("model") as? PdfModel
        } ?: PdfModel()
        currentPage = arguments?.getInt("currentPage")
        readerMode = arguments?.getBoolean(  "readerMode")
        AdsUtils.log("ReaderLayer2", "ivReadMode.isChecked after set true BS = $readerMode")
    }

    @SuppressLint("ObsoleteSdkInt", "SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            BottomSheetDialog(it, theme).apply {
                // Opens half expanded. If no context is attached, the superclass dialog is
                // returned instead.
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        } ?: super.onCreateDialog(savedInstanceState)
    }


    override fun onPreViewBindingCreated() {
        super.onPreViewBindingCreated()
        binding?.let {
            it.root.backgroundDrawable(DrawableRes.background_rounded_corners_bottom_sheet)
            it.tvFileName.text = model?.mFile_name
            it.tvDate.text = model?.mFileDate?.let { m -> formatDate(m) }
            it.tvSize.text = model?.mFile_size
            // Brightness is shown as a percentage of 255. For example, 128 gives 128 / 255 * 100 =
            // 50.2, which is displayed as 50.
            val brightness = readerOptionsViewModel.getBrightness()
            it.sbBrightness.value = readerOptionsViewModel.getBrightness().toFloat()
            it.tvBrightness.text = ((brightness.toFloat() / 255 * 100).toInt()).toString()
            // The favourite lookup runs on the IO dispatcher, and its result is posted back to the
            // main thread before touching the view.
            launchIO {
                model?.let { m ->
                    readerOptionsViewModel.checkFavouriteStatus(m) { isFavourite ->
                        launchMain { it.tvFavourite.isChecked = isFavourite }
                    }
                }
            }
            updateHorizontalVerticalBg(it)
            // For any type other than "PDF", including a null type, the print button becomes the
            // eye-protect toggle. The separate eye-protect row is then hidden so the option
            // appears only once.
            if (model?.fileType != "PDF") {
                it.tvPrintPdf.text = getString(StringResources.eye_protect)
                it.tvPrintPdf.topDrawable(DrawableRes.bg_eye_protect)
                it.tvPrintPdf.isChecked = readerOptionsViewModel.isEyeProtectEnabled()
                it.clEyeprotectOn.hide()
            }
            it.swEyeprotectOn.isChecked = readerOptionsViewModel.isEyeProtectEnabled()
            // Jumping drawables to the current state shows the switch position at once, without
            // the toggle animation.
            it.swEyeprotectOn.jumpDrawablesToCurrentState()
            it.swScreenOn.isChecked = readerOptionsViewModel.isScreenOnEnabled()
            it.swScreenOn.jumpDrawablesToCurrentState()
            it.swFullscreen.isChecked = readerOptionsViewModel.isFullscreenEnabled()
            it.swFullscreen.jumpDrawablesToCurrentState()
            it.swVolumeNavigation.isChecked = readerOptionsViewModel.isVolumeNavigationEnabled()
            it.swVolumeNavigation.jumpDrawablesToCurrentState()
            // Checked only when fileType is non-null and getReaderTheme returns true.
            it.swDarkMode.isChecked = model?.fileType?.let { m -> readerOptionsViewModel.getReaderTheme(it.root.context,m) } == true
            it.swDarkMode.jumpDrawablesToCurrentState()
            it.swPageByPage.isChecked = readerOptionsViewModel.isPageByPageEnabled()
            it.swPageByPage.jumpDrawablesToCurrentState()

            // The bundled demo file at filesDir/"Demo PDF.pdf" cannot be renamed. RENAME checks
            // the same path and shows a toast if the button is still reached.
            if (model?.mAbsolute_path == File(it.root.context.filesDir, "Demo PDF.pdf").absolutePath) {
                it.clRename.hide()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun LayoutBottomSheetReaderNewDesignBinding.bindListeners() {
        // Analytics fire once per drag, when the finger lifts, rather than on every value step.
        sbBrightness.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                model?.fileType?.let {
                    AdsUtils.logEvent(
                        AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.BRIGHTNESS),
                        it, FlowCategory.APPS_FLOW)
                }
            }
        })
        // Every value change stores the brightness and applies it to the window immediately, so
        // the reader sees it live.
        sbBrightness.addOnChangeListener { _, value, _ ->
            AdsUtils.isAlive(this@ReaderOptionsBottomSheet) { activity ->
                readerOptionsViewModel.setBrightness(value.toInt())
                // Uses the same formula as the initial label: value 255 reads 100 and value 0
                // reads 0.
                tvBrightness.text = ((value / 255) * 100).toInt().toString()

                // The icon turns by as many degrees as the slider value, so it spins as brightness
                // changes.
                ivBright.rotation = value
                // The window brightness is only applied when isAppCompact returns a non-null value
                // for the host activity.
                activity.isAppCompact()?.let {
                    screenBrightness(it, value)
                }
            }
        }
        clInfo.setSmartClickListener { FILE_INFO() }
        clReaderMode.setSmartClickListener {
            READER_MODE()
        }
        clRename.setSmartClickListener { RENAME(it) }
        tvGotoPage.setSmartClickListener { GOTO_PAGE() }
        clSummary.setSmartClickListener { SUMMARY() }

        tvViewHorizontal.setSmartClickListener { HORIZONTAL() }
        tvViewVertical.setSmartClickListener { VERTICAL() }
        // The background views forward their taps to the text views, so the whole highlighted area
        // triggers the same action.
        viewBgVertical.setSmartClickListener {
            tvViewVertical.performClick()
        }
        viewBgHorizontal.setSmartClickListener {
            tvViewHorizontal.performClick()
        }
        tvFavourite.setSmartClickListener { FAVORITES()  }
        tvPrintPdf.setSmartClickListener { PRINT() }
        // These toggles receive the binding so they can refresh their own switch after changing
        // the setting.
        clScreenOn.setSmartClickListener { SCREEN_ON(this) }
        clEyeprotectOn.setSmartClickListener { EYE_PROTECT(this) }

        clFullscreen.setSmartClickListener { FULLSCREEN(this) }
        clVolumeNavigation.setSmartClickListener { VOLUME_NAVIGATION(this) }
        clDarkMode.setSmartClickListener { DARK_MODE() }
        clPageByPage.setSmartClickListener { PAGE_BY_PAGE(this) }
        clAddToHome.setSmartClickListener { CREATE_SHORTCUT() }
        // Both are hidden by default and re-shown below only for PDFs.
        clPageByPage.hide()
        tvSplit.hide()

        if (model?.fileType == "PDF") {
            // Page-by-page is offered only outside reader mode.
            if (readerMode == false) clPageByPage.show()
            tvSplit.show()
            // Logs the tap and then hands off to performEdit, which checks the lock, the page
            // limit and the premium state.
            clEditMode.setSmartClickListener {
                AdsUtils.isAlive(this@ReaderOptionsBottomSheet) {
                    logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.EDIT_MODE),
                        pageCount ?: 0, FlowCategory.APPS_FLOW)
                    performEdit()
                }
            }
            tvSplit.setSmartClickListener { SPLIT() }
        } else {
            // For non-PDFs the edit slot is relabelled and re-iconed as a share action.
            clEditMode.setCompoundDrawablesWithIntrinsicBounds(null ,
                activity?.let { ContextCompat.getDrawable(it, DrawableRes.ic_share_new_with_bg) },
                null, null)
            clEditMode.text = getString(StringResources.share)
            clEditMode.setSmartClickListener { SHARE() }

            // TEXT and OTHER files reuse the split slot as convert-to-PDF. Every other non-PDF
            // type keeps it hidden.
            when (model?.fileType) {
                "TEXT", "OTHER" -> {
                    tvSplit.show()
                    tvSplit.setCompoundDrawablesWithIntrinsicBounds(null,
                        activity?.let { ContextCompat.getDrawable(it, DrawableRes.ic_convert_new) }, null, null)
                    tvSplit.text = getString(StringResources.convert_file)
                    tvSplit.setSmartClickListener { CONVERT_TO_PDF() }
                }
                else -> {}
            }

        }
    }

    override fun LayoutBottomSheetReaderNewDesignBinding.bindViews() {
        // Two events are logged. The first is "shown" with the file type as its value. The second
        // is named after the file type with value 1, and a null type becomes the text "null" in
        // its name.
        model?.fileType?.let { AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SHOWN), it, FlowCategory.APPS_FLOW) }
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, model?.fileType.toString()), 1, FlowCategory.APPS_FLOW)
        // For Excel files the go-to-page button becomes a rename action, which GOTO_PAGE honours,
        // and volume navigation is removed.
        if (model?.fileType == "EXCEL") {
            tvGotoPage.text = getString(StringResources.text_rename)
            tvGotoPage.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(root.context, DrawableRes.ic_rename_new_top), null, null)
            clVolumeNavigation.hide()
        }
        activity?.let {
            // Rename is only offered when the storage permissions are granted.
            clRename.hideIf(!it.areStoragePermissionsGranted())
            if (model?.fileType.toString() == "PDF") {
                // Summary shows only for PDFs with fewer pages than the remote minPageLimit. For
                // example, with a limit of 20, a 12-page file shows it and a 25-page file does
                // not.
                clSummary.showIf((pageCount ?: 0) < readerOptionsViewModel.remoteConfig.summarize.minPageLimit)
            }
            else clSummary.hide()
        }
        // For PDFs with preview enabled, the source is a PNG path built by plain concatenation
        // with no separator added. For example, ".../files" + "/storage/doc.pdf" + ".png" gives
        // ".../files/storage/doc.pdf.png". Otherwise the source is the type's drawable from
        // getFileDrawable.
        val imageData = if (readerOptionsViewModel.isPdfPreviewEnabled() && model?.fileType == "PDF")( root.context.filesDir.absolutePath + model?.mAbsolute_path + ".png") else (model?.fileType?.let { getFileDrawable(it) })
        model?.fileType?.let {
            // Using the file type as the signature makes it part of Glide's cache key for this
            // request.
            val signature = ObjectKey(it)
            Glide.with(ivFileIcon)
                .load(imageData)
                .error(getFileDrawable(it))
                .signature(signature)
                .listener(object : RequestListener<Drawable> {
                    // On failure, the error drawable is centred without cropping and the frame
                    // foreground is removed. View.foreground only exists from API 23. Returning
                    // false lets Glide still put the error drawable into the view.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        if (DeviceInfo.isAndroid6OrMarshmallow()) {
                            ivFileIcon.foreground = null
                        }
                        return false
                    }

                    // A loaded preview is cropped to fill the view and gets the rounded grey
                    // frame. Returning false leaves the normal display to Glide.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        ivFileIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                        ivFileIcon.setupItemForeground(true, DrawableRes.bg_round_transparent_s0_grey)
                        return false
                    }
                })
                .into(ivFileIcon)
        }

        // The reader-mode row needs a PDF, the remote show flag, and either a timer of -1, which
        // skips the page check, or a timer at least equal to the page count. For example, a timer
        // of 50 shows the row for 30 pages and hides it for 80.
        val showReaderLayout : Boolean = model?.fileType == "PDF" &&
                readerOptionsViewModel.remoteConfig.readerMode.show &&
                (readerOptionsViewModel.remoteConfig.readerMode.timer == -1 || readerOptionsViewModel.remoteConfig.readerMode.timer >= (pageCount?:0))
        clReaderMode.showIf(showReaderLayout)

        // The icon reflects the reader-mode state passed in through the arguments.
        if (readerMode == true ) {
            ivReader.setImageDrawable(ContextCompat.getDrawable(requireContext() ,
                DrawableRes.ic_reading_active))
        } else {
            ivReader.setImageDrawable(ContextCompat.getDrawable(requireContext() ,
                DrawableRes.ic_reading_inactive))
        }
    }

    /**
     * Only the landscape case restyles the buttons, highlighting horizontal and dimming vertical.
     * In portrait the layout's own styling stays as it is.
     */
    private fun updateHorizontalVerticalBg(binding: LayoutBottomSheetReaderNewDesignBinding) {
        AdsUtils.log("updateHorizontalVerticalBg", isLandscape().toString())
        if (isLandscape()) {
            binding.viewBgHorizontal.show()
            binding.viewBgVertical.hide()
            binding.tvViewHorizontal.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.text_color_bs_icon_selected))
            val drawableHori = ContextCompat.getDrawable(binding.root.context, DrawableRes.ic_horizontal)
            binding.tvViewHorizontal.setCompoundDrawablesWithIntrinsicBounds(drawableHori, null, null, null)
            // The tint is applied to the same drawable instance that was just attached, so the
            // displayed icon picks it up.
            drawableHori?.setTint(ContextCompat.getColor(binding.root.context, ColorResources.text_color_bs_icon_selected))
            binding.tvViewVertical.setBackgroundDrawable(null)
            binding.tvViewVertical.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.text_color_bs_unselected))
            val drawableVert = ContextCompat.getDrawable(binding.root.context, DrawableRes.ic_vertical_new)
            binding.tvViewVertical.setCompoundDrawablesWithIntrinsicBounds(drawableVert, null, null, null)
            drawableVert?.setTint(ContextCompat.getColor(binding.root.context, ColorResources.text_color_bs_icon_unselected))
        }
    }


    /**
     * A Proceed result replays the edit tap, which runs the bind-time log and performEdit again.
     */
    override fun onDialogCallback(result: Any) {
        if (result is SubscriptionRewardResult.Proceed) binding?.apply {
            clEditMode.performClick()
        }
    }

    /**
     * There are two branches. When editing is unlocked, the page limit decides. When it is locked,
     * a connection is required and non-premium users get the paywall.
     */
    private fun performEdit() {
        if (readerOptionsViewModel.isEditPdfLocked().not()) {
            AdsUtils.log("performEdit", "if")
            // Files of up to 100 pages are passed on for editing. A file of 101 pages gets a toast
            // and the sheet closes.
            if ((pageCount ?: 0) <= 100) {
                AdsUtils.isAlive(this) {
                    EDIT()
                }
            } else {
                context?.toast(StringResources.cannot_edit_pdf_with_more_than_100_pages)
                dismiss()
            }
        } else {
            AdsUtils.log("performEdit", "else")
            // The paywall needs a connection. Without one, only a "no internet" toast is shown.
            if (context?.isInternetConnected() == true) {
                if (!readerOptionsViewModel.readPremiumStatus()) {
                    // The dialog is hosted by the child fragment manager, and its outcome arrives
                    // in onClaimClick.
                    PremiumDialog.getInstance(plan = readerOptionsViewModel.getNewIAPPayWallPlan().reader, from = "ReaderOptionsBottomShee").onListenerAttached(object : ClaimClickCallback {
                        override fun onClaimClick(callback: Any) {
                            // DISMISSED is logged as cancelled and leaves the stored premium state
                            // untouched. Any other result stores premium as true only for
                            // SUBSCRIBED.
                            if (callback != SubscriptionStatus.DISMISSED) {
                                readerOptionsViewModel.updatePremiumStatus(callback == SubscriptionStatus.SUBSCRIBED)
                                if (callback == SubscriptionStatus.SUBSCRIBED) {
                                    logEvent(
                                        AdsUtils.underscore(AnalyticsEvent.PREMIUM_SCREEN, AnalyticsEvent.PURCHASED),
                                        AnalyticsEvent.EDIT_MODE, FlowCategory.APPS_FLOW)
                                    sendBroadcast("premium_listener")
                                    // The success dialog appears only while this fragment is
                                    // attached and the host is a live HomeActivity. Any exception
                                    // while showing it is printed and swallowed.
                                    if (activity != null && isAdded && !isDetached) {
                                        activity?.let {
                                            try {
                                                if (!it.isFinishing && !it.isDestroyed && it is HomeActivity) {
                                                    context?.toast(StringResources.thank_you_subscribed_successfully)
                                                    PurchaseSuccessDialog
                                                        .getInstance()
                                                        .show(childFragmentManager, null)
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                } else logEvent(
                                    AdsUtils.underscore(AnalyticsEvent.PREMIUM_SCREEN, AnalyticsEvent.NOT_PURCHASED),
                                    AnalyticsEvent.EDIT_MODE, FlowCategory.APPS_FLOW)
                            } else logEvent(
                                AdsUtils.underscore(AnalyticsEvent.PREMIUM_SCREEN, AnalyticsEvent.CANCELLED),
                                AnalyticsEvent.EDIT_MODE, FlowCategory.APPS_FLOW)
                        }
                    }).show(childFragmentManager, "pdf_dialog")
                }
            } else context?.toast(StringResources.no_internet)
        }
    }

    /**
     * Unlike the other actions, edit sends an EditPdf object wrapping the model rather than a
     * string command.
     */
    private fun EDIT() {
        logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.EDIT_MODE),
            pageCount ?: 0, FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(EditPdf(model))
        dismiss()
    }

    /**
     * Favourites are reported to the listener as "BOOKMARK". The sheet itself does not change the
     * stored favourite state.
     */
    private fun FAVORITES() {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.FAVORITE),
            it, FlowCategory.APPS_FLOW) }
        listener?.onBottomSheetCallback("BOOKMARK")
        dismiss()
    }

    private fun SHARE() {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SHARE),
            it, FlowCategory.APPS_FLOW) }
        listener?.onBottomSheetCallback("SHARE")
        dismiss()
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun RENAME(view: View) {
        // Compares against the same demo-file path that onPreViewBindingCreated uses to hide the
        // rename row.
        if (model?.mAbsolute_path != File(view.context.filesDir, "Demo PDF.pdf").absolutePath) {
            model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.RENAME),
                it, FlowCategory.APPS_FLOW) }
            listener?.onBottomSheetCallback("RENAME")
            dismiss()
        } else context?.toast(StringResources.demo_file_can_t_be_renamed)
    }

    /**
     * For Excel the button was relabelled as rename in bindViews, so it sends "RENAME". Every
     * branch closes the sheet at the end.
     */
    private fun GOTO_PAGE() {
        if (model?.fileType == "EXCEL") {
            if (model?.fileType == "EXCEL") {
                listener?.onBottomSheetCallback("RENAME")
                dismiss()
            } else {
                logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SHARE),
                    model?.fileType.toString(), FlowCategory.APPS_FLOW)
                listener?.onBottomSheetCallback("SHARE")
            }
        } else {
            model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.GOTO),
                it, FlowCategory.APPS_FLOW) }
            listener?.onBottomSheetCallback("GO_TO_PAGE")
        }
        dismiss()
    }
    /**
     * Sends its command without logging an analytics event.
     */
    private fun SUMMARY() {
        listener?.onBottomSheetCallback("SUMMARY")
        dismiss()
    }
    private fun CONVERT_TO_PDF() {
        logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.CONVERT_TO_PDF),
            pageCount ?: 0, FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback("CONVERT_TO_PDF")
        dismiss()
    }

    private fun FILE_INFO() {
        model?.fileType?.let {  logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.INFO),
            it, FlowCategory.APPS_FLOW) }
        listener?.onBottomSheetCallback("FILE_INFO")
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun VERTICAL() {
        model?.fileType?.let {  logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.VERTICAL),
            it, FlowCategory.APPS_FLOW) }
        if (isLandscape()) {
            readerOptionsViewModel.toggleHorizontalMode()
            listener?.onBottomSheetCallback("ORIENTATION")
        }
        dismiss()
    }
    /**
     * In landscape the tap only closes the sheet, and no event is logged.
     */
    private fun HORIZONTAL() {
        if (isLandscape().not()) {
            model?.fileType?.let {   logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.HORIZONTAL),
                it, FlowCategory.APPS_FLOW) }
            readerOptionsViewModel.toggleHorizontalMode()
            listener?.onBottomSheetCallback("ORIENTATION")
        }
        dismiss()
    }
    /**
     * The setting is flipped and the switch refreshed before the listener is told and the sheet
     * closes.
     */
    private fun PAGE_BY_PAGE(binding: LayoutBottomSheetReaderNewDesignBinding) = binding.apply {
        model?.fileType?.let {  logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.PAGE_BY_PAGE),
            it, FlowCategory.APPS_FLOW) }
        readerOptionsViewModel.togglePageByPage()
        swPageByPage.isChecked = readerOptionsViewModel.isPageByPageEnabled()
        listener?.onBottomSheetCallback("PAGE_BY_PAGE")
        dismiss()
    }
    /**
     * The theme is not changed here. The "THEME_MODE" command leaves that to the listener.
     */
    private fun DARK_MODE() {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.DARK_MODE),
            it, FlowCategory.APPS_FLOW) }
        listener?.onBottomSheetCallback("THEME_MODE")
        dismiss()
    }

    /**
     * Only the stored setting changes. The listener gets no callback and the sheet stays open.
     */
    private fun VOLUME_NAVIGATION(binding: LayoutBottomSheetReaderNewDesignBinding) {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.VOLUME_NAVIGATION), it, FlowCategory.APPS_FLOW) }
        readerOptionsViewModel.toggleVolumeNavigation()
        binding.swVolumeNavigation.isChecked = readerOptionsViewModel.isVolumeNavigationEnabled()
    }

    private fun FULLSCREEN(binding: LayoutBottomSheetReaderNewDesignBinding) {
        model?.fileType?.let {
            logEvent(
                AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.FULLSCREEN),
                it,
                FlowCategory.APPS_FLOW
            )
        }
        // The setting is toggled before notifying the listener, so the host reads the new value.
        readerOptionsViewModel.toggleFullscreen()
        listener?.onBottomSheetCallback("FULLSCREEN")
        binding.swFullscreen.isChecked =
            readerOptionsViewModel.isFullscreenEnabled()
        dismiss()
    }

    private fun EYE_PROTECT(binding: LayoutBottomSheetReaderNewDesignBinding) {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.EYE_PROTECT), it, FlowCategory.APPS_FLOW) }
        readerOptionsViewModel.toggleEyeProtect()
        listener?.onBottomSheetCallback("EYE_PROTECT")
        binding.swEyeprotectOn.isChecked = readerOptionsViewModel.isEyeProtectEnabled()
        dismiss()
    }

    /**
     * Unlike most actions, this leaves the sheet open after toggling.
     */
    private fun SCREEN_ON(binding: LayoutBottomSheetReaderNewDesignBinding) = binding.apply {
        model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SCREEN_ON), it, FlowCategory.APPS_FLOW) }
        readerOptionsViewModel.toggleScreenOn()
        listener?.onBottomSheetCallback("SCREEN_ON")
        swScreenOn.isChecked = readerOptionsViewModel.isScreenOnEnabled()
    }
    /**
     * This button doubles as print for PDFs and as eye protect for every other type, matching the
     * relabelling in onPreViewBindingCreated.
     */
    private fun PRINT() {
        if (model?.fileType == "PDF") {
            logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.PRINT),
                model?.fileType!!, FlowCategory.APPS_FLOW)
            listener?.onBottomSheetCallback("PRINT")
            dismiss()
        } else {
            model?.fileType?.let { logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.EYE_PROTECT),
                it, FlowCategory.APPS_FLOW) }
            // When eye protect is locked, the setting is left as it is but "EYE_PROTECT" is still
            // sent.
            if (readerOptionsViewModel.isEyeProtectLocked().not()) readerOptionsViewModel.toggleEyeProtect()
            listener?.onBottomSheetCallback("EYE_PROTECT")
            dismiss()
        }
    }

    private fun CREATE_SHORTCUT() {
        logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SHORTCUT),
            1, FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback("CREATE_SHORTCUT")
        dismiss()
    }

    /**
     * Splitting needs at least two pages. For a page count of 1, or a null one, which counts as 0,
     * only a toast is shown.
     */
    private fun SPLIT() {
        logEvent(AdsUtils.underscore(AnalyticsEvent.READER_BS, AnalyticsEvent.SPLIT_PDF),
            pageCount ?: 0, FlowCategory.APPS_FLOW)
        if ((pageCount ?: 0) > 1)  AdsUtils.isAlive(this) {
            // The split screen is launched with the stored password and with an empty path when
            // the model has none.
            DocumentLaunchBuilder(weakReference(it),
                path = model?.mAbsolute_path ?: "",
                toolType = "SPLIT", password = model?.filePassword, fileType = "PDF").startActivity()
            dismiss()
        } else {
            context?.toast(StringResources.split_one_page_pdf_alert)
            dismiss()
        }
    }

    /**
     * Reader mode is decided by the listener. The sheet only forwards the command.
     */
    private fun READER_MODE() {
        listener?.onBottomSheetCallback("READER_MODE")
        dismiss()
    }

    companion object {
        private const val TAG = "ReaderOptionsBottomShee"

        /**
         * The Bundle keys must match the ones read in onCreate. currentPage defaults to 0 and
         * readerMode to false.
         */
        @JvmStatic
        fun getInstance(
            pageCount: Int,
            model: PdfModel,
            currentPage: Int = 0,
            readerMode: Boolean = false
        ) = ReaderOptionsBottomSheet().apply {
            arguments = Bundle().apply {
                putInt("pageCount", pageCount)
                putParcelable( "model", model)
                putInt("currentPage", currentPage)
                putBoolean("readerMode", readerMode)
            }
        }
    }
}
