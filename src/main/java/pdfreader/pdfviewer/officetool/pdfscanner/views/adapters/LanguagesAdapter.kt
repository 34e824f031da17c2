/*
 * Lists languages as checkable text rows showing each name and its selected state, and reports the
 * tapped row's position through the callback. The adapter reads the constructor's list directly,
 * so changes the caller makes to it appear only after the adapter is notified.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.LanguageModel
import app.ui.binding.AudioAccentRowBinding
import callbacks.ActivityCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class LanguagesAdapter(
    private val languagesList: ArrayList<LanguageModel>, private val callback: ActivityCallback
) : RecyclerView.Adapter<LanguagesAdapter.LanguageViewHolder>() {


    override fun getItemCount(): Int = languagesList.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languagesModel = languagesList[holder.absoluteAdapterPosition]
        holder.bindData(languagesModel)
        // The position is read when the tap happens, not at bind time, so it stays right if rows
        // moved; the adapter never changes any isSelected flag itself.
        holder.binding.text1.setSmartClickListener {
            callback.invoke(holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = AudioAccentRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LanguageViewHolder(binding.root)
    }

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: AudioAccentRowBinding = AudioAccentRowBinding.bind(view)

        fun bindData(languagesModel: LanguageModel) {
            binding.text1.apply {
                this.text = languagesModel.name
                // isChecked is taken straight from the model, so each rebind resets a recycled
                // row's checked state.
                this.isChecked = languagesModel.isSelected
            }
        }
    }

}
