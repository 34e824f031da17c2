/*
 * Shows the progress overlay, then opens the export sheet once the activity is resumed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ImageEditorBinding as ActivityImageEditorBinding

class ShowProgressAndExportAction(
    private val binding: ActivityImageEditorBinding,
    private val activity: ImageEditorActivity
) {
    operator fun invoke() {
        AdsUtils.show(binding.includedProgressLayout.progressParent)
        // Suspended while the lifecycle is below RESUMED and cancelled on destroy.
        activity.lifecycleScope.launchWhenResumed {
            ShowExportSheetAction(activity, binding)()
        }
    }
}
