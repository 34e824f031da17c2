package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.log
import app.model2.IntentExtra
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.gone
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback , BottomSheetListener, SummaryPromptClosedListener  {
    companion object

    private lateinit var longClickListener: View.OnLongClickListener

    private var lastWebViewClicked = 0L

    private var defaultInterval = 0

    fun showingAIPrompter(show: Boolean) {
        // Posted to the pdf view so the visibility change runs on its message queue after any
        // pending layout.
        binding.pdfView.post {
            binding.llAiPdfLayout.isVisible = show
        }
    }


    fun startHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("FILE_TYPE", pdfModel.fileType)
        // Only the first matching branch applies, so an intent with data is treated as external
        // storage even if it also carries the other extras.
        when {
            this.intent?.data != null -> {
                intent.putExtra("FROM_SCREEN", "FROM_EXTERNAL_STORAGE")
            }

            this.intent.hasExtra("FROM_FILE_MANAGER") -> {
                intent.putExtra("FROM_SCREEN", "FROM_FILE_MANAGER")
            }

            this.intent.hasExtra("FROM_EXTERNAL_SHORTCUT") -> {
                intent.putExtra("FROM_SCREEN", "FROM_SHORTCUT")
            }

            else -> {
                intent.putExtra("FROM_SCREEN", "FROM_APP")
            }
        }
        val isFileLoaded = getIntentBoolean(IntentExtra.FROM_FILE_READY)
        // Returns RESULT_CANCELED to the caller unless the FROM_FILE_READY extra was set to true.
        if(!isFileLoaded)
            setResult(RESULT_CANCELED)
        try {
            // Skips navigation while the activity is closing, since starting a new task from a
            // dying activity is not wanted.
            if (!isFinishing&&!isDestroyed) {

                try {
                    // NEW_TASK with CLEAR_TASK clears the existing task, so HomeActivity becomes
                    // its only activity.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } catch (e: IllegalStateException) {
                    startActivity(intent)
                    finish()
                    e.printStackTrace()
                }
                animateActivity(isEnterAnim = false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun storageDialogClosed() {
        finish()
    }

    override fun updateViewOrientation() {
        binding.updateViewOrientation()
    }

    override fun windowInsets(
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?,
        view: View?
    ) {
        // The top inset is always dropped. The bottom inset becomes 0 only when none is given and
        // the system navigation bar is hidden; otherwise the given value, possibly null, is passed
        // on. Insets are applied to the root view, not to the view passed in.
        super.windowInsets(left, 0, right, if (bottom == null && !isSystemNavigationBarVisible()) 0 else bottom, binding.root)
    }

    private fun ActivityReadPdfFileBinding.updateViewOrientation(forceOrientation: Boolean = false,  fromSubscription : Boolean = false) {
        log("ReaderLayer8", binding.ivReadMode.isChecked.toString())
        // A call from a subscription only reapplies the stored orientation. Any other call flips
        // the stored value first, so calling it twice without the flag returns to the start.
        if (!fromSubscription) {
            readPdfViewModel.setViewOrientation(!readPdfViewModel.isViewOrientationLandscape())
        }
        // Without forceOrientation the stored value is ignored and the user's rotation setting is
        // used.
        requestedOrientation = if (forceOrientation) {
            if (!readPdfViewModel.isViewOrientationLandscape()) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER
        }

        // The refit waits 300 ms so it runs after the orientation change has had time to apply. It
        // fits page 0 first, then the current page.
        delay(300, Runnable {
            mainContainerPostActions(0)
            pdfView.fitToWidth(pdfView.currentPage)
            pdfView.loadComplete(pdfView)
        })
    }

    private fun mainContainerPostActions(delay: Long = 100) {
        delay(delay, Runnable {
            binding.pdfView.fitToWidth(0)
        })
    }

    override fun ActivityReadPdfFileBinding.bindListeners() {
        val gestureDetector =
            GestureDetector(this@ReadPdfFileActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Taps arriving less than defaultInterval ms after the last accepted tap are
                    // consumed and ignored. defaultInterval starts at 0 and is never changed here,
                    // so with an elapsed time of 0 or more the check never skips a tap.
                    if ((SystemClock.elapsedRealtime() - lastWebViewClicked) < defaultInterval) {
                        return true
                    }
                    // The timestamp is taken only for accepted taps, so ignored taps do not extend
                    // the quiet window.
                    lastWebViewClicked = SystemClock.elapsedRealtime()
                    switchToFullScreenMode(this@bindListeners)
                    return super.onSingleTapUp(e)
                }

                // Returning true consumes the double tap, so it does not reach the web view.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return true
                }
            })

        summarizeLottie.setSmartClickListener {
            showingAIPrompter(true)
        }
        lottieAi.setSmartClickListener {
            llAiPdfLayout.gone()
        }

        permissionLayout.setSmartClickListener { openNotificationActivity() }

        ivBack.setSmartClickListener { finish() }

        ivDarkMode.setSmartClickListener {
            pdfView.proceedWithDarkMode()
        }
        ivOptions.setSmartClickListener {
            this@bindListeners.showMoreOptionsSheet()
        }

        ivShare.setSmartClickListener { sharePDF() }


        playerLayout.listenPage.setSmartClickListener {
            this@bindListeners.proceedWithListen()
        }

        playerLayout.currentPage.setSmartClickListener {
            this@bindListeners.navigateToPage()
        }

        backToListening.setSmartClickListener {
            this@bindListeners.proceedListen()
        }

        // Taps on the page itself use no click interval
        pdfView.setSmartClickListener(0L) {
            switchToFullScreenMode(this@bindListeners)
        }

        readerLayer.setSmartClickListener {
            switchToFullScreenMode(this@bindListeners)
        }



        // This click listener to close the bottom sheet
        bottomReading.labelHide.setSmartClickListener {
            proceedWithReadMode()
        }

        bottomReading.labelExit.setSmartClickListener {
            switchToFullScreenMode(this@bindListeners)
            proceedExitListening(this@bindListeners)
        }

        bottomReading.labelNext.setSmartClickListener {
            scrollPage(this@bindListeners, 1)
        }
        bottomReading.labelPrevious.setSmartClickListener {
            scrollPage(this@bindListeners, -1)
        }

        // This click listener to zoom in the pdf
        bottomReading.labelZoomIn.setSmartClickListener {
            zooming(this@bindListeners, true)
        }

        // This click listener to zoom out the pdf
        bottomReading.labelZoomOut.setSmartClickListener {
            zooming(this@bindListeners, false)
        }

        // The same longClickListener is shared by all four reading controls. It must be
        // initialised before bindListeners runs, or this throws an
        // UninitializedPropertyAccessException.
        bottomReading.labelNext.setOnLongClickListener(longClickListener)
        bottomReading.labelPrevious.setOnLongClickListener(longClickListener)
        bottomReading.labelZoomIn.setOnLongClickListener(longClickListener)
        bottomReading.labelZoomOut.setOnLongClickListener(longClickListener)
        bindReaderModeControlsIndicator(this)

        // This click listener for horizontal, vertical pdf reading mode
        bottomFlow.labelHorizontal.setSmartClickListener {
            proceedWithHorizontalVertical(this@bindListeners)
        }
        // This click listener to lock the screen
        bottomFlow.labelLock.setSmartClickListener {
            stopAudio()
            proceedToLockscreen()
        }

        bottomFlow.labelEyeContact.setSmartClickListener {
            proceedWithEyeComfort()
        }

        bottomFlow.labelBookmark.setSmartClickListener {
            // Bookmarks need a subscription. If the item is already bookmarked, the list opens;
            // otherwise the add sheet is shown.
            if (checkSubscription()) {
                if (bindPdfHelper(this@bindListeners).isAddedItem) {
                    openAllBookmarks()
                } else {
                    AddBookMarkBottomSheet(this@ReadPdfFileActivity)
                        .show(supportFragmentManager, "BookAdded")
                }
            }
        }

        // The detector's result becomes the touch listener's return value. Events the detector
        // does not handle are passed on to the web view.
        richWebView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        motionLayout.setTransitionListener(MotionTransitionListener(this@ReadPdfFileActivity, this))

        launchMain {
            // State is collected only while the activity is resumed. Collection is cancelled on
            // pause and restarted on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                readPdfViewModel.collectReadPdfState(this@ReadPdfFileActivity, this@bindListeners)
            }
        }
    }
}
