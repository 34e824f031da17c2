/*
 * Makes host TextToSpeech behave in time like the device, all on the main looper. The constructor
 * posts a successful init. A speak with an utterance id posts a start right away and a done a
 * second later. The one utterance in flight is kept in speaking, so stop(), a later speak or
 * shutdown can cancel its pending callbacks. Tests must idle or advance the main looper for any of
 * these callbacks to arrive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.host

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Host stand-in for the device's text-to-speech engine: Robolectric's TextToSpeech never calls the OnInitListener,
 * while on the device the bound engine answers SUCCESS shortly after the TextToSpeech is made. Here that answer is
 * posted to the main looper. Speaking keeps Robolectric's record of the spoken texts, but takes time as on the
 * device: an utterance starts at once and is done [SPEAKING_MS] of main-looper time later, unless stop() or the
 * next QUEUE_FLUSH speak() interrupts it first, which the engine reports with onStop instead of onDone.
 * Registered for every run in robolectric.properties.
 */
@Implements(TextToSpeech::class)
class ShadowTextToSpeechEngine : ShadowTextToSpeech() {
    /**
     * Every callback is posted here, so nothing reaches a listener until the test runs the main
     * looper.
     */
    private val main = Handler(Looper.getMainLooper())
    /** The utterance being spoken, with its start and done still to come. */
    private var speaking: Triple<String, Runnable, Runnable>? = null

    @Implementation
    override fun __constructor__(
        context: Context,
        listener: TextToSpeech.OnInitListener?,
        engine: String?,
        packageName: String?,
        useFallback: Boolean
    ) {
        super.__constructor__(context, listener, engine, packageName, useFallback)
        // Posted rather than called directly, so the listener runs after the constructor returns,
        // as an asynchronous bind would.
        listener?.let { main.post { it.onInit(TextToSpeech.SUCCESS) } }
    }

    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        // Recorded without an id, so Robolectric posts no start and done of its own.
        val result = super.speak(text, queueMode, params, null)
        // A failed speak, or one without an id, schedules nothing, so no progress callbacks
        // follow.
        if (result != TextToSpeech.SUCCESS || utteranceId == null) return result
        // A still-running utterance is ended with onStop before this one is scheduled, so at most
        // one utterance is ever in flight.
        interrupt()
        val start = Runnable { utteranceProgressListener?.onStart(utteranceId) }
        val done = Runnable {
            // Cleared before onDone, so a stop() after completion finds nothing to interrupt and
            // sends no onStop.
            speaking = null
            utteranceProgressListener?.onDone(utteranceId)
        }
        speaking = Triple(utteranceId, start, done)
        main.post(start)
        // With SPEAKING_MS = 1000, a test must advance the main looper by at least 1 s to see
        // onDone.
        main.postDelayed(done, SPEAKING_MS)
        return result
    }

    @Implementation
    override fun stop(): Int {
        // The listener hears onStop before Robolectric's own stop runs.
        interrupt()
        return super.stop()
    }

    @Implementation
    override fun shutdown() {
        // Pending start and done callbacks are dropped, and no onStop is sent, because after
        // shutdown the engine reports nothing.
        speaking?.let { main.removeCallbacks(it.second); main.removeCallbacks(it.third) }
        speaking = null
        super.shutdown()
    }

    private fun interrupt() {
        // Does nothing when no utterance is in flight.
        val (id, start, done) = speaking ?: return
        speaking = null
        main.removeCallbacks(start)
        main.removeCallbacks(done)
        // The second argument is true because the utterance was cut off while in flight.
        utteranceProgressListener?.onStop(id, true)
    }

    private companion object {
        const val SPEAKING_MS = 1_000L
    }
}
