/*
 * Shows a document passed in by the launching intent as pages in a recycler view. A background
 * lookup turns the intent's content URI into a path. loadFile then observes
 * FileFragmentsViewModel.getPagesByDataOption for that path and hands each emitted PagesModel to
 * the pages layout. Starting from onCreate after the binding is set as content keeps the layout
 * available for those results.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.ActivityViewTextBinding
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class ViewTextActivity : AppCompatActivity() {
    private val binding by lazy { ActivityViewTextBinding.inflate(layoutInflater) }

    private val activitiesViewModel: FileActivitiesViewModel by viewModel()
    private val pagesViewModel: FileFragmentsViewModel by viewModel()
    private val model: PdfModel by lazy { PdfModel() }

    /**
     * Handles any exception from the launched coroutine by logging it, so errors in path lookup or
     * loading do not crash the activity.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Log.d("CoroutineException", "$e handled !")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        handleViaPathsMethod()
    }

    private fun handleViaPathsMethod() {
        lifecycleScope.launch(exceptionHandler) {
            // Querying the content resolver is moved off the main thread. loadFile then runs back
            // on the main thread, where observe must be called.
            val path = withContext(Dispatchers.IO) { resolveFilePathTask(intent.data) }
            loadFile(path)
        }
    }

    // Looks up the file path in the "_data" column; empty when it cannot be resolved
    private fun resolveFilePathTask(uri: Uri?): String {
        try {
            val columns = arrayOf("_data")
            if (uri != null) {
                val returnCursor = contentResolver.query(uri, columns, null, null, null)
                if (returnCursor != null) {
                    val nameIndex = returnCursor.getColumnIndex("_data")
                    returnCursor.moveToFirst()
                    // If the "_data" column is absent, getColumnIndex returns -1 and the method
                    // ends with an empty path.
                    if (nameIndex >= 0) return returnCursor.getString(nameIndex)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    private fun loadFile(path: String) {
        // Bound to this activity's lifecycle: the observer is removed on destroy and is called for
        // every PagesModel emitted while active.
        pagesViewModel.getPagesByDataOption(path).observe(this) { pagesModel ->
            lifecycleScope.launch(Dispatchers.Main) {
                // Posting defers adding the views until the layout's queued messages run.
                binding.pagesLayout.post { pageRunnable(pagesModel) }
            }
        }
    }

    private fun pageRunnable(pagesModel: PagesModel) {
        binding.pagesLayout.addAllViewsToRecyclerView(pagesModel, this)
    }
}
