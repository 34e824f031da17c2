/*
 * Shows a short message, then clicks the player's cancel control so that its own click handler
 * runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import com.brateRen.core.utils.toast

suspend fun toastCancelCoroutine(activity: ListenPlayerController, msg : String){
     activity.toast(msg)
     activity.binding.playerLayout.playerCancel.performClick()
}
