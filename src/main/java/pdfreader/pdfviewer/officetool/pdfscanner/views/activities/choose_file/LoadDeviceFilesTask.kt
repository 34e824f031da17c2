package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

internal class LoadDeviceFilesTask(private val activity: ChooseFileActivity) {
    suspend fun run() {
        // Clears the adapter first (skipped if it is null), then rebinds the view model's current
        // list.
        activity.filesChooserAdapter?.replaceList(emptyList())
        // Shows the device files currently held by the view model
        activity.handleData(activity.binding, activity.pdfToolsViewModel.deviceFiles.value)
    }
}
