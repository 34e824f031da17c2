package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.enums.PrmotionalBannerType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.ignoreAdClosingAction
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import java.io.File
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.FontResources
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFontAvailable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setTextColorRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setTopDrawableWithTint
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryBarListener
import app.res.StringResources

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback,
    BottomSheetListener , SummaryBarListener {

    private var exitActivity = false
    private val registerActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object

    private fun openSummarization() {
        launchIO {
            // The summary lookup runs on the IO scope and its result is applied on the main scope,
            // because showing a bottom sheet or starting an activity must happen on the UI thread.
            val entity = readPdfViewModel.getSummary(pdfModel.mAbsolute_path.toString())
            // responseCount and timer are read but not used by the branch below.
            val responseCount = sharedPreferencesManager.responseCount
            val timer = readPdfViewModel.remoteConfig.summarize.timer
            this@ReadPdfFileActivity.launchMain {
                // A stored summary is shown directly, otherwise a new one is requested
                if (entity != null) {
                    getSummaryFromLocalDb(entity)
                } else {
                    proceedSummary(true)
                }
            }
        }
    }

    private fun openSummarizeBottomSheet() {
        openSummarization()
    }

    private fun performAfterSubscriptionReward(fromLock: Boolean = false) {
        // Without fromLock the reward ends in leaving the screen; with it, the lock runs only when
        // premium status is confirmed.
        if (!fromLock) performBackPress()
        else {
            if (readPdfViewModel.readPremiumStatus())
                performLock()
            else
                toast("Feature is premium")
        }
    }

    private fun performBackPress() {
        // Clearing the interstitial first ensures the same ad is not offered again during the
        // exit.
        readPdfViewModel.setInterstitialAd(null)
        // launchWhenResumed delays the exit until the activity is resumed again, so closing after
        // an ad shown on top does not run while the activity is still paused.
        lifecycleScope.launchWhenResumed {
            if (!ignoreAdClosingAction) {
                exitActivity()
            }
        }
    }

    private fun performLock() {
        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.LOCK_PDF),
            1,
            FlowCategory.APPS_FLOW
        )
        lockUnlockPDF(pdfModel)
    }

    private fun performOperation(view: View, bannerType: Int) {
        view.setSmartClickListener {
            when (bannerType) {
                PrmotionalBannerType.IMG_TO_PDF.type -> {
                    try {
                        // Launching for a result on a finishing or destroyed activity would throw,
                        // so the click is ignored in that state; any other launch failure is
                        // caught and only printed.
                        if (!isFinishing && !isDestroyed) {
                            registerActivityForResult.launch(Intent(this, ImageGalleryActivity::class.java))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PrmotionalBannerType.TXT_TO_PDF.type -> openChooseFileActivity("TEXT")
                PrmotionalBannerType.SPLIT_PDF.type -> openChooseFileActivity("SPLIT")
                PrmotionalBannerType.MERGE_PDF.type -> openChooseFileActivity("MERGE")
                PrmotionalBannerType.SECURE_PDF.type -> openChooseFileActivity("LOCK")
                PrmotionalBannerType.EDIT_PDF.type -> openChooseFileActivity("EDIT")
            }
        }
    }

    private fun proceedSummary(proceed: Boolean) {
        val typeOfBs = readPdfViewModel.remoteConfig.summarizeBs.type
        val summarizeCloseTimerBs = readPdfViewModel.remoteConfig.summarizeBs.closeTimer
        val timerSummarizeBs = readPdfViewModel.remoteConfig.summarizeBs.timer
        val filePassword = pdfModel.filePassword
        // Only whether a password is set is logged, never the password itself
        log("proceedSummary", "====>${!filePassword.isNullOrEmpty()}----${!intent?.getStringExtra("FILE_PASSWORD").isNullOrEmpty()}")
        if (proceed) {
            // The remote flag chooses between the in-place summarize bottom sheet and a separate
            // assistant screen; both receive the file path, password and page count.
            if (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                SummarizeBottomSheet.getInstance(
                    pdfModel.mAbsolute_path.toString(),
                    pdfModel.filePassword,
                    binding.pdfView.pageCount.toString(),
                    type = typeOfBs,
                    closeTimer = summarizeCloseTimerBs,
                    timer = timerSummarizeBs
                )
                    .show(supportFragmentManager, "is_summarizing")
            } else {
                AiAssistantIntentHandler(
                    this@ReadPdfFileActivity.weakReference(),
                    isFromTools = false,
                    pdfPath = pdfModel.mAbsolute_path.toString(),
                    toolType = "SUMMARIZE",
                    pdfPassword = pdfModel.filePassword,
                    summaryType = underscore("PDF_READER", "SUMMARIZE"),
                    totalPages = binding.pdfView.pageCount
                )
                    .startActivity()
            }
        } else {
            // With proceed false no new summary is requested, and the local-db path is given null.
            getSummaryFromLocalDb(null)
        }
    }

    private fun publishPdfShortcuts(pdfFilepath: String) {
        // ShortcutManager and ShortcutInfo exist from API 25 (N_MR1), so on older devices no
        // shortcut is published.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val pdfFile = File(pdfFilepath)
        // The shortcut id comes from the path's hashCode, so the same file always maps to the same
        // id, and two different paths that collide on hashCode would share one shortcut.
        val shortcut = ShortcutInfo.Builder(this, "pdf_${pdfFilepath.hashCode()}")
            .setShortLabel(pdfFile.name)
            .setLongLabel(pdfFile.name)
            .setIcon(Icon.createWithResource(this, DrawableRes.ic_pdf_bs_top))
            .setIntent(Intent(Intent.ACTION_SEND).apply {
                putExtra("FILE_PATH", pdfFilepath)
                type = "application/pdf"
                setClass(this@ReadPdfFileActivity, ReadPdfFileActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP with NEW_TASK lets a shortcut launched from the launcher
                // reuse an existing reader instance in its task instead of stacking another copy
                // on top of it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
            })
            .setCategories(setOf("pdfreader.pdfviewer.officetool.pdfscanner.PDF_VIEWER"))
            .build()
        // setDynamicShortcuts replaces the whole dynamic list, so only the most recently published
        // file stays as a shortcut.
        shortcutManager!!.setDynamicShortcuts(listOf(shortcut))
    }

    private fun reloadKoinModule(module: Module) {
        try {
            // Unloading before loading lets Koin recreate the module's definitions; a failure in
            // either step is printed and the activity continues.
            unloadKoinModules(module)
            loadKoinModules(module)
            println(module::class.java.simpleName + " Module Reloaded")
        } catch (ex: Exception) {
            println("Error Reloading Module: ${ex.message}")
        }
    }

    /**
     * Saves the current reading progress to shared preferences.
     *
     * This method updates the continue-reading time with the current time,
     * checks if the user should receive a continue notification based on the
     * current and total page numbers, and stores the reading progress details.
     * Otherwise the stored progress is cleared.
     *
     * @param currentPage The current page the user is reading.
     * @param totalPages The total number of pages in the document.
     * @param fileSize The size of the file in bytes.
     */
    fun saveReadingProgress(currentPage: Int, totalPages: Int, fileSize: Long) {
        with(readPdfViewModel) {
            // This time is written on every call, before the branch, and survives only when the
            // progress is kept.
            sharedPreferences.timeContinueReading = System.currentTimeMillis()
            // Progress is kept only when the remote switch is on and isSendContinueNotification
            // accepts the page pair; in every other case all continue-reading fields are reset to
            // their empty values (-1 pages, 0 size and time, empty strings).
            if (remoteConfig.continueReading.show && isSendContinueNotification(currentPage, totalPages)) {
                sharedPreferences.apply {
                    log("saveReadingProgress", "if")
                    // The same path feeds both the continue-reading and the continue-summary
                    // entries, so they always point at one file.
                    continueReadingPath = pdfModel.mAbsolute_path.toString()
                    continueSummaryPath = pdfModel.mAbsolute_path.toString()
                    continueReadingTotalPages = totalPages
                    continueReadingCurrentPage = currentPage
                    continueReadingCurrentFileSize = fileSize
                    continueReadingLastNotificationDateTime = System.currentTimeMillis()
                    notifType = "continue"
                }
            } else {
                sharedPreferences.apply {
                    log("saveReadingProgress", "else")
                    continueReadingPath = ""
                    continueSummaryPath = ""
                    continueReadingTotalPages = -1
                    continueReadingCurrentPage = -1
                    continueReadingCurrentFileSize = 0
                    continueReadingLastNotificationDateTime = 0
                    notifType = ""
                    // Zeroing timeContinueReading here undoes the timestamp set at the start of
                    // this method, so a cleared progress record never carries a reading time.
                    timeContinueReading = 0L
                }
            }
        }
    }

    /**
     * The lock label shows "lock" with the medium font when the file is open, and "unlock" in bold
     * black when it is protected.
     */
    fun setLockState(isProtected: Boolean) = with(binding){
        val colorActive = ContextCompat.getColor(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
        val colorHighlighted = ContextCompat.getColor(this@ReadPdfFileActivity, ColorResources.black)
        if(!isProtected) {
            bottomFlow.labelLock.setTopDrawableWithTint(DrawableRes.icon_lock, colorActive)
            bottomFlow.labelLock.apply {
                text = getString(StringResources.lock)
                isFontAvailable {
                    typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_medium)
                }
                setTextColorRes(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
            }
        }
        else {
            bottomFlow.labelLock.setTopDrawableWithTint(DrawableRes.unlock, colorHighlighted)
            bottomFlow.labelLock.apply {
                text = getString(StringResources.unlock)
                isFontAvailable {
                    typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_bold)
                }
                setTextColorRes(this@ReadPdfFileActivity, ColorResources.black)
            }
        }
        // The eye-protection label follows the overlay's visibility, so its highlight matches the
        // current overlay state whenever the lock state is refreshed.
        if(colorOverlay.visibility == View.VISIBLE) {
            isFontAvailable {
                bottomFlow.labelEyeContact.typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_bold)
            }
            bottomFlow.labelEyeContact.setTopDrawableWithTint(DrawableRes.icon_eye_protect_active, colorHighlighted)
            bottomFlow.labelEyeContact.setTextColorRes(this@ReadPdfFileActivity, ColorResources.black)
        }else{
            isFontAvailable {
                bottomFlow.labelEyeContact.typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_medium)
            }
            bottomFlow.labelEyeContact.setTopDrawableWithTint(DrawableRes.icon_eye_protect, colorActive)
            bottomFlow.labelEyeContact.setTextColorRes(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
        }
        // Bookmark views are refreshed after every lock-state change.
        multipleBookmark()
    }


    /**
     * The weak reference and the finishing/destroyed checks keep the asynchronous protection check
     * from touching a dead activity; the second value of the result decides the lock state.
     */
    fun setPdfLockView(pdfModel: PdfModel) {
        (weakActivity?.get() as? Activity)?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity as? AppCompatActivity)?.isProtectedFile("${pdfModel.mAbsolute_path}") { protectionType ->
                    setLockState(protectionType.second)
                }
            }
        }
    }

}
