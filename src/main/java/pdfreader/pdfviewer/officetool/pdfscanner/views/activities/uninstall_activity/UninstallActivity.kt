/*
 * Shows an uninstall screen that offers other app features (PDF summarizing, camera scanning,
 * gallery images and feedback) next to a button that opens the system uninstall dialog. When the
 * view binding is created, the status bar colour is set, a "shown" analytics event is logged, and
 * a dark background is applied if dark mode is on. bindListeners connects each button to the
 * screen it launches. Back navigation depends on whether this activity is the root of its task.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.uninstall_activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.model2.AnalyticsEvent.SHORTCUT
import app.model2.AnalyticsEvent.SHOWN
import app.model2.AnalyticsEvent.UNINSTALL
import app.model2.FlowCategory
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import app.ui.binding.UninstallBinding as ActivityUninstallBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.navigationSplit
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryIntentData

class UninstallActivity :
    BaseActivity<ActivityUninstallBinding>(ActivityUninstallBinding::inflate) {


    /**
     * When this activity is the task root, finishing it would leave no activity to return to, so
     * it goes to HomeActivity instead; otherwise it just finishes and runs the exit animation.
     */
    override fun onBackPress() {
        if (isTaskRoot) {
            navigationSplit<HomeActivity>()
        } else {
            finish()
            animateActivity()
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        setStatusBarColor(colorId = ColorResources.colorBackground)

        handleEvent()

        // The background is only replaced in dark mode; in light mode the layout keeps its own
        // background.
        if (isDarkModeEnabled()) {
            binding.rootLayout.background =
                ContextCompat.getDrawable(this@UninstallActivity, DrawableRes.bg_uninstall_dark)
        }

    }

    override fun ActivityUninstallBinding.bindListeners() {

        ivBack.setSmartClickListener {
            onBackPress()
        }
        // Opens file choosing limited to PDFs, with the SUMMARIZE tool preselected.
        featureAi.root.setSmartClickListener {
            ChooseFileIntentData(
                this@UninstallActivity.weakReference(),
                fileType = "PDF",
                toolType = "SUMMARIZE"
            ).startActivity()
        }
        featureScanner.root.setSmartClickListener {
            val cameraIntent = CameraIntentData(
                weakActivity ?: WeakReference(this@UninstallActivity),
                fileType = "FROM_CAMERA_SCAN",
                toolType = "FROM_CAMERA_SCAN"
            )

            cameraIntent.startActivity()
        }
        featurePdf.root.setSmartClickListener {
            val imageGalleryIntent = ImageGalleryIntentData(
                weakActivity ?: WeakReference(this@UninstallActivity),
                fileType = "FROM_GALLERY",
                toolType = "FROM_GALLERY"
            )

            imageGalleryIntent.startActivity()
        }
        btnUninstall.setSmartClickListener {
            // The "package:" URI with this app's own package name makes ACTION_DELETE ask the
            // system to uninstall this app.
            val uri = "package:${packageName}".toUri()
            startActivity(
                Intent(
                    Intent.ACTION_DELETE,
                    uri
                )
            )
        }
        btnFeedback.setSmartClickListener {
            // needToShowAds is passed as true, so the feedback screen is opened with ads allowed.
            val feedbackIntent = FeedbackIntentData(
                this@UninstallActivity.weakReference(),
                needToShowAds = true
            )

            feedbackIntent.startActivity()
        }
    }

    /**
     * Logs the screen-shown event only when the launching intent carries no data URI; launches
     * that carry data log nothing.
     */
    private fun handleEvent() {

        if (this.intent.data == null) {
            // A missing extra counts as false, so ordinary launches take the else branch.
            val isFromShortcut = intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
            log("UninstallLog", "isFromShortcut: $isFromShortcut")

            if (isFromShortcut) {
                // The nested underscore calls combine SHORTCUT, UNINSTALL and SHOWN into a single
                // event name, logged with a fixed count of 1.
                logEvent(
                    underscore(
                        underscore(
                            SHORTCUT,
                            UNINSTALL
                        ), SHOWN
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
            } else {

                // The count is read from the screen counter stored under the "SPLIT_PDF2IMG" key,
                // not a fixed value.
                logEvent(
                    underscore(UNINSTALL, SHOWN),
                    sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                    FlowCategory.APPS_FLOW
                )
            }
        }

    }
}
