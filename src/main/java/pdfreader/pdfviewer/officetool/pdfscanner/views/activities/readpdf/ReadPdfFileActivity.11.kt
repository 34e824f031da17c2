package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityReadPdfFileBinding
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import com.google.android.material.snackbar.Snackbar
import com.dorrodex.ad_managers.showDisplayAd
import com.brateRen.core.enums.DialogeType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate.EnjoyRateDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.GenerateSummaryFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.PdfFileInfo
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateSnackbarFromLeft
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dismissSnackbarWithAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.implementPromotionalBanner
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import java.io.File

class ReadPdfFileActivity : ListenPlayerController(),
    BottomSheetListener,
    DialogCallback, SummaryPromptClosedListener {
    fun showGenerateSummaryFragmentIfOnline() {
        // In read mode the summary prompt is never shown or removed; the current fragment state is
        // left as it is.
        if (binding.ivReadMode.isChecked) return
        
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(SUMMARY_FRAGMENT_TAG)
        val uniqueID = getUniqueIdForUser(this@ReadPdfFileActivity,readPdfViewModel)
        Log.i("ReadPdfFileActivity", "showGenerateSummaryFragmentIfOnline")

        if (!isInternetConnected(this@ReadPdfFileActivity)) {
            // Remove the fragment if internet is disconnected
            if (fragment != null) {
                // commitAllowingStateLoss lets this run even after onSaveInstanceState, at the
                // cost of losing the transaction if state is restored.
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            showingAIPrompter(false)
        } else {

            // Determine the file path
            val filePath = if (pdfModel.mAbsolute_path.isNullOrEmpty()) {
                // Files opened by URI have no absolute path, so the content is copied into the
                // cache under a fixed name and that copy's path is used; each opening overwrites
                // the previous copy.
                intent?.data?.let { uri ->
                    val tempFile =
                        File(this@ReadPdfFileActivity.cacheDir, "temp_opened_file.pdf")
                    // If the stream cannot be opened, nothing is copied, but the temp path is
                    // still returned, so it may point to a stale or missing file.
                    this@ReadPdfFileActivity.contentResolver.openInputStream(uri)?.use { inputStream ->
                        tempFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    tempFile.absolutePath
                }
            } else {
                pdfModel.mAbsolute_path
            }

            // An empty path means no content could be located; the prompter is hidden instead of
            // adding the summary fragment.
            if (!filePath.isNullOrEmpty()) {
                val pdfFileInfo = PdfFileInfo(
                    filePath = filePath,
                    password = pdfModel.filePassword,
                    actionType = "SUMMARIZE",
                    uniqueIDPdf = uniqueID

                )
                Log.i("ReadPdfFileActivity", "showGenerateSummaryFragmentIfOnline: here $pdfFileInfo")
                // Add the fragment if internet is connected
                fragmentManager.beginTransaction()
                    .add(ViewIds.summary_prompt_container, GenerateSummaryFragment.newInstance(pdfFileInfo) ,SUMMARY_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
                showingAIPrompter(true)
            } else {
                showingAIPrompter(false)
            }
        }
    }

    private var isPasswordDialogCancelled: Boolean = false
    /**
     * Both the add and the lookup use this tag, so the fragment found by tag is the one added
     * here.
     */
    private val SUMMARY_FRAGMENT_TAG = ""
    private fun showPermission() {
        if (areStoragePermissionsGranted(this@ReadPdfFileActivity)) {
            Log.i("ReadPdfFileActivity", "onResume: permission granted")
            binding.permissionLayout.hide()
        } else {
            Log.i("ReadPdfFileActivity", "onResume: permission denied")
            log("TrackingView", "show")

            // On Android 11 (R) and later the text asks for all permissions; older versions keep
            // the layout's default text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                binding.tvPermission.text = resources.getString(StringResources.all_perm_required)
            }
            // Even when permission is missing, the layout only appears if remote config enables
            // it.
            binding.permissionLayout.showIf(readPdfViewModel.remoteConfig.readerPermission.show)
        }
    }

    private fun showPromotionalBanner(activityBinding: ActivityReadPdfFileBinding) {

        printLine("loadReaderDisplayAd called showPromotionalBanner onAdFailed")
        val promotionalBanner = readPdfViewModel.remoteConfig.promotionalBannerPDFReader
        logEvent(
            underscore(
                underscore(
                    AnalyticsEvent.PRO_BANNER,
                    AnalyticsEvent.PDF_READER
                ), AnalyticsEvent.SHOWN
            ),
            "type:" + promotionalBanner.type + "-" + "duration:" + promotionalBanner.promotionalBannerDetails.duration,
            FlowCategory.APPS_FLOW
        )
        // The ad shimmer is stopped and hidden before the promotional banner takes over the same
        // container.
        activityBinding.includedAdLayout.shimmer.hide()
        activityBinding.includedAdLayout.shimmer.hideShimmer()
        implementPromotionalBanner(
            "PDF_READER",
            promotionalBanner,
            activityBinding.includedAdLayout.root,
            false,
            false
        )
    }

    private fun showRatingDialog() {
        // Reuses the cancel flag so that the rating dialog being shown counts as if the password
        // dialog had been cancelled.
        isPasswordDialogCancelled = true
        EnjoyRateDialog.newInstance(DialogeType.READ_PDF)
            .show(supportFragmentManager, "READ_PDF")
    }


    // ----------- Displays -----------

    var reloadTimer = -1
        fun showReaderDisplayAd(activityBinding: ActivityReadPdfFileBinding) {

            // Landscape or premium users never see the ad container, and no ad request is made for
            // them.
            if (isLandscape() || readPdfViewModel.readPremiumStatus()){
                activityBinding.includedAdLayout.root.hide()
                return
            }
            val readerDisplayAd = readPdfViewModel.readerDisplayAd
            // Without ad details from the view model nothing is shown, and the container keeps
            // whatever visibility it had.
            if(readerDisplayAd == null ) return
            if (isMotionLayoutScrolling) {
                // While the motion layout is scrolling the ad is not attached; the same method is
                // retried every 1000 ms until scrolling has stopped.
                delay(1000L) { showReaderDisplayAdAgain(this, activityBinding) }
                return
            }
            activityBinding.includedAdLayout.root.show()
            // The timer starts at -1 and is read from remote config only once; intent-opened files
            // use the readerIntentNative timer, files from the app use readerNative.
            if (reloadTimer < 0) {
                reloadTimer = readPdfViewModel.remoteConfig
                    .let { if (intent?.data != null) it.readerIntentNative else it.readerNative }
                    .timer
            }

            // The ad is only requested while the weakly held activity still exists and is neither
            // finishing nor destroyed.
            weakActivity?.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (activity as? AppCompatActivity)?.showDisplayAd(
                        remoteAdDetails = readerDisplayAd,
                        container = activityBinding.includedAdLayout.root,
                        reloadTimer = reloadTimer,
                        isNM = isDarkModeEnabledForAds()
                    ) {
                        // The trailing lambda passed to showDisplayAd falls back to the
                        // promotional banner, subject to the resumed check below.
                        showReaderDisplayAdIfResumed(
                            this,
                            readPdfViewModel,
                            activityBinding
                        )
                    }
                }
            }
            // Zeroed after the first call so later calls, such as the retry scheduled while the
            // motion layout scrolls, keep 0 rather than re-reading the remote timer; only a
            // negative value triggers the lookup.
            reloadTimer = 0 // Reset timer

        }

    private fun showReaderDisplayAdIfResumed(
        activity: ReadPdfFileActivity,
        viewModel: ReadPdfViewModel,
        activityBinding: ActivityReadPdfFileBinding
    ) {
        // Returns early when the weak reference is null, cleared, or its activity is finishing or
        // destroyed, so no banner work is queued for a dead screen.
        activity.weakActivity?.get()?.let { act ->
            if (act.isFinishing || act.isDestroyed) return
        } ?: return

        // launchWhenResumed holds the banner until the activity is resumed again, so views are not
        // touched while it is in the background.
        activity.lifecycleScope.launchWhenResumed {
            activity.showPromotionalBanner(activityBinding)
        }
    }

    private fun showReaderDisplayAdAgain(
        activity: ReadPdfFileActivity,
        activityBinding: ActivityReadPdfFileBinding
    ) {
        activity.showReaderDisplayAd(activityBinding)
    }

    private var currentSnackBar: Snackbar? = null
    private var isFullscreen = false


    private fun showSnackBarBookmarkTap(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.TAP),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )

        activity.binding.bottomFlow.newTagBookMark.hide()

        activity.readPdfViewModel.sharedPreferences.saveBookMarkClicked(true)

        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MULTI_BOOKMARK),
            1,
            FlowCategory.APPS_FLOW
        )

        MultipleBookmarkBottomSheet.getInstance(
            activity.binding.pdfView.pageCount,
            activity.pdfModel,
            activity.pagesModel.pageNo + 1
        ).show(activity.supportFragmentManager, "reader_dialog")
        // After one tap the bookmark snackbar is turned off for good, unlike the cross and auto
        // paths, which only raise counters.
        activity.sharedPreferencesManager.isBookmarkSnackBarDisabled = true

    }

    private fun showSnackBarBookmarkCross(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.CROSS),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )

        // Each close by the cross adds one to the stored counter; a counter at 2 becomes 3.
        activity.sharedPreferencesManager.updateBookmarkSnackBarClosedCounter(
            activity.sharedPreferencesManager.bookmarkSnackBarClosedCounter + 1
        )

    }

    private fun showSnackBarBookmarkAuto(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(
                underscore(subNameAnalytics, AnalyticsEvent.AUTO),
                AnalyticsEvent.CLOSED
            ), AnalyticsEvent.HOME_SCREEN,
            FlowCategory.APPS_FLOW
        )
        activity.sharedPreferencesManager.updateBookmarkSnackBarCounter(
            activity.sharedPreferencesManager.bookmarkSnackBarCounter + 1
        )

    }


    private fun showSnackBarEyeProtectTap(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.TAP),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.EYE_PROTECT
            ), 1, FlowCategory.APPS_FLOW
        )
        activity.readPdfViewModel.toggleEyeProtect()
        // The overlay is hidden if it was visible, after the eye-protect setting was toggled,
        // before the lock view is set again.
        activity.binding.colorOverlay.hideIf(
            activity.binding.colorOverlay.isVisible
        )
        activity.setPdfLockView(activity.pdfModel)
        // Stops the snackbar observer so this snackbar is not offered again in the same session.
        activity.readPdfViewModel.stopSnackBarObserver()
        activity.sharedPreferencesManager.isEyeProtectionSnackbarDisabled = true
    }

    private fun showSnackBarEyeProtectCross(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.CROSS),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        activity.sharedPreferencesManager.updateEyeProtectionSnackBarClosedCounter(
            activity.sharedPreferencesManager.eyeProtectionSnackBarClosedCounter + 1
        )


    }

    private fun showSnackBarEyeProtectAuto(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(
                underscore(
                    subNameAnalytics,
                    AnalyticsEvent.AUTO
                ), AnalyticsEvent.CLOSED
            ), AnalyticsEvent.HOME_SCREEN,
            FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        activity.sharedPreferencesManager.updateEyeProtectionSnackBarCounter(
            activity.sharedPreferencesManager.eyeProtectionSnackBarCounter + 1
        )

    }


    private fun snackBarActionClickFirst(
        action: () -> Unit,
        activity: ReadPdfFileActivity,
        v:View
    ) {
        // Runs the action before dismissing, then clears the reference so later snackbar calls do
        // not act on a dismissed one.
        action()
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        activity.currentSnackBar = null
        // The summarize button comes back only when it is allowed, the screen is not fullscreen
        // and read mode is off; this condition is kept the same in all three dismiss paths.
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }

    private fun snackBarActionClickSecond(
        crossAction: () -> Unit,
        activity: ReadPdfFileActivity,
        v:View
    ) {
        crossAction()
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        activity.currentSnackBar = null
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }

    private fun snackBarDismissFirst(
        activity: ReadPdfFileActivity,
        dismissAction: () -> Unit,
    ) {
        // Here the snackbar is dismissed before the action runs, the reverse of the click
        // handlers.
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        dismissAction()

        activity.currentSnackBar = null
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }


    private fun snackBarAnimateIn(activity: ReadPdfFileActivity) {
        activity.animateSnackbarFromLeft(activity.currentSnackBar)
        // While the snackbar slides in, the summarize animation is hidden so the two do not
        // overlap.
        activity.binding.summarizeLottie.hide()
    }


    var isMotionLayoutScrolling = false


    companion object
}
