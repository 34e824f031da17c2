/*
 * Text-to-speech listener that, when an utterance finishes, updates the spoken item in the summary
 * adapter and stops the engine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.speech.tts.UtteranceProgressListener
import android.util.Log

class TtsProgressListener(private val activity: ChatAiActivity) : UtteranceProgressListener() {
    override fun onDone(utteranceId: String) {
        Log.e("TextToSpeech", "On Done" + activity.clickedPos)
        // The work moves to the UI thread because the adapter is touched here. clickedPos is read
        // again when the runnable runs, not when onDone fires.
        activity.runOnUiThread {
            activity.adapterSummarize.updateAdapterPosWhenDoneSpeak(activity.clickedPos)
            if (activity.tts != null) {
                activity.tts!!.stop()
            }
        }

    }

    /**
     * Empty override that satisfies the abstract class; errors are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String) {
    }

    /**
     * Empty override that satisfies the abstract class; nothing happens when speech starts.
     */
    override fun onStart(utteranceId: String) {
    }
}
