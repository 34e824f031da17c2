/*
 * Suspends while the activity's stickerAndCropperViewEvents, when not null, merges unmerged
 * stickers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

class MergeUnmergedStickersAction(private val activity: ImageEditorActivity) {

    suspend operator fun invoke() {
        activity.stickerAndCropperViewEvents?.mergeUnmergedStickers()
    }
}
