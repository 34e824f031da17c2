/*
 * Shows a bottom sheet that asks whether to save or discard changes, and reports the tap to the
 * base fragment's listener as a DialogAction.Operation. getInstance puts the flags and texts into
 * the arguments bundle, and onCreate copies them back into fields. bindViews picks the title and
 * labels, falling back to string resources, and bindListeners logs an analytics event, notifies
 * the listener and dismisses. In discard mode the two labels are swapped, so the positive button
 * reads as keep but still reports isSave true.
 */
package savechanges

import android.os.Bundle
import android.view.View
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import app.res.StringResources
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.hide
import com.brateRen.core.utils.AdsUtils.show
import app.ui.binding.GenericDialogBinding as LayoutGenericDialogBinding
import com.brateRen.core.utils.disappear
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard

class SaveChangesDialog(
    private var negativeButtonText: String,
    private var positiveButtonText: String,
    private var title: String,
    private var subTitle: String,
) :
    BaseBottomSheetFragment<LayoutGenericDialogBinding>(LayoutGenericDialogBinding::inflate) {

    /**
     * Nullable because it is read with arguments?.getBoolean; bindViews compares it with == true,
     * so null behaves like false.
     */
    private var discardChanges: Boolean? = false
    /**
     * Sent back in each Operation and logged as "gallery" when empty; "FROM_PDF_VIEW" changes the
     * discard texts and silences tvNegative's callback.
     */
    private var from: String = ""

    /**
     * Lets the framework recreate the fragment with no arguments; onCreate then refills the empty
     * texts from the arguments bundle.
     */
    constructor() : this("", "", "", "")

    companion object {
        const val TAG = "SaveChangesDialog"

        @JvmStatic
        fun getInstance(
            discardChanges: Boolean = false,
            from: String = "",
            negativeButtonText: String = "",
            positiveButtonText: String = "",
            title: String = "",
            subTitle: String = ""
        ): SaveChangesDialog {
            // The texts go to the constructor and, with discardChanges and from, into the arguments
            // bundle, which onCreate reads back.
            val dialog = SaveChangesDialog(
                negativeButtonText,
                positiveButtonText,
                title,
                subTitle
            )
            val bundle = Bundle()
            bundle.putBoolean("discardChanges", discardChanges)
            bundle.putString("from", from)
            bundle.putString("negativeButtonText", negativeButtonText)
            bundle.putString("positiveButtonText", positiveButtonText)
            bundle.putString("title", title)
            bundle.putString("subTitle", subTitle)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discardChanges = arguments?.getBoolean("discardChanges")
        from = arguments?.getString("from").toString()
        // Each text is overwritten only when its key is present, so a missing key keeps the
        // constructor value.
        arguments?.getString("negativeButtonText")?.let { negativeButtonText = it }
        arguments?.getString("positiveButtonText")?.let { positiveButtonText = it }
        arguments?.getString("title")?.let { title = it }
        arguments?.getString("subTitle")?.let { subTitle = it }
        Logger.log(TAG, from)
    }

    override fun onStart() {
        super.onStart()
        val d = dialog as? BottomSheetDialog
        val bottomSheet = d?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet fully, and skipCollapsed makes a swipe down hide it rather than stop
            // at the collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun LayoutGenericDialogBinding.bindListeners() {
        tvPositive.setOnClickListener { view ->
            val flow = AdsUtils.underscore(
                AdsUtils.underscore(
                    AnalyticsEvent.DISCARD,
                    AnalyticsEvent.BOTTOM_SHEET
                ), AnalyticsEvent.SAVE
            )
            // The event name uses SAVE even when discard mode labels this button as keep.
            AdsUtils.logEvent(flow, from.ifEmpty { "gallery" }, FlowCategory.APPS_FLOW)
            view.hideKeyboard()
            // Reports isSave true with isFromDiscard false in both modes.
            listener?.onBottomSheetCallback(
                DialogAction.Operation(
                    isSave = true,
                    from = from,
                    isFromDiscard = false
                )
            )
            dismiss()
        }
        tvNegative.setOnClickListener { view ->
            val flow = AdsUtils.underscore(
                AdsUtils.underscore(
                    AnalyticsEvent.DISCARD,
                    AnalyticsEvent.BOTTOM_SHEET
                ), AnalyticsEvent.DISCARD
            )
            AdsUtils.logEvent(flow, from.ifEmpty { "gallery" }, FlowCategory.APPS_FLOW)

            // From the PDF view a discard only logs and closes the sheet; no Operation reaches the
            // listener.
            if (from != "FROM_PDF_VIEW") {
                listener?.onBottomSheetCallback(
                    DialogAction.Operation(
                        isSave = false,
                        from = from,
                        isFromDiscard = false
                    )
                )
            }
            view.hideKeyboard()
            dismiss()
        }
    }

    override fun LayoutGenericDialogBinding.bindViews() {
        etRename.disappear()
        tvDescription.show()

        // Example: getInstance(discardChanges = true, from = "FROM_PDF_VIEW") with empty texts
        // gives the discard_changes title, keep on tvPositive and text_discard on tvNegative.
        if (discardChanges == true) {
            val flow = AdsUtils.underscore(
                AdsUtils.underscore(
                    AnalyticsEvent.DISCARD,
                    AnalyticsEvent.BOTTOM_SHEET
                ), AnalyticsEvent.SHOWN
            )
            AdsUtils.logEvent(flow, from.ifEmpty { "gallery" }, FlowCategory.APPS_FLOW)

            if (from == "FROM_PDF_VIEW") {
                tvTitle.text = title.ifEmpty { getString(StringResources.discard_changes) }
                tvDescription.text = subTitle.ifEmpty { getString(StringResources.discard_changes_description) }
            } else {
                tvTitle.text = title.ifEmpty { getString(StringResources.discard_selections) }
                tvDescription.text = subTitle.ifEmpty { getString(StringResources.discard_selections_description) }
            }
            // The description is set above but hidden in discard mode, leaving only the title and
            // two buttons.
            tvDescription.hide()
            etRename.hide()
            // Labels cross over here, with tvPositive taking negativeButtonText and tvNegative
            // taking positiveButtonText, unlike the save branch.
            tvPositive.text = negativeButtonText.ifEmpty { getString(StringResources.keep) }
            tvNegative.text = positiveButtonText.ifEmpty { getString(StringResources.text_discard) }
        } else {
            // Save mode keeps the description shown earlier and maps each text to its own button.
            tvTitle.text = title.ifEmpty { getString(StringResources.save_changes) }
            tvDescription.text = subTitle.ifEmpty { getString(StringResources.save_changes_description) }
            tvPositive.text = positiveButtonText.ifEmpty { getString(StringResources.text_save) }
            tvNegative.text = negativeButtonText.ifEmpty { getString(StringResources.text_discard) }
        }
    }
}
