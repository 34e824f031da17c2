/*
 * Shows a list of integer values as cards and highlights every card whose value equals the current
 * selection. The selection is stored as a value, not a position, and defaults to 20. A tap stores
 * the tapped value, reports it through the callback and redraws every row, so the highlight moves
 * without per-row bookkeeping.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLikenessBinding
import callbacks.ActivityCallback
import androidx.core.content.ContextCompat
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources

class ExperienceAdapter(private val callback: ActivityCallback) : RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder>() {

    private var bgList = arrayListOf<Int>()
    /**
     * Holds the selected value itself, not an index; the default 20 highlights nothing unless the
     * list contains 20.
     */
    private var selectedItem = 20

    override fun getItemCount() = bgList.size

    fun restoreSelection(restoredSelectedItem: Int?) {
        // A null restore falls back to 20; a full redraw is used because any row may gain or lose
        // the highlight.
        this.selectedItem = restoredSelectedItem ?: 20
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until updateList is called again.
     */
    fun updateList(bgList: ArrayList<Int>) {
        this.bgList.clear()
        this.bgList.addAll(bgList)
        notifyDataSetChanged()
    }

    inner class ExperienceViewHolder(val binding: ItemLikenessBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        /**
         * This local shadows the selectedItem field, which is why the field is reached through
         * this@ExperienceAdapter below.
         */
        val selectedItem = bgList[holder.absoluteAdapterPosition]
        holder.binding.tvExperience.text = selectedItem.toString()
        /**
         * Both branches set stroke, typeface and background, so a recycled card never keeps the
         * look of the row it showed before.
         */
        if (this@ExperienceAdapter.selectedItem == selectedItem) {
            holder.binding.cardExperience.setStrokeColor(
                ContextCompat.getColor(
                    holder.binding.cardExperience.context,
                    ColorResources.colorWord
                )
            )
            holder.binding.tvExperience.setTypeface(null, Typeface.BOLD)
            holder.binding.cardExperience.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.binding.cardExperience.context,
                    ColorResources.colorWordHandleTrans
                )
            )
        } else {
            holder.binding.cardExperience.setStrokeColor(
                ContextCompat.getColor(
                    holder.binding.cardExperience.context,
                    ColorResources.snackbar_stroke
                )
            )
            holder.binding.tvExperience.setTypeface(null, Typeface.NORMAL)
            holder.binding.cardExperience.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.binding.cardExperience.context,
                    ColorResources.color_cardBackground
                )
            )
        }
        /**
         * The listener keeps this row's value from bind time; notifyDataSetChanged rebinds all
         * rows so the old highlight is cleared.
         */
        holder.itemView.setOnClickListener {
            this@ExperienceAdapter.selectedItem = selectedItem
            callback.invoke(selectedItem)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder {
        val binding = ItemLikenessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExperienceViewHolder(binding)
    }
}
