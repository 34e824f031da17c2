/*
 * Turns a held-down view into repeated clicks by polling its pressed state and clicking on the
 * main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LongPressRepeatCoroutine(private val view: View) {

    // Repeats the click every 100 ms while the view stays pressed
    suspend operator fun invoke() : Unit = view.run {
        // The pressed state is checked before each wait, so a view already released on entry gets
        // no clicks, and the first click comes after 100 ms.
        while (isPressed) {
            delay(100)
            withContext(Dispatchers.Main){
                PerformClickCoroutine(this@run).invoke()
            }
        }
    }
}
