/*
 * Shows a toast with the file-is-unlocked string resource on the given activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.res.StringResources
import com.brateRen.core.utils.toast

internal class ShowFileUnlockedToastTask(private val activity: ChooseFileActivity) {
    fun run() {
        activity.toast(StringResources.file_is_unlocked)
    }
}
