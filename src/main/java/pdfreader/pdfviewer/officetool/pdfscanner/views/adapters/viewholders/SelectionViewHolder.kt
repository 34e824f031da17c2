/*
 * Binds a row for a selected PDF in a tool's list, reusing the file-item layout. bind fills the
 * views from a PdfSelectionsModel, then wires the rename and remove icons to a callback that gets
 * a RowAction. MERGE rows show date and size with no rename icon, and other tools show the chosen
 * page indexes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView

import app.res.StringResources

import com.brateRen.core.enums.RowAction
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show

import app.ui.binding.ItemFileBinding

import okhttp3.internal.format

import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class SelectionViewHolder(
    private val binding: ItemFileBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every visibility is set on each bind because a recycled holder may still show an earlier
     * row's state.
     */
    private fun bindViews(binding: ItemFileBinding, model: PdfSelectionsModel, toolType: String) {
        binding.apply {
            groupInfo.hide()
            tvNumberOfPages.show()

            cbSelection.hide()
            ivRename.show()
            ivRemove.show()

            tvFilename.text = model.name

            if (toolType == "MERGE") {
                ivRename.hide()
                // E.g. date d and size s show as "d - s".
                tvNumberOfPages.text = format("%s - %s", model.date, model.size)
            } else {
                // The localized page_number label goes into the format string itself, so the text
                // reads label, colon, then the indexes.
                tvNumberOfPages.text =
                    format("${root.context.getString(StringResources.page_number)}: %s", model.selectedIndexes)
            }
        }
    }

    private fun bindClickListeners(binding: ItemFileBinding, callback: (action: RowAction) -> Unit) {
        binding.apply {
            // Listeners are replaced on each bind, so taps reach the current row's callback. The
            // rename listener is set even when MERGE hides the icon.
            ivRename.setSmartClickListener {
                callback.invoke(RowAction.RENAME_FILE)
            }

            ivRemove.setSmartClickListener {
                callback.invoke(RowAction.DELETE_FILE)
            }

        }
    }

    fun bind(
        model: PdfSelectionsModel,
        toolType: String,
        callback: (action: RowAction) -> Unit
    ) {
        val binding = binding
        bindViews(binding, model, toolType)
        bindClickListeners(binding, callback)
    }
}
