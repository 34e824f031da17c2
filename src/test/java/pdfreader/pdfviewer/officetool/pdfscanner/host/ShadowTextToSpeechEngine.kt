package pdfreader.pdfviewer.officetool.pdfscanner.host

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Host stand-in for the device's text-to-speech engine coming up: Robolectric's TextToSpeech never calls the
 * OnInitListener, while on the device the bound engine answers SUCCESS shortly after the TextToSpeech is made. Here
 * that answer is posted to the main looper; speaking stays Robolectric's (each utterance is started and done at
 * once, and the spoken texts are kept). Registered for every run in robolectric.properties.
 */
@Implements(TextToSpeech::class)
class ShadowTextToSpeechEngine : ShadowTextToSpeech() {
    @Implementation
    override fun __constructor__(
        context: Context,
        listener: TextToSpeech.OnInitListener?,
        engine: String?,
        packageName: String?,
        useFallback: Boolean
    ) {
        super.__constructor__(context, listener, engine, packageName, useFallback)
        listener?.let { Handler(Looper.getMainLooper()).post { it.onInit(TextToSpeech.SUCCESS) } }
    }
}
