/*
 * Sets the cutout mode only from API 28 (P) on, where that field and constant exist; on older
 * levels params is left as passed.
 */
package compat

import android.os.Build
import android.view.WindowManager

/** Window attribute settings that exist only on newer platform levels. */
object WindowParamsHelper {

    /** Lets the window draw into the display cutout along the short edges. */
    fun applyCutoutMode(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
