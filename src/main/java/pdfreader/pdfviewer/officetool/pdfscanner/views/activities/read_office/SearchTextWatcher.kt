/*
 * Keeps the search bar's clear icon in step with the field. After each edit, the clear icon shows
 * only while the search field is visible and holds text. Otherwise the icon is hidden, and the
 * file move options group is hidden too.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.ui.binding.ReadOfficeFilesBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString

class SearchTextWatcher(private val binding: ReadOfficeFilesBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        binding.apply {
            // Reads the text from etSearch itself rather than from s, so the visibility check and
            // the emptiness check both apply to the same view.
            if (etSearch.isVisible && etSearch.textString().isNotEmpty()) {
                ivClear.show()
            } else {
                ivClear.hide()
                groupFileMoveOptions.hide()
            }
        }
    }
}
