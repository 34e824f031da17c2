/*
 * Shows a bottom sheet of actions for one document in a list. onCreate reads the document model,
 * the bottom-navigation tab the sheet was opened from and a bookmark flag from the fragment
 * arguments. bindViews then hides, relabels and checks the options according to that tab and the
 * file type. Most click handlers log an analytics event, pass a ListingBottomSheetEvents.Selected
 * with an action string, the model and isBookmark to listener, and dismiss the sheet. The model's
 * isProtected pair is shared state: bindViews resolves it through isProtectedFile, and the lock
 * click either reuses it or resolves it again before the lock/unlock flow runs.
 */
package app.ui.listingsheet

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import bundles.BundleReader
import com.bumptech.glide.Glide
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import java.io.File
import keys.FileTypeKey
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.BottomSheetListingBinding as LayoutBottomSheetListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.formatDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.topDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources

/**
 * Also receives DialogCallback results, which always start the lock/unlock flow.
 */
class ListingBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetListingBinding>(LayoutBottomSheetListingBinding::inflate),
    DialogCallback {

    /**
     * Sent back unchanged in every event and used to pre-check tvFavourite; nothing in this sheet
     * toggles it.
     */
    private var isBookmark: Boolean = false
    /**
     * The Docs default only lasts until onCreate runs. If arguments exist, getInt replaces it even
     * when the key is absent.
     */
    private var selectedBottom: Int? = ViewIds.bottomNavMenuDocs
    /**
     * Starts as an empty PdfModel and stays empty if no model can be read from the arguments.
     */
    private var model: PdfModel = PdfModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean returns false for a missing key, so the elvis only covers null
        // arguments.
        isBookmark = arguments?.getBoolean("isBookmark") ?: false
        // Bundle.getInt returns 0 for a missing key, and 0 matches no tab id in bindViews. The
        // result is null only when arguments itself is null.
        selectedBottom = arguments?.getInt("selectedBottom")
        // Both branches can yield null: BundleReader on Android 13 and later, or the safe cast on
        // older versions when the parcel is not a PdfModel. Either null falls back to an empty
        // PdfModel.
        model = arguments?.let {
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                BundleReader.readModel(it) as PdfModel?
            } else {
                // The untyped getParcelable is deprecated from API 33 on, so its warning is
                // suppressed on this pre-33 path.
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("model") as? PdfModel
            }
        } ?: PdfModel()
    }

    companion object {
        /**
         * Lets Java callers invoke it without going through Companion.
         */
        @JvmStatic
        fun getInstance(
            model: PdfModel,
            selectedBottom: Int,
            isBookmark: Boolean
        ): ListingBottomSheet {
            // The keys written here must match those read in onCreate, or the sheet falls back to
            // its defaults.
            val bottomSheet = ListingBottomSheet()
            val bundle = Bundle()
            bundle.putInt("selectedBottom", selectedBottom)
            bundle.putBoolean("isBookmark", isBookmark)
            bundle.putParcelable("model", model)
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }

    /**
     * Each control passes itself to its handler, and each handler ends by dismissing the sheet,
     * except the lock and demo-file branches that show a toast.
     */
    override fun LayoutBottomSheetListingBinding.bindListeners() {

        tvFavourite.setSmartClickListener { onFavouriteClick(tvFavourite) }

        tvRename.setSmartClickListener { onRenameClick(tvRename) }

        clDuplicatePdf.setSmartClickListener { onDuplicateClick(clDuplicatePdf) }

        tvPrintPdf.setSmartClickListener { onPrintClick(tvPrintPdf) }

        clSplitPdf.setSmartClickListener { onSplitClick(clSplitPdf) }

        clAddToHome.setSmartClickListener { onShortcutClick(clAddToHome) }

        tvShare.setSmartClickListener { onShareClick(tvShare) }

        clDelete.setSmartClickListener { onDeleteClick(clDelete) }

        tvDetails.setSmartClickListener { onInfoClick(tvDetails) }

        clSetPassword.setSmartClickListener { onLockClick(clSetPassword) }
    }

    override fun LayoutBottomSheetListingBinding.bindViews() {
        // Logged every time the views are bound, before any option is adjusted.
        logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
        tvFileName.text = model.mFile_name
        tvDate.text = model.mFileDate.formatDate()
        tvSize.text = model.mFile_size

        // Show lock option only for PDF files
        if (model.fileType == "PDF") {
            // The comparison is exact and case-sensitive, so only a fileType of "PDF" shows the
            // lock icon here.
            ivSetPassword.show()
        }

        // Used as the Glide signature, so cached icon loads are keyed by file type as well as by
        // the drawable being loaded.
        val signatureDocs = FileTypeKey(model.fileType)

        Glide.with(ivFileIcon)
            .load(getFileDrawable(model.fileType))
            .signature(signatureDocs)
            .into(ivFileIcon)

        // Tabs other than Recent, Favourites, AI and Docs (for example the 0 from a missing
        // argument) match no branch, so every option stays visible with its layout label. Example:
        // a DOCX opened from Recent gets a "remove from recent" label on tvRename, loses delete
        // and duplicate, and loses the lock, split and print options.
        when {
            selectedBottom == ViewIds.bottomNavMenuRecent -> {
                tvRename.text = getString(StringResources.text_remove_from_recent)
                tvRename
                    .topDrawable(DrawableRes.icon_remove_recent)
                clDelete.hide()
                clDuplicatePdf.hide()
                // Only the Recent, Favourites/AI and Docs branches pre-check the favourite toggle.
                tvFavourite.isChecked = isBookmark
                if (model.fileType != "PDF") {
                    clSetPassword.hide()
                    clSplitPdf.hide()
                    tvPrintPdf.hide()
                }

            }
            selectedBottom == ViewIds.bottomNavMenuFavourites || selectedBottom == ViewIds.bottomNavMenuAi -> {
                tvFavourite.isChecked = isBookmark
                tvRename.hide()
                // In the AI tab the lock option is hidden even for PDFs. In Favourites it is
                // hidden only by the non-PDF check below.
                clSetPassword.hideIf(selectedBottom == ViewIds.bottomNavMenuAi)
                clDelete.hide()
                clDuplicatePdf.hide()
                // Hide PDF-specific options for non-PDF files
                if (model.fileType != "PDF") {
                    clSetPassword.hide()
                    clSplitPdf.hide()
                    tvPrintPdf.hide()
                }
            }
            // Docs is the only tab that keeps rename, delete and duplicate visible.
            selectedBottom == ViewIds.bottomNavMenuDocs -> {
                tvFavourite.isChecked = isBookmark
                // For Docs, only hide PDF-specific options for non-PDF files
                if (model.fileType != "PDF") {
                    clSetPassword.hide()
                    // Hide PDF-specific options for non-PDF files
                    clSplitPdf.hide()
                    tvPrintPdf.hide()
                }
            }
        }


        // Spaces become line breaks so multi-word labels wrap one word per line. This runs after
        // the when block so a replaced rename label is split as well.
        tvRename.text =
            tvRename.textString().replace(" ", "\n")
        tvDetails.text =
            tvDetails.textString().replace(" ", "\n")
        tvShare.text =
            tvShare.textString().replace(" ", "\n")
        tvPrintPdf.text =
            tvPrintPdf.textString().replace(" ", "\n")

        // Update the lock button based on the file's protection status
        this@ListingBottomSheet.isAlive { activity ->
            (activity as? AppCompatActivity)?.isProtectedFile(model.mAbsolute_path.toString()) { protectionType ->
                this@ListingBottomSheet.isAlive { onProtectionResolved(protectionType, this@bindViews, it) }
            }
        }
    }

    /**
     * The result value is ignored.
     */
    override fun onDialogCallback(result: Any) {
        proceedToHomeLockUNLOCK()
    }

    /**
     * When called without a protection pair it resolves the file's protection and stores it on the
     * model. When a pair is given it does nothing.
     */
    private fun LayoutBottomSheetListingBinding.setPremiumFeature(
        protectionType: Pair<ProtectionType, Any?>? = null
    ) {
        if (protectionType == null) {
            this@ListingBottomSheet.isAlive { activity ->
                (activity as? AppCompatActivity)?.isProtectedFile(model.mAbsolute_path.toString()) {
                    onPremiumProtectionSet(it)
                }
            }
        }
    }

    /**
     * For password-protected files an internet connection is required: without one it shows a
     * toast and returns before logging, sending or dismissing. Otherwise it logs LOCK_PDF for
     * protected files and UNLOCK_PDF for all others, sends LOCK_UNLOCK_FILE and dismisses.
     */
    private fun proceedToHomeLockUNLOCK() {
        isAlive {
            if (model.isProtected?.first == ProtectionType.PASSWORD_PROTECTED) {
                // A protected file needs an internet connection here
                if (!it.isInternetConnected()) {
                    toast(StringResources.no_internet)
                    return@isAlive
                }
                logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.LOCK_PDF), 1, FlowCategory.APPS_FLOW)
            } else {
                logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.UNLOCK_PDF), 1, FlowCategory.APPS_FLOW)
            }
            listener?.onBottomSheetCallback(
                ListingBottomSheetEvents.Selected(
                    "LOCK_UNLOCK_FILE",
                    model,
                    isBookmark
                )
            )
            dismiss()
            // These checks run after dismiss, so HomeActivity is refreshed only while the fragment
            // is still added and not detached and the host is neither finishing nor destroyed.
            // Anything the refresh throws is caught and printed, not propagated.
            if (activity != null && isAdded && !isDetached) {
                activity?.let { hostActivity ->
                    try {
                        if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is HomeActivity) {
                            hostActivity.refreshOnSubscription()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Labels the option for a file that is already password-protected.
     */
    private fun showRemovePasswordLabel(binding: LayoutBottomSheetListingBinding, it: Activity?) {
        binding.tvSetPassword.text = getString(StringResources.remove_password)
        binding.ivSetPassword.setImageResource(DrawableRes.password_new)
    }

    /**
     * Labels the option for a file with no protection.
     */
    private fun showSetPasswordLabel(binding: LayoutBottomSheetListingBinding, activity: Activity) {
        binding.tvSetPassword.text = getString(StringResources.set_password)
        binding.ivSetPassword.setImageResource(DrawableRes.icon_lock_list_new)
    }

    /**
     * The bundled demo file is recognised by its absolute path inside filesDir and cannot be
     * locked. If bindViews has already stored isProtected, the flow starts right away. Otherwise
     * protection is resolved first, and nothing happens if the context is not an
     * AppCompatActivity.
     */
    private fun onLockClick(view: View) {
        if (model.mAbsolute_path != File(view.context.filesDir, "Demo PDF.pdf").absolutePath) {
            if (model.isProtected != null) {
                proceedToHomeLockUNLOCK()
            } else {
                (context as? AppCompatActivity)?.isProtectedFile(model.mAbsolute_path.toString()) { protectionType ->
                    model.isProtected = protectionType
                    proceedToHomeLockUNLOCK()
                }
            }
        }
        else{
            toast(StringResources.demo_file_can_t_be_locked)
        }

    }

    /**
     * Stores the protection pair without changing any label.
     */
    private fun onPremiumProtectionSet(protectionType: Pair<ProtectionType, Any?>) {
        model.isProtected = protectionType
    }

    /**
     * Storing the pair on the model lets a later lock click skip the second protection lookup.
     * Protection types other than NOT_PROTECTED and PASSWORD_PROTECTED keep the label from the
     * layout.
     */
    private fun onProtectionResolved(
        protectionType: Pair<ProtectionType, Any?>,
        binding: LayoutBottomSheetListingBinding,
        requireActivity: Activity
    ) {
        model.isProtected = protectionType

        // Update button immediately with correct state
        when (protectionType.first) {
            ProtectionType.NOT_PROTECTED -> {
                // File is unlocked - show "Lock"
                isAlive { showSetPasswordLabel(binding, it) }
            }
            ProtectionType.PASSWORD_PROTECTED -> {
                // File is locked - show "Unlock"
                isAlive { showRemovePasswordLabel(binding, it) }
            }
            else -> {}
        }

        // binding is null once the view is gone, and the safe call then skips this step.
        this.binding?.setPremiumFeature(protectionType)
    }


    /**
     * bindViews hides delete outside Docs and unrecognised tabs. Here the Recent tab still maps to
     * REMOVE_FROM_RECENT instead of DELETE_FILE.
     */
    private fun onDeleteClick(view: View) {
        when {
            // Check if file is demo PDF first, regardless of section
            model.mAbsolute_path == File(view.context.filesDir, "Demo PDF.pdf").absolutePath -> {
                // Equivalent to selectedBottom != ViewIds.bottomNavMenuRecent, so a null tab shows
                // the toast. The demo file can only be removed from Recent, never deleted.
                if (selectedBottom == null || selectedBottom != ViewIds.bottomNavMenuRecent) {
                    toast(StringResources.demo_file_can_t_be_deleted)
                } else {
                    listener?.onBottomSheetCallback(
                        ListingBottomSheetEvents.Selected(
                            "REMOVE_FROM_RECENT",
                            model,
                            isBookmark
                        )
                    )
                    dismiss()
                }
            }
            else -> {
                // For Recents section, remove instead of delete
                if (selectedBottom != null && selectedBottom == ViewIds.bottomNavMenuRecent) {
                    logEvent(
                        underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.REMOVED_RECENT),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    listener?.onBottomSheetCallback(
                        ListingBottomSheetEvents.Selected(
                            "REMOVE_FROM_RECENT",
                            model,
                            isBookmark
                        )
                    )
                    dismiss()
                } else {
                    // For other sections, delete the file
                    logEvent(
                        underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.DELETE),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    listener?.onBottomSheetCallback(
                        ListingBottomSheetEvents.Selected(
                            "DELETE_FILE",
                            model,
                            isBookmark
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Unlike the other handlers, this one dismisses before sending the event.
     */
    private fun onInfoClick(view: View) {
        logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.INFO), 1, FlowCategory.APPS_FLOW)
        dismiss()
        listener?.onBottomSheetCallback(
            ListingBottomSheetEvents.Selected(
                "FILE_INFO",
                model,
                isBookmark
            )
        )
    }

    /**
     * Sends CREATE_SHORTCUT whatever the file type or tab.
     */
    private fun onShortcutClick(view: View) {
        logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.SHORTCUT), 1, FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(
            ListingBottomSheetEvents.Selected(
                "CREATE_SHORTCUT",
                model,
                isBookmark
            )
        )
        dismiss()

    }

    private fun onShareClick(view: View) {
        logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.SHARE), 1, FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(
            ListingBottomSheetEvents.Selected(
                "SHARE_FILE",
                model,
                isBookmark
            )
        )
        dismiss()
    }

    /**
     * For non-PDF files nothing is logged or sent; the sheet just closes.
     */
    private fun onPrintClick(view: View) {
        if (model.fileType == "PDF") {
            logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.PRINT), 1, FlowCategory.APPS_FLOW)
            listener?.onBottomSheetCallback(
                ListingBottomSheetEvents.Selected(
                    "PRINT",
                    model,
                    isBookmark
                )
            )
            dismiss()
        } else {
            // Do nothing for non-PDF files - just dismiss without any action
            dismiss()
        }
    }

    /**
     * The SPLIT event is logged before the type check, so it is counted for non-PDF files too.
     */
    private fun onSplitClick(view: View) {
        logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.SPLIT), 1, FlowCategory.APPS_FLOW)
        if (model.fileType == "PDF") {
            listener?.onBottomSheetCallback(
                ListingBottomSheetEvents.Selected(
                    "SPLIT",
                    model,
                    isBookmark
                )
            )
            dismiss()
        } else {
            // Do nothing for non-PDF files - just dismiss without any action
            dismiss()
        }
    }

    /**
     * The demo file check comes first, so it shows a toast in every tab. In Recent, Favourites and
     * AI this control sends SHARE_FILE, logged as SHARE, instead of DUPLICATE_FILE.
     */
    private fun onDuplicateClick(view: View) {
        when {
            // Check if file is demo PDF first, regardless of section
            model.mAbsolute_path == File(view.context.filesDir, "Demo PDF.pdf").absolutePath -> {
                toast(StringResources.demo_file_can_t_be_duplicated)
            }
            else -> {
                // For Recents, Favourites and AI sections, share instead of duplicate
                if (selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuRecent ||
                            selectedBottom == ViewIds.bottomNavMenuFavourites ||
                            selectedBottom == ViewIds.bottomNavMenuAi)
                ) {
                    logEvent(underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.SHARE), 1, FlowCategory.APPS_FLOW)
                    listener?.onBottomSheetCallback(
                        ListingBottomSheetEvents.Selected(
                            "SHARE_FILE",
                            model,
                            isBookmark
                        )
                    )
                    dismiss()
                } else {
                    // For other sections, duplicate the file
                    logEvent(
                        underscore(AnalyticsEvent.LISTING_BS, AnalyticsEvent.DUPLICATE),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    listener?.onBottomSheetCallback(
                        ListingBottomSheetEvents.Selected(
                            "DUPLICATE_FILE",
                            model,
                            isBookmark
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * tvRename serves one action per tab: remove from Recent, toggle the bookmark in Favourites
     * and AI, and rename elsewhere. For the demo file the rename case becomes a toast, while the
     * other two still go through.
     */
    private fun onRenameClick(view: View) {
        when {
            // Check if file is demo PDF first, regardless of section
            model.mAbsolute_path == File(view.context.filesDir, "Demo PDF.pdf").absolutePath -> {
                when {
                    selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuRecent) -> {
                        listener?.onBottomSheetCallback(
                            ListingBottomSheetEvents.Selected(
                                "REMOVE_FROM_RECENT",
                                model,
                                isBookmark
                            )
                        )
                        dismiss()
                    }
                    selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuFavourites || selectedBottom == ViewIds.bottomNavMenuAi) -> {
                        listener?.onBottomSheetCallback(
                            ListingBottomSheetEvents.Selected(
                                "CHANGE_BOOKMARK_STATUS",
                                model,
                                isBookmark
                            )
                        )
                        dismiss()
                    }
                    else -> {
                        toast(StringResources.demo_file_can_t_be_renamed)
                    }
                }
            }
            else -> {
                // The event name and the action string are chosen by separate whens. Example: a
                // non-demo file from the AI tab logs AI_ASSISTANT and sends
                // CHANGE_BOOKMARK_STATUS, while one from Favourites logs BOOKMARKS with the same
                // action.
                logEvent(
                    underscore(
                        AnalyticsEvent.LISTING_BS, when {
                            selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuRecent) -> {
                                AnalyticsEvent.REMOVED_RECENT
                            }

                            selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuFavourites) -> {
                                AnalyticsEvent.BOOKMARKS
                            }

                            selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuAi) -> {
                                AnalyticsEvent.AI_ASSISTANT
                            }


                            else -> {
                                AnalyticsEvent.RENAME
                            }
                        }
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
                listener?.onBottomSheetCallback(
                    ListingBottomSheetEvents.Selected(
                        when {
                            selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuRecent) -> {
                                "REMOVE_FROM_RECENT"
                            }

                            selectedBottom != null && (selectedBottom == ViewIds.bottomNavMenuFavourites || selectedBottom == ViewIds.bottomNavMenuAi) -> {
                                "CHANGE_BOOKMARK_STATUS"
                            }

                            else -> {
                                "RENAME_FILE"
                            }
                        },
                        model,
                        isBookmark
                    )
                )
                dismiss()
            }
        }
    }

    /**
     * The event name depends on the tab: Favourites logs SHORTCUT, AI logs AI_ASSISTANT, and all
     * others log BOOKMARKS. The action is always CHANGE_BOOKMARK_STATUS and carries the bookmark
     * flag as it was when the sheet opened.
     */
    private fun onFavouriteClick(view: View) {
        logEvent(
            underscore(
                AnalyticsEvent.LISTING_BS, when {
                    selectedBottom == ViewIds.bottomNavMenuFavourites -> {
                        AnalyticsEvent.SHORTCUT
                    }
                    selectedBottom == ViewIds.bottomNavMenuAi -> {
                        AnalyticsEvent.AI_ASSISTANT
                    }
                    else -> {
                        AnalyticsEvent.BOOKMARKS
                    }
                }
            ),
            1,
            FlowCategory.APPS_FLOW
        )
        listener?.onBottomSheetCallback(
            ListingBottomSheetEvents.Selected(
                "CHANGE_BOOKMARK_STATUS",
                model,
                isBookmark
            )
        )
        dismiss()

    }

}
