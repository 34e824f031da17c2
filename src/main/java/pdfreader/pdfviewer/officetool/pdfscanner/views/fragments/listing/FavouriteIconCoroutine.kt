/*
 * Puts the filled bookmark icon on the start side of the favourite label when the file is a
 * favourite.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.widget.TextView
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes

class FavouriteIconCoroutine(
    private val isFavourite: Boolean, private val tvFavorite: TextView
) {


    fun run() {
        // When isFavourite is false, the existing drawable is left as it is.
        if (isFavourite) {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(
                DrawableRes.ic_bookmarks_filled_bn, 0, 0, 0
            )
        }

    }
}
