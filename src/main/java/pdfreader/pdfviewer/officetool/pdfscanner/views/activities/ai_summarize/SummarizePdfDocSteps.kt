/*
 * Two extension steps for the summary screen. One reruns a view refresh every time the screen
 * resumes; the other sets the summary text and its sentence list together, so what is shown and
 * what is spoken stay the same.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Re-runs [onChange] on the main thread each time the screen comes to the front, since the stored
 * free-request count and premium status it shows may have changed on other screens meanwhile.
 */
internal fun SummarizePdfDocActivity.observeChatState(scope: CoroutineScope, onChange: () -> Unit) {
    scope.launch(Dispatchers.Main) {
        // repeatOnLifecycle stays suspended until the scope ends, so one call keeps observing;
        // each further call adds its own loop.
        repeatOnLifecycle(Lifecycle.State.RESUMED) { onChange() }
    }
}

/**
 * Shows [message] as the summary and keeps it as the text read aloud, split into sentences on
 * ". " as the chat screen splits its summary.
 */
internal fun SummarizePdfDocActivity.summaryBlock(message: String) {
    // Example: "A. B. C." becomes ["A", "B", "C."]; a text without ". " stays a single sentence.
    sentences = message.split(". ", ignoreCase = false, limit = 0)
    text = message
    binding.tvResponse.text = message
}
