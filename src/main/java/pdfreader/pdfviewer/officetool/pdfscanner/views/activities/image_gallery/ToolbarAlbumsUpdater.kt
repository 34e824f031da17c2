/*
 * Makes the toolbar album dropdown clickable and shows its arrow only when the album list holds
 * more than one distinct album value, and returns the toolbar binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.ui.binding.ActivityImageGalleryBinding
import app.ui.binding.LayoutToolbarBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show

class ToolbarAlbumsUpdater(private val binding: ActivityImageGalleryBinding, private val activity: ImageGalleryActivity) {
    operator fun invoke(): LayoutToolbarBinding = binding.includedToolbarLayout.apply {
        if (activity.albumsList.isNotEmpty()) {
            val albumsList = activity.albumsList.map { it.album }
            if (albumsList.distinct().size == 1) {
                dropdownMenu.isClickable = false
                ivArrow.hide()
            } else {
                dropdownMenu.isClickable = true
                ivArrow.show()
            }
        } else {
            // With no albums, the dropdown is disabled only if the picker holds no images;
            // otherwise its state is left unchanged.
            if (activity.imagePickerAdapter?.getImagesList()?.isEmpty() == true) {
                dropdownMenu.isClickable = false
                ivArrow.hide()
            }
        }
    }
}
