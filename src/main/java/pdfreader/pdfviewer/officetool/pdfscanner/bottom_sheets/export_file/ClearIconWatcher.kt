/*
 * After every edit, sets the clear icon's state through disappearIf according to whether the text
 * is blank.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.ExportFileDialogBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.disappearIf

class ClearIconWatcher(private val binding: ExportFileDialogBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Null, empty and whitespace-only text all count as blank, e.g. "  ".
            binding.ivClear.disappearIf(s.isNullOrBlank())
        }
    }
