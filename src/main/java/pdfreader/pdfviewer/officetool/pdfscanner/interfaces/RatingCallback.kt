/*
 * Callback interface that receives an integer rating from a click.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.interfaces

import androidx.annotation.Keep

@Keep
interface RatingCallback {
    fun onClicked(rating: Int)
}
