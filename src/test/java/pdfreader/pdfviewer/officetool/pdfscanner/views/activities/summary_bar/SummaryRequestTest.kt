package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar

import android.os.Looper
import com.google.android.gms.tasks.Tasks
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.belrivio.firebase.utils.firebaseRemoveConfig.FirebaseRemoteConfigData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.network.NetworkConfig
import com.network.ResponseStatus
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * The summary bar's request (SummaryViewModel.generateSummary) against a summarizer on this machine's loopback:
 * the file goes as the multipart part with the user id, password and remote flags as query parameters, and the
 * summary comes back in the state the bar shows.
 */
@RunWith(RobolectricTestRunner::class)
class SummaryRequestTest {

    private val server = MockWebServer()
    private val baseUrlBefore = NetworkConfig.SUMMARY_BASE_URL

    @After
    fun restore() {
        server.shutdown()
        NetworkConfig.SUMMARY_BASE_URL = baseUrlBefore
        FirebaseRemoteConfigData().init()
    }

    /** Runs the main looper until [value] answers, within ten seconds. */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theSummaryBarsRequestCarriesTheFileAndItsValuesAndTheSummaryComesBack() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"status":true,"filename":"tides.pdf","summary":"Tides follow the moon.","faqs":[],"session_id":"s-7","message":""}"""))
        server.start(InetAddress.getLoopbackAddress(), 0)
        val url = server.url("/").toString()
        val koin = GlobalContext.get()

        // A fetch brings summarize.base_url, after the app's own init (on an IO thread) has read the defaults.
        val settings = koin.get<RemoteConfigUseCase>()
        val defaults = settings.getRemoteAdSettings()
        koin.get<FilesRepository>()
        await { settings.getRemoteAdSettings().takeIf { it !== defaults } }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigUseCase.KEY_REMOTE_AD_SETTINGS to
            """{"summarize":{"base_url":"$url","generateFaqs":false,"is_query_enable":true}}"""))
        settings.onTaskComplete(Tasks.forResult(true))

        // The reader points the network module at that address before the bar (and its view model) opens.
        NetworkConfig.SUMMARY_BASE_URL = settings.getRemoteAdSettings().summarize.baseUrl
        unloadKoinModules(pdfModule)
        loadKoinModules(pdfModule)
        val viewModel = koin.get<SummaryViewModel>()

        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "tides.pdf").apply { writeText("%PDF-1.4 tides") }
        viewModel.generateSummary(PdfFileInfo(pdf.path, "secret", "SUMMARIZE", "device-1"))

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        val asked = request.requestUrl!!
        assertEquals("/summarizer", asked.encodedPath)
        assertEquals("device-1", asked.queryParameter("user_id"))
        assertEquals("secret", asked.queryParameter("password"))
        assertEquals("true", asked.queryParameter("is_query_enabled"))
        assertEquals("false", asked.queryParameter("isToGenerateFAQs"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("name=\"file\"; filename=\"tides.pdf\"") && body.contains("%PDF-1.4 tides"))

        val shown = await { viewModel.summaryState.value }
        assertEquals(ResponseStatus.SUCCESS, shown.status)
        assertEquals("Tides follow the moon.", shown.data?.summary)
        viewModel.cancelSummaryGeneration()
    }
}
