/*
 * Builds the gallery's album list with one entry per distinct album, sorted by album and carrying
 * its image count, prepends an entry covering every image, and then hands the list to the
 * activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.ui.binding.ActivityImageGalleryBinding
import app.res.StringResources
import app.model.ImageItem

class AlbumsBuilder(
    private val imagesModels: ArrayList<ImageItem>,
    private val activity: ImageGalleryActivity,
    private val binding: ActivityImageGalleryBinding,
) {
    suspend operator fun invoke() {
        // distinctBy keeps the first image seen for each album, so that image's fields represent
        // the whole album.
        activity.albumsList = ArrayList<ImageItem>(
            imagesModels
                .distinctBy { it.album }
                .sortedWith(AlbumComparator())
        )
        for (i in activity.albumsList.indices) {
            val imageModel = activity.albumsList[i]
            // The count runs over all images, so three images in one album give albumSize 3.
            activity.albumsList[i] = imageModel.copy(albumSize = imagesModels.count { it.album == imageModel.album })
        }
        // The first entry stands for all images together
        activity.albumsList.add(
            0, ImageItem(
                imagesModels.first().uri,
                activity.getString(StringResources.all_images),
                imagesModels.first().displayName,
                activity.albumsList.count { it.isSelected } == 0,
                imagesModels.size
            )
        )
        activity.albumsHandling(binding)
    }
}
