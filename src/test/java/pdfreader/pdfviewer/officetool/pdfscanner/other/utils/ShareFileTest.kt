/*
 * Shares a small file written to the activity's files directory and inspects the intents the
 * activity starts. By default it starts a chooser that wraps an ACTION_SEND with the PDF MIME type
 * and a content URI whose authority is the package name. With ShareType.WHATSAPP it starts an
 * ACTION_SEND aimed directly at that package.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.brateRen.core.enums.ShareType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareFileTest {

    // One test: FileProvider keeps the first data directory it sees for the whole JVM.
    @Test
    fun aFileIsSharedAsAContentUriOfTheAppsProviderThroughTheChooserOrStraightToWhatsApp() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pdf = File(activity.filesDir, "report.pdf").apply { writeText("%PDF-1.4") }

        activity.shareFile(pdf.absolutePath)
        // nextStartedActivity removes the oldest recorded intent, so the read after the second
        // share sees only that share.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(activity.packageName, uri.authority)

        activity.shareFile(pdf.absolutePath, ShareType.WHATSAPP)
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, direct.action)
        assertEquals("com.whatsapp", direct.`package`)
    }
}
