package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LongPressClickLoopCoroutine(
    private val view: View
) {
    // Repeats the click every 100 ms while the view is held down
    suspend fun run() {
        // Checked before each wait, so the first repeat comes 100 ms after start. The loop ends
        // once the view is released.
        while (view.isPressed) {
            delay(100)
            // performClick runs on the main thread whatever dispatcher runs the loop.
            withContext(Dispatchers.Main) {
                view.performClick()
            }
        }
    }
}
