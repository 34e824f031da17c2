/*
 * Shows the message as a custom error toast on the controller and does nothing more.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

suspend fun errorToastCoroutine(activity: ListenPlayerController, message: String) {
    activity.customErrorToast(message)
}
