/*
 * Saves modified bitmaps, then refreshes the export sheet's list with the edited images' file
 * paths.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

class SaveAndUpdateExportListAction(private val activity: ImageEditorActivity) {

    suspend operator fun invoke() {
        activity.stickerAndCropperViewEvents?.saveFilterAndStickerModifiedBitmaps()
        // Null URIs and paths that resolve to null are skipped.
        activity.exportFileBottomSheet?.updateList(activity.mEditedImages.getListUris().mapNotNull { uri -> uri?.let { activity.getPathFromUri(it) } }
            .toCollection(ArrayList()))
    }
}
