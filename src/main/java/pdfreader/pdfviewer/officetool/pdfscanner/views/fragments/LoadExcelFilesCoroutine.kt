/*
 * Starts the Excel file load once the fragment's view is created.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

/**
 * Only a live MainActivity host starts the load; the ready callback gets both the activity and
 * this fragment.
 */
internal fun ExcelFilesFragment.loadExcelFilesOnViewCreated() {
    // The attachment and lifecycle checks are repeated at each nested level, so the load call runs
    // only if all of them still pass.
    if (isAdded && !isDetached && activity != null) {
        val context = activity
        try {
            if (context != null && !context.isFinishing && !context.isDestroyed && context is MainActivity) {
              context  .also { mainActivity ->
                if (!mainActivity.isFinishing && !mainActivity.isDestroyed && isAdded && !isDetached && activity != null && isAdded && !isDetached) {
                   activity?.also {
                        try {
                            if (!it.isFinishing && !it.isDestroyed && it is MainActivity) {
                               it.also {
                                   // ExcelFilesReadyCallback checks the activity and fragment
                                   // state again when the load completes.
                                   fragmentViewModel.loadExcelFiles(ExcelFilesReadyCallback(it, this))
                                }
                            }
                        } catch (exception: Exception) {
                            // Any failure is printed and swallowed, so the load does not start and
                            // the fragment stays open.
                            exception.printStackTrace()
                        }
                    }
                }
            }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
