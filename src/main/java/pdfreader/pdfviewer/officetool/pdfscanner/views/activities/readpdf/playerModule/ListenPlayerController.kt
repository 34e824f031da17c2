/*
 * Reads the open PDF aloud inside the reader activity and also provides helpers for the
 * reader-mode chrome. Listening starts from the audio label in the bottom flow: callAudio shows
 * the player strip and clicks play, speakStart picks the page, and speakPdf asks the rich web view
 * to extract that page's text. returnText splits the text into lines, and speakOut hands one line
 * at a time to TextToSpeech, whose onDone callback advances line by line and then page by page.
 * The click listeners, the TTS callbacks and the blocks they post to the main thread all read and
 * write the same mutable state: pageNo, pageTextArray, currentPageTextIndex, currentWord and
 * speechRate. The engine is created in onCreate, becomes usable only after onInit reports success,
 * and is shut down in onDestroy, while a weak companion reference remembers the host that is
 * listening so that an incoming PDF-open intent can stop playback in another host.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.slider.Slider
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.NotificationButtonState
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.res.StringResources
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.notification.PlayerNotificationManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent.AudioAccentBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import com.brateRen.core.utils.colorFilter
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.disappear
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideReaderModeControls
import com.brateRen.core.utils.isLandscape
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isNotificationPermissionGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setXSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showReaderModeControls
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.swipeNavigationImageView
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel
import app.notifpermission.NotifPermissionBottomSheet as NotificationPermissionDialog
import app.ui.binding.ActivityReadPdfFileBinding

/**
 * Base host for listen/TTS playback: TTS engine, notification, playback state.
 */
