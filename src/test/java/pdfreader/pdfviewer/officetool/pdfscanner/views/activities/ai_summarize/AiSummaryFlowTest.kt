/*
 * Runs the chooser, summarize sheet and assistant end to end under Robolectric with native
 * graphics, against a Summarizer server on the loopback address. The port is chosen once per class
 * and published in the summarize.baseUrl system property. Each test starts its own Summarizer on
 * that port and stops it afterwards, and a test may close or replace it mid-flow. A flow builds
 * ChooseFileActivity from ChooseFileLauncher's intent and taps the first file. It then waits for
 * the sheet tagged "is_summarizing" and builds whatever activity the app started next through
 * started().
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brateRen.core.SharedPreferencesManager
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import summarizer.Summarizer

/**
 * The AI summary and chat against the summarizer stand-in on this machine's loopback, which remote
 * config's summarize.base_url points at: from Home's AI Assistant tab a PDF gets its summary and FAQs in the
 * assistant, a question its answer, the assistant's own summarize a fresh summary, and with the summarizer
 * stopped the summarize sheet says the request failed and offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiSummaryFlowTest {

    companion object {
        /**
         * Shared by every test; set once in pointTheAppAtTheSummarizer.
         */
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheSummarizer() {
            Summarizer().use { port = it.url.substringAfterLast(":").trim('/').toInt() }
            System.setProperty("summarize.baseUrl", "http://127.0.0.1:$port/")
        }

        @AfterClass
        @JvmStatic
        fun forgetTheSummarizer() {
            System.clearProperty("summarize.baseUrl")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Nullable because tests close it and may put a new one in its place.
     */
    private var summarizer: Summarizer? = null

    @Before
    fun startTheSummarizer() {
        summarizer = Summarizer(port)
        // Marks the language screen and onboarding as seen in the app's preferences before any
        // activity starts.
        SharedPreferencesManager(app).apply { setLanguageScreenSeen(true); setOnBoardingSeen(true) }
        DeviceHost.prepare(app)
    }

    @After
    fun stopTheSummarizer() {
        // Closes whichever server the test left running, including one it restarted.
        summarizer?.close()
    }

    @Test
    fun fromTheAiTabAPdfGetsItsSummaryAndFaqsInTheAssistant() {
        val pdf = tides()
        // The last activity the launch reached is taken as Home.
        val home = LaunchFlow(app).run().reached.last()
        tap(home.findViewById(ViewIds.bottomNavMenuAi))
        val chooser = started()
        // One chooser for the tab, not one per listing page.
        settle()
        // peek leaves any queued start in place, so null means the tab queued nothing after the
        // chooser.
        assertNull(shadowOf(app).peekNextStartedActivity())

        val assistant = summarized(chooser)

        assertTrue(assistant.shows(SUMMARY, "What does page 1 of Tides.pdf say?", "What does page 2 of Tides.pdf say?"))
        screenshot(assistant.window.decorView, "AiAssistant-summary")
        // The assistant stays up: it opens no reader over itself.
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Read from the ChatRepository in Koin's global context, keyed by the PDF's path.
        val stored = runBlocking { GlobalContext.get().get<ChatRepository>().getChatHistory(pdf.path) }
        assertEquals(listOf(SUMMARY), stored.summaries.map { it.summaryDoc })
        assertEquals(listOf("Tides rise and fall twice a day.", "Harbours publish tide tables for sailors."), stored.faqs.map { it.answer })
    }

    @Test
    fun aTypedQuestionGetsItsAnswerInTheChat() {
        // Builds the chooser directly instead of going through Home.
        val assistant = summarized(chooser(tides()))
        // Waits for the summary; the Boolean result is not asserted here.
        assistant.shows(SUMMARY)

        assistant.binding.etQuery.setText("When do spring tides come?")
        tap(assistant.binding.ivSendQuery)

        assertTrue(Screens.idleUntil { chat(assistant).containsAll(listOf("When do spring tides come?", "Spring tides come with the full moon.")) })
        screenshot(assistant.window.decorView, "AiAssistant-answer")
    }

    @Test
    fun theAssistantsOwnSummarizeGetsAFreshSummaryAfterTheSummarizerLostItsSession() {
        val assistant = summarized(chooser(tides()))
        assistant.shows(SUMMARY)
        // A new server on the same port holds nothing from the first one, which is how the session
        // is lost.
        summarizer!!.close()
        summarizer = Summarizer(port)

        tap(chatRow(assistant, 0).findViewById(ViewIds.ivRegenerate))

        // The regenerated summary is added as a second row with the same text, and the first
        // stays.
        assertTrue(Screens.idleUntil { chat(assistant).count { it == SUMMARY } == 2 })
        // No fragment with the summarize sheet's tag is on the assistant.
        assertNull(assistant.supportFragmentManager.findFragmentByTag("is_summarizing"))
    }

    @Test
    fun aDislikeTappedOnTheSummaryIsRecordedAsADislike() {
        val assistant = summarized(chooser(tides()))
        assistant.shows(SUMMARY)

        tap(chatRow(assistant, 0).findViewById(ViewIds.ivDislike))

        // Feedback is read from log tags ending in _LIKE or _DISLIKE; exactly one dislike tagged
        // with the assistant's toolType must be there.
        val feedback = ShadowLog.getLogs().map { it.tag }.filter { it.endsWith("_LIKE") || it.endsWith("_DISLIKE") }
        assertEquals(listOf("${assistant.toolType}_DISLIKE"), feedback)
    }

    @Test
    fun withTheSummarizerStoppedTheSheetSaysTheRequestFailedAndOffersARetry() {
        // Closed before the chooser is even built, so the first summarize request fails.
        summarizer!!.close()
        val chooser = chooser(tides())
        // The list argument picks the chooser's file list, so this is its first file row.
        tap(chatRow(chooser, 0, ViewIds.rvFiles))

        assertTrue(Screens.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(alert).containsAll(listOf("Failed", "Something went wrong, please try again", "Try Again")))
        screenshot(alert.window!!.decorView, "SummarizeBottomSheet-failed")

        summarizer = Summarizer(port)
        // A server is back on the port before Try Again is tapped, so the retry can succeed and
        // the assistant opens.
        tap(alert.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(started().shows(SUMMARY))
    }

    /**
     * The first page's three sentences joined by spaces, which the server is expected to answer as
     * the summary.
     */
    private val SUMMARY = "Tides rise and fall twice a day. The moon pulls the oceans toward it. Spring tides come with the full moon."

    /** A two-page PDF the user downloaded, a few sentences on each page. */
    private fun tides(): File {
        // The public Downloads folder on the Robolectric external storage, created if missing.
        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val pages = listOf(
            listOf("Tides rise and fall twice a day.", "The moon pulls the oceans toward it.", "Spring tides come with the full moon."),
            listOf("Harbours publish tide tables for sailors.", "A neap tide is the weakest tide of the month.")
        )
        return File(dir, "Tides.pdf").also { file ->
            PDDocument().use { doc ->
                for (lines in pages) {
                    val page = PDPage().also { doc.addPage(it) }
                    // Each page's text starts at x 72, y 700 in Helvetica 12 with 16 points of
                    // leading, so each newLine moves down one line.
                    PDPageContentStream(doc, page).use {
                        it.beginText()
                        it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
                        it.setLeading(16f)
                        it.newLineAtOffset(72f, 700f)
                        lines.forEach { line -> it.showText(line); it.newLine() }
                        it.endText()
                    }
                }
                doc.save(file)
            }
        }
    }

    /** The chooser as Home's AI Assistant tab opens it (CHAT_WITH_PDF), listing [pdf]. */
    private fun chooser(pdf: File): Activity {
        val intent = ChooseFileLauncher(WeakReference(Screens.caller()), fileType = "PDF", toolType = "CHAT_WITH_PDF").getIntent()
        // Waits until some shown text contains the file name without its extension, here "Tides".
        return Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get().also { chooser -> Screens.idleUntil { LaunchFlow.texts(chooser).any { pdf.nameWithoutExtension in it } } }
    }

    /** Taps the chooser's first file; the summarize sheet summarizes it and the assistant opens. */
    private fun summarized(chooser: Activity): ChatAiActivity {
        // A missing list counts as zero rows.
        Screens.idleUntil { (chooser.findViewById<RecyclerView>(ViewIds.rvFiles)?.childCount ?: 0) > 0 }
        tap(chatRow(chooser, 0, ViewIds.rvFiles))
        Screens.idleUntil { sheet(chooser)?.dialog?.isShowing == true }
        // The screenshot is taken only if the sheet's dialog was found.
        sheet(chooser)?.dialog?.window?.decorView?.let { screenshot(it, "SummarizeBottomSheet") }
        // The cast throws if the app started any activity other than ChatAiActivity.
        return started() as ChatAiActivity
    }

    /**
     * Returns null when no fragment has the tag or it is not a DialogFragment.
     */
    private fun sheet(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("is_summarizing") as? DialogFragment

    /**
     * With no list given, rows come from the chat list; the wait lets the row at index appear
     * first.
     */
    private fun chatRow(activity: Activity, index: Int, list: Int = ViewIds.rvChatUser): View {
        val rows = activity.findViewById<RecyclerView>(list)
        Screens.idleUntil { rows.childCount > index }
        return rows.getChildAt(index)
    }

    /** Creates the activity the app started last, waiting for it as the device does. */
    private fun started(): Activity {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from the queue, so each started intent is built
        // here at most once.
        Screens.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // The class is loaded from the intent's component name and must extend Activity.
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the app run for two seconds of its time. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** A tap on a view the user sees. */
    private fun tap(view: View) {
        // The view must be shown and laid out with a non-zero size, since only then could a user
        // tap it.
        assertTrue("$view is not shown", view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
    }

    /**
     * Returns idleUntil's answer; every given text must be a substring of some shown text.
     */
    private fun Activity.shows(vararg texts: String) =
        Screens.idleUntil { LaunchFlow.texts(this).let { shown -> texts.all { text -> shown.any { text in it } } } }


    private fun texts(dialog: Dialog) = texts(dialog.window!!.decorView)

    /** The texts of the chat's rows shown. */
    private fun chat(assistant: Activity) = texts(assistant.findViewById(ViewIds.rvChatUser)).map { it.trim() }

    /**
     * Walks depth first in child order, and a hidden view's whole subtree is skipped.
     */
    private fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) out += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun screenshot(view: View, name: String) {
        // The bitmap takes the view's laid-out size, so the view must have a non-zero width and
        // height.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // The path is relative to the working directory; missing folders are created first.
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
