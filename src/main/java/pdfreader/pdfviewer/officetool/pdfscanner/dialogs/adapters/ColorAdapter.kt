package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ColorDiscItemBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf

/**
 * A row of color discs; the disc of [selectedColor] carries the check mark, and a tap selects
 * that disc's color and passes it to [onColorSelected].
 */
class ColorAdapter(
    private val colorList: ArrayList<Int>,
    private var selectedColor: Int,
    private val onColorSelected: (Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    override fun getItemCount(): Int = colorList.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bindData(colorList[holder.absoluteAdapterPosition])
        holder.binding.rootItem.setSmartClickListener(0) {
            val color = colorList[holder.absoluteAdapterPosition]
            val previous = colorList.indexOf(selectedColor)
            selectedColor = color
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(holder.absoluteAdapterPosition)
            onColorSelected(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = ColorDiscItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding.root)
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ColorDiscItemBinding = ColorDiscItemBinding.bind(view)

        fun bindData(color: Int) {
            binding.ivBlack.imageTintList = ColorStateList.valueOf(color)
            binding.ivSelectedColor.showIf(color == selectedColor)
        }
    }
}
