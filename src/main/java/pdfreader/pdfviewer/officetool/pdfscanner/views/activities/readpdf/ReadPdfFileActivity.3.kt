package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.net.Uri
import android.os.Handler
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import app.color.ColorResolver
import app.shortcut.ShortcutBottomSheet
import app.ui.binding.ActivityReadPdfFileBinding
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.IntentExtra
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.skydoves.balloon.Balloon
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.bases.windowInsets
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.navigationBarHeight
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.statusBarHeight
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    private var aiAssistantTooltip: Balloon? = null
    private var aiToolTipHandler: Handler? = null
    private var currentSnackBar: Snackbar? = null
    private var exitActivity: Boolean = false
    var isFromIntent: Boolean = false
    private var mPermissionCall: Boolean = false
    private var snackBarHandler: Handler? = null
    private val anrMonitor by lazy { AnrMonitor(this) }
    private val fromExternalShortcut by lazy { getIntentBoolean(IntentExtra.FROM_EXTERNAL_SHORTCUT) }
    private val networkListener by lazy { NetworkMonitor() }
    private var readerStartTime = 0L

    fun callShortCutBs() {
        // The sheet shows only on every timer-th open: with a timer of 3 it shows at counters 0,
        // 3, 6 and so on. A timer of 0 makes the modulo throw ArithmeticException. All four
        // conditions must hold.
        if (pdfModel.fileOpenCounter % readPdfViewModel.remoteConfig.shortcutDialog.timer == 0 &&
            pdfModel.isShortcutBsShow &&
            !checkIfFileShortcutExists(pdfModel) &&
            readPdfViewModel.remoteConfig.shortcutDialog.show
        ) {
            ShortcutBottomSheet.newInstance().show(supportFragmentManager, "")
        }
    }

    private fun chkIfActivityOpenedFrmIntent() {
        val data = intent
        // Only the notification codes "1002" (continue reading) and "1001" (new file added) are
        // logged. Any other value, or a missing extra, logs nothing.
        val fromIntent = data?.getStringExtra("in_app_notification")

        if (fromIntent == "1002") {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.IN_APP_NOTI,
                        AnalyticsEvent.CONTINUE_READING
                    ), AnalyticsEvent.CLICKED
                ), 1, FlowCategory.APPS_FLOW
            )
        } else if (fromIntent == "1001") {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.IN_APP_NOTI,
                        AnalyticsEvent.NEW_FILE_ADDED
                    ), AnalyticsEvent.CLICKED
                ), 1, FlowCategory.APPS_FLOW
            )
        }
    }


    private fun cleanupOrientationChanges() {
        // The inset reset applies only on Android 15. On other versions nothing is changed.
        if (!DeviceInfo.isAndroid15OrVanillaIceCream()) return
        windowInsets(0, 0, 0, 0)
    }

    private fun clearupSnackBarTooltip() {
        // Pending snackbar and tooltip callbacks are removed before the references are dropped, so
        // none fire after cleanup.
        snackBarHandler?.removeCallbacksAndMessages(null)
        aiToolTipHandler?.removeCallbacksAndMessages(null)
        snackBarHandler = null
        aiToolTipHandler = null
        currentSnackBar = null
        aiAssistantTooltip?.dismiss()
        aiAssistantTooltip = null
    }

    fun exitActivity() {
        AdsUtils.stopAdClosingAction()
        val readerTime = toCalculateSeconds(readerStartTime)
        // Strips the "sec" suffix and parses the rest, so "12sec" becomes 12. Any other leftover
        // text makes toLong throw NumberFormatException.
        val readerTimeWithoutSec = readerTime.replace("sec", "").toLong()

        // Splits reading sessions into under-10-second and 10-seconds-or-more buckets. Exactly 10
        // goes to the second bucket.
        if (readerTimeWithoutSec < 10) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(AnalyticsEvent.CORE_F1, AnalyticsEvent.LT_10S),
                    AnalyticsEvent.STD
                ),
                toCalculateSeconds(readerStartTime),
                FlowCategory.APPS_FLOW
            )
        } else AdsUtils.logEvent(
            AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.CORE_F1, AnalyticsEvent.MT_10S),
                AnalyticsEvent.STD
            ),
            toCalculateSeconds(readerStartTime),
            FlowCategory.APPS_FLOW
        )
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.READING_TIME),
            readerTime,
            FlowCategory.APPS_FLOW
        )
        // Opened from inside the app: return to the caller; otherwise go to the home screen
        if (!isTaskRoot && !isFromIntent && !getIntentBoolean(IntentExtra.FROM_EXTERNAL_SHORTCUT) &&
            !getIntentBoolean("isFromEditor")
        ) {
            // When the file-ready screen started this one, it gets the file path, password and
            // lock type back through the result intent. That screen is not sent home.
            if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                AdsUtils.log("ReadPdfFileActivity", "exitActivity: fromScreen2")
                val resultIntent = intent?.apply {
                    putExtra("FILE_PATH", pdfModel.mAbsolute_path.toString())
                    putExtra("PASSWORD", pdfModel.filePassword)
                    // IS_LOCKED holds the name of the first element of isProtected(), or null when
                    // isProtected() or its first element is null.
                    val type = pdfModel.isProtected()?.first?.name
                    putExtra("IS_LOCKED", type)
                }

                setResult(RESULT_OK, resultIntent)
                finish()
            } else if (mPermissionCall) startHomeActivity()
            else finish()
        } else {
            AdsUtils.log("ReadPdfFileActivity", "exitActivity: fromScreen1")
            startHomeActivity()
        }
    }

    fun ActivityReadPdfFileBinding.fetchFileDetails() {
        AdsUtils.log("EventKeys.PDF_READER", "fetchFileDetails:")
        setFiamDisplayComponent()
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN_FILE),
            toCalculateSeconds(readerStartTime),
            FlowCategory.APPS_FLOW
        )

        // Closes any reader dialog or bookmark sheet left from a previous file before the new one
        // loads.
        val dialog = supportFragmentManager.findFragmentByTag("reader_dialog")
        when (dialog) {
            is BottomSheetDialogFragment -> dialog.dismiss()
            is DialogFragment -> dialog.dismiss()
        }

        val multipleBookmarkDialog = supportFragmentManager.findFragmentByTag("multiple_bookmark_dialog")
        if (multipleBookmarkDialog is BottomSheetDialogFragment) multipleBookmarkDialog.dismiss()

        // The progress UI shows only while no absolute path is known yet.
        if (pdfModel.mAbsolute_path == null) {
            includedProgressLayout.apply {
                tvProgressMessage.text = getString(StringResources.text_Loading)

                AdsUtils.hide(tvContainAds)
                // The colours are reversed here: dark mode gets a white background with dark text,
                // and light mode gets a black background with white text.
                if (readPdfViewModel.getReaderDarkMode(this@ReadPdfFileActivity)) {
                    richWebView.setBackgroundColor(
                        ColorResolver.getColor(
                            this@ReadPdfFileActivity,
                            android.R.color.white
                        )
                    )
                    richWebView.setEditorFontColor(
                        ColorResolver.getColor(
                            this@ReadPdfFileActivity,
                            ColorResources.colorDark
                        )
                    )
                } else {
                    richWebView.setBackgroundColor(
                        ColorResolver.getColor(
                            this@ReadPdfFileActivity,
                            android.R.color.black
                        )
                    )
                    richWebView.setEditorFontColor(
                        ColorResolver.getColor(
                            this@ReadPdfFileActivity,
                            ColorResources.white
                        )
                    )
                }
                AdsUtils.log("PdfLoadingIssue", "ReadPDF: fetchFileDetails: show progress")
                AdsUtils.show(progressInner)
                AdsUtils.show(progressParent)
                AdsUtils.log("ReadPdfFileActivity", "fetchFileDetails: progressParent.show")
            }
        }


        val data: Uri? = intent?.data
        // A URI in the intent takes priority over a PDF_MODEL extra. When launchIO returns
        // non-null, the method returns at once. The model copy happens in the background, and
        // updateViews runs on the main thread afterwards.
        if (data != null && launchIO {
                pdfModel = pdfModel.copy(
                    mUri = data.toString(),
                    mIsFileOrUri = "2"
                )
                withContext(Dispatchers.Main) { updateViews() }
            } != null
        ) return


        // The source branches are checked in order. The file-manager extra wins over the shortcut
        // extra when both are present.
        if (getIntent().hasExtra("PDF_MODEL")) {
            isFromIntent = false
            if (getIntent().hasExtra("FROM_FILE_MANAGER")) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_FILE_MANAGER),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            } else if (getIntent().hasExtra("FROM_EXTERNAL_SHORTCUT")) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_SHORTCUT),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            } else {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_APP),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            }

            pdfModel.copy(
                Gson().fromJson(getIntent().getStringExtra("PDF_MODEL"), PdfModel::class.java)
            )


            updateViews()

        }
    }

    private fun ActivityReadPdfFileBinding.fetchNavigationHeight() {
        // Posting defers the measurement until the root view is attached, so the window metrics
        // and insets are available.
        root.post {
            // Android 11 and later read the insets from the current window metrics. Older versions
            // fall back to the framework dimension resources.
            if (DeviceInfo.isAndroid11OrR()) {
                val insets = windowManager.currentWindowMetrics.windowInsets
                val statusHeight =
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // A zero height leaves the previously stored value in place, so a momentarily
                // hidden bar does not collapse the layout.
                if (statusHeight > 0)
                    statusBarHeight =
                        statusHeight

                val navigationHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                if (navigationHeight > 0)
                    navigationBarHeight =
                        navigationHeight
            } else {
                val statusBarResId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                val navigationBarResId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the resource is absent, so only positive ids are
                // read.
                if (statusBarResId > 0) {
                    val statusHeight = resources
                        .getDimensionPixelSize(statusBarResId)
                    if (statusHeight > 0)
                        statusBarHeight =
                            statusHeight
                }
                if (navigationBarResId > 0) {
                    val navigationHeight =
                        resources.getDimensionPixelSize(navigationBarResId)
                    if (navigationHeight > 0)
                        navigationBarHeight =
                            navigationHeight
                }
            }
            // Constraints are applied after both heights are settled, on either branch.
            setViewConstraints()
        }
    }

    private fun extractPdfMetadata(pdfPath: String) {
        launchIO {
            withContext(Dispatchers.Main) {
            }
        }
    }

    private fun getPdfFileByPath(filePath: String) {
        launchMain {
            try {
                val model = withContext(Dispatchers.IO) {
                    // Only the first database match for the path is used. An empty or null result
                    // leaves the current model untouched.
                    mCate_dbHelper?.getPdfFileByPath(filePath)?.getOrNull(0)
                }
                if (model != null) {
                    pdfModel = model
                    binding.updateViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getSummaryFromLocalDb(model: SummaryEntity) {
        // Captured before the lookup so the logged durations include the database time.
        val currentTimeMillis = System.currentTimeMillis()
        launchMain {
            val summary = getSummaryFromRoom(
                activity = this@ReadPdfFileActivity,
                fileName = model.fileName,
                readPdfViewModel.getCurrentLanguage(this@ReadPdfFileActivity)
            )
            withContext(Dispatchers.Main) {
                AdsUtils.logEvent(
                    "${AnalyticsEvent.PDF_READER}_${AnalyticsEvent.SUMMARY}_${"sumDrawer_databaseTask"}",
                    toCalculateSeconds(currentTimeMillis),
                    FlowCategory.APPS_FLOW
                )
                // Fallback order: the cached summary from Room, then the model's summaryPdf, then
                // readPdfSummary.
                if (summary != null) {
                    summary.let {
                        AdsUtils.logEvent(
                            "${AnalyticsEvent.PDF_READER}_${AnalyticsEvent.SUMMARY}_${"sumDrawer_cacheFetch"}",
                            toCalculateSeconds(currentTimeMillis),
                            FlowCategory.APPS_FLOW
                        )
                        AdsUtils.log("debigaiies", "addSpotOnSummary: found ${summary.summary}")
                        setSummaryForDrawerPdf(
                            summary.summary,
                            pdfModel
                        )
                    }
                } else {
                    val summaryText = pdfModel.summaryPdf

                    AdsUtils.log("debigaiies", "addSpotOnSummary: not found $summaryText")
                    if (summaryText == null) {
                        AdsUtils.logEvent(
                            "${AnalyticsEvent.PDF_READER}_${AnalyticsEvent.SUMMARY}_${"sumDrawer_cacheFetch"}",
                            toCalculateSeconds(currentTimeMillis),
                            FlowCategory.APPS_FLOW
                        )
                        setSummaryForDrawerPdf(readPdfSummary, pdfModel)
                    } else {
                        AdsUtils.logEvent(
                            "${AnalyticsEvent.PDF_READER}_${AnalyticsEvent.SUMMARY}_${"sumDrawer_cacheFetch"}",
                            toCalculateSeconds(currentTimeMillis),
                            FlowCategory.APPS_FLOW
                        )
                        setSummaryForDrawerPdf(summaryText.toString(), pdfModel)
                    }
                }
            }
        }
    }

    companion object Helpers
}
