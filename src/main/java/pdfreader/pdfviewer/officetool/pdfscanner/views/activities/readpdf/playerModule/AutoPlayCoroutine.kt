package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import app.ui.binding.LayoutTextToSpeechPlayerBinding
import com.brateRen.core.utils.delay

suspend fun autoPlayCoroutine(binding: LayoutTextToSpeechPlayerBinding) {
    // Start playback after a one second delay
    delay(1000L) {
        // Clicking the button runs its own play handler, the same one a user tap would run.
        binding.playButton.performClick()
    }
}
