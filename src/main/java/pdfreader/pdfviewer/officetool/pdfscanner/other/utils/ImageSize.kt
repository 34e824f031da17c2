/*
 * Pairs a width with a height; ratio is height over width (200×300 gives 1.5), or 0 when width
 * isn't positive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

data class ImageSize(val width: Int, val height: Int) {

    val ratio: Float
        get() {
            return if (width > 0) (height.toFloat() / width.toFloat()) else 0f
        }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
