/*
 * Puts focus back on the file list, then reloads the files on an IO coroutine tied to the
 * activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

suspend fun refreshListCoroutine(activity:ChooseFileActivity){
    activity.binding.rvFiles.requestFocus()
    launchIO(activity){ reloadFilesCoroutine(activity)}
}
