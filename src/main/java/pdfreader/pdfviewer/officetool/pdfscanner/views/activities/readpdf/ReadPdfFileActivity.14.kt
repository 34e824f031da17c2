package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.Manifest
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityReadPdfFileBinding
import app.res.StringResources
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.IntentExtra
import defaultapp.DefaultAppResult
import shortcut.CreateShortcutResult
import notification.NotificationResult
import aitools.AiToolOperation
import progress.ProgressDialog
import com.galvonor.view.PremiumDialog
import com.karumi.dexter.Dexter
import com.network.SummaryResponse
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent.BottomSheetResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.PageOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkEvent
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.CopySaveTypedModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.ReaderOptionResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new.WhatsNewEvent
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.createFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.copy
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFontAvailable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

/**
 * Screen that shows an opened PDF and also acts as the sink for every bottom sheet and dialog
 * result it opens, dispatching on the concrete result type.
 */
class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    companion object

    private var password: String? = null
    private var exitActivity: Boolean = false
    private var chkPath: String? = null
    private var isGotoPageFromListenPlayer: Boolean = false

    private var isPasswordDialogCancelled: Boolean = false
    private var passwordBoundFilePath: String? = null
    private var savePassword: String? = null

    // Routes the result of a bottom sheet or dialog to the matching screen, dialog or file operation.
    override fun onBottomSheetCallback(click: Any) {

        when (click) {
            is DefaultAppResult.Operation -> {
                when (click.type) {
                    "CHOOSE_DEFAULT_APP" -> {
                        exitActivity()
                    }
                }
            }

            is NotificationResult.Action -> {
                Log.i("ReadPdfFileActivity", "onBottomSheetCallback: ${click.type}")
                when (click.type) {
                    "LATER_CLICKED", "CLOSED" -> {
                        callAudio(binding as ActivityReadPdfFileBinding)
                    }

                    "ALLOW_CLICKED" -> {
                        Dexter.withContext(this@ReadPdfFileActivity)
                            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .withListener(this@ReadPdfFileActivity)
                            .onSameThread().check()
                    }
                }
            }

            is GetProAction.Operation -> {
                when (click.type) {
                    "GET_PRO" -> {
                        if (readPdfViewModel.newIAPPayWallPlan.reader.show) openPremiumScreen(
                            callBack = {
                                proceedSummary(false)
                            }) else proceedSummary(false)
                    }

                    "GET_RESPONSE" -> {
                        proceedSummary(true)
                    }

                }

            }

            is BottomSheetResult.Selection -> {
                with(binding as ActivityReadPdfFileBinding) {
                    when {
                        // Only the English accent is allowed offline; any other language code
                        // needs a network connection first, so the selection is rejected with a
                        // toast and nothing is changed.
                        !isInternetConnected(this@ReadPdfFileActivity) && click.lanCode != "en" -> {
                            logEvent(
                                "${AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.NO_INTERNET)}",
                                1, FlowCategory.APPS_FLOW
                            )
                            toast(this@ReadPdfFileActivity, StringResources.no_internet)
                        }

                        else -> {
                            tts?.apply {
                                // A missing-data or not-supported result leaves the saved accent
                                // untouched, so the preference and the label only ever hold a
                                // language the engine accepted.
                                val result = setLanguage(Locale(click.lanCode))
                                log(
                                    "TextToSpeech",
                                    "Language Change Called $availableLanguages"
                                )
                                Log.i("ReadPdfFileActivity", "onBottomSheetCallback: result $result")
                                when (result) {
                                    TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED -> {

                                        logEvent(
                                            "${AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.NOT_SUPPORTED)}",
                                            1, FlowCategory.APPS_FLOW
                                        )
                                        promptLanguageDownload()
                                        stopSpeaking()
                                        toast(
                                            this@ReadPdfFileActivity,
                                            "${click.language} ${getString(StringResources.not_supported)}"
                                        )
                                    }

                                    else -> {
                                        // The code is stored lowercased with the device locale,
                                        // and the label shows the same lowercased value, so the
                                        // two stay identical.
                                        sharedPreferencesManager.audioAccentLangCode =
                                            click.lanCode.lowercase(Locale.getDefault())
                                        playerLayout.tvLanguageCode.text =
                                            click.lanCode.lowercase(Locale.getDefault())
                                    }
                                }
                            }
                        }
                    }
                    // If audio was playing when the accent changed, pending player callbacks and
                    // current speech are cleared and playback restarts after five seconds behind a
                    // loading overlay, giving the engine time to apply the new language.
                    if (playerLayout.playButton.isChecked) {
                        log(
                            "PdfLoadingIssue",
                            "ReadPDF: AudioAccentBsEvents: show progress"
                        )
                        includedProgressLayout.apply {
                            viewBackground.show()
                            progressParent.show()
                            progressInner.show()
                            tvProgressMessage.text =
                                getString(StringResources.loading_resources)
                        }
                        // Removing all callbacks stops queued page-advance work from the old
                        // language before the delayed restart begins.
                        playerHandler.removeCallbacksAndMessages(null)
                        tts?.stop()
                        delay(5000) {
                            callAudio(this)
                        }
                    }

                }
            }

            is RateUsResult.CancelResult -> {
                // The activity is reached through a weak reference and only exited if it is still
                // alive, because the sheet result can arrive after the screen is finishing or
                // destroyed.
                weakActivity?.get()?.run {
                    if (!isFinishing && !isDestroyed) exitActivity()
                }
            }

            is CreateShortcutResult.Action -> {
                when (click.type) {
                    "CLOSE" -> {
                        launchIO {
                            readPdfViewModel.updateShortCutBsShow(pdfModel)
                        }
                    }

                    "CREATE_SHORTCUT" -> {
                        // The shown-state is recorded whether or not a shortcut is created, so
                        // this sheet is not offered again in either case.
                        launchIO {
                            readPdfViewModel.updateShortCutBsShow(pdfModel)
                        }
                        // An existing shortcut for the same file is not duplicated; the user gets
                        // a toast instead.
                        if (!checkIfFileShortcutExists(pdfModel))
                            createFileShortcut(pdfModel)
                        else toast(this, StringResources.file_shortcut_already_exists)
                    }

                    "TRY_AGAIN" -> {

                    }


                }
            }

            is WhatsNewEvent.CancelEvent -> {
                with(binding as ActivityReadPdfFileBinding) {
                    fetchNavigationHeight()
                    motionLayout.transitionToState(ViewIds.start)
                }
            }

            is MultipleBookmarkEvent.CancelEvent -> {
                hideNavigation()
            }

            is MultipleBookmarkEvent.JumpEvent -> {
                with(binding as ActivityReadPdfFileBinding) {
                    bottomFlow.labelBookmark.isChecked = false
                    // Bookmark numbers are one-based while the viewer's pages are zero-based, so
                    // bookmark 1 jumps to page 0.
                    pdfView.jumpTo(click.number - 1)
                }
            }

            is ReaderOptionResult.EditPdf -> {
                with(binding as ActivityReadPdfFileBinding) {
                    when (click.type) {
                        "RENAME" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    RenameDialog.getInstance(pdfModel)
                                        .show(supportFragmentManager, "reader_dialog")
                                }
                            }
                        }

                        "READER_MODE" -> {
                            (binding as ActivityReadPdfFileBinding).readerLayer.performClick()
                        }

                        "BOOKMARK" -> {
                            launchIO {
                                readPdfViewModel.toggleBookmark(pdfModel)
                            }
                        }

                        "EYE_PROTECT" -> {
                            // The overlay visibility is read before it is toggled, so the checked
                            // state is set to the opposite of the old visibility and ends up
                            // matching the new one.
                            isFontAvailable {
                                loadPdfFile()
                            }
                            bottomFlow.labelEyeContact.isChecked =
                                !(colorOverlay.isVisible)
                            hideIf(
                                colorOverlay,
                                colorOverlay.isVisible
                            )
                            setPdfLockView(pdfModel)
                        }

                        "SCREEN_ON" -> {
                            root.keepScreenOn =
                                readPdfViewModel.isScreenOnEnable()
                        }

                        "PAGE_BY_PAGE" -> {
                            // Page-by-page mode is only toggled outside reader mode; while reader
                            // mode is checked the tap is ignored and the file is not reloaded.
                            if (!ivReadMode.isChecked) {
                                readPdfViewModel.togglePageByPageMode()
                                loadPdfFile()
                            }
                        }

                        "SUMMARY" -> {
                            (binding as ActivityReadPdfFileBinding).summarizeLottie.performClick()
                        }

                        "CREATE_SHORTCUT" -> {
                            if (!checkIfFileShortcutExists(pdfModel))
                                createFileShortcut(pdfModel)
                            else toast(this@ReadPdfFileActivity, StringResources.file_shortcut_already_exists)
                        }

                        "GO_TO_PAGE" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    // The flag is cleared so that a page chosen from this menu
                                    // only jumps and does not start listening, unlike a request
                                    // from the listen player.
                                    isGotoPageFromListenPlayer = false
                                    GoToPageDialog.getInstance(pdfView.pageCount)
                                        .show(supportFragmentManager, "reader_dialog")
                                }
                            }

                        }

                        "PRINT" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    (this as? AppCompatActivity)?.let {
                                        // The file is checked for protection before printing, and
                                        // the result of that check is handed to the print step.
                                        isProtectedFile(
                                            it,
                                            pdfModel.mAbsolute_path.toString()
                                        ) { result ->
                                            printPdf(result)
                                        }
                                    }
                                }
                            }
                        }

                        "FULLSCREEN" -> {
                            // The new fullscreen state is the inverse of the stored one, applied
                            // before the views are switched to match it.
                            setFullscreen(!readPdfViewModel.isFullscreenEnable())
                            switchToFullScreenMode(this)
                        }

                        "ORIENTATION" -> {
                            updateViewOrientation()
                        }

                        "THEME_MODE" -> {
                            // The stored dark-mode flag is flipped first so the theme update reads
                            // the new value.
                            readPdfViewModel.toggleReaderDarkMode(this@ReadPdfFileActivity)
                            updateViewTheme(this, true)
                        }

                        "FILE_INFO" -> {

                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    val pdfPath = pdfModel.mAbsolute_path
                                    Log.i(
                                        "RenameExportDebug",
                                        "openFileInfo name=${pdfModel.mFile_name} path=$pdfPath exists=${pdfPath?.let { File(it).exists() }} fromFileManager=${this@ReadPdfFileActivity.getIntentBoolean("FROM_FILE_MANAGER")}"
                                    )
                                    val instance =
                                        FileInfoBottomSheet.getInstance(pdfModel)
                                    instance.show(
                                        supportFragmentManager,
                                        "reader_dialog"
                                    )
                                }
                            }

                        }

                        else -> {

                        }
                    }
                }
            }

            is AiToolOperation.Action -> {
                if (click.type == "AI_ASSISTANT")
                    openSummarization()
                else if (click.type == "CHAT_WITH_PDF")
                    openChooseFileActivity("CHAT_WITH_PDF")
            }

            is SummarizeState.Operation -> {
                // A summary result is ignored while the premium dialog is open, so the paywall is
                // not covered by the summary screen.
                if (click.summaryResponse is SummaryResponse && !PremiumDialog.isShowing()) {
                    sharedPreferencesManager.responseCount
                    val summaryResponse = click.summaryResponse as? SummaryResponse
                    val findFragmentByTag =
                        supportFragmentManager.findFragmentByTag("is_summarizing")
                    val dialog = findFragmentByTag as? DialogFragment
                    // The summarizing dialog is dismissed right away, but the screen below only
                    // opens later once the activity is resumed.
                    dialog?.dismiss()

                    try {
                        if (!isFinishing && !isDestroyed) {
                            lifecycleScope.launchWhenResumed {
                                // The summary screen opens only if the result belongs to the
                                // currently open file and the summarizing dialog is still found by
                                // its tag; a result for another file or after the dialog is gone
                                // is dropped.
                                if (chkPath == pdfModel.mAbsolute_path.toString() && (supportFragmentManager.findFragmentByTag(
                                        "is_summarizing"
                                    ) as DialogFragment?) != null
                                ) {

                                    // A remote flag picks which assistant screen receives the
                                    // request; both get the same path, password, page count and
                                    // name.
                                    when (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                                        true -> {
                                            AiAssistantIntentHandler(
                                                weakActivity = weakReference(this@ReadPdfFileActivity),
                                                filePath = pdfModel.mAbsolute_path ?: "",
                                                askedQuestion = "SUMMARIZE",
                                                filePassword = pdfModel.filePassword,
                                                pageSize = (binding as ActivityReadPdfFileBinding).pdfView.pageCount,
                                                fileName = "PDF_READER".underscore("SUMMARIZE")
                                            ).startActivity()
                                        }

                                        false -> {
                                            ChatAiIntentHandler(
                                                weakActivity = weakReference(this@ReadPdfFileActivity),
                                                filePath = pdfModel.mAbsolute_path ?: "",
                                                askedQuestion = "SUMMARIZE",
                                                filePassword = pdfModel.filePassword,
                                                pageSize = (binding as ActivityReadPdfFileBinding).pdfView.pageCount,
                                                fileName = "PDF_READER".underscore("SUMMARIZE")
                                            ).startActivity()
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

            is PageOperation.GoToPage -> {
                with(binding as ActivityReadPdfFileBinding) {
                    // The page from the dialog is passed to the viewer without a one-based
                    // adjustment, unlike bookmark jumps.
                    pdfView.jumpTo(click.page)

                    // Listening resumes from the chosen page only when the dialog was opened from
                    // the listen player; the flag is reset so later jumps do not restart audio.
                    if (isGotoPageFromListenPlayer) {
                        isGotoPageFromListenPlayer = false
                        startListeningFromPage(this, click.page)
                    }
                }

            }

            is PasswordAction.Operation -> {
                when (click.type) {
                    "LOCK" -> {
                        weakActivity?.get()?.run {
                            if (!isFinishing && !isDestroyed) {
                                // The password is kept before a possible paywall so locking can
                                // use it once the premium flow calls back.
                                savePassword = click.password

                                // The paywall is shown only when locking is premium and the lock
                                // plan is enabled; otherwise locking starts at once with the same
                                // progress dialog.
                                if (readPdfViewModel.isLockPremium() and readPdfViewModel.newIAPPayWallPlan.lock.show)
                                    openPremiumScreen(
                                        readPdfViewModel.newIAPPayWallPlan.lock
                                    ) {
                                        ProgressDialog.getInstance(
                                            "LOCK_PDF",
                                            getString(StringResources.locking_pdf_please_wait),
                                            pdfModel
                                        ).show(supportFragmentManager, null)
                                    }
                                else ProgressDialog.getInstance(
                                    "LOCK_PDF",
                                    getString(StringResources.locking_pdf_please_wait),
                                    pdfModel
                                ).show(supportFragmentManager, null)
                            }

                        }
                    }

                    "PDF" -> {
                        password = click.password
                        // A blank or null password counts as cancelling the password prompt and
                        // closes the screen, instead of trying to open the file without one.
                        if (!password.isNullOrBlank()) {

                            pdfModel.filePassword = password
                            // The path the password was entered for is recorded alongside it,
                            // tying the password to this file.
                            passwordBoundFilePath = pdfModel.mAbsolute_path.orEmpty()

                            (binding as ActivityReadPdfFileBinding).loadPdfFile()
                            log("passwordCheck", "isNotBlank")
                            // The shortcut sheet is only offered after a password-protected file
                            // has been given a non-blank password and reloaded.
                            callShortCutBs()

                        } else {

                            isPasswordDialogCancelled = true
                            onBackPress()
                            log("passwordCheck", "isBlank")
                        }
                    }

                    "UNLOCK" -> {
                        weakActivity?.get()?.run {
                            if (!isFinishing && !isDestroyed) {
                                savePassword = click.password
                                // The model carries the entered password so the unlock operation
                                // can open the file with it.
                                pdfModel.filePassword = savePassword
                                ProgressDialog.getInstance(
                                    "UNLOCK_PDF",
                                    getString(StringResources.unlocking_lock_please_wait),
                                    pdfModel
                                ).show(supportFragmentManager, null)
                            }
                        }
                    }
                }
            }

            is PasswordAction.CancelAction -> {
                onBackPress()
            }

            is RenameOperation.PdfModelOperation -> {
                // A copy of the model is taken before the update so the old name and path can
                // still be logged after the live model is overwritten.
                val oldModel = pdfModel.copy()
                log("__Rename", "oldModel: ${oldModel.mFile_name}")
                Log.i(
                    "RenameExportDebug",
                    "renameCallback start oldName=${oldModel.mFile_name} oldPath=${oldModel.mAbsolute_path} newName=${click.pdfModel.mFile_name} newPath=${click.pdfModel.mAbsolute_path} newPathExists=${click.pdfModel.mAbsolute_path?.let { File(it).exists() }} fromFileReady=${getIntentBoolean(IntentExtra.FROM_FILE_READY)}"
                )
                // When opened from the file-ready flow, the caller gets back the new path,
                // password and lock state so it can follow the renamed file.
                if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                    intent?.putExtra("FILE_PATH", click.pdfModel.mAbsolute_path.toString())
                    intent?.putExtra("PASSWORD", click.pdfModel.filePassword)
                    intent?.putExtra("IS_LOCKED", pdfModel.isProtected()?.first?.name)
                    setResult(RESULT_OK, intent)
                }
                launchIO {
                    readPdfViewModel.run {
                        val newModel = click.pdfModel
                        // The live model is updated in place from the renamed one before the
                        // database is changed, so the screen already shows the new name.
                        this@ReadPdfFileActivity.pdfModel.copy(newModel)
                        Log.i(
                            "RenameExportDebug",
                            "renameCallback afterCopy modelName=${this@ReadPdfFileActivity.pdfModel.mFile_name} modelPath=${this@ReadPdfFileActivity.pdfModel.mAbsolute_path} modelPathExists=${this@ReadPdfFileActivity.pdfModel.mAbsolute_path?.let { File(it).exists() }}"
                        )
                        renameFileInDB(newModel)
                        // Stored references to the old path are moved to the new path after the
                        // rename record is written.
                        updateOldFilePath(newModel.oldFilePath.toString(), newModel.mAbsolute_path.toString())
                        Log.i(
                            "RenameExportDebug",
                            "renameCallback dbUpdated oldPath=${newModel.oldFilePath} newPath=${newModel.mAbsolute_path}"
                        )
                        // The lock view is refreshed on the main thread, since this block runs on
                        // the IO dispatcher.
                        withContext(Dispatchers.Main) {
                            setPdfLockView(newModel)
                        }
                    }
                }
            }


            is CopySaveTypedModel -> {

                // Copy and save options run off the main thread because they may do file work.
                launchIO {
                    handleReaderOption(click)
                }
            }

        }
    }

}
