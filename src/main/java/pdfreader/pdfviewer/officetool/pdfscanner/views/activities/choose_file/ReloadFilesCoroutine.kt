package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

suspend fun reloadFilesCoroutine(activity:ChooseFileActivity){
    // Reloading is deferred by the default delay of the helper rather than run at once.
    delay { reloadFiles(activity)}
}

private fun reloadFiles(activity:ChooseFileActivity){
    log("LockLogs", "reloading files")
    log("LockLogs", "---------------------")
    activity.pdfToolsViewModel.fetchDeviceFiles()

    // The main-thread update is launched before sortFilesAgain runs, so it may see the list before
    // resorting.
    launchMain(activity){ reloadFilesMain(activity)}

    activity.pdfToolsViewModel.sortFilesAgain()
}

/**
 * Back on the main thread after a reload was asked for: the progress overlay of the lock or unlock
 * that asked for it comes down.
 */
private fun reloadFilesMain(activity: ChooseFileActivity) {
    activity.binding.includedProgressLayout.progressParent.hide()
}
