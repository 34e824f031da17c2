/*
 * Reacts once to the view model's image list. An empty list shows a no-images placeholder.
 * Otherwise the list feeds the picker adapter, albums are built in the background, and previously
 * edited images are restored into the selection and bottom sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.ui.binding.ActivityImageGalleryBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.observeOnce
import androidx.lifecycle.lifecycleScope

class ImagesObserver(private val activity: ImageGalleryActivity, private val binding: ActivityImageGalleryBinding) {
    operator fun invoke() = activity.filesViewModel.images.observeOnce(activity) { imagesCollection ->
        with(binding) {
            if (imagesCollection.isEmpty()) {
                includedProgressLayout.root.hide()
                layoutNoFiles.root.show()

                layoutNoFiles.ivNoItemFound.setImageResource(DrawableRes.ic_no_image_placeholder)
                layoutNoFiles.tvNoItemFound.text = activity.getString(StringResources.no_image_found)
                layoutNoFiles.tvNoItemFoundDesc.text = activity.getString(StringResources.no_image_in_gallery)
            } else {
                includedProgressLayout.progressParent.hide()
                activity.imagePickerAdapter?.setData(imagesCollection, "getImagesCollection")

                // Album building runs on the IO dispatcher in the activity's lifecycle scope, so
                // it does not block this callback. The list is non-empty in this branch, which
                // AlbumsBuilder's call to first() needs.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    AlbumsBuilder(imagesCollection, activity, binding).invoke()
                }

                // Null original URIs are dropped. The rest are marked in the picker and listed in
                // the selected adapter, and then both bottom sheet updates run.
                val editedImages = activity.editedImages.getOriginalUris().filterNotNull()
                if (editedImages.isNotEmpty()) {
                    activity.imagePickerAdapter?.updateSelectedImages(editedImages.toTypedArray(), from = "getImages")
                    activity.selectedImagesAdapter?.updateList(editedImages)
                    activity.updateBottomSheetView()
                    activity.updateBottomSheet()
                }
            }
        }
    }
}
