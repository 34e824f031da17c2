/*
 * Opens the document named by the launching intent and shows its pages. The intent's content URI
 * is resolved to a filesystem path on the IO dispatcher. That path goes to
 * FileFragmentsViewModel.getPagesByDataOption, and each PagesModel the returned LiveData emits is
 * added to the pages layout's recycler view. The flow starts in onCreate after setContentView, so
 * binding.pagesLayout is attached before any page result arrives.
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
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.ActivityViewPptBinding
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class ViewPPTActivity : AppCompatActivity() {
    private val binding by lazy { ActivityViewPptBinding.inflate(layoutInflater) }

    private val activitiesViewModel: FileActivitiesViewModel by viewModel()
    private val pagesViewModel: FileFragmentsViewModel by viewModel()
    private val model: PdfModel by lazy { PdfModel() }

    /**
     * Only logs exceptions thrown in the launched coroutine, so a failed lookup or load leaves the
     * screen without pages instead of crashing the activity.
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
            // The content resolver query runs on the IO dispatcher, and the coroutine then resumes
            // on lifecycleScope's main dispatcher, where LiveData may be observed.
            val path = withContext(Dispatchers.IO) { resolveFilePathTask(intent.data) }
            proceedLoadingFile(path)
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
                    // A missing column gives index -1, which falls through to the empty-path
                    // return.
                    if (nameIndex >= 0) return returnCursor.getString(nameIndex)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    private fun proceedLoadingFile(path: String) {
        // This activity is the lifecycle owner, so emissions stop after it is destroyed; the
        // lambda runs once per emitted PagesModel.
        pagesViewModel.getPagesByDataOption(path).observe(this) { pagesModel ->
            lifecycleScope.launch(Dispatchers.Main) {
                // post queues the work on the view's message queue, so the views are added after
                // any pending layout pass.
                binding.pagesLayout.post { pageRunnable(pagesModel) }
            }
        }
    }

    private fun pageRunnable(pagesModel: PagesModel) {
        binding.pagesLayout.addAllViewsToRecyclerView(pagesModel, this)
    }
}
