/*
 * Backs a RecyclerView of PDF files the user picks for a tool, and keeps each file's selected
 * state on its PdfModel. Lists come in through replaceList or through updateSelectedItem, which
 * matches entries by absolute path. A row click runs on the view's lifecycle scope: it calls the
 * callback with a running selection counter, then redraws the row and fires onListUpdated. The
 * tool type set by updateToolType switches on merge-mode binding and a ten-file cap, and all
 * adapters share one Picasso that can render PDF previews.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemFileBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.FileChooserViewHolder
import app.res.StringResources

class FilesChooserAdapter(
    private val getSelectedCount: () -> Int,
    private var toolType: String = "SPLIT",
    private var showPdfPreview: Boolean = false,
    private val callback: (PdfModel, Int) -> Unit,
    private val onListUpdated: () -> Unit = {}
) : RecyclerView.Adapter<FileChooserViewHolder>() {

    companion object {
        private const val TAG = "FilesChooserAdapter"

        /**
         * Kept in the companion, so once built it outlasts any one adapter and is reused by every
         * later instance.
         */
        private var sharedPicasso: Picasso? = null
    }

    // Running counter passed to the callback on each accepted click and then incremented; it drops
    // back to 0 once no item is selected.
    private var selection = 0
    fun clear() {
        items.clear()
        notifyDataSetChanged()

    }

    private var items = ArrayList<PdfModel>()

    override fun getItemCount(): Int {
        return items.size;
    }

    // Returns the live backing list rather than a copy, so edits made through it skip the
    // adapter's change notifications.
    fun getList(): ArrayList<PdfModel> {
        return items
    }

    fun getMainList(): ArrayList<PdfModel> {
        Log.i(TAG, "updateSelectedItem getMainList")
        return items
    }

    fun getSelectedItems(): List<PdfModel> {
        return items.filter { model -> model.isSelected }
    }

    fun replaceList(list: List<PdfModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    // Merges the given models into the list by absolute path: a match is replaced in place, and
    // anything else is appended. A non-null isSelected is written onto each passed model itself,
    // while null keeps the model's own flag. Example: list [a, b] called with [b, c] and true
    // gives [a, b, c], with b and c selected.
    fun updateSelectedItem(
        pdfModel: Array<PdfModel>, isSelected: Boolean? = null, calledFrom: String
    ) {
        val mainList = items
        Log.i(
            TAG,
            "updateFileAdapter: calledFrom $calledFrom isSelected $isSelected ${
                pdfModel.filter { model -> model.isSelected }.map { model -> model.mAbsolute_path }
            }"
        )
        pdfModel.forEach { model ->
            var modelIndex = mainList.indexOfFirst { model.mAbsolute_path == it.mAbsolute_path }
            if (modelIndex > -1 && modelIndex < mainList.size) {
                mainList[modelIndex] = model.also { model ->
                    isSelected?.let { isSelected -> model.isSelected = isSelected }
                }
            } else {
                mainList.add(model.also { model ->
                    isSelected?.let { isSelected -> model.isSelected = isSelected }
                })
            }
            Log.i(TAG, "updateSelectedItem: model ${model.isSelected} == $modelIndex")
        }

        // If the refresh throws, the error is only printed and onListUpdated is not called.
        try {
            notifyDataSetChanged()
            onListUpdated.invoke()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Only the value MERGE changes behaviour: it turns on merge-mode binding and the selection cap
    // in the click handler.
    fun updateToolType(newToolType: String, showPdfPreview: Boolean) {
        this.toolType = newToolType
        this.showPdfPreview = showPdfPreview
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FileChooserViewHolder, i: Int) {
        val index = holder.absoluteAdapterPosition
        val model = items[index]

        Log.e("setPdfPreview", "onBindViewHolder===" + showPdfPreview)

        holder.bind(
            model,
            toolType == "MERGE", picassoInstance, showPdfPreview
        )
        holder.itemView.setSmartClickListener {
            // Selection is handled on the lifecycle scope of the view's owner, if it has one
            holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // In merge mode at most 10 files can be selected: with 10 already chosen, a click
                // on an unselected file only shows a toast, while clicks on files that are already
                // selected still reach the callback.
                if (
                    toolType == "MERGE" &&
                    getSelectedCount.invoke() >= 10 && !model.isSelected
                ) {
                    it.context.toast(StringResources.limit_exceeded)
                } else {
                    // The position is read again at click time, so a row that has moved since
                    // binding still reports its current model.
                    callback.invoke(items[holder.absoluteAdapterPosition], selection++)
                    notifyItemChanged(holder.absoluteAdapterPosition)
                    if (getSelectedItems().isEmpty()) selection = 0
                    onListUpdated.invoke()
                }
            }
        }
    }

    // This adapter's reference to the shared Picasso, filled on the first onCreateViewHolder and
    // passed into every bind.
    private var picassoInstance: Picasso? = null

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FileChooserViewHolder {
        // One Picasso with the PDF request handler is built from the application context and
        // shared by every holder of every adapter.
        if (picassoInstance == null) {
            picassoInstance = sharedPicasso
                ?: Picasso.Builder(parent.context.applicationContext)
                    .addRequestHandler(PdfPicassoRequestHandler())
                    .build().also { sharedPicasso = it }
        }
        return FileChooserViewHolder(ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
