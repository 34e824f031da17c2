/*
 * Shows what's-new pages in a RecyclerView, each with an animation, a title and a description. All
 * three are taken from parallel arrays by adapter position. On every bind, the item's context
 * decides between the dark and light animation arrays. isReaderModeOn decides whether the third
 * entry is shown; with it off, only positions 0 and 1 are bound.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WhatsNewItemBinding
import pdfreader.pdfviewer.officetool.pdfscanner.RawResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import app.res.StringResources

class WhatsNewAdapter(
    var isReaderModeOn: Boolean,
) : RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder>() {

    /**
     * Index order must match the dark array, titlesArray and descpsArray, so that one position
     * selects the same feature in all four.
     */
    private val animsArrayLite = arrayOf(
        RawResources.anim_tts_light,
        RawResources.anim_bookmark_lite,
        RawResources.anim_reader_light
    )

    private val animsArrayDark = arrayOf(
        RawResources.anim_tts_dark,
        RawResources.bookmark_animation_dark,
        RawResources.anim_reader_dark
    )

    private val titlesArray = arrayOf(
        StringResources.readAloud,
        StringResources.multipleBookmarkPages,
        StringResources.relaxed_reading_experience
    )

    private val descpsArray = arrayOf(
        StringResources.readAloudDescp,
        StringResources.multipleBookmarkDescp,
        StringResources.making_long_reading
    )

    override fun getItemCount(): Int {
        // The count limits the positions bound: 3 uses every array entry and 2 leaves the last one
        // unused, since each array holds exactly three.
        return if (isReaderModeOn) {
            3
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        return WhatsNewViewHolder(
            WhatsNewItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ).root
        )
    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        holder.bindData()
    }

    inner class WhatsNewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = WhatsNewItemBinding.bind(view)

        fun bindData() {
            if (binding.root.context.isDarkModeEnabled()) {
                // Indexed by absoluteAdapterPosition, not the onBindViewHolder argument; for
                // example, position 1 in dark mode picks bookmark_animation_dark.
                binding.lottieReadAloud.setAnimation(animsArrayDark[absoluteAdapterPosition])
            } else {
                binding.lottieReadAloud.setAnimation(animsArrayLite[absoluteAdapterPosition])
            }
            binding.labelBookmark.setText(titlesArray[absoluteAdapterPosition])
            binding.labelDescription.setText(descpsArray[absoluteAdapterPosition])
        }
    }
}
