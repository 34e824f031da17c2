/*
 * Wires the controls of a PDF reader screen (toolbar, reader mode, listen player, bottom bar and
 * long-press actions) to view-model calls, bottom sheets and dialogs, and logs an analytics event
 * for most taps. bindListeners is an extension on the view binding, so each handler can reach
 * views directly and also read activity state such as pdfModel, pagesModel and fields from the
 * parent class. Several sheets share the fragment tag "reader_dialog", and the more-options
 * handler looks under that tag for a live PasswordDialog before it shows a new sheet. Reader mode
 * switches from the PDF view to a web view that loads the file path and password. The snackbar,
 * lock-dialog and summary flows read and write view-model state such as isSnackBarShown, isAdShown
 * and pdfSummary, and that state decides what later calls do.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galvonor.utils.format
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.ReaderOptionsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesCount
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener
import java.io.File

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener, SummaryPromptClosedListener {
    /**
     * Set to true only by the go-to-page button, before that button opens GoToPageDialog.
     */
    private var isGotoPageFromListenPlayer = false
    /**
     * Records the document path at the start of every summarize tap, even when a later check
     * rejects the tap.
     */
    private var chkPath: String? = null
    /**
     * Cleared just before the storage-permission flow is launched.
     */
    private var exitActivity = false
    /**
     * Set to true after the summarize checks pass, just before the summary sheet opens.
     */
    private var wasInBackStack = false
    /**
     * Holds the Handler returned by the 5-second delay that reader mode starts.
     */
    private var activityHandler: Handler? = null

    /**
     * Attaches every click, tap and touch listener to the bound views. It must run after the
     * binding is inflated. setOnClickListener replaces any earlier listener, so calling this again
     * rebinds the handlers rather than stacking them.
     */
    private fun ActivityReadPdfFileBinding.bindListeners() {
        // The checks run in a fixed order: internet, then file size, then page count. The first
        // check that fails shows a toast and returns, so the orientation lock, the summary sheet
        // and the AI flags change only when all three pass.
        summarizeLottie.setOnClickListener {
            chkPath = pdfModel.mAbsolute_path.toString()
            if (!isInternetConnected()) {
                customErrorToast(R.string.nointernet)
                return@setOnClickListener
            }
            // java.io.File.length() returns 0 for a file that doesn't exist. If mAbsolute_path is
            // null, Kotlin's toString() gives the text "null", so the size check gets whatever the
            // length of a file by that name is.
            if (!isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)) {
                customErrorToast(
                    "${getString(R.string.err_file_size)} %d ${getString(R.string.size)}".format(FILE_SIZE_LIMIT)
                )
                return@setOnClickListener
            }
            // The limit is compared against the page count the PDF view reports. A document with
            // exactly MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC pages still passes.
            if (pdfView.getPageCount() > MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC) {
                customErrorToast(
                    "${getString(R.string.err_file_pages)} %d ${getString(R.string.pages)}".format(MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC)
                )
                return@setOnClickListener
            }
            // Portrait is locked before the sheet opens, so the summary sheet is always shown in
            // portrait from this path.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            wasInBackStack = true
            openSummarizeBottomSheet()
            // Resets the AI view count to 0 and enables AI, then stores in preferences that the
            // assistant tooltip is disabled.
            readPdfViewModel.setAiViewCount(0)
            readPdfViewModel.setAiEnabled(true)
            sharedPreferencesManager.setAiAssistantToolTipDisabled(true)
        }

        btTitleOC.setOnClickListener {
            // The title delegates to the summarize button, so both run the same three checks.
            summarizeLottie.performClick()
        }

        allowPermissionTV.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.ALLOW_CLICKED),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            // exitActivity is cleared before the launch attempt. The launch is skipped if the
            // activity is finishing or destroyed, and any exception from it is only printed.
            exitActivity = false
            try {
                if (!isFinishing && !isDestroyed) {
                    launchStoragePermission(ReadPdfFileActivity::class.java, intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        back.setOnClickListener {
            onBackPress()
        }

        switchDarkModeTheme.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.DARK_MODE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            // The view-model toggle runs before updateViewTheme is asked to re-render with
            // updateFile = true.
            readPdfViewModel.toggleReaderDarkMode(this@ReadPdfFileActivity)
            updateViewTheme(this@bindListeners, updateFile = true)
        }

        ivMore.setOnClickListener {
            // The as? cast means only a PasswordDialog under the shared "reader_dialog" tag blocks
            // this handler. Any other sheet under that tag becomes null here and does not block
            // it.
            val existingFragment = supportFragmentManager.findFragmentByTag("reader_dialog") as? PasswordDialog

            // Do nothing while the password dialog is still showing
            if (existingFragment != null && existingFragment.isAlive()) {
                return@setOnClickListener
            }
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MORE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            log("ReaderLayer2", "ivReadMode.isChecked after set true before BS = ${ivReadMode.isChecked}")
            // The sheet receives the page count, the model, the current page number and whether
            // the reader-mode checkbox is checked at the moment of the tap.
            ReaderOptionsBottomSheet.getInstance(
                pdfView.getPageCount(), pdfModel, pagesModel.pageNo, ivReadMode.isChecked
            ).show(supportFragmentManager, "reader_dialog")
        }

        ivShare.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SHARE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            // A null path falls back to an empty string instead of skipping the share.
            shareFile(pdfModel.mAbsolute_path ?: "")
        }

        gotoPage.setOnClickListener {
            isGotoPageFromListenPlayer = true
            // Uses the same "reader_dialog" tag as the other reader sheets.
            GoToPageDialog.getInstance(pdfView.getPageCount()).show(supportFragmentManager, "reader_dialog")
        }

        backToListening.setOnClickListener {
            // Resumes listening from the page now on screen, not from the page last read aloud,
            // then hides the prompt.
            startListeningFromPage(this@bindListeners, from = pagesModel.pageNo)
            backToListening.hide()
        }

        backTo.setOnClickListener {
            // Scrolls the PDF view back to the page being read aloud without restarting playback,
            // then hides the resume prompt.
            pdfView.jumpTo(currentListeningPageIndex, true)
            backToListening.hide()
        }

        pdfView.setOnTapListener {
            // A tap that landed on a link doesn't toggle full-screen mode.
            if (!pdfView.linkClicked) switchToFullScreenMode(this@bindListeners)
        }

        ivReadMode.setOnClickListener {
            log("ReaderLayer", "Clicked")
            // Reader mode is entered only when the bottom reading panel is hidden and the checkbox
            // is not yet checked. Every other click, for example one made while reader mode is
            // already checked, goes to exitReaderMode.
            if (!bottomReading.root.isVisible && !ivReadMode.isChecked) {
                logEvent(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.READER_MODE),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )

                // The checked state is set explicitly, so the branch above decides the new state.
                ivReadMode.isChecked = true
                applyReaderModeToolbarHidden(this@bindListeners)
                log("ReaderLayer2", "ivReadMode.isChecked after set true click = ${ivReadMode.isChecked}")
                // Cancelling is turned off while reader mode loads. Only the delayed task below
                // turns it back on.
                setCancelable(false)
                // Allow cancelling again after 5 seconds if the activity is still alive
                activityHandler = delay(5000) {
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        setCancelable(true)
                    }
                }
                // This event logs a page-count value, where most other events in this file log the
                // screen counter.
                logEvent(
                    underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.SHOWN),
                    pdfView.getPageCount().toPagesCount(),
                    FlowCategory.APPS_FLOW
                )
                applyReaderModeBackground(this@bindListeners)
                ivReadMode.buttonDrawable = ContextCompat.getDrawable(this@ReadPdfFileActivity, R.drawable.ic_reading_active)
                log("PdfLoadingIssue", "ReadPDF: readLayer: show progress")
                // Shows the full progress overlay with the reader-loading message before the web
                // view starts loading.
                includedProgressLayout.viewBackground.show()
                includedProgressLayout.progressParent.show()
                includedProgressLayout.progressInner.show()
                includedProgressLayout.tvProgressMessage.text = getString(R.string.text_read_loading)
                // The start time is recorded before the load begins, so any later timing includes
                // the whole load.
                setReaderModeStartTime(System.currentTimeMillis())

                // If the web view isn't attached to a window, this handler starts no load.
                if (richWebView.isAttachedToWindow) {
                    richWebView.loadReaderMode(pdfModel.mAbsolute_path ?: "", pdfModel.filePassword)
                }
            } else {
                exitReaderMode(this@bindListeners)
            }

            // Runs after either branch. The summarize button is hidden whenever the checkbox ends
            // up checked.
            if (ivReadMode.isChecked) {
                (binding.summarizeLottie).hide()
            }
        }

        btnClose.setOnClickListener {
            // The auto-hide timer is reset and then cancelled, so closing leaves no pending hide
            // task.
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            hideReaderModeControlsAndCancelAutoHide(this@bindListeners)
        }

        btnBack.setOnClickListener {
            // Like every reader-mode control below, this restarts the auto-hide timer before
            // acting.
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            exitReaderMode(this@bindListeners)
        }

        btnNext.setOnClickListener {
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            logEvent(
                underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.NEXT),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            richWebView.nextPage()
        }

        btnPrevious.setOnClickListener {
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            logEvent(
                underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.PREVIOUS),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            richWebView.previousPage()
        }

        btnZoomIn.setOnClickListener {
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            logEvent(
                underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.ZOOM_IN),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            // The increase step scales with the text density and is truncated to an integer. For
            // example, scaledDensity 2.0 gives 3.0, so the step is 3; scaledDensity 2.75 gives
            // 4.125, so the step is 4.
            val increase = 1.5 * resources.displayMetrics.scaledDensity
            richWebView.increaseFontSize(increase.toInt())
        }

        btnZoomOut.setOnClickListener {
            resetReaderModeControlsAutoHideTimer(this@bindListeners)
            logEvent(
                underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.ZOOM_OUT),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
            // Zoom-out always uses a fixed step of 1, so one zoom-in is undone only by several
            // zoom-outs. With scaledDensity 2.0 that is 3 taps.
            richWebView.decreaseFontSize(1)
        }

        llOrientationLayout.setOnClickListener {
            // Orientation, eye-protect and bookmark events log a fixed value of 1 instead of the
            // screen counter.
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.HORIZONTAL),
                1,
                FlowCategory.APPS_FLOW
            )
            updateViewOrientation(this@bindListeners)
        }

        llPdfStatusLayout.setOnClickListener {
            log("ReadLock", "label lock")
            // The demo copy is found by comparing absolute paths with "Demo PDF.pdf" in filesDir,
            // and it only shows a toast. Both branches of the when below call performLock. A null
            // result from getIsProtected falls to else, and PASSWORD_PROTECTED differs only by
            // adding a log line.
            if (pdfModel.mAbsolute_path != File(this@ReadPdfFileActivity.filesDir, "Demo PDF.pdf").absolutePath) {
                when (readPdfViewModel.getIsProtected(pdfModel)?.first) {
                    ProtectionType.PASSWORD_PROTECTED -> {
                        log("ReadLock", "PASSWORD_PROTECTED")
                        performLock()
                    }

                    else -> performLock()
                }
            } else toast(R.string.demo_file_can_t_be_locked)
        }

        llSwitchPdfDayNightLayout.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.EYE_PROTECT),
                1,
                FlowCategory.APPS_FLOW
            )
            // The eye-protect state is toggled first. The overlay's current visibility is then
            // passed to hideIf, the snackbar hint is turned off for good, and the lock view is
            // refreshed from pdfModel.
            readPdfViewModel.toggleEyeProtect()
            colorOverlay.hideIf(colorOverlay.isVisible)
            sharedPreferencesManager.setEyeProtectionSnackbarDisabled(isDisabled = true)
            setPdfLockView(pdfModel)
        }

        llAddBookmark.setOnClickListener {
            // Tapping the button hides the "new" tag and stores that the bookmark feature has been
            // clicked.
            binding.bottomFlow.newTagBookMark.hide()
            readPdfViewModel.sharedPreferences.saveBookMarkClicked(true)
            logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MULTI_BOOKMARK),
                1,
                FlowCategory.APPS_FLOW
            )
            // The sheet receives pageNo + 1, so a pageNo of 0 reaches it as page 1.
            MultipleBookmarkBottomSheet
                .getInstance(
                    pdfView.getPageCount(),
                    pdfModel, pagesModel.pageNo + 1
                )
                .show(supportFragmentManager, "reader_dialog")
            sharedPreferencesManager.setBookmarkSnackBarDisabled(isDisabled = true)
        }

        // The detector is captured once at bind time. Every touch on the root is fed to it, and
        // returning false leaves the event unconsumed, so the views underneath still receive it.
        val detector = gestureDetector
        root.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            false
        }
    }

    companion object

    private fun showingAIPrompter(it: Boolean) {
        if (it && !defaultPrompter.isShowing){
        }
    }

    /**
     * Dispatches on the id of the pressed view and always returns true, which consumes the long
     * press. Rename opens only when the file exists on disk; otherwise a not-found message is
     * shown.
     */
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
            // The page count is read once, when the sheet is built. The editor handler validates
            // every entry against this value.
            val total = binding.pdfView.pageCount
            tryCatch(TAG = com.brateRen.core.utils.Utils.TAG) {
                readPdfViewModel.sheetInfo = GotoPageBottomSheet.newInstance().apply {
                    this.binding?.pageEditText?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                        var handled = false
                        // Only IME_ACTION_DONE is handled, and every other action returns false.
                        // Numbers too large for an Int also fail toIntOrNull, so they get the
                        // format error. With total = 10: "0" shows the zero hint, "12" shows the
                        // range error, and "5" clears focus. All three return true.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (v.text.toString().toIntOrNull() == null) {
                                showShort(getString(R.string.page_no_error))
                                return@setOnEditorActionListener true
                            }

                            // An empty or non-numeric field is rejected above, so the text parsed
                            // below always holds a number.
                            if (v.text.toString().toInt() == 0) {
                                showShort(getString(R.string.hint_cannot_be_zero))
                            }

                            if (v.text.toString().toInt() > total) {
                                showShort(getString(R.string.page_error))
                            }

                            if (v.text.isNullOrEmpty().not() && v.text.toString().toInt() <= total && v.text.toString().toInt() != 0) {
                                v.clearFocus()
                            }
                            handled = true
                        }
                        handled

                    }

                    // Converts the entered page number to the view's zero-based index, so 5 jumps
                    // to index 4. With page snap on, a second jump to the current page is posted
                    // 100 ms later on the main looper, and then a snackbar names the page.
                    this.binding?.okGotopage?.applyDebounceClick {
                        dismiss()
                        this@ReadPdfFileActivity.binding.pdfView.jumpTo(gotoPageNumber - 1, true)
                        if (this@ReadPdfFileActivity.binding.pdfView.pageSnapEnabled){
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
                    // The OK button's click handler runs only when the user taps OK in the shown
                    // sheet.
                }
                // The style is applied before show, so the sheet opens with the reader theme.
                readPdfViewModel.sheetInfo?.setStyle(
                    BottomSheetDialogFragment.STYLE_NORMAL,
                    StyleResources.PdfReaderTheme
                )
                // The sheet is kept on the view model and shown only if it isn't already added, so
                // a repeated long press doesn't add it twice.
                if (readPdfViewModel.sheetInfo?.isAdded?.not() == true) {
                    readPdfViewModel.sheetInfo?.show(supportFragmentManager, "add_notes")
                }
            }
        } else if (it.id == R.id.summarizeBtn) {
            logEvent(
                "${AnalyticsEvent.ReaderMxAiText}_${AnalyticsEvent.Btn}_${AnalyticsEvent.SUMMARY}",
                flowCategory = FlowCategory.APPS_FLOW
            )
            // The summarize long press must pass two gates before handleSummarizeBtn runs. Both
            // failure lambdas are empty, so a blocked press does nothing visible here.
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
        true
    }

    /**
     * Logs two events, then needs both the AI assistant and the SUMMARIZE feature to be available.
     * With no stored summary it asks the view model to generate one. With a summary it shows
     * SummaryFragment, unless one is already added under SUMMARY_FRAGMENT_TAG. If either check
     * fails, a failure message is shown.
     */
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
            if (readPdfViewModel.pdfSummary.isNull()) {
                readPdfViewModel.promptToGenerateSummary()
            } else {
                if (!(supportFragmentManager.findFragmentByTag(SUMMARY_FRAGMENT_TAG)?.isAdded == true)) {
                    SummaryFragment().apply {
                        // Fragment has no requestedOrientation, so this assignment inside apply
                        // sets the activity's orientation to sensor landscape.
                        requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                    }.showFragmentDialog()
                    // The spotlight is turned off only when remote config says it is needed.
                    if (readPdfViewModel.remoteConfig.aiEditText.aiTextSpotlightNeeded) readPdfViewModel.disableShowSpotLightOnSummary()
                }
            }
        } else {
            showLong(pdfreader.pdfviewer.officetool.pdfscanner.R.string.sheetOpeningFailed)
        }
    }


    fun setSpotlight(spotlight: Spotlight?) {
        this.spotlight = spotlight
    }

    /**
     * Builds the archive-hint snackbar. Its disable action stores disable_undo_archive = true,
     * then dismisses the snackbar and clears the reference. Layout changes apply only when the
     * params are FrameLayout params: bottom gravity, pixel margins 30/30/30/60 and elevation 4.
     */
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
                        readPdfViewModel.showSnackBar = false
                    }
                }
            })

            // Start the animation
            animator.start()

            // If snackBarHandler is null, no 4-second dismissal is posted and the LENGTH_LONG
            // duration applies. The dismiss runs only if the snackbar is still shown or queued.
            snackBarHandler?.postDelayed({
                if (currentSnackBar?.isShownOrQueued == true)
                    currentSnackBar?.dismiss()
            },4000L)


            // Ensure the Snackbar is shown
            currentSnackBar?.show()
        }
    }


    /**
     * Exits early when showSnackBar is false or the snackbar was already shown. shownOn selects a
     * filter: with 1, only archived files proceed; with 2, archived files proceed only with an
     * active subscription; any other value applies no filter. For example, shownOn 2 with an
     * unsubscribed archived file returns. The shown flag is set before showSnackBar, and any
     * exception is swallowed.
     */
    fun manageSnackBar(showSnackBar: Boolean) {
        if (!showSnackBar) return
        try{
            if (readPdfViewModel.isSnackBarShown)
                return

            val hasAlreadyShowedSnackBar = readPdfViewModel.isSnackBarShown

            if (hasAlreadyShowedSnackBar)
                return

            val isArchived = isArchiveFile(tempFile)

            val shownOn = readPdfViewModel.disableArchiveSnackBarFrom()
            if (shownOn == 1){
                if (!isArchived)
                    return
            }else if (shownOn == 2){
                if (!isActiveSubscription && isArchived)
                    return
            }

            val disableHint = readPdfViewModel.disableArchiveUndoHint()

            if (!disableHint){
                readPdfViewModel.setIsSnackBarShown(true)
                showSnackBar()
            }
        }catch (ignore: java.lang.Exception){
        }
    }


    /**
     * Runs only after the archive/subscription check passes and only when the view model holds a
     * temp file. The lock/unlock action runs on dialog dismissal only when fromLock is true.
     */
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
        // Switches to the main dispatcher because handleSummarizeBtn shows fragments.
        priorityScope {
           withContext(Dispatchers.Main) {
               handleSummarizeBtn()
           }
        }
    }


    /**
     * Opens the lock dialog in lock mode (isUnLock = false, fromWhere = true) only if the file
     * still exists.
     */
    override fun protectPdf() {
        if (readPdfViewModel.file.exists()) {
            openLockDialog(false, true)
        } else {
            showLong(getString(R.string.file_is_not_found))
        }
    }


    /**
     * Shares the file as application/pdf through a chooser, with read permission granted on the
     * media URI. flags is assigned first and NEW_TASK is added after it, so both flags are set.
     * mPermissionCall is set before the chooser starts. Long-press sharing passes
     * changeOrientation = false, which keeps the current orientation.
     */
    private fun sharePdf(
        changeOrientation: Boolean = true, fragmentResult: ((File) -> Unit)? = null
    ) {
        val intent = Intent(Intent.ACTION_SEND).also {
            it.type = "application/pdf"

            it.putExtra(Intent.EXTRA_STREAM, readPdfViewModel.getMediaUri())

            it.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            it.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${packageName}")

            it.putExtra(Intent.EXTRA_SUBJECT, "Pdf File")

            it.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )

        }.also {
            if (changeOrientation) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            mPermissionCall = true
            startActivity(Intent.createChooser(it, getString(R.string.app_name)))
        }
    }


    private fun openLockDialog(
        isUnLock: Boolean, fromWhere: Boolean = false ,info: Boolean = false
    ) {
        // The whole dialog is gated by the archive/subscription check with the "reader" source. If
        // the temp file is missing, only a not-found message is shown.
        checkIfNotArchivedOrSubscribed(true,{
            tryCatch(TAG = com.brateRen.core.utils.Utils.TAG) {
                when {
                    readPdfViewModel.tempFile ?.exists() == true -> {
                        // When no ad is shown, the event name uses PASS instead of PROTECT. The
                        // dialog's openDialog flag is true only if, in addition, this is an
                        // unlock.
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
                                // The callback code sets isPasswordDialogCancelled: USED_POINTER
                                // clears it and NOT_USED_POINTER sets it. DIALOG_POINTER runs the
                                // coroutine below, and any other code applies the lock/unlock
                                // action directly.
                                PdfViewerConstants.USED_POINTER -> {
                                    isPasswordDialogCancelled = false
                                }

                                PdfViewerConstants.NOT_USED_POINTER -> {
                                    isPasswordDialogCancelled = true
                                }

                                PdfViewerConstants.DIALOG_POINTER -> {
                                    // Resets isAdShown and stops if the file has disappeared. When
                                    // fromLock is true, it applies the lock/unlock action;
                                    // otherwise it goes through the limit/subscription gate, whose
                                    // action reopens the temp file.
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
                                // dialogState is compared with strings read through the dialog's
                                // context. If dialog is null, these comparisons are against null.
                                // "Use" feeds the stored password for the activity path into the
                                // live password check, while "not use" and "close" mark the dialog
                                // as cancelled.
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
        // The listener tracks the motion layout's target state and applies the hidden or revealed
        // bottom-bar state that matches it.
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
                // The target state is recorded on every progress update, before the transition
                // finishes.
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

            // On completion, any state other than afterHide, including the start state, takes the
            // reveal path. So a transition that settles anywhere else always resets scrolling to
            // false and collapses the ad host.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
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

    // Older versions of getPdfFileByPath (the database helper) and getSummaryFromLocalDb (the summary drawer).
    private fun getPdfFileByPath(filePath: String) {
        // The query runs on the IO dispatcher and keeps only the first match. pdfModel and the
        // views change only when a row is found, and any exception is printed.
        launchMain {
            try {
                val model = withContext(Dispatchers.IO) {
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

    /**
     * The elapsed time is measured from before the Room query. The drawer summary is chosen in
     * this order: the Room summary, then pdfModel.summaryPdf, then readPdfSummary. Each path logs
     * the time taken before it sets the drawer text.
     */
    fun getSummaryFromLocalDb(model: SummaryEntity) {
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

    // An older onBottomSheetCallback branch: copy/save results of a reader option sheet that the
    // present sheet no longer sends.
    private fun onCopySaveResult(click: Any) {
        // Only CopySaveTypedModel results are handled, on the IO dispatcher. Any other type is
        // ignored.
        when (click) {
            is CopySaveTypedModel -> {

                launchIO {
                    handleReaderOption(click)
                }
            }
        }
    }

    // The older LOCK_PDF branch of onDialogCallback: password and fingerprint stamping through the older
    // dialog helpers.
    private fun onLockPdfResult(result: DialogResultWithType) {
                // The work runs only while the activity is alive. A null path returns without
                // changes. Password encryption and fingerprint stamping are applied one after the
                // other to the same path, so both can apply. The fingerprint step needs a non-null
                // bitmap, encoded as PNG and placed with the value 130f.
                try {
                    if (!isFinishing && !isDestroyed) {
                        launchDefault {
                            withContext(Dispatchers.Default) {
                                val savePassword = CustomDialogs.savePassword
                                var updatedFile = pdfModel.mAbsolute_path ?: return@withContext
                                if (result.aPassword) {
                                    updatedFile = encryptPdfWithPassword(
                                        updatedFile,
                                        savePassword,
                                        savePassword
                                    )
                                }
                                if (result.includeFingerPrint && result.fingerprintBitmap != null) {
                                    updatedFile = addFingerPrintToPdf(
                                        updatedFile,
                                        baseContext,
                                        result.fingerprintBitmap.WidthHeight().first,
                                        result.fingerprintBitmap.WidthHeight().second,
                                        umConverters.getBytesFromBitmap(
                                            result.fingerprintBitmap,
                                            Bitmap.CompressFormat.PNG
                                        ),
                                        130f, pdfModel.mAbsolute_path
                                    )
                                }

                                // The result dialog is shown on the main thread only when a
                                // non-empty path comes back. Its message depends on whether a
                                // password was used.
                                if (updatedFile.isNotEmpty()) {
                                    val sc = SavingResult(
                                        true,
                                        if (result.aPassword) getString(R.string.password_saved_and_file_secured) else getString(
                                            R.string.file_locked_with_watermark
                                        ),
                                        null
                                    )

                                    withContext(Dispatchers.Main) {
                                        CustomDialogs.makeOperationResult(
                                            FileSaveType.Secure,
                                            sc,
                                            updatedFile,
                                            this@ReadPdfFileActivity
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
    }
}
