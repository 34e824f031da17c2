package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.skydoves.balloon.Balloon
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import app.iap.dialog.InAppSnackbar
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new.WhatsNewBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitorBuilder
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.AiFeedbackApiRequester
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

/**
 * preview screen of pdf file.
 */
class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    private var defaultInterval: Int = 700
    private val requester = AiFeedbackApiRequester()

    private var shouldShowAiTooltip: Boolean = false
    private var aiAssistantTooltip: Balloon? = null
    private var fromLock = false
    private var exitActivity = false
    private var isPasswordDialogCancelled = false

    private var passwordBoundFilePath: String? = null

    private var aiToolTipHandler: Handler? = null

    var currentSnackBar: Snackbar? = null

    private var isLoadingDisplayAd = false

    private var fullScreenListener: FullScreenListener? = null
    private var isFullscreen = false
    var fullScreenCalled = false
    private val SUMMARY_FRAGMENT_TAG = "GENERATE_SUMMARY_TAG"

    private var mPermissionCall = false

    //ad
    var hasProgressReached = false
    private var isGotoPageFromListenPlayer = false

    var hasAttemptedRemoteReaderFeedbackThisActivity = false
    var isClosingActivity = false
    var isFromIntent = false
    var wasInBackStack = false

    private var spotlight: Spotlight? = null

    private var reloadTimer = -1
    var currentMotionLayoutState = -1
    var isMotionLayoutScrolling = true
    private var openInterstitialHandler: Handler ?= null
    private var isFirstInterstitialAdProcessed = false
    /**
     * The start time is taken when the activity object is created, not when the file finishes
     * loading.
     */
    private var readerStartTime: Long = System.currentTimeMillis()
    private var snackBarHandler: Handler? = null
    private var chkPath = ""
    private var iapSnackBar: InAppSnackbar? = null
    private var savePassword = ""
    private var password = ""

    companion object {
        private const val RENAME_DEBUG_TAG = "RenameExportDebug"
        private const val TAG = "ReadPdfFileActivity"

    }

    var activityHandler = Handler(Looper.getMainLooper())

    var isShown = false


    private var lastWebViewClicked = 0L
    private val anrMonitor: AnrMonitor by lazyAndroid {
        // The ANR threshold comes from remote config and is read only on first use of the monitor.
        AnrMonitorBuilder.withThreshold(readPdfViewModel.remoteConfig.anrMonitor.timer).build()
    }

    private fun showSnackBar(){
        logEvent(
            underscore(
                underscore(
                    AnalyticsEvent.PDF_READER,
                    AnalyticsEvent.SNACK_BAR
                ), AnalyticsEvent.SHOWN
            )
        )
        currentSnackBar = Snackbar.make(
            binding.root, getString(R.string.disable_archive_hint),
            Snackbar.LENGTH_LONG
        )
        currentSnackBar?.setAction(getString(R.string.disable)) {
            logEvent(
                underscore(
                    underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.SNACK_BAR
                    ), AnalyticsEvent.ACTION_DISABLE
                )
            )
            // Disabling is stored in shared preferences under disable_undo_archive, so the hint
            // stays off across launches, not just for this screen.
            readPdfViewModel.writeOnToSharedPreference(
                SharedPreferenceName.disable_undo_archive.name,
                true
            )
            currentSnackBar?.dismiss()
            currentSnackBar = null
        }

        currentSnackBar?.setTextColor(ContextCompat.getColor(this, R.color.colorSnackbarText))
        currentSnackBar?.view?.background =
            ContextCompat.getDrawable(this, R.drawable.snackbar_bg)
        currentSnackBar?.setActionTextColor(
            ContextCompat.getColor(this, R.color.pdf_green2)
        )
        currentSnackBar?.setBackgroundTint(ContextCompat.getColor(this, R.color.colorSnackbarBg))
        currentSnackBar?.view?.layoutParams?.apply {
            // Margins and gravity are only changed when the snackbar sits in a FrameLayout; other
            // parent layouts keep their defaults.
            if (this is FrameLayout.LayoutParams) {
                this.gravity = Gravity.BOTTOM
                this.setMargins(30, 30, 30, 60)
                currentSnackBar?.view?.elevation = 4f
                // Replace the existing layout params with the new ones
                currentSnackBar?.view?.layoutParams = this
            }
        }

        // Access the Snackbar's view to animate
        currentSnackBar?.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE

        currentSnackBar?.view?.let { snackbarView ->
            // Set initial translation, so the Snackbar starts from below the screen
            val animator = ValueAnimator.ofFloat(1000f, 0f)
            animator.duration = 800 // Animation duration in milliseconds

            // Update the Snackbar's translation during the animation
            animator.addUpdateListener { snackbarView.translationY = it.animatedValue as Float }
            // Add listener for animation end actions
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    tryCatch(TAG = com.brateRen.core.utils.Utils.TAG) {
                        // The flag is cleared only when the slide-in animation ends, not when the
                        // snackbar is shown.
                        readPdfViewModel.showSnackBar = false
                    }
                }
            })

            // Start the animation
            animator.start()

            // This forces a dismissal after 4000 ms; nothing is posted if snackBarHandler is still
            // null, and then LENGTH_LONG alone decides how long it stays.
            snackBarHandler?.postDelayed({
                if (currentSnackBar?.isShownOrQueued == true)
                    currentSnackBar?.dismiss()
            },4000L)


            // Ensure the Snackbar is shown
            currentSnackBar?.show()
        }
    }

    fun manageSnackBar(showSnackBar: Boolean) {
        if (!showSnackBar) return
        try{
            // The snackbar is shown at most once per view-model state; setIsSnackBarShown(true) is
            // set before showing so a second call returns here.
            if (readPdfViewModel.isSnackBarShown)
                return

            val hasAlreadyShowedSnackBar = readPdfViewModel.isSnackBarShown

            if (hasAlreadyShowedSnackBar)
                return

            val isArchived = isArchiveFile(tempFile)

            // A value of 1 shows the hint only for archived files; 2 hides it for archived files
            // unless the subscription is active; any other value applies no archive filter.
            val shownOn = readPdfViewModel.disableArchiveSnackBarFrom()
            if (shownOn == 1){
                if (!isArchived)
                    return
            }else if (shownOn == 2){
                if (!isActiveSubscription && isArchived)
                    return
            }

            val disableHint = readPdfViewModel.disableArchiveUndoHint()

            // The hint is skipped entirely when the user has turned it off through the snackbar's
            // Disable action.
            if (!disableHint){
                readPdfViewModel.setIsSnackBarShown(true)
                showSnackBar()
            }
        }catch (ignore: java.lang.Exception){
        }
    }

    private val registerActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Handle result as desired
            }
        }

    private fun showingAIPrompter(it: Boolean) {
        if (it && !defaultPrompter.isShowing){
        }
    }

    private fun addSpotOnSummary() {
        val whatsNewSheet = supportFragmentManager.findFragmentByTag("reader_dialog") as? WhatsNewBottomSheet
        // The spotlight needs all of these: opened from an intent, no live "reader_dialog" sheet,
        // the summarize button allowed, both first-open spotlight flags still set, and a network
        // connection.
        if (isFromIntent && (whatsNewSheet == null || !whatsNewSheet.isAlive()) && shouldShowSummarizeButton()
            && readPdfViewModel.sharedPreferences.isFirstOpenReaderSpotLight
            && readPdfViewModel.sharedPreferences.isFirstOpenHomeSpotLight
            && isInternetConnected()
        ) {
            if (binding.summarizeLottie.visibility == View.VISIBLE
                && readPdfViewModel.remoteConfig.readerSpotLight.show
            ) {
                // Orientation is locked while the spotlight is up so a rotation cannot recreate
                // the activity under the overlay; Got it restores UNSPECIFIED.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                // The flag is cleared before the delayed spotlight is built, so the spotlight is
                // offered only once even if the activity finishes during the delay.
                readPdfViewModel.sharedPreferences.isFirstOpenReaderSpotLight = false
                binding.summarizeLottie.show()
                // Build the summary spotlight target after a short delay
                delay(1200L) {
                    try {
                        // The delayed block can run after the activity is finishing or destroyed,
                        // so nothing is built then.
                        if (!isFinishing && !isDestroyed) {
                            val targets = ArrayList<Target>()
                            val dummySpotView = binding.dummySpotView
                            logEvent(
                                underscore(
                                    underscore(
                                        underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SUMMARIZE),
                                        AnalyticsEvent.SPOT_LIGHT
                                    ), AnalyticsEvent.SHOWN
                                ), 1, FlowCategory.APPS_FLOW
                            )
                            val layout = FrameLayout(this)
                            val view = layoutInflater.inflate(R.layout.spotlight_summary_reader, layout)
                            val builder = Target.Builder()
                                .setAnchor(dummySpotView)
                                .setShape(v3.b_2(dummySpotView.height + 30f, dummySpotView.width + 30f, 40f))
                            targets.add(
                                builder.setOverlay(view).setOnTargetListener(
                                    SummarySpotTargetListener(
                                        view = view,
                                        activity = this@ReadPdfFileActivity,
                                        anchor = dummySpotView,
                                        prevFrame = layout
                                    )
                                ).build()
                            )
                            view.findViewById<View>(R.id.tv_got_it_summary).setOnClickListener {
                                logEvent(
                                    underscore(
                                        underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SPOT_LIGHT),
                                        AnalyticsEvent.GOT_IT
                                    ), 1, FlowCategory.APPS_FLOW
                                )
                                spotlight?.finish()
                                spotlight = null
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun animateSnackbarBottomMargin(targetMargin: Int) {
        // Nothing happens when there is no current snackbar or its params carry no margins.
        val group = currentSnackBar?.view as? ViewGroup ?: return
        val params = group.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The bottom margin is animated from its present value to targetMargin over 300 ms, and
        // the params are reassigned on each frame so the change is laid out.
        val animator = ValueAnimator.ofInt(params.bottomMargin, targetMargin)
        animator.duration = 300L
        animator.addUpdateListener { animation ->
            params.bottomMargin = animation.animatedValue as Int
            group.layoutParams = params
        }
        animator.start()
    }

    private val fromExternalShortcut: Boolean by lazyAndroid { intent.hasExtra(EXTRA_FROM_EXTERNAL_SHORTCUT) }
    private val longClickListener = View.OnLongClickListener {
        if (it.id == binding.includedBottomLayout.deleteBtn.id) {
            deletePdfFile()
        } else if (it.id == binding.includedBottomLayout.renameBtn.id) {
            if (readPdfViewModel.file.exists()) {
                readPdfViewModel.openRenameBottomSheet(supportFragmentManager, true)
            } else {
                showLong(getString(R.string.file_is_not_found))
            }
        } else if (it.id == binding.includedBottomLayout.infoBtn.id) {
            readPdfViewModel.openPdfInfoBottomSheet(supportFragmentManager)
        } else if (it.id == binding.includedBottomLayout.sharePdfBtn.id) {
            sharePdf(false)
        } else if (it.id == binding.tvTotalPages.id) {
            val total = binding.pdfView.pageCount
            tryCatch(TAG = com.brateRen.core.utils.Utils.TAG) {
                readPdfViewModel.sheetInfo = GotoPageBottomSheet.newInstance().apply {
                    this.binding?.pageEditText?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                        var handled = false
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (v.text.isEmpty()) {
                                showShort(getString(R.string.page_no_error))
                            }

                            // An empty field is not rejected before this line: after the
                            // empty-text toast the same text is still parsed, so toInt() throws on
                            // empty or non-numeric input.
                            if (v.text.toString().toInt() == 0) {
                                showShort(getString(R.string.hint_cannot_be_zero))
                            }

                            if (v.text.toString().toInt() > total) {
                                showShort(getString(R.string.page_error))
                            }

                            // The field is only cleared of focus when it holds a page from 1 to
                            // total inclusive; for a 10-page file, "10" passes while "0" and "11"
                            // are rejected by the checks above.
                            if (v.text.isNullOrEmpty().not() && v.text.toString().toInt() <= total && v.text.toString().toInt() != 0) {
                                v.clearFocus()
                            }
                            // Every IME Done action is reported as handled, valid or not, so the
                            // keyboard's default Done behaviour never runs for this field.
                            handled = true
                        }
                        handled

                    }

                    this.binding?.okGotopage?.applyDebounceClick {
                        dismiss()
                        this@ReadPdfFileActivity.binding.pdfView.jumpTo(0, true)
                        if (this@ReadPdfFileActivity.binding.pdfView.pageSnapEnabled){
                            // With page snapping on, the view is jumped again to its current page
                            // after 100 ms, giving it time to settle on the page it lands on after
                            // the jump above.
                            Handler(Looper.getMainLooper()).postDelayed({
                                this@ReadPdfFileActivity.binding.pdfView.jumpTo(this@ReadPdfFileActivity.binding.pdfView.currentPage, true)
                            }, 100)
                        }
                        showSnackBar(
                            view,
                            "${getString(R.string.page)} $gotoPageNumber",
                            getString(R.string.ok)
                        ) {}
                    }
                    // The OK button's click handler is installed and then fired at once, so the
                    // jump and the page snackbar run while the sheet is being built, before it is
                    // shown.
                    this.binding?.okGotopage?.performClick()
                }
                readPdfViewModel.sheetInfo?.setStyle(
                    BottomSheetDialogFragment.STYLE_NORMAL,
                    StyleResources.PdfReaderTheme
                )
                // The sheet is only shown when it is not already added, so a repeated long press
                // does not attach a second copy under the "add_notes" tag.
                if (readPdfViewModel.sheetInfo?.isAdded?.not() == true) {
                    readPdfViewModel.sheetInfo?.show(supportFragmentManager, "add_notes")
                }
            }
        } else if (it.id == R.id.summarizeBtn) {
            logEvent(
                "${AnalyticsEvent.ReaderMxAiText}_${AnalyticsEvent.Btn}_${AnalyticsEvent.SUMMARY}",
                flowCategory = FlowCategory.APPS_FLOW
            )
            checkBeforeOpeningBottomSheet(
                failed = {}
            ){
                checkIfNotLimitReachedOrSubscribed(
                    failed = {

                    },
                    action = {
                        handleSummarizeBtn()
                    }
                )
            }
        }
        // Returning true consumes every long press, including on views that match no branch.
        true
    }

    private val networkListener: NetworkListener by inject()

    private fun handleSummarizeBtn(){
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.SUMMARIZE
            )
        )
        logEvent("${AnalyticsEvent.ReaderMxAiText}_${AnalyticsEvent.Btn}_${AnalyticsEvent.SUMMARY}")
        if (readPdfViewModel.isAiAssistantAvailable() && readPdfViewModel.isFeatureEnabled(
                CallType.SUMMARIZE
            )
        ) {
            // With no stored summary the user is asked to generate one first instead of opening an
            // empty summary.
            if (readPdfViewModel.pdfSummary.isNull()) {
                readPdfViewModel.promptToGenerateSummary()
            } else {
                // A SummaryFragment is only created when none is already added under
                // SUMMARY_FRAGMENT_TAG, so repeated taps do not stack dialogs.
                if (!(supportFragmentManager.findFragmentByTag(SUMMARY_FRAGMENT_TAG)?.isAdded == true)) {
                    SummaryFragment().apply {
                        requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                    }.showFragmentDialog()
                    if (readPdfViewModel.remoteConfig.aiEditText.aiTextSpotlightNeeded) readPdfViewModel.disableShowSpotLightOnSummary()
                }
            }
        } else {
            showLong(pdfreader.pdfviewer.officetool.pdfscanner.R.string.sheetOpeningFailed)
        }
    }

    private fun deletePdfFile(includeSelf: Boolean = false, fromLock: Boolean = false) {
        checkIfNotArchivedOrSubscribed(true) {
            readPdfViewModel.tempFile?.let {
                 openDeletePDFDialogFragment(
                     pdfFile = tempFile, onConfirmDeletion = { includeSelf -> }, onPdfFileDeleted = {

                     }, onDialogDismiss = {
                         if (fromLock) {
                            applyLockUnLockAction()
                         }
                     }
                 )
            }
        }
    }

    override fun onSummarizeClicked() {
        // The summarize handler touches views and fragments, so it is switched back to the main
        // thread.
        priorityScope {
           withContext(Dispatchers.Main) {
               handleSummarizeBtn()
           }
        }
    }

    override fun protectPdf() {
        if (readPdfViewModel.file.exists()) {
            openLockDialog(false, true)
        } else {
            showLong(getString(R.string.file_is_not_found))
        }
    }

    private fun sharePdf(
        changeOrientation: Boolean = true, fragmentResult: ((File) -> Unit)? = null
    ) {
        val intent = Intent(Intent.ACTION_SEND).also {
            it.type = "application/pdf"

            it.putExtra(Intent.EXTRA_STREAM, readPdfViewModel.getMediaUri())

            // Assigning flags replaces any earlier flags; NEW_TASK is added afterwards, so both
            // are set when the chooser starts.
            it.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            it.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${packageName}")

            it.putExtra(Intent.EXTRA_SUBJECT, "Pdf File")

            it.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )

        }.also {
            if (changeOrientation) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            // This marks that the app left the screen on its own, for the share chooser.
            mPermissionCall = true
            startActivity(Intent.createChooser(it, getString(R.string.app_name)))
        }
    }

    private fun openLockDialog(
        isUnLock: Boolean, fromWhere: Boolean = false ,info: Boolean = false
    ) {
        checkIfNotArchivedOrSubscribed(true,{
            tryCatch(TAG = com.brateRen.core.utils.Utils.TAG) {
                when {
                    readPdfViewModel.tempFile ?.exists() == true -> {
                        // The password prompt opens in "open" mode only when no ad has been shown
                        // and the dialog unlocks.
                        val openDialog = !readPdfViewModel.isAdShown

                        logEvent(
                            underscore(
                                underscore(
                                    underscore(
                                        underscore(
                                            AnalyticsEvent.PDF_READER,
                                            if (openDialog) AnalyticsEvent.PASS else AnalyticsEvent.PROTECT
                                        ), AnalyticsEvent.DIALOG
                                    ), AnalyticsEvent.SHOWN
                                )
                            )
                        )

                        PasswordDialogFragment.newInstance(
                            path = tempFile?.absolutePath.toString(),
                            isFileLocked = fromWhere,
                            isUnLockFile = isUnLock,
                            openDialog = openDialog && isUnLock,
                            infoBtnClicked = info,
                            fileName = readPdfViewModel.tempFile?.name.orEmpty()
                        ) { c ->
                            when (c) {
                                PdfViewerConstants.USED_POINTER -> {
                                    isPasswordDialogCancelled = false
                                }

                                PdfViewerConstants.NOT_USED_POINTER -> {
                                    isPasswordDialogCancelled = true
                                }

                                PdfViewerConstants.DIALOG_POINTER -> {
                                    // The file is re-checked after the dialog closes, since it may
                                    // have been moved or deleted while the dialog was open.
                                    lifecycleScope.launch {
                                        readPdfViewModel.isAdShown = false
                                        if (!readPdfViewModel.file.exists()) {
                                            showLong(getString(R.string.file_is_not_found))
                                            return@launch
                                        }

                                        if (fromLock) {
                                            applyLockUnLockAction(isUnLock)
                                        } else {
                                            checkIfNotLimitReachedOrSubscribed(
                                                action = {
                                                    /*open pdf file if password error*/
                                                    tempFile?.let { openPdfFileOrInfo(it,true) }
                                                }) {
                                                    applyLockUnLockAction(isUnLock)
                                                }
                                        }
                                    }
                                }

                                else -> {
                                    applyLockUnLockAction(isUnLock)
                                }
                            }
                        }.apply {
                            onDismissListener {
                                // The dismiss state is compared with the localised button labels,
                                // so these strings must match the texts the dialog stores.
                                if (this.dialogState == dialog?.getString(R.string.use)) {
                                    logEvent("PDF_reader_passwordProntPop_Use")
                                    val passwordCheck = Pair(
                                        com.brateRen.core.utils.Utils.getPassword(activity.path.toString()),
                                        true
                                    )
                                    readPdfViewModel.onLivePasswordCheckUpdated(passwordCheck)
                                }
                                if (this.dialogState == dialog?.getString(R.string.not_use)) {
                                    logEvent("PDF_reader_passwordProntPop_Notuse")
                                    isPasswordDialogCancelled = true
                                }
                                if (dialogState == dialog?.getString(R.string.close)) {
                                    isPasswordDialogCancelled = true
                                }
                            }
                        }.showFragmentDialog()
                    }

                    else -> showLong(getString(R.string.file_is_not_found))
                }
            }
        },"reader")
    }

    private fun initMotionLayoutLong() {
        binding.includedBottomLayout.motionLayout.addTransitionListener(object :
            MotionLayout.TransitionListener{
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // The latest target state is recorded on every progress step, before the
                // transition completes.
                currentMotionLayoutState = endId
                if (endId == R.id.afterHide){
                    binding.includedBottomLayout.hideGroup.setVisibilityList(
                        isVisible = true
                    )

                    isMotionLayoutScrolling = true
                }
                if (endId == R.id.afterReveal){
                    binding.includedBottomLayout.hideGroup.setVisibilityList(
                        isVisible = false
                    )
                    binding.includedBottomLayout.revealIcon.safeClick(R.id.hideBottomLayout,5678)
                    isMotionLayoutScrolling = false
                    AdHostView.expandedCollapse(true)
                }

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // A completed transition to any state other than afterHide is treated as revealed.
                if (currentId == R.id.afterHide){
                    binding.includedBottomLayout.hideGroup.setVisibilityList(
                        isVisible = true
                    )
                    isMotionLayoutScrolling = true
                }else{
                    binding.includedBottomLayout.hideGroup.setVisibilityList(
                        isVisible = false
                    )
                    binding.includedBottomLayout.revealIcon.safeClick(R.id.hideBottomLayout,5678)
                    isMotionLayoutScrolling = false
                    AdHostView.expandedCollapse(true)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }
        })
    }

    override fun hasAttemptedRemoteReaderFeedbackThisActivity(): Boolean =
        hasAttemptedRemoteReaderFeedbackThisActivity

    override fun hasFullScreenCalled(): Boolean = fullScreenCalled

}
