/*
 * Puts the reader window into edge-to-edge fullscreen, but only when the activity's isFullscreen
 * flag is already set. On Android 9 and later it first lets content extend into the short-edge
 * display cutout. It then removes the window's layout limits and sets the office view's system UI
 * visibility.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.annotation.SuppressLint
import android.view.WindowManager
import com.brateRen.core.utils.DeviceInfo
import app.ui.binding.ReadOfficeFilesBinding

class ApplyFullscreenCoroutine(
    private val activity: ReadOfficeFilesActivity,
    private val binding: ReadOfficeFilesBinding
) {
    @SuppressLint("NewApi")
    operator fun invoke() {
        if (activity.isFullscreen) {
            if (DeviceInfo.isAndroid9OrPie()) {
                activity.window?.attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // Immersive sticky mode with hidden status and navigation bars
            binding.officeView.systemUiVisibility = 5894
        }
    }
}
