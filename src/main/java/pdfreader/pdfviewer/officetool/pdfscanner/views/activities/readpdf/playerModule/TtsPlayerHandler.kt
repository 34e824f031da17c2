/*
 * Maps a notification action string onto a click of the matching player-strip button. Each
 * button's state is checked first, so a repeated play, or next and previous while disabled, does
 * nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import android.speech.tts.TextToSpeech
import app.ui.binding.ActivityReadPdfFileBinding
import com.belrivio.firebase.utils.ACTION_NEXT
import com.belrivio.firebase.utils.ACTION_PAUSE
import com.belrivio.firebase.utils.ACTION_PLAY
import com.belrivio.firebase.utils.ACTION_PREV

/**
 * Carries the player notification's actions (play, pause, next, previous) to the player strip's own
 * buttons, so they run the same handling as a tap.
 */
class TtsPlayerHandler(private val binding: ActivityReadPdfFileBinding, private val tts: TextToSpeech?) {

    fun handlePlayerAction(action: String) {
        with(binding.playerLayout) {
            when (action) {
                ACTION_PLAY -> if (!playButton.isChecked) playButton.performClick()
                // Pause also fires when the engine is still speaking while the button is
                // unchecked. A null tts counts as not speaking, and unknown actions match no
                // branch and do nothing.
                ACTION_PAUSE -> if (playButton.isChecked || tts?.isSpeaking == true) playButton.performClick()
                ACTION_NEXT -> if (playNext.isEnabled) playNext.performClick()
                ACTION_PREV -> if (playPrevious.isEnabled) playPrevious.performClick()
            }
        }
    }
}
