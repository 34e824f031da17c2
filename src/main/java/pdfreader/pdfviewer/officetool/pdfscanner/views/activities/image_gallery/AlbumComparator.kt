/*
 * Orders image items by their album value using natural ordering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.model.ImageItem

class AlbumComparator : Comparator<ImageItem> {
    override fun compare(a: ImageItem, b: ImageItem) = compareValues(a.album, b.album)
}
