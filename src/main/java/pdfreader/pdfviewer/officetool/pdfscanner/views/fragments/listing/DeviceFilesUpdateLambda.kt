/*
 * Callable run after the device file list is updated; only for the "PDF" tag does it tell the home
 * activity whether the list is empty and show the summarize button.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class DeviceFilesUpdateLambda(private val tag: String,   private val home: HomeActivity, private val deviceFiles: ArrayList<PdfModel>)  {

    operator fun invoke() {
        when (tag) {
            "PDF" -> {
                home.setListEmpty(deviceFiles.isEmpty())
                home.showSummarizeButton("frag")
            }
        }
    }
}
