/*
 * Shows saved signatures in a list with the most recently stored entry at the top, loading each
 * signature image with Glide. submitList replaces the whole list and redraws every row. Each row
 * reports clicks to the callback as one of three actions. Only the bottom row shows the add
 * button.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.SignatureAction
import app.ui.binding.SignatureItemBinding
import callbacks.ActionCallback2
import com.brateRen.core.utils.AdsUtils
import com.bumptech.glide.Glide
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

@SuppressLint("NotifyDataSetChanged")
class SignatureListAdapter(private val callback: ActionCallback2) : RecyclerView.Adapter<SignatureListAdapter.SignatureViewHolder>() {

    private var list: List<SignatureEntity> = listOf()

    companion object{
        private const val TAG = "SignatureListAdapter"
    }


    fun submitList(list: List<SignatureEntity>?) {
        // A null list leaves the current rows as they are instead of clearing them.
        if (list == null) return
        // Reversing puts the last element of the supplied list first, so [a, b, c] is shown as c,
        // b, a.
        this.list = list.reversed()
        notifyDataSetChanged()
    }

    val isNotEmpty: Boolean
        get() = list.isNotEmpty()

    val isEmpty: Boolean
        get() = list.isEmpty()

    override fun getItemCount() = list.size


    override fun onBindViewHolder(holder: SignatureViewHolder, position: Int) {
        val currentItem = list[position]
        holder.bindData(currentItem, position)
    }

    inner class SignatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = SignatureItemBinding.bind(view)

        fun bindData(model: SignatureEntity, position: Int) {

            Log.i(TAG, "bindData: $position")

            // The add button shows only on the bottom row. With 3 items, position 2 shows it and
            // positions 0 and 1 hide it. Because submitList redraws every row, the old bottom row
            // is rebound and hides its button.
            if (position == list.size - 1) {
                AdsUtils.show(binding.ivAddImage)
            } else {
                AdsUtils.hide(binding.ivAddImage)
            }

            Glide.with(binding.ivSignature).load(model.signaturePath).into(binding.ivSignature)

            binding.ivDelete.setSmartClickListener {

                // Each action sends the current list size rather than the row position, together
                // with the bound entity, so the receiver gets both the signature and the count.
                callback.invoke(list.size, model , SignatureAction.DELETE)

            }
            binding.ivAddImage.setSmartClickListener {
                callback.invoke(list.size, model , SignatureAction.ADD_SIGN)
            }


            binding.constarintImageSign.setSmartClickListener {

                callback.invoke(list.size, model , SignatureAction.ADD_STICKER)

            }


        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SignatureViewHolder {
        // The row is not attached to the parent here, since RecyclerView attaches it itself. The
        // holder binds the root view again to get its own binding.
        val binding =
            SignatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SignatureViewHolder(binding.root)
    }

}
