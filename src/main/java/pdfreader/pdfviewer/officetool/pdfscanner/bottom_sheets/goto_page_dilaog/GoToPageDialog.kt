/*
 * Asks the user for a page number in a bottom sheet and, if the number is valid, reports it
 * through the base fragment's listener as a zero-based PageOperation.Operation. getInstance stores
 * the page count in the arguments, and onCreate reads it back into totalPages. That value shows in
 * the hint and is the upper bound for the go button. Pressing Done on the keyboard clicks the go
 * button, so both ways of submitting share one validation path. onResume focuses the field and
 * shows the keyboard, and onPause hides it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import app.res.StringResources
import app.ui.binding.DialogChangePageBinding as LayoutDialogChangePagePdfBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import com.brateRen.core.utils.toast

class GoToPageDialog : BaseBottomSheetFragment<LayoutDialogChangePagePdfBinding>(LayoutDialogChangePagePdfBinding::inflate) {

    /**
     * Highest page the user may enter. It stays 0 without arguments, and then every entry is
     * rejected as not found.
     */
    private var totalPages = 0


    override fun LayoutDialogChangePagePdfBinding.bindViews() {
       searchDialogPageNo.apply {
           // With totalPages 12 the hint ends in " (1-12)".
           hint = getString(StringResources.text_enter_page) + " (1-$totalPages)"
           inputType = InputType.TYPE_CLASS_NUMBER
       }
    }
    override fun LayoutDialogChangePagePdfBinding.bindListeners() {
        searchDialogPageNo.setOnEditorActionListener { _ , actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                goPageDialogId.performClick()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        searchDialogPageNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the field holds text.
                if (s.isNullOrEmpty()) {
                   AdsUtils.hide(ivClearSearch)
                } else {
                    AdsUtils.show(ivClearSearch)
                }
            }
        })

        ivClearSearch.setSmartClickListener {
            searchDialogPageNo.text?.clear()
            AdsUtils.hide(ivClearSearch)
        }

        goPageDialogId.setOnClickListener {
            try {
                if (searchDialogPageNo.text.isNullOrEmpty()){
                    context?.toast(StringResources.error_enter_page)
                }
                else if (searchDialogPageNo.text.toString().toInt() > totalPages || searchDialogPageNo.text.toString().toInt() < 1) {
                    context?.toast(StringResources.error_page_not_found)
                } else {
                    it.hideKeyboard()
                    dismiss()
                    // The entered page is 1-based, the callback expects a 0-based index
                    listener?.onBottomSheetCallback(PageOperation.Operation(searchDialogPageNo.text.toString().toInt() - 1))
                }
            }
            catch (e: Exception){
                // An entry too large for Int, such as "99999999999", makes toInt throw, so the
                // dialog closes without any callback.
                it.hideKeyboard()
                dismiss()
                e.printStackTrace()
            }
        }

        cancelPageDialogId.setOnClickListener {
            it.hideKeyboard()
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(totalPages: Int): GoToPageDialog {
            val fragment = GoToPageDialog()
            val bundle = Bundle()
            // This key must match the one read in onCreate.
            bundle.putInt("totalPages", totalPages)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalPages = arguments?.getInt("totalPages") ?: 0
    }

    override fun onResume() {
        super.onResume()
        AdsUtils.isAlive(this) { _ ->
            binding?.searchDialogPageNo?.let { pageInput ->
                pageInput.post {
                    pageInput.requestFocus()
                    pageInput.isFocusableInTouchMode = true
                    pageInput.showKeyboard()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AdsUtils.isAlive(this) {
            it.window.hideKeyboard()
            binding?.searchDialogPageNo?.hideKeyboard()
        }
    }
}
