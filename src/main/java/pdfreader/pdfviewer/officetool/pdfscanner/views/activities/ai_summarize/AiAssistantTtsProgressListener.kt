package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.speech.tts.UtteranceProgressListener
import android.util.Log

/**
 * Listens to the assistant's speech engine. When an utterance finishes, it posts
 * AiAssistantRunnable with 8 to the UI thread; onDoneAction is the step that marks the adapter row
 * and stops the engine. Start and error events are ignored.
 */
class AiAssistantTtsProgressListener(private val activity: AiAssistantActivity) :
    UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {}

    /**
     * The TTS engine calls this off the main thread, so the follow-up work is posted with
     * runOnUiThread.
     */
    override fun onDone(utteranceId: String) {
        // Logged at error level together with clickedPos, the position being spoken.
        Log.e("TextToSpeech", "On Done"+activity.clickedPos)
        activity.runOnUiThread(
            AiAssistantRunnable(
                activity,
                8
            )
        )
    }

    companion object {
        /**
         * Marks the spoken item at clickedPos as finished, then stops speech. Nothing stops if tts
         * is null.
         */
        fun onDoneAction(activity: AiAssistantActivity) {
            // The adapter is updated before the engine stops, with the same clickedPos that was
            // logged in onDone.
            activity.adapterSummarize.updateAdapterPosWhenDoneSpeak(activity.clickedPos)
            activity.tts?.stop()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String) {}

}
