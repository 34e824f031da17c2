package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The file chooser (issue 9), started as Home's merge tool starts it (IntentData2 with fileType PDF, toolType
 * MERGE). On a phone-sized screen: on Robolectric's default 320x470dp the placeholder layout's views above the
 * list leave it no height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ChooseFileActivityTest {

    @Test
    fun inMergeModeItListsThePdfsOnTheDevice() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        DeviceHost.placeDocuments()
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = IntentData2(WeakReference(home), fileType = "PDF", toolType = "MERGE").getIntent()

        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()

        chooser.shows("Quarterly report")
        assertEquals(listOf(true, false), listOf("Quarterly report", "Meeting notes").map { name -> LaunchFlow.texts(chooser).any { name in it } })
    }
}
