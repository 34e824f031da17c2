/*
 * Shows a ProgressDialog on a Robolectric activity and checks three things: it hands its listener
 * exactly one DialogResultWithType carrying the operation key, the PDF model and the live dialog;
 * it cannot be cancelled; and the host dismissing it produces no second result.
 */
package progress

import androidx.fragment.app.FragmentActivity
import dialogs.DialogResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * The lock, unlock and split flows show this dialog and run their work when it reports back.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressDialogTest {

    @Test
    fun theShowingDialogReportsItsOperationAndFileOnceAndCannotBeCancelled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = PdfModel().apply { mAbsolute_path = "/sdcard/report.pdf" }
        val results = mutableListOf<Any>()

        val progress = ProgressDialog.getInstance("LOCK_PDF", "Locking PDF, please wait", model)
            .setOnClickListener { results += it }
        progress.show(activity.supportFragmentManager, null)
        // Runs the pending main-looper work, including the fragment transaction that show commits,
        // so the dialog is up and has reported before the checks.
        ShadowLooper.idleMainLooper()

        val result = results.single() as DialogResults.DialogResultWithType
        assertEquals("LOCK_PDF", result.type)
        assertEquals("/sdcard/report.pdf", result.pdfModel.mAbsolute_path)
        assertTrue(result.dialog.isShowing)
        assertFalse(progress.isCancelable)

        // The host closes it once the work is done.
        result.dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertFalse(result.dialog.isShowing)
        // Still a single result, so dismissing the dialog does not call the listener again.
        assertEquals(1, results.size)
    }
}
