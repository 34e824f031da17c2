/*
 * Shows a message, then simulates a tap on the player's Play button.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import com.brateRen.core.utils.toast

suspend fun toastPlayCoroutine(activity: ListenPlayerController, msg : String){
    activity.toast(msg)
    activity.binding.playerLayout.playButton.performClick()
}
