/*
 * Shows each update note string as one text row in a RecyclerView. setList replaces the whole
 * contents and redraws every row. Each view holder binds its item layout once when created and
 * only sets the text on each bind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.in_app_updates

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.LayoutItemVersionUpdateListBinding

class UpdatesAdapter : RecyclerView.Adapter<UpdatesAdapter.UpdateViewHolder>() {
    var updatesList = arrayListOf<String>()

    override fun getItemCount(): Int {
        return updatesList.size
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the passed list do not
     * show until setList is called again.
     */
    fun setList(list: ArrayList<String>) {
        Log.e("setList", list.size.toString())
        updatesList.clear()
        this@UpdatesAdapter.updatesList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UpdateViewHolder, position: Int) {
        holder.bindData(updatesList[holder.absoluteAdapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdateViewHolder {
        val itemView = LayoutItemVersionUpdateListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
        return UpdateViewHolder(itemView)
    }

    inner class UpdateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder, so rebinding only changes the text.
         */
        val binding = LayoutItemVersionUpdateListBinding.bind(view)

        fun bindData(data: String) {
            AdsUtils.log(data)
            binding.tvUpdateName.text = data
        }
    }
}
