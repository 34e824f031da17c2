/*
 * Shows each dialog or sheet on a bare FragmentActivity built by Robolectric and reads back the
 * views a user would see. The file-info dialog and sheet are built from a PdfModel through
 * getInstance, and RatingDialog reports to a RatingCallback. The last two tests recreate the
 * activity: the save sheets must come back with their texts, while the in-app message sheets must
 * be gone. After each show, click or recreate, ShadowLooper.idleMainLooper runs the main thread's
 * pending work, because fragment transactions and dismissals are posted rather than run at once.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.iap.dialog.IapBottomSheet
import app.iap.dialog.IapDialog
import app.iap.dialog.IapImageDialog
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.RatingCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import savechanges.SaveChangesDialog
import savechanges.SaveOptionDialog
import java.util.concurrent.TimeUnit

/**
 * The row menus' file-info dialog and the rating dialog, as the user sees them.
 */
@RunWith(RobolectricTestRunner::class)
class SheetDialogsTest {

    @Test
    fun fileInfoDialogShowsTheModelsNamePathAndTypeAndOkCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = PdfModel().apply {
            mFile_name = "report.pdf"
            mAbsolute_path = "/sdcard/report.pdf"
            fileType = "PDF"
        }

        val dialog = FileInfoDialog.getInstance(model)
        dialog.show(activity.supportFragmentManager, null)
        // show commits its transaction asynchronously, so the dialog's view exists only after the
        // looper runs.
        ShadowLooper.idleMainLooper()

        val root = dialog.requireView()
        assertEquals("report.pdf", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("/sdcard/report.pdf", root.findViewById<TextView>(R.id.tvPath).text.toString())
        // The view with id tvNumberOfPages is expected to carry the model's file type.
        assertEquals("PDF", root.findViewById<TextView>(R.id.tvNumberOfPages).text.toString())

        root.findViewById<View>(R.id.tvOK).performClick()
        ShadowLooper.idleMainLooper()
        // isAdded turns false once the dismissal's transaction has run.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun fileInfoSheetShowsTheStoredDateWhenTheFileIsGone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = PdfModel().apply {
            mFile_name = "gone.pdf"
            mAbsolute_path = "/sdcard/gone.pdf"
            fileType = "PDF"
            // Nothing is written at the path, so the expected text is this stored value passed
            // through the same getReadableDate the app uses.
            setDateInDigit(1700000000L)
        }

        val sheet = FileInfoBottomSheet.getInstance(model)
        sheet.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()

        assertEquals(
            getReadableDate(1700000000L),
            sheet.requireView().findViewById<TextView>(R.id.tvLastModified).text.toString()
        )
    }

    @Test
    fun aStarTapClosesTheRatingDialogAndReportsThatRating() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ratings = mutableListOf<Int>()
        val dialog = RatingDialog(activity, true, object : RatingCallback {
            override fun onClicked(rating: Int) {
                // Collects every rating reported, so a second report would show up as a longer
                // list.
                ratings += rating
            }
        })
        dialog.show()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvExit).visibility)

        dialog.findViewById<View>(R.id.lottieStar3).performClick()
        // Runs the looper two seconds forward, so work the dialog posts with a delay in that span
        // also runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // Exactly one report, of 3, for a tap on the third star.
        assertEquals(listOf(3), ratings)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun saveSheetsComeBackWithTheirTextsWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SaveOptionDialog.getInstance(EditMode.Text).show(controller.get().supportFragmentManager, "option")
        SaveChangesDialog.getInstance(positiveButtonText = "Keep editing", title = "Leave?")
            .show(controller.get().supportFragmentManager, "changes")
        ShadowLooper.idleMainLooper()

        // recreate destroys the activity and builds a new one. Its FragmentManager restores the
        // dialogs as new instances, so their texts must come from arguments or saved state.
        controller.recreate()
        ShadowLooper.idleMainLooper()

        // Taken again from controller.get(), which now returns the recreated activity.
        val fm = controller.get().supportFragmentManager
        val option = fm.findFragmentByTag("option") as SaveOptionDialog
        val save = controller.get().getString(R.string.text_save)
        assertEquals(save, option.binding!!.tvPositive.text.toString())
        val changes = fm.findFragmentByTag("changes") as SaveChangesDialog
        assertEquals("Keep editing", changes.binding!!.tvPositive.text.toString())
        assertEquals("Leave?", changes.binding!!.tvTitle.text.toString())
    }

    @Test
    fun inAppMessageSheetsCloseWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A minimal card message whose data map holds "activity" to "scanner".
        val message = CardMessage(Text("Try the scanner"), Text("Scan to PDF"), null,
            Action(Button(Text("Open"))), null, mapOf("activity" to "scanner"))
        val callbacks = object : FirebaseInAppMessagingDisplayCallbacks {
            // Only impression reporting is overridden; it answers with an already completed Task.
            override fun impressionDetected() = Tasks.forResult<Void>(null)
        }
        val fm = controller.get().supportFragmentManager
        IapBottomSheet.getInstance(message, callbacks).show(fm, "sheet")
        IapImageDialog.getInstance(message, callbacks).show(fm, "image")
        // Three kinds of in-app message UI, each under its own tag so each can be looked up after
        // the recreate.
        IapDialog.getInstance(message, callbacks).show(fm, "dialog")
        ShadowLooper.idleMainLooper()

        controller.recreate()
        ShadowLooper.idleMainLooper()

        val left = controller.get().supportFragmentManager
        // None of the three tags is found in the recreated activity's fragment manager.
        assertTrue(listOf("sheet", "image", "dialog").all { left.findFragmentByTag(it) == null })
    }
}
