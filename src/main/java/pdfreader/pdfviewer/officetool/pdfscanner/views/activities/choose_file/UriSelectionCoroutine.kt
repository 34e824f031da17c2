/*
 * Converts each picked URI into a PDF model and marks every model produced as selected in the file
 * list and view model. It then hides the progress overlay on the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

internal suspend fun ChooseFileActivity.uriSelectionCoroutine(uri: List<Uri>) {
    for (fileUri in uri) {
        uriToPDFModel(fileUri) { model ->
            updateSelectedItem(model)
        }
    }
    // This runs after the loop, and the overlay is a view, so it is hidden on the main dispatcher.
    withContext(Dispatchers.Main) {
        AdsUtils.hide(binding.includedProgressLayout.progressParent)
    }
}

internal fun ChooseFileActivity.updateSelectedItem(model: PdfModel) {
    Log.i("ChooseFileActivity", "updateSelectedItem: from 289 $model")
    // Both updates take a one-element array with selection turned on.
    launchMain {
        this@updateSelectedItem.updateFileAdapter(arrayOf(model), true, from = "uriToPDFModel")
        this@updateSelectedItem.pdfToolsViewModel.updateSelectionForFile(arrayOf(model), isSelectionEnabled = true)
    }
}
