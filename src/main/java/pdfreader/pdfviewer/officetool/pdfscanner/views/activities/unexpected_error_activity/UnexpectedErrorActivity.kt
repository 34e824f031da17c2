/*
 * Shows a screen after an uncaught error, with shortcuts to PDF summarizing, reading, tools,
 * restart and feedback. Every click and the back press first log an analytics event that joins the
 * uncaught-error tag with the action's own tag. Branches that leave for HomeActivity start it
 * first and then call finishAffinity, which clears this activity and those below it in the task.
 * On creation the screen logs a shown event from HomeTimer, resets that timer and swaps the
 * background in dark mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.unexpected_error_activity

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.brateRen.core.utils.AdsUtils

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import app.ui.binding.UnexpectedErrorBinding as ActivityUnexpectedErrorBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer

import app.model2.AnalyticsEvent
import app.model2.FlowCategory

class UnexpectedErrorActivity :
    BaseActivity<ActivityUnexpectedErrorBinding>(ActivityUnexpectedErrorBinding::inflate) {

    override fun ActivityUnexpectedErrorBinding.bindListeners() {
        featureAi.root.setSmartClickListener {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.AI_ASSISTANT),
                88,
                FlowCategory.APPS_FLOW
            )
            // Opens the file chooser for PDF files with the SUMMARIZE tool type, passing this
            // activity through weakReference(). This activity is not finished, so it stays in the
            // back stack under the chooser.
            ChooseFileLauncher(
                activity = this@UnexpectedErrorActivity.weakReference(),
                fileType = "PDF",
                toolType = "SUMMARIZE"
            ).startActivity()
        }
        featureReadPdf.root.setSmartClickListener {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.READ_PDF),
                88,
                FlowCategory.APPS_FLOW
            )
            // HomeActivity has to be started before finishAffinity runs. If the order were
            // reversed, the task would be torn down without a new screen queued.
            startActivity(Intent(this@UnexpectedErrorActivity, HomeActivity::class.java))
            animateActivity(false)
            finishAffinity()
        }
        featureTools.root.setSmartClickListener {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.TOOLS),
                88,
                FlowCategory.APPS_FLOW
            )
            val intent = Intent(this@UnexpectedErrorActivity, HomeActivity::class.java)
            // The DEEP_LINK extra set to true is the only thing that sets this branch apart from
            // the read-PDF and restart branches.
            fillIntentArguments(intent, arrayOf("DEEP_LINK" to true))
            startActivity(intent)
            animateActivity(false)
            finishAffinity()
        }
        btnRestart.setSmartClickListener {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.RESTART),
                88,
                FlowCategory.APPS_FLOW
            )
            // Does the same steps as the read-PDF branch. Only the logged event tag is different.
            startActivity(Intent(this@UnexpectedErrorActivity, HomeActivity::class.java))
            animateActivity(false)
            finishAffinity()
        }
        btnFeedback.setSmartClickListener {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.FEEDBACK),
                88,
                FlowCategory.APPS_FLOW
            )
            // Feedback opens on top of this activity without finishing it, and observeResultEvent
            // is set to true.
            FeedbackIntentData(
                activity = this@UnexpectedErrorActivity.weakReference(),
                observeResultEvent = true
            ).startActivity()
        }
    }

    override fun onBackPress() {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.BACK_PRESSED),
            88,
            FlowCategory.APPS_FLOW
        )
        // When this activity is the task root, finishing it alone would end the task, so
        // HomeActivity is launched in its place. Otherwise finish() returns to the activity
        // beneath.
        if (isTaskRoot) {
            startActivity(Intent(this, HomeActivity::class.java))
            animateActivity(false)
            finishAffinity()
        } else {
            finish()
            animateActivity()
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(colorId = ColorResources.colorBackground)
        val classTimer = HomeTimer.INSTANCE.timer.toCalculate()
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.UNCAUGHT_ERROR, AnalyticsEvent.SHOWN),
            classTimer,
            FlowCategory.APPS_FLOW
        )
        HomeTimer.INSTANCE.resetTimer()
        // Only dark mode replaces the background. In light mode the layout's own background stays.
        if (isDarkModeEnabled()) {
            binding.rootLayout.background =
                ContextCompat.getDrawable(this, DrawableRes.bg_uninstall_dark)
        }
    }
}
