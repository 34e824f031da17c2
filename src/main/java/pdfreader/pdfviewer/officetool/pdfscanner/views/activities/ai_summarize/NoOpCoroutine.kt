/*
 * Offers a suspend run() that returns at once without any effect.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

class NoOpCoroutine {
    suspend fun run() {
        // Do nothing
    }
}
