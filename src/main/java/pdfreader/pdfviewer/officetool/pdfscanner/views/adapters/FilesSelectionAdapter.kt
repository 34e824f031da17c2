/*
 * Shows the chosen PDFs for a tool as rows, each bound with the tool type, and passes every row
 * action to the callback along with the row's current position. The owner replaces the whole list
 * with addItems and edits single rows through updateModel and remove.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brateRen.core.enums.RowAction
import app.ui.binding.ItemFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.SelectionViewHolder

class FilesSelectionAdapter(
    private val toolType: String = "SPLIT",
    private val callback: (RowAction, Int) -> Unit
) : RecyclerView.Adapter<SelectionViewHolder>() {
    private val items = ArrayList<PdfSelectionsModel>()

    fun addItems(
        list: MutableList<PdfSelectionsModel>
    ) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    fun getItems(): ArrayList<PdfSelectionsModel> {
        return items
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, i: Int) {
        val index = holder.absoluteAdapterPosition
        val model = items[index]

        // The position is read when the action fires, not at bind time, so rows shifted by remove
        // still report their own index.
        holder.bind(model, toolType) {
            callback.invoke(it, holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SelectionViewHolder {
        return SelectionViewHolder(
            ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Out-of-range indices, including -1, are ignored here and in remove.
     */
    fun updateModel(index: Int, pdfSelectionModel: PdfSelectionsModel) {
        if (index > -1 && index < items.size) {
            items[index] = pdfSelectionModel
            notifyItemChanged(index)
        }
    }

    fun remove(index: Int) {
        if (index > -1 && index < items.size) {
            items.remove(items[index])
            notifyItemRemoved(index)
        }
    }
}
