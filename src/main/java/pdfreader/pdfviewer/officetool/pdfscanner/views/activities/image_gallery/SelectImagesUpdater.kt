/*
 * Passes picked URIs to the selection adapter while capping the total at 100, shows a toast when
 * some are cut, and then refreshes the bottom sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import android.net.Uri
import app.res.StringResources
import kotlin.math.min
import com.brateRen.core.utils.toast

class SelectImagesUpdater(private val activity: ImageGalleryActivity, private val uriList: List<Uri>) {
    operator fun invoke() {
        val selectedImages = activity.selectedImagesAdapter?.getSelectedImages()?.size ?: 0
        // With 90 already selected and 20 picked, this gives subList(0, 10), and 110 > 100
        // triggers the toast.
        val selectableImages = uriList.subList(0, min(100 - selectedImages, uriList.size))

        if (uriList.size + selectedImages > 100) {
            activity.toast(StringResources.only_first_100_images_will_be_selected)
        }

        activity.selectedImagesAdapter?.addOrRemoveItem(selectableImages)
        activity.updateBottomSheetView()
        activity.updateBottomSheet()
    }
}
