/*
 * getInstance puts the bookmark into the arguments, onCreate reads it back into the bookmark
 * field, bindViews fills the input from it, and bindListeners checks the trimmed name before
 * sending a renamed copy. The bookmark here is never changed; the listener gets a copy with only
 * pageName replaced, and nothing in this dialog saves it.
 */
package app.bookmark.rename

import android.os.Bundle
import android.os.Parcelable
import app.res.StringResources
import app.ui.binding.RenameBookmarkBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.DeviceInfo
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.BookmarkOperation
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString

/**
 * Asks for a new name for one bookmark and hands the renamed bookmark back to its listener (the
 * bookmark sheet) as BookmarkOperation.Rename; cancel closes without telling the listener.
 */
class RenameBookmarkDialog : BaseBottomSheetFragment<RenameBookmarkBinding>(RenameBookmarkBinding::inflate) {

    /**
     * Null when the dialog has no arguments or the stored value is not a MultipleBookmarksEntity.
     */
    private var bookmark: MultipleBookmarksEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookmark = arguments?.let {
            // The typed getParcelable exists only from Android 13; older versions use the untyped
            // call with a safe cast, which gives null rather than throwing on a wrong type.
            if (DeviceInfo.isAndroid13OrTiramisu()) it.getParcelable("bookmark", MultipleBookmarksEntity::class.java)
            else it.getParcelable<Parcelable>("bookmark") as? MultipleBookmarksEntity
        }
    }

    override fun RenameBookmarkBinding.bindViews() {
        tvDialogTitle.setText(StringResources.text_rename)
        etInput.setText(bookmark?.pageName)
        // Puts the cursor after the current name, so typing appends to it.
        etInput.setSelection(etInput.length())
    }

    override fun RenameBookmarkBinding.bindListeners() {
        btnCancel.setSmartClickListener(onClick = {
            it.hideKeyboard()
            dismiss()
        })
        // A name that is blank after trimming, such as three spaces, shows an error toast and
        // leaves the sheet open; otherwise the trimmed name is sent.
        btnOk.setSmartClickListener(onClick = {
            val name = etInput.textString().trim()
            if (name.isEmpty()) {
                it.context.customErrorToast(StringResources.error_empty_bookmark_name)
                return@setSmartClickListener
            }
            it.hideKeyboard()
            listener?.onBottomSheetCallback(BookmarkOperation.Rename(bookmark?.copy(pageName = name)))
            dismiss()
        })
    }

    companion object {
        @JvmStatic
        fun getInstance(bookmark: MultipleBookmarksEntity) = RenameBookmarkDialog().apply {
            // This key must match the one onCreate reads.
            arguments = Bundle().apply { putParcelable("bookmark", bookmark) }
        }
    }
}
