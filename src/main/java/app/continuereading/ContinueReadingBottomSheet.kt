/*
 * Shows a bottom sheet that offers to resume reading a file. newInstance packs the file name, path
 * and page count into the fragment arguments, and onCreate copies them into fields. bindViews then
 * fills the title and the pages-left label through the AdsUtils.isAlive callback. The companion
 * helpers take the sheet as a parameter. Later only dismisses the sheet. Continue sends a
 * ContinueClick with the stored path to the listener but does not dismiss the sheet.
 */
package app.continuereading

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.res.StringResources
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.ContinueReadingBottomSheetBinding as LayoutBottomSheetContinueReadingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class ContinueReadingBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetContinueReadingBinding>(LayoutBottomSheetContinueReadingBinding::inflate) {
    var name: String = ""
    var filePath: String = ""
    var numPages: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString runs on a nullable value here, so a missing fileName or numPages becomes the
        // text "null"; filePath falls back to an empty string instead.
        arguments?.getString("fileName").toString().also { name = it }
        numPages = arguments?.getString("numPages").toString()
        filePath = arguments?.getString("filePath")?.toString() ?: ""
    }

    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun LayoutBottomSheetContinueReadingBinding.bindListeners() {
        tvLater.setSmartClickListener { onLaterClicked(this@ContinueReadingBottomSheet, it) }
        tvContinue.setSmartClickListener { onContinueClicked(this@ContinueReadingBottomSheet, it) }
    }

    override fun LayoutBottomSheetContinueReadingBinding.bindViews() {
        AdsUtils.isAlive(this@ContinueReadingBottomSheet) { activity ->
            populateViews(this, this@ContinueReadingBottomSheet, activity)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fileName: String,
            filePath: String,
            numPages: String
        ): ContinueReadingBottomSheet {
            val fragment = ContinueReadingBottomSheet()
            val args = Bundle()
            args.putString("fileName", fileName)
            args.putString("filePath", filePath)
            args.putString("numPages", numPages)
            // Passing the data as arguments lets Android restore it when the fragment is
            // recreated, after which onCreate reads it again.
            fragment.setArguments(args)
            return fragment
        }

        private fun onLaterClicked(sheet: ContinueReadingBottomSheet, view: View) {
            sheet.dismiss()
        }

        private fun onContinueClicked(sheet: ContinueReadingBottomSheet, view: View) {
            val listener: BottomSheetListener? = sheet.listener
            // If no listener is set, tapping Continue does nothing.
            listener?.onBottomSheetCallback(ContinueClick(sheet.filePath))
        }

        private fun populateViews(
            binding: LayoutBottomSheetContinueReadingBinding,
            sheet: ContinueReadingBottomSheet,
            activity: Activity
        ) {
            // The title is the continue_ string, a space, then the file name, for example
            // "Continue report.pdf".
            binding.tvContinueTitle.text =
                sheet.resources.getString(StringResources.continue_) + " " + sheet.name
            // numPages is passed as the format argument of pages_left.
            binding.labelFilePageCount.text =
                sheet.resources.getString(StringResources.pages_left, sheet.numPages)
            // The fallback label is set only when the layout left the button text empty.
            if (binding.tvContinue.text.isEmpty()) {
                binding.tvContinue.text =
                    sheet.getString(StringResources.continue_)
            }
        }
    }
}
