/*
 * Shows FaqsModel questions in a RecyclerView and passes a tapped item, with its position at the
 * moment of the click, to the performOperation lambda, which can then call removeItemFromPosition.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.network.FaqsModel
import app.ui.binding.ItemSuggestionsBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class SuggestionAdapter(var performOperation: (FaqsModel, Int) -> Unit) :
    RecyclerView.Adapter<SuggestionAdapter.FaqViewHolder>() {

    private var items: ArrayList<FaqsModel> = arrayListOf()


    override fun getItemCount() = items.size

    fun removeAll() {
        // Removing the list from itself empties it, and notifyDataSetChanged then redraws every
        // row.
        items.removeAll(items)
        notifyDataSetChanged()
    }


    /**
     * An out-of-range position makes removeAt throw; the exception is only printed and no removal
     * is notified.
     */
    fun removeItemFromPosition(position: Int) {
        try {
            items.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the caller's list object itself and sends no change notification.
     */
    fun setMainList(list: ArrayList<FaqsModel>) {
        items = list
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {

        val item = items[holder.absoluteAdapterPosition]

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(
            ItemSuggestionsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class FaqViewHolder(private val mBinding: ItemSuggestionsBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(item: FaqsModel) {
            mBinding.apply {
                tvSuggestion.text = item.question

                root.setSmartClickListener {
                    Log.e("paramid", "adapter=== ${item}")
                    // absoluteAdapterPosition is read when the click happens, so it stays correct
                    // after earlier rows were removed.
                    performOperation.invoke(item, absoluteAdapterPosition)

                }


            }
        }
    }
}
