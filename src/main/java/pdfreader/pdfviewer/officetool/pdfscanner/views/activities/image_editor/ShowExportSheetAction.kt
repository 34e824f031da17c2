/*
 * Opens the export bottom sheet for the edited images, handing it their paths and URIs, a save
 * callback and a dismiss handler. An added sheet under the same tag prevents a second one.
 * Dismissal hides the progress view and clears temp files in the background.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import app.ui.binding.ImageEditorBinding as ActivityImageEditorBinding

class ShowExportSheetAction(
    private val activity: ImageEditorActivity,
    private val binding: ActivityImageEditorBinding
) {
    operator fun invoke() {
        val fragmentManager = activity.supportFragmentManager

        val existing = fragmentManager.findFragmentByTag("ExportFileBottomSheet")
        // Only an added PromoteToolsBottomSheet stops this; a detached one under the tag is
        // replaced.
        if (existing is PromoteToolsBottomSheet && existing.isAdded) return

        activity.exportFileBottomSheet = PromoteToolsBottomSheet.newInstance(
            imagesListReceived = activity.mEditedImages.getListUris().mapNotNull { uri -> uri?.let { activity.getPathFromUri(it) } }.toCollection(ArrayList()),
            toolType = activity.mIntentData.toolType ?: "",
            processStarted = SaveAndUpdateExportListAction(activity)::invoke,
            isFromEditor = true,
            onDismissDialog = { hideProgressAndCleanup(binding, activity) },
            imageUris = ArrayList(activity.mEditedImages.getListUris().filterNotNull())
        )

        AdsUtils.hide(binding.includedProgressLayout.root)
        activity.exportFileBottomSheet?.show(fragmentManager, "ExportFileBottomSheet")
    }

    companion object {
        fun hideProgressAndCleanup(
            binding: ActivityImageEditorBinding,
            activity: ImageEditorActivity
        ) {
            // Runs on the IO dispatcher in its own scope, so the hide below does not wait for
            // deletion.
            CoroutineScope(Dispatchers.IO).launch { CleanTempFilesAction(activity)() }
            AdsUtils.hide(binding.includedProgressLayout.root)
        }
    }
}
