package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.ui.binding.ChooseFileBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show

class ShowFileListUiCoroutine(private val thisHandleData: ChooseFileBinding) {

    /**
     * Resets the list after a load. It stops the refresh indicator, shows the progress layout
     * alongside the files, and hides the permission prompt.
     */
    suspend operator fun invoke() {
        // show files layout
        thisHandleData.srlFiles.show()

        // set refreshing to false
        thisHandleData.srlFiles.isRefreshing = false

        // show progress layout
        thisHandleData.includedProgressLayout.progressParent.show()

        // hide permission layout
        thisHandleData.includedPermissionLayout.root.hide()
    }
}
