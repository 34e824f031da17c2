/*
 * Checks that the AI assistant, set up from the intent AiAssistantIntentHandler builds for a
 * summarize request, names the document it was opened for. DeviceHost must prepare the app and
 * place its documents before anything else, and a bare activity plays the chooser.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The AI assistant, started as the file chooser starts it once a summary was generated
 * (AiAssistantIntentHandler with the file, SUMMARIZE, its pages and where it came from).
 */
@RunWith(RobolectricTestRunner::class)
class AiAssistantActivityTest {

    @Test
    fun itOpensForTheFileAndShowsItsName() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val pdf = DeviceHost.placeDocuments().first()
        // A plain AppCompatActivity is the caller the handler holds through a WeakReference.
        // Nothing else of the real chooser is used.
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = AiAssistantIntentHandler(
            WeakReference(chooser), filePath = pdf.path, toolType = "SUMMARIZE", password = "", pages = 1,
            from = "CHOOSE_FILE_SUMMARIZE"
        ).getIntent()

        // The assistant is built only from the handler's intent, so whatever it shows must come
        // from the extras set above.
        val assistant = Robolectric.buildActivity(AiAssistantActivity::class.java, intent).setup().get()

        // The first placed document's title must appear on the assistant. `shows` returns a
        // Boolean, so the assertion fails when the title is absent.
        assertTrue(assistant.shows("Quarterly report"))
    }
}
