/*
 * Drives sentence-by-sentence reading, with the screen's currentSentenceIndex as the shared
 * cursor. onStart highlights the sentence at the cursor, and onDone moves it on; both work on the
 * UI thread, so the cursor is only changed there. Example: with three sentences, done after index
 * 2 moves the cursor to 3, which is not below 3, so it goes back to 0 and speech stops.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.speech.tts.UtteranceProgressListener

/**
 * Reads the summary of SummarizePdfDocActivity sentence by sentence: each sentence is highlighted
 * while spoken and the next one follows when it is done; after the last one reading stops and
 * starts from the first sentence next time.
 */
class SpeechProgressListener(private val activity: SummarizePdfDocActivity) : UtteranceProgressListener() {
    // The engine calls back off the main thread, so the screen's steps are posted to the UI thread.
    override fun onStart(utteranceId: String) {
        activity.runOnUiThread { activity.highlightSentence(activity.currentSentenceIndex) }
    }

    override fun onDone(utteranceId: String) {
        activity.runOnUiThread {
            // The cursor moves before the size check, so the next sentence is the one spoken and
            // later highlighted by onStart.
            activity.currentSentenceIndex++
            if (activity.currentSentenceIndex < activity.sentences.size) {
                activity.speakSentence(activity.currentSentenceIndex)
            } else {
                activity.currentSentenceIndex = 0
                activity.stopTTS()
            }
        }
    }

    /**
     * An error leaves the cursor where it is, so reading does not move on by itself.
     */
    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String) {
    }
}
