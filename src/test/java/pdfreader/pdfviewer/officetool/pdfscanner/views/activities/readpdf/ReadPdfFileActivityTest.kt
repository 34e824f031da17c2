/*
 * Drives ReadPdfFileActivity through its main features on a phone-sized screen. Each test uses a
 * PDF that PDFBox writes with "Page n text" on each of three pages. Most tests call open, which
 * builds the same PdfModel JSON intent the file list sends and waits in two phases: first until
 * pages load or the password dialog appears, then until the bottom bar shows. One test reaches the
 * reader by tapping the file's row on Home instead. waitFor moves both the main looper and
 * background work forward, so every tap is followed by a wait before the assertions.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment

/**
 * The PDF reader, started as Home's file list starts it: the file's PdfModel as JSON in PDF_MODEL.
 * On a phone-sized screen, as the user holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ReadPdfFileActivityTest {

    @Test
    fun aThreePagePdfOpensAndReportsItsPageCount() {
        val reader = open(pdf("Three pages.pdf", null))
        assertEquals(3, reader.binding.pdfView.pageCount)
    }

    @Test
    fun aLockedPdfOpenedWithoutItsPasswordEndsInThePasswordDialog() {
        val reader = open(pdf("Locked.pdf", "secret"))
        // The model carries no password, so no pages load and open's first wait ends when the
        // dialog tagged reader_dialog appears. The second wait ends at once, because pageCount
        // stays 0.
        assertTrue(reader.supportFragmentManager.findFragmentByTag("reader_dialog") is PasswordDialog)
    }

    /** From Home: the row tapped in the PDF list opens the reader on page 1, in the space above the bottom bar. */
    @Test
    fun fromHomeThePdfShowsOnPageOneAboveTheBottomBar() {
        val file = pdf("Three pages.pdf", null, inDownloads = true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home lists files in the background, so the row can only be found and clicked once the
        // PDF page lists the file.
        waitFor { file.name in LaunchFlow.listedFiles(home)["PDF"].orEmpty() }
        row(home, file.name).performClick()
        // peekNextStartedActivity leaves the intent in place, so Screens.started can still take it
        // and build the reader.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val reader = Screens.started(home) as ReadPdfFileActivity
        // Both conditions are needed: pages load first, and the bottom bar shows only after that.
        waitFor { reader.binding.pdfView.pageCount == 3 && reader.binding.bottomFlow.root.isShown }

        with(reader.binding) {
            assertTrue(pdfView.isShown && pdfView.height > 0)
            assertEquals(0, pdfView.currentPage)
            assertTrue(bottomFlow.root.isShown)
            // The pages end exactly where the bar begins, so they fill the space above it with no
            // gap and no overlap.
            assertEquals(bottomFlow.root.top, pdfView.bottom)
            assertFalse(includedProgressLayout.root.isShown)
        }
    }

    @Test
    fun eyeProtectionTintsThePageUntilTurnedOff() {
        val reader = open(pdf("Three pages.pdf", null))
        val eye = reader.binding.bottomFlow.labelEyeContact
        assertTrue(eye.isShown)

        eye.performClick()
        // Two seconds of looper time let delayed changes to the overlay finish before its
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(reader.binding.colorOverlay.isShown)

        eye.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(reader.binding.colorOverlay.isShown)
    }

    /** Listen: the player takes the bottom bar's place while the engine speaks page 1, 2 and 3 in turn. */
    @Test
    fun listenShowsThePlayerWhileEachPageIsSpokenInOrder() {
        // The grant is made before the reader opens, so the Listen flow finds POST_NOTIFICATIONS
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reader = open(pdf("Three pages.pdf", null))
        val audio = reader.binding.bottomFlow.labelAudio
        assertTrue(audio.isShown)

        audio.performClick()
        // The engine the reader created on the tap. Its shadow records each utterance, in order,
        // in spokenTextList.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech)
        val playerShownWhileSpeaking = ArrayList<Boolean>()
        waitFor {
            // Each time the list of utterances grows, the player's visibility at that moment is
            // recorded, giving one entry per spoken page. The wait ends once three pages were
            // spoken and the replay button shows.
            if (tts.spokenTextList.size > playerShownWhileSpeaking.size) playerShownWhileSpeaking += reader.binding.playerLayout.root.isShown
            tts.spokenTextList.size >= 3 && reader.binding.playerLayout.ivReplay.isShown
        }

        // The three pages are spoken in page order, each exactly once.
        assertEquals(listOf("Page 1 text", "Page 2 text", "Page 3 text"), tts.spokenTextList)
        assertEquals(listOf(true, true, true), playerShownWhileSpeaking)
        assertFalse(reader.binding.bottomFlow.root.isShown)
    }

    /** Listen, then the page slider dragged to page 2 while page 1 is spoken: page 2 is spoken and listening goes on with page 3. */
    @Test
    fun listenGoesOnFromThePageChosenOnTheSlider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reader = open(pdf("Three pages.pdf", null))
        reader.binding.bottomFlow.labelAudio.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech)
        waitFor { tts.spokenTextList.isNotEmpty() }
        assertEquals(listOf("Page 1 text"), tts.spokenTextList)

        val slider = reader.binding.playerLayout.sliderIndicator
        assertTrue(slider.isShown)
        // Maps slider value 2.2 onto a touch x: trackSidePadding plus trackWidth times the value's
        // fraction of the range. For a range of 1 to 3, for example, the fraction is (2.2 − 1) / 2
        // = 0.6.
        val x = slider.trackSidePadding + slider.trackWidth * (2.2f - slider.valueFrom) / (slider.valueTo - slider.valueFrom)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and then an up at the same point form a tap on the track. y is half the
            // slider's height, which puts the touch on the track's middle line.
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.height / 2f, 0))
        }
        waitFor { reader.binding.playerLayout.ivReplay.isShown }

        // Page 1 had already been spoken, page 2 follows from the slider, and listening then goes
        // on to page 3, with no page repeated or skipped.
        assertEquals(listOf("Page 1 text", "Page 2 text", "Page 3 text"), tts.spokenTextList)
    }

    @Test
    fun readModeShowsThePageText() {
        val reader = open(pdf("Three pages.pdf", null))
        val readMode = reader.binding.ivReadMode
        assertTrue(readMode.isShown)

        readMode.performClick()
        val web = reader.binding.richWebView
        // The wait checks the HTML loaded into the web view, not only its visibility, because the
        // text is extracted in the background before it is loaded.
        waitFor { web.isShown && shadowOf(web).lastLoadDataWithBaseURL?.data.orEmpty().contains("Page 1 text") }

        assertTrue(readMode.isChecked)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Page 1 text"))
        assertFalse(reader.binding.pdfView.isShown)
    }

    /** A PDF with "Page n text" on each of its three pages, optionally locked with [password], in the app's files or the user's Downloads. */
    private fun pdf(name: String, password: String?, inDownloads: Boolean = false): File {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        // The Home test needs the file in Downloads so Home lists it. The other tests use the
        // app's external files directory.
        val dir = if (inDownloads) File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS) else app.getExternalFilesDir(null)!!
        val file = File(dir.apply { mkdirs() }, name)
        PDDocument().use { document ->
            for (n in 1..3) {
                val page = PDPage()
                document.addPage(page)
                PDPageContentStream(document, page).use {
                    it.beginText()
                    it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 18f)
                    it.newLineAtOffset(72f, 700f)
                    it.showText("Page $n text")
                    it.endText()
                }
            }
            // With a password, it becomes the user password and "owner" the owner password. The
            // 128-bit policy is set before save, which writes the document encrypted.
            password?.let { document.protect(StandardProtectionPolicy("owner", it, AccessPermission()).apply { encryptionKeyLength = 128 }) }
            document.save(file)
        }
        return file
    }

    /** The row of Home's PDF page that shows [name]. */
    private fun row(home: HomeActivity, name: String): View {
        fun id(n: String) = home.resources.getIdentifier(n, "id", home.packageName)
        // Searches only the fragment tagged "PDF", resolving ids by name at run time. first throws
        // if no row currently laid out shows the name.
        return home.supportFragmentManager.fragments.filterIsInstance<FileListingFragment>().filter { it.tag == "PDF" }
            .mapNotNull { it.view?.findViewById<RecyclerView>(id("rvFiles")) }
            .flatMap { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }
            .first { it.findViewById<TextView>(id("tvFileName")).text.toString() == name }
    }

    /** Starts the reader as FileListingFragment.openNextActivity does and lets it load for up to 20 s. */
    private fun open(file: File): ReadPdfFileActivity {
        // Fills the same fields the file list fills, then serializes them with Gson, because the
        // reader reads PDF_MODEL as JSON.
        val model = PdfModel().apply {
            mFile_name = file.name
            mAbsolute_path = file.path
            mParent_file = file.parent!!
            fileType = "PDF"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadPdfFileActivity::class.java)
            .fillIntentArguments(arrayOf("PDF_MODEL" to Gson().toJson(model), "SHOWN_INTERSTITIAL_AD" to false))
        val reader = Robolectric.buildActivity(ReadPdfFileActivity::class.java, intent).setup().get()
        // First phase: ends when pages load or the password dialog appears, whichever comes first.
        waitFor { reader.binding.pdfView.pageCount > 0 || reader.supportFragmentManager.findFragmentByTag("reader_dialog") != null }
        // Second phase: for a loaded file, waits for the bottom bar. For a file whose pages never
        // loaded it returns at once.
        waitFor { reader.binding.pdfView.pageCount == 0 || reader.binding.bottomFlow.root.isShown }
        return reader
    }

    /**
     * Lets the app run until [done] holds, for up to 20 s: its main looper by its own clock (the reader's steps
     * are posted with delays), its background threads (loading, text extraction) in real time.
     */
    private fun waitFor(done: () -> Boolean) {
        // Both clocks matter. idleFor advances the looper's own time so delayed posts run, while
        // Thread.sleep gives background threads real time. On timeout it returns silently, and the
        // caller's assertions fail.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
