/*
 * A suspend function that resolves a file path from the data URI of the activity's intent. The
 * intent is read when the function is called, not when the object is built.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFilePath

class FilePathCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        getFilePath(activity, activity.getIntent().getData())
}
