package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

// Called once the Word files are loaded; continues on the main thread only while the screen is still alive
class LoadWordFilesLambda(private val activity: MainActivity, private val frag: WordFilesFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The load may finish after the user has left, so the state is checked again before
        // touching the fragment.
        if (!activity.isFinishing && !activity.isDestroyed && frag.isAdded && !frag.isDetached) {
            frag.lifecycleScope.launch(
                Dispatchers.Main, block = WordFilesLoadedCoroutine(frag, activity))
        } else {
            // Nothing is shown when the screen is gone; only a log line records the dropped
            // result.
            println("ShowingBugsWord: WordFiles: loadWordFiles else ")
        }
    }
}
