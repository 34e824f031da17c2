/*
 * Shows a save-or-discard bottom sheet for an editor and reports the tap to the listener as a
 * DialogAction.Operation. That Operation carries the editor mode name as from and isFromDiscard
 * true. getInstance puts the EditMode name, the calling screen and a positive-label string
 * resource id into the arguments bundle; onCreate and bindViews read them back. Each button logs
 * an event labelled by the screen, or by the mode when the screen is empty, then dismisses. The
 * "PDF_READER" screen relabels the positive button as keep and stops it from notifying the
 * listener.
 */
package savechanges

import android.os.Bundle
import android.view.View
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.show
import app.ui.binding.SaveGenericDialogBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode

/**
 * With a default on its only parameter, Kotlin also generates a no-argument constructor for
 * recreation, and bindViews reads the label id from the arguments.
 */
class SaveOptionDialog(
    private val positiveButtonText: Int = StringResources.text_save,
) : BaseBottomSheetFragment<SaveGenericDialogBinding>(SaveGenericDialogBinding::inflate) {

    /**
     * Gets EditMode.name in onCreate; "Sign" and "Text" add extra discard events, and the value is
     * sent as from in each Operation.
     */
    private var option: String = "dialog"
    private var fromScreen: String = ""

    companion object {
        const val TAG = "SaveChangesDialog"

        @JvmStatic
        fun getInstance(
            editorOption: EditMode,
            fromScreen: String = "",
            positiveButtonText: Int = StringResources.text_save
        ): SaveOptionDialog {
            val dialog = SaveOptionDialog(positiveButtonText)
            val bundle = Bundle()
            bundle.putString("option", editorOption.name)
            bundle.putString("fromScreen", fromScreen)
            bundle.putInt("positiveButtonText", positiveButtonText)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        option = arguments?.getString("option").toString()
        // A missing key becomes an empty string, so the labels fall back to option.
        fromScreen = arguments?.getString("fromScreen") ?: ""
    }

    override fun onStart() {
        super.onStart()
        val d = dialog as? BottomSheetDialog
        val bottomSheet = d?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun SaveGenericDialogBinding.bindListeners() {
        tvPositive.setOnClickListener { view ->
            val flow = AdsUtils.underscore(
                AdsUtils.underscore(
                    AnalyticsEvent.DISCARD,
                    AnalyticsEvent.BOTTOM_SHEET
                ), AnalyticsEvent.SAVE
            )
            // Example: mode Sign with an empty fromScreen logs this event under "Sign".
            AdsUtils.logEvent(flow, fromScreen.ifEmpty { option }, FlowCategory.APPS_FLOW)
            view.hideKeyboard()
            // Saves from the Sign and Text editors log no extra event
            if (option == "Sign") {
            } else if (option == "Text") {
            }

            // From the PDF reader a save only closes the sheet; elsewhere the listener gets isSave
            // true.
            if (fromScreen != "PDF_READER") {
                listener?.onBottomSheetCallback(
                    DialogAction.Operation(
                        isSave = true,
                        from = option,
                        isFromDiscard = true
                    )
                )
            }
            dismiss()
        }
        tvNegative.setOnClickListener { view ->
            val flow = AdsUtils.underscore(
                AdsUtils.underscore(
                    AnalyticsEvent.DISCARD,
                    AnalyticsEvent.BOTTOM_SHEET
                ), AnalyticsEvent.DISCARD
            )
            AdsUtils.logEvent(flow, fromScreen.ifEmpty { option }, FlowCategory.APPS_FLOW)
            // Sign and Text discards log a second, mode-specific event with value 1 beside the
            // generic one.
            if (option == "Sign") {
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AdsUtils.underscore(
                            AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG),
                            AnalyticsEvent.SIGN
                        ),
                        AnalyticsEvent.DISCARD
                    ), 1, FlowCategory.APPS_FLOW)
            } else if (option == "Text") {
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AdsUtils.underscore(
                            AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG),
                            AnalyticsEvent.TEXT
                        ),
                        AnalyticsEvent.DISCARD
                    ), 1,
                    FlowCategory.APPS_FLOW
                )
            }

            // Unlike the save callback, this one is sent for every screen, PDF_READER included.
            listener?.onBottomSheetCallback(
                DialogAction.Operation(
                    isSave = false,
                    from = option,
                    isFromDiscard = true
                )
            )
            view.hideKeyboard()
            dismiss()
        }
    }

    override fun SaveGenericDialogBinding.bindViews() {
        val flow = AdsUtils.underscore(
            AdsUtils.underscore(
                AnalyticsEvent.DISCARD,
                AnalyticsEvent.BOTTOM_SHEET
            ), AnalyticsEvent.SHOWN
        )
        // Logged each time bindViews runs, with the same label rule as the button events.
        AdsUtils.logEvent(flow, fromScreen.ifEmpty { option }, FlowCategory.APPS_FLOW)
        tvTitle.text = getString(StringResources.save_changes)
        tvDescription.text = getString(StringResources.save_changes_description)
        // The id from the arguments wins; the constructor value is used when the arguments or the
        // key are absent.
        tvPositive.text = getString(
            arguments?.getInt("positiveButtonText", positiveButtonText) ?: positiveButtonText
        )
        tvNegative.text = getString(StringResources.text_discard)
        tvDescription.show()
        // Set after the label above, so on the PDF reader keep replaces any id passed in.
        if (fromScreen == "PDF_READER") {
            tvPositive.text = getString(StringResources.keep)
        }
    }
}