abstract class ListenPlayerController : BaseActivity<ActivityReadPdfFileBinding>(
    ActivityReadPdfFileBinding::inflate
), TextToSpeech.OnInitListener, PermissionListener {

    /**
     * Process-wide state shared by every host: at most one host is remembered as the active
     * listener, and it is held weakly so that a destroyed activity can still be collected.
     */
    companion object {
        private const val TAG = "ReadPdfFilePlayerMethod"
        private var activeListenHostRef: WeakReference<ListenPlayerController>? = null

        /**
         * Decides whether an intent opens a PDF from outside. An intent flagged with
         * set_as_default is never treated as one; otherwise any one of a data URI, ACTION_SEND, a
         * FROM_FILE_MANAGER extra or a true FROM_EXTERNAL_SHORTCUT flag is enough.
         */
        private fun isIncomingPdfOpenIntent(intent: Intent): Boolean {
            if (intent.getBooleanExtra("set_as_default", false)) return false
            return intent.data != null ||
                intent.action == Intent.ACTION_SEND ||
                intent.hasExtra("FROM_FILE_MANAGER") ||
                intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
        }

        /**
         * Clears the reference only when it still points at this exact instance, so a host that is
         * closing cannot wipe out a newer host that registered after it.
         */
        private fun clearActiveListenHostIf(controller: ListenPlayerController) {
            if (activeListenHostRef?.get() === controller) {
                activeListenHostRef = null
            }
        }

        /**
         * Replaces any earlier registration; it is called when the player strip is shown through
         * callAudio or restored in onRestoreInstanceState.
         */
        private fun registerActiveListenHost(controller: ListenPlayerController) {
            activeListenHostRef = WeakReference(controller)
        }

        /**
         * Stops playback in a different host when a PDF-open intent arrives. It returns early when
         * the intent is not such an intent, when no host is registered, when the registered host
         * is the new one, or when that host is already finishing or destroyed.
         */
        private fun stopOtherActiveListenSessionsForIncomingPdf(
            incomingIntent: Intent,
            newHost: ListenPlayerController
        ) {
            if (!isIncomingPdfOpenIntent(incomingIntent)) return
            val active = activeListenHostRef?.get() ?: return
            if (active === newHost || active.isFinishing || active.isDestroyed) return
            // Dismissal touches views, so it runs on the old host's UI thread. The finishing and
            // destroyed state is checked again there because it can change in between, and the
            // reference is cleared in either case.
            active.runOnUiThread {
                if (!active.isFinishing && !active.isDestroyed) {
                    active.listenHostDismissPlayer()
                }
                clearActiveListenHostIf(active)
            }
        }
    }

    /** Listen notification / PiP — see [ListenMiniOverlayController]. */
    private val listenMiniOverlaySupport = ListenMiniOverlayController(this)

    /* -------------------------------------------------
     * Shared ViewModel & Models
     * ------------------------------------------------- */

    val readPdfViewModel: ReadPdfViewModel by viewModel()

    /**
     * Internal pass-through accessors that expose the same view model, preferences, binding,
     * models and playback state under listenHost names.
     */
    internal val listenHostViewModel: ReadPdfViewModel get() = readPdfViewModel

    internal val listenHostPrefs: SharedPreferencesManager get() = sharedPreferencesManager

    internal val listenHostBinding: ActivityReadPdfFileBinding get() = binding

    internal val listenHostPdfModel: PdfModel get() = pdfModel

    internal val listenHostPagesModel: PagesModel get() = pagesModel

    internal fun listenHostCurrentPageIndex(): Int = getCurrentListeningPageIndex()

    internal fun listenHostIsPlaybackCompleted(): Boolean = isListenDocumentPlaybackCompleted()

    /**
     * Public wrapper, so that callers outside the companion use the same open-PDF test.
     */
    fun isPdfOpenNewIntent(intent: Intent): Boolean = Companion.isIncomingPdfOpenIntent(intent)

    /**
     * Stops this host's own session when a new PDF arrives, but only when listening is active
     * here, meaning the audio label is checked or the mini overlay is showing.
     */
    fun stopListenSessionForIncomingPdfOnSameHost(incomingIntent: Intent) {
        if (!Companion.isIncomingPdfOpenIntent(incomingIntent)) return
        if (!binding.bottomFlow.labelAudio.isChecked && !isListenMiniOverlayShowing()) return
        listenHostDismissPlayer()
    }

    /**
     * Delegates to the companion, which ignores the call when this host is the registered one.
     */
    fun stopRemoteListenSessionForIncomingPdf(incomingIntent: Intent) {
        Companion.stopOtherActiveListenSessionsForIncomingPdf(incomingIntent, this)
    }

    internal fun listenHostDismissPlayer() {
        dismissListenPlayerWithoutRestoringReaderChrome()
    }

    /**
     * Restarts reading at the first page; see replayListenFromBeginning.
     */
    internal fun listenHostReplayFromBeginning() {
        binding.replayListenFromBeginning()
    }

    /**
     * Stops speech and hides the listen strip only, without restoring the reader chrome.
     */
    open fun dismissListenPlayerWithoutRestoringReaderChrome() {
        // Unregisters first, so that a later incoming intent does not try to dismiss this host
        // again.
        Companion.clearActiveListenHostIf(this)
        listenMiniOverlaySupport.dismissOverlay()
        logEvent(
            underscore(
                AnalyticsEvent.LISTEN_AUDIO,
                AnalyticsEvent.CLOSED
            ),
            1,
            FlowCategory.APPS_FLOW,
        )
        // stopSpeaking runs while the audio label is still checked, so it posts a PAUSE
        // notification. removeNotification below must come after it to take that notification
        // down.
        stopSpeaking()
        isListenDocumentCompleted = false
        pageNo = 0
        currentlyListeningPage = 0
        pageTextArray = emptyList()
        currentPageTextIndex = 0
        customNotification.removeNotification()
        // The rate is reset both in the field and on the engine, so the next session starts at 1x
        // and the speed label reads 1.0x.
        speechRate = 1.0f
        tts?.setSpeechRate(1.0f)
        binding.playerLayout.tvSetSpeed.text = "${speechRate}x"

        // Unchecking the label ends listen mode as far as shouldStopSpeakingOnPause and the
        // notification branch of stopSpeaking are concerned.
        binding.bottomFlow.labelAudio.isChecked = false
        binding.bottomFlow.labelAudio.typeface = Typeface.DEFAULT

        binding.playerLayout.root.hide()
        binding.backToListening.hide()
        log("PdfLoadingIssue", "MethodHolder: dismissListenPlayerWithoutRestoringReaderChrome: hiding progress")
        binding.includedProgressLayout.root.hide()
    }

    /**
     * Brings back the reader toolbar and the bottom bar after the player's close button is used.
     * dismissListenPlayerWithoutRestoringReaderChrome on its own leaves them hidden.
     */
    private fun restoreReaderChromeAfterListenPlayerClose() {
        with(binding) {
            // The AI lottie is shown only while AI is off and the summarize feature is enabled
            // remotely. The summarize lottie appears instead when both are on and the device is in
            // portrait.
            lottieAi.showIf(!readPdfViewModel.isAiEnabled && readPdfViewModel.remoteConfig.summarize.show)
            log(
                "chkTransition",
                "switchToFullScreenMode:" + readPdfViewModel.remoteConfig.summarize.show + " :: " +
                    readPdfViewModel.isAiEnabled + " :: " + isLandscape()
            )
            if (!isLandscape() && readPdfViewModel.remoteConfig.summarize.show && readPdfViewModel.isAiEnabled) {
                summarizeLottie.show()
            }
            ivBack.swipeNavigationImageView(true)
            log("PdfLoadingIssue", "MethodHolder: cancelButton: hiding progress")
            includedProgressLayout.root.hide()
            tvFileName.hide()
            tvFileName.text = ""
            // The bottom flow reappears 50 ms after the rest of the chrome rather than at once.
            delay(50L) {
                bottomFlow.root.show()
            }
            ivShare.show()
            ivOptions.show()
            ivDarkMode.show()
        }
    }

    fun isListenMiniOverlayShowing(): Boolean = listenMiniOverlaySupport.isMiniOverlayShowing()

    /** Refreshes the mini overlay from the latest player broadcast. */
    fun refreshListenMiniOverlayFromPlayerBroadcast() {
        listenMiniOverlaySupport.refreshFromPlayerBroadcast()
    }

    /* -------------------------------------------------
     * Reader / View State
     * ------------------------------------------------- */

    private var whatsNewShowed: Boolean = false
    /**
     * Set through setPdfLoaded; the play button refuses to start until it is true.
     */
    internal var pdfLoaded = false
    /**
     * Becomes true only when onInit reports SUCCESS. Until then the play button shows the
     * initializing progress instead of speaking.
     */
    private var isTtsInitialized = false
    /**
     * Handler and runnable for the auto-hide of the reader-mode controls. The handler is created
     * lazily, and the runnable is cancelled through cancelReaderModeControlsAutoHide.
     */
    private var readerModeControlsHideHandler: Handler? = null
    private var readerModeControlsHideRunnable: Runnable? = null
    var readerModeStartTime: Long = 0L

    /**
     * Wires the player and reader controls for one binding; it is called from onViewBindingCreated
     * after bindViewsPlayerHolder.
     */
    private fun bindListenersPlayerHolder(binding: ActivityReadPdfFileBinding) = with(binding) {
        // The audio label opens listen mode. On Android 13 and later the notification permission
        // is required first, so without it the permission sheet is shown and callAudio is not
        // reached from here.
        bottomFlow.labelAudio.setSmartClickListener {
            readPdfViewModel.sharedPreferences.saveTTSClicked(true)
            permissionLayout.hide()
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                if (isNotificationPermissionGranted()) {
                    callAudio()
                } else {
                    // In landscape the orientation hook runs before the sheet is shown.
                    if (isLandscape()) {
                        updateViewOrientation()
                    }
                    NotificationPermissionDialog.newInstance().show(supportFragmentManager, "")
                }
            } else {
                permissionLayout.hide()
                callAudio()
            }
            // Any discovery hint for the listen button is dismissed on every click, whichever
            // branch ran.
            listenMiniOverlaySupport.dismissListenButtonDiscoveryUi()
        }

        with(playerLayout) {
            // The label shows the saved accent code; onInit may overwrite it with en when voice
            // data for that language is missing.
            tvLanguageCode.text = sharedPreferencesManager.audioAccentLangCode

            // playButton.isChecked at this point decides between play and pause. The checks run in
            // this order: engine ready, network for accents other than en, PDF loaded, and then
            // play or pause.
            playButton.setSmartClickListener {
                val audioAccentLangCode = sharedPreferencesManager.audioAccentLangCode
                if (isTtsInitialized) {
                    // The saved accent is applied to the engine on every press, so an accent
                    // changed in the bottom sheet takes effect the next time play is pressed.
                    tts?.setLanguage(Locale(audioAccentLangCode))
                    // Any accent other than en needs a network connection. When offline, playback
                    // is stopped, the progress is hidden and the press does nothing more.
                    if (sharedPreferencesManager.audioAccentLangCode != "en" && !isInternetConnected()) {
                        toast(StringResources.no_internet)
                        stopSpeaking()
                        log("PdfLoadingIssue", "MethodHolder: playButton: hiding progress")
                        includedProgressLayout.root.hide()
                        logEvent(
                            underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.NO_INTERNET),
                            1,
                            FlowCategory.APPS_FLOW
                        )
                        return@setSmartClickListener
                    }
                    if (!pdfLoaded) {
                        toast(StringResources.pdf_not_loaded_please_wait)
                        log("PdfLoadingIssue", "MethodHolder: playButton pdfNotLoaded: hiding progress")
                        includedProgressLayout.root.hide()
                        stopSpeaking()
                        logEvent(
                            underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.LOADING),
                            1,
                            FlowCategory.APPS_FLOW
                        )
                        return@setSmartClickListener
                    }
                    // Starting playback hides the reader chrome, builds a fresh TtsPlayerHandler
                    // around the current engine, and shows the extracting-text progress.
                    // playerStartAction hides that progress when the first line begins.
                    if (playButton.isChecked) {
                        ivShare.hide()
                        ivOptions.hide()
                        ivDarkMode.hide()
                        readerLayer.hide()
                        ttsPlayerHandler = TtsPlayerHandler(this@ListenPlayerController.binding, tts)
                        summarizeLottie.hide()
                        log("PdfLoadingIssue", "MethodHolder: playButton check: showing progress")
                        with(includedProgressLayout) {
                            viewBackground.show()
                            progressParent.show()
                            progressInner.show()
                            tvProgressMessage.text = getString(StringResources.extract_text_please_wait)
                        }
                        // speakStart runs 500 ms later, after the progress overlay has been shown.
                        delay(500L) {
                            binding.speakStart()
                        }
                        logEvent(
                            underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.PLAY),
                            1,
                            FlowCategory.APPS_FLOW
                        )
                    } else {
                        stopSpeaking()
                        log("PdfLoadingIssue", "MethodHolder: playButton: else hiding progress")
                        includedProgressLayout.root.hide()
                        logEvent(
                            underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.PAUSE),
                            1,
                            FlowCategory.APPS_FLOW
                        )
                    }
                } else {
                    log("TTS", "not yet initialized")
                    // The check state is flipped back because nothing is playing yet.
                    // autoPlayCoroutine is launched in lifecycleScope, so it ends with the
                    // activity.
                    playButton.isChecked = !playButton.isChecked
                    log("PdfLoadingIssue", "MethodHolder: playButton: ttsNotInit show progress")
                    with(includedProgressLayout) {
                        viewBackground.show()
                        progressParent.show()
                        progressInner.show()
                        tvProgressMessage.text = getString(StringResources.initializing_tts)
                    }
                    lifecycleScope.launch {
                        autoPlayCoroutine(binding.playerLayout)
                    }
                }
            }

            // pageNo is zero-based, so a next page exists only while pageNo + 1 is below
            // pageCount. With 5 pages and pageNo 4, the toast is shown instead.
            playNext.setSmartClickListener {
                if (pageNo + 1 >= binding.pdfView.pageCount) {
                    toast(getString(StringResources.no_more_pages))
                } else {
                    logEvent(
                        underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.NEXT),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    // Current speech and any pending extraction are stopped before the jump, so
                    // the old page's text does not keep playing.
                    tts?.stop()
                    textToSpeechJobIO?.cancel()
                    binding.pdfView.jumpTo(pageNo + 1)
                    // pageNo++ + 2 passes the old index plus two, which is the new page's
                    // one-based number, and then increments pageNo. With pageNo 2, the view jumps
                    // to index 3, page 4 is extracted, and pageNo ends at 3.
                    speakPdf(binding, pageNo++ + 2)
                }
            }

            playPrevious.setSmartClickListener {
                if (pageNo <= 0) {
                    toast(getString(StringResources.no_more_pages))
                } else {
                    logEvent(
                        underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.PREVIOUS),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    tts?.stop()
                    textToSpeechJobIO?.cancel()
                    // With pageNo 3, the view jumps to index 2 and the one-based page passed is 3,
                    // which is that same page; pageNo is then decremented to 2.
                    binding.pdfView.jumpTo(pageNo - 1)
                    speakPdf(binding, pageNo)
                    pageNo--
                }
            }

            // Closing the player both resets the playback state and restores the reader chrome.
            playerCancel.setSmartClickListener {
                dismissListenPlayerWithoutRestoringReaderChrome()
                restoreReaderChromeAfterListenPlayerClose()
            }

            // Each tap moves the rate from 1.0 to 1.5, from 1.5 to 2.0, and from 2.0 back to 1.0.
            // Any other rate matches no branch and is reapplied unchanged, and nothing happens
            // while the engine is null.
            tvSetSpeed.setSmartClickListener {
                tts?.let { textToSpeech ->
                    when (speechRate) {
                        1.0f -> {
                            logEvent(
                                underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.SPEED) + "_1.5x",
                                1,
                                FlowCategory.APPS_FLOW
                            )
                            speechRate = 1.5f
                        }

                        1.5f -> {
                            logEvent(
                                underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.SPEED) + "_2x",
                                1,
                                FlowCategory.APPS_FLOW
                            )
                            speechRate = 2.0f
                        }

                        2.0f -> {
                            logEvent(
                                underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.SPEED) + "_1x",
                                1,
                                FlowCategory.APPS_FLOW
                            )
                            speechRate = 1.0f
                        }
                    }
                    textToSpeech.setSpeechRate(speechRate)
                    binding.playerLayout.tvSetSpeed.text = "${speechRate}x"
                    // A new rate only affects later speak calls, so ongoing speech is stopped and
                    // restarted through speakStart. That resumes the current line just after
                    // currentWord, the last word the engine reported.
                    if (textToSpeech.isSpeaking) {
                        textToSpeech.stop()
                        // Clears every pending runnable on the player handler before the restart
                        // is posted.
                        playerHandler.removeCallbacksAndMessages(null)
                        delay(50L) {
                            binding.speakStart()
                        }
                    }
                }
            }

            ivReplay.setSmartClickListener {
                logEvent(
                    underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.REPLAY),
                    1,
                    FlowCategory.APPS_FLOW
                )
                binding.replayListenFromBeginning()
            }

            languageAccent.setSmartClickListener {
                logEvent(
                    underscore(AnalyticsEvent.LISTEN_AUDIO, AnalyticsEvent.AUDIO_ACCENT_BS),
                    1,
                    FlowCategory.APPS_FLOW
                )
                AudioAccentBottomSheet.newInstance().show(supportFragmentManager, null)
            }

            // The slider is one-based (see initPlayerSlider), while pdfView and pageNo are
            // zero-based, so each jump uses the value minus one and speakPdf gets the value
            // itself. toInt truncates, so 3.8 is treated as 3.
            sliderIndicator.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {}
                override fun onStopTrackingTouch(slider: Slider) {
                    val sliderValue = slider.value
                    val currentPage = pagesModel.PageNo + 1
                    logEvent(
                        underscore(AnalyticsEvent.AUDIO_ACCENT_BS, AnalyticsEvent.SLIDER),
                        1,
                        FlowCategory.APPS_FLOW,
                    )

                    when {
                        // Zero is the slider's minimum and is treated as the first page: index 0,
                        // one-based page 1.
                        sliderValue == 0f -> {
                            tts?.stop()
                            textToSpeechJobIO?.cancel()
                            binding.pdfView.jumpTo(0)
                            pageNo = 0
                            speakPdf(binding, 1)
                        }

                        // Speech restarts only when the slider is released on a page other than
                        // the reader's current one-based page; releasing on that same page matches
                        // no branch. Example: value 7.0 with PageNo 2 jumps to index 6, sets
                        // pageNo to 6 and extracts page 7.
                        sliderValue > currentPage -> {
                            tts?.stop()
                            textToSpeechJobIO?.cancel()
                            binding.pdfView.jumpTo(sliderValue.toInt() - 1)
                            // This sets pageNo to the zero-based index passed to jumpTo.
                            pageNo = sliderValue.toInt() - 1
                            speakPdf(binding, sliderValue.toInt())
                        }

                        // Same jump as the branch above. Here pageNo is assigned after speakPdf,
                        // which does not read it.
                        sliderValue < currentPage -> {
                            tts?.stop()
                            textToSpeechJobIO?.cancel()
                            binding.pdfView.jumpTo(sliderValue.toInt() - 1)
                            speakPdf(binding, sliderValue.toInt())
                            pageNo = sliderValue.toInt() - 1
                        }
                    }

                    Log.d(
                        "SliderValue",
                        "Slider value on release: $sliderValue -- $currentPage"
                    )
                }
            })
        }


        // playerActivityViewHelper runs each time the activity reaches RESUMED. Its coroutine is
        // cancelled when the activity drops below that state, and it starts again on the next
        // resume.
        launchMain {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                playerActivityViewHelper(binding, this@ListenPlayerController)
            }
        }

        // Callbacks from the rich web view. They report reader-mode progress, results and errors,
        // and deliver the extracted page text that feeds speech. Every UI reaction is posted
        // through launchMain.
        richWebView.setResponseListener(object : jp.wasabeef.richeditor.ResponseListener {
            override fun returnReaderModePageProgressPercent(percent: Int) = Unit

            override fun returnReaderModePageProgress(current: Int, total: Int) {
               launchMain {
                   pageProgressUpdateCoroutine(binding, this@ListenPlayerController, current, total)
               }
            }

            override fun returnLimitInReaderMode(message: String) {
                launchMain {
                    errorToastCoroutine(this@ListenPlayerController, message)
                }
            }


            override fun returnReaderMode(html: String, current: Int, total: Int) {
                launchMain {
                    readerModeReturnCoroutine(this@ListenPlayerController, binding, total, current)
                }
            }

            override fun returnErrorInReaderMode(error: String) {
                launchMain {
                    readerModeErrorCoroutine(this@ListenPlayerController, binding, error)
                }
            }

            override fun returnText(s: String?) {
                log("TextToSpeech returnText = ", s.toString())
                when {
                    // Error and empty-page results carry a marker followed by --, and the part
                    // after the first -- is shown as the message. For example, error_richWebView
                    // --Bad file gives the message Bad file.
                    s != null && s.trim().contains("error_richWebView --") -> {
                        val error = s.split("--")[1]
                        launchMain {
                            toastCancelCoroutine(this@ListenPlayerController, error)
                        }
                    }
                    s != null && s.trim().contains("no_text_richWebView --") -> {
                        val msg = s.split("--")[1]
                        launchMain {
                            toastPlayCoroutine(this@ListenPlayerController, msg)
                        }
                    }
                    else -> {
                        // Any other result is page text. Every -- is removed and the text is split
                        // into one line per newline, so a--b followed by a newline and c gives the
                        // lines ab and c. Speech starts with the first line only if the play
                        // button is still checked, so a pause during extraction leaves the lines
                        // stored but silent.
                        pageTextArray = s?.replace("--", "")!!.split("\n")
                        currentPageTextIndex = 0
                        if (binding.playerLayout.playButton.isChecked && pageTextArray.isNotEmpty())
                            speakOut(pageTextArray.first().trim())
                    }
                }
            }
        })
        listenMiniOverlaySupport.bindPipButton()
    }

    /* -------------------------------------------------
     * Notification / Services
     * ------------------------------------------------- */

    private val customNotification: PlayerNotificationManager by lazyAndroid {
        // Created on first use with this activity. speakStart, stopSpeaking, dismissal and
        // onDestroy all share this one instance.
        PlayerNotificationManager(this)
    }

    /**
     * The opened document. Its absolute path and password feed text extraction, and its file name
     * is the title of the paused or replay notification.
     */
    var pdfModel: PdfModel = PdfModel()
    val pagesModel: PagesModel by lazyAndroid { PagesModel() }


    /**
     * Set to the id of each finished utterance in onDone.
     */
    private var lastUtteranceId: String = ""
    /**
     * Becomes true once the last page has finished; it is reset by speakStart, by replay and by
     * dismissal.
     */
    private var isListenDocumentCompleted: Boolean = false
    /**
     * The word the engine last reported through onRangeStart. speakStart resumes the current line
     * after it, and it is cleared whenever a new page or a replay starts.
     */
    private var currentWord: String = ""


    /* -------------------------------------------------
     * Playback State
     * ------------------------------------------------- */

    var ttsPlayerHandler: TtsPlayerHandler? = null
    /**
     * Current rate, which the speed button keeps at 1.0, 1.5 or 2.0.
     */
    private var speechRate = 1.0f
    /**
     * Created in onCreate and set to null in onDestroy; every use goes through a null-safe call.
     */
    var tts: TextToSpeech? = null


    private var textToSpeechJobIO: Job? = null

    /** Handler for the TTS player runnables. */
    var playerHandler: Handler = Handler(Looper.getMainLooper())


    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        listenMiniOverlaySupport.registerAppBackgroundObserver()
        bindViewsPlayerHolder(binding)
        bindListenersPlayerHolder(binding)
    }

    /**
     * Positions the player layout above the ad layout when the reader native ad uses position 1.
     */
    private fun bindViewsPlayerHolder(binding: ActivityReadPdfFileBinding) {
        if (readPdfViewModel.remoteConfig.readerNative.position == 1) {
            binding.playerLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = binding.includedAdLayout.root.id
            }
        }
    }

    /**
     * Lines of the page being spoken, as split by returnText. An empty list means the page still
     * has to be extracted.
     */
    private var pageTextArray: List<String> = emptyList()
    /**
     * Index into pageTextArray of the line being spoken; it is also part of each utterance id.
     */
    private var currentPageTextIndex = 0
    /**
     * Zero-based index of the page being spoken. pagesModel.PageNo is the reader's page, and
     * speakStart copies it into pageNo.
     */
    private var pageNo = 0
    private var currentlyListeningPage =
        0  // Tracks the page currently being listened to
    /**
     * Counts finished utterances while the current page has at most one line; any page with two or
     * more lines resets it to 0.
     */
    private var emptyPageCheck = 0


    /**
     * Called once the engine created in onCreate has bound. On success it installs the progress
     * listener that drives reading page by page and applies the stored rate. On failure the player
     * stays on its not-initialized path.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val audioLangCode = readPdfViewModel.sharedPreferences.audioAccentLangCode

            tts?.apply {
                // Only the label falls back to en when voice data is missing; the engine locale is
                // set later by the play button.
                if (isLanguageAvailable(Locale(audioLangCode)) == TextToSpeech.LANG_MISSING_DATA) {
                    binding.playerLayout.tvLanguageCode.text = "en"
                }

                setOnUtteranceProgressListener(object : UtteranceProgressListener() {

                    override fun onAudioAvailable(utteranceId: String?, audio: ByteArray?) {
                        super.onAudioAvailable(utteranceId, audio)
                    }

                    override fun onBeginSynthesis(utteranceId: String?, sampleRateInHz: Int, audioFormat: Int, channelCount: Int) {
                        super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount)
                    }

                    // View work is posted with launchMain rather than done inside the engine
                    // callback.
                    override fun onStart(utteranceId: String) {
                       launchMain {
                           playerStartAction()
                       }
                    }

                    // Runs after each line. It moves to the next line, then to the next page once
                    // the lines run out, and finishes the document after the last page. Example
                    // with 5 pages: when the last line of index 4 ends, pageNo becomes 5, and
                    // since 5 + 1 exceeds 5, lastPage 4 is reported as completed.
                    override fun onDone(utteranceId: String) {

                        // Count consecutive pages with at most one line of text
                        if (pageTextArray.size > 1) {
                            emptyPageCheck = 0
                        } else {
                            emptyPageCheck += 1
                        }


                        // Stop after more than 2 consecutive near-empty pages
                        if (emptyPageCheck <= 2 && pageTextArray.isNotEmpty()) {
                            currentPageTextIndex++
                            if (currentPageTextIndex < pageTextArray.size) {
                                speakOut(pageTextArray[currentPageTextIndex].trim())
                            } else {
                                // The comparison below is one-based: pageNo + 1 is the number of
                                // the page that follows.
                                pageNo++
                                currentlyListeningPage = pageNo  // Update the listening page
                                if (pageNo + 1 <= binding.pdfView.pageCount) {
                                    launchMain {
                                        listenNextPageAction()
                                    }
                                } else {
                                    // Reached the last page
                                    pageTextArray = emptyList()
                                    currentPageTextIndex = 0
                                    // coerceAtLeast keeps the index at 0 when pageCount is 0.
                                    val lastPage = (binding.pdfView.pageCount - 1).coerceAtLeast(0)
                                    pageNo = lastPage
                                    currentlyListeningPage = lastPage
                                    launchMain {
                                        listenLastPageAction(lastPage)
                                    }
                                    Log.e("TextToSpeech 222", "$currentPageTextIndex -- ${pageTextArray.size} -- $pageNo -- ${binding.pdfView.pageCount} -- ${pagesModel.PageNo}")
                                }
                            }
                            lastUtteranceId = utteranceId

                        } else {
                           // Reached when three or more near-empty utterances have ended in a row,
                           // or when no lines are loaded, for example after the last-page branch
                           // cleared them.
                           launchMain {
                               stopSpeaking()
                           }

                        }
                    }


                    override fun onStop(utteranceId: String?, interrupted: Boolean) {
                        super.onStop(utteranceId, interrupted)
                    }

                    override fun onError(utteranceId: String?, errorCode: Int) {
                        super.onError(utteranceId, errorCode)
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String) {
                    }

                    // start and end are character offsets into the line being spoken. The word is
                    // saved so that a speed change or a restart can resume just after it.
                    override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
                        currentWord = pageTextArray[currentPageTextIndex].trim().substring(start, end)
                        log("SpeakingTest", "Speaking: $currentWord")
                    }

                })

                // Applies any rate that was chosen before the engine was ready.
                setSpeechRate(speechRate)
            }
            isTtsInitialized = true

        } else {
            isTtsInitialized = false
        }
    }


    internal var isCancelable = false

    /* -------------------------------------------------
     * Lifecycle
     * ------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {

        // The engine binds asynchronously, and onInit on this activity reports when it can be
        // used.
        super.onCreate(savedInstanceState)

        binding.toolbarPdf.fitsSystemWindows = true
        tts = TextToSpeech(
            applicationContext,
            this@ListenPlayerController
        )

    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Forwarded so the overlay can react when the user chooses to leave the activity.
        listenMiniOverlaySupport.onUserLeaveHint()
    }

    override fun onPause() {
        super.onPause()

        // Speech keeps running in the background while listen mode is on; otherwise, leaving the
        // screen stops it.
        if (shouldStopSpeakingOnPause()){
            stopSpeaking()
        }
        listenMiniOverlaySupport.onPause()
        Log.e("TextToSpeech", "onPause")
    }

    override fun onResume() {
        super.onResume()
        listenMiniOverlaySupport.onResume()
    }

    override fun onStop() {
        super.onStop()
        listenMiniOverlaySupport.onStop()
    }

    override fun onDestroy() {
        // Before super.onDestroy, the host is unregistered and the overlay and reader-mode timer
        // are released. Afterwards the engine is stopped, its listener removed and the engine shut
        // down.
        Companion.clearActiveListenHostIf(this)
        listenMiniOverlaySupport.onDestroy()
        binding.cancelReaderModeControlsAutoHide()
        binding.hideReaderModeControlsIndicator()

        super.onDestroy()
        stopSpeaking()
        tts?.apply {
            stop()
            setOnUtteranceProgressListener(null)
            shutdown()
        }
        tts = null
        ttsPlayerHandler =null
        // The media notification is removed last, so none is left once the activity is gone.
        customNotification.removeNotification()
    }


    /**
     * Open so that subclasses can change the rule. Here speech is kept only while the audio label
     * is checked.
     */
    open fun shouldStopSpeakingOnPause(): Boolean {
        if (binding.bottomFlow.labelAudio.isChecked) {
            return false
        }
        return true
    }



    /**
     * Removes only the pending hide runnable; the handler is kept for reuse.
     */
    fun ActivityReadPdfFileBinding.cancelReaderModeControlsAutoHide() {
        readerModeControlsHideRunnable?.let { readerModeControlsHideHandler?.removeCallbacks(it) }
        readerModeControlsHideRunnable = null
    }

    /**
     * Schedules the reader-mode controls to hide after 3000 ms, and only one timer exists because
     * any earlier one is cancelled first. When the runnable fires, it does nothing if reader mode
     * has been left. Otherwise it hides the controls and then shows the indicator tab, or shows
     * the tab straight away if the controls are already hidden.
     */
    fun ActivityReadPdfFileBinding.scheduleReaderModeControlsAutoHide() {
        if (!ivReadMode.isChecked) return
        cancelReaderModeControlsAutoHide()
        val handler = readerModeControlsHideHandler ?: Handler(Looper.getMainLooper()).also {
            readerModeControlsHideHandler = it
        }
        val runnable = Runnable {
            if (!ivReadMode.isChecked) return@Runnable
            if (bottomReading.root.isVisible) {
                bottomReading.root.hideReaderModeControls {
                    showReaderModeControlsIndicator()
                }
                return@Runnable
            }
            showReaderModeControlsIndicator()
        }.also { readerModeControlsHideRunnable = it }
        handler.postDelayed(runnable, 3000L)
    }

    /**
     * Restarts the 3-second timer on interaction, but only while the controls are visible.
     */
    fun ActivityReadPdfFileBinding.resetReaderModeControlsAutoHideTimer() {
        if (!ivReadMode.isChecked) return
        if (bottomReading.root.isVisible) {
            scheduleReaderModeControlsAutoHide()
        }
    }

    /**
     * The tab is brought to the front of motionLayout so that the other children do not cover it.
     */
    fun ActivityReadPdfFileBinding.showReaderModeControlsIndicator() {
        if (!ivReadMode.isChecked) return
        readerModeControlsIndicator.root.run {
            // Set mirrored background based on layout direction (2 states: LTR/RTL)
            setBackgroundResource(
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
                    R.drawable.bg_reader_mode_tab_rtl
                else
                    R.drawable.bg_reader_mode_tab
            )
            show()
        }
        motionLayout.bringChildToFront(readerModeControlsIndicator.root)
    }

    /**
     * The timer is started from the callback passed to showReaderModeControls rather than
     * immediately, and the indicator tab is hidden while the controls show.
     */
    fun ActivityReadPdfFileBinding.showReaderModeControlsWithAutoHide() {
        // Cancel any current auto-hide timer before showing the controls
        cancelReaderModeControlsAutoHide()
        hideReaderModeControlsIndicator()
        bottomReading.root.showReaderModeControls {
            scheduleReaderModeControlsAutoHide()
        }
    }

    /**
     * Tapping the tab shows the controls again, but only while reader mode is on.
     */
    fun ActivityReadPdfFileBinding.bindReaderModeControlsIndicator() {
        readerModeControlsIndicator.root.setSmartClickListener {
            if (ivReadMode.isChecked) {
                showReaderModeControlsWithAutoHide()
            }
        }
    }

    fun ActivityReadPdfFileBinding.hideReaderModeControlsIndicator() {
        readerModeControlsIndicator.root.hide()
    }

    /**
     * The indicator is shown and the optional callback is invoked from inside the callback of
     * hideReaderModeControls.
     */
    fun ActivityReadPdfFileBinding.hideReaderModeControlsAndCancelAutoHide(callback: (() -> Unit)? = null) {
        cancelReaderModeControlsAutoHide()
        bottomReading.root.hideReaderModeControls {
            if (ivReadMode.isChecked) {
                showReaderModeControlsIndicator()
            }
            callback?.invoke()
        }
    }

    /**
     * With resetProgress false, the current max and progress are kept, which is how
     * applyReaderModeBackground uses it.
     */
    fun ActivityReadPdfFileBinding.showReaderModePageProgress(resetProgress: Boolean = true) {
        if (!ivReadMode.isChecked) return
        readerModePageProgress.run {
            if (resetProgress) {
                max = 100
                progress = 0
            }
            show()
        }
        motionLayout.bringChildToFront(readerModePageProgress)
    }

    fun ActivityReadPdfFileBinding.ensureReaderModePageProgressVisible() {
        if (!ivReadMode.isChecked) return
        readerModePageProgress.show()
        motionLayout.bringChildToFront(readerModePageProgress)
    }

    /**
     * The bar counts pages, not percent: max becomes total, and progress becomes the current page
     * clamped to the range 1 to total. For current 0 of 12 the bar shows 1 of 12, and for 15 of 12
     * it shows 12 of 12. Nothing changes when total is 0 or negative.
     */
    fun ActivityReadPdfFileBinding.updateReaderModePageProgress(current: Int, total: Int) {
        if (!ivReadMode.isChecked || total <= 0) return
        readerModePageProgress.run {
            val percent = current.coerceIn(1, total)
            max = total
            progress = percent
        }
    }

    fun ActivityReadPdfFileBinding.hideReaderModePageProgress() {
        readerModePageProgress.hide()
    }

    /**
     * motionLayout always gets the reader colour, while the web view colours are set only once it
     * is attached to a window.
     */
    fun ActivityReadPdfFileBinding.applyReaderModeBackground() {
        val readerBg = ContextCompat.getColor(
            this@ListenPlayerController, R.color.reader_mode_background
        )
        val textColor = ContextCompat.getColor(this@ListenPlayerController, R.color.colorDark)
        motionLayout.setBackgroundColor(readerBg)
        if (richWebView.isAttachedToWindow) {
            richWebView.setEditorBackgroundColor(readerBg)
            richWebView.setPageBackgroundColor(readerBg)
            richWebView.setEditorFontColor(textColor)
        }

        if (ivReadMode.isChecked) {
            showReaderModePageProgress(resetProgress = false)
        }
    }

    /**
     * The web view colours follow the reader dark-mode setting: a dark background with light text,
     * or the reverse.
     */
    fun ActivityReadPdfFileBinding.restoreNormalReaderBackground() {
        val readerBg = ContextCompat.getColor(
            this@ListenPlayerController, R.color.colorViewPagerBackground
        )
        motionLayout.setBackgroundColor(readerBg)
        val isDarkMode = readPdfViewModel.getReaderDarkMode(this@ListenPlayerController)
        if (richWebView.isAttachedToWindow) {
            val bgColor = ContextCompat.getColor(this@ListenPlayerController, if (isDarkMode) R.color.colorDark else R.color.colorLight)
            val textColor = ContextCompat.getColor(this@ListenPlayerController, if (isDarkMode) R.color.colorLight else R.color.colorDark)
            richWebView.setEditorBackgroundColor(bgColor)
            richWebView.setPageBackgroundColor(bgColor)
            richWebView.setEditorFontColor(textColor)
        }
    }

    /**
     * Hides the reader chrome for reader mode and applies the reader mode background.
     */
    fun ActivityReadPdfFileBinding.applyReaderModeToolbarHidden() {
        // In order, this hides the AI affordances and summary prompt, applies the reader colours,
        // moves the motion layout to its end state if it is not there already, lets the subclass
        // apply fullscreen, and then shows the page progress after a post.
        if (!ivReadMode.isChecked) return
        summarizeLottie.hide()
        lottieAi.hide()
        dismissImmersiveAiSummaryPrompt()
        applyReaderModeBackground()
        if (motionLayout.currentState != R.id.end) {
            motionLayout.transitionToEnd()
        }
        applyReaderModeFullscreenState()
        // Posted so that the progress bar is shown after the transition has been started, and only
        // if reader mode is still on at that point.
        motionLayout.post {
            if (ivReadMode.isChecked) {
                ensureReaderModePageProgressVisible()
            }
        }
    }

    /**
     * Leaves reader mode. When the bottom controls are visible, the normal reader is restored only
     * once they have been hidden; otherwise it is restored immediately.
     */
    fun ActivityReadPdfFileBinding.exitReaderMode() {
        if (!ivReadMode.isChecked) return

        fun restoreNormalReader() {
            hideReaderModePageProgress()
            restoreNormalReaderBackground()
            bottomFlow.root.show()
            richWebView.hide()
            pdfView.show()
            summarizeLottie.showIf(shouldRestoreSummarizeAfterReaderModeExit())
            fab.hide()
        }

        logEvent(
            underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.CLOSED),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        ivReadMode.setButtonDrawable(
            ContextCompat.getDrawable(this@ListenPlayerController, R.drawable.ic_reading_inactive)
        )
        // Unchecked before the timer is cancelled and the indicator hidden, so any check of
        // ivReadMode made after this sees reader mode as off.
        ivReadMode.isChecked = false
        cancelReaderModeControlsAutoHide()
        hideReaderModeControlsIndicator()
        if (bottomReading.root.isVisible) {
            bottomReading.root.hideReaderModeControls {
                restoreNormalReader()
            }
            return
        }
        bottomReading.root.hide()
        restoreNormalReader()
    }

    /**
     * Subclasses decide whether the summarize lottie comes back; the default keeps it hidden.
     */
    open fun ActivityReadPdfFileBinding.shouldRestoreSummarizeAfterReaderModeExit(): Boolean = false

    /**
     * Removes the summary fragment by tag. commitAllowingStateLoss lets this run even after the
     * activity state has been saved.
     */
    fun ActivityReadPdfFileBinding.dismissImmersiveAiSummaryPrompt() {
        clearImmersiveSummaryFullScreenListener()
        summaryPromptContainer.hide()
        supportFragmentManager.findFragmentByTag("GENERATE_SUMMARY_TAG")?.let { fragment ->
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        spacer.hide()
    }

    /**
     * Only a ReadPdfFileActivity has a fullscreen listener to clear; for any other host this does
     * nothing.
     */
    private fun clearImmersiveSummaryFullScreenListener() {
        when (this) {
            is ReadPdfFileActivity -> setFullScreenListener(null)
        }
    }

    /**
     * Hook with no default behaviour, called while reader mode is being entered.
     */
    open fun applyReaderModeFullscreenState() {}

    /** Forwards document playback completion to the mini overlay. */
    open fun onListenPlaybackDocumentCompleted() {
        listenMiniOverlaySupport.onListenPlaybackDocumentCompleted()
    }

    /** Called after the full player strip is shown. */
    open fun onListenPlayerLayoutShown() {
        listenMiniOverlaySupport.onListenPlayerLayoutShown()
    }

    fun onReaderBottomNavVisible() {
        listenMiniOverlaySupport.onReaderBottomNavVisible()
    }

    fun onReaderPdfLoadedForListenDiscovery() {
        listenMiniOverlaySupport.onReaderPdfLoadedForListenDiscovery()
    }

    fun syncListenMiniOverlayOnPageChanged(pageZeroBased: Int) {
        listenMiniOverlaySupport.onPageChanged(pageZeroBased)
    }

    /**
     * Re-applies reader mode after a configuration change when it was on. After the post, the
     * controls are shown with auto-hide if the summary had completed; otherwise only the indicator
     * tab is shown.
     */
    fun ActivityReadPdfFileBinding.restoreReaderModeUiAfterConfigurationChange(summarizeWasCompleted: Boolean) {
        if (!ivReadMode.isChecked) return

        applyReaderModeToolbarHidden()
        richWebView.show()
        pdfView.disappear()
        bottomFlow.root.disappear()

        motionLayout.post {
            if (!ivReadMode.isChecked) return@post
            ensureReaderModePageProgressVisible()
            if (summarizeWasCompleted) {
                showReaderModeControlsWithAutoHide()
                return@post
            }
            showReaderModeControlsIndicator()
        }
    }

    /**
     * Also clears currentWord, so the next speakStart speaks its line from the beginning.
     */
    fun ActivityReadPdfFileBinding.initPlayerSlider() {
        Log.d("SliderValue", "Slider value: " + pdfView.pageCount.toFloat())
        currentWord = ""
        with(playerLayout) {
            sliderIndicator.valueTo = pdfView.pageCount.toFloat()
            sliderIndicator.valueFrom = 0.0f
            // The value is one-based (pagesModel.PageNo + 1) so it matches the 0 to pageCount
            // range set above.
            sliderIndicator.value = pagesModel.PageNo.toFloat() + 1
        }
    }

    fun ActivityReadPdfFileBinding.updatePlayerTheme() {
        with(playerLayout) {
            playNext.colorFilter(R.color.black)
            playPrevious.colorFilter(R.color.black)
            playerCancel.colorFilter(R.color.black)
        }
    }

    /**
     * page is one-based. This records the zero-based listening page, syncs the slider to the
     * reader's page, and asks the web view to extract the page's text; the result arrives later in
     * returnText, which starts speech. Example: page 3 of 10 sets currentlyListeningPage to 2 and
     * logs 30 percent, and page 0 still yields 0 after coerceAtLeast.
     */
    private fun speakPdf(readerBinding: ActivityReadPdfFileBinding, page: Int) {
        currentlyListeningPage = (page - 1).coerceAtLeast(0)
        val progressPercent = page.toFloat() / binding.pdfView.pageCount * 100.0f
        Log.e(
            "filePath",
            "loadPdfFile: ${pdfModel.mAbsolute_path} -- ${pagesModel.PageNo} -- ${binding.pdfView.pageCount} -- $page -- $progressPercent"
        )
        // The slider follows pagesModel.PageNo, not the page argument.
        binding.playerLayout.sliderIndicator.value = pagesModel.PageNo.toFloat() + 1
        extractTextUsingJS(readerBinding, pdfModel.mAbsolute_path.toString(), page)
    }

    /**
     * Starts or resumes speech from the reader's current page, and disables next and previous for
     * a one-page file. If the reader page has changed since the last run, the cached lines are
     * dropped. Cached lines resume at currentPageTextIndex, cut just after currentWord; otherwise
     * the page is extracted again.
     */
    fun ActivityReadPdfFileBinding.speakStart() {
        isListenDocumentCompleted = false
        if (pdfView.pageCount == 1) {
            customNotification.showNotificationCustom(tvFileName.tag.toString(), NotificationButtonState.SINGLE_PAGE)
            binding.playerLayout.playNext.isEnabled = false
            binding.playerLayout.playNext.alpha = 0.5f
            binding.playerLayout.playPrevious.isEnabled = false
            binding.playerLayout.playPrevious.alpha = 0.5f
        } else {
            customNotification.showNotificationCustom(tvFileName.tag.toString(), NotificationButtonState.PLAY)
            binding.playerLayout.playNext.isEnabled = true
            binding.playerLayout.playPrevious.alpha = 1.0f
            binding.playerLayout.playNext.alpha = 1.0f
            binding.playerLayout.playPrevious.isEnabled = true
        }
        if (pageNo != pagesModel.PageNo) {
            pageTextArray = emptyList()
        }
        pageNo = pagesModel.PageNo
        currentlyListeningPage = pageNo
        if (pageTextArray.isNotEmpty()) {
            if (currentPageTextIndex < pageTextArray.size) {
                // Example: the line the quick brown fox with currentWord quick resumes at brown
                // fox. substringAfter uses the word's first occurrence and returns the whole line
                // when the word is absent.
                val text = if (currentWord.isNotEmpty()) {
                    trimBeforeWord(pageTextArray[currentPageTextIndex].trim(), currentWord)
                } else {
                    pageTextArray[currentPageTextIndex].trim()
                }
                log("TestCheck", "----->$currentWord $text")
                speakOut(text.trim())
            }
            // When lines are cached but the index is past their end, nothing is spoken and
            // extraction is skipped.
            return
        }
        speakPdf(this, pageNo + 1)
    }

    /**
     * Jumps to a zero-based page and listens from there, clamped into range: with 10 pages, 12
     * becomes 9 and -1 becomes 0, so speakPdf gets 10 or 1. Pending speech, extraction and handler
     * posts are all cleared first, and an empty document is ignored.
     */
    fun ActivityReadPdfFileBinding.startListeningFromPage(page: Int) {
        if (pdfView.pageCount <= 0) return
        val targetPage = page.coerceIn(0, pdfView.pageCount - 1)
        tts?.stop()
        textToSpeechJobIO?.cancel()
        playerHandler.removeCallbacksAndMessages(null)
        pageTextArray = emptyList()
        currentPageTextIndex = 0
        currentWord = ""
        pageNo = targetPage
        currentlyListeningPage = targetPage
        pdfView.jumpTo(targetPage, true)
        speakPdf(this, targetPage + 1)
    }

    /**
     * Restarts the document from the first page. The state is reset, the view jumps to page 0
     * without animation, and the replay button gives way to a checked play button. speakStart then
     * extracts page 1, because the cached lines were cleared.
     */
    fun ActivityReadPdfFileBinding.replayListenFromBeginning() {
        isListenDocumentCompleted = false
        pageTextArray = emptyList()
        currentPageTextIndex = 0
        currentWord = ""
        pageNo = 0
        currentlyListeningPage = 0
        pdfView.jumpTo(0, false)
        pagesModel.PageNo = 0
        playerLayout.ivReplay.hide()
        playerLayout.playButton.show()
        playerLayout.playButton.isChecked = true
        // A new TtsPlayerHandler is created only when the engine is ready.
        if (isTtsInitialized) {
            ttsPlayerHandler = TtsPlayerHandler(this, tts)
        }
        speakStart()
    }

    /**
     * Pauses playback: it greys out next and previous, hides the progress, stops the engine and
     * pending work, and unchecks play. While listen mode is on and a file name exists, the
     * notification shows REPLAY when replayCheck is REPLAY and PAUSE for any other state.
     */
    fun stopSpeaking(replayCheck: NotificationButtonState = NotificationButtonState.PAUSE) {
        binding.playerLayout.playNext.isEnabled = false
        binding.playerLayout.playNext.alpha = 0.5f
        binding.playerLayout.playPrevious.isEnabled = false
        binding.playerLayout.playPrevious.alpha = 0.5f
        log("PdfLoadingIssue", "MethodHolder: stopSpeaking: hiding progress")
        binding.includedProgressLayout.root.hide()
        // A DeadObjectException means the connection to the engine is gone; it is caught so that
        // the rest of the cleanup still runs.
        try {
            tts?.stop()
        } catch (e: DeadObjectException) {
        }
        textToSpeechJobIO?.cancel()
        binding.playerLayout.playButton.isChecked = false
        playerHandler.removeCallbacksAndMessages(null)
        if (binding.bottomFlow.labelAudio.isChecked) {
            pdfModel.mFile_name?.let { fileName ->
                if (replayCheck.name == "REPLAY") {
                    customNotification.showNotificationCustom(fileName, NotificationButtonState.REPLAY)
                } else {
                    customNotification.showNotificationCustom(fileName, NotificationButtonState.PAUSE)
                }
            }
        }
    }

    /**
     * Runs the web view's extraction from launchIO with the document password; p is the one-based
     * page number.
     */
    private fun extractTextUsingJS(binding: ActivityReadPdfFileBinding, filePath: String, p: Int) {
        launchIO {
            binding.richWebView.extractPageText(filePath, pdfModel.filePassword, p)
        }
    }

    private fun trimBeforeWord(sentence: String, word: String): String {
        return sentence.substringAfter(word).trim()
    }

    private fun speakOut(str: String) {
        launchMain {
            tts?.speak(str, TextToSpeech.QUEUE_FLUSH, null, "${pageNo}_$currentPageTextIndex")
        }
    }

    /** Speech of a line has begun, so the text extraction progress goes away. */
    private fun playerStartAction() {
        binding.includedProgressLayout.root.hide()
    }

    /** The page's lines are spoken: moves to page pageNo and speaks it. */
    private fun listenNextPageAction() {
        // Called after onDone has already incremented pageNo. It clears the finished page's lines,
        // moves the reader to pageNo with animation, and extracts one-based page pageNo + 1.
        pageTextArray = emptyList()
        currentPageTextIndex = 0
        currentWord = ""
        pagesModel.PageNo = pageNo
        binding.pdfView.jumpTo(pageNo, true)
        speakPdf(binding, pageNo + 1)
    }

    /** The last page is spoken: playback stops and the replay button takes the play button's place. */
    private fun listenLastPageAction(lastPage: Int) {
        // Sets the completion flag first and then stops with the REPLAY notification state, so
        // isListenDocumentPlaybackCompleted is already true when the overlay is told.
        isListenDocumentCompleted = true
        pagesModel.PageNo = lastPage
        stopSpeaking(NotificationButtonState.REPLAY)
        binding.playerLayout.playButton.hide()
        binding.playerLayout.ivReplay.show()
        onListenPlaybackDocumentCompleted()
    }

    /**
     * Asks the installed engine to install voice data. Request code 101010 is the one checked in
     * onActivityResult, and if no activity handles this action, the failure is only logged.
     */
    fun promptLanguageDownload() {
        val intent = Intent()
        intent.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
        try {
            startActivityForResult(intent, 101010)
        } catch (e: ActivityNotFoundException) {
            Log.e("TextToSpeech", "TTS language installation activity not found.", e)
        }
    }

    /* -------------------------------------------------
     * Permissions / Callbacks
     * ------------------------------------------------- */

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest?,
        token: PermissionToken?
    ) {

        // Continues the request without showing a rationale.
        token?.continuePermissionRequest()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {

        // Audio still opens when the permission is denied.
        binding.callAudio()
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {

       // A grant replays the click on the audio label, so its listener runs again.
       launchMain {
           binding.bottomFlow.labelAudio.performClick()
       }
    }

    /**
     * Saves the player visibility, page, line index and page count, and then hides the player
     * strip.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the visibility state of player layout
        val isPlayerVisible = binding.playerLayout.root.isVisible
        outState.putBoolean("isPlayerVisible", isPlayerVisible)
        outState.putInt("current_page", pageNo)
        outState.putInt("current_text_index", currentPageTextIndex)
        outState.putInt("no_of_pages", binding.pdfView.pageCount)

        binding.playerLayout.root.hide()

        // Restore the bottom bar when neither Reader Mode nor Listen Mode is active
        if (!binding.ivReadMode.isChecked && !binding.bottomFlow.labelAudio.isChecked) {
            delay {
                binding.bottomFlow.mainContainer.show()
                // The storage permission prompt also returns when storage access has not been
                // granted.
                if (!areStoragePermissionsGranted()) {
                    binding.permissionLayout.show()
                }
            }
        }
    }

    /**
     * Reads back the visibility flag and page count. When the player was showing, the bottom bars
     * are hidden at once, and 50 ms later the strip returns in listen mode: re-registered as the
     * active host, with play visible, replay hidden and the slider hidden for a one-page file.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restore the visibility state of player layout
        val wasPlayerVisible = savedInstanceState.getBoolean("isPlayerVisible", false)
        val numOfPages = savedInstanceState.getInt("no_of_pages")
        if (wasPlayerVisible) {
            binding.bottomFlow.root.hide()
            binding.bottomReading.root.hide()
            // Wait a bit for activity to be fully ready before showing player
            delay(50) {
                with(binding) {
                    playerLayout.root.show()
                    Log.i(TAG, "onRestoreInstanceState: " + bottomFlow.labelAudio.isChecked)
                    bottomFlow.labelAudio.isChecked = true
                    Companion.registerActiveListenHost(this@ListenPlayerController)
                    playerLayout.tvSetSpeed.setXSize()
                    playerLayout.playButton.show()
                    playerLayout.ivReplay.hide()
                    playerLayout.sliderIndicator.hideIf(numOfPages == 1)
                    onListenPlayerLayoutShown()
                }
            }
        }
    }

    /**
     * Left padding of the player parent as first read, cached so that the landscape padding is
     * always added to the original value.
     */
    private var playerBasePaddingLeft: Int? = null

    private fun basePlayerPaddingLeft(): Int =
        playerBasePaddingLeft ?: binding.playerLayout.playerParentLayout.paddingLeft.also {
            playerBasePaddingLeft = it
        }

    /**
     * Adjusts the player for the new orientation. Its margin in the start constraint set becomes
     * the navigation bar height in landscape and 1 in portrait, and its left padding switches
     * between the base plus 35 and the base.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listenMiniOverlaySupport.onConfigurationChanged()

        val navMargin = if (isLandscape()) {
            PlayerWindowInsets.getNavigationBarHeight()
        } else {
            1
        }

        val constraintSet =
            binding.motionLayout.getConstraintSet(R.id.start)
        constraintSet?.run {
            setMargin(R.id.playerLayout, 7, navMargin)
        }

        // With a base of 16 px, landscape sets 51 and portrait returns to 16 however often the
        // device rotates. Top and bottom padding are set to 0, and the right padding is kept.
        if (isLandscape()) {
            // Increase horizontal padding for landscape mode to create spacing from the edges
            val additionalPaddingHorizontal = 35

            // Sets the left padding to the base plus 35 px in landscape. Portrait restores the
            // base, so repeated changes do not accumulate.
            binding.playerLayout.playerParentLayout.setPadding(
                basePlayerPaddingLeft() + additionalPaddingHorizontal, 0,
                binding.playerLayout.playerParentLayout.paddingRight, 0
            )
        } else {
            // Remove the extra landscape padding in portrait mode
            val padding = 0
            binding.playerLayout.playerParentLayout.setPadding(
                basePlayerPaddingLeft(),
                padding,
                binding.playerLayout.playerParentLayout.paddingRight,
                padding
            )
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        listenMiniOverlaySupport.onWindowFocusChanged(hasFocus)
    }



    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        log("TextToSpeech", requestCode.toString())
        Log.i(TAG, "onActivityResult: $resultCode == $requestCode == $data")
        // 101010 matches promptLanguageDownload; a successful install is only logged.
        if (resultCode == RESULT_OK && requestCode == 101010) {
            log("TextToSpeech", requestCode.toString())
        }
    }

    /**
     * Toggles listen mode from the audio label. When it is already on, this only unchecks the
     * label and resets its typeface. When it is off, it hides the bottom containers, bolds the
     * label, checks it and registers this host at once, and 50 ms later shows the player strip and
     * clicks play.
     */
    fun ActivityReadPdfFileBinding.callAudio() {
        with(bottomFlow) {
            if (labelAudio.isChecked) {
                labelAudio.isChecked = false
                labelAudio.typeface = Typeface.DEFAULT
                return
            }

            logEvent(
                underscore(
                    AnalyticsEvent.PDF_READER,
                    AnalyticsEvent.AUDIO
                ),
                1,
                FlowCategory.APPS_FLOW
            )

            mainContainer.hide()
            lottieAi.hide()
            bottomReading.root.hide()
            labelAudio.typeface = Typeface.DEFAULT_BOLD

            // Delay ensures the bottom flow is hidden before showing player layout.
            delay(50) {
                playerLayout.root.show()
                summarizeLottie.hide()
                playerLayout.sliderIndicator.hideIf(pdfView.pageCount == 1)
                playerLayout.tvSetSpeed.setXSize()
                playerLayout.playButton.show()
                playerLayout.ivReplay.hide()
                // performClick goes through the play button's listener, so its engine, network and
                // load checks all apply.
                playerLayout.playButton.performClick()
                onListenPlayerLayoutShown()
            }
            // Checked right away rather than inside the delayed block, so
            // shouldStopSpeakingOnPause and stopSpeaking already see listen mode as on.
            labelAudio.isChecked = true
            Companion.registerActiveListenHost(this@ListenPlayerController)
        }
    }

    /* -------------------------------------------------
     * Navigation / Loading
     * ------------------------------------------------- */

    /** Hook for hosts to adjust the view orientation. */
    open fun updateViewOrientation() {}

    /* -------------------------------------------------
     * State Accessors
     * ------------------------------------------------- */

    fun getPdfLoaded(): Boolean = pdfLoaded
    fun setPdfLoaded(loaded: Boolean) {
        pdfLoaded = loaded
    }

    fun getWhatsNewShowed(): Boolean = whatsNewShowed
    fun setWhatsNewShowed(isShowing: Boolean) {
        whatsNewShowed = isShowing
    }


    /**
     * Also read by listenHostIsPlaybackCompleted.
     */
    fun isListenDocumentPlaybackCompleted(): Boolean = isListenDocumentCompleted
    fun isCancelable(): Boolean = isCancelable
    fun setCancelable(cancelable: Boolean) {
        this.isCancelable = cancelable
    }

    /** Page index used when restoring listen mini overlay. */
    fun getCurrentListeningPageIndex(): Int = currentlyListeningPage

}
