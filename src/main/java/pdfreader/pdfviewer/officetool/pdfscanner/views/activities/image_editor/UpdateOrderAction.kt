/*
 * Updates order through the sticker events, if set, then always reruns the activity's image
 * indexing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

class UpdateOrderAction(private val activity: ImageEditorActivity) {

    suspend operator fun invoke() {
        activity.stickerAndCropperViewEvents?.updateOrder()
        activity.imageUIIndexing()
    }
}
