/*
 * Swaps the bottom reading controls for the text-to-speech player, but only when the audio label
 * in the bottom flow is checked. The bottom containers are hidden at once. The player is shown
 * inside the delay helper's block, which also resets it to show Play instead of Replay and then
 * notifies the controller. An unchecked label leaves every view unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import android.util.Log
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setXSize

suspend fun playerActivityViewHelper(binding: ActivityReadPdfFileBinding, context: ListenPlayerController) {
    if (binding.bottomFlow.labelAudio.isChecked) {
        Log.e("labelAudio", "updateViews: checked")
        AdsUtils.hide(binding.bottomFlow.mainContainer)
        AdsUtils.hide(binding.bottomReading.root)
        delay(50) {
            AdsUtils.show(binding.playerLayout.root)
            AdsUtils.hide(binding.permissionLayout)
            binding.playerLayout.tvSetSpeed.setXSize()

            // Show Play button and hide Replay button initially
            AdsUtils.show(context.binding.playerLayout.playButton)
            AdsUtils.hide(context.binding.playerLayout.ivReplay)

            // Called last, so the controller reacts only after the player views are in their start
            // state.
            context.onListenPlayerLayoutShown()
        }
    }
}
