package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onPre and onPost run on Main and onBackground on IO; onPost always runs, even when the
 * background work fails.
 */
fun <R> CoroutineScope.asyncMain(
    onPre: () -> Unit, onBackground: () -> R,
    onPost: (R?) -> Unit
) = launch(Dispatchers.Main) {
    onPre()
    // A failure in the background work is delivered to onPost as null
    val result = withContext(Dispatchers.IO) {
        runCatching {
            onBackground()
        }.getOrNull()
    }
    onPost(result)
}
