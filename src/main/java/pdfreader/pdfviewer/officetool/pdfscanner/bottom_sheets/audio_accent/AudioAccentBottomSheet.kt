/*
 * Shows a bottom sheet that lists accent languages, checks the one that is saved, and reports a
 * new pick to the listener. bindViews finds the saved code in the code array to choose which row
 * is checked. The click handler reads the same position from both the name array and the code
 * array, so the two arrays must share order and length. Analytics events are logged when the sheet
 * is shown, on each pick and when it is dismissed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.LayoutBottomSheetAudioAccentBinding
import com.brateRen.core.utils.isLandscape
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.R

class AudioAccentBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetAudioAccentBinding>(LayoutBottomSheetAudioAccentBinding::inflate) {

    companion object {
        @JvmStatic
        fun newInstance(): AudioAccentBottomSheet {
            return AudioAccentBottomSheet()
        }
    }


    private var selectedPosition: Int = 0

    private val sharedPreferencesManager: SharedPreferencesManager by inject()

    /**
     * Read lazily so resources are only touched once the fragment is in use; entry i here pairs
     * with entry i of languagesListCodes.
     */
    private val languagesList: Array<String> by lazy {
        resources.getStringArray(R.array.appLanguages)
    }

    private val languagesListCodes: Array<String> by lazy {
        resources.getStringArray(R.array.appLanguageCodes)
    }

    /**
     * This starts at 0 because selectedPosition is still 0 at construction; bindViews resets both
     * values from the saved code.
     */
    private var checkedItemPosition: Int = selectedPosition

    override fun LayoutBottomSheetAudioAccentBinding.bindListeners() {
        // A click on a row whose view is not an AppCompatCheckedTextView is ignored entirely,
        // including its analytics event.
        listview.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (view is AppCompatCheckedTextView) {
                    view.isChecked = true
                    checkedItemPosition = position

                    // Logged for every pick, even when the pick matches the saved accent.
                    logEvent(
                        AnalyticsEvent.AUDIO_ACCENT_BS.underscore(languagesListCodes[checkedItemPosition]),
                        1,
                        FlowCategory.APPS_FLOW
                    )

                    // Only respond when the chosen accent differs from the saved one
                    if (languagesListCodes[checkedItemPosition] != sharedPreferencesManager.audioAccentLangCode) {
                        // If the pick matches the saved accent, nothing is sent and the sheet
                        // stays open.
                        listener?.onBottomSheetCallback(
                            BottomSheetResult.Operation(
                                languagesListCodes[checkedItemPosition],
                                languagesList[checkedItemPosition]
                            )
                        )
                        dismiss()
                    }
                }
            }
    }

    override fun LayoutBottomSheetAudioAccentBinding.bindViews() {
        logEvent(
            AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.SHOWN),
            1,
            FlowCategory.APPS_FLOW
        )
        // Allows a tap outside the sheet to close it, which still reaches onDismiss and its event.
        dialog?.setCanceledOnTouchOutside(true)
        // If the saved code is not in the array, indexOfFirst returns -1 and coerceAtLeast turns
        // it into 0, so the first row is checked.
        isAlive { activity ->
            selectedPosition =
                languagesListCodes.indexOfFirst { it == sharedPreferencesManager.audioAccentLangCode }
                    .coerceAtLeast(0)
            checkedItemPosition = selectedPosition
            listview.choiceMode = ListView.CHOICE_MODE_SINGLE
            listview.adapter = ArrayAdapter(
                activity,
                LayoutResources.list_row_audio_accent,
                languagesList
            )

            // setSelection scrolls the saved row into view and setItemChecked marks it; single
            // choice mode keeps only one row checked.
            listview.setSelection(selectedPosition)
            listview.setItemChecked(selectedPosition, true)
            ivBack.setSmartClickListener {
                dismiss()
            }
        }
    }

    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view can only be found once the dialog is shown, so the peek height is set
        // here and the sheet is forced to collapsed so it opens at that height.
        dialog.setOnShowListener { di ->
            val bottomSheet =
                (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                // Landscape gets the smaller peek height, given in pixels.
                if (isLandscape())
                    behavior.peekHeight = 900
                else
                    behavior.peekHeight = 1200
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        return dialog
    }

    /**
     * Runs for every close, whether it comes from a pick, the back icon or an outside tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent(
            AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.DISMISSED),
            1,
            FlowCategory.APPS_FLOW
        )
    }
}
